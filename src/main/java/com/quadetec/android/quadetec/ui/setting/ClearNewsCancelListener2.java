package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

/**
 * The Class ClearNewsCancelListener2.
 */
class ClearNewsCancelListener2 implements DialogInterface.OnClickListener {
    
    /** The click listener. */
    final ClearNewsPreferenceClickListener clickListener;

    /**
     * Instantiates the clear news cancel listener2.
     *
     * @param clearNewsPreferenceClickListener the clear news preference click listener
     */
    ClearNewsCancelListener2(ClearNewsPreferenceClickListener clearNewsPreferenceClickListener) {
        this.clickListener = clearNewsPreferenceClickListener;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public void onClick(DialogInterface dialog, int id) {

    }
}
