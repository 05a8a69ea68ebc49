/*
 * Per-sn result of TrackManager.buildSummaries: counts holds the row counts for datetype 0, 1 and
 * 2, and small is true when sn is below 100.
 */
package com.quadetec.android.quadetec.data.equationscreener;

public class TrackSummary {
	final TrackManager owner;
	int sn;
	boolean small;
	int[] counts;
	
	public TrackSummary(TrackManager owner) {
		this.owner = owner;
	}
	
	public int getSn() {
		return sn;
	}
	
	public void setSn(int sn) {
		this.sn = sn;
	}
	
	public int[] getCounts() {
		return counts;
	}
	
	public void setCounts(int[] counts) {
		this.counts = counts;
	}
	
	public boolean isSmall() {
		return small;
	}
	
	public void setSmall(boolean small) {
		this.small = small;
	}
}
