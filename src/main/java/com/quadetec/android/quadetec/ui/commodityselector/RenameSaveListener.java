/*
 * Saves the rename dialog: each field is paired by position with the portfolio at the same index,
 * and only names that differ are set and sent through PortfolioManager.updatePortfolioName. One
 * success toast appears if any name changed; then the spinner's names are rebuilt and the dialog
 * closes.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Iterator;

class RenameSaveListener implements DialogInterface.OnClickListener {
	final PortfolioAddActivity activity;

	RenameSaveListener(PortfolioAddActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog,int which) {
		boolean flage = false;
		int x = 0;
		for (Iterator iter = activity.editTexts.iterator(); iter.hasNext();){
			EditText editText = null;
			editText = (EditText) iter.next();
			// Relies on showRenameDialog having built editTexts in portfolio order, so field x
			// belongs to portfolio x.
			PortfolioManager portfolio = PortfolioManager.portfolios.get(x);
			if (!portfolio.getPortfolioName().equals(editText.getText().toString())) {
				portfolio.setPortfolioName(editText.getText().toString());
				PortfolioManager.updatePortfolioName(portfolio.getPortfolioIndex(), portfolio.getPortfolioName());
				flage = true;
			}
			x++;
		}

		// The flag limits the toast to one, however many names changed.
		if (flage) {
			if (activity.context != null)
				ToastHelper.showToast(activity.context, activity.context.getResources().getString(ResourceIds2.ca_update_success));
		}

		// Rebuilt even when nothing changed, which keeps the spinner label in step with the stored
		// names.
		activity.updateGroupNames();
		dialog.cancel();
	}
}
