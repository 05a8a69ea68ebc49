package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.ui.fragment.ConsultancyTabFragment;

/**
 * Defines the bar width and bar gap size.
 */
public enum ChartBarSize {
	/**
	 * Largest bar size.
	 */
	LARGEST      (40, 30),
	/**
	 * Large bar size.
	 */
	LARGE        (24, 18),
	/**
	 * Medium bar size.
	 */
	MEDIUM       (14, 10),
	/**
	 * Small bar size.
	 */
	SMALL        (8,   6),
	/**
	 * Smallest bar size.
	 */
	SMALLEST     (4,   2),
	
	/**
	 * Bar size fitted to the chart width and the bars per page.
	 */
	Size1        (
			ConsultancyChartFragment.scrollView.getWidth() / ConsultancyTabFragment.barsPerPage,
			ConsultancyChartFragment.scrollView.getWidth() / ConsultancyTabFragment.barsPerPage - 2
	);
	/**
	 * Width in pixels for the bar.
	 */
	short barWidth;

	/**
	 * Gap size in pixels between two adjacent bars.
	 */
	short barGap;

	/**
	 * Values are narrowed to short; a width above 32767 would wrap.
	 */
	ChartBarSize (int barWidth, int barGap) {
		this.barWidth = (short)barWidth;
		this.barGap = (short)barGap;
	}
	/**
	 * Changes the shared constant, so every user of this size sees the new width and gap.
	 */
	public void setSize(int barWidth, int barGap){
		this.barWidth = (short)barWidth;
		this.barGap = (short)barGap;
	}
}
