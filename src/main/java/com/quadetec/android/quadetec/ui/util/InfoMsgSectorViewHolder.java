/*
 * Holds the two labels of one sector row, together with the adapter that created it.
 */
package com.quadetec.android.quadetec.ui.util;

import android.widget.TextView;

class InfoMsgSectorViewHolder
{
    final InfoMsgSectorAdapter adapter;
    TextView label1, label2;

    InfoMsgSectorViewHolder(InfoMsgSectorAdapter infomsgsectoradapter)
    {
        super();
        adapter = infomsgsectoradapter;
    }
}
