/*
 * Match event kinds covering cards, goals, injuries, tie-break wins, assists and clean sheets.
 */
package pl.telderix.tf391v2.enums;

public enum MatchEventType {
    YELLOW_CARD,
    RED_CARD,
    GOAL,
    OWN_GOAL,
    PENALTY_GOAL,
    INJURY,
    EXTRA_TIME_WON,
    PENALTIES_WON,
    ASSIST,
    CLEAN_SHEET
}
