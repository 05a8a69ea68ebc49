/*
 * Takes a total width and a container and derives layout sizes from them: a label five text sizes
 * wide, three equal cells sharing the rest of the width, a quarter-width rank column, and the
 * container's vertical midpoint.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.widget.LinearLayout;

class ColumnLayoutRunnable2 implements Runnable {
    final StockManageView_zh_tw outerView;
    private final int width;
    private final LinearLayout container;

    ColumnLayoutRunnable2(StockManageView_zh_tw stockmanageview_zh_tw, int i, LinearLayout linearlayout) {
        outerView = stockmanageview_zh_tw;
        width = i;
        container = linearlayout;
    }

    @Override
    public void run() {
        int labelWidth = (int)(5F * outerView.getResources().getDimension(com.quadetec.android.resources.DimenResourceIds.q98_text_size));
        // Example: with width 1080 and a 30px q98_text_size, labelWidth is 150 and cellWidth is
        // (1080 - 150) / 3 = 310; integer division drops any remainder.
        int cellWidth = (width - labelWidth) / 3;
        int rankWidth = width / 4;
        // getHeight returns 0 until the container has been laid out, and yPos is then 0 as well.
        int yPos = container.getHeight() / 2;
    }
}
