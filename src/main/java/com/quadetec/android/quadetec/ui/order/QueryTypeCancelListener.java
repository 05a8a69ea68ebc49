/*
 * Handles Cancel in the query-type picker; the handler is empty, so the current query type and its
 * results stay unchanged.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class QueryTypeCancelListener implements DialogInterface.OnClickListener {

    final QueryButtonClickListener parent;

    QueryTypeCancelListener(final QueryButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
