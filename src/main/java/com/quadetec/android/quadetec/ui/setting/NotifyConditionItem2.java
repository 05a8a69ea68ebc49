package com.quadetec.android.quadetec.ui.setting;

/**
 * One watch-list alert condition from the cloud portfolio file (PortfolioSyncTask): commodity id,
 * gain, stop and unusual values as text, and the action.
 */
class NotifyConditionItem2 {
	final PortfolioSyncTask owner;
	private final String id, gain, stop, unusual;
	private final int action;

	NotifyConditionItem2(PortfolioSyncTask owner, String id, String gain, String stop, String unusual, int action) {
		this.owner = owner;
		this.id = id;
		this.gain = gain;
		this.stop = stop;
		this.unusual = unusual;
		this.action = action;
	}

	String getId() { return id; }
	String getGain() { return gain; }
	String getStop() { return stop; }
	String getUnusual() { return unusual; }
	int getAction() { return action; }
}
