/*
 * Opens the explanation screen for the tips image, titled with the app title. The Taiwan, China
 * and US regions each get their own online tutorial page as the url, while any other region gets
 * the bundled patterntips.html file name instead.
 */
package com.quadetec.android.quadetec.ui.patterns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Candlestick.ExplanationActivity;

class TipsClickListener implements View.OnClickListener {
	
	final PatternHomeActivity owner;
	TipsClickListener(PatternHomeActivity owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {

		Bundle bundle = new Bundle();
		bundle.putString("title_bdkey", Quadetec.getAppTitle(owner.activity));

		if (Quadetec.isTaiwanRegion()) {
			bundle.putString("url", "https://www.chartapp.example/app/twpattern/edu/1.html");
		} else if (Quadetec.isChinaRegion()) {
			bundle.putString("url", "https://www.chartapp.example/app/cnpattern/edu/1.html");
		} else if (Quadetec.isUsRegion()) {
			bundle.putString("url", "https://www.chartapp.example/app/uspattern/edu/1.html");
		} else {
			bundle.putString("file_bdkey", "patterntips.html");
		}
		Intent intent = new Intent();
		// Single top reuses an explanation screen already on top instead of stacking another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(bundle);
		intent.setClass(owner.activity, ExplanationActivity.class);
		owner.activity.startActivity(intent);
	}

}
