/*
 * Offside trap setting with just two values, NEVER and ALWAYS.
 */
package pl.telderix.tf391v2.enums;

public enum OffsideTraps {
    NEVER,
    ALWAYS
}
