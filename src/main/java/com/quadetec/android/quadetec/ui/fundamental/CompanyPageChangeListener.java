/*
 * Keeps the fragment's page dots and pageSelected flags in step with the ViewPager's current page,
 * and checks the transfer list for emptiness when the fifth page is reached.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.support.v4.view.ViewPager;

import com.quadetec.android.resources.DrawableRes;

public class CompanyPageChangeListener implements ViewPager.OnPageChangeListener {

	final CompanyFragment fragment;

	public CompanyPageChangeListener(CompanyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Walks all five dots regardless of how many are visible, so exactly the selected index
		// gets the down image and a true flag.
		for (int i = 0; i < fragment.pageDots.length; i++) {
			if (i == position) {
				fragment.pageDots[i].setImageDrawable(fragment.getResources()
						.getDrawable(DrawableRes.menupagebt_down));
				fragment.pageSelected[i] = true;
				
				if (i == 4) {
					fragment.showEmptyWarning();
				}
			} else {
				fragment.pageDots[i].setImageDrawable(fragment.getResources()
						.getDrawable(DrawableRes.menupagebt_up));
				fragment.pageSelected[i] = false;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
