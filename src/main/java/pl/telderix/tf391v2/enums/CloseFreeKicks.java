/*
 * Three choices for close free kicks, named like CornerKicks and FarFreeKicks.
 */
package pl.telderix.tf391v2.enums;

public enum CloseFreeKicks {
    STAY_AWAY,
    PENALTY_AREA,
    EXECUTE
}
