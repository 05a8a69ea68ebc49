/*
 * Holds one report's header, its entry count and its ReportDetail entries; TradeReportHandler
 * fills it.
 */
package com.quadetec.android.quadetec.data.order;

import java.util.Iterator;
import java.util.List;

public class ReportGroup {

	String code;
	String label;
	int count;
	List items;
	ReportDetail current;

	/**
	 * Scans linearly and returns the first entry whose kind matches, or null when none does.
	 */
	public ReportDetail findItem(int typeCode) {
		for (Iterator iterator = this.items.iterator(); iterator
				.hasNext();) {
			ReportDetail item = (ReportDetail) iterator.next();
			if (item.kind == typeCode) {
				return item;
			}
		}
		return null;
	}

	public String getCode() {
		return this.code;
	}

	public String getLabel() {
		return this.label;
	}

	/**
	 * On the JIHSUN path this count leaves out the default entry, so items holds count + 1
	 * entries.
	 */
	public int getCount() {
		return this.count;
	}

	public List getItems() {
		return this.items;
	}
}
