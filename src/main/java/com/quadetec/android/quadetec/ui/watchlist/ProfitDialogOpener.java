/*
 * Handles a click on a row's profit control by building and showing a dialog. Its EditText is
 * prefilled from the stock's AlertItem and published as plan.inputField; PriceInputWatcher trims
 * it while typing and ProfitConfirmListener reads it on OK. Before the dialog is built, the
 * handler resets profitMode to 0 and refreshes plan.typeNames for the current side.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.resources.R;

class ProfitDialogOpener implements View.OnClickListener {
    final ActionPlanListAdapter parent;
    private final int position;

    ProfitDialogOpener(final ActionPlanListAdapter parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // Resetting to 0 means the confirm listener takes its percentage branch unless profitMode
        // becomes 1 before OK is pressed.
        this.parent.plan.profitMode = 0;
        final LayoutInflater inflater = LayoutInflater.from(this.parent.plan.activity);
        @SuppressWarnings({"RedundantCast"}) final View group = inflater.inflate(R.layout.edit_text_action_dialog, null);
        final TextView tipView = (TextView) group.findViewById(R.id.text_view_1);
        final TextView formulaView = (TextView) group.findViewById(R.id.textview_formula);
        this.parent.plan.typeNames = this.parent.plan.isBtnMoreDown() ? this.parent.plan.getResources().getStringArray(R.array.action_plan_pl_out_type_long) : this.parent.plan.getResources().getStringArray(R.array.action_plan_pl_out_type_short);
        @SuppressWarnings({"RedundantCast"}) final EditText bandInputText = (EditText) group.findViewById(R.id.edit_text_1);
        // This is set before the empty-list check, so with no watched stocks inputField still
        // points at this new field although no dialog appears.
        this.parent.plan.inputField = bandInputText;
        bandInputText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (this.parent.plan.watchedStocks.size() == 0) {
            return;
        } else {
            final String code = (String) this.parent.plan.watchedStocks.get(this.position);
            final AlertItem f1 = WiselyNotifySetting.alertItems.get(code);
            final InputFilter[] filterArray = new InputFilter[1];
            // At most six characters may be entered.
            filterArray[0] = new InputFilter.LengthFilter(6);
            bandInputText.setFilters(filterArray);
            String prepareText;
            if (this.parent.plan.isBtnMoreDown()) {
                // The rising text prefills the field when isBtnMoreDown is true, else the falling
                // text; "999.0" is shown as "999".
                if (f1.getRisingText().equals("999.0"))
                    prepareText = "999";
                else
                    prepareText = f1.getRisingText();
            } else {
                if (f1.getFallingText().equals("999.0"))
                    prepareText = "999";
                else
                    prepareText = f1.getFallingText();
            }
            bandInputText.setText(prepareText);
            // The cursor is capped at six so it stays within the length the filter allows.
            bandInputText.setSelection(prepareText.length() >= 6 ? 6 : prepareText.length());
            formulaView.setText(this.parent.plan.isBtnMoreDown() ? this.parent.plan.getResources().getString(R.string.Q98K_tip_long_profit_) : this.parent.plan.getResources().getString(R.string.Q98K_tip_short_profit_));
            tipView.setVisibility(View.GONE);
            bandInputText.addTextChangedListener(new PriceInputWatcher(this));
            // The cancel-labelled text goes on the positive button with CancelClickListener2. The
            // ok-labelled text goes on the negative button with ProfitConfirmListener for this
            // row.
            final AlertDialog dlg = new AlertDialog.Builder(this.parent.plan.activity).setTitle(this.parent.plan.getResources().getString(R.string.Q98K_stopAtProfit)).setView(group).setPositiveButton(this.parent.plan.getResources().getString(R.string.cancal_btn), new CancelClickListener2(this)).setNegativeButton(this.parent.plan.getResources().getString(R.string.ok_btn), new ProfitConfirmListener(this, this.position)).create();
            dlg.show();
        }
    }

}
