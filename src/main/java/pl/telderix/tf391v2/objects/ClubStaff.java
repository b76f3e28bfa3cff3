/*
 * Holds a club's non-playing staff. The assistant and the goalkeeper trainer each fill a single
 * slot, while doctors, physiotherapists, youth trainers and marketers are kept in lists and scouts
 * live inside the Scouting object; a separate pool holds hiring candidates. hireEmployee files a
 * person into the slot matching its type and refills the candidate pool, and
 * terminateContractWithEmployee clears the person from every slot and undoes youth-team and scout
 * links. The level getters turn staff experience into byte scores, and getMonthlyCost sums
 * salaries. Neither constructor assigns scouting, so setScouting must run before nextDay,
 * termination, getAllEmployees or hiring a scout.
 */
package pl.telderix.tf391v2.objects;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.tf391v2.generators.PeopleGenerator;

public class ClubStaff implements Serializable {

	private static final long serialVersionUID = -7961508452999516306L;

	Employee assistant;
	Employee goalkeeperTrainer;

	List<Employee> doctors = new ArrayList<>();
	List<Employee> physiotherapists = new ArrayList<>();
	List<YouthTrainer> youthTrainers = new ArrayList<>();
	List<Employee> marketers = new ArrayList<>();

	Scouting scouting;

	/**
	 * Candidates offered for hiring; each hire removes the chosen person and adds one generated
	 * replacement of the same nationality and type.
	 */
	List<Employee> peopleToHire = new ArrayList<>();

	/**
	 * Both constructors leave every field at its declared default, and the Team argument is not
	 * read.
	 */
	public ClubStaff(Team team) {

	}
	public ClubStaff() {

	}

	/**
	 * The daily update only reaches scouting, so scouting must already be set.
	 */
	public void nextDay(Time time, Team team, Inbox inbox) {
		this.scouting.nextDay(time, team, inbox);
	}

	/**
	 * The single slots are cleared only when they hold this exact object (reference comparison),
	 * while the list removals use List.remove, which relies on equals. A person who is not
	 * employed leaves everything unchanged.
	 */
	public void terminateContractWithEmployee(Employee person) {

		if(this.assistant == person) {
			this.assistant = null;
		}
		if(this.goalkeeperTrainer == person) {
			this.goalkeeperTrainer = null;
		}
		this.doctors.remove(person);
		this.physiotherapists.remove(person);
		// A youth trainer is unlinked on both sides of the youth-team association before leaving
		// the list, so the team no longer points at a departed trainer.
		if(this.youthTrainers.contains(person)) {
			YouthTrainer trainer = (YouthTrainer) person;
			if(trainer.getYouthTeam() != null) {
				trainer.getYouthTeam().setTrainer(null);
				trainer.setYouthTeam(null);
			}
			this.youthTrainers.remove(person);
		}
		this.marketers.remove(person);
		// A departing scout loses its current assignment and its past-assignment history before it
		// is removed from scouting.
		if(this.scouting.getScouts().contains(person)) {
			Scout scout = (Scout) person;
			scout.setCurrentAssignment(null);
			scout.getPastAssignments().clear();
			this.scouting.getScouts().remove(person);
		}
	}

	/**
	 * Hiring into a single slot overwrites whoever held it without calling
	 * terminateContractWithEmployee. Types with no case fall through the default and are not
	 * stored, but the candidate pool is still refreshed.
	 */
	public void hireEmployee(Employee person, Context context) {

		switch(person.getType()) {
		case ASSISTANT:
			this.assistant = person;
			break;
		case DOCTOR:
			this.doctors.add(person);
			break;
		case GOALKEEPER_TRAINER:
			this.goalkeeperTrainer = person;
			break;
		case MARKETER:
			this.marketers.add(person);
			break;
		case PHYSIOTHERAPIST:
			this.physiotherapists.add(person);
			break;
		case SCOUT:
			this.scouting.getScouts().add((Scout)person);
			break;
		case YOUTH_TRAINER:
			this.youthTrainers.add((YouthTrainer)person);
			break;
		default:
			break;
		}
		// The replacement candidate keeps the hired person's nationality and type; the Context is
		// used only to build the generator.
		peopleToHire.remove(person);
		PeopleGenerator gen = new PeopleGenerator(context);
		Employee p = gen.generateOnePerson(person.getNationality(), 0.0f, (byte)0, person.getType());
		peopleToHire.add(p);
	}

	/**
	 * Builds a new list in the order goalkeeper trainer, youth trainers, scouts, doctors,
	 * physiotherapists, marketers, so callers can change the result without touching the staff
	 * lists.
	 */
	public List<Employee> getAllEmployees() {
		List<Employee> result = new ArrayList<>();
		if(this.goalkeeperTrainer != null) {
			result.add(this.goalkeeperTrainer);
		}
		for(YouthTrainer trainer:this.youthTrainers) {
			result.add(trainer);
		}
		for(Scout scout:this.scouting.getScouts()) {
			result.add(scout);
		}
		for(Employee doctor:this.doctors) {
			result.add(doctor);
		}
		for(Employee physiotherapist:this.physiotherapists) {
			result.add(physiotherapist);
		}
		for(Employee marketer:this.marketers) {
			result.add(marketer);
		}
		return result;
	}

	/**
	 * Sums the salaries of both single slots and the doctor, physiotherapist, youth-trainer and
	 * marketer lists in a long; empty slots add nothing.
	 */
	public long getMonthlyCost() {
		long result = 0;
		if(this.assistant != null) {
			result += this.assistant.getMonthlySalary();
		}
		if(this.goalkeeperTrainer != null) {
			result += this.goalkeeperTrainer.getMonthlySalary();
		}
		for(Employee doctor:this.doctors) {
			result += doctor.getMonthlySalary();
		}
		for(Employee physiotherapist:this.physiotherapists) {
			result += physiotherapist.getMonthlySalary();
		}
		for(Employee trainer:this.youthTrainers) {
			result += trainer.getMonthlySalary();
		}
		for(Employee marketer:this.marketers) {
			result += marketer.getMonthlySalary();
		}
		return result;
	}

	/**
	 * Adds up every marketer's experience but divides by at most two, then adds a tenth of that
	 * average for each marketer beyond two, capped at 100. Example: experiences 40, 50 and 60 give
	 * 150 / 2 = 75, plus 1 × (75 / 10 = 7) = 82; a single marketer at 40 gives 40.
	 */
	public byte getMarketingLevel() {
		if(this.marketers.isEmpty()) {
			return 0;
		} else {
			int totalExperience = 0;
			for(Employee marketer:this.marketers) {
				totalExperience += marketer.getExperience();
			}
			int avgExperience = totalExperience / Math.min(2, this.marketers.size());
			if(this.marketers.size() > 2) {
				avgExperience += (this.marketers.size()-2) * (avgExperience/10);
			}
			return (byte) (avgExperience <= 100 ? avgExperience : 100);
		}
	}

	/**
	 * Equals the goalkeeper trainer's experience, or 0 when the slot is empty.
	 */
	public byte getGoalkeepingTrainingLevel() {
		if(this.goalkeeperTrainer == null) {
			return 0;
		} else {
			return this.goalkeeperTrainer.getExperience();
		}
	}

	/**
	 * True when at least one youth trainer has no youth team; false for an empty list.
	 */
	public boolean isFreeYouthTrainer() {
		for(YouthTrainer trainer:this.youthTrainers) {
			if(trainer.getYouthTeam() == null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sorts a copy of the doctors by experience so the stored order is untouched, sums the top
	 * five and divides by the doctor count, with one doctor still divided by two and six or more
	 * divided by five; the result is capped at 100. Example: one doctor at 80 gives 40, and
	 * doctors at 80 and 60 give 70.
	 */
	public byte getMedicalLevel() {
		if(this.doctors.size() == 0) {
			return 0;
		} else {
			// Sort doctors from the most experienced to the least experienced
			List<Employee> doctors = new ArrayList<>();
			doctors.addAll(this.doctors);
			Collections.sort(doctors, new Comparator() {

				@Override
				public int compare(Object arg0, Object arg1) {
					Employee e0 = (Employee)arg0;
					Employee e1 = (Employee)arg1;
					if (e0.getExperience() > e1.getExperience()) {
						return -1;
					} else if(e0.getExperience() < e1.getExperience()) {
						return 1;
					} else {
						return 0;
					}
				}
			});
			// Get total experience of the five most experienced doctors
			int totalExperience = 0;
			for(int i=0; i<5; i++) {
				if(doctors.size() > i) {
					totalExperience += doctors.get(i).getExperience();
				}
			}
			// Divided by at least two, so a single doctor means a lower level.
			switch(this.doctors.size()) {
			case 1:
				totalExperience /= 2;
				totalExperience = totalExperience > 100 ? 100 : totalExperience;
				totalExperience = totalExperience < 0 ? 1 : totalExperience;
				break;
			case 2:
				totalExperience /= 2;
				totalExperience = totalExperience > 100 ? 100 : totalExperience;
				totalExperience = totalExperience < 0 ? 1 : totalExperience;
				break;
			case 3:
				totalExperience /= 3;
				totalExperience = totalExperience > 100 ? 100 : totalExperience;
				totalExperience = totalExperience < 0 ? 1 : totalExperience;
				break;
			case 4:
				totalExperience /= 4;
				totalExperience = totalExperience > 100 ? 100 : totalExperience;
				totalExperience = totalExperience < 0 ? 1 : totalExperience;
				break;
			case 5:
				totalExperience /= 5;
				totalExperience = totalExperience > 100 ? 100 : totalExperience;
				totalExperience = totalExperience < 0 ? 1 : totalExperience;
				break;
			default:
				totalExperience /= 5;
				totalExperience = totalExperience > 100 ? 100 : totalExperience;
				totalExperience = totalExperience < 0 ? 1 : totalExperience;
				break;
			}
			return (byte) totalExperience;
		}
	}

	/**
	 * Follows the same scheme as getMedicalLevel, using the six best physiotherapists and a
	 * minimum divisor of three, without the cap at 100. Example: physiotherapists at 60 and 90
	 * give 150 / 3 = 50; seven give the top six's sum divided by 6.
	 */
	public byte getPhysiotherapistLevel() {
		if(this.physiotherapists.size() == 0) {
			return 0;
		} else {
			// Sort physiotherapists from the most experienced to the least experienced
			List<Employee> physiotherapists = new ArrayList<>();
			physiotherapists.addAll(this.physiotherapists);
			Collections.sort(physiotherapists, new Comparator() {

				@Override
				public int compare(Object arg0, Object arg1) {
					Employee e0 = (Employee)arg0;
					Employee e1 = (Employee)arg1;
					if (e0.getExperience() > e1.getExperience()) {
						return -1;
					} else if(e0.getExperience() < e1.getExperience()) {
						return 1;
					} else {
						return 0;
					}
				}
			});
			// Get total experience of the six most experienced physiotherapists
			int totalExperience = 0;
			for(int i=0; i<6; i++) {
				if(physiotherapists.size() > i) {
					totalExperience += physiotherapists.get(i).getExperience();
				}
			}
			// Divided by at least three, so fewer than three physiotherapists mean a lower level.
			switch(this.physiotherapists.size()) {
			case 1:
				totalExperience /= 3;
				break;
			case 2:
				totalExperience /= 3;
				break;
			case 3:
				totalExperience /= 3;
				break;
			case 4:
				totalExperience /= 4;
				break;
			case 5:
				totalExperience /= 5;
				break;
			default:
				totalExperience /= 6;
				break;
			}
			return (byte) totalExperience;
		}
	}

	public Employee getAssistant() {
		return assistant;
	}

	public Employee getGoalkeeperTrainer() {
		return goalkeeperTrainer;
	}

	public void setGoalkeeperTrainer(Employee goalkeeperTrainer) {
		this.goalkeeperTrainer = goalkeeperTrainer;
	}

	/**
	 * These getters return the live lists, so changes made through them alter the staff directly;
	 * the setters replace the list objects.
	 */
	public List<Employee> getMarketers() {
		return marketers;
	}

	public void setMarketers(List<Employee> marketers) {
		this.marketers = marketers;
	}

	public void setAssistant(Employee assistant) {
		this.assistant = assistant;
	}

	public List<Employee> getDoctors() {
		return doctors;
	}

	public void setDoctors(List<Employee> doctors) {
		this.doctors = doctors;
	}

	public List<Employee> getPhysiotherapists() {
		return physiotherapists;
	}

	public void setPhysiotherapists(List<Employee> physiotherapists) {
		this.physiotherapists = physiotherapists;
	}

	public List<Employee> getPeopleToHire() {
		return peopleToHire;
	}

	public void setPeopleToHire(List<Employee> peopleToHire) {
		this.peopleToHire = peopleToHire;
	}

	public List<YouthTrainer> getYouthTrainers() {
		return youthTrainers;
	}

	public void setYouthTrainers(List<YouthTrainer> youthTrainers) {
		this.youthTrainers = youthTrainers;
	}

	public Scouting getScouting() {
		return scouting;
	}

	public void setScouting(Scouting scouting) {
		this.scouting = scouting;
	}
}
