/*
 * Sizes the two rows of cells in the performance summary so the first cell of each row has a fixed
 * width and the other nine share what is left of totalWidth. As a Runnable it reads the layout's
 * height only when run, so it must run after the layout has been measured; before that getHeight
 * returns 0 and every cell gets zero height. It writes layout params straight onto text views held
 * by the owning PerformanceView, so those fields must already be set when it runs.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.res.Configuration;
import android.widget.LinearLayout;

class ColumnResizer implements Runnable {

	final PerformanceView owner;

	/**
	 * Pixel width of the first cell of each row; the item columns divide totalWidth minus this
	 * value.
	 */
	private final int firstColumnWidth;
	
	private final int totalWidth;
	
	private final LinearLayout layout;

    	ColumnResizer(PerformanceView owner, LinearLayout layout, int totalWidth, int firstColumnWidth) {
		this.owner=owner;
		this.layout = layout;
		this.totalWidth = totalWidth;
		this.firstColumnWidth = firstColumnWidth;
	}

	public void run() {
		// Each row gets half the layout height, e.g. a 121-pixel layout gives 60-pixel cells,
		// since integer division drops the odd pixel.
		int colHeight = layout.getHeight();
		colHeight = colHeight / 2;
		int itemColumnWidth = 0;
		// Portrait gives three item columns and landscape gives four. For example, width
		// 1080 and first column 240 give 280 in portrait and 210 in landscape. Any other
		// orientation leaves the width at 0.
		if (owner.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			itemColumnWidth = (totalWidth - firstColumnWidth) / 3;
		}
		if (owner.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			itemColumnWidth = (totalWidth - firstColumnWidth) / 4;
		}
		// First row: one label at the first-column width, then nine cells alternating value and
		// label at the item width, so the row is wider than totalWidth because only three or four
		// item columns fit in it.
		owner.summaryLabel1.setLayoutParams(new LinearLayout.LayoutParams(
				firstColumnWidth, colHeight));

		owner.totalProfitText.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.summaryLabel3.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.tradeCountText.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.summaryLabel5.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.maxProfitText.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.summaryLabel7.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.maxReturnText.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.summaryLabel9.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.avgProfitText.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));

		// The second row uses the same widths in the same order, so each of its cells lines up
		// under the matching cell of the first row.
		owner.summaryLabel11.setLayoutParams(new LinearLayout.LayoutParams(
				firstColumnWidth, colHeight));
		owner.totalReturnText.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.summaryLabel13.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.winRateText.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.summaryLabel15.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.minProfitText.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.summaryLabel17.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.minReturnText.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.summaryLabel19.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
		owner.avgReturnText.setLayoutParams(new LinearLayout.LayoutParams(
				itemColumnWidth, colHeight));
	}
}
