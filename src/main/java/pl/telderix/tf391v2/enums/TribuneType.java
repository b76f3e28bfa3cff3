/*
 * Nine stadium stand locations: four sides, VIP and four corners.
 */
package pl.telderix.tf391v2.enums;

import java.io.Serializable;

public enum TribuneType implements Serializable {
    SOUTH,
    NORTH,
    EAST,
    WEST,
    VIP,
    NORTH_EAST,
    NORTH_WEST,
    SOUTH_EAST,
    SOUTH_WEST
}
