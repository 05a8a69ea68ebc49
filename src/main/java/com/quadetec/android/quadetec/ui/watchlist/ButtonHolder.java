/*
 * Pairs one grid button with the RegionGridAdapter that built it.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.Button;

class ButtonHolder
{
	Button button;

	final RegionGridAdapter adapter;

	ButtonHolder(RegionGridAdapter adapter)
	{
		this.adapter = adapter;
	}
}
