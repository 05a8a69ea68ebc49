/*
 * Fills the rows of a list that summarizes a chosen range of price bars. The mode set at
 * construction picks one of three layouts. Every value is read from static fields of
 * IntervalDialog: the bars with their start and end indexes, the range high, low and average
 * volume, the account used for formatting and product type, the period type, several daily and
 * weekly lists keyed by packed date codes, and two ranked branch lists. getCount fixes how many
 * rows the list asks for. getView rebuilds each row's label, value and color from that shared
 * state on every call, so nothing is cached here and a redraw shows whatever the fields hold at
 * that moment.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.BranchRankingItem;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;

/**
 * Holds no data of its own beyond the mode. Rows map to fixed positions rather than to items, and
 * each position has its own hard-coded meaning inside getView.
 */
class IntervalDataAdapter extends BaseAdapter {
    /**
     * Assigned only in the constructor, so a view this adapter recycles always carries the layout
     * and holder built for the same mode. Any value other than 0, 1 or 2 makes getCount return 0,
     * so such an adapter shows an empty list.
     */
    private int mode = 0;

    // 0-K Line, 1-Fundamental, 2-Broker Buy/Sell
    public IntervalDataAdapter(int m) {
        mode = m;
    }

    @Override
    public int getCount() {
        // Row counts are fixed per mode. Mode 0 has eight price rows and mode 2 has ten branch
        // rows, whatever the branch list sizes are; positions past a list's end render blank. Mode
        // 1 gives futures four rows and other products seven, matching the cases the daily switch
        // fills.
        if (mode == 0)
            return 8;
        else if (mode == 1) {
            // currentAccount must already be set when the list asks for its count, because it is
            // dereferenced here.
            if (IntervalDialog.currentAccount.getType() == ProductType.Future)
                return 4;
            else
                return 7;
        } else if (mode == 2)
            return 10;
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows have no backing objects, because getView reads each position straight from
        // IntervalDialog.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call but kept only when a new view is inflated; for a
        // recycled view it is replaced by the holder stored in the tag.
        IntervalViewHolder holder = new IntervalViewHolder(this);
        if (convertView == null) {
            // Modes 0 and 1 share a layout with one label and one value. Only mode 2 looks up
            // label2 and value2, so those stay null in holders built for the other modes.
            if (mode != 2) {
                // With a null parent the inflater does not generate layout parameters for the row
                // root, so the list gives the row its own default sizing.
                convertView = LayoutInflater.from(
                        ActionMenuActivity.getCurrentActivity()).inflate(
                        LayoutIds.interval_fundamental_item, null);
                holder.label1 = (TextView) convertView
                        .findViewById(ViewIds.data_info1);
                holder.value1 = (TextView) convertView
                        .findViewById(ViewIds.data_info2);
            } else {
                // The buy/sell layout has four text views: a left name and amount pair, and a
                // right amount and name pair, each filled from one of the two ranked lists.
                convertView = LayoutInflater.from(
                        ActionMenuActivity.getCurrentActivity()).inflate(
                        LayoutIds.interval_buysell_item, null);
                holder.label1 = (TextView) convertView
                        .findViewById(ViewIds.fa_textview01);
                holder.value1 = (TextView) convertView
                        .findViewById(ViewIds.fa_textview02);
                holder.label2 = (TextView) convertView
                        .findViewById(ViewIds.fa_textview03);
                holder.value2 = (TextView) convertView
                        .findViewById(ViewIds.fa_textview04);
            }
            // The holder kept in the tag lets later calls for a recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (IntervalViewHolder) convertView.getTag();
        }

        // These totals live in locals, so every call rebuilds them by walking the lists again. On
        // daily bars, totalT collects ratio net plus margin long minus short, totalD collects fall
        // net plus sell long minus short, and totalF collects rise net plus buy long minus short.
        // The ProfiT and LossT sums collect buy plus sell from the ratio, fall and rise lists.
        float totalF = 0, totalT = 0, totalD = 0, riseProfiT = 0, riseLossT = 0, fallProfiT = 0, totalMargin = 0, totalShort = 0, totalV = 0;
        // Mode 0 rows describe the movement from the open of the start bar to the close of the end
        // bar. startIndex and endIndex must be valid indexes into priceBars, or get throws.
        if (mode == 0) {
            switch (position) {
                case 0:
                    // Position 0 shows the start bar's open in blue; later rows compare their
                    // values against it.
                    holder.label1.setText(ActionMenuActivity.getCurrentActivity()
                            .getResources().getString(
                                    ResourceIds2.interval_risefall1));
                    holder.value1
                            .setText(Formatter
                                    .formatPriceForStock(
                                            IntervalDialog.currentAccount,
                                            IntervalDialog.priceBars.get(
                                                    IntervalDialog.startIndex)
                                                    .getOpen()));
                    holder.value1.setTextColor(Color.BLUE);
                    break;
                case 1:
                    holder.label1.setText(ActionMenuActivity.getCurrentActivity()
                            .getResources().getString(
                                    ResourceIds2.interval_risefall2));
                    holder.value1.setText(Formatter.formatPriceForStock(IntervalDialog.currentAccount,
                            IntervalDialog.maxPrice));
                    // The range high is colored by its comparison with the start open: above it
                    // gives the up color, below it the down color, and equal gives blue. For
                    // example, an open of 10 and a high of 12 shows the up color.
                    holder.value1
                            .setTextColor(IntervalDialog.priceBars.get(IntervalDialog.startIndex)
                                    .getOpen() < IntervalDialog.maxPrice ? ColorPalette.colorUp
                                    : IntervalDialog.priceBars.get(IntervalDialog.startIndex)
                                    .getOpen()
                                    > IntervalDialog.maxPrice ?
                                    ColorPalette.colorDown : Color.BLUE);
                    break;
                case 2:
                    holder.label1.setText(ActionMenuActivity.getCurrentActivity()
                            .getResources().getString(
                                    ResourceIds2.interval_risefall3));
                    holder.value1.setText(Formatter.formatPriceForStock(IntervalDialog.currentAccount,
                            IntervalDialog.minPrice));
                    // The range low follows the same three-way rule. An open of 10 with a low of 8
                    // shows the down color, and a low equal to the open shows blue.
                    holder.value1
                            .setTextColor(IntervalDialog.priceBars.get(IntervalDialog.startIndex)
                                    .getOpen() < IntervalDialog.minPrice ? ColorPalette.colorUp
                                    : IntervalDialog.priceBars.get(IntervalDialog.startIndex)
                                    .getOpen()
                                    > IntervalDialog.minPrice ?
                                    ColorPalette.colorDown : Color.BLUE);
                    break;
                case 3:
                    holder.label1.setText(ActionMenuActivity.getCurrentActivity()
                            .getResources().getString(
                                    ResourceIds2.interval_risefall4));
                    holder.value1.setText(Formatter.formatPriceForStock(IntervalDialog.currentAccount,
                            IntervalDialog.priceBars.get(IntervalDialog.endIndex).getClose()));
                    // The end bar's close is colored against the start open by the same up, down
                    // or blue rule.
                    holder.value1.setTextColor(IntervalDialog.priceBars.get(IntervalDialog.startIndex).getOpen() <
                            IntervalDialog.priceBars.get(IntervalDialog.endIndex).getClose() ?
                            ColorPalette.colorUp
                            : IntervalDialog.priceBars.get(IntervalDialog.startIndex).getOpen() >
                            IntervalDialog.priceBars
                                    .get(IntervalDialog.endIndex).getClose() ? ColorPalette.colorDown
                            : Color.BLUE);
                    break;
                case 4:
                    holder.label1.setText(ActionMenuActivity.getCurrentActivity()
                            .getResources().getString(
                                    ResourceIds2.interval_risefall5));
                    // The change is end close minus start open, for example 55 - 50 = 5. The same
                    // difference goes to both the formatter and applyChangeColor, so the text and
                    // its color follow the same sign.
                    holder.value1.setText(Formatter.formatChange(IntervalDialog.currentAccount,
                            IntervalDialog.priceBars.get(IntervalDialog.endIndex).getClose() -
                                    IntervalDialog.priceBars.get(IntervalDialog.startIndex).getOpen()));
                    ColorPalette.applyChangeColor(
                            IntervalDialog.priceBars.get(IntervalDialog.endIndex).getClose() -
                                    IntervalDialog.priceBars.get(
                                            IntervalDialog.startIndex).getOpen(), holder.value1);
                    break;
                case 5:
                    holder.label1.setText(ActionMenuActivity.getCurrentActivity()
                            .getResources().getString(
                                    ResourceIds2.interval_risefall6));
                    // The amplitude row passes the range width and the low to formatRatioPercent;
                    // a high of 12 and a low of 10 pass 2 and 10. This case always sets the up
                    // color, whatever the value.
                    holder.value1.setText(Formatter.formatRatioPercent(
                            IntervalDialog.maxPrice - IntervalDialog.minPrice,
                            IntervalDialog.minPrice, true, false));
                    holder.value1.setTextColor(ColorPalette.colorUp);
                    break;
                case 6:
                    holder.label1.setText(ActionMenuActivity.getCurrentActivity()
                            .getResources().getString(
                                    ResourceIds2.interval_risefall7));
                    // The percent is computed here as 100 * (close - open) / open, so an open of
                    // 50 and a close of 55 give 10. The arithmetic is float, so a zero open yields
                    // infinity or NaN instead of throwing.
                    holder.value1
                            .setText(Formatter.formatPercent(
                                    100 *
                                            (IntervalDialog.priceBars
                                                    .get(IntervalDialog.endIndex).getClose() -
                                                    IntervalDialog.priceBars
                                                            .get(IntervalDialog.startIndex).getOpen()) /
                                            IntervalDialog.priceBars.get(
                                                    IntervalDialog.startIndex).getOpen(),
                                    true, true));
                    ColorPalette.applyChangeColor(
                            IntervalDialog.priceBars.get(IntervalDialog.endIndex).getClose() -
                                    IntervalDialog.priceBars.get(IntervalDialog.startIndex).getOpen(),
                            holder.value1);
                    break;
                case 7:
                    holder.label1.setText(ActionMenuActivity.getCurrentActivity()
                            .getResources().getString(
                                    ResourceIds2.interval_risefall8));
                    // averageVolume is widened to double for formatVolume and shown in blue with
                    // no sign coloring.
                    holder.value1
                            .setText(Formatter.formatVolume(
                                    IntervalDialog.currentAccount,
                                    (double) IntervalDialog.averageVolume));
                    holder.value1.setTextColor(Color.BLUE);
                    break;
            }

        } else if (mode == 1) {
            // On daily bars every list is summed over the whole selected range for every position;
            // the switch further below then picks which total the row shows.
            if (IntervalDialog.periodType == Period.DAILY) {
                // Bars are included by date, not by index: any bar whose date lies between the
                // start and end bar dates, inclusive, adds its volume. With bar dates 100, 101 and
                // 102, a start of 100 and an end of 101, the first two bars count.
                for (int i = 0; i < IntervalDialog.priceBars.size(); i++) {
                    if (IntervalDialog.priceBars.get(i).getDate() >=
                            IntervalDialog.priceBars.get(IntervalDialog.startIndex).getDate()
                            && IntervalDialog.priceBars.get(i).getDate() <=
                            IntervalDialog.priceBars.get(IntervalDialog.endIndex).getDate())
                        totalV += IntervalDialog.priceBars.get(i).getVolume();
                }
                // Each list walk keeps only non-null entries whose code falls within the same
                // inclusive window of bar dates. The codes are compared directly with bar dates,
                // so the window only matches when both use the same packed form.
                for (int i = 0; i < IntervalDialog.dailyList.size(); i++) {
                    if (IntervalDialog.dailyList.get(i) != null
                            && IntervalDialog.dailyList.get(i).getCode() >=
                            IntervalDialog.priceBars.get(IntervalDialog.startIndex)
                                    .getDate() &&
                            IntervalDialog.dailyList.get(i).getCode() <=
                                    IntervalDialog.priceBars
                                            .get(IntervalDialog.endIndex).getDate()) {
                        totalShort += IntervalDialog.dailyList.get(i).getShortChange();
                        totalMargin += IntervalDialog.dailyList.get(i).getMarginChange();
                    }
                }
                // Ratio entries add their net to totalT and their buy plus sell to riseProfiT,
                // which later feeds the turnover share on row 4.
                for (int i = 0; i < IntervalDialog.dailyRatioList.size(); i++) {
                    if (IntervalDialog.dailyRatioList.get(i) != null
                            && IntervalDialog.dailyRatioList.get(i).getCode() >=
                            IntervalDialog.priceBars.get(IntervalDialog.startIndex)
                                    .getDate() &&
                            IntervalDialog.dailyRatioList.get(i)
                                    .getCode() <=
                                    IntervalDialog.priceBars
                                            .get(IntervalDialog.endIndex).getDate()) {
                        totalT += IntervalDialog.dailyRatioList.get(i).getNet();
                        riseProfiT += IntervalDialog.dailyRatioList.get(i)
                                .getBuy()
                                + IntervalDialog.dailyRatioList.get(i).getSell();
                    }
                }
                // Fall entries add their net to totalD and their buy plus sell to fallProfiT.
                for (int i = 0; i < IntervalDialog.dailyFallList.size(); i++) {
                    if (IntervalDialog.dailyFallList.get(i) != null
                            && IntervalDialog.dailyFallList.get(i).getCode() >=
                            IntervalDialog.priceBars.get(IntervalDialog.startIndex)
                                    .getDate() &&
                            IntervalDialog.dailyFallList.get(i)
                                    .getCode() <=
                                    IntervalDialog.priceBars
                                            .get(IntervalDialog.endIndex).getDate()) {
                        totalD += IntervalDialog.dailyFallList.get(i)
                                .getNet();
                        fallProfiT += IntervalDialog.dailyFallList.get(i)
                                .getBuy()
                                + IntervalDialog.dailyFallList.get(i).getSell();
                    }
                }
                // Rise entries add their net to totalF and their buy plus sell to riseLossT.
                for (int i = 0; i < IntervalDialog.dailyRiseList.size(); i++) {
                    if (IntervalDialog.dailyRiseList.get(i) != null
                            && IntervalDialog.dailyRiseList.get(i).getCode() >=
                            IntervalDialog.priceBars.get(IntervalDialog.startIndex)
                                    .getDate() &&
                            IntervalDialog.dailyRiseList.get(i)
                                    .getCode() <=
                                    IntervalDialog.priceBars
                                            .get(IntervalDialog.endIndex).getDate()) {
                        totalF += IntervalDialog.dailyRiseList.get(i)
                                .getNet();
                        riseLossT += IntervalDialog.dailyRiseList.get(i)
                                .getBuy()
                                + IntervalDialog.dailyRiseList.get(i).getSell();
                    }
                }
                // The margin, sell and buy lists add long minus short volume into the same three
                // totals, so each total combines two sources. For example, a ratio net of 300 plus
                // a margin long of 500 minus a short of 200 gives a totalT of 600.
                for (int i = 0; i < IntervalDialog.dailyMarginList.size(); i++) {
                    if (IntervalDialog.dailyMarginList.get(i) != null
                            && IntervalDialog.dailyMarginList.get(i).getCode() >=
                            IntervalDialog.priceBars.get(IntervalDialog.startIndex)
                                    .getDate() &&
                            IntervalDialog.dailyMarginList.get(i)
                                    .getCode() <=
                                    IntervalDialog.priceBars
                                            .get(IntervalDialog.endIndex).getDate()) {
                        totalT += IntervalDialog.dailyMarginList.get(i)
                                .getLongVolume()
                                - IntervalDialog.dailyMarginList.get(i).getShortVolume();
                    }
                }
                // Sell entries add their long minus short to totalD.
                for (int i = 0; i < IntervalDialog.dailySellList.size(); i++) {
                    if (IntervalDialog.dailySellList.get(i) != null
                            && IntervalDialog.dailySellList.get(i).getCode() >=
                            IntervalDialog.priceBars.get(IntervalDialog.startIndex)
                                    .getDate() &&
                            IntervalDialog.dailySellList.get(i)
                                    .getCode() <=
                                    IntervalDialog.priceBars
                                            .get(IntervalDialog.endIndex).getDate()) {
                        totalD += IntervalDialog.dailySellList.get(i)
                                .getLongVolume()
                                - IntervalDialog.dailySellList.get(i).getShortVolume();
                    }
                }
                // Buy entries add their long minus short to totalF.
                for (int i = 0; i < IntervalDialog.dailyBuyList.size(); i++) {
                    if (IntervalDialog.dailyBuyList.get(i) != null
                            && IntervalDialog.dailyBuyList.get(i).getCode() >=
                            IntervalDialog.priceBars.get(IntervalDialog.startIndex)
                                    .getDate() &&
                            IntervalDialog.dailyBuyList.get(i).getCode() <=
                                    IntervalDialog.priceBars
                                            .get(IntervalDialog.endIndex).getDate()) {
                        totalF += IntervalDialog.dailyBuyList.get(i)
                                .getLongVolume()
                                - IntervalDialog.dailyBuyList.get(i).getShortVolume();
                    }
                }
            } else if (IntervalDialog.periodType == Period.WEEKLY || IntervalDialog.periodType == Period.MONTHLY) {
                // On weekly and monthly bars each sum is guarded by position, so only the totals
                // the current row shows are built. Rows 5 and 6 read weeklyList within the date
                // window, adding turnover to totalShort and high to totalMargin.
                if (position == 5
                        || position == 6) {
                    for (int i = 0; i < IntervalDialog.weeklyList.size(); i++) {
                        if (IntervalDialog.weeklyList.get(i) != null
                                && IntervalDialog.weeklyList.get(i).getCode() >=
                                IntervalDialog.priceBars.get(IntervalDialog.startIndex)
                                        .getDate() &&
                                IntervalDialog.weeklyList.get(i).getCode() <=
                                        IntervalDialog.priceBars
                                                .get(IntervalDialog.endIndex).getDate()) {
                            totalShort += IntervalDialog.weeklyList.get(i).getTurnover();
                            totalMargin += IntervalDialog.weeklyList.get(i).getHigh();
                        }
                    }
                }
                // When the range ends at the newest bar, daily entries from the start of that
                // bar's period onward are added as well. When the range ends earlier, only the
                // weekly sums further below contribute.
                if (IntervalDialog.endIndex == IntervalDialog.priceBars.size() - 1) {
                    // getInstance starts from the current moment. set changes only year, month and
                    // day, and only those date fields are read back later.
                    Calendar time = Calendar.getInstance();
                    // The bar date is unpacked in three parts: the bits from 9 up hold the year
                    // minus 1960, bits 5 to 8 hold the month from 1 to 12, and bits 0 to 4 hold
                    // the day. Subtracting 1 before the mask yields Calendar's 0-based month. For
                    // example, code 30831 gives a year offset of 60, month 3 (passed as 2) and day
                    // 15.
                    time.set(
                            ((IntervalDialog.priceBars.get(IntervalDialog.endIndex).getDate() & 0xFFFF) >> 9) + 1960,
                            ((IntervalDialog.priceBars.get(IntervalDialog.endIndex).getDate() >> 5) - 1) & 0xF,
                            IntervalDialog.priceBars.get(IntervalDialog.endIndex).getDate() & 0x1F);

                    // recompute the calendar fields before moving to the period start
                    time.getTimeInMillis();
                    // Monday is set as the first day of the week so that moving to the week's
                    // first day lands on a Monday.
                    time.setFirstDayOfWeek(Calendar.MONDAY);
                    // Weekly periods rewind to that Monday, and monthly ones rewind to day 1 of
                    // the same month.
                    if (IntervalDialog.periodType == Period.WEEKLY)
                        time.set(Calendar.DAY_OF_WEEK, time.getFirstDayOfWeek());
                    else
                        time.set(Calendar.DAY_OF_MONTH, 1);
                    // The period start is repacked in the same layout, raising Calendar's month
                    // back by 1, so it compares directly with entry codes. A monthly period whose
                    // last bar is code 30831 gives (60 << 9) + (3 << 5) + 1 = 30817.
                    int newdate = ((time.get(Calendar.YEAR) - 1960) << 9) + ((time
                            .get(Calendar.MONTH) + 1) << 5)
                            + time.get(Calendar.DATE);
                    // The daily lists are walked from the newest entry backwards. In the ratio,
                    // fall and rise lists the first entry is always added before the date test, so
                    // a non-empty list adds at least one row even if its code is older than
                    // newdate. The walk stops at the first entry whose code is before the period
                    // start, or after the oldest entry.
                    if (position == 5
                            || position == 6) {
                        if (IntervalDialog.dailyList.size() != 0) {
                            // The walk tests the entry at i before adding it and stops at index 0.
                            // A null entry at the read position throws, because this walk has no
                            // null check, unlike the range loops.
                            int i = IntervalDialog.dailyList.size() - 1;
                            while (i >= 0 && newdate <= IntervalDialog.dailyList.get(i).getCode()) {
                                // These days' short and margin changes are added on top of the
                                // weekly turnover and high sums gathered above; rows 6 and 5 show
                                // them.
                                totalShort += IntervalDialog.dailyList.get(i).getShortChange();
                                totalMargin += IntervalDialog.dailyList.get(i).getMarginChange();
                                i--;
                            }
                        }
                    }
                    // Row 3 shows T + F + D, so it runs all three backward walks; rows 0, 1 and 2
                    // each run only the walk for the total they display.
                    if (position == 0
                            || position == 3) {
                        if (IntervalDialog.dailyRatioList.size() != 0) {
                            int i = IntervalDialog.dailyRatioList.size() - 1;
                            // The newest ratio entry is added before any test, then the loop
                            // continues while the next older code is on or after newdate. With
                            // codes 30815, 30817 and 30820 and a newdate of 30817, the entries for
                            // 30820 and 30817 are added.
                            do {
                                totalT += IntervalDialog.dailyRatioList.get(i).getNet();
                                i--;
                            } while (i >= 0 && newdate <= IntervalDialog.dailyRatioList.get(i)
                                    .getCode());
                        }
                    }
                    if (position == 1
                            || position == 3) {
                        // The fall list is walked the same way, adding its net into totalD.
                        if (IntervalDialog.dailyFallList.size() != 0) {
                            int i = IntervalDialog.dailyFallList.size() - 1;
                            do {
                                totalD += IntervalDialog.dailyFallList.get(i).getNet();
                                i--;
                            } while (i >= 0 && newdate <= IntervalDialog.dailyFallList.get(i)
                                    .getCode());
                        }
                    }
                    if (position == 2
                            || position == 3) {
                        // The rise list is walked the same way, adding its net into totalF.
                        if (IntervalDialog.dailyRiseList.size() != 0) {
                            int i = IntervalDialog.dailyRiseList.size() - 1;
                            do {
                                totalF += IntervalDialog.dailyRiseList.get(i).getNet();
                                i--;
                            } while (i >= 0 && newdate <= IntervalDialog.dailyRiseList.get(i)
                                    .getCode());
                        }
                    }
                } else {
                    totalD = 0;
                    totalT = 0;
                    totalF = 0;
                }

                // Rows 0 to 3 then add weekly totals within the date window: low into totalT, open
                // into totalD and high into totalF. This comes after any daily additions for the
                // last period.
                if (position == 0
                        || position == 1
                        || position == 2
                        || position == 3) {
                    for (int i = 0; i < IntervalDialog.weeklyTotalList.size(); i++) {
                        if (IntervalDialog.weeklyTotalList.get(i) != null
                                && IntervalDialog.weeklyTotalList.get(i).getCode() >=
                                IntervalDialog.priceBars.get(IntervalDialog.startIndex)
                                        .getDate() &&
                                IntervalDialog.weeklyTotalList.get(i)
                                        .getCode() <=
                                        IntervalDialog.priceBars.get(
                                                IntervalDialog.endIndex).getDate()) {
                            totalT += IntervalDialog.weeklyTotalList.get(i)
                                    .getLow();
                            totalD += IntervalDialog.weeklyTotalList.get(i)
                                    .getOpen();
                            totalF += IntervalDialog.weeklyTotalList.get(i)
                                    .getHigh();
                        }
                    }
                }
            }

            // The rows are laid out by period type and product type; a period type outside these
            // three sets no text in mode 1.
            if (IntervalDialog.periodType == Period.DAILY) {
                // Futures show only the three net totals and their sum, matching the four rows
                // getCount gives them.
                if (IntervalDialog.currentAccount.getType() == ProductType.Future) {
                    switch (position) {
                        case 0:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental1));
                            // A '+' is prefixed only when the total is above zero; zero and
                            // negative totals are passed to formatVolume unchanged.
                            holder.value1
                                    .setText(totalT > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalT) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalT));
                            ColorPalette.applyChangeColor(totalT, holder.value1);
                            break;
                        case 1:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental2));
                            holder.value1
                                    .setText(totalD > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalD) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalD));
                            ColorPalette.applyChangeColor(totalD, holder.value1);
                            break;
                        case 2:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental3));
                            holder.value1
                                    .setText(totalF > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalF) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalF));
                            ColorPalette.applyChangeColor(totalF, holder.value1);
                            break;
                        case 3:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental4));
                            // Row 3 shows the sum of the three totals, for example 600 + 100 - 200
                            // = 500 shown as '+' followed by the formatted 500. applyChangeColor
                            // receives the same sum.
                            holder.value1
                                    .setText(totalT + totalF + totalD > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalT + totalF + totalD) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalT + totalF + totalD));
                            ColorPalette.applyChangeColor(totalT + totalF + totalD,
                                    holder.value1);
                            break;
                    }
                } else {
                    // Other products get seven rows: the four net rows, then the turnover share,
                    // the margin change and the short change.
                    switch (position) {
                        case 0:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental1));
                            holder.value1
                                    .setText(totalT > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalT) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalT));
                            ColorPalette.applyChangeColor(totalT, holder.value1);
                            break;
                        case 1:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental2));
                            holder.value1
                                    .setText(totalD > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalD) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalD));
                            ColorPalette.applyChangeColor(totalD, holder.value1);
                            break;
                        case 2:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental3));
                            holder.value1
                                    .setText(totalF > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalF) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalF));
                            ColorPalette.applyChangeColor(totalF, holder.value1);
                            break;
                        case 3:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental4));
                            holder.value1
                                    .setText(totalT + totalF + totalD > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalT + totalF + totalD) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalT + totalF + totalD));
                            ColorPalette.applyChangeColor(totalT + totalF + totalD,
                                    holder.value1);
                            break;
                        case 4:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental5));
                            // The turnover share is half of all buy plus sell from the ratio, rise
                            // and fall lists, divided by the absolute bar volume and multiplied by
                            // 100. Sums of 300 and a volume of 1000 give 150 / 1000 * 100 = 15. A
                            // zero volume gives infinity or NaN in float arithmetic.
                            holder.value1
                                    .setText(Formatter.formatPercent(
                                            (riseProfiT + riseLossT +
                                                    fallProfiT) / 2 /
                                                    (Math.abs(totalV)) * 100, true, false));
                            holder.value1.setTextColor(Color.BLUE);
                            break;
                        case 5:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental6));
                            // On daily ranges totalMargin is the summed margin change of the
                            // dailyList entries in the window.
                            holder.value1
                                    .setText(totalMargin > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalMargin) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalMargin));
                            ColorPalette.applyChangeColor(totalMargin, holder.value1);
                            break;
                        case 6:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental7));
                            // On daily ranges totalShort is the summed short change of the
                            // dailyList entries in the window.
                            holder.value1
                                    .setText(totalShort > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalShort) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalShort));
                            ColorPalette.applyChangeColor(totalShort, holder.value1);
                            break;
                    }
                }
            } else if (IntervalDialog.periodType == Period.WEEKLY || IntervalDialog.periodType == Period.MONTHLY) {
                // On weekly and monthly ranges, futures get dash placeholders in every case, so
                // none of the totals built above are shown for them.
                if (IntervalDialog.currentAccount.getType() == ProductType.Future) {
                    switch (position) {
                        case 0:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental1));
                            holder.value1.setText("----");
                            break;
                        case 1:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental2));
                            holder.value1.setText("----");
                            break;
                        case 2:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental3));
                            holder.value1.setText("----");
                            break;
                        case 3:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental4));
                            holder.value1.setText("----");
                            break;
                        case 4:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental8));
                            holder.value1.setText("----");

                            break;
                        case 5:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental9));
                            holder.value1.setText("----");
                            break;
                        case 6:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental10));
                            holder.value1.setText("----");
                            break;
                        case 7:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental11));
                            holder.value1.setText("----");
                    }
                } else {
                    switch (position) {
                        case 0:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental1));
                            // The same sign and color rule as the daily rows applies, but to
                            // totals built from weekly entries plus the backward daily walks when
                            // the last period is still open.
                            holder.value1
                                    .setText(totalT > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalT) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalT));
                            ColorPalette.applyChangeColor(totalT, holder.value1);
                            break;
                        case 1:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental2));
                            holder.value1
                                    .setText(totalD > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalD) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalD));
                            ColorPalette.applyChangeColor(totalD, holder.value1);
                            break;
                        case 2:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental3));
                            holder.value1
                                    .setText(totalF > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalF) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalF));
                            ColorPalette.applyChangeColor(totalF, holder.value1);
                            break;
                        case 3:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental4));
                            holder.value1
                                    .setText(totalT + totalF + totalD > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalT + totalF + totalD) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalT + totalF + totalD));
                            ColorPalette.applyChangeColor(totalT + totalF + totalD,
                                    holder.value1);
                            break;
                        case 4:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental5));
                            // No turnover share is computed for weekly or monthly ranges. The row
                            // shows dashes in black, which also replaces any color a recycled view
                            // carried.
                            holder.value1.setText("----");
                            holder.value1.setTextColor(Color.BLACK);
                            break;
                        case 5:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental6));
                            // Here totalMargin is the sum of weeklyList high values, plus daily
                            // margin changes when the range ends at the newest bar.
                            holder.value1
                                    .setText(totalMargin > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalMargin) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalMargin));
                            ColorPalette.applyChangeColor(totalMargin, holder.value1);
                            break;
                        case 6:
                            holder.label1.setText(ActionMenuActivity
                                    .getCurrentActivity().getResources()
                                    .getString(
                                            ResourceIds2.interval_fundamental7));
                            // Here totalShort is the sum of weeklyList turnover, plus daily short
                            // changes when the range ends at the newest bar.
                            holder.value1
                                    .setText(totalShort > 0 ? "+"
                                            + Formatter.formatVolume(
                                            IntervalDialog.currentAccount,
                                            totalShort) :
                                            Formatter.formatVolume(
                                                    IntervalDialog.currentAccount, totalShort));
                            ColorPalette.applyChangeColor(totalShort, holder.value1);
                            break;
                    }
                }
            }
        } else if (mode == 2) {
            // Each mode 2 row pairs the entry at this position in selectedEntries, on the left,
            // with the one in selectedKeys, on the right. A list shorter than the ten rows leaves
            // its side blank from that point on.
            if (IntervalDialog.selectedEntries.size() > position) {
                BranchRankingItem entry = IntervalDialog.selectedEntries.get(position);
                String key = entry.getBranchCode();
                if (BrokerBranchCache.getByCode(key) == null) {
                    holder.label1.setText("");
                    holder.value1.setText("");
                    // An unknown branch code leaves the left column empty, and the right-hand
                    // column is still filled below.
                } else {
                    // The branch record's rank serves as the broker id for looking up the broker
                    // name in BrokerCache.
                    int brokerId = BrokerBranchCache.getByCode(key).getRank();
                    // Only the broker name is shown when the branch code equals that id as text,
                    // or when the branch name equals the broker name. Otherwise the two names are
                    // joined with no separator. For example, code "12" with rank 12 shows the
                    // broker name alone.
                    if (key.equals(String.valueOf(brokerId))
                            || BrokerCache.getBroker(brokerId).getBrokerName()
                            .equals(BrokerBranchCache.getByCode(key).getName())) {
                        holder.label1.setText(BrokerCache.getBroker(brokerId).getBrokerName());
                    } else {

                        holder.label1
                                .setText(BrokerCache.getBroker(brokerId).getBrokerName() +
                                        BrokerBranchCache.getByCode(key).getName());
                    }
                    // The amount goes into the left value column, next to the name.
                    holder.value1.setText(String.valueOf(entry.getAmount()));
                }
            } else {
                holder.label1.setText("");
                holder.value1.setText("");
            }
            // The right side swaps the columns: the name goes into value2 and the amount into
            // label2, and the names are trimmed.
            if (IntervalDialog.selectedKeys.size() > position) {
                BranchRankingItem entry = IntervalDialog.selectedKeys.get(position);
                String key = entry.getBranchCode();
                if (BrokerBranchCache.getByCode(key) == null) {
                    holder.label2.setText("");
                    holder.value2.setText("");
                    // Returning here still leaves the left side filled, since it was set above.
                    // Only the right-side name and amount are blanked.
                    return convertView;
                }
                int brokerId = BrokerBranchCache.getByCode(key).getRank();
                if (key.equals(String.valueOf(brokerId))
                        || BrokerCache.getBroker(brokerId).getBrokerName()
                        .equals(BrokerBranchCache.getByCode(key).getName())) {
                    // In the joined form below, only the branch part is trimmed, so spaces at the
                    // end of the broker name stay between the two names.
                    holder.value2.setText(BrokerCache.getBroker(brokerId).getBrokerName().trim());
                } else {
                    holder.value2
                            .setText(BrokerCache.getBroker(brokerId).getBrokerName() +
                                    BrokerBranchCache.getByCode(key).getName().trim());
                }
                holder.label2.setText(String.valueOf(entry.getAmount()));
            } else {
                holder.label2.setText("");
                holder.value2.setText("");
            }
        }

        // The same view, whether new or recycled, is returned for every mode once its text views
        // are set.
        return convertView;
    }
}
