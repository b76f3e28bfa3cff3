/*
 * Twelve ordering schemes named after regions or countries, three of them Romanian variants.
 */
package pl.telderix.tf391v2.enums;

import java.io.Serializable;

public enum OrderType implements Serializable {
    SOUTH_AMERICAN,
    SCOTTISH,
    KOREAN,
    GREEK,
    POLISH,
    CYPRIOT,
    ISRAELI,
    KAZAKH,
    ROMANIAN,
    ROMANIAN_2A,
    ROMANIAN_2B,
    SLOVAK
}
