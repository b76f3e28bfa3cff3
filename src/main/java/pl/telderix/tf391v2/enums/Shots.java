/*
 * Shooting frequency in four steps, from NEVER to ALWAYS.
 */
package pl.telderix.tf391v2.enums;

public enum Shots {
    NEVER,
    SOMETIMES,
    OFTEN,
    ALWAYS
}
