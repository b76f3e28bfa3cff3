/*
 * Holds a tactical recommendation: whether it is recommended, plus a formation and the gameplay,
 * pressing, time-wasting and offside-trap settings. It also carries an untyped map of other
 * instructions. Neither constructor sets that map, so it stays null until setOtherInstructions is
 * called, and the no-arg constructor leaves every field null or false.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.Map;

import pl.telderix.tf391v2.enums.Gameplay;
import pl.telderix.tf391v2.enums.OffsideTraps;
import pl.telderix.tf391v2.enums.Pressing;
import pl.telderix.tf391v2.enums.TimeWasting;

public class AnalysisResult implements Serializable
{

	/**
	 * Pinned so that saved instances stay readable as long as the field layout remains compatible.
	 */
	private static final long serialVersionUID = -4287214563615739193L;

	private boolean recommended;
	private Formation formation;
	private Gameplay gameplay;
	private Pressing pressing;
	private TimeWasting timeWasting;
	private OffsideTraps offsideTraps;
	/**
	 * A raw Map, so the key and value types are not checked at compile time.
	 */
	private Map otherInstructions;

	public AnalysisResult(){}

	/**
	 * Fills every setting except otherInstructions.
	 */
	public AnalysisResult(boolean recommended,
	                      Formation formation,
	                      Gameplay gameplay,
	                      Pressing pressing,
	                      TimeWasting timeWasting,
	                      OffsideTraps offsideTraps
	)
	{
		this.recommended = recommended;
		this.formation = formation;
		this.gameplay = gameplay;
		this.pressing = pressing;
		this.timeWasting = timeWasting;
		this.offsideTraps = offsideTraps;
	}

	public boolean isRecommended()
	{
		return recommended;
	}

	public void setRecommended(boolean recommended)
	{
		this.recommended = recommended;
	}

	public Formation getFormation()
	{
		return formation;
	}

	public void setFormation(Formation formation)
	{
		this.formation = formation;
	}

	public Gameplay getGameplay()
	{
		return gameplay;
	}

	public void setGameplay(Gameplay gameplay)
	{
		this.gameplay = gameplay;
	}

	public Pressing getPressing()
	{
		return pressing;
	}

	public void setPressing(Pressing pressing)
	{
		this.pressing = pressing;
	}

	public TimeWasting getTimeWasting()
	{
		return timeWasting;
	}

	public void setTimeWasting(TimeWasting timeWasting)
	{
		this.timeWasting = timeWasting;
	}

	public OffsideTraps getOffsideTraps()
	{
		return offsideTraps;
	}

	public void setOffsideTraps(OffsideTraps offsideTraps)
	{
		this.offsideTraps = offsideTraps;
	}

	public Map getOtherInstructions()
	{
		return otherInstructions;
	}

	public void setOtherInstructions(Map otherInstructions)
	{
		this.otherInstructions = otherInstructions;
	}

}
