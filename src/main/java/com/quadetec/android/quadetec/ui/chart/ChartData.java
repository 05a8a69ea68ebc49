/*
 * Holds the per-chart state for one commodity: which symbol is loaded, its live quote dataset, the
 * session layout of the time axis, and the price bounds used for scaling. Each load method looks
 * the symbol up in PortfolioManager.symbolCache, takes the entry's quoteHolder, sets ready and
 * instrumentType from CommodityData.securitiesStore, and applies the market's sessions through
 * applyStockData. It then zeroes the prices, clears the maps and resets cursor, counts and
 * chartItem. A missing market, or in most load methods a missing cache entry, clears the code and
 * dataSet, after which hasValidData, getChangeRange, getVisibleRatio and zoom treat the chart as
 * empty. getVisibleRatio resets basePrice from the dataset, and getChangeRange and zoom compute
 * from whatever basePrice was last set.
 */
package com.quadetec.android.quadetec.ui.chart;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.IntPair;
import com.quadetec.android.quadetec.data.commodity.MarketInfo;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;

/**
 * 儲存圖表額外資料.
 */
public class ChartData {
	private int cursorIndex; // 游標所指向的圖表索引
	private int dataOffset;
	private int barCount;
	/**
	 * Taken from getBidHigh on load; getChangeRange falls back to this and lowestValue when the
	 * dataset has no positive getLimitUp or getTargetOut.
	 */
	private float highestValue;
	private float lowestValue;
	/**
	 * Zeroed by every load and set to getRefClose by getVisibleRatio; getChangeRange and
	 * getVisibleRatio divide by it and zoom scales from it.
	 */
	private float basePrice;
	private float maxPrice; // 最大值
	private float minPrice; // 最小值
	private float priceScale; // 調整最高/低價用的幅度
	private float openValue;
	private float closeValue;
	private float referencePrice;
	private float lastPrice;
	private String stockCode; // 此圖表所使用的股票代碼
	private boolean ready  = false; 
	private String label;
	private String indexCode; // 此圖表所使用的指數代碼
	/**
	 * Same object as the portfolio entry's quoteHolder, so later changes to that holder show here;
	 * null means nothing is loaded, and loadPrimary and loadSecondary both write this one field.
	 */
	public StockRecord dataSet;
	private ProductType instrumentType; // 股票種類
	/**
	 * firstVisible through visibleCount are filled by applyStockData from the market sessions;
	 * gapBegin 0 marks a single continuous session.
	 */
	private int firstVisible;
	private int lastVisible;
	private int gapBegin;
	private int gapEnd;
	private int visibleCount;
	/**
	 * Read by applyStockData to extend a single session by 3 positions; only loadStock and
	 * loadStockAt refresh it, and they do so before calling applyStockData.
	 */
	private boolean includExtend;
	/**
	 * Raw sorted maps, cleared on every successful load so no points from the previous symbol
	 * remain.
	 */
	SortedMap priceMap = new TreeMap();
	SortedMap volumeMap = new TreeMap();
	SortedMap openMap = new TreeMap();
	SortedMap closeMap = new TreeMap();
	SortedMap lowMap = new TreeMap();

	/**
	 * Built with this instance and reset at the end of each successful load, after the new fields
	 * are in place.
	 */
	ChartItem chartItem = new ChartItem(this);
	/**
	 *  主要商品
	 */
	public void loadPrimary() {
		// Runs only when the portfolio's current symbol is in symbolCache; otherwise the else
		// branch drops stockCode and dataSet.
		if(PortfolioManager.symbolCache.containsKey(PortfolioManager.getCurrentSymbol())){
		this.stockCode = PortfolioManager.getCurrentSymbol();
		PortfolioEntry entry = PortfolioManager.symbolCache.get(this.stockCode);
		this.dataSet = entry.quoteHolder;
		this.setLabel(entry.getCode());
		// Keyed by entry.getKey(); a null result leaves ready false.
		CommodityData data = CommodityData.securitiesStore.get(entry.getKey());
		this.setReady(false);
		if(data != null) {
			if(data.getType()==ProductType.Index || data.getType()==ProductType.MarketIndex){
				// ready is set to true here only for index types; every load path clears it first.
				this.setReady(true);

			} 
		}
		// Market info is keyed by the entry's flag; without it the chart keeps no code or dataset,
		// so hasValidData returns false.
		final MarketInfo info = (MarketInfo) MarketInfo.markets.get(entry.getFlag());
		if (info == null) {
			this.stockCode = null;
			this.dataSet = null;
		} else {

			this.applyStockData(info);
			// instrumentType here is read from the store entry keyed by stockCode rather than by
			// entry.getKey().
			final CommodityData entry2 = CommodityData.securitiesStore.get(this.stockCode);
			this.instrumentType = entry2.getType();
			
			// Reference and open values take getLimitUp, while last and close values take
			// getTargetOut.
			this.setReferencePrice(this.dataSet.getLimitUp());
			this.setLastPrice(this.dataSet.getTargetOut());
			this.setOpenValue(this.dataSet.getLimitUp());
			this.setCloseValue(this.dataSet.getTargetOut());

			// With getLimitUp at 0 the scale stays 0, which sends getVisibleRatio down its
			// high/low branch; otherwise 10 trading minutes, for example, give 0.1.
			if (this.dataSet.getLimitUp() == 0) {
				this.setPriceScale(0.0f);
			} else {
				this.setPriceScale(info.getTradingMinutes() / 100.0f);
			}

			// setMinPrice and setMaxPrice return their argument, so this chain sets min, max and
			// base all to 0.
			this.setBasePrice(this.setMaxPrice(this.setMinPrice(0.0f)));

				this.setHighestValue(this.dataSet.getBidHigh());
				this.setLowestValue(this.dataSet.getAskLow());
			this.priceMap.clear();
			this.volumeMap.clear();
			this.openMap.clear();
			this.closeMap.clear();
			this.lowMap.clear();
			
			this.setCursorIndex(0);
			// setDataOffset returns 0, so the offset and the bar count both start at 0.
			this.setBarCount(this.setDataOffset(0));
			
			this.chartItem.reset();
			
		}
		
	}else{
		this.stockCode = null;
		this.dataSet = null;
		

	}
	}
	
	/**
	 * 次要指數
	 */
	public void loadSecondary() {
		// Mirrors loadPrimary for the portfolio's current index, but stores the code in indexCode
		// and writes the same dataSet field, so the latest load wins; stockCode is left untouched.
		if(PortfolioManager.symbolCache.containsKey(PortfolioManager.getCurrentIndex())){
			this.indexCode = PortfolioManager.getCurrentIndex();
			PortfolioEntry entry = PortfolioManager.symbolCache.get(this.indexCode);
			this.dataSet = entry.quoteHolder;
			this.setLabel(entry.getCode());
			CommodityData data = CommodityData.securitiesStore.get(entry.getKey());
			this.setReady(false);
			if(data != null) {
				if(data.getType()==ProductType.Index || data.getType()==ProductType.MarketIndex){
					this.setReady(true);

				} 
			}
			final MarketInfo info = (MarketInfo) MarketInfo.markets.get(entry.getFlag());
			if (info == null) {
				this.indexCode = null;
				this.dataSet = null;
			} else {

				this.applyStockData(info);
				final CommodityData entry2 = CommodityData.securitiesStore.get(this.indexCode);
				this.instrumentType = entry2.getType();
				
				this.setReferencePrice(this.dataSet.getLimitUp());
				this.setLastPrice(this.dataSet.getTargetOut());
				this.setOpenValue(this.dataSet.getLimitUp());
				this.setCloseValue(this.dataSet.getTargetOut());

				if (this.dataSet.getLimitUp() == 0) {
					this.setPriceScale(0.0f);
				} else {
					this.setPriceScale(info.getTradingMinutes() / 100.0f);
				}

				this.setBasePrice(this.setMaxPrice(this.setMinPrice(0.0f)));

					this.setHighestValue(this.dataSet.getBidHigh());
					this.setLowestValue(this.dataSet.getAskLow());
				this.priceMap.clear();
				this.volumeMap.clear();
				this.openMap.clear();
				this.closeMap.clear();
				this.lowMap.clear();
				
				this.setCursorIndex(0);
				this.setBarCount(this.setDataOffset(0));
				
				this.chartItem.reset();	

				
				
			}
			
		}else{
			this.indexCode = null;
			this.dataSet = null;
			
	
		}

	}
	

	/**
	 * 載入收盤資訊.
	 * 
	 * @param code
	 *            股票代碼.
	 */
	public void loadStock(final String code) {

		// A null code returns without changing any field, so the previously loaded chart stays.
		if (code != null) {

			if(PortfolioManager.symbolCache.containsKey(code)){
			
			this.stockCode = code;
			final PortfolioEntry entry = PortfolioManager.symbolCache
					.get(code);
			this.dataSet = entry.quoteHolder;

			this.setLabel(entry.getCode());
			
			// Must be set before applyStockData below, which reads it to decide whether a single
			// session gets 3 extra positions.
			this.includExtend = dataSet.isLimitFlag();

			CommodityData data = CommodityData.securitiesStore.get(entry.getKey());
			this.setReady(false);
			// Unlike loadPrimary, instrumentType comes from entry.getKey() and becomes null when
			// the store has no entry.
			this.instrumentType = data != null ? data.getType() : null;
			if(data != null) {
				if(data.getType()==ProductType.Index || data.getType()==ProductType.MarketIndex){
					this.setReady(true);

				} 
			}
			
			final MarketInfo info = (MarketInfo) MarketInfo.markets.get(entry.getFlag());
			if (info == null) {
				this.stockCode = null;
				this.dataSet = null;
			} else {

				this.applyStockData(info);
				// Open and close values are not updated on this path; they keep whatever an
				// earlier load set.
				this.setReferencePrice(this.dataSet.getLimitUp());
				this.setLastPrice(this.dataSet.getTargetOut());

				if (this.dataSet.getLimitUp() == 0) {
					this.setPriceScale(0.0f);
				} else {
					this.setPriceScale(info.getTradingMinutes() / 100.0f);
				}

				this.setBasePrice(this.setMaxPrice(this.setMinPrice(0.0f)));

					this.setHighestValue(this.dataSet.getBidHigh());
					this.setLowestValue(this.dataSet.getAskLow());
				
				this.priceMap.clear();
				this.volumeMap.clear();
				this.openMap.clear();
				this.closeMap.clear();
				this.lowMap.clear();
				
				this.setCursorIndex(0);
				this.setBarCount(this.setDataOffset(0));
				
				this.chartItem.reset();

			}
			}else{
				this.stockCode = null;
				this.dataSet = null;
				
			}

		}
	}

	/**
	 * 載入目前投資組合中指定位置的商品.
	 * 
	 * @param page
	 *            商品位置.
	 */
	public void loadStockAt(final int page) {
		// page must be non-negative; a page at or past the portfolio size returns with nothing
		// changed.
		final List stocks = PortfolioManager.getCurrentPortfolio().items;
		if (page < stocks.size()) {
			this.stockCode = (String) stocks.get(page);
		} else {
			return;
		}

		// The symbol at page must be in symbolCache, since the entry is used without a null check.
		final PortfolioEntry entry = PortfolioManager.symbolCache
				.get(this.stockCode);
		this.dataSet = entry.quoteHolder;

		this.setLabel(entry.getCode());

		this.includExtend = dataSet.isLimitFlag();

		CommodityData data = CommodityData.securitiesStore.get(entry.getKey());
		this.setReady(false);
		this.instrumentType = data != null ? data.getType() : null;
		if(data != null) {
			if(data.getType()==ProductType.Index || data.getType()==ProductType.MarketIndex){
				this.setReady(true);

			} 
		}
		final MarketInfo info = (MarketInfo) MarketInfo.markets.get(entry.getFlag());
		if (info == null) {
			this.stockCode = null;
			this.dataSet = null;
		} else {

			this.applyStockData(info);
			this.setReferencePrice(this.dataSet.getLimitUp());
			this.setLastPrice(this.dataSet.getTargetOut());

			if (this.dataSet.getLimitUp() == 0) {
				this.setPriceScale(0.0f);
			} else {
				this.setPriceScale(info.getTradingMinutes() / 100.0f);
			}

			// Like loadStock, this path sets the highest and lowest values from the dataset.
			this.setBasePrice(this.setMaxPrice(this.setMinPrice(0.0f)));

			this.setHighestValue(this.dataSet.getBidHigh());
			this.setLowestValue(this.dataSet.getAskLow());

			this.priceMap.clear();
			this.volumeMap.clear();
			this.openMap.clear();
			this.closeMap.clear();
			this.lowMap.clear();
			
			this.setCursorIndex(0);
			this.setBarCount(this.setDataOffset(0));
			
			this.chartItem.reset();

		}

	}

	/**
	 * 將盤別資訊套用到目前圖表群組.
	 * 
	 * @param info
	 *            MarketInfo to be applied.
	 */
	private void applyStockData(final MarketInfo info) {
		// Needs at least one session; the first session's start is always the first visible
		// position.
		final List ranges = info.getSessions();
		this.setFirstVisible(((IntPair) ranges.get(0)).getFirst());

		// A one-entry list is treated as continuous, and any longer list uses only its first two
		// entries.
		if (ranges.size() == 1) {
			// 盤別為單一區段，
			// 並將最後位置設定為：最後一個盤別的 end 位置。
			
			this.gapBegin = 0;
			this.gapEnd = 0;
			// With includExtend the last position moves 3 past the session end, so a session from
			// 0 to 269 gives lastVisible 272.
			if(this.includExtend!=true){
				this.setLastVisible(((IntPair) ranges.get(0)).getSecond());
			}else{
				this.setLastVisible(((IntPair) ranges.get(0)).getSecond()+3);	
			}
				
			// The count is inclusive: 0 to 269 gives 270 positions, or 273 with the extension.
			this.visibleCount = this.lastVisible - this.firstVisible + 1;
		} else {
			// 盤別為兩區段，
			// 並將最後位置設定為：最後一個盤別的 end 位置。

			this.gapBegin = ((IntPair) ranges.get(0)).getSecond();
			// The gap runs from the first session's end to the second session's start.
			this.gapEnd = ((IntPair) ranges.get(1)).getFirst();

			this.setLastVisible(((IntPair) ranges.get(1)).getSecond());

			
			// Both sessions count inclusively and the gap counts for nothing: sessions 0 to 150
			// and 180 to 270 give 151 plus 91, or 242 positions.
			this.visibleCount = this.gapBegin - this.firstVisible + 1
					+ (this.lastVisible - this.gapEnd + 1);
		}

	}

	/**
	 * 取得漲跌區間.
	 * 
	 * @return 漲跌區間.
	 */
	public float getChangeRange() {
		float range = 0.0f;

		if (this.dataSet != null) {

			float upper;
			float lower;

			// If either limit is positive, getLimitUp and getTargetOut are both used as they are;
			// only when neither is positive do the highest and lowest values stand in.
			if (!(this.dataSet.getLimitUp() > 0) && !(this.dataSet.getTargetOut() > 0)) { // 沒有漲跌停價時，改用最高價和最低價
				// Both sides are fractions of basePrice, which loads set to 0 and getVisibleRatio
				// sets to getRefClose.
				upper = (this.getHighestValue() - this.getBasePrice())
						/ this.getBasePrice();
				lower = (this.getBasePrice() - this.getLowestValue())
						/ this.getBasePrice();
			} else {
				upper = (this.dataSet.getLimitUp() - this.getBasePrice())
						/ this.getBasePrice();
				lower = (this.getBasePrice() - this.dataSet.getTargetOut())
						/ this.getBasePrice();
			}

			// 取大的漲跌幅
			range = upper > lower ? (upper * 100) < 1 ? 1 : (upper * 100)
					: (lower * 100) < 1 ? 1 : (lower * 100);

		}

		// The larger side is returned as a percent, never under 1: base 100 with limits 110 and 90
		// gives 10, and a side of 0.4 percent gives 1.
		return range;
	}

	/**
	 * 取得可見幅度.
	 * 
	 * @return 可見幅度.
	 */
	public float getVisibleRatio() {
		float range = 0.0f;

		if (this.dataSet != null) {

			// Every call resets basePrice from getRefClose, and later getChangeRange and zoom
			// calls use that value.
			this.setBasePrice(this.dataSet.getRefClose());

			// 重新設定價格
			if (this.basePrice == 0) {
				// 前收盤為 0，則不能操作拖曳功能。
				this.setMaxPrice(0);
				this.setMinPrice(0);
			} else {

				// A nonzero priceScale on a Stock takes the range from the scale and the bounds
				// from the limit prices; every other case takes the bounds from getBidHigh and
				// getAskLow and the range from the larger deviation.
				if (this.priceScale != 0) {
					
					if (this.getInstrumentType() == ProductType.Stock) {
						// Base 50 with scale 0.1 gives range 5, so the ratio is 0.1.
						range = this.basePrice * this.priceScale;
						this.setMaxPrice(this.dataSet.getLimitUp());
						this.setMinPrice(this.dataSet.getTargetOut());
					} else {
						
						this.setMaxPrice(this.dataSet.getBidHigh());
						this.setMinPrice(this.dataSet.getAskLow());
						// Base 100 with high 104 and low 97 gives deviations 4 and 3, so range 4
						// and ratio 0.04.
						range = (this.maxPrice - this.basePrice)>(this.basePrice - this.minPrice )? 
								this.maxPrice-this.basePrice:this.basePrice - this.minPrice ;
					}

				} else {
					this.setMaxPrice(this.dataSet.getBidHigh());
					this.setMinPrice(this.dataSet.getAskLow());
					range = (this.maxPrice - this.basePrice)>(this.basePrice - this.minPrice )? 
							this.maxPrice-this.basePrice:this.basePrice - this.minPrice ;
				}

				range = range / this.basePrice;

			}

		}
		return range;
	}

	/**
	 * Sets max and min symmetrically around basePrice, with zoomRange as a fraction of it: base
	 * 100 and 0.05 give 105 and 95, while 1.5 gives 250 and a floored 0. Right after a load
	 * basePrice is 0, so both bounds become 0.
	 */
	public void zoom(final float zoomRange) {
		if (this.dataSet != null) {
			float range;
			range = this.basePrice * zoomRange;
			this.setMaxPrice(this.basePrice + range);
			this.setMinPrice(this.basePrice - range > 0 ? this.basePrice
					- range : 0);
		}
	}

	/**
	 * 檢查此圖表現在是否儲存有任何有效資料，可以拿來繪製圖表.
	 * 
	 * @return 當此圖表有任何可以用來繪製圖表的資訊, 會回傳true.
	 */
	public boolean hasValidData() {
		boolean valid = false;

		if (this.dataSet != null) {
			// Checks the dataset's own getClosePrice, not the basePrice field that this local
			// shadows; valid means nonzero and finite.
			final float basePrice = this.dataSet.getClosePrice();
			valid = ((basePrice != 0) && (!Float.isNaN(basePrice)) && !Float
					.isInfinite(basePrice));
		}

		return valid;
	}

	/**
	 * 設定游標的指向索引.
	 * 
	 * @param index
	 *            游標的指向索引.
	 */
	public void setCursorIndex(final int index) {
		this.cursorIndex = index;
	}

	/**
	 * Setters like this one return their argument so the load methods can chain them.
	 */
	public int setDataOffset(final int offset) {
		this.dataOffset = offset;
		return offset;
	}

	public int getDataOffset() {
		return this.dataOffset;
	}

	public int setBarCount(final int count) {
		this.barCount = count;
		return count;
	}

	public int getBarCount() {
		return this.barCount;
	}

	public float setHighestValue(final float value) {
		this.highestValue = value;
		return value;
	}

	public float getHighestValue() {
		return this.highestValue;
	}

	public float setLowestValue(final float value) {
		this.lowestValue = value;
		return value;
	}

	public float getLowestValue() {
		return this.lowestValue;
	}

	public void setBasePrice(final float basePrice) {
		this.basePrice = basePrice;
	}

	public float getBasePrice() {
		return this.basePrice;
	}

	public float setMaxPrice(final float maxPrice) {
		this.maxPrice = maxPrice;
		return maxPrice;
	}

	public float getMaxPrice() {
		return this.maxPrice;
	}

	public float setMinPrice(final float minPrice) {
		this.minPrice = minPrice;
		return minPrice;
	}

	public float getMinPrice() {

		return this.minPrice;
	}

	public void setPriceScale(final float ps) {
		this.priceScale = ps;
	}

	public void setReferencePrice(final float referencePrice) {
		this.referencePrice = referencePrice;
	}

	public float getReferencePrice() {
		return this.referencePrice;
	}

	public void setOpenValue(final float openValue) {

		this.openValue = openValue;
	}

	public void setLastPrice(float lastPrice) {
		this.lastPrice = lastPrice;
	}

	public float getLastPrice() {
		return this.lastPrice;
	}

	public void setCloseValue(final float closeValue) {

		this.closeValue = closeValue;
	}

	public ProductType getInstrumentType() {
		return this.instrumentType;
	}

	public void setFirstVisible(final int firstVisible) {
		this.firstVisible = firstVisible;
	}

	public int getFirstVisible() {
		return this.firstVisible;
	}

	public void setLastVisible(final int lastVisible) {
		this.lastVisible = lastVisible;
	}

	public int getLastVisible() {
		return this.lastVisible;
	}

	public int getVisibleCount() {
		return this.visibleCount;
	}

	/** 將時間位置轉換成可見的圖表索引 */
	public int toVisibleIndex(final int rawTimeFrame) {
		// check for continuous case
		if (this.gapBegin == 0)
			return rawTimeFrame - this.firstVisible;

		// check for first partition
		if (rawTimeFrame <= this.gapBegin)
			return rawTimeFrame - this.firstVisible;

		// check for gap
		if (rawTimeFrame < this.gapEnd) {
			// A position inside the gap snaps to the first session's last index before the integer
			// midpoint and to the next index from the midpoint on: with first 0 and a gap from 150
			// to 180, raw 160 gives 150 and raw 170 gives 151.
			return (this.gapBegin - this.firstVisible)
					+ ((rawTimeFrame < ((this.gapBegin + this.gapEnd) / 2)) ? 0
							: 1);
		}

		// After the gap, gapEnd takes the index right after gapBegin, so raw 180 gives 151 and raw
		// 200 gives 171.
		return (this.gapBegin - this.firstVisible) + 1
				+ (rawTimeFrame - this.gapEnd);

	}

	/** 檢查當前游標是否在缺口中 */
	public boolean isInGap(final int cursorIndex) {
		// Compares its argument against the raw gap positions; the bounds themselves lie outside
		// the gap, and with no gap the result is always false.
		return this.gapBegin != 0 && cursorIndex > this.gapBegin
				&& cursorIndex < this.gapEnd;
	}

	public String getIndexCode() {
		return this.indexCode;
	}

	public String getStockCode() {
		return this.stockCode;
	}
	public void setLabel(String label){
		this.label = label;
	}
	public String getLabel(){
		return this.label;
	}
	public void setReady(boolean ready){
		this.ready = ready;
	}
	public boolean isReady() {
		return ready;
	}

}
