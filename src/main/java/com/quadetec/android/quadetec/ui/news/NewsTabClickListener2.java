/*
 * Tab click handler. It reads the button index from the view's tag, saves it for the current group
 * and reselects the saved button. It then sets the current leaf id and name from that button's map
 * entry and refreshes the view.
 */
package com.quadetec.android.quadetec.ui.news;

import android.view.View;

import java.util.Map;

class NewsTabClickListener2 implements View.OnClickListener {
	final MainNewsActivity activity;

	NewsTabClickListener2(MainNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int btnIndex = (Integer) v.getTag();
		MainNewsActivity.saveIndex(activity.context, MainNewsActivity.currentGroup, btnIndex);		
		activity.selectSavedButton();
		MainNewsActivity.currentLeafId = Integer.valueOf((String) 
				((Map) MainNewsActivity.buttonItems.get(btnIndex)).get("id"));
		MainNewsActivity.currentLeafName = (String) 
				((Map) MainNewsActivity.buttonItems.get(btnIndex)).get("leaf");
		activity.refreshView();
	}
}
