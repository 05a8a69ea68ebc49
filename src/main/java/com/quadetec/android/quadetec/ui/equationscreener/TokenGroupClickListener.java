/*
 * Single-choice handler for the six token group buttons of EquationScreenerView. A tap records the
 * chosen index, marks exactly one button as selected and the other five as not, then asks the view
 * to load that group. The view ids radio0 to radio5 map to indexes 0 to 5 and to the fields radio1
 * to radio6, so each id selects the field one number higher. For example, tapping the view with id
 * radio3 sets selectedIndex to 3 and highlights radio4.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

public class TokenGroupClickListener implements View.OnClickListener {
    final EquationScreenerView outer;

    public TokenGroupClickListener(EquationScreenerView equationScreenerView) {
        this.outer = equationScreenerView;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Each branch sets all six fields, so exactly one stays selected whatever the state was
        // before.
        if (vid == ViewIds.radio0) {
            this.outer.selectedIndex = 0;
            this.outer.radio1.setSelected(true);
            this.outer.radio2.setSelected(false);
            this.outer.radio3.setSelected(false);
            this.outer.radio4.setSelected(false);
            this.outer.radio5.setSelected(false);
            this.outer.radio6.setSelected(false);
        } else if (vid == ViewIds.radio1) {
            this.outer.selectedIndex = 1;
            this.outer.radio1.setSelected(false);
            this.outer.radio2.setSelected(true);
            this.outer.radio3.setSelected(false);
            this.outer.radio4.setSelected(false);
            this.outer.radio5.setSelected(false);
            this.outer.radio6.setSelected(false);
        } else if (vid == ViewIds.radio2) {
            this.outer.selectedIndex = 2;
            this.outer.radio1.setSelected(false);
            this.outer.radio2.setSelected(false);
            this.outer.radio3.setSelected(true);
            this.outer.radio4.setSelected(false);
            this.outer.radio5.setSelected(false);
            this.outer.radio6.setSelected(false);
        } else if (vid == ViewIds.radio3) {
            this.outer.selectedIndex = 3;
            this.outer.radio1.setSelected(false);
            this.outer.radio2.setSelected(false);
            this.outer.radio3.setSelected(false);
            this.outer.radio4.setSelected(true);
            this.outer.radio5.setSelected(false);
            this.outer.radio6.setSelected(false);
        } else if (vid == ViewIds.radio4) {
            this.outer.selectedIndex = 4;
            this.outer.radio1.setSelected(false);
            this.outer.radio2.setSelected(false);
            this.outer.radio3.setSelected(false);
            this.outer.radio4.setSelected(false);
            this.outer.radio5.setSelected(true);
            this.outer.radio6.setSelected(false);
        } else if (vid == ViewIds.radio5) {
            this.outer.selectedIndex = 5;
            this.outer.radio1.setSelected(false);
            this.outer.radio2.setSelected(false);
            this.outer.radio3.setSelected(false);
            this.outer.radio4.setSelected(false);
            this.outer.radio5.setSelected(false);
            this.outer.radio6.setSelected(true);
        }
        // Runs even when no id matched, reloading the group at the previous selectedIndex.
        this.outer.settokengroup(this.outer.selectedIndex);
    }
}
