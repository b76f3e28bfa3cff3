/*
 * Diving frequency in three steps: never, sometimes or often.
 */
package pl.telderix.tf391v2.enums;

public enum Diving {
    NEVER,
    SOMETIMES,
    OFTEN
}
