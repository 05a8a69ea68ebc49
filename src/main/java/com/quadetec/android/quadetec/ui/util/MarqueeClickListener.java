/*
 * Each tap switches a text view between scrolling and truncated display, using the view's selected
 * state as the switch.
 */
package com.quadetec.android.quadetec.ui.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class MarqueeClickListener implements View.OnClickListener {
	final MarqueeTextView  marqueeTextView;
    
    MarqueeClickListener(MarqueeTextView marqueeTextView) {
        this.marqueeTextView = marqueeTextView;
    }
    
    @Override
    public void onClick(View v) {
            // Selection is flipped first because a TextView marquee only scrolls while the view is
            // selected. The new state then decides which ellipsis mode to apply.
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                    ((TextView)v).setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    // A repeat limit of 1 makes the marquee scroll a single time.
                    marqueeTextView.setMarqueeRepeatLimit(1);
            } else {
                    ((TextView)v).setEllipsize(TextUtils.TruncateAt.END);
            }
            
    }
}
