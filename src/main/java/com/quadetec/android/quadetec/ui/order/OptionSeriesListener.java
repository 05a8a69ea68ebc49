/*
 * Switches the first leg to the product picked from a list dialog and, for multi-leg orders,
 * re-pairs the second leg. It resets both month pickers to the first month and finds the first
 * contract whose name contains the product name's text before "(". It then points optionInfo at
 * that contract, shows the call or put row at OptionFormatter.monthIndex and syncs the strike
 * selection. The shared OptionFormatter.monthIndex and dayIndex are read once here and then set to
 * 0x7fffffff, the value the refresh runnables test for.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.chain.QuoteRow;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;

import java.util.Collection;
import java.util.List;

class OptionSeriesListener implements DialogInterface.OnClickListener{
    final OptionSubmitClickListener owner;

    OptionSeriesListener(OptionSubmitClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.activity.productIndex = i;
        List<String> list = owner.activity.monthsForProduct(
                owner.activity.productNames.get(i), owner.activity.optionLabels);
        // list.get(0) requires the product to have at least one month; both legs restart from it.
        owner.activity.monthButton1.setText(list.get(0));
        owner.activity.monthButton2.setText(list.get(0));
        owner.activity.monthIndex1 = 0;
        owner.activity.monthIndex2 = 0;
        String productName = owner.activity.productNames.get(i);
        int parenIndex = productName.indexOf("(");
        // the part before "(" is matched against the contract names
        String namePrefix = productName.substring(0, parenIndex);
        if (owner.activity.optionNameText != null)
            owner.activity.optionNameText.setText(
                    owner.activity.productNames.get(i));
        else
            owner.activity.changeOptionButton1.setText(namePrefix);
        // Stops at the first match in the collection's iteration order; with no match, firstOption
        // keeps its earlier contract.
        for (OptionContract optionContract : (Collection<OptionContract>) QuoteManager.getContracts()) {
            if (!optionContract.getName().contains(namePrefix))
                continue;
            owner.activity.firstOption = optionContract;
            break;
        }

        owner.activity.optionInfo.setOption(
                owner.activity.firstOption);
        List<? extends QuoteRow> rows;
        if (owner.activity.rightType1 == OptionType.CALL)
            rows = owner.activity.firstOption.getCalls();
        else
            rows = owner.activity.firstOption.getPuts();
        // An index at or past the list size, such as 0x7fffffff, yields a null row.
        QuoteRow quoterow = (OptionFormatter.monthIndex < rows.size()) ? rows.get(OptionFormatter.monthIndex) : null;
        OptionType rightType = owner.activity.rightType1;
        QuoteManager.subscribe(
                owner.activity.firstOption, owner.activity.rightType1);
        owner.activity.optionInfo.updateOptionItem(quoterow, rightType);
        OptionFormatter.monthIndex = 0x7fffffff;
        owner.activity.syncStrikeSelection(false);
        if (!Q98OptionSubmitActivity.isSingleLeg) {
            owner.activity.priceEdit.setText("");
            // The second leg is replaced, and its strike text and selection refreshed, only when
            // findMatchingOption(true, 0) returns a contract that is not null and is not the
            // current secondOption.
            OptionContract matched = owner.activity.findMatchingOption(true, 0);
            if (owner.activity.secondOption != matched && matched != null) {
                owner.activity.secondOption = matched;
                QuoteManager.unsubscribe(
                        owner.activity.secondOption, owner.activity.rightType2);
                owner.activity.optionInfo.setOption(
                        owner.activity.secondOption);
                if (OptionFormatter.dayNames != null && OptionFormatter.dayIndex < OptionFormatter.dayNames.length)
                    owner.activity.putStrikeText = OptionFormatter.dayNames[OptionFormatter.dayIndex].toString();
                OptionFormatter.dayIndex = 0x7fffffff;
                owner.activity.syncStrikeSelection(true);
            }
        }
        dialoginterface.dismiss();
    }
}
