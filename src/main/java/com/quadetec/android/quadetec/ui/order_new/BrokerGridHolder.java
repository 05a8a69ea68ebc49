/*
 * Holds the name button and radio icon of one broker cell built by BrokerGridAdapter.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.widget.ImageView;

import com.quadetec.android.quadetec.ui.util.GridViewButton;

class BrokerGridHolder {
	GridViewButton nameButton;
	ImageView checkIcon;
	final BrokerGridAdapter owner;

	BrokerGridHolder(BrokerGridAdapter brokerGridAdapter) {
		owner = brokerGridAdapter;
	}
}
