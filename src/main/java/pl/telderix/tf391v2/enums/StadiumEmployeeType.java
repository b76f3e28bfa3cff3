/*
 * Five kinds of stadium staff, from shop to tours.
 */
package pl.telderix.tf391v2.enums;

public enum StadiumEmployeeType {
    SHOP,
    MAINTENANCE,
    SECURITY,
    GASTRONOMY,
    TOURS
}
