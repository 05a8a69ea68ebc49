/*
 * Switches the outer StockManageView_zh_tw between two tabs according to the clicked button's id.
 * bt_more shows the positions layout with the gate activity's setting adapter. bt_zero shows the
 * diary layout with a new PortfolioListAdapter. Each branch disables its own button, enables the
 * other, stores the mode in the static StockManage_zh_tw_Gate.viewMode and rebuilds rows only
 * while a static flag is still false. Both paths end by marking the matching button as selected.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

class TabClickListener implements android.view.View.OnClickListener {
    final StockManageView_zh_tw outerView;

    TabClickListener(StockManageView_zh_tw stockmanageview_zh_tw) {
        outerView = stockmanageview_zh_tw;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.bt_more) {
            outerView.showPositionLayout();
            outerView.moreButton.setClickable(false);
            outerView.zeroButton.setClickable(true);
            StockManage_zh_tw_Gate.viewMode = ViewMode.Positions;
            outerView.initialButton = StockManage_zh_tw_Gate.viewMode.toIndex();
            // loaded becomes true at the end of this branch, so the position rows are built and
            // shared with the gate and SettingAdapter_zh_tw only while it is still false.
            if (!StockManageView_zh_tw.loaded) {
                outerView.pendingList = outerView.buildRowsForTab(StockManageView_zh_tw.gateContext, outerView.initialButton);
                StockManage_zh_tw_Gate.holdings = outerView.pendingList;
                SettingAdapter_zh_tw.items = outerView.pendingList;
            }
            if (outerView.headScroll.getScrollX() != 0)
                outerView.headScroll.setScrollX(0);
            // The cast requires gateContext to be a StockManage_zh_tw_Gate, or it throws
            // ClassCastException.
            outerView.adapter = ((StockManage_zh_tw_Gate)StockManageView_zh_tw.gateContext).getSettingAdapter();
            outerView.adapter.setHeaderView(outerView.contentView);
            outerView.listView.setAdapter(outerView.adapter);
            StockManageView_zh_tw.loaded = true;
            StockManageView_zh_tw.enabled = false;
        } else
        if (view.getId() == ViewIds.bt_zero) {
            outerView.showDiaryLayout();
            outerView.moreButton.setClickable(true);
            outerView.zeroButton.setClickable(false);
            StockManageView_zh_tw.enabled = true;
            StockManage_zh_tw_Gate.viewMode = ViewMode.Diary;
            outerView.initialButton = StockManage_zh_tw_Gate.viewMode.toIndex();
            // refreshing works like loaded for the diary tab: rowCache is rebuilt only while the
            // flag is false, and otherwise the cached rows are reused.
            if (!StockManageView_zh_tw.refreshing)
                outerView.rowCache = outerView.buildRowsForTab(StockManageView_zh_tw.gateContext, outerView.initialButton);
            // The header's horizontal scroll is reset to 0 for the newly shown list.
            if (outerView.headScroll.getScrollX() != 0)
                outerView.headScroll.setScrollX(0);
            outerView.rowSource = new PortfolioListAdapter(StockManageView_zh_tw.gateContext, outerView.rowCache);
            outerView.rowSource.bindHeadScroll(outerView.contentView);
            outerView.listView.setAdapter(outerView.rowSource);
            StockManageView_zh_tw.refreshing = true;
        }
        // This runs for any id; an id that matches neither button leaves initialButton unchanged
        // and only applies its selection again.
        outerView.setButton(outerView.initialButton);
    }
}
