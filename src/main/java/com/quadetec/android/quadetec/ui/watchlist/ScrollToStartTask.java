/*
 * Runnable that scrolls the activity's header scroller horizontally to the shared static
 * savedScrollX offset, with vertical position zero.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class ScrollToStartTask implements Runnable {
    final SpecialStataActivity activity;

    ScrollToStartTask(SpecialStataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.headScroll.scrollTo(SpecialStataActivity.savedScrollX, 0);
    }
}
