/*
 * Search button listener: the first press switches the activity into search mode and resets the
 * search, and later presses run searchSymbol on the box's current text.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener
{
    SearchButtonClickListener(ManagePortfolio_add_q98k activity)
    {
        this.activity = activity;
    }

    /**
     * 觸發事件
     * 「查詢按鈕」
     */
    public void onClick(View v)
    {
        if (!activity.viewMode.equals(ViewMode.SEARCH))
        {
            activity.viewMode = ViewMode.SEARCH;
            activity.resetSearch();
        }
        else
        {
            // The text is written back and the cursor is moved to its end before searching; for a
            // four-character query the cursor goes to index 4.
            String lastText = activity.searchBox.getText().toString();
            int length = activity.searchBox.getText().toString().length();

            activity.searchBox.setText(lastText);
            activity.searchBox.setSelection(length);

            String query = activity.searchBox.getText().toString();

            activity.searchSymbol(query);
        }
    }

    final ManagePortfolio_add_q98k activity;
}
