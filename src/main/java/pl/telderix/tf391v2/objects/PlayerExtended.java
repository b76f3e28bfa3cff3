/*
 * Extends Player with a Psychic object that holds morale, a Shape that drifts by random steps, and
 * ten byte attributes that the change methods keep in 1..99. The two conversion constructors copy
 * basic data from a Player or a YouthPlayer and then fill every attribute from the inherited
 * calculate methods. Match and season code can then call updateShape, possiblyInjure and
 * changeMorale. Morale lives in the Psychic object, so getMorale, setMorale and changeMorale all
 * read and write that one instance.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.Random;

import pl.telderix.tf391v2.enums.Shape;
import pl.telderix.tf391v2.helpers.MessageHelper;

public class PlayerExtended extends Player implements Serializable {

    private static final long serialVersionUID = 4660278147376292107L;

    /**
     * Each player gets its own Psychic, which starts with morale 50 and a random temperament;
     * setPsychic swaps the whole object.
     */
    Psychic psychic = new Psychic();
    Shape shape = Shape.AVERAGE;
    /**
     * After the no-argument constructor the ten attributes stay 0 until their setters run; the
     * other constructors compute them.
     */
    byte charisma;
    byte goalkeeping;
    byte tackling;
    byte strength;
    byte heading;
    byte passing;
    byte crossing;
    byte technique;
    byte agility;
    byte shooting;

    public PlayerExtended() {

    }

    /**
     * Copies the source player's fields first and only then runs the calculate methods, so any of
     * those fields the calculations read already hold the source player's values.
     */
    public PlayerExtended(Player copyFromPlayer) {
        this.team = copyFromPlayer.getTeam();
        this.nationality = copyFromPlayer.getNationality();
        this.name = copyFromPlayer.getName();
        this.age = copyFromPlayer.getAge();
        this.firstPosition = copyFromPlayer.getFirstPosition();
        this.secondPosition = copyFromPlayer.getSecondPosition();
        this.condition = copyFromPlayer.getCondition();
        this.skill = copyFromPlayer.getSkill();
        this.selection = copyFromPlayer.getSelection();
        this.injury = copyFromPlayer.getInjury();
        this.suspension = copyFromPlayer.getSuspension();
        this.unavailable = copyFromPlayer.isUnavailable();
        this.currentContract = copyFromPlayer.getCurrentContract();
        this.edited = copyFromPlayer.isEdited();
        charisma = calculateCharisma(null);
        goalkeeping = calculateGoalkeeping(null);
        tackling = calculateTackling(null);
        strength = calculateStrength(null);
        heading = calculateHeading(null);
        passing = calculatePassing(null);
        crossing = calculateCrossing(null);
        technique = calculateTechnique(null);
        agility = calculateAgility(null);
        shooting = calculateShooting(null);
    }

    /**
     * Builds a senior player from a youth player for the given team, with condition 100 and
     * selection -1, marked available and not edited. Second position, injury and suspension are
     * not assigned here, so they keep Player's defaults.
     */
    public PlayerExtended(YouthPlayer youthPlayer, Team team) {
        this.team = team;
        this.nationality = youthPlayer.getNationality();
        this.name = youthPlayer.getName();
        this.age = youthPlayer.getAge();
        this.firstPosition = youthPlayer.getPosition();
        this.condition = 100;
        this.skill = youthPlayer.getSkill();
        this.selection = -1;

        this.unavailable = false;
        this.currentContract = youthPlayer.getCurrentContract();
        this.edited = false;
        charisma = calculateCharisma(null);
        goalkeeping = calculateGoalkeeping(null);
        tackling = calculateTackling(null);
        strength = calculateStrength(null);
        heading = calculateHeading(null);
        passing = calculatePassing(null);
        crossing = calculateCrossing(null);
        technique = calculateTechnique(null);
        agility = calculateAgility(null);
        shooting = calculateShooting(null);
    }

    /**
     * Adds change and clamps skill to 1..99: skill 97 with change 5 becomes 99, and skill 3 with
     * change -10 becomes 1. The change methods below apply the same clamp to their own attribute.
     */
    public void changeSkill(int change) {
        this.skill += change;
        if (skill > 99)
            skill = 99;
        if (skill < 1)
            skill = 1;
    }

    public void changeShooting(int change) {
        this.shooting += change;
        if (shooting > 99)
            shooting = 99;
        if (shooting < 1)
            shooting = 1;
    }

    public void changeTackling(int change) {
        this.tackling += change;
        if (tackling > 99)
            tackling = 99;
        if (tackling < 1)
            tackling = 1;
    }

    public void changeAgility(int change) {
        this.agility += change;
        if (agility > 99)
            agility = 99;
        if (agility < 1)
            agility = 1;
    }

    public void changeTechnique(int change) {
        this.technique += change;
        if (technique > 99)
            technique = 99;
        if (technique < 1)
            technique = 1;
    }

    public void changeCrossing(int change) {
        this.crossing += change;
        if (crossing > 99)
            crossing = 99;
        if (crossing < 1)
            crossing = 1;
    }

    public void changeHeading(int change) {
        this.heading += change;
        if (heading > 99)
            heading = 99;
        if (heading < 1)
            heading = 1;
    }

    public void changeGoalkeeping(int change) {
        this.goalkeeping += change;
        if (goalkeeping > 99)
            goalkeeping = 99;
        if (goalkeeping < 1)
            goalkeeping = 1;
    }

    public void changePassing(int change) {
        this.passing += change;
        if (passing > 99)
            passing = 99;
        if (passing < 1)
            passing = 1;
    }

    public void changeStrength(int change) {
        this.strength += change;
        if (strength > 99)
            strength = 99;
        if (strength < 1)
            strength = 1;
    }

    public void changeCharisma(int change) {
        this.charisma += change;
        if (charisma > 99)
            charisma = 99;
        if (charisma < 1)
            charisma = 1;
    }

    /**
     * Moves shape one step down, one step up or not at all, with equal odds. The +10 keeps the sum
     * positive so that % 5 gives an index in 0..4; for ordinal 0 and offset -1, (0 + 10 - 1) % 5 =
     * 4, so the shape wraps to index 4.
     */
    public void updateShape() {
        Random random = new Random();
        int offset = random.nextInt(3) - 1;
        int newShape = (shape.ordinal() + 10 + offset) % 5;
        this.shape = Shape.values()[newShape];
    }

    /**
     * Draws once from random, and the injury happens only when the draw is 0, so the odds are 1 in
     * (injuryResistance * 0.01 + 0.2) * 1000, truncated. For injuryResistance 50 that is about 1
     * in 700, so a higher value lowers the chance.
     */
    public void possiblyInjure(Time time, Inbox inbox, boolean oldStadium, byte injuryResistance, byte injuryLevel,
                               Random random) {
        if (random.nextInt((int) ((injuryResistance * 0.01d + 0.2) * 1000)) == 0) {
            injure(time, inbox, oldStadium, injuryLevel);
        }
    }

    /**
     * Replaces any current injury with a new one of the given level, then posts an inbox message
     * built from the stadium flag, the current date, the new injury and the player's name.
     */
    private void injure(Time time, Inbox inbox, boolean oldStadium, byte injuryLevel) {
        this.injury = new Injury(injuryLevel);
        inbox.addMessage(MessageHelper.buildInjuryMessage(oldStadium, time.getCurrentDateString(), injury,
                this.getName()));
    }

    @Override
    public byte getMorale() {
        return this.psychic.getMorale();
    }

    public void setMorale(byte morale) {
        this.psychic.setMorale(morale);
    }

    /**
     * Adds change to morale and clamps the result to 0..100, so morale 95 with change 10 becomes
     * 100.
     */
    public void changeMorale(byte change) {
        psychic.setMorale((byte) (psychic.getMorale() + change));
        if (psychic.getMorale() > 100) {
            psychic.setMorale((byte) 100);
        }

        if (psychic.getMorale() < 0) {
            psychic.setMorale((byte) 0);
        }
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    @Override
    public byte getCharisma() {
        return charisma;
    }

    public void setCharisma(byte charisma) {
        this.charisma = charisma;
    }

    @Override
    public byte getGoalkeeping() {
        return goalkeeping;
    }

    public void setGoalkeeping(byte goalkeeping) {
        this.goalkeeping = goalkeeping;
    }

    @Override
    public byte getTackling() {
        return tackling;
    }

    public void setTackling(byte tackling) {
        this.tackling = tackling;
    }

    @Override
    public byte getStrength() {
        return strength;
    }

    public void setStrength(byte strength) {
        this.strength = strength;
    }

    @Override
    public byte getHeading() {
        return heading;
    }

    public void setHeading(byte heading) {
        this.heading = heading;
    }

    @Override
    public byte getPassing() {
        return passing;
    }

    public void setPassing(byte passing) {
        this.passing = passing;
    }

    @Override
    public byte getCrossing() {
        return crossing;
    }

    public void setCrossing(byte crossing) {
        this.crossing = crossing;
    }

    @Override
    public byte getTechnique() {
        return technique;
    }

    public void setTechnique(byte technique) {
        this.technique = technique;
    }

    @Override
    public byte getAgility() {
        return agility;
    }

    public void setAgility(byte agility) {
        this.agility = agility;
    }

    @Override
    public byte getShooting() {
        return shooting;
    }

    public void setShooting(byte shooting) {
        this.shooting = shooting;
    }

    /**
     * Returns the live Psychic, so changes made through it alter this player's morale directly.
     */
    public Psychic getPsychic() {
        return psychic;
    }

    public void setPsychic(Psychic psychic) {
        this.psychic = psychic;
    }

}
