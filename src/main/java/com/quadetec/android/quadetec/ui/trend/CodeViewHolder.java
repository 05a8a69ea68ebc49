/*
 * Holds one code row's index and code text views, stored on the row with setTag so lookups are not
 * repeated.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.MarqueeTextView;

class CodeViewHolder {
    final CodeListAdapter adapter;
    TextView indexText;
    MarqueeTextView codeText;

    CodeViewHolder(CodeListAdapter adapter) {
        this.adapter = adapter;
    }
}
