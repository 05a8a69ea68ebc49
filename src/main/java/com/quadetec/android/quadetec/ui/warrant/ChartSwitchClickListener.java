/*
 * Switches the content area to a realtime chart when its view is clicked. It first raises the
 * static needsRefresh flag on WarrantChartFragment. Then, if the owning fragment has a
 * FragmentManager, it replaces the fragment_content container with a new RealtimeChartFragment in
 * one committed transaction.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import com.quadetec.android.quadetec.ui.chart.WarrantChartFragment;
import com.quadetec.android.quadetec.ui.chart.RealtimeChartFragment;
import com.quadetec.android.resources.ViewIds;

class ChartSwitchClickListener implements View.OnClickListener {

    final WarrantSituationalFragment fragment;

    ChartSwitchClickListener(WarrantSituationalFragment param) {
        fragment = param;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        WarrantChartFragment.needsRefresh = true;

        // getFragmentManager() is null while the fragment is detached; the flag above is still set
        // in that case.
        if (fragmentManager != null) {
            RealtimeChartFragment fragment = new RealtimeChartFragment();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(ViewIds.fragment_content, fragment);
            ft.commit();
        }
    }
}
