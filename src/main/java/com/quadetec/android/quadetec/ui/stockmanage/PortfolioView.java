/*
 * Builds the portfolio screen for a long-only trade store (longDB) or a short-only one (shortDB),
 * chosen from the DB_NAME entry in the "pref" preferences. The constructor inflates the layout,
 * binds the header and summary views, sizes the columns and wires the two tab buttons.
 * loadPortfolio reads the chosen store in three passes: it sums realized gains, sums unrealized
 * gains, then builds one row map per open holding with stop price, exposed value and risk ratio.
 * It writes the side's totals back to the preferences. setBottomStasticalData formats a map of
 * such totals into the summary cells, colouring each by its sign. The context, tab index, header
 * scroll and gain totals are static, so each new instance overwrites what the other classes read.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.TradeRecordBean;
import com.quadetec.android.quadetec.data.portfolio.TradeRepository;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.HorizontalListView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.watchlist.NotifyCondition;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortfolioView extends View {

	/**
	 * Static so that getheadScroll can return it without an instance; bindViews replaces it on
	 * every construction.
	 */
	private static ListViewHeadScroll hScroll_headScroll;
	/**
	 * Tab buttons: the constructor labels b_bt_more with the long string and b_bt_zero with the
	 * short string, and setButton selects them for index 0 and 1.
	 */
	MainButton b_bt_more, b_bt_zero;
	HorizontalListView mlistView;
	/**
	 * Row height in pixels from the q98k_listview_item_height dimension, set in the constructor.
	 */
	private static int list_column_hight;
	/**
	 * Static running sums per side (b_ for long, s_ for short); loadPortfolio adds into them and
	 * zeroes them after saving them, so the next call on any instance starts from zero.
	 */
	private static double b_unrealized_total = 0;
	private static double s_unrealized_total = 0;
	private static double b_realized_total = 0;
	private static double s_realized_total = 0;
	/**
	 * Security looked up last in loadPortfolio; it is null when securitiesStore has no entry for
	 * the symbol.
	 */
	private static CommodityData Commdata;

	/**
	 * Selection arguments bound to the "type = ?" query in loadPortfolio.
	 */
	private static final String[] LONG_TYPE_VAL = new String[] { "Long" };
	private static final String[] SHORT_TYPE_VAL = new String[] { "Short" };

	public static MinuteInterval timeframe = MinuteInterval.ONE;
	/**
	 * Selected tab: 0 for long, 1 for short.
	 */
	static int cal_2 = 0;// tabindex
	public static boolean n1, n2;// Tab change
	private TextView view_textView_titlebar_EnterDate;
	private FontFitTextView view_textView_titlebar_Name;
	private FontFitTextView view_textView_titlebar_EnterPrice;
	private FontFitTextView view_textView_titlebar_ClosePrice;
	private FontFitTextView view_textView_titlebar_Volume;
	private FontFitTextView view_textView_titlebar_StopPirce;
	private FontFitTextView view_textView_titlebar_ExposeVolume;
	private FontFitTextView view_textView_titlebar_RiskRation;
	private FontFitTextView view_textView_titlebar_Fee;
	private FontFitTextView view_textView_titlebar_Unrealized_gains_loss;
	private FontFitTextView view_textView_titlebar_Deal;
	private TradeRepository portfolioDb;
	static Context context;
	static WatchListConditionStore notifyList;
	/**
	 * Side number set alongside cal_2: 1 for long, 2 for short.
	 */
	static int view_num;
	FontFitTextView view_textView2;
	FontFitTextView view_textView3;
	FontFitTextView view_textView4;
	FontFitTextView view_textView5;
	FontFitTextView view_textView6;
	FontFitTextView view_textView8;
	FontFitTextView view_textView9;
	FontFitTextView view_textView10;
	FontFitTextView view_textView11;
	FontFitTextView view_textView12;
	/**
	 * Row map rebuilt for each open holding in loadPortfolio; the field keeps only the last one.
	 */
	HashMap map;
	Intent intent = new Intent();
	/**
	 * Number of shares the header width is split into; column_num sets it to 3 in portrait and 4
	 * in landscape.
	 */
	private int column_num = 4;
	final int LONG = 1;
	final int SHORT = 2;
	int itemCount = 12;

	/**
	 * Per-side sum of exposed value; each holding adds a value that is zero or negative.
	 */
	private double b_exposeVolume;
	private double s_exposeVolume;
	double exposeVolume;
	/**
	 * Per-side total exposure divided by base cash, computed at the end of loadPortfolio and reset
	 * after saving.
	 */
	private double b_RiskRation;
	private double s_RiskRation;

	/**
	 * Denominators for the risk ratios. They start at 100000 and are replaced by cash plus gains
	 * only when the side has at least one trade.
	 */
	private double b_base_cash = 100000;
	private double s_base_cash = 100000;
	String name;
	View view;
	private int linearlayout_hight;

	public PortfolioView(Context c) {
		super(c);
		// Starts on the long tab; the preference read below can switch it to short.
		cal_2 = 0;
		view_num = 1;
		context = c;
		SharedPreferences SP = context.getSharedPreferences("pref",
				Context.MODE_PRIVATE);

		name = SP.getString("DB_NAME", "");
		// When DB_NAME is absent, the default makes this test fail and the name falls back to
		// longDB. A stored value other than shortDB keeps that name with the long tab selected.
		if (name != null && name != "") {
			if (name.equals("shortDB")) {
				cal_2 = 1;
				view_num = 2;
			}
		} else {
			name = "longDB";
			cal_2 = 0;
			view_num = 1;
		}
		// Inflated with no parent; getView hands this layout to the caller.
		view = inflate(c,
				LayoutIds.stockmanage_portfolio_view, null);
		// bindViews must run before column_num, which sizes the header views it looks up and uses
		// hScroll_headScroll.
		bindViews();
		mlistView = (HorizontalListView) view
				.findViewById(ViewIds.mlistview);

		list_column_hight = (int) (getResources()
				.getDimension(DimenResourceIds.q98k_listview_item_height));
		// -1 equals LayoutParams.MATCH_PARENT, so column_num gives the header cells their parent's
		// height.
		linearlayout_hight = -1;
		// The context must be a StockManage_portfolio_management, or the cast inside column_num
		// throws.
		column_num();

		b_bt_more = (MainButton) view.findViewById(ViewIds.bt_more);
		b_bt_zero = (MainButton) view.findViewById(ViewIds.bt_zero);
		b_linearlayout = (LinearLayout) view.findViewById(ViewIds.ll1);
		b_bt_more.setText(getResources().getString(
				ResourceIds2.Q98K_Long));
		b_bt_zero.setText(getResources().getString(
				ResourceIds2.Q98K_Short));
		// Highlights the tab that matches the store chosen above.
		setButton(cal_2);

		// Each tab gets its own TabSwitchListener bound to this view.
		b_bt_more.setOnClickListener(new TabSwitchListener(this));
		b_bt_zero.setOnClickListener(new TabSwitchListener(this));

	}

	List dataList;
	List rowList;
	/**
	 * All trades of the current side from the last loadPortfolio, whatever their count.
	 */
	List holdings;
	PortfolioAdapter quoteA;
	PortfolioAdapter quoteB;

	/**
	 * Returns one map per open holding (count 0) of the named store and saves that side's totals
	 * to preferences. Any name other than longDB is handled as the short side. The call replaces
	 * portfolioDb and holdings, and when the side has trades it also replaces that side's base
	 * cash.
	 */
	List loadPortfolio(Context context, String dbName) {
		List items = new ArrayList();

		// Kept in the field because the third pass calls getCostBasis on it.
		portfolioDb = new TradeRepository(context, dbName);
		// Side code, 1 long or 2 short, passed to loadConditions below.
		int bs = 0;

		if (dbName.equals("longDB"))// 當名稱為longDB = 只做多 時 ，回傳type為Long的資料
		{

			// The selection string is "  type = ? ", bound to Long here and to Short in the else
			// branch.
			holdings = portfolioDb.getTrades(
					new StringBuilder().append("  ").append("type").append(
							" = ? ").toString(), LONG_TYPE_VAL);

			bs = 1;

		} else // 當名稱為shortDB = 只做空 時 ，回傳type為Short的資料
		{
			holdings = portfolioDb.getTrades(
					new StringBuilder().append("  ").append("type").append(
							" = ? ").toString(), SHORT_TYPE_VAL);

			bs = 2;
		}

		if (holdings.size() > 0) {
			// reset for each holding: a holding with a zero stop-loss percentage gets a stop price of 0
			double stop_Price = 0.0;

			// First pass: each trade with a count above zero adds (target - price) * priority -
			// (gain + stop) to the long realized sum, rounded by formatWhole; the short side
			// reverses the price difference. Example for long: target 55, price 50, priority 100,
			// gain 20, stop 30 gives 500 - 50 = 450.
			for (int i = 0; i < holdings.size(); i++) {
				currentHolding = (TradeRecordBean) holdings.get(i);
				// A count of zero or below adds nothing to the realized sum.
				if (currentHolding.getCount() <= 0) {

				} else {
					double price1 = currentHolding.getTarget();
					double price2 = currentHolding.getPrice();
					int volume = currentHolding.getPriority();
					double fee = currentHolding.getGain();
					double tax = currentHolding.getStop();

					if (dbName.equals("longDB")) {
						b_realized_total += Double.valueOf(Formats
								.formatWhole((price1 - price2) * volume
										- (fee + tax)));
					} else {
						s_realized_total += Double.valueOf(Formats
								.formatWhole((price2 - price1) * volume
										- (fee + tax)));
					}

				}
			}
			// get unrealized_gains_loss
			for (int i = 0; i < holdings.size(); i++) {
				// Second pass: a count of 0 marks an open holding, valued at the close from
				// PortfolioManager.symbolCache, so every open symbol must be in that cache.
				// Example for long: close 52, price 50, volume 100, fee 20 gives 180.
				currentHolding = (TradeRecordBean) holdings.get(i);

				if (currentHolding.getCount() == 0) {
					String symbol = currentHolding.getSymbol();// get symbol
					double Price = (PortfolioManager.symbolCache
							.get(symbol)).quoteHolder.getClosePrice();
					double price = currentHolding.getPrice();
					int volume = currentHolding.getPriority();
					double fee = currentHolding.getGain();

					if (dbName.equals("longDB")) {
						b_unrealized_total += Double.valueOf(Formats
								.formatWhole((Price - price) * volume - fee));
					} else {
						s_unrealized_total += Double.valueOf(Formats
								.formatWhole((price - Price) * volume - fee));
					}

				}

			}

			// Base cash is stored cash plus both gain sums. For example, cash 100000, unrealized
			// 180 and realized 450 give 100630.
			if (dbName.equals("longDB")) {
				b_base_cash = computeCash(PortfolioView.context, dbName)
						+ b_unrealized_total + b_realized_total;
			} else {
				s_base_cash = computeCash(PortfolioView.context, dbName)
						+ s_unrealized_total + s_realized_total;
			}

			// Third pass: builds the row map for each open holding using the base cash set just
			// above.
			for (int i = 0; i < holdings.size(); i++) {

				currentHolding = (TradeRecordBean) holdings.get(i);

				if (currentHolding.getCount() == 0) {
					@SuppressWarnings("unused")
					double rssult, result;
					int volume = 0;
					double close_Price = 0;
					Long positionTime = currentHolding.getTimestamp();
					String symbol = currentHolding.getSymbol();

					// Get the full name of the security
					Commdata = CommodityData.securitiesStore.get(symbol);
					// The local name hides the field. It comes from DataUtils.stripAfterColon on
					// the full code, or is empty when securitiesStore has no entry.
					String name = Commdata != null ? DataUtils.stripAfterColon(Commdata.getFullCode()) : "";

					// Cost basis feeds the stop price worked out below.
					double cost = portfolioDb.getCostBasis(symbol);

					close_Price = (PortfolioManager.symbolCache
							.get(symbol)).quoteHolder.getClosePrice();
					String close = Formats.formatDouble(close_Price);

					// The condition store is created and reloaded once for every open holding.
					notifyList = new WatchListConditionStore(PortfolioView.context,
							"db_NotifyAndAlertCondition");
					notifyList.loadConditions(bs);

					Map<String, NotifyCondition> notifyMap = notifyList
							.getConditions();
					// atLoss is a stop-loss percentage. For a long holding, cost 50 with 10% gives
					// a stop price of 45; for a short holding it gives 55. A symbol with no
					// condition throws here, and a zero percentage gives a stop_Price of 0.
					double stopR = notifyMap.get(symbol).atLoss;
					stop_Price = 0.0;
					if (stopR != 0) {
						if (dbName.equals("longDB")) {
							stop_Price = (1 - (stopR / 100.0)) * cost;
						} else if (dbName.equals("shortDB")) {
							stop_Price = (1 + (stopR / 100.0)) * cost;
						}
					}
					// The quantity value is what Formatter.formatDate turns into the row's entry
					// date.
					int position = currentHolding.getQuantity();
					volume = currentHolding.getPriority();
					double price = currentHolding.getPrice();
					double fee = currentHolding.getGain();

					// Exposed value is the move from entry price to stop price times the volume,
					// capped at zero. For long: price 50, stop 45, volume 100 gives -500, and a
					// stop of 0 gives -5000. For short, a stop of 55 also gives -500.
					if (dbName.equals("longDB")) {
						exposeVolume = (stop_Price - price)
								* volume;
						if (exposeVolume > 0) {
							exposeVolume = 0;
						}
					} else if (dbName.equals("shortDB")) {
						exposeVolume = (price - stop_Price)
								* volume;
						if (exposeVolume > 0) {
							exposeVolume = 0;
						}
					}

					// Stop price, exposure and fee go in as doubles, while the close price is
					// already formatted text.
					map = new HashMap();
					map.put("commodityKeyId", symbol);
					
					map.put("timestamp", positionTime);
					map.put("enterDate", Formatter.formatDate(position));
					
					map.put("symbol", name);
					map.put("enterPrice", price);
					map.put("closePrice", close);
					map.put("volume", volume);
					map.put("stopPirce", stop_Price);
					map.put("exposeVolume", exposeVolume);// 曝露股值
					map.put("fee", fee);

					// Row gain for long is (close - price) * volume - fee; the short branch
					// reverses the price difference.
					double tradeType = 0.0;
					if (dbName.equals("longDB")) {
						tradeType = ((close_Price - price) * volume - fee);
						String getD = getResources().getString(
								ResourceIds2.stockmanage_item_tradeType1);
						map.put("deal", getD);
						
						if (exposeVolume < 0)// 有負數才做
						{
							// Percent of base cash. For example, -500 against 100630 gives about
							// -0.497.
							rssult = (exposeVolume / b_base_cash);
							result = rssult * 100;

						} else {
							rssult = 0;
							result = 0;
						}

						// Exposure is rounded only after the ratio is taken, then added to the
						// side's total.
						exposeVolume = Double.valueOf(Formats
								.formatWhole(exposeVolume));
						b_exposeVolume += exposeVolume;

					} else {
						tradeType = ((price - close_Price) * volume - fee);
						String getD = getResources().getString(
								ResourceIds2.stockmanage_item_tradeType2);
						map.put("deal", getD);
						
						if (exposeVolume < 0)// 有負數才做
						{
							rssult = (exposeVolume / s_base_cash);
							result = rssult * 100;
						} else {
							rssult = 0;
							result = 0;
						}
						exposeVolume = Double.valueOf(Formats
								.formatWhole(exposeVolume));
						s_exposeVolume += exposeVolume;
					}
					map.put("unrealized_gains_loss", tradeType);

					String s = Formats.formatFraction(Double.valueOf(result));

					// Only when both base cash values are exactly zero is the raw result stored;
					// otherwise the formatFraction text is parsed back to a double.
					if (b_base_cash == 0 && s_base_cash == 0) {
						map.put("riskRation", result);
					} else {
						map.put("riskRation", Double.valueOf(s));
					}
					items.add(map);

				}

			}
		}

		// This also runs with no trades: the sums are then zero and the ratio divides by the
		// side's current base cash.
		if (dbName.equals("longDB")) {
			b_RiskRation = b_exposeVolume / b_base_cash;

			SharedPreferences SP0 = PortfolioView.context.getSharedPreferences("pref",
					Context.MODE_PRIVATE);
			SP0 = PortfolioView.context.getSharedPreferences("pref",
					Context.MODE_PRIVATE);

			// Net value is worked out again as cash plus both gain sums, as when base cash was
			// set.
			double real_total = computeCash(PortfolioView.context, dbName)
					+ b_unrealized_total + b_realized_total;

			SharedPreferences.Editor editor = SP0.edit();
			// The sums are saved as strings built by concatenation. The net value is saved as a
			// long truncated toward zero, so 100630.9 becomes 100630.
			editor.putString("long_unrealized_gains_loss_total", ""
					+ b_unrealized_total);
			editor.putString("long_realized_gains_loss_total", ""
					+ b_realized_total);
			editor.putLong("long_assests_netValue", Double.valueOf(real_total)
					.longValue());
			editor.putString("long_total_exposeVolume", "" + b_exposeVolume);
			editor.putString("long_total_riskration", "" + b_RiskRation);
			editor.commit();

			// Zeroing the static sums keeps the next call, on this or any instance, from adding
			// onto these totals.
			b_unrealized_total = 0;
			b_realized_total = 0;
			b_exposeVolume = 0;
			b_RiskRation = 0;

		} else {

			// Short-side mirror of the block above, writing the short_ keys.
			s_RiskRation = s_exposeVolume / s_base_cash;

			SharedPreferences SP0 = PortfolioView.context.getSharedPreferences("pref",
					Context.MODE_PRIVATE);
			SP0 = PortfolioView.context.getSharedPreferences("pref",
					Context.MODE_PRIVATE);

			double real_total = computeCash(PortfolioView.context, dbName)
					+ s_unrealized_total + s_realized_total;

			SharedPreferences.Editor editor = SP0.edit();
			editor.putString("short_unrealized_gains_loss_total", ""
					+ s_unrealized_total);
			editor.putString("short_realized_gains_loss_total", ""
					+ s_realized_total);
			editor.putLong("short_assests_netValue",
					Double.valueOf(real_total).longValue());
			editor.putString("short_total_exposeVolume", "" + s_exposeVolume);
			editor.putString("short_total_riskration", "" + s_RiskRation);
			editor.commit();

			s_unrealized_total = 0;
			s_realized_total = 0;
			s_exposeVolume = 0;
			s_RiskRation = 0;
		}
		return items;

	}

	/**
	 * 計算庫存現金
	 */
	private long computeCash(Context context, String dbName) {

		// Reads every trade of the store and counts only those of type Cash. A positive quantity
		// adds price and a positive count subtracts target, each truncated to int first. For
		// example, 100000.75 in and 2500.9 out leave 97500.
		List<TradeRecordBean> cashLists = new TradeRepository(context, dbName)
				.getAllTrades();

		long remainCash = 0;

		for (int i = 0; i < cashLists.size(); i++) {

			// 取得現金內容
			TradeRecordBean bean = cashLists.get(i);

			String c = bean.getType().toString();

			if (c.equals("Cash")) {

				int quantity = bean.getQuantity();// 存入為正
				int count = bean.getCount();// 取出為正

				// A row with both fields positive both adds and subtracts.
				if (quantity > 0) {
					remainCash += Double.valueOf(bean.getPrice()).intValue();
				}

				if (count > 0) {
					remainCash -= Double.valueOf(bean.getTarget()).intValue();
				}

			}
		}

		return remainCash;
	}

	/**
	 * Holding currently being processed, shared by the three passes of loadPortfolio.
	 */
	private TradeRecordBean currentHolding;

	/**
	 * Takes a View visibility constant, such as View.GONE, for the tab row.
	 */
	public void setTopButton(int value) {
		b_linearlayout.setVisibility(value);
	}

	/**
	 * Only 0 and 1 change the selection; any other value leaves both tabs as they were.
	 */
	public void setButton(int value) {
		switch (value) {
		case 0:
			b_bt_more.setSelected(true);// bt1
			b_bt_zero.setSelected(false);// bt2
			break;
		case 1:
			b_bt_more.setSelected(false);// bt1
			b_bt_zero.setSelected(true);// bt2
			break;
		}
	}

	LinearLayout b_linearlayout;

	/**
	 * Returns the inflated layout, which is what callers attach, rather than this View itself.
	 */
	public View getView() {
		return view;
	}

	/**
	 * Sizes the header cells at once and posts ColumnLayoutRunnable for the summary cells. The
	 * date column is six q98_text_size widths less 20 px, and the rest of the display width is
	 * split column_num ways. For example, width 1080 and text size 20 give 100 for the date column
	 * and (1080 - 100) / 3 = 326 in portrait.
	 */
	private void column_num() {
		WindowManager wm = ((StockManage_portfolio_management) context)
				.getWindowManager();
		int widths = wm.getDefaultDisplay().getWidth();
		int enterDate = (int) (getResources().getDimension(
				DimenResourceIds.q98_text_size) * 6);
		int align_space = (20);
		enterDate -= align_space;
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			column_num = 3;
		}
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			column_num = 4;
		}
		int column_width = (widths - enterDate) / column_num;
		final LinearLayout linearlayout_bottom = (LinearLayout) view
				.findViewById(ViewIds.linearlayout_bottom);
		final int width = widths;
		// The summary cells get their own widths from ColumnLayoutRunnable once the bottom layout
		// runs the posted task.
		linearlayout_bottom.post(new ColumnLayoutRunnable(this, width,
				linearlayout_bottom));
		int small_text = (int) (context.getResources()
				.getDimension(DimenResourceIds.q98k_text_size));

		// The header scroll fills the width and takes linearlayout_hight, which is -1 (match
		// parent).
		hScroll_headScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				linearlayout_hight));
		view_textView_titlebar_EnterDate
				.setLayoutParams(new LinearLayout.LayoutParams(enterDate,
						linearlayout_hight));
		view_textView_titlebar_Name
				.setLayoutParams(new LinearLayout.LayoutParams(column_width,
						linearlayout_hight));
		view_textView_titlebar_EnterPrice
				.setLayoutParams(new LinearLayout.LayoutParams(column_width,
						linearlayout_hight));
		view_textView_titlebar_ClosePrice
				.setLayoutParams(new LinearLayout.LayoutParams(column_width,
						linearlayout_hight));
		view_textView_titlebar_Volume
				.setLayoutParams(new LinearLayout.LayoutParams(column_width,
						linearlayout_hight));
		// The stop price and unrealized columns get two extra q98k_text_size widths; for example,
		// 326 + 2 * 14 = 354.
		view_textView_titlebar_StopPirce
				.setLayoutParams(new LinearLayout.LayoutParams(column_width
						+ small_text * 2, linearlayout_hight));
		view_textView_titlebar_ExposeVolume
				.setLayoutParams(new LinearLayout.LayoutParams(column_width,
						linearlayout_hight));
		view_textView_titlebar_RiskRation
				.setLayoutParams(new LinearLayout.LayoutParams(column_width,
						linearlayout_hight));
		view_textView_titlebar_Fee
				.setLayoutParams(new LinearLayout.LayoutParams(column_width,
						linearlayout_hight));
		view_textView_titlebar_Unrealized_gains_loss
				.setLayoutParams(new LinearLayout.LayoutParams(column_width
						+ small_text * 2, linearlayout_hight));
		view_textView_titlebar_Deal
				.setLayoutParams(new LinearLayout.LayoutParams(column_width,
						linearlayout_hight));

	}

	/**
	 * Fills the summary cells: 2 cash, 4 realized, 6 exposure, 8 net value, 10 unrealized and 12
	 * risk ratio. totalcash and assests_netValue must be boxed Long and the other four Double; a
	 * missing key fails on unboxing.
	 */
	public void setBottomStasticalData(Map map) {
		long total_cash = (Long) map.get("totalcash");
		double unrealized_net_or_loss_content = (Double) map
				.get("unrealized_net_or_loss_content");
		double realized_net_or_loss_content = (Double) map
				.get("realized_net_or_loss_content");
		long assests_netValue = (Long) map.get("assests_netValue");// Long

		double exposition_content = (Double) map.get("total_exposeVolume");
		double risk_ratio_percent = (Double) map.get("total_riskration");

		// The ratio arrives as a fraction, so 0.012 becomes 1.2.
		risk_ratio_percent *= 100;

		String b_t_c = Formats.formatGrouped(Long.valueOf(total_cash));
		view_textView2.setText(b_t_c);

		String a_n_c = Formats.formatGrouped(Long.valueOf(assests_netValue));
		view_textView8.setText(a_n_c);// long_assests_netValue

		String risk_ratio_percent_result = Formats.formatFraction(Double
				.valueOf(risk_ratio_percent));
		String risk_ratio_percent_result2 = Formats
				.formatGrouped(exposition_content);
		String risk_ratio_percent_result3 = Formats
				.formatFraction(Double.valueOf(risk_ratio_percent));

		// Positive ratios get a plus sign and the up colour; positive infinity shows dashes
		// instead.
		if (risk_ratio_percent > 0) {

			if (Double.isInfinite(risk_ratio_percent)
					|| Double.isNaN(risk_ratio_percent)) {
				view_textView12.setText(("----") );
				view_textView12.setTextColor(ColorPalette.upColor);
			} else {

				view_textView12.setText(("+" + risk_ratio_percent_result)
						+ "%");
				view_textView12.setTextColor(ColorPalette.upColor);
			}

		} else if (risk_ratio_percent_result3.equals("-0")
				|| risk_ratio_percent_result3.equals("0.0")
				|| risk_ratio_percent_result3.equals("0")) {

			// A ratio that formats to zero, including -0, is shown in black with its minus sign
			// removed.
			String zc = risk_ratio_percent_result.replace("-", "");

			view_textView12.setText(zc + "%");
			view_textView12.setTextColor(Color.BLACK);
		} else {

			if (Double.isInfinite(risk_ratio_percent)
					|| Double.isNaN(risk_ratio_percent)) {
				view_textView12.setText(("----") );
				view_textView12.setTextColor(ColorPalette.downColor);
			} else {

				view_textView12.setText(risk_ratio_percent_result + "%");
				view_textView12.setTextColor(ColorPalette.downColor);
			}
		}

		String exposeVolume = Formats
				.formatWhole(exposition_content);

		// Exposure is normally zero or negative, so this cell is usually black or in the down
		// colour.
		if (exposition_content > 0) {

			view_textView6.setText(("+" + risk_ratio_percent_result2));
			view_textView6.setTextColor(ColorPalette.upColor);
		} else if (exposeVolume.equals("0") || exposeVolume.equals("0.0")) {
			view_textView6.setText((risk_ratio_percent_result2));
			view_textView6.setTextColor(Color.BLACK);
		} else {

			view_textView6.setText((risk_ratio_percent_result2));
			view_textView6.setTextColor(ColorPalette.downColor);

		}

		// The cash text was set above; here only its colour follows the sign.
		if (total_cash > 0) {
			view_textView2.setTextColor(ColorPalette.upColor);
		} else if (total_cash == 0) {
			view_textView2.setTextColor(Color.BLACK);
		} else {
			view_textView2.setTextColor(ColorPalette.downColor);
		}

		// The zero case is chosen by the text from formatZeroDp, not by comparing the number to
		// zero; the realized cell below does the same.
		String unrealized_zero = Formats
				.formatZeroDp(unrealized_net_or_loss_content);

		if (unrealized_net_or_loss_content > 0) {
			view_textView10.setText(("+" + Formats
					.formatGrouped(Double.valueOf(unrealized_net_or_loss_content))));
			view_textView10.setTextColor(ColorPalette.upColor);
		} else if (unrealized_zero.equals("0") || unrealized_zero.equals("0.0")) {
			view_textView10.setText(Formats
					.formatGrouped(Double.valueOf(unrealized_net_or_loss_content)));
			view_textView10.setTextColor(Color.BLACK);
		} else {
			view_textView10.setText(Formats
					.formatGrouped(Double.valueOf(unrealized_net_or_loss_content)));
			view_textView10.setTextColor(ColorPalette.downColor);
		}
		String realized_zero = Formats
				.formatZeroDp(realized_net_or_loss_content);

		if (realized_net_or_loss_content > 0) {

			view_textView4.setText(("+" + Formats
					.formatGrouped(Double.valueOf(realized_net_or_loss_content))));

			view_textView4.setTextColor(ColorPalette.upColor);
		} else if (realized_zero.equals("0") || realized_zero.equals("0.0")) {
			view_textView4.setText(Formats
					.formatGrouped(Double.valueOf(realized_net_or_loss_content)));
			view_textView4.setTextColor(Color.BLACK);
		} else {
			view_textView4.setText(Formats
					.formatGrouped(Double.valueOf(realized_net_or_loss_content)));
			view_textView4.setTextColor(ColorPalette.downColor);

		}
		// Unlike the other cells, a net value of exactly zero takes the down colour.
		if (assests_netValue > 0) {
			view_textView8.setTextColor(ColorPalette.upColor);
		} else {

			view_textView8.setTextColor(ColorPalette.downColor);
		}

	}

	/**
	 * Looks up every header and summary view in the inflated layout and wires the two clickable
	 * summary cells.
	 */
	private void bindViews() {

		// Links the header scroll to the list so the two can be tied together by
		// ListViewHeadScroll.
		hScroll_headScroll = (ListViewHeadScroll) view
				.findViewById(ViewIds.linearHead);
		hScroll_headScroll.setListView((ListView) view
				.findViewById(ViewIds.mlistview));

		// Cell 1 is the button that opens the cash screen through AddCashClickListener.
		view_textView1 = (Button) view.findViewById(ViewIds.view_textView1);
		view_textView1.setSelected(true);
		view_textView1.setClickable(true);
		view_textView1.setOnClickListener(new AddCashClickListener(this));
		// Cell 7 gets a ChartButtonListener bound to this view.
		view_textView7 = (MainButton) view.findViewById(ViewIds.view_textView7);
		view_textView7.setClickable(true);
		view_textView7.setOnClickListener(new ChartButtonListener(this));

		view_textView_titlebar_EnterDate = (TextView) view
				.findViewById(ViewIds.stockmanage_portfolio_management_EnterDate);

		view_textView_titlebar_Name = (FontFitTextView) view
				.findViewById(ViewIds.stockmanage_portfolio_management_Name);

		view_textView_titlebar_EnterPrice = (FontFitTextView) view
				.findViewById(ViewIds.stockmanage_portfolio_management_EnterPrice);

		view_textView_titlebar_ClosePrice = (FontFitTextView) view
				.findViewById(ViewIds.stockmanage_portfolio_management_ClosePrice);

		view_textView_titlebar_Volume = (FontFitTextView) view
				.findViewById(ViewIds.stockmanage_portfolio_management_Volume);

		view_textView_titlebar_StopPirce = (FontFitTextView) view
				.findViewById(ViewIds.stockmanage_portfolio_management_StopPirce);

		view_textView_titlebar_ExposeVolume = (FontFitTextView) view
				.findViewById(ViewIds.stockmanage_portfolio_management_ExposeVolume);

		view_textView_titlebar_RiskRation = (FontFitTextView) view
				.findViewById(ViewIds.stockmanage_portfolio_management_RiskRation);

		view_textView_titlebar_Fee = (FontFitTextView) view
				.findViewById(ViewIds.stockmanage_portfolio_management_Fee);

		view_textView_titlebar_Unrealized_gains_loss = (FontFitTextView) view
				.findViewById(ViewIds.stockmanage_portfolio_management_Unrealized_gains_loss);

		view_textView_titlebar_Deal = (FontFitTextView) view
				.findViewById(ViewIds.stockmanage_portfolio_management_Deal);

		view_textView1 = (Button) view.findViewById(ViewIds.view_textView1);

		view_textView2 = (FontFitTextView) view
				.findViewById(ViewIds.view_textView2);

		view_textView3 = (FontFitTextView) view
				.findViewById(ViewIds.view_textView3);

		view_textView4 = (FontFitTextView) view
				.findViewById(ViewIds.view_textView4);

		view_textView5 = (FontFitTextView) view
				.findViewById(ViewIds.view_textView5);

		view_textView6 = (FontFitTextView) view
				.findViewById(ViewIds.view_textView6);

		view_textView7 = (Button) view.findViewById(ViewIds.view_textView7);
		view_textView8 = (FontFitTextView) view
				.findViewById(ViewIds.view_textView8);

		view_textView9 = (FontFitTextView) view
				.findViewById(ViewIds.view_textView9);

		view_textView10 = (FontFitTextView) view
				.findViewById(ViewIds.view_textView10);

		view_textView11 = (FontFitTextView) view
				.findViewById(ViewIds.view_textView11);

		view_textView12 = (FontFitTextView) view
				.findViewById(ViewIds.view_textView12);

	}

	/**
	 * Static accessor; it returns 0 until a PortfolioView has been constructed.
	 */
	public static int getList_column_hight() {
		return list_column_hight;
	}

	/**
	 * Returns the header of the most recently built PortfolioView, or null before any has been
	 * built.
	 */
	public static ListViewHeadScroll getheadScroll() {

		return hScroll_headScroll;
	}

	Button view_textView1;

	Button view_textView7;
}
