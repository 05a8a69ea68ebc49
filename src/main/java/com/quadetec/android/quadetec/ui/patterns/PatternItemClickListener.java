/*
 * Handles a tap on a pattern button. When logged out it shows a network-unavailable toast, and
 * when the account lacks the DIY pattern authority it opens the online payment menu item.
 * Otherwise it makes the tapped item's label the current symbol and opens the simple chart screen.
 * The item is found through the position the grid adapter stored in the button tag.
 */
package com.quadetec.android.quadetec.ui.patterns;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.pattern.PatternItem;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.quadetec.ui.technicalanalysis.SimpleTaChartActivity;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class PatternItemClickListener implements View.OnClickListener {
	
	final PatternGridAdapter owner;
	
	PatternItemClickListener(PatternGridAdapter owner) {
		this.owner = owner;
	}

	public void onClick(View v) {

		if (!Client.isLoggedIn()) {
			ToastHelper.showToastById(this.owner.owner.owner.activity, ResourceIds2.network_unavailable);
		} else {

			if (Client.getAccountManager().getAuthInfo().getAuthority().isDiyPattern()) {

				Integer tag = (Integer) v.getTag();

				// Guards against a position left over from a longer list after the grid's items
				// were swapped.
				if (owner.items != null && tag.intValue() < owner.items.size()) {
					PortfolioManager.setCurrentSymbol(((PatternItem) owner.items.get(tag.intValue())).getLabel());

					Intent intent = new Intent(this.owner.owner.owner.activity, SimpleTaChartActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					this.owner.owner.owner.startActivity(intent);
				}
			} else {
				Q98MenuConfig.launchItem(this.owner.owner.owner.activity, MenuFunction.Online_Payment);
			}
		}
	}
	
}
