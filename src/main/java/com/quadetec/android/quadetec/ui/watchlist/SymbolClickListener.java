/*
 * Returns the tapped item to the caller: it appends the item's text to the activity's label and
 * sends the result as target with RESULT_OK.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.view.View;

class SymbolClickListener implements View.OnClickListener
{
	final SymbolTextAdapter adapter;
	private final int position;

	SymbolClickListener(SymbolTextAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v)
	{
		// With label "Tech" and item "2330", the label and target become "Tech- 2330".
		adapter.activity.label = adapter.activity.label+ "- " + (String) adapter.activity.itemAdapter.getItem(position);
		adapter.activity.stateBundle.putString("target", adapter.activity.label);
		adapter.activity.launchIntent.putExtras(adapter.activity.stateBundle);
		adapter.activity.setResult(Activity.RESULT_OK, adapter.activity.launchIntent);
		adapter.activity.finish();			
	}

}
