/*
 * Four kinds of dressing-room observation: conflict, friendship, isolation, leader.
 */
package pl.telderix.tf391v2.enums;

public enum DressingRoomObservationType {
    CONFLICT,
    FRIENDSHIP,
    ISOLATION,
    LEADER
}
