/*
 * Switches the profit section between two layouts, with KpiMetrics.toggle22 as the shared state.
 * At 1, profit_li is hidden, profit_li1 is shown and the icon is closebook; the check box is
 * enabled and rechecked if 22 is in ki. At 0, the layouts swap back, the icon is openbook, and the
 * box is disabled and unchecked.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.resources.DrawableRes;

class Section22ToggleClickListener implements android.view.View.OnClickListener {

    final KpiMetrics owner;

    Section22ToggleClickListener(KpiMetrics kpiConditionView) {
        this.owner = kpiConditionView;
    }

    @Override
    public void onClick(View view) {

        if (KpiMetrics.toggle22 == 0) {
            KpiMetrics.toggle22 = 1;
            owner.profit_cb.setEnabled(true);
            if (KpiMetrics.ki.contains(22))
                owner.profit_cb.setChecked(true);
            owner.profit_li.setVisibility(View.GONE);
            owner.profit_li1.setVisibility(View.VISIBLE);
            owner.profit_bt.setImageResource(DrawableRes.closebook);
        } else {
            KpiMetrics.toggle22 = 0;
            owner.profit_cb.setEnabled(false);
            // toggle22 is already 0 here, so a SectionCheckChangeListener for section 22 would
            // keep 22 in ki on this uncheck.
            owner.profit_cb.setChecked(false);
            owner.profit_li.setVisibility(View.VISIBLE);
            owner.profit_li1.setVisibility(View.GONE);
            owner.profit_bt.setImageResource(DrawableRes.openbook);
        }
    }

}
