/*
 * Runs on the UI thread after a trade refresh: it notifies brokerAdapter and copies the price
 * model's primary and secondary lists into the broker. Only when the model's label equals the
 * current query's exchange does it relabel priceButton with the active date range. When both lists
 * are empty, a "no result" toast is shown, except in the one-minute period while selectedIndex
 * still equals the last price in hundredths; in that case, if the range is a single day,
 * selectedIndex moves to the reference close and Main_Price is requested again.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.fundamentals.TradeDetail;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ResultRefresher implements Runnable {

    final TabUpdateListener listener;

    ResultRefresher(TabUpdateListener tuListener) {
        this.listener = tuListener;
    }

    @Override
    public void run() {
        listener.broker.brokerAdapter.notifyDataSetChanged();

        listener.broker.firstDataList = FundamentalsFacade.getPriceModel().getPrimaryList();
        listener.broker.secondDataList = FundamentalsFacade.getPriceModel().getSecondaryList();

        boolean bNoData;
        // No data means that both lists are empty; a single empty list does not count.
        if (listener.broker.firstDataList.size() == 0 && listener.broker.secondDataList.size() == 0) {
            bNoData = true;
        } else {
            bNoData = false;
        }

        // A result whose label differs from the current query's exchange belongs to another
        // instrument and leaves the button unchanged.
        if (listener.broker.currentQuery.getExchange().equals(FundamentalsFacade.getPriceModel().getLabel())) {

            // Prices are turned into integer hundredths, and the +0.1 absorbs floating error: a
            // price that multiplies out to 1233.9999 becomes 1234.0999 and truncates to 1234
            // rather than 1233.
            if (bNoData && (FundamentalPriceFragment.period.getMinutes() != 1 || FundamentalBroker.selectedIndex != (int) (listener.broker.currentQuery.quoteHolder.getLastPrice() * 100 + 0.1))) {
                ToastHelper.showToast(Quadetec.getAppContext(),
                        Quadetec.getAppContext().getResources().getString(ResourceIds2.main_price_no_result));
            }
            // A zero-minute period takes the range from the fragment's tabOne and tabTwo, and any
            // other period takes it from TradeDetail's range start and end.
            if (FundamentalPriceFragment.period.getMinutes() == 0) {
                if (FundamentalPriceFragment.tabOne == FundamentalPriceFragment.tabTwo) {
                    listener.broker.priceButton.setText(Formatter.formatDateByStyle(FundamentalPriceFragment.tabOne, DateFormat.YYYY_MM_DD2));
                } else {
                    listener.broker.priceButton.setText(Formatter.formatDateByStyle(FundamentalPriceFragment.tabOne, DateFormat.YYYY_MM_DD) + " - " + Formatter.formatDateByStyle(FundamentalPriceFragment.tabTwo, DateFormat.YYYY_MM_DD));
                }
            } else {
                if (TradeDetail.getRangeStart() != TradeDetail.getRangeEnd()) {
                    listener.broker.priceButton.setText(Formatter.formatDateByStyle(TradeDetail.getRangeStart(), DateFormat.YYYY_MM_DD) + " - " + Formatter.formatDateByStyle(TradeDetail.getRangeEnd(), DateFormat.YYYY_MM_DD));
                } else {
                    listener.broker.priceButton.setText(Formatter.formatDateByStyle(TradeDetail.getRangeStart(), DateFormat.YYYY_MM_DD2));
                    if (FundamentalPriceFragment.period.getMinutes() == 1 &&
                            bNoData && FundamentalBroker.selectedIndex == (int) (listener.broker.currentQuery.quoteHolder.getLastPrice() * 100 + 0.1)) {
                        // After this move, selectedIndex no longer equals the last price unless
                        // both prices round to the same hundredth, so an empty retry falls into
                        // the toast above instead of repeating.
                        FundamentalBroker.selectedIndex = (int) (listener.broker.currentQuery.quoteHolder.getRefClose() * 100 + 0.1);
                        listener.broker.showContent(FundamentalTab2.Main_Price.ordinal(), 0);
                    }
                }
            }
        }
    }
}
