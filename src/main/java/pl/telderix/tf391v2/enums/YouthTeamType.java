/*
 * Eleven youth age groups, U7 up to U21, in steps of two after U13.
 */
package pl.telderix.tf391v2.enums;

public enum YouthTeamType {
    U7,
    U8,
    U9,
    U10,
    U11,
    U12,
    U13,
    U15,
    U17,
    U19,
    U21
}
