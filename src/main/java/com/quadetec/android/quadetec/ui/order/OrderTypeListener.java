/*
 * Applies the chosen trade type on the order screen by storing the position in tradeTypeIndex and
 * mapping it to the static tradeTypeName and tradeType, which OrderConfirmListener2 later sends.
 * The button and the two labels are made visible first, so hiding them for position 4 does not
 * persist after another choice.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * 訂單類型選擇監聽器
 */
class OrderTypeListener implements AdapterView.OnItemSelectedListener {
    final OrderSubmitActivity activity;
    OrderTypeListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.tradeTypeIndex = position;
        Button viewById = (Button) activity.findViewById(ViewIds.Button06);
        TextView textView = (TextView) activity.findViewById(ViewIds.TextView05);
        TextView textView2 = (TextView) activity.findViewById(ViewIds.TextView01);
        viewById.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);

        TextView mTextView1 = (TextView) activity.findViewById(ViewIds.TextView03);
        TextView mTextView2 = (TextView) activity.findViewById(ViewIds.TextView02);
        //0=現金,1=融資,2=融券,3=零股,4=盤交
        switch (activity.tradeTypeIndex){
            case 0:
                OrderSubmitActivity.tradeTypeName = Quadetec.getAppContext().getString(ResourceIds2.CASH);
                OrderSubmitActivity.tradeType=0;
                break;

            case 1:
                OrderSubmitActivity.tradeTypeName = Quadetec.getAppContext().getString(ResourceIds2.FINANCE_1);
                OrderSubmitActivity.tradeType=1;
                break;

            case 2:
                OrderSubmitActivity.tradeTypeName = Quadetec.getAppContext().getString(ResourceIds2.FINANCE_2);
                OrderSubmitActivity.tradeType=2;
                break;

            case 3:
                OrderSubmitActivity.tradeTypeName = Quadetec.getAppContext().getString(ResourceIds2.ODDLOT);

                // Only position 3 relabels TextView03 and TextView02 to the stock and unit
                // strings; other positions leave those labels unchanged.
                mTextView1.setText(ResourceIds2.stock);
                mTextView2.setText(ResourceIds2.unit);

                OrderSubmitActivity.tradeType=3;
                break;

            case 4:
                OrderSubmitActivity.tradeTypeName = Quadetec.getAppContext().getString(ResourceIds2.After_price);

                // On its remapping branch of page 0, OrderConfirmListener2 sends tradeType 3 as 4,
                // so types 3 and 4 go out with the same code there.
                OrderSubmitActivity.tradeType=4;

                // INVISIBLE rather than GONE keeps the space of the hidden views, so the
                // surrounding layout does not shift.
                viewById.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.INVISIBLE);
                textView2.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
