/*
 * Passing style in three steps: short, mixed or long.
 */
package pl.telderix.tf391v2.enums;

public enum Passes {
    SHORT_PASSES,
    MIXED,
    LONG_PASSES
}
