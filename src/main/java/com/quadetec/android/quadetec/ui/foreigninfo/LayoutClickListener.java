/*
 * Handles a click on a sector row layout in any category except Material and Industry. It clears
 * the selection on every layout with id 200 plus its index, then finds the sector whose display
 * name matches the clicked row's label. That index and the current horizontal scroll are stored
 * for the category, and the sector is either queued for redraw or selected before its data is
 * requested. Other categories only log the category name.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.Sector;

class LayoutClickListener implements View.OnClickListener {
	final ForeignInfoActivity activity;
	
	LayoutClickListener (ForeignInfoActivity a) {
		activity = a;
	}
	@Override
	public void onClick(View v) {
		if (!activity.currentCategory.name().equals("Material") 
        && !activity.currentCategory.name().equals("Industry")) {
			for (int i = 0; i < activity.displayItems.size(); i++) {
				// Layouts carry ids offset by 200, so index 3 maps to id 203; ids with no view are
				// skipped.
				LinearLayout l = (LinearLayout) activity.findViewById(i + 200);
				if (l != null) {
					l.setSelected(false);
				}
			}
			// findViewById on the clicked view with its own id returns that view itself.
			LinearLayout l = (LinearLayout) v.findViewById(v.getId());
			TextView textView = new TextView(activity.activity);
			if (l.getChildCount() == 0) {
				textView = (TextView) l.getChildAt(0);
			}
			else {
				// When the layout has children, the label is read from its second child.
				textView = (TextView) l.getChildAt(1);
			}
			// Unlike the button listener, the row and header scroll reset runs once, before any
			// name matching.
			int count = activity.listHead.getListView().getChildCount();
			for (int j = 0; j < count; j++) {
				ViewGroup viewGroup = (ViewGroup) activity.listHead.getListView().getChildAt(j);
				viewGroup.getChildAt(1).scrollTo(0, 0);
			}
			activity.listHead.scrollBy(-activity.listHead.getScrollX(), 0);
			for (int i = 0; i < activity.displayItems.size(); i++) {
				if (textView.getText().toString().equals(((Sector) activity.displayItems.get(i)).getDisplayName())) {
					l.setSelected(true);
					// This block runs for every matching name, so with duplicate names the last
					// match keeps the stored index, and loadSector runs once per match.
					activity.selectedIndexes[activity.currentCategory.ordinal()] = i;
					activity.sortDirections[activity.currentCategory.ordinal()] = 
					    activity.horizontalScroll.getScrollX();
          
          if (!activity.pendingItems.contains(String.valueOf(((Sector) activity.displayItems.get(i)).getSectorId()))) {
        	activity.sortPending = true;
            activity.adapter.notifyDataSetChanged();
            Log.d("ss", "createBtn2   Thread = "+Thread.currentThread());
          }
          else
          {
        	  activity.selectIndex(((Sector) activity.displayItems.get(activity.selectedIndexes[activity.currentCategory.ordinal()])).getSectorId());
          }
					activity.getDataSource().loadSector(((Sector) activity.displayItems.get(activity.selectedIndexes[activity.currentCategory.ordinal()])).getSectorId());
				}
			}
		}
		else
		{
			Log.d("ss", "" + activity.currentCategory.name());
		}
	}
}
