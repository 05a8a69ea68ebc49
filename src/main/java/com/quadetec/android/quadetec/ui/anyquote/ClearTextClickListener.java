/*
 * Click handler that empties the bar's search field and leaves the static searchHistory untouched.
 */
package com.quadetec.android.quadetec.ui.anyquote;

import android.view.View;

class ClearTextClickListener
        implements android.view.View.OnClickListener {

    final CommoditySearchBar bar;

    ClearTextClickListener(CommoditySearchBar bar) {
        this.bar = bar;
    }

    public void onClick(View view) {
        bar.searchInput.setText("");
    }

}
