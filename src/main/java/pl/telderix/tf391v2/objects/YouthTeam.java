/*
 * Holds one youth squad's players, its trainer, a financing level and a rolling log of training
 * outcomes. The constructor links the trainer back to the squad and sets the age limit from the
 * type. Each trainPlayers call gives every player one random chance to gain a skill point,
 * weighted by squad type, the squad's overall level and the player's potential, and otherwise a
 * small chance to lose one, logging each change. The overall level blends trainer experience with
 * financing, which also sets the monthly cost.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.enums.YouthTeamType;

public class YouthTeam implements Serializable{
	private static final long serialVersionUID = -2767450496444990705L;
	List<YouthPlayer> youthPlayers = new ArrayList<YouthPlayer>();
	List<TrainingResult> trainingResults = new ArrayList<TrainingResult>();
	/**
	 * Financing level, 50 by default, read by getOverallLevel and getFinancing.
	 */
	byte currentFinancing = 50;
	YouthTeamType type;
	YouthTrainer trainer;
	byte ageLimit;

	public YouthTeam(YouthTeamType type, YouthTrainer youthTrainer) {
		this.type = type;
		this.trainer = youthTrainer;
		// The trainer must be non-null here, since this call dereferences it.
		this.trainer.setYouthTeam(this);
		// Types outside the listed cases leave ageLimit at 0.
		switch(type){
		case U10:
			this.ageLimit = 10;
			break;			
		case U11:
			this.ageLimit = 11;
			break;			
		case U12:
			this.ageLimit = 12;
			break;			
		case U13:
			this.ageLimit = 13;
			break;			
		case U15:
			this.ageLimit = 15;
			break;			
		case U17:
			this.ageLimit = 17;
			break;			
		case U19:
			this.ageLimit = 19;
			break;			
		case U21:
			this.ageLimit = 21;
			break;			
		case U7:
			this.ageLimit = 7;
			break;			
		case U8:
			this.ageLimit = 8;
			break;			
		case U9:
			this.ageLimit = 9;
			break;			
		default:
			break;			
		}
	}

	public void trainPlayers(Time time) {
		for(YouthPlayer youthPlayer : youthPlayers){
			this.train(youthPlayer, time);
		}		
	}

	private void train(YouthPlayer youthPlayer, Time time) {
		float youthTeamBaseFactor = 0.0054f;
		switch (type) {
		case U10:
			youthTeamBaseFactor = 0.0082f;
			break;
		case U11:
			youthTeamBaseFactor = 0.0082f;
			break;
		case U12:
			youthTeamBaseFactor = 0.0109f;
			break;
		case U13:
			youthTeamBaseFactor = 0.0191f;
			break;
		case U15:
			youthTeamBaseFactor = 0.0410f;
			break;
		case U17:
			youthTeamBaseFactor = 0.0493f;
			break;
		case U19:
			youthTeamBaseFactor = 0.0547f;
			break;
		case U21:
			youthTeamBaseFactor = 0.0493f;
			break;
		case U7:
			break;
		case U8:
			break;
		case U9:
			youthTeamBaseFactor = 0.0082f;
			break;
		default:
			youthTeamBaseFactor = 1;
			break;
		}

		// Example: U17 factor 0.0493, overall level 50 and potential 80 give 0.0493 × 0.5 × 0.8 ≈
		// 0.0197 per day; U7 and U8 keep the default 0.0054.
		float chance = youthTeamBaseFactor * (getOverallLevel()/100f) * (youthPlayer.getPotential()/100f);
		Random random = new Random();
		if(random.nextDouble() < chance){
			youthPlayer.changeSkill(1);
			this.addTrainingResult(new TrainingResult(youthPlayer.getName(), "overall", time.getCurrentDateString(), (byte) 1));
		}
		else {
			// Reached only without a gain; potential 80 gives a 0.002 chance of losing a point.
			float reverseChance = (1 - youthPlayer.getPotential()/100f) * 0.01f;
			if(random.nextDouble() < reverseChance){
				youthPlayer.changeSkill(-1);
				this.addTrainingResult(new TrainingResult(youthPlayer.getName(), "overall", time.getCurrentDateString(), (byte) -1));
			}
		}
	}

	public void addTrainingResult(TrainingResult result){
		// Keeps at most 100 entries by dropping the oldest before appending.
		while(trainingResults.size() > 99){
			trainingResults.remove(0);
		}
		trainingResults.add(result);
	}

	public byte getOverallLevel(){
		if(trainer == null){
			return 0;
		}
		// Experience weighs three times financing: experience 60 and financing 50 give (180 + 50)
		// / 4 = 57, then clamped to 0 to 99.
		int overall = (trainer.getExperience() * 3 + this.currentFinancing) / 4;
		if(overall < 0) overall = 0;
		overall = (overall > 99) ? 99 : overall;
		return (byte) overall;
	}

	public long getFinancing(){
		// Up to 50 the cost is a tenth of the level (50 gives 5); above it the cost climbs faster,
		// with 51 giving 5 and 100 giving 25.
		if(this.currentFinancing <= 50){
			return (long) (this.currentFinancing * 0.1);
		}
		else {
			return (long) (this.currentFinancing * 0.4 - 15);
		}
	}

	public List<YouthPlayer> getYouthPlayers() {
		return youthPlayers;
	}

	public byte getAgeLimit() {
		return ageLimit;
	}

	public void setAgeLimit(byte ageLimit) {
		this.ageLimit = ageLimit;
	}

	public YouthTeamType getType() {
		return type;
	}

	public void setType(YouthTeamType type) {
		this.type = type;
	}

	public void setYouthPlayers(List<YouthPlayer> youthPlayers) {
		this.youthPlayers = youthPlayers;
	}

	public YouthTrainer getTrainer() {
		return trainer;
	}

	public void setTrainer(YouthTrainer trainer) {
		this.trainer = trainer;
	}

	public byte getCurrentFinancing() {
		return currentFinancing;
	}

	public void setCurrentFinancing(byte currentFinancing) {
		this.currentFinancing = currentFinancing;
	}

	public List<TrainingResult> getTrainingResults() {
		return trainingResults;
	}

	public void setTrainingResults(List<TrainingResult> trainingResults) {
		this.trainingResults = trainingResults;
	}
}
