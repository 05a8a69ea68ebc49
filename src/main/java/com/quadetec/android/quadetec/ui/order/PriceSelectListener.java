/*
 * Applies a value chosen in a picker to the order form. The string is first parsed into
 * activity.limitPrice; if it is not a number, the method returns before touching any view.
 * Order.resumeCount then decides which views change. Mode 0 fills the limit-price label and a
 * second edit field, mode 1 fills the price field and forces fixed-price mode, and mode 4 fills
 * only the second edit field. Any other value changes only limitPrice.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.quadetec.ui.util.ValueSelectListener;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class PriceSelectListener implements ValueSelectListener {
    final OrderSubmitActivity activity;

    PriceSelectListener(OrderSubmitActivity activityInstance) {
        activity = activityInstance;
    }

    @Override
    public void onValueSelected(int i, String s) {
        // This view may be absent from the current layout, so every use of it below checks for
        // null.
        EditText editText02 = (EditText)activity.findViewById(ViewIds.EditText02);

        try {
            activity.limitPrice = Float.parseFloat(s);
        } catch (Exception exception) {
            return;
        }

        switch (Order.resumeCount) {
            case 0: {
                TextView textView01 = (TextView)activity.findViewById(ViewIds.TextView01);
                TextView textView05 = (TextView)activity.findViewById(ViewIds.TextView05);
                if (textView05 != null) {
                    textView05.setText(Quadetec.getAppContext().getString(ResourceIds2.limit_price));
                }
                if (textView01 != null) {
                    if (Order.resumeCount == 0) {
                        textView01.setText(s);
                    }
                    textView01.setVisibility(View.VISIBLE);
                    // StockOrderClickListener reads the limit price from this same label when
                    // priceTypeIndex is 0, so the label text and the index are set together.
                    activity.priceTypeIndex = 0;
                }
                if (editText02 != null) {
                    editText02.setText(s);
                }
                break;
            }
            case 1: {
                EditText editTextPrice = (EditText)activity.findViewById(ViewIds.EditTextPrice);
                if (editTextPrice != null) {
                    editTextPrice.setVisibility(View.VISIBLE);
                    editTextPrice.setText(s);
                }
                // Choosing a price switches the form to the first price type and to FIXING mode,
                // so FuturesOrderClickListener will then require the price to be above zero.
                activity.priceTypeSpinner.setSelection(0);
                activity.priceMode = PriceMode.FIXING;
                // In mode 1, an IOC time in force is moved back to the first spinner entry
                // whenever a fixed price is chosen.
                if (Order.resumeCount == 1 && OrderSubmitActivity.timeInForce == TimeInForce.IOC) {
                    activity.timeInForceSpinner.setSelection(0);
                }
                Button btnFOK = (Button)activity.findViewById(ViewIds.ButtonFOK);
                if (btnFOK != null) {
                    // The FOK button text is refreshed from getButtonLabel so it reflects the
                    // spinner changes made above.
                    btnFOK.setText(activity.getButtonLabel().toString());
                }
                break;
            }
            case 4: {
                if (editText02 != null) {
                    editText02.setText(s);
                }
                break;
            }
        }
    }
}
