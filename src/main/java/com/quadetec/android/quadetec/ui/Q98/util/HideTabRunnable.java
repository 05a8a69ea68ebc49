/*
 * Posted to the UI thread by PortfolioChoiceListener after a symbol joins a portfolio. It hides
 * the addPortfolioButton of the TabFragment found under ViewIds.fragment_tab.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import android.view.View;

import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.ViewIds;

class HideTabRunnable implements Runnable {
    final PortfolioChoiceListener parent;

    HideTabRunnable(PortfolioChoiceListener listener) {
        parent = listener;
    }

    @Override
    public void run () {
        ((TabFragment)parent.activity.getFragmentManager().findFragmentById(ViewIds.fragment_tab)).addPortfolioButton.setVisibility(View.GONE);
    }
}
