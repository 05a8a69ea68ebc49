/*
 * Enumerates twenty action types in four lettered groups and gives each one a numeric code through
 * getCode.
 */
package com.quadetec.android.quadetec.data.portfolio;

public enum ActionType {
	AA,
	AB,
	AC,
	AD,
	AE,
	AF,
	
	BA,
	BB,
	BC,
	BD,
	BE,
	BF,
	BG,
	
	CA,
	CB,
	CC,
	CD,
	CE,
	
	DA,
	DB;
	
	/**
	 * The tens digit is the letter group (A=1 through D=4) and the units digit is the position
	 * within that group, so BC gives 22; a constant with no case returns -1.
	 */
	public int getCode(){
		int code = -1;
		switch (this) {
		case AA: code = 10; break;
		case AB: code = 11; break;
		case AC: code = 12; break;
		case AD: code = 13; break;
		case AE: code = 14; break;
		case AF: code = 15; break;

		case BA: code = 20; break;
		case BB: code = 21; break;
		case BC: code = 22; break;
		case BD: code = 23; break;
		case BE: code = 24; break;
		case BF: code = 25; break;
		case BG: code = 26; break;

		case CA: code = 30; break;
		case CB: code = 31; break;
		case CC: code = 32; break;
		case CD: code = 33; break;
		case CE: code = 34; break;

		case DA: code = 40; break;
		case DB: code = 41; break;
		}
		return  code;
	}
}
