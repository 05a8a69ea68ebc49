/*
 * Toggles a row's name between scrolling and end truncation when its label layout is tapped:
 * selected text gets a marquee, and unselected text is cut with an ellipsis. The clicked view must
 * be a LinearLayout that contains index_name.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.resources.ViewIds;

class IndexNameClickListener implements View.OnClickListener {
    final IndexListAdapter owner;

    IndexNameClickListener(IndexListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        TextView indexName = (TextView) ((LinearLayout) view).findViewById(ViewIds.index_name);
        // A marquee only scrolls while the TextView is selected, so the selection state and the
        // ellipsize mode are changed together.
        indexName.setSelected(!indexName.isSelected());
        if (indexName.isSelected()) {
            indexName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            indexName.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
