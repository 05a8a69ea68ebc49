/*
 * Holds the per-stock detail rows for one broker branch and portfolio entry, with its sort and
 * date range kept per instance. load records a changed branch, entry, sort or range, sets
 * FundamentalsFacade.currentBranch and clears the count. It then queues a refresh and sends a bTA
 * 36 request through BrokerTradeDetailRequest. BrokerTradeDetailReceiver fills code, branchId,
 * branchName and the BrokerTradeDetailItem records.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.List;

public class BrokerTradeDetailData extends TradeCodeListBase {
	/**
	 * Equal string literals are interned, so this is the same object as
	 * BrokerTradeListData.lockObject and the two receivers share one monitor.
	 */
	static String lockObject = "lock";

	int sortOrder;
	/**
	 * Sent only when sortOrder is 0.
	 */
	int startDate;
	int endDate;
	String branchId;
	String code;
	String branchName;
	PortfolioEntry branchInfo;

	private final PacketWriter requestSender = new BrokerTradeDetailRequest(
			this);


	BrokerTradeDetailData() {
		ResponseRegistry.registerHandler(MessageType.bTA, 36,
				new BrokerTradeDetailReceiver(this));
	}

	@Override
	BranchRecord createRecord() {
		return new BrokerTradeDetailItem();
	}

	public List getItems() {
		return getList();
	}

	/**
	 * Leaves startDate and endDate unchanged, so a sort of 0 resends the range stored last.
	 */
	void load(BrokerBranch brokerBranch, PortfolioEntry branch, int sort) {
		if (brokerBranch != null) {
			if ((!brokerBranch.isSameAs(this.key))
					|| (!branch.equals(branchInfo))
					|| (sort != sortOrder)) {
				FundamentalsFacade.currentBranch = brokerBranch;
				key = brokerBranch;
				branchInfo = branch;
				sortOrder = sort;
				setCount(0);
			}
			requestRefresh(branchInfo);
			onRefresh();
		}
	}

	void load(BrokerBranch brokerBranch, PortfolioEntry branch, int sort,
			int start_date, int end_date) {
		if (brokerBranch != null) {
			if ((!brokerBranch.isSameAs(this.key))
					|| (!branch.equals(branchInfo))
					|| (sort != sortOrder)
					|| (start_date != startDate)
					|| (end_date != endDate)) {
				FundamentalsFacade.currentBranch = brokerBranch;
				key = brokerBranch;
				branchInfo = branch;
				sortOrder = sort;
				startDate = start_date;
				endDate = end_date;
				setCount(0);
			}
			requestRefresh(branchInfo);
			onRefresh();
		}
	}
	public PortfolioEntry getBranchInfo(){
		return branchInfo;
	}
	public String getBranchId() {
		return branchId;
	}

	public String getBranchName(){
		return branchName;
	}
	
	@Override
	void onRefresh() {
		PacketSender.send(this.requestSender, null);
	}
}
