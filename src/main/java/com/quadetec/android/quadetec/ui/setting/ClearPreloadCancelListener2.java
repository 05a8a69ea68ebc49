package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

/**
 * The Class ClearPreloadCancelListener2.
 */
class ClearPreloadCancelListener2 implements DialogInterface.OnClickListener {
    
    /** The click listener. */
    final ClearPreloadPreferenceClickListener clickListener;

    /**
     * Instantiates the clear preload cancel listener2.
     *
     * @param preloadPreferenceClickListener the preload preference click listener
     */
    ClearPreloadCancelListener2(ClearPreloadPreferenceClickListener preloadPreferenceClickListener) {
        this.clickListener = preloadPreferenceClickListener;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public void onClick(DialogInterface dialog, int which) {

    }
}
