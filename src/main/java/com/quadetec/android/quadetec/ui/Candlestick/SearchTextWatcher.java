/*
 * Shows the hint label over the note field only while the field is empty, checking again after
 * every edit. The other two callbacks do nothing.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final CandlestickToolsActivity activity;

    SearchTextWatcher(CandlestickToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s, the edited text passed in.
        if (activity.noteEdit.getText().length() > 0) {
            activity.noteLabel.setVisibility(View.GONE);
        } else {
            activity.noteLabel.setVisibility(View.VISIBLE);
        }
    }
}
