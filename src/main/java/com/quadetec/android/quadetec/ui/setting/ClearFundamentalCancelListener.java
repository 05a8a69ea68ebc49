package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

/**
 * The Class ClearFundamentalCancelListener.
 */
class ClearFundamentalCancelListener implements
        DialogInterface.OnClickListener {
    
    /** The click listener. */
    final ClearFundamentalClickListener clickListener;

    /**
     * Instantiates the clear fundamental cancel listener.
     *
     * @param clearFundamentalClickListener the clear fundamental click listener
     */
    ClearFundamentalCancelListener(ClearFundamentalClickListener clearFundamentalClickListener) {
        super();
        clickListener = clearFundamentalClickListener;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public void onClick(DialogInterface dialog, int which) {
    }
}
