package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

/**
 * ChartView 的回呼介面.
 */
public interface ViewClickListener {
	/**
	 * @param v 圖表視圖
	 */
	void onViewClicked(View v);
}
