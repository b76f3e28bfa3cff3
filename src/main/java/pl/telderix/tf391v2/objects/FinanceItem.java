/*
 * Holds one dated ledger entry with a signed sum and a description key, which Finances merges by
 * key and month.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

public class FinanceItem implements Serializable {

	private static final long serialVersionUID = -1788368200664743896L;
	
	private String date;
	private long sum;
	private String descriptionId;

	public FinanceItem(String date, long sum, String descriptionId) {
		super();
		this.date = date;
		this.sum = sum;
		this.descriptionId = descriptionId;
	}

	/**
	 * The cast truncates toward zero: sum -1001 with multiplier 0.5 gives -500.
	 */
	public long getSum(double multiplier) {
		return (long)(sum * multiplier);
	}
	
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public long getSum() {
		return sum;
	}

	public void setSum(long sum) {
		this.sum = sum;
	}

	public String getDescriptionId() {
		return descriptionId;
	}

	public void setDescriptionId(String descriptionId) {
		this.descriptionId = descriptionId;
	}
}
