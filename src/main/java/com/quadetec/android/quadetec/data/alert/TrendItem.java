/*
 * One of the six slots that TrendDao.getTrendItems builds; settings stays null unless the slot was
 * built in DIY mode.
 */
package com.quadetec.android.quadetec.data.alert;

public class TrendItem {
	int index;
	String name; 
	int period;
	TrendModuleSettings settings;
	public TrendModuleSettings getSettings() {
		return settings;
	}
	public void setSettings(TrendModuleSettings settings) {
		this.settings = settings;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	 
	public int getPeriod() {
		return period;
	}
	public void setPeriod(int period) {
		this.period = period;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	 
	
}
