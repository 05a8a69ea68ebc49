/*
 * Validates a count and price for a portfolio record and writes a trade at the chosen date onto
 * the record whose row id is the activity's timestamp. For "longDB" it only checks that the record
 * exists and that its priority covers the count. It then saves and shows a toast with count ×
 * price − commission. For any other database it first rebuilds the cash available at the chosen
 * date from all stored trades: gains of closed shorts, proceeds of open shorts, and cash deposits
 * less withdrawals. It refuses trades costing more than that, then saves and shows count × price +
 * commission. Every failed check shows an info dialog and keeps the activity open.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.TradeRecord;
import com.quadetec.android.quadetec.data.portfolio.TradeRecordBean;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class PerformanceConfirmClickListener implements OnClickListener {
    final StockManage_add_Portfolio_To_Performance activity;

    PerformanceConfirmClickListener(StockManage_add_Portfolio_To_Performance stockManage_add_Portfolio_To_Performance) {
        this.activity = stockManage_add_Portfolio_To_Performance;
    }

    @Override
    public void onClick(View v) {
        // Either field being empty stops here before any parsing.
        if (this.activity.countEdit.length() < 1 || this.activity.priceEdit.length() < 1) {
            Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message));
            return;
        }
        this.activity.countText = this.activity.countEdit.getText().toString();
        // An untrimmed or non-integer text such as "1.5" makes Integer.valueOf throw
        // NumberFormatException. A count of exactly zero is refused with its own message.
        this.activity.count = Integer.valueOf(Integer.valueOf(this.activity.countText).intValue());
        if (this.activity.count.intValue() == 0) {
            Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message4));
            return;
        }
        // Year, month and day are packed into one int index. It is compared with entry indexes
        // below and is also the date passed to addTradeAt.
        this.activity.index = DataUtils.packDate(this.activity.year, this.activity.month, this.activity.day);
        this.activity.priceText = this.activity.priceEdit.getText().toString().trim();
        if (this.activity.priceText.length() > 0) {
            this.activity.price = Double.valueOf(Double.parseDouble(this.activity.priceText));
            // The price is reformatted and then parsed again, so the stored price is the formatted
            // value, not the raw entry.
            String formatFraction = Formats.formatFraction(this.activity.price);
            this.activity.priceText = formatFraction;
            // Refuses formatted prices that start with 0 and have only zeros after the point, e.g.
            // "0" or "0.00". "0.50" passes because 5 is not zero.
            if (formatFraction.matches("^[0]{1}[0-9]*\\.?[0]*$")) {
                Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message7));
                return;
            }
            this.activity.price = Double.valueOf(Double.parseDouble(this.activity.priceText));
        }
        this.activity.countText = this.activity.countEdit.getText().toString().trim();
        if (this.activity.countText.length() > 0) {
            this.activity.count = Integer.valueOf(Integer.valueOf(this.activity.countText).intValue());
        }
        String[] selectionArgs = new String[]{this.activity.timestamp};
        if (this.activity.dbName.equals("longDB")) {
            // Net amount for the toast, e.g. 100 × 12.5 − 20 = 1,230.
            double d = (((double) this.activity.count.intValue()) * this.activity.price.doubleValue()) - ((double) this.activity.commissionFee.intValue());
            List details = this.activity.portfolioDb.getTrades("timestamp = ?", selectionArgs);
            // No record with this timestamp shows message 1 and saves nothing.
            if (details.size() == 0) {
                Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message1));
            } else if (details.size() > 0) {
                // The first matching record's priority must be at least the count; e.g. priority
                // 50 with count 80 is refused.
                if (((TradeRecord) details.get(0)).getPriority() < this.activity.count.intValue()) {
                    Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
                    return;
                }
                // The timestamp string doubles as the row id for addTradeAt and must be a valid
                // long.
                Long dbRow = Long.valueOf(Long.parseLong(this.activity.timestamp));
                this.activity.portfolioDb.addTradeAt(dbRow.longValue(), this.activity.index, this.activity.price.doubleValue(), this.activity.count.intValue(), this.activity.commissionFee.intValue());
                String amountText = Formats.formatGrouped(d);
                // The activity is finished before the toast, which reports the count, the display
                // name and the grouped net amount.
                this.activity.finish();
                ToastHelper.showToast(this.activity, String.format(this.activity.getText(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message3).toString(), new Object[]{this.activity.count, this.activity.commodityDisplayName, amountText}));
            }
        } else {
            // Every stored trade is scanned. With no trades at all, the else branch at the end
            // refuses the trade as lacking funds.
            List entries = this.activity.portfolioDb.getAllTrades();
            this.activity.index = DataUtils.packDate(this.activity.year, this.activity.month, this.activity.day);
            double d2 = 0.0d;
            if (entries.size() > 0) {
                // gains of short positions already closed by the selected date
                double d3 = 0.0d;
                for (int i = 0; i < entries.size(); i++) {
                    TradeRecordBean entry = (TradeRecordBean) entries.get(i);
                    int closeIndex = entry.getCount();
                    // A short counts as closed when getCount, used as its close index, is in (0,
                    // index]. The gain adds floor((price − target) × priority − (gain + stop));
                    // e.g. 50, 45, 100, 10 and 10 give floor(500 − 20) = 480.
                    if (entry.getType().toString().equals("Short") && closeIndex > 0 && closeIndex <= this.activity.index && entry.getCount() > 0) {
                        double closePrice = entry.getTarget();
                        d3 += Math.floor((entry.getPrice() - closePrice) * entry.getPriority() - (entry.getGain() + entry.getStop()));
                    }
                }
                // proceeds of short positions still open at the selected date
                for (int i = 0; i < entries.size(); i++) {
                    TradeRecordBean entry = (TradeRecordBean) entries.get(i);
                    int openIndex = entry.getQuantity();
                    entry.getCount();
                    // A short counts as open when its getQuantity index is at or before the date
                    // and getCount is 0. Its floor(price × priority − gain) is added only for
                    // "shortDB"; e.g. 50 × 100 − 10 = 4,990.
                    if (entry.getType().toString().equals("Short") && openIndex <= this.activity.index && entry.getCount() == 0) {
                        double openPrice = entry.getPrice();
                        int quantity = entry.getPriority();
                        double commission = entry.getGain();
                        if (this.activity.dbName.equals("shortDB")) {
                            d2 += Math.floor(openPrice * quantity - commission);
                        }
                    }
                }
                // Cash entries add their price once opened by the date and subtract their target
                // once closed by the date. Each value is truncated to an int first; e.g. a deposit
                // of 10,000 with a withdrawal of 3,000 gives 7,000.
                long cash = 0;
                for (int i2 = 0; i2 < entries.size(); i2++) {
                    TradeRecordBean entry = (TradeRecordBean) entries.get(i2);
                    if (entry.getType().toString().equals("Cash")) {
                        int openIndex = entry.getQuantity();
                        int closeIndex = entry.getCount();
                        if (openIndex > 0 && openIndex <= this.activity.index) {
                            cash += (long) Double.valueOf(entry.getPrice()).intValue();
                        }
                        if (closeIndex > 0 && closeIndex <= this.activity.index) {
                            cash -= (long) Double.valueOf(entry.getTarget()).intValue();
                        }
                    }
                }
                // Cost including commission, e.g. 100 × 12.5 + 20 = 1,270.
                double required = (this.activity.count.intValue() * this.activity.price.doubleValue()) + ((double) this.activity.commissionFee.intValue());
                double available = d3 + (d2 + cash);
                // Refused if the total is below the cost, if net cash is not positive, or if the
                // total is negative. With 480 + 4,990 + 7,000 = 12,470 against 1,270, the trade
                // passes.
                if (available < required || cash <= 0 || available < 0.0d) {
                    Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message15));
                    return;
                }
                // The record lookup and priority check happen only after the funds check, and are
                // the same as in the "longDB" branch.
                List details2 = this.activity.portfolioDb.getTrades("timestamp = ?", selectionArgs);
                if (details2.size() == 0) {
                    Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message1));
                    return;
                } else if (details2.size() <= 0) {
                    return;
                } else {
                    if (((TradeRecord) details2.get(0)).getPriority() < this.activity.count.intValue()) {
                        Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
                        return;
                    }
                    // Unlike the "longDB" toast, the amount shown here adds the commission instead
                    // of subtracting it.
                    double d = (((double) this.activity.count.intValue()) * this.activity.price.doubleValue()) + ((double) this.activity.commissionFee.intValue());
                    Long dbRow2 = Long.valueOf(Long.parseLong(this.activity.timestamp));
                    this.activity.portfolioDb.addTradeAt(dbRow2.longValue(), this.activity.index, this.activity.price.doubleValue(), this.activity.count.intValue(), this.activity.commissionFee.intValue());
                    String amountText = Formats.formatGrouped(d);
                    this.activity.finish();
                    ToastHelper.showToast(this.activity, String.format(this.activity.getText(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message5).toString(), new Object[]{this.activity.count, this.activity.commodityDisplayName, amountText}));
                }
            } else {
                Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message15));
            }
        }
    }
}
