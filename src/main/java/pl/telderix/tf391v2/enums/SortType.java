/*
 * Four squad sort orders: by selection, position, form or skill.
 */
package pl.telderix.tf391v2.enums;

public enum SortType {
    BY_SELECTION,
    BY_POSITION,
    BY_FORM,
    BY_SKILL
}
