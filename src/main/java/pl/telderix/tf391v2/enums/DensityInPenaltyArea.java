/*
 * Seven density grades, highest first, ending with NONE at ordinal six.
 */
package pl.telderix.tf391v2.enums;

public enum DensityInPenaltyArea {
    INCREDIBLY_HIGH,
    VERY_HIGH,
    HIGH,
    QUITE_HIGH,
    NOT_VERY_HIGH,
    NOT_HIGH,
    NONE
}
