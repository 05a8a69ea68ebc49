/*
 * Save-button handler. In edit mode 2 it adds a new alert, and in mode 1 it makes the focused
 * field unfocusable and finishes tab 1. Either way it then reloads conditions, goes back to mode 1
 * and rebuilds the list page.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

class NotifySaveClickListener implements View.OnClickListener {
    final WiselyNotifySetting settings;

	NotifySaveClickListener(WiselyNotifySetting wiselyNotifySetting) {
        this.settings = wiselyNotifySetting;
    }

	@Override
	public void onClick(View v) {
		if(WiselyNotifySetting.editMode == 2){
			settings.addAlert();
		}else if(WiselyNotifySetting.editMode == 1){
			if(WiselyNotifySetting.focusedEditText != null){
				WiselyNotifySetting.focusedEditText.setFocusable(false);
			}
			settings.finishTab1();
		}
		WiselyNotifySetting.reloadConditions();
		// Every save ends in mode 1, so a second click on save follows the tab 1 path.
		WiselyNotifySetting.editMode = 1;
		settings.contentContainer.removeAllViews();
        settings.contentContainer.addView(settings.createListView(), settings.pageLayoutParams);
		WiselyNotifySetting.listAdapter.notifyDataSetChanged();
	}
}
