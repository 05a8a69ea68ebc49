package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.chain.QuoteRow;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;

import java.util.List;

/**
 * Dialog listener for option series (product) selection.
 *
 * When the user selects a different option series, this listener:
 * 1. Resets month index to 0
 * 2. Looks up month names for the new series
 * 3. Sets month buttons to the first month
 * 4. Finds and subscribes to the new near-month contract
 * 5. Updates the option info display & strike list
 * 6. If spread mode: also looks up a far-month contract
 * 7. Dismisses the dialog
 */
class OptionSeriesSelectListener
implements DialogInterface.OnClickListener {

    final OrderFormClickListener owner;

    OptionSeriesSelectListener(
            OrderFormClickListener owner) {
        this.owner = owner;
    }

    /**
     * which is the clicked position and indexes productNames, so it must lie within that list.
     */
    @Override
    public void onClick(
            DialogInterface dialog, int which) {
        owner.activity.productIndex = which;

        // Look up month names for selected product
        List<String> months =
            owner.activity
                .getMonthsForProduct(
                    (String) owner.activity
                        .productNames.get(which),
                    owner.activity
                        .contractNames);

        // Reset commodity name
        owner.activity.commodityNameText.setText(
            (String) owner.activity
                .productNames.get(which));

        // Reset month buttons
        owner.activity.month1Button.setText(
            months.get(0));
        // Both legs start on the first month of the new series, so months must hold at least one
        // entry.
        owner.activity.month2Button.setText(
            months.get(0));
        // The indices are reset to match the button text set just above.
        owner.activity.month1Index = 0;
        owner.activity.month2Index = 0;

        // Find near-month contract
        // by matching root name prefix
        String rootName =
            (String) owner.activity.productNames.get(which);
        // Every product name must contain "(": the prefix is the text before it, e.g. "ABC(X)"
        // gives "ABC".
        int parenIdx = rootName.indexOf("(");
        String prefix =
            rootName.substring(0, parenIdx);

        // The first contract whose display name contains the prefix wins; if none matches,
        // nearContract keeps its previous value.
        for (OptionContract oc
                : (java.util.Collection<OptionContract>) QuoteManager.getContracts()) {
            if (oc.getName().contains(prefix)) {
                owner.activity.nearContract = oc;
                break;
            }
        }

        // Update option info & subscribe
        owner.activity.optionInfoView
            .setOption(owner.activity.nearContract);

        QuoteRow nearRow = null;
        List<QuoteRow> rows;
        if (owner.activity.nearCallPut
                == OptionType.CALL) {
            rows = owner.activity.nearContract.getCalls();
        } else {
            rows = owner.activity.nearContract.getPuts();
        }
        // When monthIndex is out of range, e.g. still Integer.MAX_VALUE from an earlier reset,
        // nearRow stays null and setOptionItem receives null.
        if (OptionFormatter.monthIndex
                < rows.size()) {
            nearRow = rows.get(
                OptionFormatter.monthIndex);
        }

        OptionType optionType = owner.activity.nearCallPut;
        QuoteManager.subscribe(
            owner.activity.nearContract,
            owner.activity.nearCallPut);

        owner.activity.optionInfoView
            .updateOptionItem(nearRow, optionType);

        // Clear month selection
        OptionFormatter.monthIndex =
            Integer.MAX_VALUE;

        // monthIndex is now Integer.MAX_VALUE, the cleared mark that ResetSelectionRunnable
        // checks. false is passed here and true for the far leg below.
        owner.activity.updateStrikeSelection(false);

        // Handle spread mode far contract
        if (!owner.activity.singleLegMode) {
            // The far leg is updated only when getContractAt returns a non-null contract that
            // differs from the current one. Otherwise control reaches the single dismiss at the
            // end.
            OptionContract farOc =
                owner.activity.getContractAt(
                    true, 0);
            if (owner.activity.farContract != farOc
                    && farOc != null) {
                owner.activity.farContract = farOc;
                QuoteManager.unsubscribe(
                    owner.activity.farContract,
                    owner.activity.farCallPut);
                owner.activity.optionInfoView
                    .setOption(
                        owner.activity.farContract);

                // When dayNames is null or dayIndex is past its end, farStrikeText keeps its old
                // text.
                if (OptionFormatter.dayNames != null
                    && OptionFormatter.dayIndex
                        < OptionFormatter.dayNames
                            .length) {
                    owner.activity.farStrikeText =
                        OptionFormatter.dayNames[
                            OptionFormatter.dayIndex]
                                .toString();
                }
                // Integer.MAX_VALUE marks the far selection as cleared, like monthIndex above.
                OptionFormatter.dayIndex =
                    Integer.MAX_VALUE;
                owner.activity
                    .updateStrikeSelection(true);

                // Returning here keeps the dialog from being dismissed twice on this path.
                dialog.dismiss();
                return;
            }
        }

        dialog.dismiss();
    }
}
