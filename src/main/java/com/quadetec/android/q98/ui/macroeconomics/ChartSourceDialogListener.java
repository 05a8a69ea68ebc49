/*
 * Handles the pick in the compare-source dialog. Choice 0 opens the commodity selector in mode 2
 * and choice 1 opens CompareIndexActivity. Both use request code 0, so their results return to the
 * fragment's onActivityResult.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;

class ChartSourceDialogListener implements DialogInterface.OnClickListener {
	final MacroeconomicsIndexFragment fragment;

	ChartSourceDialogListener(MacroeconomicsIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before either launch; any other which value only closes it.
		dialog.dismiss();
		Bundle bundle;
		if (which == 0) {
			bundle = new Bundle();
			bundle.putInt("mode", 2);
			this.fragment.startActivityForResult(new Intent(this.fragment.activity, Commodityselector_q98.class)
					.putExtras(bundle), 0);
		} else if (which == 1) {
			this.fragment.startActivityForResult(new Intent(this.fragment.activity, CompareIndexActivity.class), 0);
		}
	}
}
