package com.quadetec.android.quadetec.ui.technicalanalysis;

/**
 * The technical chart hosted full screen by LandTaChartActivity, showing the buy/sell marks that
 * its launchers put in TaMarkRenderer.
 */
public class KlineFlags extends TechnicalChartFragment {

	/**
	 * Set by the launchers before they open the chart: true when the marks come from a back-test
	 * or trade list (KlineLaunchClickListener, ItemClickListener), false from the portfolio list.
	 */
	public static boolean enabled = false;
}
