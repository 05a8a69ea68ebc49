/*
 * Opens the stop-loss dialog for the watched stock at a fixed list position. On click it picks
 * long or short wording from the plan's btnMoreDown state, fills the plan's shared inputField with
 * the stock's stored stop or rate text from WiselyNotifySetting.alertItems, and attaches a
 * StopLossTextWatcher to keep the entry in range. The dialog's buttons go to CancelClickListener
 * and to StockPickListener, which receives this listener and the position. Because inputField
 * lives on the plan, the watcher and the button handlers all act on the field of the most recently
 * opened dialog.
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

/**
 * The stop/target setting click listener.
 */
class StopLossClickListener implements View.OnClickListener {

    final ActionPlanListAdapter adapter;
    /**
     * Index into the plan's watchedStocks, fixed when the listener is bound to a row.
     */
    private final int position;

    StopLossClickListener(ActionPlanListAdapter actionplanlistadapter, int i)
    {
        super();
        adapter = actionplanlistadapter;
        position = i;
    }

    public void onClick(View view)
    {
        // pendingEnd and pendingItems are plan state set here before the dialog appears, so
        // handlers that run later see this dialog's values.
        adapter.plan.pendingEnd = 0;
        String outTypes[];
        if(adapter.plan.isBtnMoreDown())
            outTypes = adapter.plan.getResources().getStringArray(R.array.action_plan_pl_out_type_long);
        else
            outTypes = adapter.plan.getResources().getStringArray(R.array.action_plan_pl_out_type_short);
        adapter.plan.pendingItems = outTypes;
        LayoutInflater layoutinflater = LayoutInflater.from(adapter.plan.activity);
        View dialogView = layoutinflater.inflate(R.layout.edit_text_action_dialog, null);
        TextView tipView = (TextView)dialogView.findViewById(R.id.text_view_1);
        TextView formulaView = (TextView)dialogView.findViewById(R.id.textview_formula);
        adapter.plan.inputField = (EditText)dialogView.findViewById(R.id.edit_text_1);
        // The number class with the decimal flag gives a keypad for unsigned decimals such as
        // 12.5.
        adapter.plan.inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // With no watched stocks nothing is set up and no dialog appears.
        if(adapter.plan.watchedStocks.size() == 0);
        else
        {
            String commodityId = (String)adapter.plan.watchedStocks.get(position);
            // The stock's alert entry is expected to be in alertItems already when the row is
            // clicked.
            AlertItem alertitem = WiselyNotifySetting.alertItems.get(commodityId);
            InputFilter ainputfilter[] = new InputFilter[1];
            // Caps typed input at 6 characters, such as 99.999; the watcher added below narrows it
            // further.
            ainputfilter[0] = new android.text.InputFilter.LengthFilter(6);
            adapter.plan.inputField.setFilters(ainputfilter);
            String selectionText;
            String tip;
            // For stored text "100.0" the cursor position is taken from "100", landing at 3 just
            // after the integer part; any other value puts it at the end of the stored text.
            if(adapter.plan.isBtnMoreDown())
            {
                if(alertitem.getStopText().equals("100.0"))
                    selectionText = "100";
                else
                    selectionText = alertitem.getStopText();
            } else
            if(alertitem.getRateText().equals("100.0"))
                selectionText = "100";
            else
                selectionText = alertitem.getRateText();
            String inputText;
            if(adapter.plan.isBtnMoreDown())
                inputText = alertitem.getStopText();
            else
                inputText = alertitem.getRateText();
            adapter.plan.inputField.setText(inputText);
            int selection;
            // The cursor index is capped at 6, the same limit as the length filter.
            if(selectionText.length() >= 6)
                selection = 6;
            else
                selection = selectionText.length();
            adapter.plan.inputField.setSelection(selection);
            String formulaTip;
            if(adapter.plan.isBtnMoreDown())
                formulaTip = adapter.plan.getResources().getString(R.string.Q98K_tip_long_loss);
            else
                formulaTip = adapter.plan.getResources().getString(R.string.Q98K_tip_short_loss);
            formulaView.setText(formulaTip);
            if(adapter.plan.isBtnMoreDown())
                tip = adapter.plan.getResources().getString(R.string.Q98K_tip);
            else
                tip = adapter.plan.getResources().getString(R.string.Q98K_tip_short);
            tipView.setText(tip);
            // The watcher is added after the initial setText, so the stored value is shown without
            // being trimmed.
            adapter.plan.inputField.addTextChangedListener(new StopLossTextWatcher(this));
            // The cancel text goes on the positive button with CancelClickListener, and the OK
            // text on the negative button below.
            AlertDialog.Builder builder = (new AlertDialog.Builder(adapter.plan.activity)).setTitle(adapter.plan.getResources().getString(R.string.Q98K_stopAtLoss)).setView(dialogView).setPositiveButton(adapter.plan.getResources().getString(R.string.cancal_btn), new CancelClickListener(this));
            String okText = adapter.plan.getResources().getString(R.string.ok_btn);
            // The row position is passed along with this listener to StockPickListener.
            int index = position;
            builder.setNegativeButton(okText, new StockPickListener(this, index)).create().show();
        }
    }

}
