package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.ui.news.RelatedNewsCommodity;

/**
 * On any click, starts the RelatedNewsCommodity activity from the chart host's activity, using an
 * explicit intent with no extras or flags.
 */
class RelatedNewsClickListener implements View.OnClickListener {
	final CrossInfoView infoView;
	
	RelatedNewsClickListener(CrossInfoView view) {
		this.infoView = view;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(infoView.chartHost.getActivity(), RelatedNewsCommodity.class);
		infoView.chartHost.getActivity().startActivity(intent);
	}
}
