/*
 * Handles a click by posting a new ChartHttpRunnable to the Quadetec activity's UI thread, where
 * it may open a web link.
 */
package com.quadetec.android.quadetec;

import android.view.View;

class ChartHttpClickListener
    implements android.view.View.OnClickListener
{
    final Quadetec quadetec;

    ChartHttpClickListener(Quadetec quadetec1)
    {
        super();
        quadetec = quadetec1;
    }

    @Override
    public void onClick(View view)
    {
        quadetec.runOnUiThread(new ChartHttpRunnable(this));
    }
}
