/*
 * Names requests about a competition: adding teams, playing weeks, promotion, relegation, cup
 * qualification, grouping and blocking.
 */
package pl.telderix.tf391v2.enums;

import java.io.Serializable;

public enum CompetitionQueryType implements Serializable {
    ADD_TEAMS,
    WEEK_INFO,
    FIXTURES_INFO,
    PLAY_WEEK,
    PROMOTE_TEAMS,
    RELEGATE_TEAMS,
    QUALIFY_TEAMS_FOR_CUPS,
    DONE,
    DATE,
    BLOCK,
    UNBLOCK,
    MAKE_GROUPS,
    UPDATE_TEAM_GROUP
}
