/*
 * Holds the views of one ActionPlanListAdapter row, such as symbol, price, cost, change, profit
 * and loss texts, alert and strategy layouts, and trade and remove buttons. It also keeps the last
 * cost price and two sets of chart settings, the second set named with a trailing 1. All of these
 * cached values start at -999 instead of 0.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;

class ItemViewHolder
{
	LinearLayout buyStrategyLayout;
	TextView gainAlertText;
	TextView stopAlertText;
	LinearLayout buyStrategyCover;
	LinearLayout alertInPatternLayout;
	FrameLayout container;
	FrameLayout moveContainer;
	RelativeLayout symbolLayout;
	FontFitTextView symbolText;
	FontFitTextView manualPriceText;
	LinearLayout targetAlertLayout;
	LinearLayout profitOutAlertLayout;
	FontFitTextView unitText;
	FontFitTextView costText;
	FontFitTextView priceText;
	FontFitTextView changeText;
	FontFitTextView profitOutText;
	FontFitTextView lossOutText;
	FontFitTextView profitText;
	FontFitTextView lossText;
	LinearLayout lossOutAlertLayout;
	LinearLayout targetOutAlertLayout;
	FontFitTextView sellTargetText;
	ImageButton removeButton;
	SecondFloorButton tradeButton;
	SecondFloorButton tradeButton2;
	LinearLayout profitAlertLayout;
	LinearLayout lossAlertLayout;
	LinearLayout downLayout;
	LinearLayout upLayout;
	LinearLayout sellStrategyLayout;
	LinearLayout sellStrategyCover;
	LinearLayout painAlertLayout;
	/**
	 * Adapter that created this holder.
	 */
	final ActionPlanListAdapter owner;
	double lastCostPrice;
	int chartFunType;
	int chartType;
	int chartId;
	int chartFunType1;
	int chartType1;
	int chartId1;
	
	ItemViewHolder(ActionPlanListAdapter actionPlanAdapter)
	{
		owner = actionPlanAdapter;
		// A start value of -999 keeps the unset state distinct from a real cost or chart value of
		// 0.
		lastCostPrice = -999D;
		chartFunType = -999;
		chartType = -999;
		chartId = -999;
		chartFunType1 = -999;
		chartType1 = -999;
		chartId1 = -999;
	}
}
