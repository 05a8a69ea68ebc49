/*
 * Reopens the stored results of the last search for the current function, period and session. It
 * reads from typeScreener in type mode and from diyScreener otherwise. An empty stored text means
 * that combination was never searched, and a toast says so instead.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class SearchClickListener implements View.OnClickListener {
    final CandlestickView owner;

    public SearchClickListener(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String stocksAsString;
        List stocksAsList;
        if (owner.typeMode) {
            stocksAsString = owner.typeScreener.loadText(owner.functionIndex, owner.period, owner.session);
            if (stocksAsString.length() != 0) {
                stocksAsList = owner.typeScreener.loadDataItems(owner.functionIndex, owner.period, owner.session);
                // In type mode the third argument is the stored count, and the stored list must be
                // an ArrayList for the cast.
                owner.openResultActivity(owner.functionIndex, owner.typeMode,
                        owner.typeScreener.findCount(owner.functionIndex, owner.period, owner.session),
                        (ArrayList) stocksAsList);
                // Returning here skips the never-searched toast below.
                return;
            }
        } else {
            stocksAsString = owner.diyScreener.getSearchText(owner.functionIndex, owner.period, owner.session);
            if (stocksAsString.length() != 0) {
                stocksAsList = owner.diyScreener.getSearchResults(owner.functionIndex, owner.period, owner.session);
                // In DIY mode the third argument is the screener's stored search value.
                owner.openResultActivity(owner.functionIndex, owner.typeMode,
                        owner.diyScreener.getSearchValue(owner.functionIndex, owner.period, owner.session),
                        (ArrayList) stocksAsList);
                return;
            }
        }

        ToastHelper.showToast(owner.context, owner.context.getResources().getString(ResourceIds2.never_search));
    }
}
