package com.quadetec.android.quadetec.ui.anyquote;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Gives the field the commodity store's matches of each new text before the field filters them,
 * so symbols that a search answer has just stored are suggested too.
 */
class SuggestionTextWatcher implements TextWatcher {

    final CommoditySearchBar bar;

    SuggestionTextWatcher(CommoditySearchBar bar) {
        this.bar = bar;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        bar.searchInput.setAdapter(bar.suggestions(s.toString()));
    }

    public void afterTextChanged(Editable s) {
    }

}
