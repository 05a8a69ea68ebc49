/*
 * Groups references to the views of an InfoMsgWC table: a ListView, twenty FontFitTextView column
 * labels (A to T) and twenty-six row labels (A to Z). The fields are package-visible and start
 * null. The constructor sets only the owner, so other code must assign these fields before they
 * are read.
 */
package com.quadetec.android.quadetec.ui.util;

import android.widget.ListView;

class InfoMsgWcViewHolder
{
	final InfoMsgWC infoMsgWc;

	ListView list;

	FontFitTextView columnLabelA;
	FontFitTextView columnLabelB;
	FontFitTextView columnLabelC;
	FontFitTextView columnLabelD;
	FontFitTextView columnLabelE;
	FontFitTextView columnLabelF;
	FontFitTextView columnLabelG;
	FontFitTextView columnLabelH;
	FontFitTextView columnLabelI;
	FontFitTextView columnLabelJ;
	FontFitTextView columnLabelK;
	FontFitTextView columnLabelL;
	FontFitTextView columnLabelM;
	FontFitTextView columnLabelN;
	/**
	 * Columns O to T share one declaration; with A to N they make twenty column labels.
	 */
	FontFitTextView columnLabelO, columnLabelP, columnLabelQ, columnLabelR, columnLabelS, columnLabelT;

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
	FontFitTextView rowLabelU;
	FontFitTextView rowLabelV;
	FontFitTextView rowLabelW;
	FontFitTextView rowLabelX;
	FontFitTextView rowLabelY;
	FontFitTextView rowLabelZ;

	InfoMsgWcViewHolder(InfoMsgWC msgWc)
	{
		this.infoMsgWc = msgWc;
	}

}
