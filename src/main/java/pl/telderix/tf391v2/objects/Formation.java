/*
 * Describes a team formation as a display name plus an ordered array of positions. Fifteen shared
 * presets are built once as public static fields, each with eleven positions starting with the
 * goalkeeper. getAllFormations returns a new list holding every preset once, in its own order
 * rather than declaration order.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.telderix.tf391v2.enums.Position;

public class Formation implements Serializable {
	
	private static final long serialVersionUID = 632538127913110848L;
	
	private String name;
	private Position []positions;
	
	/**
	 * Presets are public and not final, and the list and getters hand out the same objects and
	 * arrays, so reassigning a field or calling a setter changes what every caller sees.
	 */
	public static Formation REGULAR_442 = new Formation("4-4-2", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.RB, Position.LM, Position.CM, Position.CM, Position.RM, Position.CF, Position.CF});
	public static Formation OFFENSIVE_442 = new Formation("4-4-2 (2)", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.RB, Position.LW, Position.CM, Position.CM, Position.RW, Position.CF, Position.CF});
	public static Formation DIAMOND_442 = new Formation("4-1-2-1-2", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.RB, Position.DM, Position.LM, Position.RM, Position.AM, Position.CF, Position.CF});
	public static Formation REGULAR_532 = new Formation("5-3-2", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.CB, Position.RB, Position.LM, Position.CM, Position.RM, Position.CF, Position.CF});
	public static Formation DIAMOND_532 = new Formation("5-3-2 (2)", new Position[]{Position.GK, Position.SW, Position.CB, Position.CB, Position.LWB, Position.RWB, Position.LM, Position.CM, Position.RM, Position.CF, Position.CF});
	public static Formation REGULAR_541 = new Formation("5-4-1", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.CB, Position.RB, Position.LM, Position.CM, Position.CM, Position.RM, Position.CF});
	public static Formation DIAMOND_541 = new Formation("5-4-1 (2)", new Position[]{Position.GK, Position.SW, Position.CB, Position.CB, Position.LWB, Position.RWB, Position.LM, Position.CM, Position.CM, Position.RM, Position.CF});
	public static Formation REGULAR_433 = new Formation("4-3-3", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.RB, Position.LM, Position.CM, Position.RM, Position.LW, Position.RW, Position.CF});
	/**
	 * The display name, not the constant name, identifies the shape: DIAMOND_451 shows as 4-5-1
	 * (2) and DIAMOND_451_2 as 4-3-2-1.
	 */
	public static Formation DIAMOND_451 = new Formation("4-5-1 (2)", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.RB, Position.DM, Position.DM, Position.CM, Position.LW, Position.RW, Position.CF});
	public static Formation REGULAR_451 = new Formation("4-5-1", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.RB, Position.DM, Position.DM, Position.LW, Position.AM, Position.RW, Position.CF});
	public static Formation DIAMOND_451_2 = new Formation("4-3-2-1", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.RB, Position.DM, Position.DM, Position.DM, Position.LM, Position.RM, Position.CF});
	public static Formation REGULAR_352 = new Formation("3-5-2", new Position[]{Position.GK, Position.LB, Position.CB, Position.RB, Position.LM, Position.CM, Position.CM, Position.CM, Position.RM, Position.CF, Position.CF});
	public static Formation REGULAR_343 = new Formation("3-4-3", new Position[]{Position.GK, Position.LB, Position.CB, Position.RB, Position.LM, Position.CM, Position.CM, Position.RM, Position.CF, Position.CF, Position.CF});
	public static Formation DIAMOND_343 = new Formation("3-4-3 (2)", new Position[]{Position.GK, Position.LB, Position.CB, Position.RB, Position.LM, Position.DM, Position.AM, Position.RM, Position.CF, Position.CF, Position.CF});
	public static Formation REGULAR_3421 = new Formation("3-4-2-1", new Position[]{Position.GK, Position.LB, Position.CB, Position.RB, Position.LM, Position.CM, Position.CM, Position.RM, Position.LW, Position.RW, Position.CF});

	
	/**
	 * Leaves name and positions null until the setters are called.
	 */
	public Formation() {
	}
	
	public Formation(String name, Position []positions) {
		this.name = name;
		this.positions = positions;
	}
	
	/**
	 * A fresh list is built per call, so adding to or removing from it leaves the presets alone;
	 * DIAMOND_442 precedes OFFENSIVE_442 and REGULAR_451 precedes DIAMOND_451 here.
	 */
	public static List<Formation> getAllFormations() {
		List<Formation> formations = new ArrayList<Formation>();
		
		formations.add(Formation.REGULAR_442);
		formations.add(Formation.DIAMOND_442);
		formations.add(Formation.OFFENSIVE_442);
		formations.add(Formation.REGULAR_532);
		formations.add(Formation.DIAMOND_532);
		formations.add(Formation.REGULAR_541);
		formations.add(Formation.DIAMOND_541);
		formations.add(Formation.REGULAR_433);
		formations.add(Formation.REGULAR_451);
		formations.add(Formation.DIAMOND_451);
		formations.add(Formation.DIAMOND_451_2);
		formations.add(Formation.REGULAR_352);
		formations.add(Formation.REGULAR_343);
		formations.add(Formation.DIAMOND_343);
		formations.add(Formation.REGULAR_3421);
		
		return formations;
	}
	
	/**
	 * equals is not overridden, so a Formation read back from a serialized stream is a new object
	 * that matches no preset by identity or equals; only its name or positions can tie it to a
	 * preset.
	 */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Returns the stored array itself, so writing into it alters this formation and, for a preset,
	 * every user of it.
	 */
	public Position[] getPositions() {
		return positions;
	}
	public void setPositions(Position[] positions) {
		this.positions = positions;
	}
}
