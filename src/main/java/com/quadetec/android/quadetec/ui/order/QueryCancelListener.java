/*
 * Cancel handler for the query-type picker with an empty onClick. AlertDialog closes the picker
 * itself, and the current query type stays unchanged.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class QueryCancelListener implements DialogInterface.OnClickListener {
    final QueryButtonListener listener;

    QueryCancelListener(QueryButtonListener listener) {
        this.listener = listener;
    }


    public void onClick(DialogInterface dialog, int which) {
    }
}
