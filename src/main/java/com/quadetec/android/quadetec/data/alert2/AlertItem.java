/*
 * One alert entry built by PushAlertParser or SecuritiesAlertParser, holding an alert id, security
 * index, type code, two float limits and a state. All are set once in the package-private
 * constructor, and only the first three have getters.
 */
package com.quadetec.android.quadetec.data.alert2;

public class AlertItem
{
	private int alertId;
	private int securityIndex;
	private int typeCode;
	private float upperLimit;
	private float lowerLimit;
	private AlertState state;

	AlertItem(int alertId, int securityIndex, int typeCode,
			float upperLimit, float lowerLimit, AlertState state)
	{
		this.alertId = alertId;
		this.securityIndex = securityIndex;
		this.typeCode = typeCode;
		this.upperLimit = upperLimit;
		this.lowerLimit = lowerLimit;
		this.state = state;
	}
	public int getAlertId() {
		return alertId;
	}
	public int getSecurityIndex() {
		return securityIndex;
	}
	public int getTypeCode() {
		return typeCode;
	}
}
