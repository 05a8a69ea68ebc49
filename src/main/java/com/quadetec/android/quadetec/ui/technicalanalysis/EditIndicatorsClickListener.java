/*
 * Opens MyIndicatorsEditerActivity for one row of the current sub-chart format, passing the
 * sub-chart index and a row id as intent extras.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class EditIndicatorsClickListener implements View.OnClickListener {

	final SubChartfFormat format;
	private final int index;

	EditIndicatorsClickListener(SubChartfFormat format, int index) {
		this.format = format;
		this.index = index;
	}

	@Override
	public void onClick(View view) {

		Bundle bundle = new Bundle();
		bundle.putInt("groupid", format.subChartIndex);
		// The row id joins the sub-chart index and the one-based row, so index 2 and row 0 give
		// "2to1".
		bundle.putString("formatid", format.subChartIndex + "to" + (index + 1));

		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(format,
				MyIndicatorsEditerActivity.class);
		format.startActivity(intent);
	}
}
