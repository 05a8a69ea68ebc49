/*
 * Groups the view references for an InfoMsg layout. It holds ten icons, twenty primary and twenty
 * secondary FontFitTextView fields, four caption and six plain labels, fourteen LinearLayout
 * containers and one ListView. Nothing here assigns them, so each stays null until its owner sets
 * it.
 */
package com.quadetec.android.quadetec.ui.util;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

class InfoMsgViewHolder
{
    /**
     * Back-reference to the InfoMsg whose views these are; it is set once, in the constructor.
     */
    final InfoMsg infoMsg;

    ImageView iconAa, iconAb, iconAc, iconAd, iconAe, iconAf, iconAg, iconAh, iconAi, iconZ;

    /**
     * The primary and secondary text fields run over the same letters, A to T.
     */
    FontFitTextView primaryTextA, primaryTextB, primaryTextC, primaryTextD,
    					primaryTextE, primaryTextF, primaryTextG, primaryTextH, primaryTextI, primaryTextJ,
    					primaryTextK, primaryTextL, primaryTextM, primaryTextN, primaryTextO, primaryTextP,
    					primaryTextQ, primaryTextR, primaryTextS, primaryTextT;

    FontFitTextView secondaryTextA, secondaryTextB, secondaryTextC, secondaryTextD, secondaryTextE,
    					secondaryTextF, secondaryTextG, secondaryTextH, secondaryTextI, secondaryTextJ,
    					secondaryTextK,
    					secondaryTextL, secondaryTextM, secondaryTextN, secondaryTextO, secondaryTextP, secondaryTextQ,
    					secondaryTextR, secondaryTextS, secondaryTextT;

    TextView captionTextV, captionTextW, captionTextX ,captionTextY,
    			 plainTextU ,plainTextV ,plainTextW, plainTextX, plainTextY, plainTextZ;

    LinearLayout containerAj, containerAk , containerAl, containerAm,containerAn, containerAo, containerAp,
    			 containerAq, containerAr, containerAs, containerAt, containerAu, containerAv, containerAw;					 

    ListView listView;

    InfoMsgViewHolder(InfoMsg infomsg)
    {
        super();
        infoMsg = infomsg;
    }
}
