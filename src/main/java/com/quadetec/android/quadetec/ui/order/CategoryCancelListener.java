/*
 * Negative-button listener for the category chooser. Its empty body closes the chooser and leaves
 * the earlier category, account code and trade type as they were.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CategoryCancelListener implements DialogInterface.OnClickListener {
    CategoryCancelListener(SubmitButtonClickListener parent) { this.parent = parent; }

    final SubmitButtonClickListener parent;

    public void onClick(DialogInterface dialog, int which) {}
}
