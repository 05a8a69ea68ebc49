/*
 * Shows the outcome of one back-test run. The tactic name and target product are looked up by the
 * id passed in the launching intent, and the figures come from the static
 * TacticsRepository2.settings, formatted per product or as percentages. onCreate binds each view
 * and fills it once. The reset button finishes the page, and the chart button passes the trades to
 * the chart screen through KlineLaunchV2ClickListener. On each resume a help overlay is posted
 * onto the view queue.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.backtest.TacticsRepository2;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class BackTestingResultV2 extends ActionMenuActivity {

	/**
	 * Id of the stored result; it stays 0 when the intent carries no extras.
	 */
	int resultId;

	TextView nameView;
	TextView stockView;
	TextView rangeView;

	TextView firstStat;
	TextView secondStat;
	TextView thirdStat;
	TextView tradeCountView;
	TextView winCountView;
	TextView winRateView;
	TextView maxGainView;
	TextView maxLossView;
	TextView averageView;
	TextView extraView1;
	TextView extraView2;
	TextView extraView3;
	TextView fourthRateView;
	TextView fifthRateView;
	TextView stayView;
	MainButton resetButton;
	MainButton klineButton;

	/**
	 * Same object as this, kept as a field so the listeners can start activities from it.
	 */
	Activity activity;
	TacticsRepository2 store;
	/**
	 * Product the tactic targeted; the chart listener reads its name and full code.
	 */
	CommodityData stock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.backtesting_resultv2);

		Bundle extras = getIntent().getExtras();
		// getInt returns 0 when the key is absent, so an intent without a stored Id also ends up
		// using id 0.
		if (extras != null) this.resultId = extras.getInt("Id");

		this.nameView = (TextView) findViewById(ViewIds.backtesting_name);
		this.stockView = (TextView) findViewById(ViewIds.backtesting_stock);
		this.rangeView = (TextView) findViewById(ViewIds.textView6);

		this.firstStat = (TextView) findViewById(ViewIds.backresult_tv1);
		this.secondStat = (TextView) findViewById(ViewIds.backresult_tv2);
		this.thirdStat = (TextView) findViewById(ViewIds.backresult_tv3);
		this.tradeCountView = (TextView) findViewById(ViewIds.backresult_tv4);
		this.winCountView = (TextView) findViewById(ViewIds.backresult_tv5);
		this.winRateView = (TextView) findViewById(ViewIds.backresult_tv6);
		this.maxGainView = (TextView) findViewById(ViewIds.backresult_tv7);
		this.maxLossView = (TextView) findViewById(ViewIds.backresult_tv8);
		this.averageView = (TextView) findViewById(ViewIds.backresult_tv9);
		this.extraView1 = (TextView) findViewById(ViewIds.backresult_tv10);
		this.extraView2 = (TextView) findViewById(ViewIds.backresult_tv11);
		this.extraView3 = (TextView) findViewById(ViewIds.backresult_tv12);
		this.fourthRateView = (TextView) findViewById(ViewIds.backresult_tv13);
		this.fifthRateView = (TextView) findViewById(ViewIds.backresult_tv14);
		this.stayView = (TextView) findViewById(ViewIds.backresult_tv15);

		this.resetButton = ((MainButton) findViewById(ViewIds.backresult_reset));
		this.klineButton = ((MainButton) findViewById(ViewIds.backresult_kline));

		this.activity = this;

		this.store = new TacticsRepository2(this.activity);

		// The target symbol must be present in securitiesStore, since its name is read at once and
		// the money figures below are formatted with it.
		this.stock = CommodityData.securitiesStore.get(this.store.getTargetSymbol(this.resultId));
		this.nameView.setText(this.store.getTacticsName(this.resultId));
		this.stockView.setText(this.stock.getName());
		this.resetButton.setOnClickListener(new CloseResultListener(this));
		this.klineButton.setOnClickListener(new KlineLaunchV2ClickListener(this));

		// Money figures go through formatPriceForStock with the target product, while the counts
		// below are plain integers turned into text.
		this.firstStat.setText(Formatter.formatPriceForStock(this.stock, TacticsRepository2.settings.getGrossProfit()));
		this.secondStat.setText(Formatter.formatPriceForStock(this.stock, TacticsRepository2.settings.getFee()));
		this.thirdStat.setText(Formatter.formatPriceForStock(this.stock, TacticsRepository2.settings.getNetProfit()));

		this.tradeCountView.setText(new StringBuilder().append(TacticsRepository2.settings.getTradeTimes()).toString());
		this.winCountView.setText(new StringBuilder().append(TacticsRepository2.settings.getProfitTimes()).toString());
		// Ratios are stored as fractions and scaled to percent, e.g. a win rate of 0.125 becomes
		// 12.5 before formatting.
		this.winRateView.setText(Formatter.formatPercent(TacticsRepository2.settings.getWinPercent() * 100.0F, true, false));
		this.maxGainView.setText(Formatter.formatPercent(TacticsRepository2.settings.getSingleMaxProfit() * 100.0F, true, true));
		this.maxLossView.setText(Formatter.formatPercent(TacticsRepository2.settings.getSingleMaxLoss() * 100.0F, true, true));
		this.averageView.setText(Formatter.formatPercent(TacticsRepository2.settings.getAvgProfit() * 100.0F, true, true));

		this.fourthRateView.setText(Formatter.formatPercent(TacticsRepository2.settings.getTotalGainPercent() * 100.0F, true, false));
		this.fifthRateView.setText(Formatter.formatPercent(TacticsRepository2.settings.getTargetPeriodPriceChangePercent() * 100.0F, true, false));
		this.stayView.setText(TacticsRepository2.settings.isLeavingPositions() ? getResources().getString(ResourceIds2.backtesting_stay_yes) : getResources().getString(ResourceIds2.backtesting_stay_no));
		// Range label: start and end dates with every '/' removed, joined by '~'.
		this.rangeView.setText(new StringBuilder(String.valueOf(Formatter.formatDate(TacticsRepository2.settings.getStartTime()).replace("/", ""))).append("~").append(Formatter.formatDate(TacticsRepository2.settings.getEndTime()).replace("/", "")).toString());
	}

	/**
	 * Posting through thirdStat defers the help lookup to a later pass of the UI queue instead of
	 * running it inside onResume.
	 */
	private void showHelp() {
		this.thirdStat.post(new ResultV2HelpRunnable(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so returning to the page requests the help
		// again.
		showHelp();
	}
}
