/*
 * Keeps the activity's postIndex in step with its view pager by passing each selected page's
 * position to setCurIndex; scroll progress and scroll-state changes are ignored.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

public class CandlestickPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener{

	final CandlestickActivity activity;
	
	
	public CandlestickPageChangeListener(CandlestickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) 
	{
		activity.postIndex.setCurIndex(position);
	}						

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

}
