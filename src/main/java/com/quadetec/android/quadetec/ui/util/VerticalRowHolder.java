/*
 * Per-row holder created by InfoMsgWcVerticalAdapter.getView, keeping the row's two labels and the
 * adapter that created it.
 */
package com.quadetec.android.quadetec.ui.util;

import android.widget.TextView;

class VerticalRowHolder
{
	final InfoMsgWcVerticalAdapter adapter;

	TextView label01;
	TextView label02;

	VerticalRowHolder(InfoMsgWcVerticalAdapter infoMsgWcAdapter)
	{
		this.adapter = infoMsgWcAdapter;
	}

}
