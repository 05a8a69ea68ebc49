/*
 * Shows the order-failed alert on the UI thread, adding the server's code when there is one. Its
 * OK button goes to FailureDialogClickListener2, which closes the screen.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.resources.ResourceIds2;

class SubmitFailureRunnable implements Runnable {
    final OrderSubmitCallback4 outer;
    
    SubmitFailureRunnable(
        OrderSubmitCallback4 outer
    ) {
        this.outer = outer;
    }

    
    @Override
    public void run() {
        String prompt = this.outer.activity.getResources().getString(ResourceIds2.order_failed);
        // With sourceCode "X" the message becomes the failure text followed by " - X"; an empty
        // code leaves the text alone.
        if (this.outer.activity.sourceCode.length() > 0) {
            prompt = new StringBuilder(String.valueOf(prompt)).append(" - ").append(this.outer.activity.sourceCode).toString();
        }
        // The alert has no title and no icon, only the message and an OK button.
        AlertDialog failureDialog = new AlertDialog.Builder(this.outer.activity.hostActivity).setIcon(null).setTitle(null).setMessage(prompt).setPositiveButton(ResourceIds2.ok_btn, new FailureDialogClickListener2(this)).show();
    }
}
