/*
 * Holds one parsed screener entry: the raw key, its kind group, a display label and a condition
 * string, with label and condition empty until set.
 */
package com.quadetec.android.quadetec.data.alert;

public class ScreenerItem {
	int kind;
	String token;
	String label = "";
	String condition = "";
	
	public int getKind() {
		return kind;
	}
	public void setKind(int kind) {
		this.kind = kind;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	
	
}
