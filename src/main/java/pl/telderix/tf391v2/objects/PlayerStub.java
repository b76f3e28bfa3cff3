/*
 * Holds a player's name, age, nationality as a plain string, two positions and skill. Every field
 * has a setter, so an editor can change a stub after it is built and before it is turned into a
 * Player.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

import pl.telderix.tf391v2.enums.Position;

/**
 * A player as the database or the editor describes him, before the game makes a Player of him.
 * Its fields stay within the classes the edited-data file accepts. Either position may be null.
 */
public class PlayerStub implements Serializable {

    /**
     * The serialVersionUID must stay the same, or stubs serialized earlier fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 5863140201475526297L;

    private String name;
    /**
     * Age is a byte, so it holds only -128 to 127.
     */
    private byte age;
    private String nationality;
    private Position position;
    private Position secondPosition;
    /**
     * Skill is a byte too: casting a larger value wraps around, e.g. (byte) 130 gives -126.
     */
    private byte skill;

    public PlayerStub(String name, byte age, String nationality, Position position, Position secondPosition, byte skill) {
        this.name = name;
        this.age = age;
        this.nationality = nationality;
        this.position = position;
        this.secondPosition = secondPosition;
        this.skill = skill;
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

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public Position getSecondPosition() {
        return secondPosition;
    }

    public void setSecondPosition(Position secondPosition) {
        this.secondPosition = secondPosition;
    }

    public byte getSkill() {
        return skill;
    }

    public void setSkill(byte skill) {
        this.skill = skill;
    }
}
