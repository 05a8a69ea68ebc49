/*
 * Merges a batch of alert headers into the locally stored alert items. For each header, it looks
 * through WiselyNotifySetting.alertItems for the first item whose target id equals the header's
 * alert id. An item whose target id is still 0 first takes its id from the volume of its cached
 * portfolio entry. The header's security index is then mapped to a notify group. If that group is
 * enabled, the header's type code is written into the item at the index's position in its selected
 * list. All of this runs under WiselyNotifyService.lock and then the alertItems lock, and the
 * registered refresh callback runs after both are released.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.alert2.AlertListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.Iterator;
import java.util.List;

class AlertQuoteListener implements AlertListener {
	AlertQuoteListener() {
	}

	@Override
	public void onAlertsChanged(List list) {
		// With no stored alert items there is nothing to match, so the method returns early and
		// the refresh callback is skipped too.
		if (WiselyNotifySetting.alertItems.size() == 0)
			return;
		synchronized (WiselyNotifyService.lock) {
			Iterator leAlert = null;
			Iterator leAlertItem = null;
            for(leAlert = list.iterator(); leAlert.hasNext();){
				com.quadetec.android.quadetec.data.alert2.AlertItem alertHeader = (com.quadetec.android.quadetec.data.alert2.AlertItem) leAlert
						.next();
				synchronized (WiselyNotifySetting.alertItems) {
					for (leAlertItem = WiselyNotifySetting.alertItems.iterator(); leAlertItem
							.hasNext();) {
						AlertItem alertItem = (AlertItem) leAlertItem.next();
						Integer targetId = alertItem.getTargetId();
						// A target id of 0 means not yet resolved; the resolved value is written
						// back, so later batches skip this lookup.
						if (alertItem.getTargetId().intValue() == 0) {
							targetId = PortfolioManager.symbolCache.get(alertItem.getStockCode()).getVolume();
							alertItem.setTargetId(targetId);
						}
						if (targetId.compareTo(Integer
								.valueOf(alertHeader.getAlertId())) != 0)
							continue;
						// Get notify group
						int group = 0;
						// Security indexes map to one of 14 groups: for example 12 gives group 3
						// and 21 gives group 9. Any index outside 1 to 30 keeps the default group
						// 0.
						switch (alertHeader.getSecurityIndex()) {
						case 1:
						case 2:
							group = 0;
							break;
						case 3:
						case 4:
						case 5:
						case 6:
							group = 1;
							break;
						case 7:
						case 11:
							group = 2;
							break;
						case 8:
						case 12:
							group = 3;
							break;
						case 9:
						case 13:
							group = 4;
							break;
						case 10:
						case 14:
							group = 5;
							break;
						case 15:
						case 17:
							group = 6;
							break;
						case 16:
						case 18:
							group = 7;
							break;
						case 19:
						case 20:
							group = 8;
							break;
						case 21:
						case 22:
							group = 9;
							break;
						case 23:
						case 24:
							group = 10;
							break;
						case 25:
						case 26:
							group = 11;
							break;
						case 27:
						case 28:
							group = 12;
							break;
						case 29:
						case 30:
							group = 13;
							break;
						}
						// Check user selected group
						if (WiselyNotifySetting.groupEnabled[group]) {
							// Reset notify value
							if (alertItem.getSelected().contains(
									Integer.valueOf(alertHeader.getSecurityIndex()))) {
								// The value goes to the slot that matches the index's position in
								// the selected list, so selected positions and value slots must
								// stay aligned.
								alertItem.setValue(alertItem.getSelected().indexOf(
												Integer.valueOf(alertHeader
														.getSecurityIndex())),
										alertHeader.getTypeCode());
								alertItem.updateMaxValue(alertHeader.getTypeCode());
							} else {
								// An index seen for the first time is added before indexOf runs,
								// so that lookup then finds its new position.
								alertItem.addSelected(alertHeader
										.getSecurityIndex());
								alertItem.setValue(alertItem.getSelected().indexOf(
												Integer.valueOf(alertHeader
														.getSecurityIndex())),
										alertHeader.getTypeCode());
								alertItem.updateMaxValue(alertHeader.getTypeCode());
							}
						}
						// Only the first item that matches a header is updated, whether or not its
						// group was enabled.
						break;
                    }
                }
            }
        }
        if(WiselyNotifyService.callback != null)
        	WiselyNotifyService.callback.refresh();
    }
}
