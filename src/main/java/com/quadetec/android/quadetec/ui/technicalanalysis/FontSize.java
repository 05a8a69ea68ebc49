/*
 * Pairs of primary and secondary sizes that are clamped to minimums outside tablet mode. The
 * constants are shared, and setSizes can change them.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.ui.fragment.TabFragment;

public enum FontSize {
	LARGEST(40f, 30f),
	LARGE(24f, 18f),
	MEDIUM(14f, 10f),
	SMALL(8f, 6f),
	SMALLEST(4f, 2f),
	/**
	 * Computed once when the enum is first initialized, from scrollView's width at that moment.
	 * With a width of 1200, trendLineSize starts as 10 and 8.
	 */
	Size1(TechnicalChartFragment.scrollView.getWidth() / TabFragment.barCount, (TechnicalChartFragment.scrollView.getWidth() / TabFragment.barCount)-2),
	trendLineSize(TechnicalChartFragment.scrollView.getWidth() /120.0f , (TechnicalChartFragment.scrollView.getWidth() / 120.0f)-2.0f);

	float primarySize;
	float secondarySize;

	/**
	 * SMALLEST becomes 6 and 4 outside tablet mode but stays 4 and 2 in tablet mode.
	 */
	FontSize(final float primary, final float secondary)
	{
		// Outside tablet mode the sizes are kept at a minimum of 6 and 4
		this.primarySize = (TabFragment.tabletMode || primary > 6f) ? primary : 6f;
		this.secondarySize = (TabFragment.tabletMode || secondary > 4f) ? secondary : 4f;
	}

	public void setSizes(final float primary, final float secondary)
	{
		this.primarySize = (TabFragment.tabletMode || primary > 6f) ? primary : 6f;
		this.secondarySize = (TabFragment.tabletMode || secondary > 4f) ? secondary : 4f;
	}
}
