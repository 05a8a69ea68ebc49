/*
 * Holds the quote records returned for one broker branch and one portfolio entry. load stores the
 * branch, entry and sort and clears the count only when one of them changed. It then queues a
 * refresh for the entry and sends a bTA 37 request built by BrokerQuoteRequest.
 * BrokerQuoteReceiver fills the branch code and name, the static days and price, and the records.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.List;

public class BrokerQuoteData extends TradeFieldListBase {
	static int sortOrder;
	static int days;
	static double price;

	public static int getSortOrder() {
		return sortOrder;
	}

	public static int getDays() {
		return days;
	}

	public static double getPrice() {
		return price;
	}

	String branchCode;
	String branchName;
	PortfolioEntry branchInfo;

	private final PacketWriter requestSender = new BrokerQuoteRequest(this);

	BrokerQuoteData() {
		ResponseRegistry.registerHandler(MessageType.bTA, 37,
				new BrokerQuoteReceiver(this));
	}

	@Override
	TradeFieldRecord createRecord() {
		return new BrokerQuoteResult();
	}

	public List getItems() {
		return getList();
	}

	void load(BrokerBranch brokerBranch, PortfolioEntry branch, int sort) {
		if (brokerBranch != null) {
			if ((!brokerBranch.isSameAs(this.key))
					|| (!branch.equals(branchInfo))
					|| (sort != sortOrder)) {
				this.key = brokerBranch;
				branchInfo = branch;
				sortOrder = sort;
				setCount(0);
			}
			requestRefresh(branchInfo);
			onRefresh();
		}
	}

	@Override
	void onRefresh() {
		PacketSender.send(requestSender, null);
	}
}
