/*
 * Set on each row's label layout by IndexAdapter. A tap toggles the name's selected state and
 * switches it between marquee scrolling and an end ellipsis; IndexAdapter resets this on each
 * bind.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.resources.ViewIds;

class IndexRowClickListener implements View.OnClickListener {
    final IndexAdapter adapter;

    IndexRowClickListener(IndexAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the clicked view to be a LinearLayout; if index_name is missing, the
        // next line throws NullPointerException.
        TextView indexName = (TextView) ((LinearLayout) view).findViewById(ViewIds.index_name);
        indexName.setSelected(!indexName.isSelected());
        if (indexName.isSelected()) {
            indexName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            indexName.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
