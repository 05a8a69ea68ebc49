/*
 * Forwards list taps to TaSettingsView.onItemClick, casting the parent to ListView because
 * createView registers it only on the settings ListView.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ItemClickListener implements AdapterView.OnItemClickListener
{
	final TaSettingsView owner;

	ItemClickListener(TaSettingsView owner)
	{
		this.owner = owner;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		owner.onItemClick((ListView) parent, view, position, id);
	}
}
