/*
 * Holds references to the views of an InfoMsg_Wm table: one ListView and twenty FontFitTextView
 * row labels, A to T. The fields are package-visible and start null. The constructor sets only the
 * owner, so other code must assign these fields before use.
 */
package com.quadetec.android.quadetec.ui.util;

import android.widget.ListView;

class InfoMsgWmViewHolder
{
	final InfoMsg_Wm infoMsgWm;

	ListView list;

	FontFitTextView rowLabelA;
	FontFitTextView rowLabelB;
	FontFitTextView rowLabelC;
	FontFitTextView rowLabelD;
	FontFitTextView rowLabelE;
	FontFitTextView rowLabelF;
	FontFitTextView rowLabelG;
	FontFitTextView rowLabelH;
	FontFitTextView rowLabelI;
	FontFitTextView rowLabelJ;
	FontFitTextView rowLabelK;
	FontFitTextView rowLabelL;
	FontFitTextView rowLabelM;
	FontFitTextView rowLabelN;
	FontFitTextView rowLabelO;
	FontFitTextView rowLabelP;
	FontFitTextView rowLabelQ;
	FontFitTextView rowLabelR;
	FontFitTextView rowLabelS;
	FontFitTextView rowLabelT;

	InfoMsgWmViewHolder(InfoMsg_Wm msgWm)
	{
		this.infoMsgWm = msgWm;
	}

}
