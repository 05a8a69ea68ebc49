/*
 * Handles a click by posting a new ChartLinkRunnable to the Quadetec activity's UI thread, where
 * it may open a link.
 */
package com.quadetec.android.quadetec;

import android.view.View;

class ChartLinkClickListener
    implements View.OnClickListener
{

    final Quadetec quadetec;

    ChartLinkClickListener(Quadetec quadetec1)
    {
        super();
        quadetec = quadetec1;
    }

    @Override
    public void onClick(View view)
    {
        quadetec.runOnUiThread(new ChartLinkRunnable(this));
    }
}
