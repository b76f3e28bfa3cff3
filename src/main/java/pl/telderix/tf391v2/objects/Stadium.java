/*
 * Models a club's stadium as a list of stands (tribunes) whose seat counts drive staffing, costs
 * and revenue. The constructor splits the team's capacity across nine stands. It then derives each
 * staff count from the resulting total, so the stands must exist before staff are sized. nextDay
 * counts down closures, may randomly close a stand when maintenance staff fall below the
 * capacity-based requirement, and finishes upgrades whose end date has come. startUpgrading puts a
 * stand under upgrade, and such a stand adds no seats to either capacity method until the upgrade
 * ends.
 */
package pl.telderix.tf391v2.objects;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import pl.telderix.tf391v2.enums.TribuneType;
import pl.telderix.tf391v2.helpers.MessageHelper;

public class Stadium implements Serializable {

    private static final long serialVersionUID = 5989435674337269907L;
    String name;
    List<Tribune> tribunes = new ArrayList<Tribune>();
    /**
     * Per-employee monthly salaries, multiplied by the matching staff counts in
     * getMonthlyStaffCost.
     */
    int shopEmployeeSalary = 2;
    int gastronomyEmployeeSalary = 2;
    int securityEmployeeSalary = 1;
    int toursEmployeeSalary = 4;
    int maintenanceEmployeeSalary = 3;
    /**
     * Tour ticket price; it scales tour revenue both directly and through a price factor that
     * reaches zero at a price of 30.
     */
    int tourPrice = 5;
    int trainingFields = 2;
    /**
     * Per-stand seat ceilings, public and per instance; in the shown code only
     * capacityReachedMaximum reads them.
     */
    public int MAX_NORTH_CAPACITY = 35000;
    public int MAX_SOUTH_CAPACITY = 35000;
    public int MAX_EAST_CAPACITY = 20000;
    public int MAX_WEST_CAPACITY = 20000;
    public int MAX_NORTH_EAST_CAPACITY = 6500;
    public int MAX_SOUTH_EAST_CAPACITY = 6500;
    public int MAX_NORTH_WEST_CAPACITY = 6500;
    public int MAX_SOUTH_WEST_CAPACITY = 6500;


    TicketPrices ticketPrices;
    //Staff
    int shopEmployees;
    /**
     * Staff counts are sized from capacity once in the constructor; after that only the setters
     * change them, while checkTribunes compares the maintenance count to a requirement recomputed
     * each day.
     */
    int gastronomyEmployees;
    int securityEmployees;
    int toursEmployees;
    int maintenanceEmployees;


    /**
     * Order matters: the tribunes list starts empty, so the calculateNumberOf calls would see zero
     * capacity and return their minimum counts if they ran before generateTribunes.
     */
    public Stadium(Team team, Finances finances) {
        ticketPrices = new TicketPrices(finances.getAccountBalance(1.0));
        //Generate tribunes
        generateTribunes(team.getCapacity());
        shopEmployees = calculateNumberOfShopEmployees();
        gastronomyEmployees = calculateNumberOfGastronomyEmployees();
        securityEmployees = calculateNumberOfSecurityEmployees();
        toursEmployees = calculateNumberOfToursEmployees();
        maintenanceEmployees = calculateNumberOfMaintenanceEmployees();
    }

    /**
     * checkTribunes runs first, so the day's maintenance requirement is computed on capacity that
     * still excludes any stand finishing its upgrade today.
     */
    public void nextDay(Time time, Inbox inbox, Context context) {
        checkTribunes(time, inbox, context);
        checkTribuneUpgrades(time);
    }

    private void generateTribunes(int capacity) {
        tribunes = new ArrayList<Tribune>();
        // The capacity is cut into 21.5 equal units: half a unit per corner (2 in total), 6 each
        // for north and south (12), 3.5 each for east and west (7), and half a unit of VIP via
        // capacity/42. Each share is truncated to int, so the sum can miss the target.
        tribunes.add(new Tribune(TribuneType.NORTH_EAST, (int) ((capacity / 21.5) / 2)));
        tribunes.add(new Tribune(TribuneType.NORTH_WEST, (int) ((capacity / 21.5) / 2)));
        tribunes.add(new Tribune(TribuneType.SOUTH_EAST, (int) ((capacity / 21.5) / 2)));
        tribunes.add(new Tribune(TribuneType.SOUTH_WEST, (int) ((capacity / 21.5) / 2)));
        tribunes.add(new Tribune(TribuneType.NORTH, (int) (capacity / 21.5 * 6)));
        tribunes.add(new Tribune(TribuneType.SOUTH, (int) (capacity / 21.5 * 6)));
        tribunes.add(new Tribune(TribuneType.EAST, (int) (capacity / 21.5 * 3.5)));
        tribunes.add(new Tribune(TribuneType.WEST, (int) (capacity / 21.5 * 3.5)));
        tribunes.add(new Tribune(TribuneType.VIP, (int) (capacity / 42.0F)));

        //Balancing
        int difference = capacity - getCapacity();
        // Example for 20000 seats: corners get 465 each, north and south 5581, east and west 3255
        // and VIP 476, for a total of 20008. The difference is -8, so the else branch removes 2
        // from each of the four main stands. A zero difference also lands in the else branch and
        // changes nothing. Integer division by four drops any remainder, so up to 3 seats of the
        // gap can stay.
        if (getCapacity() < capacity) {
            getTribune(TribuneType.NORTH).setCapacity(getTribune(TribuneType.NORTH).getCapacity() + difference / 4);
            getTribune(TribuneType.SOUTH).setCapacity(getTribune(TribuneType.SOUTH).getCapacity() + difference / 4);
            getTribune(TribuneType.EAST).setCapacity(getTribune(TribuneType.EAST).getCapacity() + difference / 4);
            getTribune(TribuneType.WEST).setCapacity(getTribune(TribuneType.WEST).getCapacity() + difference / 4);
        } else {
            getTribune(TribuneType.NORTH).setCapacity(getTribune(TribuneType.NORTH).getCapacity() - (-difference) / 4);
            getTribune(TribuneType.SOUTH).setCapacity(getTribune(TribuneType.SOUTH).getCapacity() - (-difference) / 4);
            getTribune(TribuneType.EAST).setCapacity(getTribune(TribuneType.EAST).getCapacity() - (-difference) / 4);
            getTribune(TribuneType.WEST).setCapacity(getTribune(TribuneType.WEST).getCapacity() - (-difference) / 4);
        }
    }

    private void checkTribuneUpgrades(Time time) {
        for (Tribune tribune : tribunes) {
            if (tribune.getUpgrade() != null) {
                // An upgrade completes when its end date string matches today's, or, through the
                // else branch, when the parsed end date already lies in the past, so an upgrade
                // whose exact day was skipped still finishes.
                if (tribune.getUpgrade().getEndDate().equals(time.getCurrentDateString())) {
                    tribune.setCapacity(tribune.getCapacity() + tribune.getUpgrade().getNewSeats());
                    // Clearing the upgrade makes the stand count toward getCapacity again, now
                    // with the added seats.
                    tribune.setUpgrade(null);
                } else if (Time.getCalendar(tribune.getUpgrade().getEndDate())
                        .before(time.getCalendar())) {
                    tribune.setCapacity(tribune.getCapacity() + tribune.getUpgrade().getNewSeats());
                    tribune.setUpgrade(null);
                }
            }
        }
    }

    /**
     * Returns false as soon as any of the eight directional stands has more than 1000 seats of
     * headroom. North at 33999 gives 34999 < 35000, so it is not at maximum, while north at 34000
     * counts as full. VIP stands fall through every branch and are ignored, and an empty list
     * yields true.
     */
    private boolean capacityReachedMaximum() {
        for (Tribune tribune : tribunes) {
            if (tribune.getType() == TribuneType.EAST) {
                if (tribune.getCapacity() + 1000 < MAX_EAST_CAPACITY)
                    return false;
            } else if (tribune.getType() == TribuneType.WEST) {
                if (tribune.getCapacity() + 1000 < MAX_WEST_CAPACITY)
                    return false;
            } else if (tribune.getType() == TribuneType.NORTH) {
                if (tribune.getCapacity() + 1000 < MAX_NORTH_CAPACITY)
                    return false;
            } else if (tribune.getType() == TribuneType.SOUTH) {
                if (tribune.getCapacity() + 1000 < MAX_SOUTH_CAPACITY)
                    return false;
            } else if (tribune.getType() == TribuneType.NORTH_EAST) {
                if (tribune.getCapacity() + 1000 < MAX_NORTH_EAST_CAPACITY)
                    return false;
            } else if (tribune.getType() == TribuneType.NORTH_WEST) {
                if (tribune.getCapacity() + 1000 < MAX_NORTH_WEST_CAPACITY)
                    return false;
            } else if (tribune.getType() == TribuneType.SOUTH_EAST) {
                if (tribune.getCapacity() + 1000 < MAX_SOUTH_EAST_CAPACITY)
                    return false;
            } else if (tribune.getType() == TribuneType.SOUTH_WEST) {
                if (tribune.getCapacity() + 1000 < MAX_SOUTH_WEST_CAPACITY)
                    return false;
            }
        }
        return true;
    }

    private void checkTribunes(Time time, Inbox inbox, Context c) {
        int chance;
        //Check tribune's maintenance
        for (Tribune tribune : tribunes) {
            // Closed stands count down one day per call and reopen when the counter hits zero; a
            // stand closed later in this same call is not decremented until the next day.
            if (!tribune.isAvailable()) {
                tribune.setDaysToAvailable((byte) (tribune.getDaysToAvailable() - 1));
                if (tribune.getDaysToAvailable() == 0) {
                    tribune.setAvailable(true);
                }
            }
        }

        //Check if accident happened due to lack of maintenance staff
        Random rand;
        // Example: at 32000 seats the requirement is 8. With 2 maintenance staff the shortfall of
        // 6 exceeds 5, giving a 1-in-25 daily chance of an accident, while 4 staff give 1 in 250.
        // Meeting the requirement skips the draw entirely.
        if (maintenanceEmployees < calculateNumberOfMaintenanceEmployees()) {
            if (maintenanceEmployees == 0 || calculateNumberOfMaintenanceEmployees() - maintenanceEmployees > 5)
                chance = 25;
            else
                chance = 250;
            rand = new Random();
            if (rand.nextInt(chance) == 0) {
                // Any stand in the list can be picked, including VIP or one already closed, whose
                // countdown is then overwritten with the new closure of 10, 20, 30, 40 or 50 days.
                Tribune tribune = tribunes.get(rand.nextInt(tribunes.size()));
                tribune.setAvailable(false);
                tribune.setDaysToAvailable((byte) ((rand.nextInt(5) + 1) * 10));
                try {
                    // The stand's display name comes from a string resource whose identifier is
                    // the enum name in lower case; the English locale keeps that lower-casing
                    // independent of the device language. The catch keeps a failed lookup from
                    // aborting the day, but then no inbox message is added.
                    inbox.addMessage(MessageHelper.buildTribuneClosedDueToMaintenance(time.getCurrentDateString(),
                            c.getString(c.getResources().getIdentifier(tribune.getType().toString()
                                    .toLowerCase(new Locale("en")), "string", c.getPackageName())),
                            tribune.getDaysToAvailable()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Two staff below 5000 seats, otherwise one per full 5000 plus two: 5000 seats give 3, 32000
     * give 8.
     */
    private int calculateNumberOfMaintenanceEmployees() {
        int capacity = getCapacity();

        if (capacity < 5000)
            return 2;
        else
            return (capacity / 5000 + 2);
    }

    /**
     * No tour staff below 15000 seats; from there one per full 5000, so 15000 seats give 3 and
     * 32000 give 6.
     */
    private int calculateNumberOfToursEmployees() {
        int capacity = getCapacity();
        if (capacity < 15000)
            return 0;
        else
            return (capacity / 5000);
    }

    /**
     * One security employee per full 1000 seats, so zero below 1000.
     */
    private int calculateNumberOfSecurityEmployees() {
        return getCapacity() / 1000;
    }

    /**
     * Two below 2500 seats, otherwise one per full 2500 plus two: 32000 seats give 14.
     */
    private int calculateNumberOfGastronomyEmployees() {
        int capacity = getCapacity();
        if (capacity < 2500)
            return 2;
        else
            return (capacity / 2500 + 2);
    }

    /**
     * Same curve as maintenance but capped at 10, which is reached at 40000 seats.
     */
    private int calculateNumberOfShopEmployees() {
        int capacity = getCapacity();
        if (capacity < 5000)
            return 2;
        else
            return Math.min(10, (capacity / 5000 + 2));
    }

    /**
     * Returned negated as an expense. Home games cost a four-hundredth of capacity with a floor of
     * 10, and away games a two-hundredth with a floor of 20. At 32000 seats that is -80 home and
     * -160 away; at 2000 seats it is -10 home.
     */
    public int calculateMatchOrganizationCost(boolean weAreHome) {
        int cost;
        int capacity = getCapacity();

        if (weAreHome)
            cost = Math.max((capacity) / 400, 10);
        else
            cost = Math.max((capacity) / 200, 20);
        return cost * -1;
    }

    /**
     * Each product is computed as an int, then added to a long. With default salaries and the
     * counts derived for 32000 seats (8, 14, 32, 6, 8), the total is 24 + 28 + 32 + 24 + 16 = 124.
     */
    public long getMonthlyStaffCost() {
        long cost = 0;

        cost += maintenanceEmployees * maintenanceEmployeeSalary;
        cost += gastronomyEmployees * gastronomyEmployeeSalary;
        cost += securityEmployees * securityEmployeeSalary;
        cost += toursEmployees * toursEmployeeSalary;
        cost += shopEmployees * shopEmployeeSalary;

        return cost;
    }

    /**
     * Weights seats by category from getCapacity(int): 5 per category 0 seat, 3 per category 1
     * seat and 1 per category 2 seat, then truncates the sum divided by 1000. VIP seats and stands
     * under upgrade add nothing. Example: 3000, 10000 and 6000 seats give 15000 + 30000 + 6000 =
     * 51000, so 51.
     */
    public long getMonthlyMaintenanceCost() {
        long cost = 0;

        cost += getCapacity(0) * 5;
        cost += getCapacity(1) * 3;
        cost += getCapacity(2) * 1;
        return cost / 1000;
    }

    public long getToursRevenue(Supporters supporters) {
        long revenue = 0;

        // Tours earn only with at least one tour employee and at least 10000 seats.
        if (toursEmployees > 0) {
            if (getCapacity() >= 10000) {
                Random rand = new Random();
                // The price factor starts at 3, falls 0.1 per price unit and is clamped at zero
                // from price 30 upward.
                float tourPriceFactor = (float) ((float) tourPrice * -0.1 + 3);
                if (tourPriceFactor < 0) tourPriceFactor = 0;
                // Confidence 0 to 100 maps to a factor of 0.5 to 1.5.
                float satisfactionFactor = (float) ((float) supporters.getConfidence() / 100 + 0.5);
                // getCapacity()/25000 is integer division, so the factor steps: 0.6 below 25000
                // seats, 1.6 from 25000 to 49999.
                float stadiumPopularityFactor = ((getCapacity() / 25000) + (float) 0.6);
                // Half a point per employee plus 0.5, capped at 4 from seven employees.
                float employeesFactor = ((float) ((float) toursEmployees * 0.5) + (float) 0.5);
                if (employeesFactor > 4) employeesFactor = 4;
                // Example with defaults: price 5 gives 2.5, confidence 50 gives 1.0, 32000 seats
                // give 1.6 and six employees give 3.5. A roll of 500 yields 500*2.5*1.0*1.6*3.5 =
                // 7000; times price 5 that is 35000, divided by 1000 gives 35.
                revenue = (long) (tourPrice * ((rand.nextInt(200) + 400) * tourPriceFactor * satisfactionFactor * stadiumPopularityFactor * employeesFactor) / 1000);
            }
        }
        return revenue;
    }

    public long getShopRevenue(Supporters supporters) {
        long revenue = 0;

        // The shop count only decides whether revenue is earned. The amount is a roll of 400 to
        // 599, scaled by confidence/100 + 1.2, times 10, divided by 1000. A roll of 500 at
        // confidence 50 gives 500*1.7*10/1000 = 8.5, truncated to 8.
        if (shopEmployees > 0) {
            Random rand = new Random();
            float supportersFactor = (float) supporters.getConfidence() / 100;
            float employeesFactor = (float) ((float) shopEmployees * 0.33);
            if (employeesFactor > 4) employeesFactor = 4;
            revenue = (long) ((rand.nextInt(200) + 400) * (float) (supportersFactor + 1.2) * 10 / 1000);
        }
        return revenue;
    }

    /**
     * Sums every stand without an upgrade in progress, VIP and temporarily closed stands included.
     * A stand being upgraded counts as zero seats, so staff requirements and costs drop while it
     * is rebuilt.
     */
    public int getCapacity() {
        int capacity = 0;
        for (Tribune tribune : tribunes) {
            if (tribune.getUpgrade() == null)
                capacity += tribune.getCapacity();
        }
        return capacity;
    }

    /**
     * Category 0 is 30% of north and south, category 1 is the other 70% plus the four corners, and
     * category 2 is east and west; VIP is in none. A 10000-seat north stand splits 3000/7000. The
     * compound += truncates the running sum after each addition. All eight directional stands must
     * be present, since getTribune returns null otherwise. An index outside 0 to 2 throws.
     */
    public int getCapacity(int categoryType) {
        int capacities[] = {0, 0, 0};

        if (getTribune(TribuneType.SOUTH).getUpgrade() == null) {
            capacities[0] += getTribune(TribuneType.SOUTH).getCapacity() * 0.3;
            capacities[1] += getTribune(TribuneType.SOUTH).getCapacity() - (int) (getTribune(TribuneType.SOUTH).getCapacity() * 0.3);
        }
        if (getTribune(TribuneType.NORTH).getUpgrade() == null) {
            capacities[0] += getTribune(TribuneType.NORTH).getCapacity() * 0.3;
            capacities[1] += getTribune(TribuneType.NORTH).getCapacity() - (int) (getTribune(TribuneType.NORTH).getCapacity() * 0.3);
        }
        if (getTribune(TribuneType.SOUTH_WEST).getUpgrade() == null) {
            capacities[1] += getTribune(TribuneType.SOUTH_WEST).getCapacity();
        }
        if (getTribune(TribuneType.SOUTH_EAST).getUpgrade() == null)
            capacities[1] += getTribune(TribuneType.SOUTH_EAST).getCapacity();
        if (getTribune(TribuneType.NORTH_WEST).getUpgrade() == null)
            capacities[1] += getTribune(TribuneType.NORTH_WEST).getCapacity();
        if (getTribune(TribuneType.NORTH_EAST).getUpgrade() == null)
            capacities[1] += getTribune(TribuneType.NORTH_EAST).getCapacity();
        if (getTribune(TribuneType.WEST).getUpgrade() == null)
            capacities[2] += getTribune(TribuneType.WEST).getCapacity();
        if (getTribune(TribuneType.EAST).getUpgrade() == null)
            capacities[2] += getTribune(TribuneType.EAST).getCapacity();

        return capacities[categoryType];
    }

    /**
     * Linear search returning the first stand of that type, or null when none exists.
     */
    public Tribune getTribune(TribuneType type) {
        for (Tribune tribune : tribunes)
            if (tribune.getType() == type) return tribune;
        return null;
    }

    /**
     * The full cost is booked at once as a negative finance item dated today, but the seats arrive
     * only when checkTribuneUpgrades reaches the end date. Setting the upgrade removes the stand's
     * current seats from getCapacity until then. Example: 6000 extra seats take 4 months and cost
     * 17000.
     */
    public void startUpgrading(Time time, Finances finances, Tribune tribune, int additionalSeats) {
        GregorianCalendar endDate = time.getCalendar(time.getCalendar());
        endDate.add(Calendar.MONTH, calculateUpgradeTime(additionalSeats));
        finances.add(new FinanceItem(time.getCurrentDateString(), -calculateUpgradeCost(additionalSeats), "upgradeTribune"));
        tribune.setUpgrade(new TribuneUpgrade(additionalSeats, time.getDateString(endDate)));
    }

    /**
     * Three months plus one per full 4000 seats: 3999 seats give 3, 8000 give 5.
     */
    public int calculateUpgradeTime(int seats) {
        return 3 + (seats / 4000);
    }

    /**
     * Fixed 5000 plus 2 per seat: 10000 seats cost 25000.
     */
    public long calculateUpgradeCost(int seats) {
        return 5000 + seats * 2;
    }

    /**
     * Positive counterpart of calculateMatchOrganizationCost that takes capacity as an argument;
     * its away floor is 25 rather than 20.
     */
    public int getMatchOrganisationCost(boolean weAreHome, int capacity) {
        if (weAreHome)
            return Math.max(capacity / 400, 10);
        else
            return Math.max(capacity / 200, 25);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, so changes made through it affect every capacity, cost and staffing
     * calculation.
     */
    public List<Tribune> getTribunes() {
        return tribunes;
    }

    public void setTribunes(List<Tribune> tribunes) {
        this.tribunes = tribunes;
    }

    public TicketPrices getTicketPrices() {
        return ticketPrices;
    }

    public void setTicketPrices(TicketPrices ticketPrices) {
        this.ticketPrices = ticketPrices;
    }

    public int getShopEmployees() {
        return shopEmployees;
    }

    public void setShopEmployees(int shopEmployees) {
        this.shopEmployees = shopEmployees;
    }

    public int getGastronomyEmployees() {
        return gastronomyEmployees;
    }

    public void setGastronomyEmployees(int gastronomyEmployees) {
        this.gastronomyEmployees = gastronomyEmployees;
    }

    public int getSecurityEmployees() {
        return securityEmployees;
    }

    public void setSecurityEmployees(int securityEmployees) {
        this.securityEmployees = securityEmployees;
    }

    public int getToursEmployees() {
        return toursEmployees;
    }

    public void setToursEmployees(int toursEmployees) {
        this.toursEmployees = toursEmployees;
    }

    public int getMaintenanceEmployees() {
        return maintenanceEmployees;
    }

    public void setMaintenanceEmployees(int maintenanceEmployees) {
        this.maintenanceEmployees = maintenanceEmployees;
    }

    public int getShopEmployeeSalary() {
        return shopEmployeeSalary;
    }

    public void setShopEmployeeSalary(int shopEmployeeSalary) {
        this.shopEmployeeSalary = shopEmployeeSalary;
    }

    public int getGastronomyEmployeeSalary() {
        return gastronomyEmployeeSalary;
    }

    public void setGastronomyEmployeeSalary(int gastronomyEmployeeSalary) {
        this.gastronomyEmployeeSalary = gastronomyEmployeeSalary;
    }

    public int getSecurityEmployeeSalary() {
        return securityEmployeeSalary;
    }

    public void setSecurityEmployeeSalary(int securityEmployeeSalary) {
        this.securityEmployeeSalary = securityEmployeeSalary;
    }

    public int getToursEmployeeSalary() {
        return toursEmployeeSalary;
    }

    public void setToursEmployeeSalary(int toursEmployeeSalary) {
        this.toursEmployeeSalary = toursEmployeeSalary;
    }

    public int getMaintenanceEmployeeSalary() {
        return maintenanceEmployeeSalary;
    }

    public void setMaintenanceEmployeeSalary(int maintenanceEmployeeSalary) {
        this.maintenanceEmployeeSalary = maintenanceEmployeeSalary;
    }

    public int getTourPrice() {
        return tourPrice;
    }

    public void setTourPrice(int tourPrice) {
        this.tourPrice = tourPrice;
    }

    public int getTrainingFields() {
        return trainingFields;
    }

    public void setTrainingFields(int trainingFields) {
        this.trainingFields = trainingFields;
    }


}
