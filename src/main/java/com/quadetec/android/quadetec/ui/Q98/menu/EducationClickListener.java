/*
 * Menu handler that opens the explanation screen with the help title and the URL of education page
 * 1, launched from whichever activity Quadetec reports as current. The URL path is fixed when
 * isTwChartTrade() is true and otherwise includes the client code.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.Candlestick.ExplanationActivity;

class EducationClickListener implements View.OnClickListener {

	final MenuFrameFragment fragment;

	EducationClickListener(MenuFrameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
			Bundle params = new Bundle();    
			params.putString("title_bdkey", Quadetec.getHelpTitle((Context) Quadetec.getCurrentActivity()));
			if(Quadetec.isTwChartTrade())
				params.putString("url", "http://www.chartapp.example/app/twcharttrade/edu/1.html");
			else
				params.putString("url", "http://www.chartapp.example/app/" + Client.getClientCode() + "/edu/1.html");
			
			Intent intent = new Intent();
			// SINGLE_TOP lets an explanation screen already on top receive this intent instead of
			// another copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtras(params);
			intent.setClass(Quadetec.getCurrentActivity(), ExplanationActivity.class);
			Quadetec.getCurrentActivity().startActivity(intent);
		
		}
}
