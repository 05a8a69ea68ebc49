/*
 * Handles the main menu's pattern button. In the strategy edition it opens BackTestingActivity
 * with mode 0. In the premium menu it sets CandlestickActivity.mode to 0 and then launches the
 * pattern item. In any other edition it does nothing.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Candlestick.CandlestickActivity;
import com.quadetec.android.quadetec.ui.backtesting.BackTestingActivity;

class BacktestClickListener implements View.OnClickListener {

	final MenuView2 menuView;

	BacktestClickListener(MenuView2 menuView2) {
		this.menuView = menuView2;
	}

	@Override
	public void onClick(View v) {
		if(Quadetec.isStrategy()){
			Bundle bundle = new Bundle();
			bundle.putInt("mode", 0);
			Intent intent = new Intent();
			// With SINGLE_TOP, a BackTestingActivity already on top of the stack is reused instead
			// of a second one being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtras(bundle);
			intent.setClass(menuView.context, BackTestingActivity.class);
			menuView.context.startActivity(intent);
		}else if(Quadetec.isPremiumMenu()){
			// The static mode is written before the launch, so it is already in place when the
			// pattern screen starts.
			CandlestickActivity.mode = 0;
			Q98MenuConfig.launchItem((Activity) menuView.context, MenuFunction.Parttern);
		}
	}
}
