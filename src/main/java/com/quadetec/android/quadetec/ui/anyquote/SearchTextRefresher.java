/*
 * Runnable that re-applies the search field's own text and moves the cursor to the end, so the
 * field refreshes in place.
 */
package com.quadetec.android.quadetec.ui.anyquote;

class SearchTextRefresher
        implements Runnable {

    final CommoditySearchBar bar;

    SearchTextRefresher(CommoditySearchBar bar) {
        this.bar = bar;
    }

    public void run() {
        bar.searchInput.setText(bar.searchInput.getText().toString());
        bar.searchInput.setSelection(bar.searchInput.getText().toString()
                .length());
    }

}
