/*
 * Holds a pattern-track row's three clickable rows, their label and count text views, and the
 * icon, so PatternTrackAdapter looks them up once per inflated view and rebinds them on reuse.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PatternTrackViewHolder {

       final PatternTrackAdapter adapter;
       LinearLayout firstRow;
       LinearLayout secondRow;
       LinearLayout thirdRow;
       
       TextView firstLabelView;
       TextView secondLabelView;
       TextView thirdLabelView;
       
       TextView firstCountView;
       TextView secondCountView;
       TextView thirdCountView;
       
       ImageView iconView;
       
       
    public PatternTrackViewHolder(PatternTrackAdapter adapter) {
        this.adapter = adapter; 
    }

}
