/*
 * Keeps a horizontally scrolling header in step with a peer scroller and with the visible rows of
 * a ListView. On every scroll change it copies its X offset to headScroll and then to one inner
 * view in each visible row. setListView and setHeadScroll must both run first: touches are dropped
 * until a list is set, and onScrollChanged reads headScroll without a null check.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

public class T_ListViewHeadScroll extends HorizontalScrollView  {
	private ListView listView; 
	private boolean scrolledToEnd = false;	
	private boolean rightLeft;	
	/**
	 * Static, so setNameFlagSize and setNameFlag on any instance change the flags for every
	 * instance. It is indexed by adapter position, so its length must cover every visible row.
	 */
	private static boolean[] nameFlags = new boolean[0];
	private T_ListViewHeadScroll headScroll;
	
	public T_ListViewHeadScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setHorizontalScrollBarEnabled(false);
		this.setOverScrollMode(OVER_SCROLL_NEVER);
	}
	
	public ListView getListView() { 
		return this.listView; 
	}
	
	public void setRightLeft(boolean rightLeft){		
		this.rightLeft = rightLeft;
	}
	
	public void setNameFlag(boolean flag, int index){		
		this.nameFlags[index] = flag;
	}
	
	public void setNameFlagSize(int size){		
		this.nameFlags = new boolean[size];
	}
	
	public void setHeadScroll(T_ListViewHeadScroll scroller) {
		if ( headScroll != scroller ) {
			headScroll = scroller;
		}
	}
	
	@Override
	protected float getLeftFadingEdgeStrength() { // hide the edge
		if(rightLeft && scrolledToEnd)
			return 0.0f;
    	return super.getLeftFadingEdgeStrength();
	}
	
	@Override
	protected float getRightFadingEdgeStrength() { // hide the edge
		// Fades are hidden at the start of the scroll direction: the right edge at offset 0 when
		// rightLeft is false, and the left edge once scrolledToEnd is set when rightLeft is true.
		if(!rightLeft && this.getScrollX()==0)
			return 0.0f;
    	return super.getRightFadingEdgeStrength();
	}
	
	public void setListView(ListView listView) {
		if ( this.listView != listView ) { 
			this.listView = listView;
			// The fading edges only turn on once a list is attached.
			this.setHorizontalFadingEdgeEnabled(true);
		}
	}
	@Override
	protected void onLayout(boolean changed, int l, int t,int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// On a changed layout the parent blocks focus for all its descendants, this view
			// included.
			ViewParent parent = getParent();
			if ((parent != null) && (parent instanceof ViewGroup)) {
				((ViewGroup) parent).setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
			}
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) { // Check this.listView is alive or not.
		if(listView!=null){
			return super.dispatchTouchEvent(event);
		}else{
			// Until setListView supplies a list, touches are neither handled nor passed to
			// children.
			return false;
		}
	}
		
	/**
	 * scroll this and the listView
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		int nowScroll = this.getScrollX();
		// The offset is copied only when it differs. The peer's own onScrollChanged then finds
		// equal offsets and stops, so the two views do not bounce updates back and forth.
		if(headScroll.getScrollX()!=nowScroll){
			headScroll.scrollTo(nowScroll, 0);
		}
		
		//  still not ready
		if(listView==null || listView.getChildCount()==0) return;
			
			// The end is the peer's scroll range minus its width. Example: range 1000 and width
			// 400 mark offset 600 as the end.
			if(nowScroll==(this.headScroll.computeHorizontalScrollRange()-this.headScroll.getWidth())){
				scrolledToEnd = true;
	        }else{
	        	scrolledToEnd = false;
	        }
			
			// for all children(Rows) in the ListView, each row should scroll according to the change. 
			int childCount = listView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				// Each row is expected to be a ViewGroup whose children 0 and 2 are ViewGroups,
				// and the first child of each is the part that scrolls.
				View scrollableRowView0 = ((ViewGroup) ((ViewGroup) listView.getChildAt(i)).getChildAt(0)).getChildAt(0);
				View scrollableRowView2 = ((ViewGroup) ((ViewGroup) listView.getChildAt(i)).getChildAt(2)).getChildAt(0);
				//set the scrolls of all ListView's children equal to this.
				if(nameFlags.length>0){//zero is cancel
					// The flag for adapter position firstVisible+i selects the side: true scrolls
					// the view under child 0, false the one under child 2. An empty flag array
					// scrolls both.
					if (nameFlags[listView.getFirstVisiblePosition()+i] && scrollableRowView0.getScrollX() != nowScroll) {					
						scrollableRowView0.scrollTo(nowScroll, 0);
					}
					if (!nameFlags[listView.getFirstVisiblePosition()+i] && scrollableRowView2.getScrollX() != nowScroll) {					
						scrollableRowView2.scrollTo(nowScroll, 0);
					}
				}else{
					if(scrollableRowView0.getScrollX() != nowScroll){
						scrollableRowView0.scrollTo(nowScroll, 0);
					}
					if(scrollableRowView2.getScrollX() != nowScroll){
						scrollableRowView2.scrollTo(nowScroll, 0);
					}
				}
				
			}
	}

}
