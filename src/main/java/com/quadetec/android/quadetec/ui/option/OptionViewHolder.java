/*
 * Groups the strategy panel's web views, chart, buttons and labels in package-private fields that
 * listeners reach through the panel's widgets. The owner is fixed at construction, and each view
 * field is null until assigned.
 */
package com.quadetec.android.quadetec.ui.option;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

class OptionViewHolder {
	final StrategyPanel owner;
	OptionViewHolder(StrategyPanel owner) {
		this.owner=owner;
	}
	WebView detailWeb;
	WebView chartWeb;
	StrategyView strategyChart;
	Button btnConfirm;
	Button btnCancel;
	Button btnRefresh;
	Button btnBuy;
	Button btnSell;
	Button btnPrev;
	Button btnNext;
	
	TextView lblTitle;
	TextView lblMonth;
	TextView lblRange;
	TextView lblStatus;
	
	TextView lblHigh;
	TextView lblLow;
	TextView lblOpen;
	TextView lblClose;
	TextView lblNote;

	TextView lblPrice;
	TextView lblCode;
	TextView lblChange;	
	TextView lblVolume;

}
