/*
 * Handles the DIY pattern button. The strategy edition opens BackTestingActivity with mode 1, and
 * the premium menu in Taiwan sets CandlestickActivity.mode to 1 and launches the pattern item. The
 * trend edition opens TrendActivity, and any other case does nothing.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Candlestick.CandlestickActivity;
import com.quadetec.android.quadetec.ui.backtesting.BackTestingActivity;

class PatternBacktestClickListener implements View.OnClickListener {

	final MenuView2 menuView;

	PatternBacktestClickListener(MenuView2 menuView2) {
		this.menuView = menuView2;
	}

	@Override
	public void onClick(View v) {
		if(Quadetec.isStrategy()){
			Bundle bundle = new Bundle();
			bundle.putInt("mode", 1);
			Intent intent = new Intent();
			// SINGLE_TOP reuses a BackTestingActivity that is already on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);							
			intent.putExtras(bundle);
			intent.setClass(menuView.context, BackTestingActivity.class);
			menuView.context.startActivity(intent);
		}else if(Quadetec.isPremiumMenu()&& Quadetec.isTaiwanRegion()){
			CandlestickActivity.mode = 1;
			Q98MenuConfig.launchItem((Activity) menuView.context, MenuFunction.Parttern);
		}else if(Quadetec.isTrend()){ // the trend edition's DIY button: its DIY trend list (TrendActivity's mode 1, DIY), as the K editions' opens their DIY patterns (mode 1)
			// Passes the ordinal of TrendMode.DIY, so reordering that enum changes the value sent.
			menuView.context.startActivity(new Intent(menuView.context, com.quadetec.android.quadetec.ui.trend.TrendActivity.class).putExtra("trend_activity", com.quadetec.android.quadetec.ui.trend.TrendMode.DIY.ordinal()));
		}
	}

}
