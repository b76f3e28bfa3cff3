/*
 * Three choices for corner kicks, using the same names as the free-kick settings.
 */
package pl.telderix.tf391v2.enums;

public enum CornerKicks {
    STAY_AWAY,
    PENALTY_AREA,
    EXECUTE
}
