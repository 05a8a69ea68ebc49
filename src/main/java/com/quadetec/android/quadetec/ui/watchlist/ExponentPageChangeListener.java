/*
 * Keeps the page indicator images in step with the pager. When a page is selected, the indicator
 * at that position gets the down drawable and all others get the up drawable. The position is then
 * stored in the activity's pageIndex. Scroll callbacks are ignored.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.resources.DrawableRes;

public class ExponentPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener{

	final ExponentInfActivity activity;

	public ExponentPageChangeListener( ExponentInfActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		for( int i = 0; i < this.activity.pageIndicators.length; ++i ) {
			if( i == position ) {
				this.activity.pageIndicators[i].setImageDrawable( this.activity.getResources().getDrawable( DrawableRes.menupagebt_down ) );
			} else {
				this.activity.pageIndicators[i].setImageDrawable( this.activity.getResources().getDrawable( DrawableRes.menupagebt_up ) );
			}
		}

		this.activity.pageIndex = position;
	}

}
