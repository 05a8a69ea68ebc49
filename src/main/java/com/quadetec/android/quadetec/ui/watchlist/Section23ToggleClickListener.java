/*
 * Does for the financial section what the section 22 toggle does for profit, keeping its state in
 * KpiMetrics.toggle23. At 1, financial_li1 replaces financial_li and the box is enabled and
 * rechecked when ki holds 23. At 0, the layouts swap back and the box is disabled and unchecked.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.resources.DrawableRes;

class Section23ToggleClickListener implements android.view.View.OnClickListener {
    final KpiMetrics owner;

    Section23ToggleClickListener(KpiMetrics kpiConditionView) {
        this.owner = kpiConditionView;
    }

    @Override
    public void onClick(View view) {

        if (KpiMetrics.toggle23 == 0) {
            KpiMetrics.toggle23 = 1;
            owner.financial_cb.setEnabled(true);
            if (KpiMetrics.ki.contains(23))
                owner.financial_cb.setChecked(true);
            owner.financial_li.setVisibility(View.GONE);
            owner.financial_li1.setVisibility(View.VISIBLE);
            owner.financial_bt.setImageResource(DrawableRes.closebook);
        } else {
            KpiMetrics.toggle23 = 0;
            owner.financial_cb.setEnabled(false);
            // Because toggle23 was set to 0 first, a SectionCheckChangeListener for 23 leaves ki
            // unchanged on this uncheck.
            owner.financial_cb.setChecked(false);
            owner.financial_li.setVisibility(View.VISIBLE);
            owner.financial_li1.setVisibility(View.GONE);
            owner.financial_bt.setImageResource(DrawableRes.openbook);
        }
    }

}
