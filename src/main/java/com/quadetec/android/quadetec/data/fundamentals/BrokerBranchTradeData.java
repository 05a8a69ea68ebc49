/*
 * Holds the trade list for one broker branch, keeping the request parameters in static fields that
 * BrokerBranchTradeRequest reads and BrokerBranchTradeReceiver updates. The constructor registers
 * the receiver for bTA type 38. load stores a new branch, side, interval or date range and clears
 * the loaded records only when one of them changed, then queues a refresh for the current query
 * and sends the request. Parsed records land in the inherited records array as the
 * BrokerBranchTradeResult instances createRecord supplies.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.List;

public class BrokerBranchTradeData extends TradeCodeListBase {
	static BrokerSide sortOrder;
	static MinuteInterval period;

	public static BrokerSide getSortOrder() {
		return sortOrder;
	}

	public static MinuteInterval getPeriod() {
		return period;
	}

	/**
	 * Sent only when the period has zero minutes, and overwritten with the dates each response
	 * reports.
	 */
	static int startDate;
	static int endDate;

	public static int getStartDate() {
		return startDate;
	}

	public static int getEndDate() {
		return endDate;
	}

	private short offset;

	private final PacketWriter requestSender = new BrokerBranchTradeRequest(
			this);

	BrokerBranchTradeData() {
		ResponseRegistry.registerHandler(MessageType.bTA, 38,
				new BrokerBranchTradeReceiver(this));
	}

	@Override
	BranchRecord createRecord() {
		return new BrokerBranchTradeResult();
	}

	public List getItems() {
		return getList();
	}

	void reset() {
		offset = 0;
		setCount(0);
	}

	/**
	 * The commodity insert is opened before a response's records are parsed and closed after, so
	 * the commodities they add are written as one batch.
	 */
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
	 * Unlike the other overload it leaves the static dates as they are, so a later zero-minute
	 * request reuses whatever range was stored last.
	 */
	void load(BrokerBranch brokerBranch, BrokerSide sort, MinuteInterval days) {
		if (brokerBranch != null) {
			if ((!brokerBranch.isSameAs(this.key))
					|| (sort != sortOrder)
					|| (days != period)) {
				FundamentalsFacade.currentBranch = brokerBranch;
				this.key = brokerBranch;
				sortOrder = sort;
				period = days;
				reset();
			}
			// Runs even when nothing changed, so calling load again with the same arguments
			// re-sends the request.
			requestRefresh(getCurrentQuery());
			onRefresh();
		}
	}

	void load(BrokerBranch brokerBranch, BrokerSide sort, MinuteInterval days,
			int start_date, int end_date) {
		if (brokerBranch != null) {
			if ((!brokerBranch.isSameAs(this.key))
					|| (sort != sortOrder)
					|| (days != period)
					|| (start_date != startDate)
					|| (end_date != endDate)) {
				FundamentalsFacade.currentBranch = brokerBranch;
				this.key = brokerBranch;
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
