/*
 * Models a player's mood: morale starts at 50 and temperament is drawn from 1..99. nextDay counts
 * down the penalty and reward cooldowns, and it calls generateEvent only while no event is active
 * and both cooldowns are 0. An active event is counted down instead, and when an event with
 * positive points expires, temperament rises. Higher temperament and lower morale widen the random
 * range in generateEvent, which makes the bad events above 200 more likely.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.Random;

import pl.telderix.tf391v2.enums.PlayerPsychicEventType;
import pl.telderix.tf391v2.helpers.MessageHelper;

public class Psychic implements Serializable {

    private static final long serialVersionUID = -1082530738809806671L;

    byte morale;

    /**
     * The cooldowns only decrease in this class, stopping at 0; only their setters raise them.
     */
    byte daysToNextPenalty = 0;
    byte daysToNextReward = 0;

    byte temperament;

    PlayerPsychicEvent currentEvent;

    public Psychic() {
        this.morale = 50;
        this.temperament = (byte) (new Random().nextInt(99) + 1);
    }

    /**
     * nextDay uses only the sign of this result; any type not listed returns the current morale.
     */
    private int getEventPoints(PlayerPsychicEventType type) {
        switch (type) {
            case BAD_INTERVIEW:
                return 4;
            case BAD_TWEETS:
                return 2;
            case CLUBBING:
                return 4;
            case TRAINING_MISSED:
                return -6;
            case VISITING_CHILDREN:
                return -4;
            case HARD_TRAINING:
                return 5;
            case TRAINING_WITH_YOUTH:
                return -5;
            default:
                return this.morale;
        }
    }

    public void nextDay(Inbox inbox, Time time, Player player, Random random) {
        if (daysToNextPenalty > 0) {
            daysToNextPenalty--;
        }
        if (daysToNextReward > 0) {
            daysToNextReward--;
        }
        if (this.currentEvent == null) {
            if (daysToNextPenalty == 0 && daysToNextReward == 0)
                generateEvent(inbox, time, player, random);
        } else {
            // An event is not ticked on the day generateEvent creates it, so one created with 4
            // days is cleared on the fourth later call.
            this.currentEvent.setDaysToExpire((byte) (this.currentEvent.getDaysToExpire() - 1));
            if (this.currentEvent.getDaysToExpire() == 0) {
                if (getEventPoints(this.currentEvent.getType()) > 0) {
                    // For positive points p, temperament rises by a random amount in p..3p-1. For
                    // example, CLUBBING (4) adds 4..11. The result is capped at Byte.MAX_VALUE.
                    this.temperament = (byte) Math.min(Byte.MAX_VALUE, this.temperament + random.nextInt(getEventPoints(this.currentEvent.getType()) * 2) + getEventPoints(this.currentEvent.getType()));
                }
                // Events with zero or negative points, such as TRAINING_MISSED, end without
                // changing temperament; the next call can generate a new event.
                this.currentEvent = null;
            }
        }
    }

    public void generateEvent(Inbox inbox, Time time, Player player, Random random) {
        // Each roll uses the bound 100 - morale + 5 * temperament. With morale 50 and temperament
        // 40 the bound is 250, so the first two rolls must land in 201..249 and the third can give
        // only BAD_TWEETS. TRAINING_MISSED needs a bound above 501, for example morale 50 and
        // temperament 91, which gives 505.
        int result = random.nextInt(100 - this.morale + (this.temperament * 5));
        if (result > 200) {
            result = random.nextInt(100 - this.morale + (this.temperament * 5));
            if (result > 200) {
                result = random.nextInt(100 - this.morale + (this.temperament * 5));
                if (result > 500) {
                    this.currentEvent = new PlayerPsychicEvent((byte) 10, PlayerPsychicEventType.TRAINING_MISSED);
                } else if (result > 400) {
                    this.currentEvent = new PlayerPsychicEvent((byte) 7, PlayerPsychicEventType.BAD_INTERVIEW);
                } else if (result > 300) {
                    this.currentEvent = new PlayerPsychicEvent((byte) 6, PlayerPsychicEventType.CLUBBING);
                } else if (result > 200) {
                    this.currentEvent = new PlayerPsychicEvent((byte) 4, PlayerPsychicEventType.BAD_TWEETS);
                }
            }
        }
        // The first block sets an event only when result ends above 200, so this block, which
        // needs result under 10, cannot overwrite it. After two rolls under 10, a third roll under
        // 10, 20 or 30 picks HARD_TRAINING, TRAINING_WITH_YOUTH or VISITING_CHILDREN, and a higher
        // roll gives no event.
        if (result < 10 && random.nextInt(100 - this.morale + (this.temperament * 5)) < 10) {
            result = random.nextInt(100 - this.morale + (this.temperament * 5));
            if (result < 10) {
                this.currentEvent = new PlayerPsychicEvent((byte) 10, PlayerPsychicEventType.HARD_TRAINING);
            } else if (result < 20) {
                this.currentEvent = new PlayerPsychicEvent((byte) 10, PlayerPsychicEventType.TRAINING_WITH_YOUTH);
            } else if (result < 30) {
                this.currentEvent = new PlayerPsychicEvent((byte) 10, PlayerPsychicEventType.VISITING_CHILDREN);
            }
        }
        if (this.currentEvent != null) {
            inbox.addMessage(MessageHelper.buildPlayerPsychicEvent(player, this.currentEvent.getType(), time.getCurrentDateString()));
        }
    }

    public byte getMorale() {
        return morale;
    }

    public void setMorale(byte morale) {
        this.morale = morale;
    }

    public byte getTemperament() {
        return temperament;
    }

    public void setTemperament(byte temperament) {
        this.temperament = temperament;
    }

    public PlayerPsychicEvent getCurrentEvent() {
        return currentEvent;
    }

    public void setCurrentEvent(PlayerPsychicEvent currentEvent) {
        this.currentEvent = currentEvent;
    }

    public byte getDaysToNextPenalty() {
        return daysToNextPenalty;
    }

    public void setDaysToNextPenalty(byte daysToNextPenalty) {
        this.daysToNextPenalty = daysToNextPenalty;
    }

    public byte getDaysToNextReward() {
        return daysToNextReward;
    }

    public void setDaysToNextReward(byte daysToNextReward) {
        this.daysToNextReward = daysToNextReward;
    }

}
