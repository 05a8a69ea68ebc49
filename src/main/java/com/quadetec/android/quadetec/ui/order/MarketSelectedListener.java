/*
 * Switches the order screen between the two stock markets when the market spinner changes.
 * Position 0 (Hong Kong) and position 1 (US) each show a toast naming the market and set the
 * static OrderSubmitActivity.isUsMarket. Each also shows or hides the market-type views, sets a
 * delay notice, and blanks displayed values when stockId belongs to the other market. Afterwards,
 * unless skipResetOnce is set, the side, account and amount are reset; OrderConfirmListener2 later
 * reads isUsMarket to choose trade type and order mode.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Market selection listener.
 */
class MarketSelectedListener implements AdapterView.OnItemSelectedListener {
    final OrderSubmitActivity activity;
    MarketSelectedListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view,
                               final int position, final long id) {

        TextView mTextView11 = (TextView) activity.findViewById(ViewIds.widget112);
        TextView mTextView12 = (TextView) activity.findViewById(ViewIds.TextViewType);
        TextView mTextView13 = (TextView) activity.findViewById(ViewIds.widget113);
        EditText mEditText01 = (EditText) activity.findViewById(ViewIds.EditTextStkId);
        EditText mEditText02 = (EditText) activity.findViewById(ViewIds.EditText02);
        TextView mTextView03 = (TextView) activity.findViewById(ViewIds.TextView03);
        TextView mTextView07 = (TextView) activity.findViewById(ViewIds.TextView07);
        //港股main select
        if (position == 0) {
            // The toast text is the market name string followed directly by the market string,
            // with no separator between them.
            ToastHelper.showToast(activity,
                    new StringBuilder(String.valueOf(
                            Quadetec.getAppContext().getString(ResourceIds2.hongkong)))
                            .append(Quadetec.getAppContext().getString(ResourceIds2.market)).toString());
            OrderSubmitActivity.isUsMarket = false;
            mTextView12.setVisibility(View.GONE);
            activity.marketTypeView.setVisibility(View.GONE);
            mTextView03.setText(ResourceIds2.stock);

            TextView mTextView04 = (TextView) activity.findViewById(ViewIds.TextView04);
            if (null != mTextView04) {
                // The Hong Kong delay notice appears only for page sizes 9 through 17; a page size
                // of 8 or 18, for example, hides the view.
                if (UserInfoStore.getPageSize() >= 9 && UserInfoStore.getPageSize() < 18) {
                    mTextView04.setText(Quadetec.getAppContext().getString(ResourceIds2.hk_delay));
                    mTextView04.setVisibility(View.VISIBLE);
                } else {
                    mTextView04.setVisibility(View.GONE);
                }
            }
            // When stockId contains "US", the three text fields are reset to dashes and both
            // inputs are emptied, mirroring the US branch's handling of "HK".
            if (activity.stockId.contains("US")) {
                mTextView11.setText("----");
                mTextView13.setText("----");
                mEditText01.setText("");
                mTextView07.setText("----");
                mEditText02.setText("");
            }
        } else if (position == 1) { //美股main select
            ToastHelper.showToast(activity, new StringBuilder(
                    String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.usa)))
                    .append(Quadetec.getAppContext().getString(ResourceIds2.market)).toString());
            OrderSubmitActivity.isUsMarket = true;
            mTextView12.setVisibility(View.VISIBLE);//美股有市場選擇，所以是顯示
            activity.marketTypeView.setVisibility(View.VISIBLE);

            // Unlike the Hong Kong branch, the US delay notice is shown whatever the page size is.
            TextView mTextView04 = (TextView) activity.findViewById(ViewIds.TextView04);
            if (null != mTextView04) {
                mTextView04.setText(Quadetec.getAppContext().getString(ResourceIds2.us_delay));
                mTextView04.setVisibility(View.VISIBLE);
            }
            mTextView03.setText(ResourceIds2.stock);
            // setupTextView7 runs on every US selection, while the Hong Kong branch changes
            // TextView07 only when it clears a US stock.
            activity.setupTextView7("----");
            if (activity.stockId.contains("HK")) {
                mTextView11.setText("----");
                mTextView13.setText("----");
                mEditText01.setText("");
                mTextView07.setText("----");
                mEditText02.setText("");
            }
        }
        // skipResetOnce is a one-shot flag: when it is set, this selection keeps the current side,
        // account and amount and clears the flag, so the next selection resets them. The reset
        // also runs for positions other than 0 and 1.
        if (!activity.skipResetOnce) {
            // Side 0, the checked defaultSideButton and the switched account are set together so
            // the three stay in step.
            activity.side = 0;
            activity.defaultSideButton.setChecked(true);
            activity.switchAccount(activity.side);
            activity.amount = 0;
            ((EditText) activity.findViewById(ViewIds.EditText01)).setText("");
        } else {
            activity.skipResetOnce = false;
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
