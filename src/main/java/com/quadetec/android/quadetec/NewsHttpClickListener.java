/*
 * Handles a click by posting a new NewsHttpRunnable to the Quadetec activity's UI thread, where it
 * may open a link.
 */
package com.quadetec.android.quadetec;

import android.view.View;

class NewsHttpClickListener
    implements android.view.View.OnClickListener
{
    final Quadetec quadetec;

    NewsHttpClickListener(Quadetec quadetec1)
    {
        super();
        quadetec = quadetec1;
    }

    @Override
    public void onClick(View view)
    {
        quadetec.runOnUiThread(new NewsHttpRunnable(this));
    }
}
