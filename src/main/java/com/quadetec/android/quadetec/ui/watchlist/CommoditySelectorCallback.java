/*
 * GridCallback that lets a commodity selector grid drive reordering in
 * Q98_ActionPlanSettingActivity. Every index counts as visible, and move requests go to
 * movePortfolioItem with the current static selectedGroup. locate reports an item's horizontal
 * extent.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.GridCallback;
import com.quadetec.android.resources.R;

class CommoditySelectorCallback implements GridCallback {

    final Q98_ActionPlanSettingActivity activity;

    CommoditySelectorCallback(Q98_ActionPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isVisibleAt(int index) {
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        activity.movePortfolioItem(x, y, Q98_ActionPlanSettingActivity.selectedGroup);
    }

    @Override
    public int[] locate(View item) {
        int[] array = new int[2];
        // Window coordinates of imageView2 give the result {left, left + width}. For example, left
        // 300 and width 48 give {300, 348}.
        item.findViewById(R.id.imageView2).getLocationInWindow(array);
        return new int[]{
                array[0],
                array[0] + item.findViewById(R.id.imageView2).getWidth(),
        };
    }
}
