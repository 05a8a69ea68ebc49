/*
 * Handles a click on a row's loss control. It resets lossMode to 0, refreshes plan.typeNames for
 * the current side, then builds and shows a dialog. The dialog's EditText is published as
 * plan.inputField and prefilled from the stock's AlertItem. PercentInputWatcher watches the
 * typing, and the ok-labelled button hands this row to NotifyConditionConfirmListener.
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

class StopLossDialogOpener implements View.OnClickListener {
    final ActionPlanListAdapter parent;
    private final int position;

    StopLossDialogOpener(final ActionPlanListAdapter parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // With lossMode at 0 on every open, a confirm listener that branches on it, as
        // StockPickListener does, takes its percentage path unless the mode is changed first.
        this.parent.plan.lossMode = 0;
        // isBtnMoreDown selects the long type names, else the short ones.
        this.parent.plan.typeNames = this.parent.plan.isBtnMoreDown() ? this.parent.plan.getResources().getStringArray(R.array.action_plan_pl_out_type_long) : this.parent.plan.getResources().getStringArray(R.array.action_plan_pl_out_type_short);

        final LayoutInflater inflater = LayoutInflater.from(this.parent.plan.activity);
        @SuppressWarnings({"RedundantCast"}) final View group = inflater.inflate(R.layout.edit_text_action_dialog, null);
        final TextView tipView = (TextView) group.findViewById(R.id.text_view_1);
        final TextView formulaView = (TextView) group.findViewById(R.id.textview_formula);
        @SuppressWarnings({"RedundantCast"}) final EditText bandInputText = (EditText) group.findViewById(R.id.edit_text_1);
        // This is published before the empty-list check, so an empty watch list leaves inputField
        // on this field although no dialog opens.
        this.parent.plan.inputField = bandInputText;
        bandInputText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (this.parent.plan.watchedStocks.size() == 0) {
            return;
        } else {
            final String code = (String) this.parent.plan.watchedStocks.get(this.position);
            final AlertItem f1 = WiselyNotifySetting.alertItems.get(code);
            final InputFilter[] filterArray = new InputFilter[1];
            // Entry is limited to six characters.
            filterArray[0] = new InputFilter.LengthFilter(6);
            bandInputText.setFilters(filterArray);
            String prepareText;
            if (this.parent.plan.isBtnMoreDown()) {
                // isBtnMoreDown prefills the field from getPriceBand, otherwise from
                // getVolumeText; "100.0" is shown as "100".
                if (f1.getPriceBand().equals("100.0"))
                    prepareText = "100";
                else
                    prepareText = f1.getPriceBand();
            } else {
                if (f1.getVolumeText().equals("100.0"))
                    prepareText = "100";
                else
                    prepareText = f1.getVolumeText();
            }
            bandInputText.setText(prepareText);
            // The cursor index is capped at six, the most the filter lets the field hold.
            bandInputText.setSelection(prepareText.length() >= 6 ? 6 : prepareText.length());
            formulaView.setText(this.parent.plan.isBtnMoreDown() ? this.parent.plan.getResources().getString(R.string.Q98K_tip_long_loss_) : this.parent.plan.getResources().getString(R.string.Q98K_tip_short_loss_));
            // The tip is filled for the current side and then hidden.
            tipView.setText(this.parent.plan.isBtnMoreDown() ? this.parent.plan.getResources().getString(R.string.Q98K_tip) : this.parent.plan.getResources().getString(R.string.Q98K_tip_short));
            tipView.setVisibility(View.GONE);
            bandInputText.addTextChangedListener(new PercentInputWatcher(this));
            // The cancel-labelled text sits on the positive button with IgnoreClickListener. The
            // ok-labelled text sits on the negative button with NotifyConditionConfirmListener for
            // this row.
            final AlertDialog dlg = new AlertDialog.Builder(this.parent.plan.activity).setTitle(this.parent.plan.getResources().getString(R.string.Q98K_stopAtLoss)).setView(group).setPositiveButton(this.parent.plan.getResources().getString(R.string.cancal_btn), new IgnoreClickListener(this)).setNegativeButton(this.parent.plan.getResources().getString(R.string.ok_btn), new NotifyConditionConfirmListener(this, this.position)).create();
            dlg.show();
        }
    }

}
