/*
 * Records a ban lasting a number of matches within one group of competitions. The two-argument
 * constructor maps the competition to a suspension group and sets matchesLeft equal to
 * matchesSuspended. The first field keeps the full length, and the second is the counter to run
 * down. The no-argument constructor leaves type null and both counts zero.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.enums.SuspensionType;

public class Suspension implements Serializable {
    private static final long serialVersionUID = -4190180944692745626L;
    private int description;

    private SuspensionType type;

    /**
     * Stored as bytes, so lengths above 127 cannot be held.
     */
    private byte matchesSuspended;
    private byte matchesLeft;

    public Suspension() {

    }

    public Suspension(CompetitionType competitionType, byte matches) {

        // League and league playoff share LEAGUE, and champions and continental cups share
        // INTERNATIONAL; any other competition type leaves type null.
        if (competitionType == CompetitionType.LEAGUE)
            type = SuspensionType.LEAGUE;
        else if (competitionType == CompetitionType.LEAGUE_PLAYOFF)
            type = SuspensionType.LEAGUE;
        else if (competitionType == CompetitionType.DOMESTIC_CUP)
            type = SuspensionType.DOMESTIC_CUPS;
        else if (competitionType == CompetitionType.CHAMPIONS_CUP)
            type = SuspensionType.INTERNATIONAL;
        else if (competitionType == CompetitionType.CONTINENTAL_CUP)
            type = SuspensionType.INTERNATIONAL;

        this.matchesSuspended = matches;
        this.matchesLeft = matches;
    }

    public SuspensionType getType() {
        return type;
    }

    public void setType(SuspensionType type) {
        this.type = type;
    }

    public byte getMatchesSuspended() {
        return matchesSuspended;
    }

    public void setMatchesSuspended(byte matchesSuspended) {
        this.matchesSuspended = matchesSuspended;
    }

    public byte getMatchesLeft() {
        return matchesLeft;
    }

    public void setMatchesLeft(byte matchesLeft) {
        this.matchesLeft = matchesLeft;
    }

    public int getDescription() {
        return description;
    }

    public void setDescription(int description) {
        this.description = description;
    }
}
