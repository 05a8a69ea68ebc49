/*
 * Per-row holder for InfoMsgWmSectorAdapter: the two labels filled in getView, plus the adapter
 * that made it.
 */
package com.quadetec.android.quadetec.ui.util;

import android.widget.TextView;

class SectorRowHolder
{
	final InfoMsgWmSectorAdapter adapter;

	TextView label01, label02;

	SectorRowHolder(InfoMsgWmSectorAdapter infoMsgWmAdapter)
	{
		this.adapter = infoMsgWmAdapter;
	}

}
