/*
 * Handles a click on a sector button in any category except Forex. It deselects every button with
 * id 100 plus its index, matches the clicked button's text to a sector display name, and stores
 * that index and the current horizontal scroll for the category. For the match, it resets row and
 * header scroll, then either selects the sector or marks a sort pending and redraws, and finally
 * requests the sector's data.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.ui.util.MainButton;

class MainButtonClickListener implements View.OnClickListener {
	final ForeignInfoActivity activity;
	
	MainButtonClickListener (ForeignInfoActivity a) {
		activity = a;
	}
	@Override
	public void onClick(View v) {
		if (!activity.currentCategory.name().equals("Forex")) {
			for (int i = 0; i < activity.displayItems.size(); i++) {
				// Buttons carry ids offset by 100, so index 0 maps to id 100.
				MainButton mb = (MainButton) activity.findViewById(i + 100);
				if (mb != null) {
					mb.setSelected(false);  
				}
			}
			MainButton b = (MainButton) v.findViewById(v.getId());
			for (int i = 0; i < activity.displayItems.size(); i++) {
				if (b.getText().toString().equals(((Sector) activity.displayItems.get(i)).getDisplayName())) {
					b.setSelected(true);
					activity.selectedIndexes[activity.currentCategory.ordinal()] = i;
					activity.sortDirections[activity.currentCategory.ordinal()] = 
					    activity.horizontalScroll.getScrollX();
					int count = activity.listHead.getListView().getChildCount();
					for (int j = 0; j < count; j++) {
						ViewGroup vTmpChild = (ViewGroup) activity.listHead.getListView().getChildAt(j);
						// Each visible row's second child is scrolled back to its left edge.
						vTmpChild.getChildAt(1).scrollTo(0, 0);
					}
					activity.listHead.scrollBy(-activity.listHead.getScrollX(), 0);
          
          // For a sector not yet pending, sortPending is set so the redraw path handles selection;
          // otherwise the sector is selected at once.
          if (!activity.pendingItems.contains(String.valueOf(((Sector) activity.displayItems.get(i)).getSectorId()))) {
        	  activity.sortPending = true;
            activity.adapter.notifyDataSetChanged();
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
