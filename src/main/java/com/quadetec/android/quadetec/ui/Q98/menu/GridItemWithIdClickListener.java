/*
 * Item-click adapter that passes a grid tap, including the row id, to MenuGridView's
 * onGridItemClick after casting the parent to GridView.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

class GridItemWithIdClickListener implements AdapterView.OnItemClickListener {

	final MenuGridView gridHolder;

	GridItemWithIdClickListener(MenuGridView gridHolder) {
		this.gridHolder = gridHolder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		gridHolder.onGridItemClick((GridView)parent, v, position, id);
	}
}
