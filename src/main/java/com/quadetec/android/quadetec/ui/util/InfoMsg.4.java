package com.quadetec.android.quadetec.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.ta.CacheResultListener;
import com.quadetec.android.quadetec.data.ta.IndicatorKeys;
import com.quadetec.android.quadetec.data.ta.TaDataLoader;
import com.quadetec.android.quadetec.data.tick.BidAskLevel;
import com.quadetec.android.quadetec.data.tick.Best5Data;
import com.quadetec.android.quadetec.data.tick.IndexData;
import com.quadetec.android.quadetec.data.tick.Level;
import com.quadetec.android.quadetec.data.tick.OrderBook;
import com.quadetec.android.quadetec.data.tick.PriceStats;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.data.tick.WarrantLeg;
import com.quadetec.android.quadetec.ui.chart.CrossDirection;
import com.quadetec.android.quadetec.ui.chart.SpreadChartView;
import com.quadetec.android.quadetec.ui.chart.SpreadPriceView;
import com.quadetec.android.quadetec.ui.chart.touchViewSpread;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Compact quote panel for the current symbol. It rebuilds its child view only when the market type
 * changes, and otherwise refreshes the existing cells in place from the symbol's StockRecord.
 */
public class InfoMsg extends LinearLayout {
	/**
	 * Static, so every InfoMsg instance shares the last symbol loaded.
	 */
	static String stockCode;
	/**
	 * Static toggle for the broker-name rows in the order-book view. It is reset to true after
	 * each order-book refresh, so turning it off lasts only until the next refresh.
	 */
	public static boolean enabled = true;
	/**
	 * Static and shared across instances. It starts as Stock, so the first non-stock symbol loaded
	 * forces a view rebuild.
	 */
	static ProductType currentMarket = ProductType.Stock; //目前市場狀態
	/**
	 * Decimal-place argument passed to every Formatter.formatWithUnits call for volumes.
	 */
	static int decimalPlaces = 6;
	AlertDialog dialog;
	InfoMsgSectorAdapter adapter;
	float touchStartX;
	float touchStartY;
	float touchEndX;
	float touchEndY;
	Activity contextActivity;
	public touchViewSpread spreadTouchView;
	Activity hostActivity;
	public SpreadChartView spreadChartView;
	public SpreadPriceView spreadPriceView;
	InfoMsgViewHolder viewHolder;
	private ProductType currentType;
	private String marketCode;
	StockRecord dataSource;
	public String label2;
	public String displayText;
	public String titleC;
	int textSize = 17;
	/**
	 * Filled in place with "title detail" strings for up to four bid levels during the order-book
	 * refresh. At most four entries are written.
	 */
	String[] labelTexts = { label1, label2, label3, label4 };
	/**
	 * Same as labelTexts, but for up to four ask levels.
	 */
	String[] notesBottom = { valueLabel1, displayText, valueLabel3, titleC };
	ChartType infoType = ChartType.BSD_STOCK;
	/**
	 * Each ChartType array lists the panels available for one kind of product. updateShowType is
	 * expected to pick infoType from among them.
	 */
	ChartType[] bestTypes = { ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.W52_STOCK, ChartType.Best5, ChartType.Sector };
	ChartType[] stockColumnsCompact = { ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.W52_STOCK };
	ChartType[] futureTypes = { ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.INFO_FUTURE, ChartType.Best5 };
	ChartType[] indexColumns = { ChartType.BSD_INDEX, ChartType.OHL_INDEX, ChartType.W52_INDEX };
	ChartType[] indexColumnsNull = { ChartType.NULL, ChartType.OHL_INDEX, ChartType.W52_INDEX };
	ChartType[] warrantTypes = { ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.INFO_WARRANT, ChartType.Best5, ChartType.Sector };
	ChartType[] indexColumnsShort = { ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.W52_INDEX };
	ChartType[] sectorTypes = { ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.W52_STOCK, ChartType.Best5, ChartType.Sector };
	private int scrollOffset = 0;
	private int channelNumber = 0;
	private boolean isIndex = false;
	private boolean isHongKong = false;
	/**
	 * Holds the commodity's sector id. The value 28 selects the order-book layout instead of the
	 * five-level bid/ask layout.
	 */
	Integer lockValue = 0;
	/**
	 * Parent-sector names for the Sector panel. It runs parallel to pendingRows, and the same
	 * index in both lists refers to one entry.
	 */
	List pendingViews = new ArrayList();
	/**
	 * Child-sector names, kept index-aligned with pendingViews. Children under the same parent are
	 * joined with commas.
	 */
	List pendingRows = new ArrayList();
	DisplayMetrics displayMetrics = new DisplayMetrics();
	public TaDataLoader dataManager = null;
	IndicatorKeys indicatorKeys = new IndicatorKeys();
	int pageIndex = 1;
	View.OnTouchListener touchListener = new InfoTouchListener(this);
	int layoutMode = 1;
	public View.OnClickListener detailClickListener = new InfoMsgRowLinkListener0(this);
	public View.OnClickListener expandClickListener = new InfoMsgRowLinkListener1(this);
	public View.OnClickListener closeClickListener = new InfoMsgRowLinkListener2(this);
	public View.OnClickListener onClickFuture = new InfoMsgSubRowLinkListener0(this);
	public View.OnClickListener onClickSector = new InfoMsgSubRowLinkListener1(this);
	public View.OnClickListener modeClickListener = new InfoMsgSubRowLinkListener2(this);
	public View.OnClickListener moreClickListener = new InfoMsgSubRowLinkListener3(this);
	HashMap cache = null;
	public CacheResultListener dataListener = new InfoDataCallback(this);
	private LayoutInflater inflater;
	View basicView;
	View spreadChartLayout;
	View bottomView;
	View listView;
	View bsdIndexView;
	View smallView;
	View futureView;
	View labelView;

	/**
	 * Refreshes the panel for symbol. The symbol must be present in the portfolio cache, the
	 * current portfolio symbol must be non-empty, and the securities store must know the symbol;
	 * otherwise the panel is cleared and infoType becomes NULL. If the market type changed since
	 * the last call, the view is rebuilt first. Cells are filled only when market code, type and
	 * sector id all still match the cached state.
	 */
	public void loadSymbol(String symbol) {
		if (symbol != null && PortfolioManager.symbolCache.containsKey(symbol)
				&& PortfolioManager.getCurrentSymbol().compareTo("") != 0
				&& CommodityData.securitiesStore.containsSymbol(symbol)) {
			stockCode = symbol;
			CommodityData commodity = CommodityData.securitiesStore.lookup(stockCode);
			// The view layout depends on the market type, so a type change removes the old child
			// and inflates a new one before any cell is written.
			if (currentMarket.compareTo(commodity.getType()) != 0) {// 改變市場分類
				currentType = commodity.getType();
				currentMarket = currentType;
				if (commodity.getType() == ProductType.Index || commodity.getType() == ProductType.MarketIndex) {
					// isIndex and isHongKong are only ever set to true here, never back to false,
					// so they keep their value after switching to another symbol.
					isIndex = true;
				}
				marketCode = commodity.getCode();
				if (marketCode.equals("HK")) {
					isHongKong = true;
				}
				// The sector id is cached at this point so the match check below succeeds on the
				// same call that rebuilt the view.
				lockValue = commodity.getSectorId();
				updateShowType();
				removeAllViews();
				addView(createView(infoType));
			}
			// The layout built earlier must agree with the commodity's current code, type and
			// sector id. If any of them differs, the else branch only resynchronises the cached
			// state and skips the cell refresh for this call.
			if (marketCode != null && marketCode.compareTo(commodity.getCode()) == 0 && currentType == commodity.getType()
					&& lockValue != null && lockValue == commodity.getSectorId()) {
				// The quote data is read from the portfolio entry. This cast assumes the value
				// stored under stockCode in symbolCache is a PortfolioEntry.
				dataSource = ((PortfolioEntry) PortfolioManager.symbolCache.get(stockCode)).quoteHolder;
				if (currentType == ProductType.Warrant) {
					// Warrants outside sector 28 show up to five bid/ask levels. Sector 28 shows
					// order-book totals and the two largest levels on each side.
					if (lockValue.intValue() != 28) {
						List list = dataSource.getPortfolioList();
						TextView[] bidVolumeViews = { viewHolder.warrantCellA, viewHolder.warrantCellB, viewHolder.warrantCellC,
								viewHolder.warrantCellD, viewHolder.warrantCellE };
						TextView[] bidPriceViews = { viewHolder.warrantCellF, viewHolder.warrantCellG, viewHolder.warrantCellH,
								viewHolder.warrantCellI, viewHolder.warrantCellJ };
						TextView[] askPriceViews = { viewHolder.warrantCellK, viewHolder.warrantCellL, viewHolder.warrantCellM,
								viewHolder.warrantCellN, viewHolder.warrantCellO };
						TextView[] askVolumeViews = { viewHolder.warrantCellP, viewHolder.warrantCellQ, viewHolder.warrantCellR,
								viewHolder.warrantCellS, viewHolder.warrantCellT };
						// The level list is locked while it is read so that size() and get(i) stay
						// consistent. The views hold five rows, so more than five levels would
						// overflow the view arrays.
						synchronized (list) {
							for (int i = 0; i < list.size(); i++) {
								if (isHongKong) {
									bidPriceViews[i].setText(Formatter.formatPriceByCode(stockCode,
											((BidAskLevel) list.get(i)).getBidPrice()));//買價
								} else {
									bidPriceViews[i].setText(Formatter.formatPriceByCode(stockCode,
											((BidAskLevel) list.get(i)).getBidPrice()));//買價
								}
								applyHighlight(((BidAskLevel) list.get(i)).getBidPrice(), bidPriceViews[i]);
								bidVolumeViews[i].setText(Formatter.formatWithUnits(
										((BidAskLevel) list.get(i)).getBidVolume(), decimalPlaces));//買量
								if (isHongKong) {
									askPriceViews[i].setText(Formatter.formatPriceByCode(stockCode,
											((BidAskLevel) list.get(i)).getAskPrice()));//賣價
								} else {
									askPriceViews[i].setText(Formatter.formatPriceByCode(stockCode,
											((BidAskLevel) list.get(i)).getAskPrice()));//賣價
								}
								applyHighlight(((BidAskLevel) list.get(i)).getAskPrice(), askPriceViews[i]);
								askVolumeViews[i].setText(Formatter.formatWithUnits(
										((BidAskLevel) list.get(i)).getAskVolume(), decimalPlaces));
							}
							// Blanks the rows left over when fewer than five levels arrived. For
							// example, with list.size() of 3, rows 4 and 3 (zero-based) are
							// cleared.
							for (int i = 4; i >= list.size(); i--) {
								bidPriceViews[i].setText("");
								applyHighlight(0.0F, bidPriceViews[i]);
								bidVolumeViews[i].setText("");
								askPriceViews[i].setText("");
								applyHighlight(0.0F, askPriceViews[i]);
								askVolumeViews[i].setText("");
							}
						}
					} else {
						viewHolder.warrantCellA.setText("");
						viewHolder.warrantCellB.setText("");
						viewHolder.warrantCellC.setText("");
						viewHolder.warrantCellE.setText("");
						viewHolder.warrantCellF.setText("");
						viewHolder.warrantCellH.setText("");
						viewHolder.warrantCellG.setText("");
						viewHolder.warrantCellI.setText("");
						viewHolder.warrantCellK.setText("");
						viewHolder.warrantCellL.setText("");
						viewHolder.warrantCellD.setText("----");
						viewHolder.warrantCellJ.setText("----");
						// Total sell volume is declared outside the null check, but it is only
						// written when an order book exists. Without an order book, the totals
						// stay at the "----" set just above.
						float sellVolumeTotal = 0.0F;
						if (dataSource.getOrderBook() != null) {
							OrderBook orderBook = dataSource.getOrderBook();
							viewHolder.warrantCellA.setText(Formatter.formatPriceByCode(stockCode, orderBook.getBidPrice()));
							applyHighlight(orderBook.getBidPrice(), viewHolder.warrantCellA);
							viewHolder.warrantCellG.setText(Formatter.formatPriceByCode(stockCode, orderBook.getAskPrice()));
							applyHighlight(orderBook.getAskPrice(), viewHolder.warrantCellG);
							float buyVolumeTotal = 0.0F;
							float maxBuy = 0.0F;
							// This tracks the index of the largest quantity and the index that
							// held the maximum before it. Because the comparison is <=, a later
							// equal quantity takes over as the maximum. For example, for
							// quantities 5, 9, 9 the result is maxIndex=2 and secondIndex=1.
							int maxIndex = 0;
							int secondIndex = 0;
							for (int i = 0; i < orderBook.getBids().size(); i++) {
								buyVolumeTotal += ((Level) orderBook.getBids().get(i)).getQuantity();
								if (maxBuy <= ((Level) orderBook.getBids().get(i)).getQuantity()) {
									maxBuy = ((Level) orderBook.getBids().get(i)).getQuantity();
									secondIndex = maxIndex;
									maxIndex = i;
								}
							}
							// The broker name comes from getMarket(). This assumes every level in
							// a non-empty book carries a market.
							if (orderBook.getBids().size() > 0) {
								viewHolder.warrantCellE.setText(Formatter.formatWithUnits(
										((Level) orderBook.getBids().get(maxIndex)).getQuantity(), decimalPlaces));
								viewHolder.warrantCellB.setText(((Level) orderBook.getBids().get(maxIndex)).getMarket().getName());
								// The second row is filled only when at least two levels exist.
								// Otherwise it keeps the blank set above.
								if (orderBook.getBids().size() > 1) {
									viewHolder.warrantCellF.setText(Formatter.formatWithUnits(
											((Level) orderBook.getBids().get(secondIndex)).getQuantity(), decimalPlaces));
									viewHolder.warrantCellC.setText(((Level) orderBook.getBids().get(secondIndex)).getMarket().getName());
								}
							}
							int maxAskIndex = 0;
							float maxSell = 0.0F;
							int secondAskIndex = 0;
							for (int i = 0; i < orderBook.getAsks().size(); i++) {
								sellVolumeTotal += ((Level) orderBook.getAsks().get(i)).getQuantity();
								if (maxSell <= ((Level) orderBook.getAsks().get(i)).getQuantity()) {
									maxSell = ((Level) orderBook.getAsks().get(i)).getQuantity();
									secondAskIndex = maxAskIndex;
									maxAskIndex = i;
								}
							}
							if (orderBook.getAsks().size() > 0) {
								viewHolder.warrantCellK.setText(Formatter.formatWithUnits(
										((Level) orderBook.getAsks().get(maxAskIndex)).getQuantity(), decimalPlaces));
								viewHolder.warrantCellH.setText(((Level) orderBook.getAsks().get(maxAskIndex)).getMarket().getName());
								if (orderBook.getAsks().size() > 1) {
									viewHolder.warrantCellL.setText(Formatter.formatWithUnits(
											((Level) orderBook.getAsks().get(secondAskIndex)).getQuantity(), decimalPlaces));
									viewHolder.warrantCellI.setText(((Level) orderBook.getAsks().get(secondAskIndex)).getMarket().getName());
								}
							}
							viewHolder.warrantCellD.setText(Formatter.formatWithUnits(buyVolumeTotal, decimalPlaces));//總進盤
							viewHolder.warrantCellJ.setText(Formatter.formatWithUnits(sellVolumeTotal, decimalPlaces));//總出盤
						}
					}
				}
				// Dispatches first on product type and then on the selected panel (infoType).
				// Every inner branch exits with break typeSwitch, so the outer cases never fall
				// through into one another.
				typeSwitch: switch (productTypeSwitchTable()[currentType.ordinal()]) {
				case 2:
				case 3:
				case 5:
				case 8: {
					// Change is the last price minus the reference close. For example, 10.5 - 10.0
					// = 0.5.
					float chg = dataSource.getClosePrice() - dataSource.getRefClose();
					switch (chartTypeSwitchTable()[infoType.ordinal()]) {
					case 1: {
						// Non-Taiwan regions use a six-cell layout. Taiwan uses a nine-cell layout
						// with limit-up, limit-down and open interest.
						if (!Quadetec.isTaiwanRegion()) {
							dataSource.getDataObjectA();
							// A zero reference close is treated as no quote yet, so every cell is
							// blanked and left uncoloured.
							if (dataSource.getRefClose() == 0.0F) {
								TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
										viewHolder.cellE, viewHolder.cellF };
								for (int i = 0; i < views.length; i++) {
									views[i].setText("");
									applyHighlight(0.0F, views[i]);
								}
								break typeSwitch;
							}
							TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
									viewHolder.cellE, viewHolder.cellF };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("----");
								applyHighlight(0.0F, views[i]);
							}
							boolean hasPrice = false;
							// Each textSize is computed from the value written into the cell. It
							// is applied only on the Hong Kong path, where the text is sized to
							// fit.
							textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
							String closeText;
							if (isHongKong) {
								closeText = Formatter.formatPriceShort(dataSource.getClosePrice(), isIndex);
								viewHolder.cellA.setTextSize(textSize);
							} else {
								closeText = Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice());
							}
							// "----" is what the formatter returns when there is no usable price.
							// A price is treated as present only when the formatted text differs
							// from that placeholder.
							if (closeText.compareTo("----") != 0) {
								hasPrice = true;
							}
							textSize = Formatter.precisionForCompact(dataSource.getLimitUp(), isIndex);
							if (isHongKong) {
								viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
								viewHolder.cellA.setTextSize(textSize);
							} else {
								viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
							}
							applyHighlight(dataSource.getClosePrice(), viewHolder.cellA);
							textSize = Formatter.precisionForCompact(dataSource.getTradeCount(), isIndex);
							if (isHongKong) {
								viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getTradeCount()));
								viewHolder.cellB.setTextSize(textSize);
							} else if (Quadetec.isLpcbLayout() && (Quadetec.isUsRegion() || Quadetec.isChinaRegion())) {
								viewHolder.cellB.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
								((TextView) basicView.findViewById(ViewIds.info_ask_name))
										.setText(getResources().getString(ResourceIds2.InfoMsg_AccumulatedVolume));//累計成交量
							} else {
								viewHolder.cellB.setText(Formatter.formatWithUnits(dataSource.getTradeCount(), decimalPlaces));//成交量
							}
							textSize = Formatter.precisionForCompact(dataSource.getBidHigh(), isIndex);
							if (isHongKong) {
								viewHolder.cellE.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
								viewHolder.cellE.setTextSize(textSize);
							} else {
								viewHolder.cellE.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
							}
							applyHighlight(dataSource.getBidHigh(), viewHolder.cellE);
							textSize = Formatter.precisionForCompact(dataSource.getAskLow(), isIndex);
							if (isHongKong) {
								viewHolder.cellF.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
								viewHolder.cellF.setTextSize(textSize);
							} else {
								viewHolder.cellF.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
							}
							applyHighlight(dataSource.getAskLow(), viewHolder.cellF);
							if (hasPrice) {
								textSize = Formatter.precisionForCompact(chg, isIndex);
								if (marketCode.equals("HK")) {
									viewHolder.cellC.setText(Formatter.formatSignedFloat(chg, isIndex));
									viewHolder.cellC.setTextSize(textSize);
								} else {
									viewHolder.cellC.setText(Formatter.formatChangeForCode(chg, stockCode));
								}
								viewHolder.cellC.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
							} else {
								viewHolder.cellC.setText("----");
								viewHolder.cellC.setTextColor(Color.BLUE);
							}
							if (hasPrice) {
								// The percentage is computed from the formatted change and the
								// formatted reference price, so it matches the rounding shown on
								// screen. Float.parseFloat throws if either formatter returns
								// non-numeric text, which is why this runs only when a price is
								// present.
								viewHolder.cellD.setText(Formatter.formatRatioPercent(
										Float.parseFloat(Formatter.formatChangeForCode(chg, stockCode)),
										Float.parseFloat(Formatter.formatPriceByCode(stockCode, dataSource.getRefClose())), true, true));
								applyTextColor(dataSource.getClosePrice(), viewHolder.cellD);
								break typeSwitch;
							}
							viewHolder.cellD.setText("----");
							viewHolder.cellD.setTextColor(Color.BLUE);
							break typeSwitch;
						}
						if (dataSource.getRefClose() == 0.0F) {
							TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
									viewHolder.cellE, viewHolder.cellF, viewHolder.cellG, viewHolder.cellH, viewHolder.cellI };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						boolean hasPrice = false;
						textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
						String closeText;
						if (isHongKong) {
							closeText = Formatter.formatPriceShort(dataSource.getClosePrice(), isIndex);
							viewHolder.cellA.setTextSize(textSize);
						} else {
							closeText = Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice());
						}
						if (closeText.compareTo("----") != 0) {
							hasPrice = true;
						}
						textSize = Formatter.precisionForCompact(dataSource.getLimitUp(), isIndex);
						if (isHongKong) {
							viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getLimitUp()));
							viewHolder.cellA.setTextSize(textSize);
						} else {
							viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getLimitUp()));
						}
						applyHighlight(dataSource.getLimitUp(), viewHolder.cellA);
						viewHolder.cellB.setText(Formatter.formatWithUnits(dataSource.getTradeCount(), decimalPlaces));
						viewHolder.cellB.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellC.setText(Formatter.formatWithUnits(dataSource.getOpenInterest(), decimalPlaces));
						viewHolder.cellC.setBackgroundColor(ColorPalette.cellBackground);
						textSize = Formatter.precisionForCompact(dataSource.getLimitDown(), isIndex);
						if (isHongKong) {
							viewHolder.cellD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getLimitDown()));
							viewHolder.cellD.setTextSize(textSize);
						} else {
							viewHolder.cellD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getLimitDown()));
						}
						applyHighlight(dataSource.getLimitDown(), viewHolder.cellD);
						if (hasPrice) {
							textSize = Formatter.precisionForCompact(chg, isIndex);
							if (marketCode.equals("HK")) {
								viewHolder.cellE.setText(Formatter.formatSignedFloat(chg, isIndex));
								viewHolder.cellE.setTextSize(textSize);
							} else {
								viewHolder.cellE.setText(Formatter.formatChangeForCode(chg, stockCode));
							}
							viewHolder.cellE.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
						} else {
							viewHolder.cellE.setText("----");
							viewHolder.cellE.setTextColor(Color.BLUE);
						}
						viewHolder.cellF.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));//成交量
						viewHolder.cellF.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellG.setText(closeText);
						applyHighlight(dataSource.getClosePrice(), viewHolder.cellG);
						if (hasPrice) {
							viewHolder.cellH.setText(Formatter.formatRatioPercent(
									Float.parseFloat(Formatter.formatChangeForCode(chg, stockCode)),
									Float.parseFloat(Formatter.formatPriceByCode(stockCode, dataSource.getRefClose())), true, true));
							applyTextColor(dataSource.getClosePrice(), viewHolder.cellH);
						} else {
							viewHolder.cellH.setText("----");
							viewHolder.cellH.setTextColor(Color.BLUE);
						}
						if (dataSource.getOpenInterest() == 0.0F) {
							viewHolder.cellI.setText("----");
							break typeSwitch;
						}
						// Ratio of total volume to open interest. For example, 5000 / 20000 =
						// 0.25. The zero check just above avoids dividing by zero.
						viewHolder.cellI.setText(Formatter.formatPriceFloat(dataSource.getVolumeTotal() / dataSource.getOpenInterest(), isIndex));
						viewHolder.cellI.setBackgroundColor(ColorPalette.cellBackground);
						break typeSwitch;
					}
					case 2: {
						if (!Quadetec.isTaiwanRegion()) {
							dataSource.getDataObjectA();
							if (dataSource.getRefClose() == 0.0F) {
								TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
										viewHolder.cellE, viewHolder.cellF };
								for (int i = 0; i < views.length; i++) {
									views[i].setText("");
									applyHighlight(0.0F, views[i]);
								}
								break typeSwitch;
							}
							textSize = Formatter.precisionForCompact(dataSource.getPrevHigh(), isIndex);
							if (isHongKong) {
								viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
								viewHolder.cellA.setTextSize(textSize);
							} else {
								viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
							}
							applyHighlight(dataSource.getPrevHigh(), viewHolder.cellA);
							textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
							if (isHongKong) {
								viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
								viewHolder.cellB.setTextSize(textSize);
							} else {
								viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
							}
							applyHighlight(dataSource.getClosePrice(), viewHolder.cellB);
							textSize = Formatter.precisionForCompact(dataSource.getBidHigh(), isIndex);
							if (isHongKong) {
								viewHolder.cellC.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
								viewHolder.cellC.setTextSize(textSize);
							} else {
								viewHolder.cellC.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
							}
							applyHighlight(dataSource.getBidHigh(), viewHolder.cellC);
							textSize = Formatter.precisionForCompact(dataSource.getAskLow(), isIndex);
							if (isHongKong) {
								viewHolder.cellD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
								viewHolder.cellD.setTextSize(textSize);
							} else {
								viewHolder.cellD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
							}
							applyHighlight(dataSource.getAskLow(), viewHolder.cellD);
							boolean hasPrice = (isHongKong ? Formatter.formatPriceShort(dataSource.getClosePrice(), isIndex)
									: Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice())).compareTo("----") != 0;
							if (hasPrice) {
								textSize = Formatter.precisionForCompact(chg, isIndex);
								if (marketCode.equals("HK")) {
									viewHolder.cellE.setText(Formatter.formatSignedFloat(chg, isIndex));
									viewHolder.cellE.setTextSize(textSize);
								} else {
									viewHolder.cellE.setText(Formatter.formatChangeForCode(chg, stockCode));
								}
								viewHolder.cellE.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
							} else {
								viewHolder.cellE.setText("----");
								viewHolder.cellE.setTextColor(Color.BLUE);
							}
							if (hasPrice) {
								viewHolder.cellF.setText(Formatter.formatRatioPercent(
										Float.parseFloat(Formatter.formatChangeForCode(chg, stockCode)),
										Float.parseFloat(Formatter.formatPriceByCode(stockCode, dataSource.getRefClose())), true, true));
								applyTextColor(dataSource.getClosePrice(), viewHolder.cellF);
								break typeSwitch;
							}
							viewHolder.cellF.setText("----");
							viewHolder.cellF.setTextColor(Color.BLUE);
							break typeSwitch;
						}
						if (dataSource.getRefClose() == 0.0F) {
							TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
									viewHolder.cellE, viewHolder.cellF, viewHolder.cellG, viewHolder.cellH, viewHolder.cellI };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							viewHolder.cellC.setTextColor(Color.parseColor("#636363"));
							viewHolder.cellF.setTextColor(Color.parseColor("#DF7138"));
							break typeSwitch;
						}
						// The tick list is used below to split traded volume into buy-side and
						// sell-side volume.
						List list = dataSource.getItemsSynced();
						double buyVolume = 0.0;
						double sellVolume = 0.0;
						textSize = Formatter.precisionForCompact(dataSource.getPrevHigh(), isIndex);
						if (isHongKong) {
							viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
							viewHolder.cellA.setTextSize(textSize);
						} else {
							viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
						}
						applyHighlight(dataSource.getPrevHigh(), viewHolder.cellA);
						textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
						if (isHongKong) {
							viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
							viewHolder.cellB.setTextSize(textSize);
						} else {
							viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
						}
						applyHighlight(dataSource.getClosePrice(), viewHolder.cellB);
						textSize = Formatter.precisionForCompact(dataSource.getBidHigh(), isIndex);
						if (isHongKong) {
							viewHolder.cellD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
							viewHolder.cellD.setTextSize(textSize);
						} else {
							viewHolder.cellD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
						}
						applyHighlight(dataSource.getBidHigh(), viewHolder.cellD);
						if (Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()).compareTo("----") != 0) {
							if (isHongKong) {
								viewHolder.cellE.setText(Formatter.formatSignedFloat(chg, isIndex));
							} else {
								viewHolder.cellE.setText(Formatter.formatChangeForCode(chg, stockCode));
							}
							viewHolder.cellE.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
						} else {
							viewHolder.cellE.setText("----");
							viewHolder.cellE.setTextColor(Color.BLUE);
						}
						textSize = Formatter.precisionForCompact(dataSource.getAskLow(), isIndex);
						if (isHongKong) {
							viewHolder.cellG.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
							viewHolder.cellG.setTextSize(textSize);
						} else {
							viewHolder.cellG.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
						}
						applyHighlight(dataSource.getAskLow(), viewHolder.cellG);
						viewHolder.cellH.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
						viewHolder.cellH.setBackgroundColor(ColorPalette.cellBackground);
						// The alternative layout takes the buy and sell volumes supplied directly
						// by the record. The other layout derives them by classifying each tick
						// against its bid and ask.
						if (Quadetec.isLpcbLayout()) {
							buyVolume = dataSource.getRawBid();
							sellVolume = dataSource.getRawAsk();
						} else {
							int listSize = list.size();
							if (listSize != 0) {
								// The list size is read before locking, so the loop covers only
								// the ticks present at that moment.
								synchronized (list) {
									for (int i = 0; i < listSize; i++) {
										TickView tickView = (TickView) list.get(i);
										if (CrossDirection.resolveDirection(tickView.getPrice(), tickView.getBid(), tickView.getAsk()) == CrossDirection.IN) {
											buyVolume += tickView.getVolume();
										} else if (CrossDirection.resolveDirection(tickView.getPrice(), tickView.getBid(), tickView.getAsk()) == CrossDirection.OUT) {
											sellVolume += tickView.getVolume();
										}
									}
								}
							}
						}
						viewHolder.cellC.setText(buyVolume == 0.0 ? "0" : Formatter.formatWithUnitsDouble(buyVolume, decimalPlaces));
						viewHolder.cellC.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellC.setTextColor(Color.parseColor("#636363"));
						viewHolder.cellF.setText(sellVolume == 0.0 ? "0" : Formatter.formatWithUnitsDouble(sellVolume, decimalPlaces));
						viewHolder.cellF.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellF.setTextColor(Color.parseColor("#DF7138"));
						// Sell/buy ratio. A zero buy volume yields 0, which prevents division by
						// zero, and a zero sell volume against a non-zero buy volume shows "0.00".
						// For example, sell 300 / buy 600 gives 0.5.
						String ratioText = sellVolume == 0.0 && buyVolume != 0.0 ? "0.00"
								: Formatter.formatPriceFloat(buyVolume != 0.0 ? (float) (sellVolume / buyVolume) : 0.0F, isIndex);
						viewHolder.cellI.setText(ratioText);
						viewHolder.cellI.setBackgroundColor(ColorPalette.cellBackground);
						break typeSwitch;
					}
					case 3: {
						if (!Quadetec.isTaiwanRegion()) {
							dataSource.getDataObjectA();
							if (dataSource.getRefClose() == 0.0F) {
								TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD };
								for (int i = 0; i < views.length; i++) {
									views[i].setText("");
									applyHighlight(0.0F, views[i]);
								}
								break typeSwitch;
							}
							TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("----");
								applyHighlight(0.0F, views[i]);
							}
							viewHolder.cellA.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
							viewHolder.cellA.setBackgroundColor(ColorPalette.cellBackground);
							applyHighlight(0.0F, viewHolder.cellA);
							viewHolder.cellB.setText(Formatter.formatWithUnits(dataSource.getOpenInterest(), decimalPlaces));
							viewHolder.cellB.setBackgroundColor(ColorPalette.cellBackground);
							applyHighlight(0.0F, viewHolder.cellB);
							if (dataSource.getOpenInterest() == 0.0F) {
								viewHolder.cellC.setText("----");
							} else {
								viewHolder.cellC.setText(Formatter.formatPriceFloat(dataSource.getVolumeTotal() / dataSource.getOpenInterest(), isIndex));
								viewHolder.cellC.setBackgroundColor(ColorPalette.cellBackground);
							}
							viewHolder.cellD.setText(Formatter.formatWithUnits(dataSource.getSettlement(), decimalPlaces));
							viewHolder.cellD.setBackgroundColor(ColorPalette.cellBackground);
							break typeSwitch;
						}
						// priceStats may be null. In that case cellD to cellF keep the "----"
						// written just below.
						PriceStats priceStats = dataSource.getDataObjectA();
						if (dataSource.getRefClose() == 0.0F) {
							TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
									viewHolder.cellE, viewHolder.cellF };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
								viewHolder.cellE, viewHolder.cellF };
						for (int i = 0; i < views.length; i++) {
							views[i].setText("----");
							applyHighlight(0.0F, views[i]);
						}
						//52周最高
						Log.d("W52_STOCK", "52週最高 = " + Formatter.formatPriceByCode(stockCode, dataSource.getMaxBid()));
						if (isHongKong) {
							viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMaxBid()));
						} else {
							viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMaxBid()));
						}
						viewHolder.cellA.setBackgroundColor(ColorPalette.cellBackground);
						applyTextColor(dataSource.getMaxBid(), viewHolder.cellA);
						//52周最低
						if (isHongKong) {
							viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMinAsk()));
						} else {
							viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMinAsk()));
						}
						Log.d("W52_STOCK", "52週最低 ) = " + Formatter.formatPriceByCode(stockCode, dataSource.getMinAsk()));
						viewHolder.cellB.setBackgroundColor(ColorPalette.cellBackground);
						applyTextColor(dataSource.getMinAsk(), viewHolder.cellB);
						Log.d("W52_STOCK", "3月軍亮 = " + Formatter.formatWithUnits(dataSource.getSettlement(), decimalPlaces));
						viewHolder.cellC.setText(Formatter.formatWithUnits(dataSource.getSettlement(), decimalPlaces));
						viewHolder.cellC.setBackgroundColor(ColorPalette.cellBackground);
						Log.d("W52_STOCK", "W52_STOCK come =   stockdata = " + priceStats);
						if (priceStats != null) {
							Log.d("W52_STOCK", "ＥＰＳ come =   stockdata = " + Formatter.formatPriceByCode(stockCode, priceStats.getOpen()));
							viewHolder.cellD.setText(Formatter.formatPriceByCode(stockCode, priceStats.getOpen()));
							viewHolder.cellD.setBackgroundColor(ColorPalette.cellBackground);
							// Close price divided by priceStats.getOpen(). This is skipped when
							// the divisor is zero, and a non-positive result shows "----".
							if (priceStats.getOpen() != 0.0F) {
								float eps = dataSource.getClosePrice() / priceStats.getOpen();
								viewHolder.cellE.setText(eps > 0.0F ? Formatter.formatPriceByCode(stockCode, eps) : "----");
							}
							viewHolder.cellE.setBackgroundColor(ColorPalette.cellBackground);
							if (isIndex) {
								viewHolder.cellF.setText(Formatter.formatPriceByCode(stockCode, priceStats.getHigh()));
							} else {
								float stockVolume = priceStats.getHigh();
								viewHolder.cellF.setText(stockVolume > 0.0F ? Formatter.formatPriceSmart(stockVolume) : "----");
							}
							viewHolder.cellF.setBackgroundColor(ColorPalette.cellBackground);
						}
						break typeSwitch;
					}
					case 4: {
						// Sector 28 falls through to the order-book branch below. All other
						// sectors show five bid/ask levels with row highlighting and KD cross
						// icons.
						if (lockValue.intValue() != 28) {
							List list = dataSource.getPortfolioList();
							TextView[] bidPriceViews = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD, viewHolder.cellE };
							TextView[] bidVolumeViews = { viewHolder.cellF, viewHolder.cellG, viewHolder.cellH, viewHolder.cellI, viewHolder.cellJ };
							TextView[] askPriceViews = { viewHolder.cellK, viewHolder.cellL, viewHolder.cellM, viewHolder.cellN, viewHolder.cellO };
							TextView[] askVolumeViews = { viewHolder.cellP, viewHolder.cellQ, viewHolder.cellR, viewHolder.cellS, viewHolder.cellT };
							ImageView[] bidCrossIcons = { viewHolder.bidCrossIcon1, viewHolder.bidCrossIcon2, viewHolder.bidCrossIcon3,
									viewHolder.bidCrossIcon4, viewHolder.bidCrossIcon5 };
							ImageView[] askCrossIcons = { viewHolder.askCrossIcon1, viewHolder.askCrossIcon2, viewHolder.askCrossIcon3,
									viewHolder.askCrossIcon4, viewHolder.askCrossIcon5 };
							LinearLayout[] bidRows = { viewHolder.bidRow1, viewHolder.bidRow2, viewHolder.bidRow3, viewHolder.bidRow4, viewHolder.bidRow5 };
							LinearLayout[] askRows = { viewHolder.askRow1, viewHolder.askRow2, viewHolder.askRow3, viewHolder.askRow4, viewHolder.askRow5 };
							// Highlights and cross icons are reset before every refresh so that
							// marks from the previous quote do not persist.
							for (int i = 0; i < 5; i++) {
								bidRows[i].setBackgroundColor(0);
								askRows[i].setBackgroundColor(0);
								bidCrossIcons[i].setVisibility(View.GONE);
								askCrossIcons[i].setVisibility(View.GONE);
							}
							synchronized (list) {
								for (int i = 0; i < list.size(); i++) {
									// For futures, a level price that StockRecord.isRecentDate
									// accepts once rounded to the nearest integer is displayed as
									// the market-price label rather than as a number.
									if (commodity.getType() == ProductType.Future
											&& StockRecord.isRecentDate((int) Math.floor(((BidAskLevel) list.get(i)).getBidPrice() + 0.5))) {
										// Resources are touched only while the activity is alive,
										// so a refresh that arrives during finishing does not use
										// a dying context.
										if (!contextActivity.isFinishing()) {
											bidPriceViews[i].setText(contextActivity.getResources().getString(ResourceIds2.marketprice));
										}
									} else if (isHongKong) {
										bidPriceViews[i].setText(Formatter.formatPriceByCode(stockCode, ((BidAskLevel) list.get(i)).getBidPrice()));
									} else {
										bidPriceViews[i].setText(Formatter.formatPriceByCode(stockCode, ((BidAskLevel) list.get(i)).getBidPrice()));
										// A row is highlighted when its price equals the last
										// traded price. Zero, NaN and infinite prices never match.
										if (((BidAskLevel) list.get(i)).getBidPrice() == dataSource.getClosePrice() && dataSource.getClosePrice() > 0.0F
												&& ((BidAskLevel) list.get(i)).getBidPrice() != 0.0F
												&& !Double.isNaN(((BidAskLevel) list.get(i)).getBidPrice())
												&& !Double.isInfinite(((BidAskLevel) list.get(i)).getBidPrice()) && !contextActivity.isFinishing()) {
											bidRows[i].setBackgroundColor(contextActivity.getResources().getColor(ColorIds.orange));
										}
									}
									applyHighlight(((BidAskLevel) list.get(i)).getBidPrice(), bidPriceViews[i]);
									bidVolumeViews[i].setText(Formatter.formatWithUnits(((BidAskLevel) list.get(i)).getBidVolume(), decimalPlaces));
									if (commodity.getType() == ProductType.Future
											&& StockRecord.isRecentDate((int) Math.floor(((BidAskLevel) list.get(i)).getAskPrice() + 0.5))) {
										if (!contextActivity.isFinishing()) {
											askPriceViews[i].setText(contextActivity.getResources().getString(ResourceIds2.marketprice));
										}
									} else if (isHongKong) {
										askPriceViews[i].setText(Formatter.formatPriceByCode(stockCode, ((BidAskLevel) list.get(i)).getAskPrice()));
									} else {
										askPriceViews[i].setText(Formatter.formatPriceByCode(stockCode, ((BidAskLevel) list.get(i)).getAskPrice()));
										if (((BidAskLevel) list.get(i)).getAskPrice() == dataSource.getClosePrice() && dataSource.getClosePrice() > 0.0F
												&& ((BidAskLevel) list.get(i)).getAskPrice() != 0.0F
												&& !Double.isNaN(((BidAskLevel) list.get(i)).getAskPrice())
												&& !Double.isInfinite(((BidAskLevel) list.get(i)).getAskPrice()) && !contextActivity.isFinishing()) {
											askRows[i].setBackgroundColor(contextActivity.getResources().getColor(ColorIds.orange));
										}
									}
									applyHighlight(((BidAskLevel) list.get(i)).getAskPrice(), askPriceViews[i]);
									askVolumeViews[i].setText(Formatter.formatWithUnits(((BidAskLevel) list.get(i)).getAskVolume(), decimalPlaces));
									if (TaDataLoader.cache != null && !TaDataLoader.cache.isEmpty()) {
										TaDataLoader.cache.get(stockCode);
									}
								}
								// KD 死叉：買價標示
								for (int i = 0; i < list.size(); i++) {
									// The cached indicator map for the symbol must hold all four
									// keys. Unboxing a missing value into float would throw.
									if (TaDataLoader.cache != null && !TaDataLoader.cache.isEmpty()
											&& TaDataLoader.cache.get(stockCode) != null) {
										float max8 = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("MAX8(D1HIGH)");
										float min8 = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("MIN8(D1LOW)");
										float k = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("D1KD_K9");
										float d = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("D1KD_D9");
										// The dead-cross icon marks at most one bid row: the first
										// bid whose price gives signal 1, provided no ask level
										// gives signal 1 and either the best ask does not give 1
										// or it equals that bid. The outer loop stops at that
										// first row whether or not the icon is shown.
										int cross = dataManager.kdSignal(((BidAskLevel) list.get(i)).getBidPrice(), max8, min8, k, d);
										if (cross != 0 || ((BidAskLevel) list.get(i)).getBidPrice() == 0.0F) {
											if (cross == 1 && ((BidAskLevel) list.get(i)).getBidPrice() != 0.0F) {
												boolean found = false;
												for (int j = 0; j < list.size(); j++) {
													if (dataManager.kdSignal(((BidAskLevel) list.get(j)).getAskPrice(), max8, min8, k, d) == 1) {
														found = true;
														break;
													}
												}
												if (!found && (dataManager.kdSignal(dataSource.getAskLow(), max8, min8, k, d) != 1
														|| dataSource.getAskLow() == ((BidAskLevel) list.get(i)).getBidPrice())) {
													bidCrossIcons[i].setVisibility(View.VISIBLE);
													if (!contextActivity.isFinishing()) {
														bidCrossIcons[i].setImageDrawable(contextActivity.getResources().getDrawable(DrawableRes.q98_deadcross_icon));
													}
												}
												break;
											}
											bidCrossIcons[i].setVisibility(View.GONE);
										}
									}
								}
								// KD 黃金交叉：賣價標示
								for (int i = 0; i < list.size(); i++) {
									if (TaDataLoader.cache != null && !TaDataLoader.cache.isEmpty()
											&& TaDataLoader.cache.get(stockCode) != null) {
										float max8 = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("MAX8(D1HIGH)");
										float min8 = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("MIN8(D1LOW)");
										float k = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("D1KD_K9");
										float d = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("D1KD_D9");
										int cross = dataManager.kdSignal(((BidAskLevel) list.get(i)).getAskPrice(), max8, min8, k, d);
										// The golden-cross icon mirrors the logic above. It marks
										// at most one ask row: the first ask whose price gives
										// signal 0, and only when no bid level gives 0.
										if (cross == 0 && ((BidAskLevel) list.get(i)).getAskPrice() != 0.0F) {
											boolean found = false;
											for (int j = 0; j < list.size(); j++) {
												if (dataManager.kdSignal(((BidAskLevel) list.get(j)).getBidPrice(), max8, min8, k, d) == 0) {
													found = true;
													break;
												}
											}
											if (!found && (dataManager.kdSignal(dataSource.getBidHigh(), max8, min8, k, d) != 0
													|| dataSource.getBidHigh() == ((BidAskLevel) list.get(i)).getBidPrice())) {
												askCrossIcons[i].setVisibility(View.VISIBLE);
												if (!contextActivity.isFinishing()) {
													askCrossIcons[i].setImageDrawable(contextActivity.getResources().getDrawable(DrawableRes.q98_goldcross_icon));
												}
											}
											break;
										}
										if (cross != 1 || ((BidAskLevel) list.get(i)).getAskPrice() == 0.0F) {
											askCrossIcons[i].setVisibility(View.GONE);
										}
									}
								}
								// Rows without a level get "----" and no highlight. For example,
								// with two levels, rows 4, 3 and 2 are filled with placeholders.
								for (int i = 4; i >= list.size(); i--) {
									bidPriceViews[i].setText("----");
									applyHighlight(0.0F, bidPriceViews[i]);
									bidVolumeViews[i].setText("----");
									askPriceViews[i].setText("----");
									applyHighlight(0.0F, askPriceViews[i]);
									askVolumeViews[i].setText("----");
									bidRows[i].setBackgroundColor(0);
									askRows[i].setBackgroundColor(0);
								}
								break typeSwitch;
							}
						}
						viewHolder.cellA.setText("");
						viewHolder.cellB.setText("");
						viewHolder.cellC.setText("");
						viewHolder.cellD.setText("----");
						viewHolder.cellE.setText("");
						viewHolder.cellF.setText("");
						viewHolder.cellG.setText("");
						viewHolder.cellH.setText("");
						viewHolder.cellI.setText("");
						viewHolder.cellJ.setText("----");
						viewHolder.cellK.setText("");
						viewHolder.cellL.setText("");
						viewHolder.cellM.setText("");
						viewHolder.cellN.setText("");
						viewHolder.cellO.setText("");
						viewHolder.cellP.setText("");
						viewHolder.cellQ.setText("");
						viewHolder.cellR.setText("");
						viewHolder.cellS.setText("");
						viewHolder.cellT.setText("");
						viewHolder.bidRow1.setBackgroundColor(0);
						viewHolder.askRow1.setBackgroundColor(0);
						// The order book shows up to four bid and four ask entries in these cells,
						// while cellD and cellJ hold the side totals.
						TextView[] bidBrokerViews = { viewHolder.cellB, viewHolder.cellC, viewHolder.cellM, viewHolder.cellN };
						TextView[] bidQuantityViews = { viewHolder.cellE, viewHolder.cellF, viewHolder.cellO, viewHolder.cellP };
						TextView[] askBrokerViews = { viewHolder.cellH, viewHolder.cellI, viewHolder.cellQ, viewHolder.cellR };
						TextView[] askQuantityViews = { viewHolder.cellK, viewHolder.cellL, viewHolder.cellS, viewHolder.cellT };
						if (dataSource.getOrderBook() != null) {
							OrderBook orderBook = dataSource.getOrderBook();
							viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, orderBook.getBidPrice()));//進盤價
							applyHighlight(orderBook.getBidPrice(), viewHolder.cellA);
							if (orderBook.getBidPrice() == dataSource.getClosePrice() && dataSource.getClosePrice() != 0.0F
									&& !contextActivity.isFinishing()) {
								viewHolder.bidRow1.setBackgroundColor(contextActivity.getResources().getColor(ColorIds.orange));
							}
							viewHolder.cellG.setText(Formatter.formatPriceByCode(stockCode, orderBook.getAskPrice()));//出盤價
							applyHighlight(orderBook.getAskPrice(), viewHolder.cellG);
							if (orderBook.getAskPrice() == dataSource.getClosePrice() && dataSource.getClosePrice() != 0.0F
									&& !contextActivity.isFinishing()) {
								viewHolder.askRow1.setBackgroundColor(contextActivity.getResources().getColor(ColorIds.orange));
							}
							float buyVolumeTotal = 0.0F;
							float maxBuy = 0.0F;
							for (int i = 0; i < orderBook.getBids().size(); i++) {
								buyVolumeTotal += ((Level) orderBook.getBids().get(i)).getQuantity();
								if (maxBuy <= ((Level) orderBook.getBids().get(i)).getQuantity()) {
									maxBuy = ((Level) orderBook.getBids().get(i)).getQuantity();
								}
							}
							if (enabled) {
								// Only the first four levels are shown, because each view array
								// has four cells.
								for (int i = 0; i < (orderBook.getBids().size() > 4 ? 4 : orderBook.getBids().size()); i++) {
									// Levels without a market are skipped, which leaves that slot
									// blank from the clearing above.
									if (((Level) orderBook.getBids().get(i)).getMarket() != null) {
										bidQuantityViews[i].setText(Formatter.formatWithUnits(
												((Level) orderBook.getBids().get(i)).getQuantity(), decimalPlaces));
										bidBrokerViews[i].setText(((Level) orderBook.getBids().get(i)).getMarket().getName());
										String title;
										String detail;
										// Missing info falls back to "No Information" with a
										// single-space detail.
										if (((Level) orderBook.getBids().get(i)).getInfo() != null) {
											title = ((Level) orderBook.getBids().get(i)).getInfo().getTitle() != null
													? ((Level) orderBook.getBids().get(i)).getInfo().getTitle() : "No Information";
											detail = ((Level) orderBook.getBids().get(i)).getInfo().getDetail() != null
													? ((Level) orderBook.getBids().get(i)).getInfo().getDetail() : " ";
										} else {
											title = "No Information";
											detail = " ";
										}
										labelTexts[i] = title + " " + detail;
									}
								}
							} else {
								viewHolder.cellB.setText("");
								viewHolder.cellC.setText("");
								viewHolder.cellE.setText("");
								viewHolder.cellF.setText("");
							}
							float maxSell = 0.0F;
							float sellVolumeTotal = 0.0F;
							for (int i = 0; i < orderBook.getAsks().size(); i++) {
								sellVolumeTotal += ((Level) orderBook.getAsks().get(i)).getQuantity();
								if (maxSell <= ((Level) orderBook.getAsks().get(i)).getQuantity()) {
									maxSell = ((Level) orderBook.getAsks().get(i)).getQuantity();
								}
							}
							if (enabled) {
								for (int i = 0; i < (orderBook.getAsks().size() > 4 ? 4 : orderBook.getAsks().size()); i++) {
									if (((Level) orderBook.getAsks().get(i)).getMarket() != null) {
										askQuantityViews[i].setText(Formatter.formatWithUnits(
												((Level) orderBook.getAsks().get(i)).getQuantity(), decimalPlaces));
										askBrokerViews[i].setText(((Level) orderBook.getAsks().get(i)).getMarket().getName());
										String title;
										String detail;
										if (((Level) orderBook.getAsks().get(i)).getInfo() != null) {
											title = ((Level) orderBook.getAsks().get(i)).getInfo().getTitle() != null
													? ((Level) orderBook.getAsks().get(i)).getInfo().getTitle() : "No Information";
											detail = ((Level) orderBook.getAsks().get(i)).getInfo().getDetail() != null
													? ((Level) orderBook.getAsks().get(i)).getInfo().getDetail() : " ";
										} else {
											title = "No Information";
											detail = " ";
										}
										notesBottom[i] = title + " " + detail;
									}
								}
							} else {
								viewHolder.cellH.setText("");
								viewHolder.cellI.setText("");
								viewHolder.cellK.setText("");
								viewHolder.cellL.setText("");
							}
							viewHolder.cellD.setText(Formatter.formatWithUnits(buyVolumeTotal, decimalPlaces));//總進盤
							viewHolder.cellJ.setText(Formatter.formatWithUnits(sellVolumeTotal, decimalPlaces));//總出盤
						}
						// Re-enables the broker rows for the next refresh, so a disabled state
						// applies to one refresh only.
						enabled = true;
						break typeSwitch;
					}
					case 5: {
						Best5Data best5 = dataSource.getDataObjectC();
						List list = dataSource.getItemsSynced();
						double buyVolume = 0.0;
						double sellVolume = 0.0;
						// Without Best5 data, the cells are cleared and the buy and sell colours
						// are restored, so the next fill does not need to reset them.
						if (dataSource.getDataObjectC() == null) {
							TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
									viewHolder.cellE, viewHolder.cellF, viewHolder.cellG, viewHolder.cellH, viewHolder.cellI };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							viewHolder.cellC.setTextColor(Color.parseColor("#636363"));
							viewHolder.cellF.setTextColor(Color.parseColor("#DF7138"));
							break typeSwitch;
						}
						viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
						applyHighlight(dataSource.getPrevHigh(), viewHolder.cellA);
						viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
						applyHighlight(dataSource.getClosePrice(), viewHolder.cellB);
						viewHolder.cellD.setText(Formatter.formatPriceByCode(stockCode, best5.getFirstPrice()));
						applyHighlight(best5.getFirstPrice(), viewHolder.cellD);
						viewHolder.cellE.setText(Formatter.formatPriceByCode(stockCode, best5.getSecondPrice()));
						applyHighlight(best5.getSecondPrice(), viewHolder.cellE);
						viewHolder.cellG.setText(Formatter.formatPriceByCode(stockCode, best5.getThirdPrice()));
						applyHighlight(best5.getThirdPrice(), viewHolder.cellG);
						if (best5.getTotalVolume() != 0.0F) {
							viewHolder.cellH.setText(Formatter.formatWithUnits(best5.getTotalVolume(), decimalPlaces));
							viewHolder.cellH.setBackgroundColor(ColorPalette.cellBackground);
						} else {
							viewHolder.cellH.setText("----");
						}
						int listSize = list.size();
						if (Quadetec.isLpcbLayout()) {
							buyVolume = dataSource.getRawBid();
							sellVolume = dataSource.getRawAsk();
						} else if (listSize != 0) {
							synchronized (list) {
								for (int i = 0; i < listSize; i++) {
									TickView tickView = (TickView) list.get(i);
									if (CrossDirection.resolveDirection(tickView.getPrice(), tickView.getBid(), tickView.getAsk()) == CrossDirection.IN) {
										buyVolume += tickView.getVolume();
									} else if (CrossDirection.resolveDirection(tickView.getPrice(), tickView.getBid(), tickView.getAsk()) == CrossDirection.OUT) {
										sellVolume += tickView.getVolume();
									}
								}
							}
						}
						viewHolder.cellC.setText(buyVolume == 0.0 ? "0" : Formatter.formatWithUnitsDouble(buyVolume, decimalPlaces));
						viewHolder.cellC.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellC.setTextColor(Color.parseColor("#636363"));
						viewHolder.cellF.setText(sellVolume == 0.0 ? "0" : Formatter.formatWithUnitsDouble(sellVolume, decimalPlaces));
						viewHolder.cellF.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellF.setTextColor(Color.parseColor("#DF7138"));
						String ratioText = sellVolume == 0.0 && buyVolume != 0.0 ? "0.00"
								: Formatter.formatPriceFloat(buyVolume != 0.0 ? (float) (sellVolume / buyVolume) : 0.0F, false);
						viewHolder.cellI.setText(ratioText);
						break typeSwitch;
					}
					case 9: {
						// Warrant details need a first leg with an underlying instrument. If any
						// link in that chain is missing, all cells show "---".
						if (dataSource.getDataObjectD() != null && dataSource.getDataObjectD().getLegs() != null
								&& dataSource.getDataObjectD().getLegs().size() != 0 && dataSource.getDataObjectD().getLegs().get(0) != null
								&& ((WarrantLeg) dataSource.getDataObjectD().getLegs().get(0)).getUnderlying() != null) {
							viewHolder.cellA.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.cellB.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.cellC.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.cellD.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.cellE.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.cellF.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.cellG.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.cellH.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.cellI.setBackgroundColor(ColorPalette.cellBackground);
							WarrantLeg warrantDetail = (WarrantLeg) dataSource.getDataObjectD().getLegs().get(0);
							// Marks the underlying as the tracked index. The symbolCache lookup on
							// the next line assumes the underlying is already present in the
							// cache.
							PortfolioManager.setUsIndex(warrantDetail.getUnderlying().getFullCode());
							StockRecord stockRecord = ((PortfolioEntry) PortfolioManager.symbolCache.get(warrantDetail.getUnderlying()
									.getFullCode())).quoteHolder;
							viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, stockRecord.getClosePrice()));//底標價格
							viewHolder.cellD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getDataObjectD().getStrikePrice()));
							// Underlying price times the exercise weight, divided by the warrant
							// price. For example, 50 * 0.1 / 0.5 = 10.
							viewHolder.cellG.setText(Formatter.formatPriceByCode(stockCode,
									stockRecord.getClosePrice() * warrantDetail.getWeight() / dataSource.getClosePrice()));
							viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));//成交價
							applyHighlight(dataSource.getClosePrice(), viewHolder.cellB);
							viewHolder.cellE.setText(String.format("%.4f", warrantDetail.getWeight()));//履約比率
							if (stockRecord.getClosePrice() != 0.0F) {
								// A symbol containing "P" is treated as a put and any other symbol
								// as a call. The result is guarded against a zero underlying
								// price.
								viewHolder.cellH.setText(Formatter.formatPriceFloat(symbol.lastIndexOf("P") == -1
										? (dataSource.getClosePrice() / warrantDetail.getWeight()
												- (stockRecord.getClosePrice() - dataSource.getDataObjectD().getStrikePrice())) / stockRecord.getClosePrice()
										: (dataSource.getClosePrice() / warrantDetail.getWeight()
												- (dataSource.getDataObjectD().getStrikePrice() - stockRecord.getClosePrice())) / stockRecord.getClosePrice()
												* 100.0F, isIndex));//權證溢價比
							} else {
								viewHolder.cellH.setText("----");
							}
							viewHolder.cellC.setText(warrantDetail.getUnderlying().getName());
							viewHolder.cellF.setText(Formatter.formatDateByStyle(dataSource.getDataObjectD().getExpiryDate(),
									DateFormat.YY_MM_DD));//到期日
							viewHolder.cellI.setText(symbol.lastIndexOf("P") == -1 ? "認購" : "認售");
							break typeSwitch;
						}
						TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
								viewHolder.cellE, viewHolder.cellF, viewHolder.cellG, viewHolder.cellH };
						for (int i = 0; i < views.length; i++) {
							views[i].setText("---");
							applyHighlight(0.0F, views[i]);
						}
						break typeSwitch;
					}
					case 10:
						pendingViews.clear();
						pendingRows.clear();
						// Collects (parent name, child name) pairs for visible sectors. Parents
						// whose own parent id is 2610 are left out.
						for (int i = 0; i < commodity.getSectors().size(); i++) {
							Sector sector = (Sector) Sector.SectorsById.get(commodity.getSectors().get(i));
							if (sector != null && !sector.isHidden()) {
								String sectorName = sector.getName();
								Sector parent = (Sector) Sector.SectorsById.get(sector.getParentId());
								if (parent != null && parent.getParentId() != 2610) {
									String parentName = parent.getName();
									pendingViews.add(parentName);
									pendingRows.add(sectorName);
								}
							}
						}
						// 同一上層類別的子類別以逗號合併
						for (int i = 0; i < pendingViews.size() - 1; i++) {
							for (int j = 1; j < pendingViews.size(); j++) {
								if (((String) pendingViews.get(i)).equals(pendingViews.get(j)) && i != j) {
									pendingViews.remove(j);
									pendingRows.set(i, (String) pendingRows.get(i) + "," + (String) pendingRows.get(j));
									pendingRows.remove(j);
								}
							}
						}
						break typeSwitch;
					default:
						break typeSwitch;
					}
				}
				case 4:
				case 7: {
					float chg = dataSource.getClosePrice() - dataSource.getRefClose();
					switch (chartTypeSwitchTable()[infoType.ordinal()]) {
					case 6: {
						if (!Quadetec.isTaiwanRegion()) {
							viewHolder.highLabel.setText(ResourceIds2.InfoMsg_high);
							viewHolder.lowLabel.setText(ResourceIds2.InfoMsg_low);
							dataSource.getDataObjectA();
							if (dataSource.getRefClose() == 0.0F) {
								TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
										viewHolder.cellE, viewHolder.cellF };
								for (int i = 0; i < views.length; i++) {
									views[i].setText("");
									applyHighlight(0.0F, views[i]);
								}
								break typeSwitch;
							}
							TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
									viewHolder.cellE, viewHolder.cellF };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("----");
								applyHighlight(0.0F, views[i]);
							}
							boolean hasPrice = false;
							textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
							String closeText;
							if (isHongKong) {
								closeText = Formatter.formatPriceShort(dataSource.getClosePrice(), isIndex);
								viewHolder.cellA.setTextSize(textSize);
							} else {
								closeText = Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice());
							}
							if (closeText.compareTo("----") != 0) {
								hasPrice = true;
							}
							textSize = Formatter.precisionForCompact(dataSource.getLimitUp(), isIndex);
							if (isHongKong) {
								viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
								viewHolder.cellA.setTextSize(textSize);
							} else {
								viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
							}
							applyHighlight(dataSource.getClosePrice(), viewHolder.cellA);
							textSize = Formatter.precisionForCompact(dataSource.getTradeCount(), isIndex);
							if (isHongKong) {
								viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getTradeCount()));
								viewHolder.cellB.setTextSize(textSize);
							} else if (Quadetec.isLpcbLayout() && Quadetec.isUsRegion()) {
								viewHolder.cellB.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
								((TextView) basicView.findViewById(ViewIds.info_ask_name))
										.setText(getResources().getString(ResourceIds2.InfoMsg_AccumulatedVolume));//累計成交量
							} else {
								viewHolder.cellB.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
							}
							textSize = Formatter.precisionForCompact(dataSource.getBidHigh(), isIndex);
							if (isHongKong) {
								viewHolder.cellE.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
								viewHolder.cellE.setTextSize(textSize);
							} else {
								viewHolder.cellE.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
							}
							applyHighlight(dataSource.getBidHigh(), viewHolder.cellE);
							textSize = Formatter.precisionForCompact(dataSource.getAskLow(), isIndex);
							if (isHongKong) {
								viewHolder.cellF.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
								viewHolder.cellF.setTextSize(textSize);
							} else {
								viewHolder.cellF.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
							}
							applyHighlight(dataSource.getAskLow(), viewHolder.cellF);
							if (hasPrice) {
								textSize = Formatter.precisionForCompact(chg, isIndex);
								if (marketCode.equals("HK")) {
									viewHolder.cellC.setText(Formatter.formatSignedFloat(chg, isIndex));
									viewHolder.cellC.setTextSize(textSize);
								} else {
									viewHolder.cellC.setText(Formatter.formatChangeForCode(chg, stockCode));
								}
								viewHolder.cellC.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
							} else {
								viewHolder.cellC.setText("----");
								viewHolder.cellC.setTextColor(Color.BLUE);
							}
							if (hasPrice) {
								viewHolder.cellD.setText(Formatter.formatRatioPercent(
										Float.parseFloat(Formatter.formatChangeForCode(chg, stockCode)),
										Float.parseFloat(Formatter.formatPriceByCode(stockCode, dataSource.getRefClose())), true, true));
								applyTextColor(dataSource.getClosePrice(), viewHolder.cellD);
								break typeSwitch;
							}
							viewHolder.cellD.setText("----");
							viewHolder.cellD.setTextColor(Color.BLUE);
							break typeSwitch;
						}
						// Without index breakdown data, all nine cells are blanked.
						IndexData ak1 = dataSource.getDataObjectB();
						if (ak1 == null) {
							Log.d("Rtest", "InfoMsg.java_MarketIndex==null");
							TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
									viewHolder.cellE, viewHolder.cellF, viewHolder.cellG, viewHolder.cellH, viewHolder.cellI };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						viewHolder.cellA.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellB.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellC.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellD.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellE.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellF.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellG.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellH.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellI.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellA.setText(Formatter.formatWithUnits((float) ak1.getIndexB(), decimalPlaces));
						// Each price cell is a value divided by its paired count, for example
						// getIndexB() / getIndexE(). A zero count produces an infinite or NaN
						// value, which is then formatted.
						viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, ak1.getIndexB() / ak1.getIndexE()));
						viewHolder.cellC.setText(Formatter.formatWithUnits((float) ak1.getIndexG(), decimalPlaces));
						viewHolder.cellD.setText(Formatter.formatWithUnits((float) ak1.getIndexC(), decimalPlaces));
						viewHolder.cellE.setText(Formatter.formatPriceByCode(stockCode, ak1.getIndexC() / ak1.getIndexF()));
						viewHolder.cellF.setText(Formatter.formatWithUnits((float) ak1.getIndexH(), decimalPlaces));
						viewHolder.cellG.setText(Formatter.formatWithUnits((float) ak1.getIndexA(), decimalPlaces));
						viewHolder.cellH.setText(Formatter.formatPriceByCode(stockCode, ak1.getIndexA() / ak1.getIndexD()));
						viewHolder.cellI.setText(Formatter.formatWithUnits((float) ak1.getIndexI(), decimalPlaces));
						break typeSwitch;
					}
					case 7:
						if (!Quadetec.isTaiwanRegion()) {
							textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
							String closeText;
							if (isHongKong) {
								closeText = Formatter.formatPriceShort(dataSource.getClosePrice(), isIndex);
								viewHolder.cellA.setTextSize(textSize);
							} else {
								closeText = Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice());
							}
							// hasPrice is evaluated before the zero-reference check, but it is
							// used only after that check passes.
							boolean hasPrice = closeText.compareTo("----") != 0;
							dataSource.getDataObjectA();
							if (dataSource.getRefClose() == 0.0F) {
								TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
										viewHolder.cellE, viewHolder.cellF };
								for (int i = 0; i < views.length; i++) {
									views[i].setText("");
									applyHighlight(0.0F, views[i]);
								}
								break typeSwitch;
							}
							textSize = Formatter.precisionForCompact(dataSource.getPrevHigh(), isIndex);
							if (isHongKong) {
								viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
								viewHolder.cellA.setTextSize(textSize);
							} else {
								viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
							}
							applyHighlight(dataSource.getPrevHigh(), viewHolder.cellA);
							textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
							if (isHongKong) {
								viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
								viewHolder.cellB.setTextSize(textSize);
							} else {
								viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
							}
							applyHighlight(dataSource.getClosePrice(), viewHolder.cellB);
							textSize = Formatter.precisionForCompact(dataSource.getBidHigh(), isIndex);
							if (isHongKong) {
								viewHolder.cellC.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
								viewHolder.cellC.setTextSize(textSize);
							} else {
								viewHolder.cellC.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
							}
							applyHighlight(dataSource.getBidHigh(), viewHolder.cellC);
							textSize = Formatter.precisionForCompact(dataSource.getAskLow(), isIndex);
							if (isHongKong) {
								viewHolder.cellD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
								viewHolder.cellD.setTextSize(textSize);
							} else {
								viewHolder.cellD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
							}
							applyHighlight(dataSource.getAskLow(), viewHolder.cellD);
							if (hasPrice) {
								textSize = Formatter.precisionForCompact(chg, isIndex);
								if (marketCode.equals("HK")) {
									viewHolder.cellE.setText(Formatter.formatSignedFloat(chg, isIndex));
									viewHolder.cellE.setTextSize(textSize);
								} else {
									viewHolder.cellE.setText(Formatter.formatChangeForCode(chg, stockCode));
								}
								viewHolder.cellE.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
							} else {
								viewHolder.cellE.setText("----");
								viewHolder.cellE.setTextColor(Color.BLUE);
							}
							if (hasPrice) {
								viewHolder.cellF.setText(Formatter.formatRatioPercent(
										Float.parseFloat(Formatter.formatChangeForCode(chg, stockCode)),
										Float.parseFloat(Formatter.formatPriceByCode(stockCode, dataSource.getRefClose())), true, true));
								applyTextColor(dataSource.getClosePrice(), viewHolder.cellF);
								break typeSwitch;
							}
							viewHolder.cellF.setText("----");
							viewHolder.cellF.setTextColor(Color.BLUE);
							break typeSwitch;
						}
						if (dataSource.getRefClose() == 0.0F) {
							TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
									viewHolder.cellE, viewHolder.cellF, viewHolder.cellG, viewHolder.cellH, viewHolder.cellI };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						viewHolder.cellA.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellB.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellC.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellD.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellE.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellF.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellG.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellH.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellI.setBackgroundColor(ColorPalette.cellBackground);
						textSize = Formatter.precisionForCompact(dataSource.getPrevHigh(), isIndex);
						if (isHongKong) {
							viewHolder.cellA.setText(Formatter.formatPriceShort(dataSource.getPrevHigh(), isIndex));
							viewHolder.cellA.setTextSize(textSize);
						} else {
							viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
						}
						applyHighlight(dataSource.getPrevHigh(), viewHolder.cellA);
						textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
						if (isHongKong) {
							viewHolder.cellB.setText(Formatter.formatPriceShort(dataSource.getClosePrice(), isIndex));
							viewHolder.cellB.setTextSize(textSize);
						} else {
							viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
						}
						applyHighlight(dataSource.getClosePrice(), viewHolder.cellB);
						viewHolder.cellC.setText(Formatter.formatVolumeByCode(stockCode, dataSource.getVolumeTotal()));
						textSize = Formatter.precisionForCompact(dataSource.getBidHigh(), isIndex);
						if (isHongKong) {
							viewHolder.cellD.setText(Formatter.formatPriceShort(dataSource.getBidHigh(), isIndex));
							viewHolder.cellD.setTextSize(textSize);
						} else {
							viewHolder.cellD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
						}
						applyHighlight(dataSource.getBidHigh(), viewHolder.cellD);
						textSize = Formatter.precisionForCompact(chg, isIndex);
						if (Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()).compareTo("----") != 0) {
							if (isHongKong) {
								viewHolder.cellE.setText(Formatter.formatSignedFloat(chg, isIndex));
							} else {
								viewHolder.cellE.setText(Formatter.formatChangeForCode(chg, stockCode));
							}
							viewHolder.cellE.setTextSize(textSize);
							viewHolder.cellE.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
						} else {
							viewHolder.cellE.setText("----");
							viewHolder.cellE.setTextColor(Color.BLUE);
						}
						viewHolder.cellF.setText(Formatter.formatVolumeByCode(stockCode, dataSource.getOpenInterest()));
						textSize = Formatter.precisionForCompact(dataSource.getAskLow(), isIndex);
						if (isHongKong) {
							viewHolder.cellG.setText(Formatter.formatPriceShort(dataSource.getAskLow(), isIndex));
							viewHolder.cellG.setTextSize(textSize);
						} else {
							viewHolder.cellG.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
						}
						applyHighlight(dataSource.getAskLow(), viewHolder.cellG);
						if (Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()).compareTo("----") != 0) {
							viewHolder.cellH.setText(Formatter.formatRatioPercent(
									Float.parseFloat(Formatter.formatChangeForCode(chg, stockCode)),
									Float.parseFloat(Formatter.formatPriceByCode(stockCode, dataSource.getRefClose())), true, true));
							viewHolder.cellH.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
						} else {
							viewHolder.cellH.setText("----");
							viewHolder.cellH.setTextColor(Color.BLUE);
						}
						if (dataSource.getOpenInterest() == 0.0F) {
							viewHolder.cellI.setText("----");
							break typeSwitch;
						}
						viewHolder.cellI.setText(Formatter.formatPriceFloat(dataSource.getVolumeTotal() / dataSource.getOpenInterest(), false));
						break typeSwitch;
					case 8:
						if (!Quadetec.isTaiwanRegion()) {
							dataSource.getDataObjectA();
							if (dataSource.getRefClose() == 0.0F) {
								TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD };
								for (int i = 0; i < views.length; i++) {
									views[i].setText("");
									applyHighlight(0.0F, views[i]);
								}
								break typeSwitch;
							}
							TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("----");
								applyHighlight(0.0F, views[i]);
							}
							viewHolder.cellA.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
							viewHolder.cellA.setBackgroundColor(ColorPalette.cellBackground);
							applyHighlight(0.0F, viewHolder.cellA);
							viewHolder.cellB.setText(Formatter.formatWithUnits(dataSource.getOpenInterest(), decimalPlaces));
							viewHolder.cellB.setBackgroundColor(ColorPalette.cellBackground);
							applyHighlight(0.0F, viewHolder.cellB);
							if (dataSource.getOpenInterest() == 0.0F) {
								viewHolder.cellC.setText("----");
							} else {
								viewHolder.cellC.setText(Formatter.formatPriceFloat(dataSource.getVolumeTotal() / dataSource.getOpenInterest(), isIndex));
								viewHolder.cellC.setBackgroundColor(ColorPalette.cellBackground);
							}
							viewHolder.cellD.setText(Formatter.formatWithUnits(dataSource.getSettlement(), decimalPlaces));
							viewHolder.cellD.setBackgroundColor(ColorPalette.cellBackground);
							break typeSwitch;
						}
						// A zero 52-week high is treated as missing data, and the three cells are
						// blanked.
						if (dataSource.getMaxBid() == 0.0F) {
							TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						viewHolder.cellA.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellB.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellC.setBackgroundColor(ColorPalette.cellBackground);
						if (isHongKong) {
							viewHolder.cellA.setText(Formatter.formatPriceShort(dataSource.getMaxBid(), isIndex));
						} else {
							viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMaxBid()));
						}
						if (isHongKong) {
							viewHolder.cellB.setText(Formatter.formatPriceShort(dataSource.getMinAsk(), isIndex));
						} else {
							viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMinAsk()));
						}
						viewHolder.cellC.setText(Formatter.formatWithUnits(dataSource.getSettlement(), decimalPlaces));
						break typeSwitch;
					default:
						break typeSwitch;
					}
				}
				default: {
					float chg = dataSource.getClosePrice() - dataSource.getRefClose();
					switch (chartTypeSwitchTable()[infoType.ordinal()]) {
					case 1: {
						// Default product types always use the nine-cell layout, with no regional
						// variant.
						if (dataSource.getRefClose() == 0.0F) {
							TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
									viewHolder.cellE, viewHolder.cellF, viewHolder.cellG, viewHolder.cellH, viewHolder.cellI };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						viewHolder.cellA.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellB.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellC.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellD.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellE.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellF.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellG.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellH.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellI.setBackgroundColor(ColorPalette.cellBackground);
						boolean hasPrice = false;
						String closeText = Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice());
						if (closeText.compareTo("----") != 0) {
							hasPrice = true;
						}
						viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getLimitUp()));
						applyHighlight(dataSource.getLimitUp(), viewHolder.cellA);
						viewHolder.cellB.setText(Formatter.formatWithUnits(dataSource.getTradeCount(), decimalPlaces));
						viewHolder.cellC.setText(Formatter.formatWithUnits(dataSource.getOpenInterest(), decimalPlaces));
						viewHolder.cellD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getLimitDown()));
						applyHighlight(dataSource.getLimitDown(), viewHolder.cellD);
						if (hasPrice) {
							// Change text here is formatted for the portfolio's current symbol,
							// whereas the percentage below uses stockCode.
							viewHolder.cellE.setText(Formatter.formatChangeBySymbol(PortfolioManager.getCurrentSymbol(), chg));
							viewHolder.cellE.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
						} else {
							viewHolder.cellE.setText("----");
							viewHolder.cellE.setTextColor(Color.BLUE);
						}
						viewHolder.cellF.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
						viewHolder.cellG.setText(closeText);
						applyTextColor(dataSource.getClosePrice(), viewHolder.cellG);
						if (hasPrice) {
							viewHolder.cellH.setText(Formatter.formatRatioPercent(
									Float.parseFloat(Formatter.formatChangeForCode(chg, stockCode)),
									Float.parseFloat(Formatter.formatPriceByCode(stockCode, dataSource.getRefClose())), true, true));
							applyTextColor(dataSource.getClosePrice(), viewHolder.cellH);
						} else {
							viewHolder.cellH.setText("----");
							viewHolder.cellH.setTextColor(Color.BLUE);
						}
						if (dataSource.getOpenInterest() == 0.0F) {
							viewHolder.cellI.setText("----");
							break typeSwitch;
						}
						viewHolder.cellI.setText(Formatter.formatPriceFloat(dataSource.getVolumeTotal() / dataSource.getOpenInterest(), false));
						break typeSwitch;
					}
					case 2: {
						if (dataSource.getRefClose() == 0.0F) {
							TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC, viewHolder.cellD,
									viewHolder.cellE, viewHolder.cellF, viewHolder.cellG, viewHolder.cellH, viewHolder.cellI };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						List list = dataSource.getItemsSynced();
						double buyVolume = 0.0;
						double sellVolume = 0.0;
						viewHolder.cellA.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellB.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellC.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellD.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellE.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellF.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellG.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellH.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellI.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
						applyHighlight(dataSource.getPrevHigh(), viewHolder.cellA);
						viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
						applyHighlight(dataSource.getClosePrice(), viewHolder.cellB);
						viewHolder.cellD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
						applyHighlight(dataSource.getBidHigh(), viewHolder.cellD);
						if (Formatter.formatPriceFloat(dataSource.getClosePrice(), isIndex).compareTo("----") != 0) {
							viewHolder.cellE.setText(Formatter.formatChange(chg));
							viewHolder.cellE.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
						} else {
							viewHolder.cellE.setText("----");
							viewHolder.cellE.setTextColor(Color.BLUE);
						}
						viewHolder.cellG.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
						applyHighlight(dataSource.getAskLow(), viewHolder.cellG);
						viewHolder.cellH.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
						int listSize = list.size();
						if (listSize != 0) {
							synchronized (list) {
								for (int i = 0; i < listSize; i++) {
									TickView tickView = (TickView) list.get(i);
									if (CrossDirection.resolveDirection(tickView.getPrice(), tickView.getBid(), tickView.getAsk()) == CrossDirection.IN) {
										buyVolume += tickView.getVolume();
									} else if (CrossDirection.resolveDirection(tickView.getPrice(), tickView.getBid(), tickView.getAsk()) == CrossDirection.OUT) {
										sellVolume += tickView.getVolume();
									}
								}
							}
						}
						viewHolder.cellC.setText(buyVolume == 0.0 ? "0" : Formatter.formatWithUnitsDouble(buyVolume, decimalPlaces));
						viewHolder.cellF.setText(sellVolume == 0.0 ? "0" : Formatter.formatWithUnitsDouble(sellVolume, decimalPlaces));
						String ratioText = sellVolume == 0.0 && buyVolume != 0.0 ? "0.00"
								: Formatter.formatPriceFloat(buyVolume != 0.0 ? (float) (sellVolume / buyVolume) : 0.0F, false);
						viewHolder.cellI.setText(ratioText);
						break typeSwitch;
					}
					case 8:
						if (dataSource.getMaxBid() == 0.0F) {
							TextView[] views = { viewHolder.cellA, viewHolder.cellB, viewHolder.cellC };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						viewHolder.cellA.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellB.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellC.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.cellA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMaxBid()));
						viewHolder.cellB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMinAsk()));
						viewHolder.cellC.setText(Formatter.formatWithUnits(dataSource.getSettlement(), decimalPlaces));
						break typeSwitch;
					default:
						break typeSwitch;
					}
				}
				}
			} else {
				// The cached state was out of step with the commodity. It is realigned here and
				// the cells are left untouched, so the next call performs the refresh.
				currentType = commodity.getType();
				currentMarket = currentType;
				marketCode = commodity.getCode();
				lockValue = commodity.getSectorId();
				updateShowType();
			}
		} else {
			// An unknown or empty symbol clears the panel. The null sector id and NULL infoType
			// make the next valid symbol pass through the rebuild path.
			removeAllViews();
			currentType = null;
			marketCode = null;
			lockValue = null;
			infoType = ChartType.NULL;
		}
	}
}
