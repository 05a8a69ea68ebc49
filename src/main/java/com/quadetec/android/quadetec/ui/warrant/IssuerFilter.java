/*
 * Collects the distinct issuers of the warrants in WarrantList and turns an issuer choice into a
 * sorted list of warrant positions. loadIssuers must run first. getIssuers sorts that list in
 * place and returns it, and filterByIssuer picks an issuer by its position in the current order,
 * so keys should come from the list as it was last sorted. The chosen positions are then ordered
 * by WarrantIndexComparator.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.stock.BrokerRecord;
import com.quadetec.android.quadetec.data.warrant.WarrantList;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class IssuerFilter {

	private int sortMode = 0;
	private boolean unfiltered = true;
	private ArrayList issuers = new ArrayList();
	private ArrayList filtered = new ArrayList();

	public int issuerCount() {
		return issuers.size();
	}

	public ArrayList getIssuers() {
		Collections.sort(issuers, new IssuerComparator(this));
		return issuers;
	}

	public void loadIssuers() {
		issuers.clear();
		if (WarrantList.getList().size() > 0) {
			Iterator iter = WarrantList.getList().iterator();
			while (iter.hasNext()) {
				WarrantQuote quote = (WarrantQuote) iter.next();
				// Null categories are skipped, and repeats, judged by equals, are added only once.
				if ((issuers.contains(quote.getCategory()) == false) && (quote.getCategory() != null))
					issuers.add(quote.getCategory());
			}
		}
	}

	public void filterByIssuer(int key) {
		filtered.clear();
		sortMode = key;
		if (WarrantList.getList().size() > 0) {
			// Key 0 keeps every position; key n matches issuer n - 1 by broker name, and a key
			// past the end leaves the result empty.
			if (key == 0) {
				for (int i = 0; i < WarrantList.getList().size(); i++)
					filtered.add(i);
			}
			else {
				if ((key - 1) < issuers.size()) {
					unfiltered = false;
					int i = 0;
					Iterator iter = WarrantList.getList().iterator();
					while (iter.hasNext()) {
						WarrantQuote quote = (WarrantQuote) iter.next();
						if (quote.getCategory() != null) {
							if (quote.getCategory().getBrokerName().compareTo(((BrokerRecord)issuers.get(key - 1)).getBrokerName()) == 0)
								filtered.add(i);
						}
						i++;
					}
				}
			}
			Collections.sort(filtered,new WarrantIndexComparator(this));
		}
	}

	public ArrayList getFilteredIndices() {
		return (filtered.size() > 0) ? filtered : new ArrayList();
	}

	public void setSortMode(int mode) {
		sortMode = mode;
	}

}
