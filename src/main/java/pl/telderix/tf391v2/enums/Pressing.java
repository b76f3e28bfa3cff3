/*
 * Pressing intensity in three steps: low, normal or high.
 */
package pl.telderix.tf391v2.enums;

public enum Pressing {
    LOW,
    NORMAL,
    HIGH
}
