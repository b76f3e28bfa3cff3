/*
 * Three tackling styles, from LIGHT through NORMAL to AGGRESIVE.
 */
package pl.telderix.tf391v2.enums;

public enum Tackling {
    LIGHT,
    NORMAL,
    AGGRESIVE
}
