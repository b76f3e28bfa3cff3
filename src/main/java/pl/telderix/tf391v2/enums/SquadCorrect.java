/*
 * Squad check result: YES, or one of three failure reasons.
 */
package pl.telderix.tf391v2.enums;

public enum SquadCorrect {
    YES,
    TOO_LITTLE_STARTING_PLAYERS,
    TOO_LITTLE_SUBS,
    INJURED_OR_SUSPENDED
}
