/*
 * Holds trade rows for a list of broker branches against one portfolio entry. load stores a
 * changed branch list, entry, interval or sort and clears the count, then queues a refresh and
 * sends a bTA 43 request through BrokerTradeListRequest. BrokerTradeListReceiver fills branchCode,
 * branchName, the items strings, the shared flags and the BrokerTradeListItem records.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.ArrayList;
import java.util.List;

public class BrokerTradeListData extends TradeItemListBase {
	static String lockObject = "lock";

	int sortOrder;
	int startDate;
	int endDate;

	String branchCode;
	String branchName;
	/**
	 * Read from each response and passed unchanged to every record's read.
	 */
	static int flags;
	/**
	 * Strings from the latest response, replaced in full by each one; getRecords gives the parsed
	 * rows instead.
	 */
	List items = new ArrayList();
	int period;
	PortfolioEntry branchInfo;
	private final PacketWriter requestSender = new BrokerTradeListRequest(this);

	BrokerTradeListData() {
		ResponseRegistry.registerHandler(MessageType.bTA, 43,
				new BrokerTradeListReceiver(this));
	}
	public List getItems(){
		return items;
	}
	@Override
	PriceSnapshot createRecord() {
		return new BrokerTradeListItem();
	}

	public List getRecords() {
		return getList();
	}

	/**
	 * The branch list of the last load, as passed in; charts compare it with the list they asked for.
	 */
	public List getBranchList() {
		return exposedList;
	}

	void load(List list, PortfolioEntry branch, int interval, int sort) {
		if (list != null) {
			if ((!list.equals(this.exposedList))
					|| (!branch.equals(branchInfo))
					|| (sort != sortOrder)
					|| (interval != period)) {
				exposedList = list;
				this.branchInfo = branch;
				this.period = interval;
				sortOrder = sort;
				setCount(0);
			}
			requestRefresh(branchInfo);
			onRefresh();
		}
	}

	@Override
	void onRefresh() {
		PacketSender.send(this.requestSender, null);
	}
}
