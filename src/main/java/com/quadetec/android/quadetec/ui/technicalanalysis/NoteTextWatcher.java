/*
 * Text watcher on the note edit that recomputes the tip's visibility after every change, so the
 * tip comes back when the note is emptied.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.text.Editable;
import android.text.TextWatcher;

class NoteTextWatcher implements TextWatcher {
    final OrderMakeFragment owner;

    NoteTextWatcher(OrderMakeFragment owner) {
        this.owner = owner;
    }

    public void afterTextChanged(Editable s) {
        owner.updateTipVisibility();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
