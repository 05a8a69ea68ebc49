/*
 * On a click, opens a single-choice dialog that lists the outer view's accountTypes with the first
 * entry preselected and the FakeSpinnerButtonTitle string as its title. The pick goes to
 * outerView.positiveListener. That listener is the one difference from ShortSpinnerClickListener.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class LongSpinnerClickListener implements android.view.View.OnClickListener {
    final StockManageView_zh_tw outerView;

    LongSpinnerClickListener(StockManageView_zh_tw stockmanageview_zh_tw) {
        outerView = stockmanageview_zh_tw;
    }

    @Override
    public void onClick(View view) {
        DialogHelper dialoghelper = new DialogHelper(StockManageView_zh_tw.gateContext);
        dialoghelper.showSingleChoiceSequences(outerView.accountTypes, 0, outerView.getResources().getString(ResourceIds2.stockmanage_portfolio_management_FakeSpinnerButtonTitle), outerView.positiveListener);
    }
}
