/*
 * Tracks a club's account balance, its ledger of finance items and its open bank loans. When the
 * game calendar's day of month is 1, nextDay books the monthly costs and incomes and then the loan
 * instalments. Every booking passes through add, which moves the balance and folds entries sharing
 * a description and month into one.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Finances implements Serializable {

	private static final long serialVersionUID = -5841494459099416865L;
	
	List<FinanceItem> financeItems = new ArrayList<FinanceItem>();
	List<BankLoan> bankLoans = new ArrayList<BankLoan>();
	long accountBalance;

	public Finances(Team team) {
		// The starting balance is the team budget; the ledger and loan list begin empty.
		this.accountBalance = team.getBudget();
	}

	public void nextDay(Time time, Supporters supporters, Youth youth, ClubStaff staff, Stadium stadium, Sponsorships sponsorships, Transfers transfers, Team team) {
		if(time.getCalendar().get(Calendar.DAY_OF_MONTH) == 1) {
			this.makeMonthlyFinances(time, supporters, youth, staff, stadium, sponsorships, transfers, team);
			this.payInstalments(time);
		}
	}

	public void makeMonthlyFinances(Time time, Supporters supporters, Youth youth, ClubStaff staff, Stadium stadium, Sponsorships sponsorships, Transfers transfers, Team team) {
		// Costs are booked as negative sums and incomes as positive; each call to add also moves
		// the balance.
		this.add(new FinanceItem(time.getCurrentDateString(), -youth.getMonthlyCost(), "youthTraining"));
		this.add(new FinanceItem(time.getCurrentDateString(), -staff.getScouting().getMonthlyCost(), "scouting"));
		long staffCosts = staff.getMonthlyCost() + stadium.getMonthlyStaffCost();
		this.add(new FinanceItem(time.getCurrentDateString(), -staffCosts, "clubStaff"));
		this.add(new FinanceItem(time.getCurrentDateString(), -stadium.getMonthlyMaintenanceCost(), "stadiumMaintenance"));
		this.add(new FinanceItem(time.getCurrentDateString(), stadium.getShopRevenue(supporters), "shopRevenue"));
		long toursRevenue = stadium.getToursRevenue(supporters);
		// Tour revenue is booked only when positive, while the other lines are booked even at
		// zero.
		if(toursRevenue > 0){
			this.add(new FinanceItem(time.getCurrentDateString(), toursRevenue, "toursRevenue"));
		}
		this.add(new FinanceItem(time.getCurrentDateString(), -this.getSalaries(team, youth, transfers), "playerSalaries"));
		this.add(new FinanceItem(time.getCurrentDateString(), sponsorships.getMonthlyIncome(), "sponsorships"));
	}

	public int calculateInstalment(int monthsToEnd, long loanAmount) {
		// Interest is the term rate times the amount, spread evenly and truncated: 120000 over 12
		// months gives (0.1*120000+120000)/12 = 11000; terms other than 6, 12, 24 or 36 carry no
		// interest, and monthsToEnd is narrowed to a byte for the rate lookup.
		return (int)((this.getLoanRate((byte)monthsToEnd)*loanAmount + loanAmount)/(double)monthsToEnd);
	}

	private void payInstalments(Time time) {
		List<BankLoan> bankLoansToRemove = new ArrayList<BankLoan>();
		long money = 0;
		// Loans that reach zero are gathered and removed after the loop, since removing from the
		// list while iterating it would throw ConcurrentModificationException.
		for(BankLoan bankLoan : this.bankLoans) {
			money += bankLoan.getMonthlyFee();
			bankLoan.setMonthsToEnd((byte)(bankLoan.getMonthsToEnd()-1));
			if(bankLoan.getMonthsToEnd() == 0) {
				bankLoansToRemove.add(bankLoan);
			}
		}
		// A loanRepayment entry is booked every month, with sum zero when there are no loans.
		this.add(new FinanceItem(time.getCurrentDateString(), -money, "loanRepayment"));
		for(BankLoan bankLoan : bankLoansToRemove) {
			this.bankLoans.remove(bankLoan);
		}
	}

	public void makeBankLoan(Time time, BankLoan bankLoan) {
		this.add(new FinanceItem(time.getCurrentDateString(), bankLoan.getLoanAmount(), "bankLoan"));
		this.bankLoans.add(bankLoan);
	}
	public void add(FinanceItem financeItem) {
		this.accountBalance += financeItem.getSum(1);
		//check if there is similar item this month
		for(FinanceItem item : this.financeItems) {
			if(item.getDescriptionId().equals(financeItem.getDescriptionId())) {
				// Months are matched on the first seven characters of each date, so both dates
				// need at least seven characters; a match folds the sum into the earlier item and
				// the new object is dropped.
				if(item.getDate().substring(0, 7).equals(financeItem.getDate().substring(0, 7))) {
					item.setSum(item.getSum(1) + financeItem.getSum(1));
					return;
				}
			}
		}
		
		this.financeItems.add(financeItem);
	}

	private long getSalaries(Team team, Youth youth, Transfers transfers) {
		long cost = 0;
		for(Player player : team.getPlayers()) {
			// A loaned player's salary comes from the loan contract instead of the player's own
			// contract; youth players without a contract cost nothing.
			if(transfers.isOnLoan(player)) {
				cost += transfers.getLoanContract(player).getMonthSalary(1);
			} else {
				cost += player.getCurrentContract().getMonthSalary(1);
			}
		}
		for(YouthTeam youthTeam : youth.getYouthTeams()) {
			for(YouthPlayer player : youthTeam.getYouthPlayers()) {
				if(player.getCurrentContract() != null) {
					cost += player.getCurrentContract().getMonthSalary(1);
				}
			}
		}
		return cost;
	}

	public ArrayList<FinanceItem> getMonthlyFinanceItems(String date) {
		ArrayList<FinanceItem> items = new ArrayList<FinanceItem>();
		for(FinanceItem item : this.financeItems) {
			if(item.getDate().substring(0, 7).equals(date.substring(0, 7))) {
				items.add(item);
			}
		}
		return items;
	}

	public long getAccountBalance(double multiplier) {
		// The cast truncates toward zero, so balance 1001 at multiplier 0.5 gives 500.
		return (long)(accountBalance * multiplier);
	}
	public long getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(long accountBalance) {
		this.accountBalance = accountBalance;
	}
	public List<FinanceItem> getFinanceItems() {
		return financeItems;
	}
	public void setFinanceItems(List<FinanceItem> financeItems) {
		this.financeItems = financeItems;
	}
	public List<BankLoan> getBankLoans() {
		return bankLoans;
	}
	public void setBankLoans(List<BankLoan> bankLoans) {
		this.bankLoans = bankLoans;
	}
	public double getLoanRate(byte instalments) {
		if(instalments == 6) {
			return 0.05;
		} else if(instalments == 12) {
			return 0.1;
		} else if(instalments == 24) {
			return 0.15;
		} else if(instalments == 36) {
			return 0.25;
		}
		return 0.0;
	}
}
