/*
 * Opens a single-choice dialog for the leg whose button was tapped. The price button lists
 * OptionFormatter.dayNames with dayIndex checked, and any other view lists monthNames with
 * monthIndex checked; the dialog is kept in activity.choiceDialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.view.View;

import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.resources.ResourceIds2;

class ShowPriceTypeDialogListener implements View.OnClickListener {

	/**
	 * Set on each click and read by the three dialog listeners when they fire, so they act on the
	 * leg of the most recent click.
	 */
	boolean fromPriceButton;
	final OrderSubmitActivity activity;

	ShowPriceTypeDialogListener(OrderSubmitActivity activity_) {
		activity = activity_;
	}

	public void onClick(View v) {
		fromPriceButton = v == activity.priceButton;
		activity.choiceDialog = new AlertDialog.Builder(activity)
				.setIcon(null)
				.setTitle(null)
				.setSingleChoiceItems(
						fromPriceButton ? OptionFormatter.dayNames
								: OptionFormatter.monthNames,
						fromPriceButton ? OptionFormatter.dayIndex
								: OptionFormatter.monthIndex,
						new PriceTypeChoiceListener(this))
				.setOnCancelListener(new PriceTypeCancelListener2(this))
				.setNegativeButton(
						ResourceIds2.cancal_btn,
						new PriceTypeNegativeListener(this))
				.create();
		activity.choiceDialog.show();
	}
}
