/*
 * Handles a click by posting a new TradeHttpRunnable to the Quadetec activity's UI thread, where
 * it may open a link.
 */
package com.quadetec.android.quadetec;

import android.view.View;

class TradeHttpClickListener
    implements android.view.View.OnClickListener
{
    final Quadetec quadetec;

    TradeHttpClickListener(Quadetec quadetec1)
    {
        super();
        quadetec = quadetec1;
    }

    @Override
    public void onClick(View view)
    {
        quadetec.runOnUiThread(new TradeHttpRunnable(this));
    }
}
