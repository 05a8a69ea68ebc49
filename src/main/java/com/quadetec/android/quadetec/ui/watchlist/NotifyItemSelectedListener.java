/*
 * Moves focus in the notify settings list. Choosing position 1 lets children take focus and
 * returns it to the remembered edit field, and any other position pulls focus back onto the list
 * itself.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.AdapterView;

class NotifyItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final WiselyNotifySetting settings;

	NotifyItemSelectedListener(WiselyNotifySetting wiselyNotifySetting) {
        this.settings = wiselyNotifySetting;
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position == 1) {
			parent.setDescendantFocusability(AdapterView.FOCUS_AFTER_DESCENDANTS);
			if(WiselyNotifySetting.focusedEditText != null){
				WiselyNotifySetting.focusedEditText.requestFocus();
			}
		} else if (!parent.isFocused()) {
			parent.setDescendantFocusability(AdapterView.FOCUS_BEFORE_DESCENDANTS);
			parent.requestFocus();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// With nothing selected, the list keeps focus ahead of its children.
		parent.setDescendantFocusability(AdapterView.FOCUS_BEFORE_DESCENDANTS);
	}
}
