/*
 * Handles a tap on an alert row by showing a detail dialog. The position picks an AlertItem from
 * WiselyNotifySetting.alertItems, and its stock code picks a PortfolioEntry from
 * PortfolioManager.symbolCache, which supplies the exchange for the title. When the item has
 * selected record ids, the message starts with a time header. The names of those AlertStore
 * records follow, grouped under a buy heading and a sell heading. The screen's smallest width then
 * decides whether the text goes in a plain message dialog or in an inflated message layout.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.alert2.AlertRecord;
import com.quadetec.android.quadetec.data.alert2.AlertStore;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

class AlertDetailClickListener implements AdapterView.OnItemClickListener {

	AlertDetailClickListener(AlertHistoryView ahv) {
		owner = ahv;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes alertItems directly, so the rows the list shows must follow that
		// list's order.
		AlertItem item = WiselyNotifySetting.alertItems.get(position);
		PortfolioEntry entry = PortfolioManager.symbolCache.get(item
				.getStockCode());
		String msg;
		String name;

		if (item.getSelected().size() > 0) {
			List selectedIds = item.getSelected();
			// The header time is the largest of values[0] to values[n-1], where n is the number of
			// selected ids. For example, two ids with values starting 930, 1015 give 1015. The
			// running maximum starts at 0, so it stays 0 when no value is positive.
			int iMaxvalue = 0;

			for (int ii = 0; ii < item.getSelected().size(); ii++) {
				if (item.getValues()[ii] > iMaxvalue) {
					iMaxvalue = item.getValues()[ii];
				}
			}

			String iTimeText = Formatter.formatTime(iMaxvalue);
			msg = "== " + iTimeText + "之前" + "  ==";
			// bype collects buy names and stype collects sell names. The first name added to each
			// one also adds its heading, so each heading appears at most once.
			String bype = "";
			String stype = "";

			for (int xi = 0; xi < item.getSelected().size(); xi++) {

				// Selected ids are 1-based positions in AlertStore's alert list, hence the
				// minus one. Any type other than "買" is listed under the sell heading.
				if (((AlertRecord) AlertStore
						.getAlerts()
						.get((Integer) selectedIds.get(xi) - 1))
						.getType()
						.compareTo("買") != 0) {
					if (stype == "") {
						stype = "\n<<賣>>\n "
								+ ((AlertRecord) AlertStore
										.getAlerts()
										.get((Integer) selectedIds.get(xi) - 1))
										.getName();
					} else {
						stype = stype
								+ "\n "
								+ ((AlertRecord) AlertStore
										.getAlerts()
										.get((Integer) selectedIds.get(xi) - 1))
										.getName();
					}
				} else {

					if (bype == "") {
						bype = "\n<<買>>\n "
								+ ((AlertRecord) AlertStore
										.getAlerts()
										.get((Integer) selectedIds.get(xi) - 1))
										.getName();
					} else {
						bype = bype
								+ "\n "
								+ ((AlertRecord) AlertStore
										.getAlerts()
										.get((Integer) selectedIds.get(xi) - 1))
										.getName();
					}
				}
			}

			// The buy block always comes before the sell block, whatever the selection order. For
			// example, ids [3, 1], with record 3 a sell named A and record 1 a buy named B, give
			// the header, then "<<買>>" with B, then "<<賣>>" with A.
			name = msg + bype + stype;
		} else {
			// An item with no selected ids gets this fixed text instead of a header and names.
			name = "未達到技術警示設定值條件!";
		}

		// Below 600dp smallest width, the text is set directly as the dialog message. Otherwise it
		// goes into the alert_dialog_message layout's message view.
		if (owner.activity.getResources().getConfiguration().smallestScreenWidthDp < 600) {
			new AlertDialogBuilder(owner.activity)
					.setTitleCompat(item.getDisplayName() + "(" + entry.getExchange() + ")")
					.setMessageCompat(name).setPositiveButton("確認", null).show();
		} else {
			LayoutInflater inflater = LayoutInflater.from(owner.activity);
			View dialogView = inflater.inflate(
					LayoutIds.alert_dialog_message, null);
			TextView messageView = (TextView) dialogView.findViewById(ViewIds.message);
			messageView.setText(name);
			new AlertDialogBuilder(owner.activity).setTitleCompat(
					item.getDisplayName() + "(" + entry.getExchange() + ")")
					.setViewCompat(dialogView).setPositiveButton("確認", null).show();
		}
	}
	/**
	 * Supplies the activity that is used for resources, the inflater and the dialog context.
	 */
	final AlertHistoryView owner;
}
