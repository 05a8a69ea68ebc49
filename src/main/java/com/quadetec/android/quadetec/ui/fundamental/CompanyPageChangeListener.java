package com.quadetec.android.quadetec.ui.fundamental;

import android.support.v4.view.bm;

import com.quadetec.android.resources.DrawableRes;

/**
 * Page-change listener: it moves the highlighted dot and keeps pageSelected in step.
 */
public class CompanyPageChangeListener implements bm {

	final CompanyFragment fragment;

	public CompanyPageChangeListener(CompanyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {

	}

	@Override
	public void a_(int position) {
		// Loops over all five dots, including ones hidden for regions with fewer pages.
		for (int i = 0; i < fragment.pageDots.length; i++) {
			if (i == position) {
				fragment.pageDots[i].setImageDrawable(fragment.getResources()
						.getDrawable(DrawableRes.menupagebt_down));
				fragment.pageSelected[i] = true;
				
				// Arriving on the fifth page triggers the empty-transfer warning.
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
	public void b_(int state) {

	}

}
