/*
 * Click handler for the search control. In mode 0 it moves to mode 1, and in mode 3 to mode 4,
 * then updates visibility. In any other mode it searches for the edit text's current content.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final Commodityselector_q98 activity;

    SearchClickListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.mode == 0) {
            this.activity.mode = 1;
            this.activity.updateVisibility();
        } else if (this.activity.mode == 3) {
            this.activity.mode = 4;
            this.activity.updateVisibility();
        } else {
            // Setting the text to itself and then the selection to its length puts the cursor at
            // the end: "abc" gives position 3.
            String text = this.activity.searchEditText.getText().toString();
            int length = this.activity.searchEditText.getText().toString().length();
            this.activity.searchEditText.setText(text);
            this.activity.searchEditText.setSelection(length);
            String query = this.activity.searchEditText.getText().toString();
            // The query is read again after setText, so it matches what the field now holds.
            this.activity.searchCommoditiesFor(query);
        }
    }
}
