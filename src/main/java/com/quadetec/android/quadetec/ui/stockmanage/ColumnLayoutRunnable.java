/*
 * Sizes the twelve summary cells of a PortfolioView from a given width and the height of a bottom
 * layout. Cells 1 and 7 get a fixed width taken from the text-size dimension, and the other ten
 * share what remains of the width. Every cell gets half of the bottom layout's height.
 * PortfolioView posts this task to that same bottom layout, so it runs after the posting call has
 * returned.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.res.Configuration;
import android.widget.LinearLayout;

import com.quadetec.android.resources.DimenResourceIds;

class ColumnLayoutRunnable implements Runnable {
	private final int width;
	private final LinearLayout linearlayout_bottom;
	final PortfolioView portfolioView;

	ColumnLayoutRunnable(PortfolioView portfolioview, int i,
			LinearLayout linearlayout) {
		super();
		portfolioView = portfolioview;
		width = i;
		linearlayout_bottom = linearlayout;
	}

	@Override
	public void run() {
		// Fixed width for cells 1 and 7: five times the q98_text_size dimension in pixels,
		// truncated to int. For example, 12.5 px gives 62.
		int enterDate = (int) (portfolioView.getResources().getDimension(
				DimenResourceIds.q98_text_size) * 5);

		int column_width = 0;

		// Portrait splits the remaining width into thirds. For example, width 1080 with enterDate
		// 62 gives (1080 - 62) / 3 = 339.
		if (portfolioView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			column_width = (width - enterDate) / 3;
		}

		// Landscape splits the remaining width into fifths. Any other orientation leaves
		// column_width at 0, so the ten shared cells collapse.
		if (portfolioView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			column_width = (width - enterDate) / 5;
		}

		// Integer halving drops the remainder, so a height of 101 gives 50.
		int cl2Height = linearlayout_bottom.getHeight();
		cl2Height /= 2;

		portfolioView.view_textView1.setLayoutParams(new LinearLayout.LayoutParams(
				enterDate, cl2Height));

		portfolioView.view_textView2.setLayoutParams(new LinearLayout.LayoutParams(
				column_width, cl2Height));

		portfolioView.view_textView3.setLayoutParams(new LinearLayout.LayoutParams(
				column_width, cl2Height));

		portfolioView.view_textView4.setLayoutParams(new LinearLayout.LayoutParams(
				column_width, cl2Height));

		portfolioView.view_textView5.setLayoutParams(new LinearLayout.LayoutParams(
				column_width, cl2Height));

		portfolioView.view_textView6.setLayoutParams(new LinearLayout.LayoutParams(
				column_width, cl2Height));

		// Cell 7 takes the same fixed width as cell 1.
		portfolioView.view_textView7.setLayoutParams(new LinearLayout.LayoutParams(
				enterDate, cl2Height));

		portfolioView.view_textView8.setLayoutParams(new LinearLayout.LayoutParams(
				column_width, cl2Height));

		portfolioView.view_textView9.setLayoutParams(new LinearLayout.LayoutParams(
				column_width, cl2Height));

		portfolioView.view_textView10.setLayoutParams(new LinearLayout.LayoutParams(
				column_width, cl2Height));

		portfolioView.view_textView11.setLayoutParams(new LinearLayout.LayoutParams(
				column_width, cl2Height));

		portfolioView.view_textView12.setLayoutParams(new LinearLayout.LayoutParams(
				column_width, cl2Height));

	}

}
