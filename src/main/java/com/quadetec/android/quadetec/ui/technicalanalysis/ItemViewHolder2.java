/*
 * Caches a settings row's two text views so SettingsListAdapter.getView skips findViewById when it
 * reuses that row.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ItemViewHolder2 {
    FontFitTextView titleView;
    TextView valueView;
    final SettingsListAdapter adapter;

    ItemViewHolder2(SettingsListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
