/*
 * Five shape levels, from VERY_BAD up to VERY_GOOD.
 */
package pl.telderix.tf391v2.enums;

public enum Shape {
    VERY_BAD,
    BAD,
    AVERAGE,
    GOOD,
    VERY_GOOD
}
