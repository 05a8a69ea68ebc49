/*
 * Handles taps on rows of the kline list. It shows a confirmation dialog whose positive button
 * shows stored top results and whose negative button starts a new search. Both buttons carry the
 * tapped position i.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class ItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
{

    final klineActivity activity;
    

    ItemClickListener(klineActivity klineactivity)
    {
        super();
        activity = klineactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitleCompat(activity.getResources().getString(ResourceIds2.q98_menu3_7));
        builder.setMessageCompat(activity.getResources().getString(ResourceIds2.klinesearch_ornot));
        builder.setPositiveButton(activity.getResources()
                .getString(ResourceIds2.showtopresult), new ShowTopResultClickListener(this,i));
        builder.setNegativeButton(
                activity.getResources().getString(ResourceIds2.klinesearch), new SearchItemClickListener(this,i));
        // The dialog is built and shown on every tap. Nothing here stops a second dialog from
        // opening over the first.
        builder.create().show();
    }

}
