/*
 * Item-click adapter that forwards a grid tap to MenuGridView's onAppItemLongClick, casting the
 * parent to GridView and dropping the row id.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	final MenuGridView gridHolder;

	GridItemClickListener(MenuGridView gridHolder) {
		this.gridHolder = gridHolder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		gridHolder.onAppItemLongClick((GridView)parent, v, position);
	}
}
