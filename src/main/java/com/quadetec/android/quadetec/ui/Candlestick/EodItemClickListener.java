/*
 * Opens the tabbed chart screen for a tapped row of the Eod_Action_Activity list. The row's code
 * becomes the current symbol in PortfolioManager, the "tred_compard_flag" entry in the
 * "tabfragment" preferences is set to false, and FragmentTabActivity starts with a "Location"
 * extra.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class EodItemClickListener implements AdapterView.OnItemClickListener {
    final Eod_Action_Activity activity;

    EodItemClickListener(Eod_Action_Activity activity) {
        this.activity = activity;
    }

    // When an item on the list is clicked
    @Override
    public void onItemClick(AdapterView av, View v, int position, long id) {
        // A position past the end of visibleItems does nothing, so a tap on a list that has just
        // shrunk is ignored.
        if(position < this.activity.visibleItems.size()) {
            PortfolioManager.setCurrentSymbol(this.activity.visibleItems.get(position).getCode());
            SharedPreferences sp = this.activity.context.getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("tred_compard_flag", false);
            // commit writes synchronously and returns only once the flag is stored, so the value
            // is saved before the next activity is started.
            editor.commit();
            Bundle bundle = new Bundle();
            bundle.putString("Location", "1:2");
            Intent intent = new Intent();
            intent.setClass(this.activity.context, FragmentTabActivity.class);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
        }
    }
}
