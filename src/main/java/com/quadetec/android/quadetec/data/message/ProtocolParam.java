/*
 * Maps protocol parameters to the fixed numbers written into packets and compared against incoming
 * account codes. Three of the parameters share the value 2.
 */
package com.quadetec.android.quadetec.data.message;

public enum ProtocolParam {
	PDAItemId,
	QryMsgType,
	QryMsg_DayCount,
	QueryDays,
	QuadeTec,ConsultancyAsia;
	/**
	 * Every constant has a case here, so the 0 default is never reached.
	 */
	public static int getCode(ProtocolParam query) {
		switch (query) {
		case PDAItemId: return 1;
		case QryMsgType:
		case QryMsg_DayCount:
		case QueryDays: return 2;
		case QuadeTec: return 99;//The PlatformID for Quadetec
		case ConsultancyAsia: return 31; //The PlatformID for ConsultancyAsia
		default: return 0; 
		}
	}
	
}
