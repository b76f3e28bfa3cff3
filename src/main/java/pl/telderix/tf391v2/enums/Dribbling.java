/*
 * Dribbling frequency: never, sometimes or often, the same names as Diving.
 */
package pl.telderix.tf391v2.enums;

public enum Dribbling {
    NEVER,
    SOMETIMES,
    OFTEN
}
