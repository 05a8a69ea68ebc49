/*
 * On a dialog click, sets the TextView05 label to the limit-price string, then blanks it when
 * Order.resumeCount is 4.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * 限價對話框監聽器
 */
class LimitPriceDialogListener implements DialogInterface.OnClickListener {
    final OrderSubmitActivity activity;
    LimitPriceDialogListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        TextView mTextView = (TextView) activity.findViewById(ViewIds.TextView05);
        mTextView.setText(Quadetec.getAppContext().getString(ResourceIds2.limit_price));
        // The label is written first and cleared afterwards, so on page 4 the view ends up empty
        // whatever it held before.
        if (Order.resumeCount == 4) {
            mTextView.setText("");
        }
    }
}
