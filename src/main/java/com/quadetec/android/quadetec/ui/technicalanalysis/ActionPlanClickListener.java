/*
 * Handles taps on the technical chart's action-plan control by opening one of two choice dialogs.
 * On a trend build it lists six trend titles, ticked from the owner's note image codes. Otherwise
 * it builds an expandable list of period labels, plus candlestick names when both name lists have
 * entries. It stores the group and child rows in the owner's shared lists, then hands them to the
 * owner's reusable indicator dialog.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.alert.TrendDao;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.IndicatorChoiceDialog;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;

import java.util.ArrayList;
import java.util.Collections;

class ActionPlanClickListener implements View.OnClickListener {
    final TechnicalChartFragment owner;

    ActionPlanClickListener(TechnicalChartFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        // Trend builds get a flat list of six rows, where checked[i] tells the adapter whether row
        // i is ticked.
        if (Quadetec.isTrendBuild()) {
            String[] titles = new String[6];
            boolean[] checked = new boolean[6];
            for (int i = 0; i < titles.length; i = i + 1) {
                titles[i] = TrendDao.getTrendTitle(owner.hostActivity, i, 0);
            }
            for (int i = 0; i < owner.noteImageCodes.size(); i = i + 1) {
                // Each stored code must parse as an integer from 0 to 5, since it indexes the
                // six-slot array; codes "0" and "3" tick the first and fourth rows.
                int code = Integer.parseInt(owner.noteImageCodes.get(i));
                checked[code] = true;
            }
            new AlertDialogBuilder(owner.hostActivity, StyleIds.BaseDialogTheme).setAdapter(new SortAdapter(owner, owner.hostActivity, titles, checked), null).setTitle(ResourceIds2.k_chart_dialog).setPositiveButton(ResourceIds2.ok_btn, null).show();
        } else {
            // The dialog and its OK listener are created only once and kept on the owner, so later
            // clicks just replace its adapter, title, data and listener.
            if (owner.viewHelper == null) {
                owner.viewHelper = new IndicatorChoiceDialog(owner.hostActivity);
                owner.viewHelper.initWithOkButton(owner.hostActivity, new ApplyClickListener(this));
            }
            CandlestickScreener screener = new CandlestickScreener(owner.hostActivity);
            String[] periodLabels = KlineManager.getPeriodLabels(owner.hostActivity, true);
            String[] otherPeriodLabels = KlineManager.getPeriodLabels(owner.hostActivity, false);
            String[] candleNames = screener.getNames(true);
            String[] otherCandleNames = screener.getNames(false);
            screener.release();
            String[] groupTitles;
            String[][] groupItems;
            // Four groups appear only when both candlestick lists have entries; otherwise the two
            // period groups and the shorter title array are used, and that array's length must not
            // exceed two.
            if ((candleNames.length > 0) && (otherCandleNames.length > 0)) {
                groupTitles = owner.hostActivity.getResources().getStringArray(ResourceIds.action_plan_group);
                groupItems = new String[][]{periodLabels, otherPeriodLabels, candleNames, otherCandleNames};
            } else {
                groupTitles = owner.hostActivity.getResources().getStringArray(ResourceIds.action_plan_group1);
                groupItems = new String[][]{periodLabels, otherPeriodLabels};
            }
            // The group and child lists are rebuilt on every click.
            owner.pendingItems = new ArrayList();
            // unusedItems is cleared in place, so the adapter below gets the same object the owner
            // already holds, while pendingItems is a fresh list.
            owner.unusedItems.clear();
            for (int group = 0; group < groupTitles.length; group = group + 1) {
                // Each group and child row is a single-entry map keyed "NAME".
                owner.pendingItems.add(Collections.singletonMap("NAME", groupTitles[group]));
                ArrayList children = new ArrayList();
                if (group < groupTitles.length) {
                    String[] items = groupItems[group];
                    for (String item : items) {
                        children.add(Collections.singletonMap("NAME", item));
                    }
                    // Child lists are added in group order, so unusedItems.get(g) holds the
                    // children of pendingItems.get(g).
                    owner.unusedItems.add(children);
                }
            }
            ActionExpandableAdapter adapter = new ActionExpandableAdapter(owner, owner.hostActivity, owner.pendingItems, LayoutIds.expandable_list_item, owner.nameKeys, owner.viewIds, owner.unusedItems, LayoutIds.expandable_list_item_action_choice, owner.nameKeys, owner.viewIds);
            owner.viewHelper.setAdapter(adapter);
            owner.viewHelper.setTitle(owner.getResources().getString(ResourceIds2.k_chart_dialog));
            owner.viewHelper.setData(groupTitles, groupItems);
            owner.viewHelper.setMultiChoiceModeListener(new MonthSelectListener(this));
            owner.viewHelper.show();
        }
    }
}
