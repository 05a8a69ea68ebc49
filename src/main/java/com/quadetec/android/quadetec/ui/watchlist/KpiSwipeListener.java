/*
 * Turns a long horizontal drag on the detail panel into a page change, moving DetailPanel's
 * pageType between 1 and 3. On a change it swaps the highlighted page indicator, retitles the
 * panel and refreshes the shared adapter, so the rows are rebuilt for the new page. Every callback
 * returns false, so no event is consumed.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.GestureDetector;
import android.view.MotionEvent;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ResourceIds2;

class KpiSwipeListener implements GestureDetector.OnGestureListener
{
	/**
	 * Down time of the gesture that last changed the page.
	 */
	private long lastScrollTime;
	final DetailPanel owner;
	
	KpiSwipeListener(DetailPanel input)
	{
		owner = input;
	}
	
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	
	public void onLongPress(MotionEvent e) {
	}
	
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		// ignore scrolls within 100 ms of the last page change
		if (e1.getEventTime() > lastScrollTime + 100)
			{
				// A rightward drag longer than half the screen width goes back one page. The
				// reverse drag goes forward one page.
				if (e2.getX() - e1.getX() > KpiActivity.halfScreenWidth) {
		            // Later onScroll calls of the same gesture share e1, so they fail the 100 ms
		            // check. One drag therefore changes at most one page.
		            lastScrollTime = e1.getEventTime();
		            if (owner.pageType > 1) {
		            	// Indicator images are indexed by pageType-1, so the old one is reset
		            	// before the decrement and the new one is set after it.
		            	owner.pageImages[owner.pageType-1].setImageDrawable(owner.activity.getResources().getDrawable((DrawableRes.menupagebt_up)));
		            	owner.pageType--;
		            	owner.pageImages[owner.pageType-1].setImageDrawable(owner.activity.getResources().getDrawable((DrawableRes.menupagebt_down)));
		            	if(owner.pageType==1)
		    				owner.detailTextView.setText(ResourceIds2.profit_ability);
		    			else
		    				owner.detailTextView.setText(ResourceIds2.financial_ability);

		    			// The adapter is static; refreshing it makes getView read the new
		    			// pageType.
		    			DetailPanel.adapter.notifyDataSetChanged();
		            }
		        }
				else if (e1.getX() - e2.getX() > KpiActivity.halfScreenWidth) {
			        	lastScrollTime = e1.getEventTime();
			        	 if (owner.pageType < 3) {
			        		owner.pageImages[owner.pageType-1].setImageDrawable(owner.activity.getResources().getDrawable((DrawableRes.menupagebt_up)));
			        		owner.pageType++;
			        		owner.pageImages[owner.pageType-1].setImageDrawable(owner.activity.getResources().getDrawable((DrawableRes.menupagebt_down)));
			        		if(owner.pageType==2)
			    				owner.detailTextView.setText(ResourceIds2.financial_ability);
			    			else
			    				owner.detailTextView.setText(ResourceIds2.manage_ability);

			    			DetailPanel.adapter.notifyDataSetChanged();
				         }
		       }
			}
		return false;
	}
	
	public void onShowPress(MotionEvent e) {
	}
	
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
