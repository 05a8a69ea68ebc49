/*
 * Orders BrokerRecord issuers by the decimal text of their broker IDs, descending as strings, so
 * ID 9 comes before 10; IssuerFilter.getIssuers sorts its issuer list with it.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.stock.BrokerRecord;

import java.util.Comparator;

class IssuerComparator implements Comparator {

	final IssuerFilter filter;

	IssuerComparator(IssuerFilter filter) {
		this.filter = filter;
	}

	public int compare(Object item1, Object item2) {
		return compareIssuers( (BrokerRecord) item1, (BrokerRecord) item2);
	}

	public int compareIssuers(BrokerRecord issuer1, BrokerRecord issuer2) {
		String id1 = String.valueOf(issuer1.getBrokerId());
		String id2 = String.valueOf(issuer2.getBrokerId());
		return id2.compareTo(id1);
	}

}
