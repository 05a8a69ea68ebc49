/*
 * Switches the screen to the Industry category when its tab is clicked. It sets the category,
 * rebuilds the columns and items, restores the horizontal scroll, and moves each row and the
 * header back to the start. With items present, it shows the detail area and loads the sector
 * remembered for this category; with no items, it hides that area.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.view.View;
import android.view.ViewGroup;

import com.quadetec.android.quadetec.data.commodity.Sector;

class IndustryTabClickListener implements View.OnClickListener {
	final ForeignInfoActivity activity;
	
	IndustryTabClickListener(ForeignInfoActivity a) {
		activity = a;
	}
	@Override
	public void onClick(View v) {
        activity.currentCategory = MarketCategory.Industry;
        activity.layoutColumns();
        activity.reloadItems();
        // The offset is read from slot 2 of sortDirections rather than from the current category's
        // ordinal, added to getX(), and truncated to int.
        activity.horizontalScroll.scrollTo((int) (activity.horizontalScroll.getX() + activity.sortDirections[2]), 0);
        int count = activity.listHead.getListView().getChildCount();
        for (int j = 0; j < count; j++) {
          ViewGroup vTmpChild = (ViewGroup) activity.listHead.getListView().getChildAt(j);
          vTmpChild.getChildAt(1).scrollTo(0, 0);
        }
        activity.listHead.scrollBy(-activity.listHead.getScrollX(), 0);
        if (activity.displayItems.size() != 0) {
          activity.detailLayout.setVisibility(View.VISIBLE);
          activity.initialized = false;
          // The stored selected index for this category is used unchecked, so it must be below
          // displayItems.size(). A sector not yet in pendingItems sets sortPending and redraws the
          // list; a pending one is selected directly.
          if(!activity.pendingItems.contains(String.valueOf(((Sector) activity.displayItems.get(activity.selectedIndexes[activity.currentCategory.ordinal()])).getSectorId()))) {
        	  activity.sortPending = true;
            	activity.adapter.notifyDataSetChanged();
           }
          else{
        	  activity.selectIndex(((Sector)activity.displayItems.get(activity.selectedIndexes[activity.currentCategory.ordinal()])).getSectorId());
          }
          activity.getDataSource().loadSector(((Sector) activity.displayItems.get(activity.selectedIndexes[activity.currentCategory.ordinal()])).getSectorId());
        } else {
          activity.detailLayout.setVisibility(View.GONE);
          activity.initialized = true;
        }
      }
}
