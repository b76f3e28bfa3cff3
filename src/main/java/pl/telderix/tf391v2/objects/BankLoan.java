package pl.telderix.tf391v2.objects;

import java.io.Serializable;

/**
 * Holds a loan's terms as given. Nothing here changes them over time.
 */
public class BankLoan implements Serializable
{

	private static final long serialVersionUID = -3320255769748031587L;

	long loanAmount; //amount of the loan
	/**
	 * This is a byte, so at most 127 months can be held.
	 */
	byte monthsToEnd; // how many months are left to pay off the loan
	int monthlyFee; // monthly fee
	String date; //date of the loan inception

	public BankLoan(long loanAmount, byte monthsToEnd, int monthlyFee, String date)
	{
		this.loanAmount = loanAmount;
		this.monthsToEnd = monthsToEnd;
		this.monthlyFee = monthlyFee;
		this.date = date;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public byte getMonthsToEnd()
	{
		return monthsToEnd;
	}

	public void setMonthsToEnd(byte monthsToEnd)
	{
		this.monthsToEnd = monthsToEnd;
	}

	public int getMonthlyFee()
	{
		return monthlyFee;
	}

	public void setMonthlyFee(int monthlyFee)
	{
		this.monthlyFee = monthlyFee;
	}

	public long getLoanAmount()
	{
		return loanAmount;
	}

	public void setLoanAmount(long loanAmount)
	{
		this.loanAmount = loanAmount;
	}

}
