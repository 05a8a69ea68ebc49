/*
 * Negative-button handler for the currency picker that ShowCategoryDialog builds; pressing it
 * cancels the dialog without sending any request.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
        
        CancelClickListener2(ShowCategoryDialog dialog) {
            this._dialog = dialog;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
        
        final ShowCategoryDialog _dialog;
    }
