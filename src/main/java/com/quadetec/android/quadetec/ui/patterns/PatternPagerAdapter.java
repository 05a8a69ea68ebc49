/*
 * Serves the home activity's fragment list to the pager, starting from an emptied fragment-manager
 * list and never destroying page 0, the tips fragment.
 */
package com.quadetec.android.quadetec.ui.patterns;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

class PatternPagerAdapter extends FragmentPagerAdapter {

	final PatternHomeActivity owner;
	List items;
	
	public PatternPagerAdapter(PatternHomeActivity owner, FragmentManager fmn, List items) {
		super(fmn);
		this.owner = owner;
		
		// drop the fragments the manager still holds
		if (android.support.v4.app.FragmentLists.getFragments(fmn) != null) {
			android.support.v4.app.FragmentLists.getFragments(fmn).clear();
		}
		this.items = items;
	}

	public Fragment getItem(int index) {
		// An index past the end returns null rather than throwing.
		return (index < items.size()) ? (Fragment) items.get(index) : null;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		// Page 0 stays attached when the pager moves away from it.
		if (position != 0) {
			super.destroyItem(container, position, object);
		}
	}

	// -2: every page is treated as changed, so all pages are rebuilt on refresh
	public int getItemPosition(Object object)
	{
		return -2;
	}
	
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	

}
