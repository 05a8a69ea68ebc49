/*
 * Text watcher that writes the edited text as the comment of every trade record held by the chart
 * fragment, keeping each record's action, symbol, quantity and note.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.text.Editable;
import android.text.TextWatcher;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

class FilterTextWatcher implements TextWatcher {
    final TechnicalChartFragment chart;

    FilterTextWatcher(TechnicalChartFragment technicalChartFragment) {
        this.chart = technicalChartFragment;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        for (int i = 0; i < this.chart.tradeRecords.size(); i++) {
            this.chart.stockDb.updateTradeNotes(this.chart.tradeRecords.get(i).getAction().name(), this.chart.tradeRecords.get(i).getSymbol(), this.chart.tradeRecords.get(i).getQuantity(), s.toString(), this.chart.tradeRecords.get(i).getNote());
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
