/*
 * Handles a choice in an InfoMsgWC index dialog: item 0 sets displayMode to OHL_INDEX and item 1
 * sets W52_INDEX. Either one then resets the selection, hides the owner's dialog and clears its
 * child views, and other indexes do nothing.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

class InfoMsgWcIndexClickListener implements DialogInterface.OnClickListener
{
	
	final InfoMsgWC infoMsgWc;

	InfoMsgWcIndexClickListener(InfoMsgWC msgWc)
	{
		this.infoMsgWc = msgWc;
	}

	public void onClick(DialogInterface dialog, int chosen)
	{
		switch (chosen)
		{
			case 0:
				infoMsgWc.displayMode = ChartType.OHL_INDEX;
				infoMsgWc.resetSelection();
				infoMsgWc.dialog.hide();
				infoMsgWc.removeAllViews();
				break;

			case 1:
				infoMsgWc.displayMode = ChartType.W52_INDEX;
				infoMsgWc.resetSelection();
				infoMsgWc.dialog.hide();
				infoMsgWc.removeAllViews();
				break;
		}
	}
}
