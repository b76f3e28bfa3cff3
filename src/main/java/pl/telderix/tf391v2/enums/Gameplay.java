/*
 * Five team styles, from ultra defensive through normal to ultra offensive.
 */
package pl.telderix.tf391v2.enums;

public enum Gameplay {
    ULTRA_DEFENSIVE,
    DEFENSIVE,
    NORMAL,
    OFFENSIVE,
    ULTRA_OFFENSIVE
}
