package com.quadetec.android.quadetec.ui.chart;

import android.widget.TextView;

/**
 * Class holding a row's worth of text views
 */
class RealtimeListRowHolder {

	/**
	 * Field group reached through RealtimeList.scrollListener; it always points at the row being
	 * bound.
	 */
	final RealtimeList list;

	RealtimeListRowHolder(RealtimeList list) {
		this.list = list;
	}

	TextView codeText;
	TextView lastText;
	TextView changeText;
	TextView rateText;
	TextView volumeText;
	TextView amountText;
}
