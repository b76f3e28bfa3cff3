/*
 * Thirteen face groups named by region; declaration order fixes each constant's ordinal.
 */
package pl.telderix.tf391v2.enums;

public enum Faces {
    AFRICAN,
    ARABIC,
    EUROPEAN,
    EUROPEAN_BRITISH,
    EUROPEAN_NORTHERN,
    EUROPEAN_SOUTHERN,
    ORIENTAL,
    LATIN,
    AMERICAN,
    OCEANIAN,
    CARRIBEAN,
    CAUCASIAN,
    INDIAN
}
