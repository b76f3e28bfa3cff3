/*
 * Six sponsorship kinds, with OTHER declared last.
 */
package pl.telderix.tf391v2.enums;

public enum SponsorshipType {
    MAIN,
    TECHNICAL,
    SHIRT_PRIMARY,
    SHIRT_SECONDARY,
    STADIUM,
    OTHER
}
