package com.quadetec.android.quadetec.ui.Candlestick;

/**
 * One row of AdvancedConditionActivity.conditions: the ScreenerCriteria ordinal, whether it is on,
 * and for numeric criteria the chosen bounds (Integer.MAX_VALUE means no bound, written as "N").
 */
class AdvancedCondition {

	final AdvancedConditionActivity activity;
	private int type;
	private boolean enabled;
	private int min;
	private int max;

	AdvancedCondition(AdvancedConditionActivity activity) {
		this.activity = activity;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}
}
