/*
 * Click handler on the main value view that opens the indicator dialog, or the compare dialog when
 * the compare flag is set.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

class MainValueClickListener implements View.OnClickListener {
    final MainValueView owner;

    MainValueClickListener(MainValueView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // Outside Q98F and inside a FragmentTabActivity, nothing opens during day trade or short
        // sell. In every other host, only the indicator dialog can open, and only when the compare
        // flag is off.
        if ((!Quadetec.isQ98F()) && ((owner.host.hostActivity instanceof FragmentTabActivity))) {
            if ((!TabFragment.isDayTrade) && (!TabFragment.isShortSell)) {
                if (TabFragment.tredCompardFlag != true) {
                    owner.showIndicatorDialog();
                } else {
                    owner.showCompareDialog();
                }
            }
        } else if (TabFragment.tredCompardFlag != true) {
            owner.showIndicatorDialog();
        }
    }
}
