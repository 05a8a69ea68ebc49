package com.quadetec.android.quadetec.data.portfolio;

/**
 * Status of an action plan, with fixed numeric codes.
 */
public enum ActionKind {
	// 0=pending, 1=active, 2=close, 3=stop, 4=expired, 5=cancelled, 999=default
	Pending, Active, Closed, Stopped, Expired, Cancelled, DEFAULT,

	;

	/** The stock-management screens name the same codes 0 to 5 as broker accounts A to F. */
	public static final ActionKind A = Pending, B = Active, C = Closed, D = Stopped, E = Expired, F = Cancelled;

	/**
	 * Codes are explicit, not based on ordinal, so the constants can be reordered without changing
	 * stored values; DEFAULT maps to 999.
	 */
	public int toCode() {
		switch (this) {
		case Pending:
			return 0;
		case Active:
			return 1;
		case Closed:
			return 2;
		case Stopped:
			return 3;
		case Expired:
			return 4;
		case Cancelled:
			return 5;
		case DEFAULT:
			return 999;
		default:
			// Cannot be reached while every constant has a case; a new constant with no case here
			// gets -1.
			return -1;
		}
	}

}
