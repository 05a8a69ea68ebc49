/*
 * Shows the outcome of the last back test for the selected tactic. The tactic's stored body is the
 * key into CommodityData.securitiesStore for the security, whose name and price rules are then
 * used. Every figure comes from the static TacticsRepository.settings and is formatted into its
 * own text view. The two buttons are wired to CloseClickListener and KlineLaunchClickListener, and
 * each resume posts a help runnable.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.backtest.TacticsRepository;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

public class BackTestingResult extends ActionMenuActivity {
	Activity activity;
	CommodityData resultData;
	TacticsRepository dataStore;
	TextView nameView,stockView,periodView,tradeCountView,profitCountView,totalReturnView,
					annualReturnView,maxDrawdownView,sharpeView,winRateView,avgReturnView,
					stayView,conditionView;
	MainButton resetButton,klineButton;
	List items;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.backtesting_result);
		nameView=(TextView)findViewById(ViewIds.backtesting_name);
		stockView=(TextView)findViewById(ViewIds.backtesting_stock);
		conditionView=(TextView)findViewById(ViewIds.textView6);
		periodView=(TextView)findViewById(ViewIds.backresult_tv1);
		tradeCountView=(TextView)findViewById(ViewIds.backresult_tv2);
		profitCountView=(TextView)findViewById(ViewIds.backresult_tv3);
		totalReturnView=(TextView)findViewById(ViewIds.backresult_tv4);
		annualReturnView=(TextView)findViewById(ViewIds.backresult_tv5);
		maxDrawdownView=(TextView)findViewById(ViewIds.backresult_tv6);
		sharpeView=(TextView)findViewById(ViewIds.backresult_tv7);
		winRateView=(TextView)findViewById(ViewIds.backresult_tv8);
		avgReturnView=(TextView)findViewById(ViewIds.backresult_tv9);
		stayView=(TextView)findViewById(ViewIds.backresult_tv10);
		resetButton=(MainButton)findViewById(ViewIds.backresult_reset);
		klineButton=(MainButton)findViewById(ViewIds.backresult_kline);
		this.activity=this;
		dataStore=new TacticsRepository(this.activity);
		// A security must exist under this tactic body, because resultData is dereferenced right
		// after for its name and its price formatting.
		resultData=CommodityData.securitiesStore.get(dataStore.getTacticBody(BackTesting.selectedRangeId));
		nameView.setText(dataStore.getTacticName(BackTesting.selectedRangeId));
		stockView.setText(resultData.getName());
		resetButton.setOnClickListener(new CloseClickListener(this));
		klineButton.setOnClickListener(new KlineLaunchClickListener(this));
		// Formatted with the security's own price rules, since resultData is passed along with the
		// start value.
		periodView.setText(Formatter.formatPriceForStock(resultData,TacticsRepository.settings.getStartValue()));
		tradeCountView.setText(String.valueOf(TacticsRepository.settings.getPeriod()));
		profitCountView.setText(String.valueOf(TacticsRepository.settings.getShift()));
		// Settings hold fractions, and each is scaled by 100 before formatting, so 0.125 is shown
		// as 12.5 percent; only the boolean flags passed to formatPercent differ between these
		// rows.
		totalReturnView.setText(Formatter.formatPercent(TacticsRepository.settings.getTakeProfit()*100.0F,true,false));
		annualReturnView.setText(Formatter.formatPercent(TacticsRepository.settings.getUpperBound()*100.0F,true,true));
		maxDrawdownView.setText(Formatter.formatPercent(TacticsRepository.settings.getMaxLoss()*100.0F,true,true));
		sharpeView.setText(Formatter.formatPercent(TacticsRepository.settings.getTrailingStop()*100.0F,true,true));
		winRateView.setText(Formatter.formatPercent(TacticsRepository.settings.getLowerBound()*100.0F,true,false));
		avgReturnView.setText(Formatter.formatPercent(TacticsRepository.settings.getStopLoss()*100.0F,true,false));
		// The boolean picks one of two string resources instead of showing true or false.
		stayView.setText(TacticsRepository.settings.isEnabled()?getResources().getString(ResourceIds2.backtesting_stay_yes):getResources().getString(ResourceIds2.backtesting_stay_no));
		// Both ends go through formatDate with every slash removed and are joined by a tilde, so a
		// date shown as 2020/01/15 becomes 20200115.
		conditionView.setText(Formatter.formatDate(TacticsRepository.settings.getMinCount()).replace("/","")+"~"+Formatter.formatDate(TacticsRepository.settings.getMaxCount()).replace("/",""));
	}
	private void scheduleRefresh()
	{
		// View.post queues the runnable on the UI thread's message queue, so it runs after
		// onResume has returned rather than inside it.
		Runnable r = new ResultHelpRunnable(this);
		profitCountView.post(r);
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		scheduleRefresh();
	}
}
