/*
 * Five scopes a suspension can cover, from league only to ALL.
 */
package pl.telderix.tf391v2.enums;

import java.io.Serializable;

public enum SuspensionType implements Serializable {
    LEAGUE,
    DOMESTIC_CUPS,
    DOMESTIC,
    INTERNATIONAL,
    ALL
}
