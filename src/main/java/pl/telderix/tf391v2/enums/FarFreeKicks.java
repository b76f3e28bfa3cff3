/*
 * Three choices for far free kicks, the same names as close free kicks.
 */
package pl.telderix.tf391v2.enums;

public enum FarFreeKicks {
    STAY_AWAY,
    PENALTY_AREA,
    EXECUTE
}
