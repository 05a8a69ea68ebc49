package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

/**
 * The Class ClearRealtimeCancelListener2.
 */
class ClearRealtimeCancelListener2 implements DialogInterface.OnClickListener {
    
    /** The click listener. */
    final ClearRealtimeClickListener clickListener;

    /**
     * Instantiates the clear realtime cancel listener2.
     *
     * @param clearRealtimeClickListener the clear realtime click listener
     */
    ClearRealtimeCancelListener2(ClearRealtimeClickListener clearRealtimeClickListener) {
        super();
        clickListener = clearRealtimeClickListener;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public void onClick(DialogInterface dialog, int which) {
    }
}
