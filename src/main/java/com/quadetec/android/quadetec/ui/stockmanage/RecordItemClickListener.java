/*
 * Handles a tap on a holdings row: makes the tapped entry's name the current symbol, stores a flag
 * in shared preferences and opens FragmentTabActivity with a Location extra.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio.PositionInfo;
import com.quadetec.android.quadetec.data.portfolio.PositionInfoBean;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

import java.util.ArrayList;
import java.util.List;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final StockManageMainActivity owner;

    RecordItemClickListener(StockManageMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // itemsA is refilled when null or empty, so position indexes the list as getItems returns
        // it; a position past its end throws IndexOutOfBoundsException.
        if (owner.itemsA == null || owner.itemsA.isEmpty()) {
            owner.itemsA = owner.getItems();
        }

        new ArrayList();
        List managementItems = owner.itemsA;
        new PositionInfoBean();
        // Each entry is cast to PositionInfo and its name text becomes the current symbol, which
        // QueryResultRunnable compares against updated keys.
        com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.setCurrentSymbol(((PositionInfo) managementItems.get(position)).getName().toString());

        SharedPreferences.Editor editor = owner.activity
            .getSharedPreferences("tabfragment", Context.MODE_PRIVATE).edit();
        editor.putBoolean("tred_compard_flag", false);
        // commit writes the false flag to the private tabfragment file synchronously, so it is
        // stored before FragmentTabActivity starts.
        editor.commit();

        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putString("Location", "1:0");
        intent.setClass(owner.activity, FragmentTabActivity.class);
        intent.putExtras(bundle);
        owner.startActivity(intent);
    }
}
