/*
 * Nine player reactions, ANGRY first and VERY_HAPPY last, with NONE fourth.
 */
package pl.telderix.tf391v2.enums;

public enum PlayerReaction {
    ANGRY,
    UPSET,
    DEMOTIVATED,
    NONE,
    CONFUSED,
    ASHAMED,
    MOTIVATED,
    HAPPY,
    VERY_HAPPY
}
