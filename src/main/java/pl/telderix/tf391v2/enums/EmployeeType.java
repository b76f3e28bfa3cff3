/*
 * Eight staff roles, with OTHER declared last.
 */
package pl.telderix.tf391v2.enums;

public enum EmployeeType {
    ASSISTANT,
    SCOUT,
    DOCTOR,
    PHYSIOTHERAPIST,
    YOUTH_TRAINER,
    GOALKEEPER_TRAINER,
    MARKETER,
    OTHER
}
