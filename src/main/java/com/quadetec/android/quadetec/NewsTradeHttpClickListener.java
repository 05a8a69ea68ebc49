/*
 * Handles a click by posting a new NewsTradeHttpRunnable to the Quadetec activity's UI thread,
 * where it may open a link.
 */
package com.quadetec.android.quadetec;

import android.view.View;

class NewsTradeHttpClickListener
    implements android.view.View.OnClickListener
{
    final Quadetec quadetec;

    NewsTradeHttpClickListener(Quadetec quadetec1)
    {
        super();
        quadetec = quadetec1;
    }

    @Override
    public void onClick(View view)
    {
        quadetec.runOnUiThread(new NewsTradeHttpRunnable(this));
    }
}
