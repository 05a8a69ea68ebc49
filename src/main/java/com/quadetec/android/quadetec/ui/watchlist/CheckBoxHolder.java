/*
 * Holds a row's check box together with the list adapter that created it.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.CheckBox;

class CheckBoxHolder {

	CheckBox checkBox;
	final ConditionListAdapter owner;

	CheckBoxHolder( ConditionListAdapter owner ) {
		this.owner = owner;
	}
}
