/*
 * Seven off-pitch player events, from hard training to visiting children.
 */
package pl.telderix.tf391v2.enums;

public enum PlayerPsychicEventType {
    HARD_TRAINING,
    TRAINING_WITH_YOUTH,
    BAD_TWEETS,
    BAD_INTERVIEW,
    CLUBBING,
    TRAINING_MISSED,
    VISITING_CHILDREN
}
