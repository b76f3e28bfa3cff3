/*
 * Two-valued flag declared NO before YES, so NO has ordinal zero.
 */
package pl.telderix.tf391v2.enums;

public enum Captain {
    NO,
    YES
}
