/*
 * Scrolls the horizontal view to its x position plus the offset stored for the current category,
 * truncated to int.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

class ScrollRestoreTask implements Runnable {
	final ForeignInfoActivity activity;
	
	ScrollRestoreTask (ForeignInfoActivity a) {
		activity = a;
	}
	@Override
	public void run() {
        activity.horizontalScroll.scrollTo((int) (activity.horizontalScroll.getX() + activity.sortDirections[activity.currentCategory.ordinal()]), 0);
	}
}
