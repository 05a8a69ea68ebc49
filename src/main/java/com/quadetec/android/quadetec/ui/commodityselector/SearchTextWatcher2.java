/*
 * Text watcher on the search box that ignores the before and during callbacks and, after every
 * edit, asks the activity to run a search with runSearch(true).
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 觀察搜尋框是否修改
 */
class SearchTextWatcher2 implements TextWatcher
{
    SearchTextWatcher2(ManagePortfolio_add_q98k activity)
    {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void afterTextChanged(Editable s)
    {
        activity.runSearch(true);
    }

    final ManagePortfolio_add_q98k activity;
}
