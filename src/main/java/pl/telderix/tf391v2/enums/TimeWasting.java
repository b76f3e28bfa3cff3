/*
 * When to waste time: never, while leading, or always.
 */
package pl.telderix.tf391v2.enums;

public enum TimeWasting {
    NEVER,
    WHILE_LEADING,
    ALWAYS
}
