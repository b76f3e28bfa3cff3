/*
 * Holds the terms of a contract with a team: an end-date id, a monthly salary and a contract type.
 * Salaries are set directly, derived from a transfer value in initRandomContract, or computed from
 * a player class and team class by calculateSalary. End dates come from Time, which picks a random
 * date and converts it into the integer id stored here. Salary reads go through getMonthSalary,
 * which scales the stored amount by a reduction factor.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.GregorianCalendar;

import pl.telderix.tf391v2.enums.ContractType;

public class Contract implements Serializable {
    private static final long serialVersionUID = 7842427962684157350L;

    /**
     * Start and end are integer date ids as produced by Time.getContractEndDateId, not calendar
     * values; the four-argument constructor and initRandomContract leave startDate at 0.
     */
    protected int startDate;
    protected int endDate;
    protected Team team;
    protected int monthSalary;
    protected ContractType type;

    /**
     * Leaves every field at its default; ContractWithPlayer.getContract uses this form and then
     * fills the fields through the setters.
     */
    public Contract(){

    }

    public Contract(int endDate, Team team, int monthSalary, ContractType type) {
        super();
        this.endDate = endDate;
        this.team = team;
        this.monthSalary = monthSalary;
        this.type = type;
    }

    /**
     * The weekly amount is the truncated monthly salary divided by 4.28, scaled by the reduction
     * and truncated again; for example 428 per month with reduction 0.5 gives 50.
     */
    private int getWeekSalary(double reduction) {
        double salary = getMonthSalary(1) / 4.28f * reduction;

        return (int)salary;
    }

    /**
     * Only the end date is redrawn; salary, team and type stay as they are.
     */
    public void renew(Time time) {
        GregorianCalendar contractEndDate = time.getRandomEndDate(time.getCalendar());
        endDate = time.getContractEndDateId(contractEndDate);
    }

    public void initRandomContract(Time time, int transferValue, Team team) {
        // Monthly salary is 1.2 times the transfer value, truncated, so a value of 1000 gives
        // 1200.
        double salary = transferValue * 1.2;
        monthSalary = (int)salary;
        this.team = team;
        GregorianCalendar contractEndDate = time.getRandomEndDate(time.getCalendar());
        endDate = time.getContractEndDateId(contractEndDate);
        type = ContractType.REGULAR;
    }

    /**
     * Base salary is piecewise linear in the player class, then scaled up for stronger teams;
     * neighbouring formulas meet at the boundaries, e.g. class 40 gives 3 from either side. Trace:
     * class 62 gives 1.6*62-79 = 20.2, and team class 3 multiplies that by 1.6 to 32.32, returned
     * as 32.
     */
    public int calculateSalary(int playersClass, int teamClass) {
        double salary = 0;

        // Every class below 30 lands here, so the base is a flat 1.
        if (playersClass < 10 || playersClass < 30) {
            salary = 1;
        } else if (playersClass < 35) {
            salary = (0.2*playersClass) - 5;
        } else if (playersClass < 40) {
            salary = (0.2*playersClass) - 5;
        } else if (playersClass < 45) {
            salary = (0.4*playersClass) - 13;
        } else if (playersClass < 50) {
            salary = (0.6*playersClass) - 22;
        } else if (playersClass < 55) {
            salary = (0.8*playersClass) - 32;
        } else if (playersClass < 60) {
            salary = (1*playersClass) - 43;
        } else if (playersClass < 65) {
            salary = (1.6*playersClass) - 79;
        } else if (playersClass < 70) {
            salary = (1*playersClass) - 40;
        } else if (playersClass < 75) {
            salary = (1.4*playersClass) - 68;
        } else if (playersClass < 80) {
            salary = (2.6*playersClass) - 158;
        } else if (playersClass < 85) {
            salary = (5*playersClass) - 350;
        } else if (playersClass < 90) {
            salary = (25*playersClass) - 2050;
        } else if (playersClass < 95) {
            salary = (60*playersClass) - 5200;
        } else {
            salary = (100*playersClass) - 9000;
        }

        // A team class above 2 adds 60 percent, exactly 2 adds 20 percent, and 1 or lower leaves
        // the base unchanged.
        if (teamClass > 2) {
            salary *= 1.6;
        } else if (teamClass > 1) {
            salary *= 1.2;
        }

        return (int)salary;
    }

    public Team getTeam() {
        return team;
    }
    public void setTeam(Team team) {
        this.team = team;
    }
    /**
     * Pass 1 to read the stored amount; other factors scale it and truncate toward zero, e.g. 1000
     * with 0.75 gives 750.
     */
    public int getMonthSalary(double reduction) {
        double salary = monthSalary*reduction;

        return (int)salary;
    }
    public void setMonthSalary(int monthSalary) {
        this.monthSalary = monthSalary;
    }
    public ContractType getType() {
        return type;
    }

    public void setType(ContractType type) {
        this.type = type;
    }

    public int getStartDate() {
        return startDate;
    }
    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public int getEndDate() {
        return endDate;
    }
    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }
}
