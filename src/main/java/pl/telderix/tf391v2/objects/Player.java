/*
 * Models a footballer as a single stored base skill plus position data, from which detailed
 * attributes, positional skill, market value and the short display name are derived. Each
 * calculateX(Random) method adds a bounded random spread to the skill, scales it by a factor for
 * firstPosition and clamps the result to 1..99. The matching getX() passes null instead of a
 * Random, so getRandomNumber falls back to a value derived from the name's code-point sum, and the
 * same player always shows the same figure. Injury and suspension objects count down through heal
 * and lowerSuspension and are dropped when they reach zero.
 */
package pl.telderix.tf391v2.objects;

import android.content.res.Resources;

import java.io.Serializable;
import java.util.Random;

import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.Shape;
import pl.telderix.tf391v2.enums.SuspensionType;
import pl.telderix.tf391v2.helpers.PositionHelper;

public class Player implements Serializable {

    /**
     * Fixed so that saved instances still load after the class is recompiled.
     */
    private static final long serialVersionUID = 2639422008254737569L;
    String name, nationality;
    Team team;
    byte age;
    Position firstPosition, secondPosition;
    /**
     * condition starts at full (100), and selection starts at -1.
     */
    byte condition = 100, selection = -1, skill;
    Injury injury;
    Suspension suspension;
    boolean unavailable = false, edited;
    Contract currentContract;

    /**
     * The name's code-point sum is squared and reduced mod 100, giving 0..99 that stays fixed for
     * a given name; e.g. "Ab" sums to 163, and 163*163 = 26569 gives 69.
     */
    public int getPotential() {
        return (int) (hash(name) * hash(name) % 100);
    }

    public int getPotentialAge() {
        // Each year above 16 costs three points and each year below adds three; e.g. age 20 gives
        // diff 12, so potential 69 becomes 57, never below 1.
        int diff = age * 3 - 48;
        return Math.max(1, getPotential() - diff);
    }

    public Shape getShape() {
        return Shape.AVERAGE;
    }

    public String getShortName() {
        String shortName;
        // Only a literal space counts as a separator here, so a single-word name comes back
        // unchanged.
        if (name.indexOf(" ") == -1) {
            return name;
        }
        // For these nationalities the first part is kept whole and up to two later parts become
        // initials, e.g. "Kim Min Jae" becomes "Kim M. J.". nationality must be non-null whenever
        // the name contains a space.
        if (nationality.equals("KOR") || nationality.equals("PRK") || nationality.equals("CHN")) {
            String[] nameParts = name.split("\\s+");
            shortName = nameParts[0];
            if (nameParts.length > 1) {
                shortName += " " + nameParts[1].charAt(0) + ".";
            }
            if (nameParts.length > 2) {
                shortName += " " + nameParts[2].charAt(0) + ".";
            }
        } else
            try {
                // Other names become an initial plus the remaining parts, e.g. "Jan Nowak" becomes
                // "J. Nowak". A leading space leaves an empty first part whose charAt(0) throws,
                // and the catch then returns the full name.
                String[] nameParts = name.split("\\s+");
                shortName = nameParts[0].charAt(0) + ".";
                for (int i = 1; i < nameParts.length; i++) {
                    shortName += " " + nameParts[i];
                }
            } catch (Exception e) {
                return name;
            }
        return shortName;
    }

    /**
     * Searches the loan list by reference identity and returns the borrowing team, or null when
     * this player is not on loan; the stored team field is not consulted.
     */
    public Team getTeam(Transfers transfers) {
        for (ContractWithPlayer loanedPlayer : transfers.getPlayersOnLoan()) {
            if (loanedPlayer.getPlayer() == this) {
                return loanedPlayer.getTeam();
            }
        }
        return null;
    }

    public boolean isInjured() {
        return injury != null;
    }

    /**
     * Call only when isInjured() is true, because injury is dereferenced directly. Each call
     * removes one day, and the injury is cleared once it hits exactly zero.
     */
    public void heal() {
        injury.setDaysLeft(injury.getDaysLeft() - 1);
        if (injury.getDaysLeft() == 0) {
            injury = null;
        }
    }

    public byte calculateCharisma(Random random) {
        // With a null Random this is fixed per name, in the range 1..98.
        return (byte) getRandomNumber(random, 99);
    }

    public byte getCharisma() {
        return calculateCharisma(null);
    }

    public byte calculateMorale(Random random) {
        return (byte) getRandomNumber(random, 99);
    }

    public byte getTemperament() {
        // Temperament only exists for PlayerExtended, and -1 marks its absence for plain players.
        if (this instanceof PlayerExtended) {
            return ((PlayerExtended) this).getPsychic().getTemperament();
        }
        return -1;
    }

    public byte getMorale() {
        if (this instanceof PlayerExtended) {
            return ((PlayerExtended) this).getPsychic().getMorale();
        }
        return calculateMorale(null);
    }

    /**
     * Scales the name-based morale by 1.25 - 0.05*importance, so importance 5 leaves it unchanged,
     * 0 raises it by a quarter and 10 lowers it to 75%. This overload never reads a
     * PlayerExtended's psychic data.
     */
    public byte getMorale(int importance) {
        double factor = -0.05 * importance + 1.25;
        return (byte) ((float) factor * calculateMorale(null));
    }

    public void worsen(int factor) {
        // The compound assignment narrows back to byte, and the result is then floored at 1.
        skill -= factor;
        if (skill < 1) {
            skill = (byte) 1;
        }
    }

    public void improveOrWorsen() {
        // Shifts skill by -2..2 each call, then clamps to 1..99; because skill is a byte, 99+2 =
        // 101 still fits before the clamp.
        int change = new Random().nextInt(5) - 2;
        skill += change;
        if (skill < 1) {
            skill = 1;
        }
        if (skill > 99) {
            skill = 99;
        }
    }

    public byte calculateGoalkeeping(Random random) {
        byte skill1;
        // Goalkeepers get skill-2..skill+2. Other players get a small value below skill/7, e.g.
        // skill 70 gives max 10 and so 1..9.
        if (firstPosition == Position.GK)
            skill1 = (byte) (skill - 3 + getRandomNumber(random, 6));
        else
            skill1 = (byte) getRandomNumber(random, skill / 7);
        if (skill1 > 99) {
            skill1 = 99;
        }
        if (skill1 < 1) {
            skill1 = 1;
        }
        return skill1;
    }

    public byte getGoalkeeping() {
        return calculateGoalkeeping(null);
    }

    public byte calculateTackling(Random random) {
        // The base is skill-10 plus 1..19, i.e. skill-9..skill+9, before the position factor. The
        // *= on an int truncates the scaled double, e.g. base 60 for a CB gives 66.
        int skill2 = skill - 10 + getRandomNumber(random, 20);
        if (firstPosition == Position.SW || firstPosition == Position.CB) {
            skill2 *= 1.1;
        } else if (firstPosition == Position.DM) {
            skill2 *= 1.05;
        } else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
            skill2 *= 1;
        } else if (firstPosition == Position.CM) {
            skill2 *= 0.9;
        } else if (firstPosition == Position.LM || firstPosition == Position.RM) {
            skill2 *= 0.8;
        } else if (firstPosition == Position.GK) {
            skill2 *= 0.7;
        } else if (firstPosition == Position.LB || firstPosition == Position.RB) {
            skill2 *= 0.8;
        } else {
            // Every firstPosition not named above, such as CF, AM, LW or RW, falls into this
            // branch.
            skill2 *= 0.6;
        }
        // The same 1..99 clamp ends every attribute calculation, so the byte cast never wraps.
        if (skill2 > 99) {
            skill2 = 99;
        }
        if (skill2 < 1) {
            skill2 = 1;
        }
        return (byte) skill2;
    }

    public byte getTackling() {
        return calculateTackling(null);
    }

    public byte calculateStrength(Random random) {
        // Strength uses a wider spread, skill-14..skill+14, and in its multiplier table forwards
        // are grouped with full-backs.
        int skill3 = skill - 15 + getRandomNumber(random, 30);
        if (firstPosition == Position.SW || firstPosition == Position.CB) {
            skill3 *= 1.1;
        } else if (firstPosition == Position.DM) {
            skill3 *= 1.05;
        } else if (firstPosition == Position.LB || firstPosition == Position.RB ||
                firstPosition == Position.CF) {
            skill3 *= 0.9;
        } else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
            skill3 *= 0.8;
        } else if (firstPosition == Position.CM) {
            skill3 *= 0.95;
        } else if (firstPosition == Position.LM || firstPosition == Position.RM ||
                firstPosition == Position.AM || firstPosition == Position.RW ||
                firstPosition == Position.LW) {
            skill3 *= 0.75;
        } else if (firstPosition == Position.GK) {
            skill3 *= 0.7;
        } else {
            skill3 *= 0.55;
        }
        if (skill3 > 99) {
            skill3 = 99;
        }
        if (skill3 < 1) {
            skill3 = 1;
        }
        return (byte) skill3;
    }

    public byte getStrength() {
        return calculateStrength(null);
    }

    public byte calculateHeading(Random random) {
        // Heading spreads skill-17..skill+17. Goalkeepers are scaled hardest here (0.3), below the
        // catch-all 0.55.
        int skill3 = skill - 18 + getRandomNumber(random, 36);
        if (firstPosition == Position.SW || firstPosition == Position.CB) {
            skill3 *= 1.05;
        } else if (firstPosition == Position.DM) {
            skill3 *= 0.9;
        } else if (firstPosition == Position.LB || firstPosition == Position.RB) {
            skill3 *= 0.8;
        } else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
            skill3 *= 0.65;
        } else if (firstPosition == Position.CM) {
            skill3 *= 0.85;
        } else if (firstPosition == Position.AM) {
            skill3 *= 0.7;
        } else if (firstPosition == Position.LM || firstPosition == Position.RM) {
            skill3 *= 0.65;
        } else if (firstPosition == Position.LW || firstPosition == Position.RW) {
            skill3 *= 0.65;
        } else if (firstPosition == Position.CF) {
            skill3 *= 0.9;
        } else if (firstPosition == Position.GK) {
            skill3 *= 0.3;
        } else {
            skill3 *= 0.55;
        }
        if (skill3 > 99) {
            skill3 = 99;
        }
        if (skill3 < 1) {
            skill3 = 1;
        }
        return (byte) skill3;
    }

    public byte getHeading() {
        return calculateHeading(null);
    }

    public byte calculatePassing(Random random) {
        // Passing favours central midfield roles (1.1 for DM and CM); goalkeepers and unlisted
        // positions share 0.7.
        int skill2 = skill - 16 + getRandomNumber(random, 32);
        if (firstPosition == Position.SW || firstPosition == Position.CB) {
            skill2 *= 0.75;
        } else if (firstPosition == Position.DM) {
            skill2 *= 1.1;
        } else if (firstPosition == Position.LB || firstPosition == Position.RB) {
            skill2 *= 0.85;
        } else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
            skill2 *= 0.7;
        } else if (firstPosition == Position.CM) {
            skill2 *= 1.1;
        } else if (firstPosition == Position.AM) {
            skill2 *= 1.05;
        } else if (firstPosition == Position.LM || firstPosition == Position.RM) {
            skill2 *= 1;
        } else if (firstPosition == Position.LW || firstPosition == Position.RW) {
            skill2 *= 1.05;
        } else if (firstPosition == Position.CF) {
            skill2 *= 0.85;
        } else if (firstPosition == Position.GK) {
            skill2 *= 0.7;
        } else {
            skill2 *= 0.7;
        }
        if (skill2 > 99) {
            skill2 = 99;
        }
        if (skill2 < 1) {
            skill2 = 1;
        }
        return (byte) skill2;
    }

    public byte getPassing() {
        return calculatePassing(null);
    }

    public byte calculateCrossing(Random random) {
        // Crossing, technique, agility and shooting all use skill-19..skill+19 and differ only in
        // their per-position multipliers.
        int skill2 = skill - 20 + getRandomNumber(random, 40);
        if (firstPosition == Position.SW || firstPosition == Position.CB) {
            skill2 *= 0.35;
        } else if (firstPosition == Position.DM) {
            skill2 *= 0.41;
        } else if (firstPosition == Position.LB || firstPosition == Position.RB) {
            skill2 *= 1;
        } else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
            skill2 *= 1.1;
        } else if (firstPosition == Position.CM) {
            skill2 *= 0.8;
        } else if (firstPosition == Position.AM) {
            skill2 *= 0.9;
        } else if (firstPosition == Position.LM || firstPosition == Position.RM) {
            skill2 *= 1.05;
        } else if (firstPosition == Position.LW || firstPosition == Position.RW) {
            skill2 *= 1.1;
        } else if (firstPosition == Position.CF) {
            skill2 *= 0.75;
        } else if (firstPosition == Position.GK) {
            skill2 *= 0.3;
        } else {
            skill2 *= 0.6;
        }
        if (skill2 > 99) {
            skill2 = 99;
        }
        if (skill2 < 1) {
            skill2 = 1;
        }
        return (byte) skill2;
    }

    public byte getCrossing() {
        return calculateCrossing(null);
    }

    public byte calculateTechnique(Random random) {
        // Technique scales a goalkeeper to a tenth, so a typical keeper lands at the floor of 1 or
        // just above.
        int skill2 = skill - 20 + getRandomNumber(random, 40);
        if (firstPosition == Position.SW || firstPosition == Position.CB) {
            skill2 *= 0.4;
        } else if (firstPosition == Position.DM) {
            skill2 *= 0.7;
        } else if (firstPosition == Position.LB || firstPosition == Position.RB) {
            skill2 *= 0.7;
        } else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
            skill2 *= 0.75;
        } else if (firstPosition == Position.CM) {
            skill2 *= 0.8;
        } else if (firstPosition == Position.AM) {
            skill2 *= 1.1;
        } else if (firstPosition == Position.LM || firstPosition == Position.RM) {
            skill2 *= 0.9;
        } else if (firstPosition == Position.LW || firstPosition == Position.RW) {
            skill2 *= 1.1;
        } else if (firstPosition == Position.CF) {
            skill2 *= 0.95;
        } else if (firstPosition == Position.GK) {
            skill2 *= 0.1;
        } else {
            skill2 *= 0.5;
        }
        if (skill2 > 99) {
            skill2 = 99;
        }
        if (skill2 < 1) {
            skill2 = 1;
        }
        return (byte) skill2;
    }

    public byte getTechnique() {
        return calculateTechnique(null);
    }

    public byte calculateAgility(Random random) {
        int skill2 = skill - 20 + getRandomNumber(random, 40);
        if (firstPosition == Position.SW || firstPosition == Position.CB) {
            skill2 *= 0.6;
        } else if (firstPosition == Position.DM) {
            skill2 *= 0.6;
        } else if (firstPosition == Position.LB || firstPosition == Position.RB) {
            skill2 *= 0.8;
        } else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
            skill2 *= 0.85;
        } else if (firstPosition == Position.CM) {
            skill2 *= 0.8;
        } else if (firstPosition == Position.AM) {
            skill2 *= 0.9;
        } else if (firstPosition == Position.LM || firstPosition == Position.RM) {
            skill2 *= 0.9;
        } else if (firstPosition == Position.LW || firstPosition == Position.RW) {
            skill2 *= 1.1;
        } else if (firstPosition == Position.CF) {
            skill2 *= 0.95;
        } else if (firstPosition == Position.GK) {
            skill2 *= 0.1;
        } else {
            skill2 *= 0.6;
        }
        if (skill2 > 99) {
            skill2 = 99;
        }
        if (skill2 < 1) {
            skill2 = 1;
        }
        return (byte) skill2;
    }

    public byte getAgility() {
        return calculateAgility(null);
    }

    public byte calculateShooting(Random random) {
        // Shooting is the one attribute where CF has the top factor (1.1).
        int skill4 = skill - 20 + getRandomNumber(random, 40);
        if (firstPosition == Position.SW || firstPosition == Position.CB) {
            skill4 *= 0.6;
        } else if (firstPosition == Position.DM) {
            skill4 *= 0.75;
        } else if (firstPosition == Position.LB || firstPosition == Position.RB) {
            skill4 *= 0.65;
        } else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
            skill4 *= 0.7;
        } else if (firstPosition == Position.CM) {
            skill4 *= 0.9;
        } else if (firstPosition == Position.AM) {
            skill4 *= 0.95;
        } else if (firstPosition == Position.LM || firstPosition == Position.RM) {
            skill4 *= 0.8;
        } else if (firstPosition == Position.LW || firstPosition == Position.RW) {
            skill4 *= 0.95;
        } else if (firstPosition == Position.CF) {
            skill4 *= 1.1;
        } else if (firstPosition == Position.GK) {
            skill4 *= 0.2;
        } else {
            skill4 *= 0.6;
        }
        if (skill4 > 99) {
            skill4 = 99;
        }
        if (skill4 < 1) {
            skill4 = 1;
        }
        return (byte) skill4;
    }

    public byte getShooting() {
        return calculateShooting(null);
    }

    /**
     * Sums the code point read at each char index, so anagrams collide and a null string throws.
     * Every name-based deterministic value in the class comes from this sum.
     */
    long hash(String string) {
        long h = 0;
        for (int i = 0; i < string.length(); i++) {
            h += string.codePointAt(i);
        }
        return h;
    }

    public byte calculateHappiness(int happiness) {
        // The product is narrowed to a byte (-128..127) before the % 99, so results run -98..98
        // and can be negative; e.g. name "A" with happiness 0 hashes "A0" to 113, 113*55555 =
        // 6277715, whose low byte is 83, giving 83.
        return (byte) (((byte) (hash(name + happiness) * 55555)) % 99);
    }

    /**
     * The int value is scaled and then truncated toward zero.
     */
    public long getValue(double multiplier) {
        return (long) (getValue() * multiplier);
    }

    /**
     * Piecewise-linear in skill, with slopes that rise steeply from 70 upward. Very low skills
     * give a negative raw value that truncates to 0 or below.
     */
    public int getValue() {
        double value;
        if (skill < 10) {
            value = skill * 0.3 - 1;
        } else if (skill < 15) {
            value = skill * 0.6 - 5;
        } else if (skill < 20) {
            value = skill * 0.9 - 10;
        } else if (skill < 25) {
            value = skill * 1.2 - 15;
        } else if (skill < 30) {
            value = skill * 1.5 - 20;
        } else if (skill < 35) {
            value = skill * 1.8 - 25;
        } else if (skill < 40) {
            value = skill * 2.1 - 30;
        } else if (skill < 45) {
            value = skill * 2.5 - 35;
        } else if (skill < 50) {
            value = skill * 2.9 - 40;
        } else if (skill < 55) {
            value = skill * 3.3 - 45;
        } else if (skill < 60) {
            value = skill * 4 - 30;
        } else if (skill < 65) {
            value = skill * 7 - 15;
        } else if (skill < 70) {
            value = skill * 15 - 15;
        } else if (skill < 75) {
            value = skill * 80 - 2500;
        } else if (skill < 80) {
            value = skill * 200 - 3000;
        } else if (skill < 85) {
            value = skill * 400 - 3500;
        } else if (skill < 90) {
            value = skill * 700 - 4000;
        } else if (skill < 95) {
            value = skill * 1400 - 4500;
        } else if (skill < 97) {
            value = skill * 1600 - 5000;
        } else if (skill < 98) {
            value = skill * 1800 - 5000;
        } else if (skill < 99) {
            value = skill * 2000 - 5000;
        } else {
            value = skill * 2500 - 5000;
        }
        // Each year past 18 takes 1% off, and younger players gain 1% per year; e.g. skill 72, age
        // 24 gives 3260 minus 6%, so 3064.4, and a second position lifts that to 3677.
        value = value - ((double) age - 18) * 0.01 * value;
        if (secondPosition != null) {
            value *= 1.2;
        }
        return (int) value;
    }

    public boolean isSuspended(CompetitionType competitionType) {
        // Maps each suspension scope to the competition types it blocks. INTERNATIONAL covers only
        // the two continental cups, and any other combination is not suspended.
        if (suspension == null) {
            return false;
        } else if (suspension.getType() == SuspensionType.ALL) {
            return true;
        } else if (suspension.getType() == SuspensionType.DOMESTIC &&
                (competitionType == CompetitionType.LEAGUE ||
                        competitionType == CompetitionType.DOMESTIC_CUP ||
                        competitionType == CompetitionType.LEAGUE_PLAYOFF)) {
            return true;
        } else if (suspension.getType() == SuspensionType.DOMESTIC_CUPS &&
                competitionType == CompetitionType.DOMESTIC_CUP) {
            return true;
        } else if (suspension.getType() == SuspensionType.LEAGUE &&
                (competitionType == CompetitionType.LEAGUE ||
                        competitionType == CompetitionType.LEAGUE_PLAYOFF)) {
            return true;
        } else return suspension.getType() == SuspensionType.INTERNATIONAL &&
                (competitionType == CompetitionType.CHAMPIONS_CUP ||
                        competitionType == CompetitionType.CONTINENTAL_CUP);
    }

    public void lowerSuspension(CompetitionType competitionType) {
        // A match in a competition the suspension does not cover leaves the count untouched, so
        // only blocked fixtures serve the ban.
        if (isSuspended(competitionType)) {
            suspension.setMatchesLeft((byte) (suspension.getMatchesLeft() - 1));
            if (suspension.getMatchesLeft() == 0) {
                suspension = null;
            }
        }
    }

    /**
     * The second position is checked before the goalkeeper rules, so an outfield player with GK as
     * second position gets the 90% formula. Each reduced case adds a name-based 0..4 and is capped
     * at the full skill.
     */
    public byte getSkill(Position position) {
        if (firstPosition == position) {
            return skill;
        } else if (secondPosition == position) {
            // The integer division happens first, e.g. skill 67 gives 6*9 = 54, plus 0..4.
            return (byte) Math.min(skill, (skill / 10 * 9) + hash(name) % 5);
        } else if (position == Position.GK && firstPosition != Position.GK) {
            // An outfielder asked to keep goal gets 1..8, whatever the skill.
            return (byte) (hash(name) % 8 + 1);
        } else if (firstPosition == Position.GK) {
            // A goalkeeper in any outfield role is fixed at 5..7.
            return (byte) (hash(name) % 3 + 5);
        }
        // The similarity rank sets the fraction applied: 3 gives 80%, 2 gives 75% (e.g. 67/4*3 =
        // 48), 1 gives 70% and anything else 50%.
        byte similarity = PositionHelper.arePositionsSimilar(firstPosition, position);
        if (similarity == 3) {
            return (byte) Math.min(skill, (skill / 5 * 4) + hash(name) % 5);
        } else if (similarity == 2) {
            return (byte) Math.min(skill, (skill / 4 * 3) + hash(name) % 5);
        } else if (similarity == 1) {
            return (byte) Math.min(skill, (skill / 10 * 7) + hash(name) % 5);
        } else {
            return (byte) Math.min(skill, (skill / 2) + hash(name) % 5);
        }
    }

    /**
     * Both paths return 1..max-1 and never 0 or max. A max of 1 or less always gives 1.
     */
    int getRandomNumber(Random random, int max) {
        if (max <= 1) {
            return 1;
        } else if (random != null) {
            if (max < 1)
                return 1;
            else
                return 1 + random.nextInt(max - 1);
        } else {
            // Without a Random the result is the name hash mod max, with 0 lifted to 1, so
            // repeated calls agree.
            int offset = (int) hash(name) % max;
            if (offset == 0) {
                offset = 1;
            }
            return offset;
        }
    }

    /**
     * Resolves the drawable resources shape0..shape4 by name; the fallback 0 matches what
     * getIdentifier returns for a missing resource.
     */
    public int getDrawableForShape(Shape shape, Resources resources, String packageName) {
        switch (shape) {
            case VERY_BAD:
                return resources.getIdentifier("shape0", "drawable", packageName);
            case BAD:
                return resources.getIdentifier("shape1", "drawable", packageName);
            case AVERAGE:
                return resources.getIdentifier("shape2", "drawable", packageName);
            case GOOD:
                return resources.getIdentifier("shape3", "drawable", packageName);
            case VERY_GOOD:
                return resources.getIdentifier("shape4", "drawable", packageName);
            default:
                break;
        }
        return 0;
    }

    public void recover(int recreationTime) {
        // The sum is evaluated as int before the comparison, so condition never passes 100 on a
        // positive recovery.
        if (condition + recreationTime > 100) {
            condition = 100;
        } else {
            condition += recreationTime;
        }
    }

    /**
     * An empty competitionID averages over every current competition, and otherwise only the one
     * with that id counts. Negative ratings are skipped as unrated, and with no rated games the
     * float division 0/0 yields NaN.
     */
    public float getCurrentRating(Competitions competitions, String competitionID) {
        float mark = 0;
        int games = 0;
        for (Competition competition : competitions.getCurrentCompetitions().values()) {
            if (!competitionID.equals("") && !competitionID.equals(competition.getCompetitionInfo().getId()))
                continue;
            if (competition.getRatingForPlayer(this) >= 0) {
                mark += competition.getRatingForPlayer(this);
                games++;
            }
        }
        return mark / games;
    }

    /**
     * This is the stored team field, independent of any loan looked up through getTeam(Transfers).
     */
    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte getAge() {
        return age;
    }

    public void setAge(byte age) {
        this.age = age;
    }

    public Position getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(Position firstPosition) {
        this.firstPosition = firstPosition;
    }

    public Position getSecondPosition() {
        return secondPosition;
    }

    public void setSecondPosition(Position secondPosition) {
        this.secondPosition = secondPosition;
    }

    public byte getCondition() {
        return condition;
    }

    public void setCondition(byte condition) {
        this.condition = condition;
    }

    public byte getSkill() {
        return skill;
    }

    public void setSkill(byte skill) {
        this.skill = skill;
    }

    public byte getSelection() {
        return selection;
    }

    public void setSelection(byte selection) {
        this.selection = selection;
    }

    public Injury getInjury() {
        return injury;
    }

    public void setInjury(Injury injury) {
        this.injury = injury;
    }

    public Suspension getSuspension() {
        return suspension;
    }

    public void setSuspension(Suspension suspension) {
        this.suspension = suspension;
    }

    public boolean isUnavailable() {
        return unavailable;
    }

    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    public Contract getCurrentContract() {
        return currentContract;
    }

    public void setCurrentContract(Contract currentContract) {
        this.currentContract = currentContract;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }
}
