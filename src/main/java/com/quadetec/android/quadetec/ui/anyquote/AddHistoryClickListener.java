/*
 * Handles the search button. It re-sets the field's text with the cursor at its end. If the text
 * is non-empty and not yet in the shared searchHistory, it registers the bar's DataUpdateBridge
 * with CommodityData, records the text and passes it to PacketSender with a SymbolRequestBuilder.
 */
package com.quadetec.android.quadetec.ui.anyquote;

import android.view.View;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;

class AddHistoryClickListener
        implements android.view.View.OnClickListener {

    final CommoditySearchBar bar;

    AddHistoryClickListener(CommoditySearchBar bar) {
        this.bar = bar;
    }

    public void onClick(View view) {
        String s = bar.searchInput.getText().toString();
        int len = s.length();
        bar.searchInput.setText(s);
        bar.searchInput.setSelection(len);
        s = bar.searchInput.getText().toString();
        // searchHistory is static, so text searched once from any bar is skipped afterwards and
        // sends no new request.
        if (s.length() > 0 && !CommoditySearchBar.searchHistory.contains(s)) {
            CommodityData.setClearListener(bar.dataListener);
            CommoditySearchBar.searchHistory.add(s);
            PacketSender.send(new SymbolRequestBuilder(), new Object[]{s});
        }
    }
}
