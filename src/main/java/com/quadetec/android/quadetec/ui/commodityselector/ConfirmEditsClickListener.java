/*
 * Applies renamed portfolio names from the selector's edit fields when the dialog is confirmed.
 * The i-th field is matched to the i-th entry of PortfolioManager.portfolios. Each changed name is
 * set on that entry and passed to updatePortfolioName with the entry's portfolio index. Afterwards
 * the list is redrawn, the dialog closed and the group labels refreshed for the active mode.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.watchlist.WatchlistFragment;
import com.quadetec.android.resources.ResourceIds2;

class ConfirmEditsClickListener implements DialogInterface.OnClickListener {
	final PortfolioView selector;

	ConfirmEditsClickListener(PortfolioView parent) {
		selector = parent; 
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean editted;
		int groupIndex;
	
		editted = false;
		groupIndex = 0;
	
		// Fields are paired with portfolios by position, so editTexts must be in the same order as
		// portfolios.
		for (EditText editText: selector.editTexts) {
			PortfolioManager group;
			
			group = PortfolioManager.portfolios.get(groupIndex);
			
			if (!editText.getText().toString().equals(group.getPortfolioName())) {
				editted = true;

				PortfolioManager.portfolios.get(groupIndex).setPortfolioName(editText.getText().toString());
				PortfolioManager.updatePortfolioName(
						PortfolioManager.portfolios.get(groupIndex).getPortfolioIndex(), PortfolioManager.portfolios.get(groupIndex).getPortfolioName());
			}
		
			
			groupIndex++;
		}
		
		// The success toast appears only if at least one name changed.
		if (editted) {
			if (selector.activity != null) {
				ToastHelper.showToast(selector.activity, 
						selector.activity.getResources().getString(ResourceIds2.ca_update_success));
			}
		}
		
		PortfolioView.adapter.notifyDataSetChanged();
		dialog.cancel();

		if (Quadetec.isPremiumMenu() && (Quadetec.isPremiumFs() == false)) {
			selector.refreshGroupNames();
		} else {
			WatchlistFragment.refreshGroupLabel(selector.activity);
		}
		
		selector.activity.removeDialog(990);
	}
}
