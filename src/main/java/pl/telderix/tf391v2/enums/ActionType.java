/*
 * Lists the kinds of match action: ordinary play, four set pieces, then six counter-attack levels
 * graded by severity.
 */
package pl.telderix.tf391v2.enums;

public enum ActionType {
    NORMAL_ACTION,
    CLOSE_FREE_KICK,
    FAR_FREE_KICK,
    CORNER_KICK,
    PENALTY_KICK,
    NOT_SEVERE_COUNTER_ATTACK,
    NOT_VERY_SEVERE_COUNTER_ATTACK,
    QUITE_SEVERE_COUNTER_ATTACK,
    SEVERE_COUNTER_ATTACK,
    VERY_SEVERE_COUNTER_ATTACK,
    INCREDIBLY_SEVERE_COUNTER_ATTACK
}
