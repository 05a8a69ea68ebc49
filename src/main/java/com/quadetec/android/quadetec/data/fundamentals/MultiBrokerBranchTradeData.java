/*
 * Holds trade results for several broker branches at once. The side, interval, date range and
 * resolved branch list are static fields shared with MultiBrokerBranchTradeRequest and
 * MultiBrokerBranchTradeReceiver. load stores a changed branch list, side, interval or range and
 * resets the offset and count, then queues a refresh for the current query and sends a bTA 44
 * request.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.ArrayList;
import java.util.List;

public class MultiBrokerBranchTradeData extends TradeCodeListBase {
	static BrokerSide sortOrder;
	static MinuteInterval period;
	static int startDate;
	static int endDate;

	public static int getStartDate() {
		return startDate;
	}

	public static int getEndDate() {
		return endDate;
	}
	public static List getBranches(){
		return branches;
	}
	/**
	 * Compared by the request with getCurrentCount, which must exceed it for anything to be sent.
	 */
	short offset;

	private final PacketWriter requestSender = new MultiBrokerBranchTradeRequest(
			this);

	/**
	 * Replaced by each response with the branches it names, looked up through BrokerBranchCache.
	 */
	static List branches = new ArrayList();

	MultiBrokerBranchTradeData() {
		ResponseRegistry.registerHandler(MessageType.bTA, 44,
				new MultiBrokerBranchTradeReceiver(this));
	}

	@Override
	BranchRecord createRecord() {
		return new MultiBrokerBranchTradeResult();
	}

	public List getItems() {
		return getList();
	}

	void reset() {
		offset = 0;
		setCount(0);
	}

	static void beginBatch() {
		StockRecord.beginCommodityInsert();
	}

	static void endBatch() {
		StockRecord.endCommodityInsert();
	}

	static CommodityData parseResult(BitReader bits) {
		return StockRecord.readCommodity(bits);
	}

	/**
	 * Returns 0 without a current query, so with offset at 0 the request is then skipped.
	 */
	static int getCurrentCount() {
		PortfolioEntry query = getCurrentQuery();
		return query != null ? query.quoteHolder.getCount() : 0;
	}

	void load(List list, BrokerSide sort, MinuteInterval days) {
		if (list != null) {
			// List.equals compares element by element, so a new list with the same branches in the
			// same order counts as unchanged.
			if ((!list.equals(this.list))
					|| (sort != sortOrder)
					|| (days != period)) {
				this.list = list;
				sortOrder = sort;
				period = days;
				reset();
			}
			requestRefresh(getCurrentQuery());
			onRefresh();
		}
	}

	void load(List list, BrokerSide sort, MinuteInterval days, int start_date,
			int end_date) {
		if (list != null) {
			if ((!list.equals(this.list))
					|| (sort != sortOrder)
					|| (days != period)
					|| (start_date != startDate)
					|| (end_date != endDate)) {
				this.list = list;
				sortOrder = sort;
				period = days;
				startDate = start_date;
				endDate = end_date;
				reset();
			}
			requestRefresh(getCurrentQuery());
			onRefresh();
		}
	}

	@Override
	void onRefresh() {
		PacketSender.send(requestSender, null);
	}
}
