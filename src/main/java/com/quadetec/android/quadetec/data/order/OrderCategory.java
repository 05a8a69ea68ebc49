/*
 * Maps order categories from numeric codes and from localized display strings.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

public enum OrderCategory {
	AUTO_TRADE, NEW, CLOSE_POSITION, DAY_TRADE;

	/**
	 * Codes do not follow declaration order: 0 is NEW, while AUTO_TRADE, declared first, is 3;
	 * unknown codes give null.
	 */
	public static OrderCategory fromValue(int i) {
		OrderCategory rt = null;
		switch (i) {
		case 0:
			rt = NEW;
			break;
		case 1:
			rt = CLOSE_POSITION;
			break;
		case 2:
			rt = DAY_TRADE;
			break;
		case 3:
			rt = AUTO_TRADE;
		}
		return rt;
	}

	/**
	 * Matches only the exact resource strings of the current activity, so it needs a current
	 * activity; any other text returns null, and a null localName throws.
	 */
	public static OrderCategory fromLocalName(String localName) {
		OrderCategory category = null;
		if (localName.equals(Quadetec.getCurrentActivity().getResources()
				.getString(ResourceIds2.auto))) {
			category = AUTO_TRADE;
		} else if (localName.equals(Quadetec.getCurrentActivity()
				.getResources()
				.getString(ResourceIds2.NEW_POSITION))) {
			category = NEW;
		} else if (localName.equals(Quadetec.getCurrentActivity()
				.getResources()
				.getString(ResourceIds2.CLOSE_POSITION))) {
			category = CLOSE_POSITION;
		} else if (localName.equals(Quadetec.getCurrentActivity()
				.getResources()
				.getString(ResourceIds2.loan_offset))) {
			category = DAY_TRADE;
		}
		return category;
	}
}
