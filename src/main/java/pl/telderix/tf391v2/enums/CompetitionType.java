/*
 * Five competition formats: plain league, league with playoff, and three cup kinds.
 */
package pl.telderix.tf391v2.enums;

import java.io.Serializable;

public enum CompetitionType implements Serializable {
    LEAGUE,
    LEAGUE_PLAYOFF,
    DOMESTIC_CUP,
    CONTINENTAL_CUP,
    CHAMPIONS_CUP
}
