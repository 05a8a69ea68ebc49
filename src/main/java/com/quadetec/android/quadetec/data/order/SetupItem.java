/*
 * One broker setup entry. level starts at 3 until a reply or the file sets it.
 */
package com.quadetec.android.quadetec.data.order;

public class SetupItem {
	public int brokerId;
	public String brokerName;
	public int brokerType;
	public int brokerState;
	public int level = 3;

	public SetupItem() {
	}
}
