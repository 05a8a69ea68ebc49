/*
 * Scrolls rightHeadScroll to the static WarrantTActivity.savedScrollX on x and 0 on y, so that
 * header matches the stored horizontal position.
 */
package com.quadetec.android.quadetec.ui.warrant;

class ScrollGridToStart implements Runnable {
    final WarrantTActivity activity;

    ScrollGridToStart(WarrantTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.rightHeadScroll.scrollTo(WarrantTActivity.savedScrollX, 0);
    }
}
