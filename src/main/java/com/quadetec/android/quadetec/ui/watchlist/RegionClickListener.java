/*
 * Handles a tap on a region button: it loads items for that position, sets the level-2 grid's
 * adapter again, and records the position in the activity.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

class RegionClickListener implements View.OnClickListener
{
	final RegionGridAdapter adapter;
	private final int position;

	RegionClickListener(RegionGridAdapter adapter, int position)
	{
		this.adapter = adapter;

		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		adapter.activity.loadItemsByMode(position);
		adapter.activity.loadLevel2Items(true, 0);
		// Setting the adapter again makes the level-2 grid rebuild its cells after the items are
		// reloaded.
		adapter.activity.level2Grid.setAdapter(adapter.activity.level2GridAdapter);
		// The same tapped position is written to gridColumnCount, lastLevel2Index and
		// lastLevel3Index.
		adapter.activity.gridColumnCount = position;
		// 暫存上一次選的海內外列表
		adapter.activity.lastLevel2Index = position;
		adapter.activity.lastLevel3Index = position;
	}

}
