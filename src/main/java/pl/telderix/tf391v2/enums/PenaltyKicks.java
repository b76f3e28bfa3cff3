/*
 * Two choices for penalties; unlike the other set pieces there is no PENALTY_AREA value.
 */
package pl.telderix.tf391v2.enums;

public enum PenaltyKicks {
    STAY_AWAY,
    EXECUTE
}
