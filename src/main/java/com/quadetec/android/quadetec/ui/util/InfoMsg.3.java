package com.quadetec.android.quadetec.ui.util;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.chart.ChartView;
import com.quadetec.android.quadetec.ui.chart.RealtimeChartFragment;
import com.quadetec.android.quadetec.ui.chart.SpreadChartView;
import com.quadetec.android.quadetec.ui.chart.SpreadPriceView;
import com.quadetec.android.quadetec.ui.chart.touchViewSpread;
import com.quadetec.android.resources.ViewIds;

/**
 * Header panel for one symbol. It picks one of several prebuilt layouts from the product type and
 * display mode, binds that layout's child views into a fresh view holder, and returns the layout.
 * The layout fields must already be inflated before createView runs.
 */
public class InfoMsg extends LinearLayout {
	/**
	 * This is static, so every instance loads the same code.
	 */
	static String stockCode;
	InfoMsgSectorAdapter adapter;
	public touchViewSpread spreadTouchView;
	public SpreadChartView spreadChartView;
	public SpreadPriceView spreadPriceView;
	InfoMsgViewHolder viewHolder;
	private ProductType currentType;
	public String infoText;
	/**
	 * This is only a starting value. createView overwrites it with the requested mode, and product
	 * case 3 forces it back to BSD_STOCK.
	 */
	InfoDisplayMode infoType = InfoDisplayMode.BSD_STOCK;
	/**
	 * The value 28 selects the bid/ask layout instead of the best-five layout in mode case 4. Any
	 * other value, including the initial 0, selects best-five.
	 */
	Integer lockValue = Integer.valueOf(0);
	/**
	 * These listeners are created once per instance. Only the bid/ask branch of product case 2
	 * attaches them, and it does so every time that branch runs.
	 */
	public View.OnClickListener detailClickListener = new DetailClickListener(this);
	public View.OnClickListener expandClickListener = new ExpandClickListener(this);
	public View.OnClickListener closeClickListener = new CloseClickListener(this);
	public View.OnClickListener onClickWarrant = new WarrantClickListener(this);
	public View.OnClickListener onClickFuture = new FutureClickListener(this);
	public View.OnClickListener onClickSector = new SectorClickListener(this);
	public View.OnClickListener modeClickListener = new ModeClickListener(this);
	public View.OnClickListener moreClickListener = new MoreClickListener(this);

	View labelView, basicView, compactView, bottomView, miniView, smallView,
			best5View, bidAskView, futureView, listView, overviewView,
			bsdIndexView, spreadChartLayout;

	// 建立views
	public View createView(InfoDisplayMode infoMode) {
		// A new holder is built on every call and replaces the tag of the returned layout. Views
		// bound on an earlier call are not carried over.
		viewHolder = new InfoMsgViewHolder(this);
		infoType = infoMode;

		// This switches on a remapped index, not on the raw ordinal. currentType must be set
		// before this call, or the ordinal lookup throws. Only the case labels below are handled.
		// Any index without a return flows on into the next case blocks and finally into the mode
		// switch at the end of the method.
		switch (productTypeIndex()[this.currentType.ordinal()]) {
		// Product case 3 ignores the requested mode. It always shows the label layout and resets
		// infoType to BSD_STOCK. It binds nine label fields and twenty WC fields, and returns
		// without calling fireOnRunData.
		case 3:
			infoType = InfoDisplayMode.BSD_STOCK;
			viewHolder.secondaryTextA = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label01);
			viewHolder.secondaryTextB = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label02);
			viewHolder.secondaryTextC = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label03);
			viewHolder.secondaryTextD = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label04);
			viewHolder.secondaryTextE = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label05);
			viewHolder.secondaryTextF = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label06);
			viewHolder.secondaryTextG = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label07);
			viewHolder.secondaryTextH = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label08);
			viewHolder.secondaryTextI = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label09);
			viewHolder.wcTextA = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label01);
			viewHolder.wcTextB = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label02);
			viewHolder.wcTextC = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label03);
			viewHolder.wcTextD = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label04);
			viewHolder.wcTextE = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label05);
			viewHolder.wcTextF = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label06);
			viewHolder.wcTextG = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label07);
			viewHolder.wcTextH = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label08);
			viewHolder.wcTextI = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label09);
			viewHolder.wcTextJ = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label10);
			viewHolder.wcTextK = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label11);
			viewHolder.wcTextL = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label12);
			viewHolder.wcTextM = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label13);
			viewHolder.wcTextN = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label14);
			viewHolder.wcTextO = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label15);
			viewHolder.wcTextP = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label16);
			viewHolder.wcTextQ = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label17);
			viewHolder.wcTextR = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label18);
			viewHolder.wcTextS = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label19);
			viewHolder.wcTextT = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label20);
			this.labelView.setTag(viewHolder);
			loadSymbol(stockCode);
			return this.labelView;
		case 5:
		case 8:
			// Modes here come from a second remapped index, not from the enum ordinal. If a mode
			// has no case here, the default only exits this inner switch. Execution then continues
			// into the product case 2 switch below.
			switch (infoDisplayModeIndex()[infoMode.ordinal()]) {
			case 1:
				viewHolder.secondaryTextA = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label06);
				viewHolder.secondaryTextG = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label07);
				viewHolder.secondaryTextH = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label08);
				viewHolder.secondaryTextI = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label09);
				this.basicView.setTag(viewHolder);
				// Every branch follows the same order: set the tag, then load the symbol, then
				// fire data. loadSymbol and fireOnRunData run only after the holder fields are
				// bound.
				loadSymbol(stockCode);
				fireOnRunData();
				return this.basicView;
			case 2:
				viewHolder.secondaryTextA = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label06);
				viewHolder.secondaryTextG = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label07);
				viewHolder.secondaryTextH = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label08);
				viewHolder.secondaryTextI = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label09);
				this.compactView.setTag(viewHolder);
				loadSymbol(stockCode);
				fireOnRunData();
				return this.compactView;
			case 3:
				// The small layout binds only six labels, A to F. The holder fields G to T keep
				// their null defaults from the new holder.
				viewHolder.secondaryTextA = (FontFitTextView) this.smallView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.smallView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.smallView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.smallView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.smallView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.smallView
						.findViewById(ViewIds.info_label06);
				this.smallView.setTag(viewHolder);
				loadSymbol(stockCode);
				fireOnRunData();
				return this.smallView;
			case 4:
				// intValue() is called directly on lockValue here, so lockValue must not be null.
				// Only a value other than 28 takes the best-five layout. A value of exactly 28
				// falls to the bid/ask binding after this block.
				if (lockValue.intValue() != 28) {
					viewHolder.secondaryTextA = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label09);
					viewHolder.secondaryTextJ = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label10);
					viewHolder.secondaryTextK = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label11);
					viewHolder.secondaryTextL = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label12);
					viewHolder.secondaryTextM = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label13);
					viewHolder.secondaryTextN = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label14);
					viewHolder.secondaryTextO = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label15);
					viewHolder.secondaryTextP = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label16);
					viewHolder.secondaryTextQ = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label17);
					viewHolder.secondaryTextR = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label18);
					viewHolder.secondaryTextS = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label19);
					viewHolder.secondaryTextT = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label20);

					// These four fields are plain TextViews, not font-fitting ones. They hold the
					// bid/ask spacer and level-three cells.
					viewHolder.plainTextU = (TextView) this.best5View
							.findViewById(ViewIds.info_bid_space);
					viewHolder.plainTextV = (TextView) this.best5View
							.findViewById(ViewIds.info_ask_space);
					viewHolder.plainTextW = (TextView) this.best5View
							.findViewById(ViewIds.info_bid3);
					viewHolder.plainTextX = (TextView) this.best5View
							.findViewById(ViewIds.info_ask3);

					// The best-five icons map to symbol ids 01 to 05 and 11 to 15. Ids 06 to 10
					// are not bound.
					viewHolder.iconZ = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol01);
					viewHolder.iconAa = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol02);
					viewHolder.iconAb = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol03);
					viewHolder.iconAc = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol04);
					viewHolder.iconAd = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol05);
					viewHolder.iconAe = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol11);
					viewHolder.iconAf = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol12);
					viewHolder.iconAg = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol13);
					viewHolder.iconAh = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol14);
					viewHolder.iconAi = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol15);

					// The row containers come from layouts 04, 05, 14 and 15.
					viewHolder.containerAt = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout04);
					viewHolder.containerAu = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout05);
					viewHolder.containerAv = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout14);
					viewHolder.containerAw = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout15);

					// The deal tips come in bid/ask pairs, from the top pair down to pair 4. That
					// gives ten containers, Aj to As.
					viewHolder.containerAj = (LinearLayout) this.best5View
							.findViewById(ViewIds.deal_tip_bid);
					viewHolder.containerAk = (LinearLayout) this.best5View
							.findViewById(ViewIds.deal_tip_ask);
					viewHolder.containerAl = (LinearLayout) this.best5View
							.findViewById(ViewIds.deal_tip_bid1);
					viewHolder.containerAm = (LinearLayout) this.best5View
							.findViewById(ViewIds.deal_tip_ask1);
					viewHolder.containerAn = (LinearLayout) this.best5View
							.findViewById(ViewIds.deal_tip_bid2);
					viewHolder.containerAo = (LinearLayout) this.best5View
							.findViewById(ViewIds.deal_tip_ask2);
					viewHolder.containerAp = (LinearLayout) this.best5View
							.findViewById(ViewIds.deal_tip_bid3);
					viewHolder.containerAq = (LinearLayout) this.best5View
							.findViewById(ViewIds.deal_tip_ask3);
					viewHolder.containerAr = (LinearLayout) this.best5View
							.findViewById(ViewIds.deal_tip_bid4);
					viewHolder.containerAs = (LinearLayout) this.best5View
							.findViewById(ViewIds.deal_tip_ask4);
					// In this branch reset() runs before the tag is set. In the product case 2
					// best-five branch, the tag is set first and reset() runs after.
					reset();
					this.best5View.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.best5View;
				}
				viewHolder.secondaryTextA = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label06);
				viewHolder.secondaryTextG = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label07);
				viewHolder.secondaryTextH = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label08);
				viewHolder.secondaryTextI = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label09);
				viewHolder.secondaryTextJ = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label10);
				viewHolder.secondaryTextK = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label11);
				viewHolder.secondaryTextL = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label12);
				// Labels M to T map to split cells (031/032, 061/062, 091/092, 121/122), not to
				// labels 13 to 20 as in best-five. Code that reads M to T must know which layout
				// is active.
				viewHolder.secondaryTextM = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label031);
				viewHolder.secondaryTextN = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label032);
				viewHolder.secondaryTextO = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label061);
				viewHolder.secondaryTextP = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label062);
				viewHolder.secondaryTextQ = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label091);
				viewHolder.secondaryTextR = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label092);
				viewHolder.secondaryTextS = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label121);
				viewHolder.secondaryTextT = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label122);

				// The bid/ask layout binds only two deal tips, Aj and Ak. Containers Al to As stay
				// null with this layout.
				viewHolder.captionTextV = (TextView) this.bidAskView
						.findViewById(ViewIds.info_label_bid3);
				viewHolder.captionTextW = (TextView) this.bidAskView
						.findViewById(ViewIds.info_label_bid5);
				viewHolder.captionTextX = (TextView) this.bidAskView
						.findViewById(ViewIds.info_label_ask3);
				viewHolder.captionTextY = (TextView) this.bidAskView
						.findViewById(ViewIds.info_label_ask5);
				viewHolder.containerAj = (LinearLayout) this.bidAskView
						.findViewById(ViewIds.deal_tip_bid);
				viewHolder.containerAk = (LinearLayout) this.bidAskView
						.findViewById(ViewIds.deal_tip_ask);
				this.bidAskView.setTag(viewHolder);
				loadSymbol(stockCode);
				fireOnRunData();
				return this.bidAskView;
			case 5:
				viewHolder.secondaryTextA = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label06);
				viewHolder.secondaryTextG = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label07);
				viewHolder.secondaryTextH = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label08);
				viewHolder.secondaryTextI = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label09);
				this.futureView.setTag(viewHolder);
				loadSymbol(stockCode);
				fireOnRunData();
				return this.futureView;
			case 9:
				viewHolder.secondaryTextA = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label06);
				viewHolder.secondaryTextG = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label07);
				viewHolder.secondaryTextH = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label08);
				viewHolder.secondaryTextI = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label09);
				this.overviewView.setTag(viewHolder);
				loadSymbol(stockCode);
				fireOnRunData();
				return this.overviewView;
			case 10:
				// The list layout binds only the ListView, and no label fields.
				this.viewHolder.listView = (ListView) this.listView
						.findViewById(ViewIds.mlistview);
				this.listView.setTag(viewHolder);
				loadSymbol(stockCode);

				// The adapter is created once per instance and attached to the first ListView
				// bound. Later calls only notify it of changes. They do not attach it to the newly
				// bound ListView.
				if (adapter == null) {
					adapter = new InfoMsgSectorAdapter(this);
					viewHolder.listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				fireOnRunData();
				return this.listView;
			// The spread chart is wired to the shared realtime chart and volume views, so those
			// static views must exist before this mode is shown. This branch does not call
			// loadSymbol or set a tag.
			case 11:
				spreadChartView = (SpreadChartView) this.spreadChartLayout.findViewById(ViewIds.spreadChartView);
				SmallButton title_bar = (SmallButton) this.spreadChartLayout.findViewById(ViewIds.title_bar);
				spreadTouchView = (touchViewSpread) this.spreadChartLayout.findViewById(ViewIds.spread_touchView);
				spreadTouchView.setCharts(RealtimeChartFragment.chartView, RealtimeChartFragment.volumeChartView, spreadChartView, false);
				spreadPriceView = (SpreadPriceView) this.spreadChartLayout.findViewById(ViewIds.spread_priceView);
				spreadPriceView.setCharts(RealtimeChartFragment.chartView, RealtimeChartFragment.volumeChartView, spreadChartView, false);
				// The title bar width is the chart grid text width plus 2. For example, a grid
				// text width of 40 gives 42.
				title_bar.setWidth(ChartView.gridTextWidth+3-1);
				spreadChartView.refresh();
				fireOnRunData();
				return this.spreadChartLayout;
			default:
				break;
			}
			// modes not handled above fall through to the region-dependent layouts
		case 2:
			// This is reached directly for product case 2, and also by fall-through from cases 5
			// and 8 when their mode switch had no match. For the modes handled in both switches,
			// the earlier switch has already returned.
			switch (infoDisplayModeIndex()[infoMode.ordinal()]) {
			case 1:
				// Outside the Taiwan region, basic mode binds six labels and returns without
				// calling fireOnRunData. In Taiwan it binds nine labels and fires data.
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label06);
					this.basicView.setTag(viewHolder);
					loadSymbol(stockCode);
					return this.basicView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label09);
					this.basicView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.basicView;
				}
			case 2:
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label06);
					this.compactView.setTag(viewHolder);
					loadSymbol(stockCode);
					return this.compactView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label09);

					this.compactView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.compactView;
				}
			case 3:
				// Outside Taiwan the small layout binds four labels in a crossed order. A is
				// label01, B is label04, C is label02 and D is label05. Code filling B and C must
				// follow this order.
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextC = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextD = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label05);
					this.smallView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.smallView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label06);

					this.smallView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.smallView;
				}
			case 4:
				// The bid/ask or best-five choice runs only when lockValue is non-null and a
				// current symbol is selected. With no symbol selected, the best-five layout is
				// shown with placeholders instead.
				if (lockValue != null
						&& !PortfolioManager.getCurrentSymbol().equals("")) {
					// lockValue unboxes to an int for this comparison, so this is a comparison of
					// values and does not depend on Integer caching.
					if (lockValue == 28) {
						viewHolder.secondaryTextA = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label01);
						viewHolder.secondaryTextB = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label02);
						viewHolder.secondaryTextC = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label03);
						viewHolder.secondaryTextD = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label04);
						viewHolder.secondaryTextE = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label05);
						viewHolder.secondaryTextF = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label06);
						viewHolder.secondaryTextG = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label07);
						viewHolder.secondaryTextH = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label08);
						viewHolder.secondaryTextI = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label09);

						viewHolder.secondaryTextJ = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label10);
						viewHolder.secondaryTextK = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label11);
						viewHolder.secondaryTextL = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label12);
						viewHolder.secondaryTextM = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label031);
						viewHolder.secondaryTextN = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label032);
						viewHolder.secondaryTextO = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label061);
						viewHolder.secondaryTextP = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label062);
						viewHolder.secondaryTextQ = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label091);
						viewHolder.secondaryTextR = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label092);
						viewHolder.secondaryTextS = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label121);
						viewHolder.secondaryTextT = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label122);

						viewHolder.captionTextV = (TextView) this.bidAskView
								.findViewById(ViewIds.info_label_bid3);
						viewHolder.captionTextW = (TextView) this.bidAskView
								.findViewById(ViewIds.info_label_bid5);
						viewHolder.captionTextX = (TextView) this.bidAskView
								.findViewById(ViewIds.info_label_ask3);
						viewHolder.captionTextY = (TextView) this.bidAskView
								.findViewById(ViewIds.info_label_ask5);
						viewHolder.containerAj = (LinearLayout) this.bidAskView
								.findViewById(ViewIds.deal_tip_bid);
						viewHolder.containerAk = (LinearLayout) this.bidAskView
								.findViewById(ViewIds.deal_tip_ask);

						this.bidAskView.setTag(viewHolder);

						// showViews() runs before loadSymbol, so the bid/ask layout is visible
						// when the first data arrives.
						showViews();
						loadSymbol(stockCode);
						fireOnRunData();

						viewHolder.secondaryTextB
								.setOnClickListener(detailClickListener);
						viewHolder.secondaryTextC
								.setOnClickListener(expandClickListener);
						viewHolder.secondaryTextM
								.setOnClickListener(closeClickListener);
						viewHolder.secondaryTextN
								.setOnClickListener(onClickWarrant);
						viewHolder.secondaryTextH
								.setOnClickListener(onClickFuture);
						viewHolder.secondaryTextI
								.setOnClickListener(onClickSector);

						viewHolder.secondaryTextQ
								.setOnClickListener(modeClickListener);
						viewHolder.secondaryTextR
								.setOnClickListener(moreClickListener);
						return this.bidAskView;
					} else {
						viewHolder.secondaryTextA = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label01);
						viewHolder.secondaryTextB = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label02);
						viewHolder.secondaryTextC = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label03);
						viewHolder.secondaryTextD = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label04);
						viewHolder.secondaryTextE = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label05);
						viewHolder.secondaryTextF = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label06);
						viewHolder.secondaryTextG = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label07);
						viewHolder.secondaryTextH = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label08);
						viewHolder.secondaryTextI = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label09);

						viewHolder.secondaryTextJ = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label10);
						viewHolder.secondaryTextK = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label11);
						viewHolder.secondaryTextL = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label12);
						viewHolder.secondaryTextM = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label13);
						viewHolder.secondaryTextN = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label14);
						viewHolder.secondaryTextO = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label15);
						viewHolder.secondaryTextP = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label16);
						viewHolder.secondaryTextQ = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label17);
						viewHolder.secondaryTextR = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label18);
						viewHolder.secondaryTextS = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label19);
						viewHolder.secondaryTextT = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label20);

						viewHolder.plainTextU = (TextView) this.best5View
								.findViewById(ViewIds.info_bid_space);
						viewHolder.plainTextV = (TextView) this.best5View
								.findViewById(ViewIds.info_ask_space);
						viewHolder.plainTextW = (TextView) this.best5View
								.findViewById(ViewIds.info_bid3);
						viewHolder.plainTextX = (TextView) this.best5View
								.findViewById(ViewIds.info_ask3);

						viewHolder.iconZ = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol01);
						viewHolder.iconAa = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol02);
						viewHolder.iconAb = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol03);
						viewHolder.iconAc = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol04);
						viewHolder.iconAd = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol05);
						viewHolder.iconAe = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol11);
						viewHolder.iconAf = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol12);
						viewHolder.iconAg = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol13);
						viewHolder.iconAh = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol14);
						viewHolder.iconAi = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol15);

						viewHolder.containerAt = (LinearLayout) this.best5View
								.findViewById(ViewIds.linearLayout04);
						viewHolder.containerAu = (LinearLayout) this.best5View
								.findViewById(ViewIds.linearLayout05);
						viewHolder.containerAv = (LinearLayout) this.best5View
								.findViewById(ViewIds.linearLayout14);
						viewHolder.containerAw = (LinearLayout) this.best5View
								.findViewById(ViewIds.linearLayout15);

						viewHolder.containerAj = (LinearLayout) this.best5View
								.findViewById(ViewIds.deal_tip_bid);
						viewHolder.containerAk = (LinearLayout) this.best5View
								.findViewById(ViewIds.deal_tip_ask);
						viewHolder.containerAl = (LinearLayout) this.best5View
								.findViewById(ViewIds.deal_tip_bid1);
						viewHolder.containerAm = (LinearLayout) this.best5View
								.findViewById(ViewIds.deal_tip_ask1);
						viewHolder.containerAn = (LinearLayout) this.best5View
								.findViewById(ViewIds.deal_tip_bid2);
						viewHolder.containerAo = (LinearLayout) this.best5View
								.findViewById(ViewIds.deal_tip_ask2);
						viewHolder.containerAp = (LinearLayout) this.best5View
								.findViewById(ViewIds.deal_tip_bid3);
						viewHolder.containerAq = (LinearLayout) this.best5View
								.findViewById(ViewIds.deal_tip_ask3);
						viewHolder.containerAr = (LinearLayout) this.best5View
								.findViewById(ViewIds.deal_tip_bid4);
						viewHolder.containerAs = (LinearLayout) this.best5View
								.findViewById(ViewIds.deal_tip_ask4);

						// Here the tag is set before reset(). This is the reverse of the best-five
						// order used in product cases 5 and 8.
						this.best5View.setTag(viewHolder);
						reset();
						loadSymbol(stockCode);
						fireOnRunData();
						return this.best5View;
					}
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label09);
					viewHolder.secondaryTextJ = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label10);
					viewHolder.secondaryTextK = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label11);
					viewHolder.secondaryTextL = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label12);
					viewHolder.secondaryTextM = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label13);
					viewHolder.secondaryTextN = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label14);
					viewHolder.secondaryTextO = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label15);
					viewHolder.secondaryTextP = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label16);
					viewHolder.secondaryTextQ = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label17);
					viewHolder.secondaryTextR = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label18);
					viewHolder.secondaryTextS = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label19);
					viewHolder.secondaryTextT = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label20);

					// no symbol selected: show placeholders
					TextView[] txtViews = new TextView[]{
							viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
							viewHolder.secondaryTextE, viewHolder.secondaryTextF, viewHolder.secondaryTextG, viewHolder.secondaryTextH,
							viewHolder.secondaryTextI, viewHolder.secondaryTextJ, viewHolder.secondaryTextK, viewHolder.secondaryTextL,
							viewHolder.secondaryTextM, viewHolder.secondaryTextN, viewHolder.secondaryTextO, viewHolder.secondaryTextP,
							viewHolder.secondaryTextQ, viewHolder.secondaryTextR, viewHolder.secondaryTextS, viewHolder.secondaryTextT
					};
					// Each of the twenty labels is cleared of highlight and shows "----" in blue.
					// This branch then returns without loadSymbol or fireOnRunData, so no data
					// replaces the placeholders.
					for (int i = 0; i < txtViews.length; i++) {
						applyHighlight(0f, txtViews[i]);
						txtViews[i].setText("----");
						txtViews[i].setTextColor(Color.BLUE);
					}

					// The placeholder path binds the text, icon and row-container fields. It does
					// not bind the deal-tip containers Aj to As.
					viewHolder.plainTextU = (TextView) this.best5View
							.findViewById(ViewIds.info_bid_space);
					viewHolder.plainTextV = (TextView) this.best5View
							.findViewById(ViewIds.info_ask_space);
					viewHolder.plainTextW = (TextView) this.best5View
							.findViewById(ViewIds.info_bid3);
					viewHolder.plainTextX = (TextView) this.best5View
							.findViewById(ViewIds.info_ask3);

					viewHolder.iconZ = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol01);
					viewHolder.iconAa = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol02);
					viewHolder.iconAb = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol03);
					viewHolder.iconAc = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol04);
					viewHolder.iconAd = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol05);
					viewHolder.iconAe = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol11);
					viewHolder.iconAf = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol12);
					viewHolder.iconAg = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol13);
					viewHolder.iconAh = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol14);
					viewHolder.iconAi = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol15);

					viewHolder.containerAt = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout04);
					viewHolder.containerAu = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout05);
					viewHolder.containerAv = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout14);
					viewHolder.containerAw = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout15);

					reset();
					this.best5View.setTag(viewHolder);
					return this.best5View;
				}
			case 5:
				viewHolder.secondaryTextA = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label06);
				viewHolder.secondaryTextG = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label07);
				viewHolder.secondaryTextH = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label08);
				viewHolder.secondaryTextI = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label09);

				this.futureView.setTag(viewHolder);
				loadSymbol(stockCode);
				fireOnRunData();
				return this.futureView;
			case 9:
				viewHolder.secondaryTextA = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label06);
				viewHolder.secondaryTextG = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label07);
				viewHolder.secondaryTextH = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label08);
				viewHolder.secondaryTextI = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label09);
				this.overviewView.setTag(viewHolder);
				loadSymbol(stockCode);
				fireOnRunData();
				return this.overviewView;
			case 10:
				this.viewHolder.listView = (ListView) this.listView
						.findViewById(ViewIds.mlistview);
				this.listView.setTag(viewHolder);
				loadSymbol(stockCode);

				if (adapter == null) {
					adapter = new InfoMsgSectorAdapter(this);
					viewHolder.listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				fireOnRunData();
				return this.listView;
			default:
				break;
			}
		// This is reached for product case 4, and by fall-through from case 2 or from cases 5 and
		// 8. This switch handles only modes 6, 7 and 8.
		case 4:
			switch (infoDisplayModeIndex()[infoMode.ordinal()]) {
			case 6:
				// Outside Taiwan the BSD index layout also binds the text5 and text6 cells. The
				// holder is stored as the tag of basicView, not of bsdIndexView, and no data is
				// fired.
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label06);
					viewHolder.plainTextY = (TextView) this.bsdIndexView
							.findViewById(ViewIds.text5);
					viewHolder.plainTextZ = (TextView) this.bsdIndexView
							.findViewById(ViewIds.text6);
					this.basicView.setTag(viewHolder);
					loadSymbol(stockCode);
					return this.bsdIndexView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label09);
					this.bsdIndexView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.bsdIndexView;
				}
			case 7:
				// In the non-Taiwan bottom branch, the holder goes on compactView's tag while
				// bottomView is returned.
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label06);
					this.compactView.setTag(viewHolder);
					loadSymbol(stockCode);
					return this.bottomView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label09);
					this.bottomView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.bottomView;
				}
			case 8:
				// In the non-Taiwan mini branch, the holder goes on smallView's tag while miniView
				// is returned. The labels use the same crossed order as the small layout.
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextC = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextD = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label05);
					this.smallView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.miniView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label03);
					this.miniView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.miniView;
				}
			default:
				break;
			}
		// Product case 7 handles the same three modes as case 4, with the same bindings. It is
		// also reached by fall-through from the cases above.
		case 7:
			switch (infoDisplayModeIndex()[infoMode.ordinal()]) {
			case 6:
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label06);
					viewHolder.plainTextY = (TextView) this.bsdIndexView
							.findViewById(ViewIds.text5);
					viewHolder.plainTextZ = (TextView) this.bsdIndexView
							.findViewById(ViewIds.text6);
					this.basicView.setTag(viewHolder);
					loadSymbol(stockCode);
					return this.bsdIndexView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label09);
					this.bsdIndexView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.bsdIndexView;
				}
			case 7:
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label06);
					this.compactView.setTag(viewHolder);
					loadSymbol(stockCode);
					return this.bottomView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label09);
					this.bottomView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.bottomView;
				}
			case 8:
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextC = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextD = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label05);
					this.smallView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.miniView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label03);
					this.miniView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.miniView;
				}
			default:
				break;
			}
		default:
			break;
		}

		// This switch is the fallback after the product switch has no return. It handles only
		// modes 1, 2 and 8. It never calls fireOnRunData, and it returns null for any other mode,
		// so callers must handle a null view.
		View result;
		switch (infoDisplayModeIndex()[infoMode.ordinal()]) {
		case 1:
			viewHolder.secondaryTextA = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label01);
			viewHolder.secondaryTextB = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label02);
			viewHolder.secondaryTextC = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label03);
			viewHolder.secondaryTextD = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label04);
			viewHolder.secondaryTextE = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label05);
			viewHolder.secondaryTextF = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label06);
			viewHolder.secondaryTextG = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label07);
			viewHolder.secondaryTextH = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label08);
			viewHolder.secondaryTextI = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label09);
			this.basicView.setTag(viewHolder);
			loadSymbol(stockCode);
			result = this.basicView;
			break;
		case 2:
			viewHolder.secondaryTextA = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label01);
			viewHolder.secondaryTextB = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label02);
			viewHolder.secondaryTextC = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label03);
			viewHolder.secondaryTextD = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label04);
			viewHolder.secondaryTextE = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label05);
			viewHolder.secondaryTextF = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label06);
			viewHolder.secondaryTextG = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label07);
			viewHolder.secondaryTextH = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label08);
			viewHolder.secondaryTextI = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label09);
			this.compactView.setTag(viewHolder);
			loadSymbol(stockCode);
			result = this.compactView;
			break;
		case 8:
			viewHolder.secondaryTextA = (FontFitTextView) this.miniView
					.findViewById(ViewIds.info_label01);
			viewHolder.secondaryTextB = (FontFitTextView) this.miniView
					.findViewById(ViewIds.info_label02);
			viewHolder.secondaryTextC = (FontFitTextView) this.miniView
					.findViewById(ViewIds.info_label03);
			this.miniView.setTag(viewHolder);
			loadSymbol(stockCode);
			result = this.miniView;
			break;
		default:
			result = null;
			break;
		}
		return result;
	}

}
