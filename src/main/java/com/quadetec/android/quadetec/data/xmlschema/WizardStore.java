package com.quadetec.android.quadetec.data.xmlschema;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data manager that downloads the list of entries matching a strategy.
 */
public class WizardStore {
	static final WizardStore instance = new WizardStore();
	/**
	 * A non-null listener.items means a download is in progress.
	 */
	private final ItemListHandler listener = new ItemListHandler(this);
	/** The last requested strategy saved thru {@link #load(Strategy, OnLoadListener)} */
	Strategy strategy = null;
	/** The last successfully downloaded signal entries */
	List<SignalEntry> items = Collections.emptyList();
	
	public static WizardStore getInstance() {
		return instance;
	}
	
	private WizardStore() {
		// Register the listener for the list responses
		ResponseRegistry.registerHandler(
				MessageType.KPI, 0x04, listener);
	}
	
	void reset() {
		// Allow a new download to be started
		listener.items = null;
	}
	
	public List getItems() {
		return items;
	}
	
	public void load(Strategy strategy, OnLoadListener listener) {
		// Only one download runs at a time, and a call made meanwhile is dropped, including its
		// callback.
		if (this.listener.items != null) {
			// Already downloading
			return;
		}
		this.listener.items = new ArrayList<SignalEntry>();
		this.listener.callback = listener;
		// A different strategy discards the old results. The same strategy keeps showing them
		// until the new list replaces them.
		if (!DataUtils.objectsEqual(this.strategy, strategy)) {
			// Clear the previously downloaded items
			this.strategy = strategy;
			items = Collections.emptyList();
		}
		
		// Make a new request
		PacketSender.send(new ItemListRequest(this), null);
	}
	
	/**
	 * Entries are read as StockRecord quotes; startKpiRead and endKpiRead must bracket a batch of
	 * reads.
	 */
	static CommodityData readKpi(BitReader reader) {
		return StockRecord.readCommodity(reader);
	}
	
	static void startKpiRead() {
		StockRecord.beginCommodityInsert();
	}
	
	static void endKpiRead() {
		StockRecord.endCommodityInsert();
	}
}
