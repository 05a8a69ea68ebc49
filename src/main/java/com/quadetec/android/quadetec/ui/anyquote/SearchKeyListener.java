/*
 * Key listener on the search field. On Enter release it records non-empty text not yet in
 * searchHistory and sends it with a SymbolRequestBuilder, like the search button but without
 * re-setting the text or registering the completion listener.
 */
package com.quadetec.android.quadetec.ui.anyquote;

import android.view.KeyEvent;
import android.view.View;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;

class SearchKeyListener
        implements android.view.View.OnKeyListener {

    final CommoditySearchBar bar;

    SearchKeyListener(CommoditySearchBar bar) {
        this.bar = bar;
    }

    public boolean onKey(View view, int i, KeyEvent keyevent) {
        // The Enter key is handled once, on release.
        if (i == KeyEvent.KEYCODE_ENTER && keyevent.getAction() == KeyEvent.ACTION_UP) {
            String s = bar.searchInput.getText().toString();
            if (s.length() > 0 && !CommoditySearchBar.searchHistory.contains(s)) {
                CommoditySearchBar.searchHistory.add(s);
                PacketSender.send(new SymbolRequestBuilder(), new Object[]{s});
            }
        }
        // Returning false lets the field still handle every key, Enter included.
        return false;
    }

}
