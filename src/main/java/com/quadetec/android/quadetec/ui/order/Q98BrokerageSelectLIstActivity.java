/*
 * Shows the brokerages in a grid filled by BrokerageAdapter, and BrokerageItemClickListener
 * handles taps on them. Opening the screen clears PortfolioManager's current symbol and sets
 * Quadetec.brokerageSelectOpened.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class Q98BrokerageSelectLIstActivity extends Activity {

    GridView gridView;
    BrokerageAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_brokerage_select);
        gridView = (GridView) findViewById(ViewIds.gridview);
        adapter = new BrokerageAdapter(this, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        PortfolioManager.setCurrentSymbol("");
        Quadetec.brokerageSelectOpened = true;
    }
    
    /**
     * This is a field initialiser, so the listener exists before onCreate attaches it to the grid.
     */
    private AdapterView.OnItemClickListener itemClickListener = new BrokerageItemClickListener(this);
}
