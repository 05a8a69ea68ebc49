/*
 * Text watcher that reruns the activity's search with the flag true after each edit of the watched
 * text; the before and during hooks do nothing.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final Commodityselector_q98 activity;

    SearchTextWatcher(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Android calls this after programmatic setText as well as after typing, so each such
        // change starts a search.
        this.activity.runSearch(true);
    }
}
