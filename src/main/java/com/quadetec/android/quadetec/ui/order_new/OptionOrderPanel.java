package com.quadetec.android.quadetec.ui.order_new;

import android.widget.TextView;

import com.quadetec.android.quadetec.data.order.Side;

/**
 * The option part of the order entry screen: the side of the option order and the label of its
 * action button.
 */
class OptionOrderPanel {
	Side side = Side.BUY;
	TextView actionLabel;
}
