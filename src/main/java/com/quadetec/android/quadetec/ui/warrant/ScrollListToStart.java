/*
 * Scrolls leftHeadScroll to the static WarrantTActivity.savedScrollX on x and 0 on y, so that
 * header matches the stored horizontal position.
 */
package com.quadetec.android.quadetec.ui.warrant;

class ScrollListToStart implements Runnable {
    final WarrantTActivity activity;

    ScrollListToStart(WarrantTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.leftHeadScroll.scrollTo(WarrantTActivity.savedScrollX, 0);
    }
}
