/*
 * Reacts to a page change in the chart fragment's ViewPager. It saves the selected index under
 * "item" in the "info_item" preferences, which KdUpdateListener reads later. For stock or future
 * charts it starts or re-subscribes quote queries, using the static reloadPending and autoRefresh
 * flags on FragmentTabActivity. It then refreshes the info message on the last page and marks the
 * selected page's indicator image.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.DrawableRes;

public class ChartPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener{
	final RealtimeListFragment chartFragment;
	public ChartPageChangeListener(RealtimeListFragment chartFragment){
		this.chartFragment=chartFragment;
	}
	@Override
	public void onPageScrollStateChanged(int state) {}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	@Override
	public void onPageSelected(int position) 
	{
		this.chartFragment.activity.getSharedPreferences("info_item", Context.MODE_PRIVATE).edit().putInt("item", position).commit();
		// The page that starts the bid/ask query is index 2 in compact pager mode and 3 otherwise;
		// for example, a non-compact pager selecting position 3 calls startBidAskQuery.
		int numberIndex=2;
		if (!Quadetec.isCompactPager()) {
			numberIndex=3;
		} 
		if(this.chartFragment.isStockOrFuture()){
			if (position == numberIndex) {
				// Once reloadPending is true, selecting this page again skips the query for as
				// long as the flag stays set.
				if(!FragmentTabActivity.reloadPending){
					this.chartFragment.startBidAskQuery(PortfolioManager.getCurrentSymbol());
					FragmentTabActivity.reloadPending=true;
				}
			}else {
				// Leaving that page re-subscribes quotes only while autoRefresh is false, then
				// sets it, so repeated page switches subscribe once.
				if (FragmentTabActivity.autoRefresh) {
					
				}else {
					this.chartFragment.subscribeQuotes();
					Log.d("test","Stopquery" );
					FragmentTabActivity.autoRefresh=true;
				}
			}
		}
		if (this.chartFragment.isStockType()) {
			Log.d("test", "isStockSector"+(this.chartFragment.pageImages.length-1)+":"+position);
			// The last indicator index marks the info page; with 5 indicators, position 4 calls
			// updateInfoMsg.
			if (position == this.chartFragment.pageImages.length-1) {
				this.chartFragment.updateInfoMsg();
			} 
		}
		
		
		// Exactly one indicator gets the pressed drawable; a position outside 0..length-1 leaves
		// every indicator showing the up drawable.
		for (int i = 0; i < this.chartFragment.pageImages.length; i++) {
			if (i == position) {
				this.chartFragment.pageImages[i].setImageDrawable(this.chartFragment.getResources().getDrawable(DrawableRes.menupagebt_down));
			} else {
				this.chartFragment.pageImages[i].setImageDrawable(this.chartFragment.getResources().getDrawable(DrawableRes.menupagebt_up));
			}
		}
	}
	
	

}
