/*
 * Renders the rows of a horizontally scrollable fundamental-ranking list from state held by
 * FundamentalRankingActivity. getView takes the record at the row's position from
 * activity.rankingData and stores it, with its snapshot, in the activity's rankingItem and
 * fundamentalData fields. It then resets the row through resetItemViews and fills columns
 * according to the static FundamentalRankingActivity.rankingType. Last, it scrolls the row's inner
 * container to the header's scroll offset. The same rankingType decides both which columns
 * resetItemViews leaves visible and which columns getView fills.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class FundamentalRankingAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener {

    private LayoutInflater inflater;
    /**
     * Holder of the row currently being bound; getView assigns it before calling resetItemViews,
     * which works on this field rather than on a parameter.
     */
    ViewHolder holder;
    /**
     * Source of all row data and layout inputs: rankingData, isFirstLoad, screenWidth,
     * headerScroll and the rankingItem and fundamentalData fields that getView overwrites for
     * every row.
     */
    final FundamentalRankingActivity activity;

    public FundamentalRankingAdapter(final FundamentalRankingActivity activity,
            final Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns zero while the activity is in a first-load state, so the list stays empty until
        // isFirstLoad is cleared, even if rankingData still holds old records.
        return activity.isFirstLoad ? 0 : activity.rankingData.size();
    }

    @Override
    public Object getItem(final int position) {
        // Rows are drawn straight from activity.rankingData inside getView, so no item object is
        // exposed here.
        return null;
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so no stable per-row id is available to the list.
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        View view = null;
        // A fresh row is inflated once and its fifteen column views and frame are looked up a
        // single time; the holder goes into the view's tag so recycled rows skip every
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder(this);
            view = inflater.inflate(
                    LayoutIds.fundamental_ranking_item, null);
            holder.column1 = (FontFitTextView) view
                    .findViewById(ViewIds.fundamentalItem_tv1);
            holder.column2 = (FontFitTextView) view
                    .findViewById(ViewIds.fundamentalItem_tv2);
            holder.column3 = (FontFitTextView) view
                    .findViewById(ViewIds.fundamentalItem_tv3);
            holder.column4 = (FontFitTextView) view
                    .findViewById(ViewIds.fundamentalItem_tv4);
            holder.column5 = (FontFitTextView) view
                    .findViewById(ViewIds.fundamentalItem_tv5);
            holder.column6 = (FontFitTextView) view
                    .findViewById(ViewIds.fundamentalItem_tv6);
            holder.column7 = (FontFitTextView) view
                    .findViewById(ViewIds.fundamentalItem_tv7);
            holder.column8 = (FontFitTextView) view
                    .findViewById(ViewIds.fundamentalItem_tv8);
            holder.column9 = (FontFitTextView) view
                    .findViewById(ViewIds.fundamentalItem_tv9);
            holder.column10 = (FontFitTextView) view
                    .findViewById(ViewIds.fundamentalItem_tv10);
            holder.column11 = (FontFitTextView) view
                    .findViewById(ViewIds.fundamentalItem_tv11);
            holder.column12 = (FontFitTextView) view
                    .findViewById(ViewIds.fundamentalItem_tv12);
            holder.column13 = (FontFitTextView) view
                    .findViewById(ViewIds.fundamentalItem_tv13);
            holder.column14 = (FontFitTextView) view
                    .findViewById(ViewIds.fundamentalItem_tv14);
            holder.column15 = (FontFitTextView) view
                    .findViewById(ViewIds.fundamentalItem_tv15);
            holder.itemLayout = (FrameLayout) view
                    .findViewById(ViewIds.linearlauout_item);
            view.setTag(holder);
        } else {
            // A recycled row brings back the holder stored in its tag; resetItemViews below clears
            // whatever the row's previous binding left behind.
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Guards the get call; if position is not below the list size, rankingItem keeps the
        // record set by the previous getView call.
        if (position < activity.rankingData.size()) {
            activity.rankingItem = (com.quadetec.android.quadetec.data.parser.QuoteRecord) activity.rankingData.get(position);
        }

        // Reset must come before the type-specific filling, because each branch changes only some
        // texts and colors and relies on every other column already being "----" in the default
        // color.
        resetItemViews();

        // A null item leaves the whole row as the placeholders set by resetItemViews.
        if (activity.rankingItem != null) {
            // The snapshot feeds the price and volume formatters below, and its name fills
            // column1.
            activity.fundamentalData = activity.rankingItem.getSnapshot();

            if (activity.fundamentalData != null) {
                holder.column1.setText(activity.fundamentalData.getName()
                        .toString());
            }
            // rankingType picks both the metrics and the formatting; any type without a case here,
            // for example 6, shows only the stock name, with every other column left at "----".
            switch (FundamentalRankingActivity.rankingType) {
            // Type 4 fills fourteen value columns, column2 through column15. Column14 holds the
            // text metric9, and the rest are dates, prices, a volume or percentages.
            case 4:
                holder.column2.setText(Formatter.formatDateByStyle(
                        activity.rankingItem.getTradeCount(),
                        DateFormat.ROC_Y_M_D2));

                holder.column3.setText(Formatter.formatPriceForStock(
                        activity.fundamentalData,
                        activity.rankingItem.getMetric1()));

                holder.column4.setText(Formatter.formatPriceForStock(
                        activity.fundamentalData,
                        activity.rankingItem.getMetric2()));

                holder.column5.setText(Formatter.formatPriceForStock(
                        activity.fundamentalData,
                        activity.rankingItem.getMetric3()));

                holder.column6.setText(Formatter.formatDateByStyle(
                        activity.rankingItem.getMetric4(),
                        DateFormat.ROC_Y_M_D2));

                holder.column7.setText(Formatter.formatPriceForStock(
                        activity.fundamentalData,
                        activity.rankingItem.getMetric5()));

                holder.column8.setText(Formatter.formatVolume(
                        activity.fundamentalData,
                        activity.rankingItem.getMetric6()));

                holder.column9.setText(Formatter.formatDateByStyle(
                        activity.rankingItem.getMetric7(),
                        DateFormat.ROC_Y_M_D2));

                holder.column10.setText(Formatter.formatPercent(
                        activity.rankingItem.getMetric8(), true, false));

                // A null metric9 leaves the "----" from the reset, and an empty one is set to
                // "----" explicitly, so both look the same.
                if (activity.rankingItem.getMetric9() != null) {
                    if (!activity.rankingItem.getMetric9().equals("")) {
                        holder.column14
                                .setText(activity.rankingItem.getMetric9());
                    } else {
                        holder.column14.setText("----");
                    }
                }

                holder.column11.setText(Formatter.formatDateByStyle(
                        activity.rankingItem.getMetric10(),
                        DateFormat.ROC_Y_M_D2));

                holder.column12.setText(Formatter.formatDateByStyle(
                        activity.rankingItem.getMetric11(),
                        DateFormat.ROC_Y_M_D2));

                holder.column13.setText(Formatter.formatDateByStyle(
                        activity.rankingItem.getMetric12(),
                        DateFormat.ROC_Y_M_D2));

                // Positive values go through formatPercent; zero or negative values use one
                // decimal plus a percent sign, so -2.36 shows as "-2.4%" and 0 as "0.0%".
                if (activity.rankingItem.getMetric13() > 0) {
                    holder.column15.setText(Formatter.formatPercent(
                            activity.rankingItem.getMetric13(), true, false));
                } else {
                    holder.column15.setText(String.format("%.1f",
                            activity.rankingItem.getMetric13()) + "%");
                }

                // Empty values are shown in black instead of the default blue
                if (activity.rankingItem.getTradeCount() == 0) {
                    holder.column2.setTextColor(Color.BLACK);
                }
                if (activity.rankingItem.getMetric1() == 0) {
                    holder.column3.setTextColor(Color.BLACK);
                }
                if (activity.rankingItem.getMetric2() == 0) {
                    holder.column4.setTextColor(Color.BLACK);
                }
                if (activity.rankingItem.getMetric3() == 0) {
                    holder.column5.setTextColor(Color.BLACK);
                }
                if (activity.rankingItem.getMetric4() == 0) {
                    holder.column6.setTextColor(Color.BLACK);
                }
                if (activity.rankingItem.getMetric5() == 0) {
                    holder.column7.setTextColor(Color.BLACK);
                }

                // Column8, column10 and column15 get no zero check, so they stay in the default
                // color even when their value is zero.
                if (activity.rankingItem.getMetric7() == 0) {
                    holder.column9.setTextColor(Color.BLACK);
                }
                // Column14 turns black for both a null and an empty metric9, matching the "----"
                // shown in those cases.
                if (activity.rankingItem.getMetric9() == null
                        || activity.rankingItem.getMetric9().equals("")) {
                    holder.column14.setTextColor(Color.BLACK);
                }
                if (activity.rankingItem.getMetric10() == 0) {
                    holder.column11.setTextColor(Color.BLACK);
                }
                if (activity.rankingItem.getMetric11() == 0) {
                    holder.column12.setTextColor(Color.BLACK);
                }
                if (activity.rankingItem.getMetric12() == 0) {
                    holder.column13.setTextColor(Color.BLACK);
                }
                break;
            // Type 5 shows four prices, turning each black when it is zero, and a signed
            // percentage in column6.
            case 5:
                holder.column2.setText(Formatter.formatPriceForStock(
                        activity.fundamentalData,
                        activity.rankingItem.getMetric14()));

                holder.column3.setText(Formatter.formatPriceForStock(
                        activity.fundamentalData,
                        activity.rankingItem.getMetric15()));

                holder.column4.setText(Formatter.formatPriceForStock(
                        activity.fundamentalData,
                        activity.rankingItem.getMetric16()));

                holder.column5.setText(Formatter.formatPriceForStock(
                        activity.fundamentalData,
                        activity.rankingItem.getMetric17()));

                if (activity.rankingItem.getMetric14() == 0) {
                    holder.column2.setTextColor(Color.BLACK);
                }
                if (activity.rankingItem.getMetric15() == 0) {
                    holder.column3.setTextColor(Color.BLACK);
                }
                if (activity.rankingItem.getMetric16() == 0) {
                    holder.column4.setTextColor(Color.BLACK);
                }
                if (activity.rankingItem.getMetric17() == 0) {
                    holder.column5.setTextColor(Color.BLACK);
                }

                holder.column6.setText(Formatter.formatPercent(
                        activity.rankingItem.getMetric18(), false, true));
                // Positive values take the up color and negative values the down color; zero keeps
                // the default color from the reset.
                if (activity.rankingItem.getMetric18() > 0) {
                    holder.column6.setTextColor(ColorPalette.upColor);
                } else if (activity.rankingItem.getMetric18() < 0) {
                    holder.column6.setTextColor(ColorPalette.downColor);
                }
                break;
            case 15:
                // Concatenating with an empty string gives the metric's plain string form, with no
                // formatter applied.
                holder.column2.setText(activity.rankingItem.getMetric19() + "");
                holder.column3
                        .setText(Formatter.formatVolumeForStock(
                                activity.fundamentalData,
                                activity.rankingItem.getMetric20(), true));
                // The volume change is colored by sign in the same way; zero keeps the default
                // color.
                if (activity.rankingItem.getMetric20() > 0) {
                    holder.column3.setTextColor(ColorPalette.upColor);
                } else if (activity.rankingItem.getMetric20() < 0) {
                    holder.column3.setTextColor(ColorPalette.downColor);
                }

                // setValueText formats the value as a percentage and colors it by sign; see that
                // method for what zero and NaN produce.
                setValueText(holder.column4,
                        activity.rankingItem.getMetric21(), true);
                setValueText(holder.column5,
                        activity.rankingItem.getMetric22(), true);

                holder.column6
                        .setText(Formatter.formatVolumeForStock(
                                activity.fundamentalData,
                                activity.rankingItem.getMetric23(), true));
                if (activity.rankingItem.getMetric23() > 0) {
                    holder.column6.setTextColor(ColorPalette.upColor);
                } else if (activity.rankingItem.getMetric23() < 0) {
                    holder.column6.setTextColor(ColorPalette.downColor);
                }
                setValueText(holder.column7,
                        activity.rankingItem.getMetric24(), true);
                break;
            case 16:
                // Type 16 shows one price, five signed percentages and, in column6, a plain
                // two-decimal value that keeps the default color.
                holder.column2.setText(Formatter.formatPriceForStock(
                        activity.fundamentalData,
                        activity.rankingItem.getMetric25()));
                setValueText(holder.column3,
                        activity.rankingItem.getMetric26(), true);
                setValueText(holder.column4,
                        activity.rankingItem.getMetric27(), true);
                setValueText(holder.column5,
                        activity.rankingItem.getMetric28(), true);
                holder.column6.setText(String.format("%.2f",
                        activity.rankingItem.getMetric29()));
                setValueText(holder.column7,
                        activity.rankingItem.getMetric30(), true);
                setValueText(holder.column8,
                        activity.rankingItem.getMetric31(), true);
                break;
            // Type 17 shows five signed percentages and a truncated, explicitly signed value in
            // column7.
            case 17:
                setValueText(holder.column2,
                        activity.rankingItem.getMetric32(), true);

                setValueText(holder.column3,
                        activity.rankingItem.getMetric33(), true);

                setValueText(holder.column4,
                        activity.rankingItem.getMetric34(), true);

                setValueText(holder.column5,
                        activity.rankingItem.getMetric35(), true);

                setValueText(holder.column6,
                        activity.rankingItem.getMetric36(), true);

                // Truncate (not round) to two decimals and show the sign explicitly
                if (activity.rankingItem.getMetric37() > 0) {
                    // Example: 1.239 gives floor(123.9) = 123, then 1.23 and "+1.23"; a small
                    // positive such as 0.004 shows as "+0.00".
                    holder.column7.setText("+" + String.format("%.2f", (Math.floor(activity.rankingItem.getMetric37() * 100) / 100)));
                    holder.column7.setTextColor(ColorPalette.upColor);
                } else if (activity.rankingItem.getMetric37() < 0) {
                    // The magnitude is truncated before the sign is added, so -1.239 becomes
                    // "-1.23" rather than rounding away from zero; a zero value matches neither
                    // branch and column7 stays "----".
                    holder.column7.setText("-" + String.format("%.2f", (Math.floor(Math.abs(activity.rankingItem.getMetric37()) * 100) / 100)));
                    holder.column7.setTextColor(ColorPalette.downColor);
                }
                break;
            // Type 18 shows four signed percentages and an unsigned percentage in column6 that is
            // not colored by sign.
            case 18:
                setValueText(holder.column2,
                        activity.rankingItem.getMetric38(), true);

                setValueText(holder.column3,
                        activity.rankingItem.getMetric39(), true);

                setValueText(holder.column4,
                        activity.rankingItem.getMetric40(), true);

                setValueText(holder.column5,
                        activity.rankingItem.getMetric41(), true);

                holder.column6.setText(Formatter.formatPercent(
                        activity.rankingItem.getMetric42(), false, false));
                break;
            // Type 19 shows two values to two decimals with a fixed unit suffix, then two signed
            // percentages.
            case 19:
                holder.column2.setText(String.format("%.2f",
                        activity.rankingItem.getMetric43()) + "天");

                holder.column3.setText(String.format("%.2f",
                        activity.rankingItem.getMetric44()) + "天");

                setValueText(holder.column4,
                        activity.rankingItem.getMetric45(), true);

                setValueText(holder.column5,
                        activity.rankingItem.getMetric46(), true);
                break;
            // Type 20 shows columns 3 and 4 as plain numbers, because isPercent is false, and
            // column5 as a percentage.
            case 20:
                holder.column2.setText(String.format("%.2f",
                        activity.rankingItem.getMetric47()));
                setValueText(holder.column3, activity.rankingItem.getMetric48(), false);
                setValueText(holder.column4, activity.rankingItem.getMetric49(), false);
                setValueText(holder.column5, activity.rankingItem.getMetric50(), true);
                break;
            }
        }

        // Keep the row's scrollable columns aligned with the header's scroll position
        final ViewGroup layoutItem = (ViewGroup) ((ViewGroup) view)
                .getChildAt(1);
        View item = layoutItem.getChildAt(0);
        final int scroll1 = activity.headerScroll.getScrollX();
        // scrollTo runs only when the row's offset differs from the header's, so rows that are
        // already aligned are left alone.
        if (item.getScrollX() != scroll1) {
            item.scrollTo(activity.headerScroll.getScrollX(), 0);
        }
        return view;
    }

    /**
     * Formats the value through formatPercent, then colors it by sign. A value of exactly zero is
     * then rewritten to one decimal, giving "0.0%" or "0.0" depending on isPercent, and keeps the
     * default color. NaN is none of these, so it keeps formatPercent's text and the default color.
     */
    private void setValueText(final FontFitTextView tv, final float metric,
            final boolean isPercent) {
        tv.setText(Formatter.formatPercent(metric, isPercent, true));
        if (metric > 0)
            tv.setTextColor(ColorPalette.upColor);
        else if (metric < 0)
            tv.setTextColor(ColorPalette.downColor);
        else if (!Float.isNaN(metric)) {
            if (isPercent)
                tv.setText(String.format("%.1f", metric) + "%");
            else
                tv.setText(String.format("%.1f", metric));
        }
    }

    /**
     * Returns the shared holder to a neutral state for the current rankingType: fixed sizes,
     * default colors, per-type visibility and "----" text in every column.
     */
    private void resetItemViews() {
        // The row frame is given the full width and a fixed height taken from a dimension
        // resource, overriding whatever the inflated layout declared.
        holder.itemLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (activity.getResources()
                        .getDimension(
                                DimenResourceIds.q98_listview_item_height))));

        // Each column is a quarter of the activity's screen width, with integer division; a
        // screenWidth of 1081 gives 270-pixel columns, and every column gets the same item height.
        holder.column1.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth / 4,
                (int) activity.getResources().getDimension(
                        DimenResourceIds.q98_listview_item_height)));

        holder.column2.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth / 4,
                (int) activity.getResources().getDimension(
                        DimenResourceIds.q98_listview_item_height)));

        holder.column3.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth / 4,
                (int) activity.getResources().getDimension(
                        DimenResourceIds.q98_listview_item_height)));

        holder.column4.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth / 4,
                (int) activity.getResources().getDimension(
                        DimenResourceIds.q98_listview_item_height)));

        holder.column5.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth / 4,
                (int) activity.getResources().getDimension(
                        DimenResourceIds.q98_listview_item_height)));

        holder.column6.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth / 4,
                (int) activity.getResources().getDimension(
                        DimenResourceIds.q98_listview_item_height)));

        holder.column7.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth / 4,
                (int) activity.getResources().getDimension(
                        DimenResourceIds.q98_listview_item_height)));

        holder.column8.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth / 4,
                (int) activity.getResources().getDimension(
                        DimenResourceIds.q98_listview_item_height)));

        holder.column9.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth / 4,
                (int) activity.getResources().getDimension(
                        DimenResourceIds.q98_listview_item_height)));

        holder.column10.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth / 4,
                (int) activity.getResources().getDimension(
                        DimenResourceIds.q98_listview_item_height)));

        holder.column11.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth / 4,
                (int) activity.getResources().getDimension(
                        DimenResourceIds.q98_listview_item_height)));

        holder.column12.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth / 4,
                (int) activity.getResources().getDimension(
                        DimenResourceIds.q98_listview_item_height)));

        holder.column13.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth / 4,
                (int) activity.getResources().getDimension(
                        DimenResourceIds.q98_listview_item_height)));

        holder.column14.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth / 4,
                (int) activity.getResources().getDimension(
                        DimenResourceIds.q98_listview_item_height)));

        holder.column15.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth / 4,
                (int) activity.getResources().getDimension(
                        DimenResourceIds.q98_listview_item_height)));

        // Column1 uses a stock-name color from resources; the value columns default to blue, and
        // getView overrides this for zero, up or down values.
        holder.column1.setTextColor(activity.getResources().getColor(
                ColorIds.q98_stockname_color));
        holder.column2.setTextColor(Color.BLUE);
        holder.column3.setTextColor(Color.BLUE);
        holder.column4.setTextColor(Color.BLUE);
        holder.column5.setTextColor(Color.BLUE);
        holder.column6.setTextColor(Color.BLUE);
        holder.column7.setTextColor(Color.BLUE);
        holder.column8.setTextColor(Color.BLUE);
        holder.column9.setTextColor(Color.BLUE);
        holder.column10.setTextColor(Color.BLUE);
        holder.column11.setTextColor(Color.BLUE);
        holder.column12.setTextColor(Color.BLUE);
        holder.column13.setTextColor(Color.BLUE);
        holder.column14.setTextColor(Color.BLUE);
        holder.column15.setTextColor(Color.BLUE);

        // Columns 6 to 15 are made visible before the switch because a recycled row may have had
        // them hidden under another type; columns 1 to 5 are never hidden.
        holder.column6.setVisibility(View.VISIBLE);
        holder.column7.setVisibility(View.VISIBLE);
        holder.column8.setVisibility(View.VISIBLE);
        holder.column9.setVisibility(View.VISIBLE);
        holder.column10.setVisibility(View.VISIBLE);
        holder.column11.setVisibility(View.VISIBLE);
        holder.column12.setVisibility(View.VISIBLE);
        holder.column13.setVisibility(View.VISIBLE);
        holder.column14.setVisibility(View.VISIBLE);
        holder.column15.setVisibility(View.VISIBLE);

        // Hide the columns the current ranking type does not use
        switch (FundamentalRankingActivity.rankingType) {
        // Types 5 and 18 keep columns 1 to 6; type 6 keeps 1 to 12; types 15 and 17 keep 1 to 7;
        // type 16 keeps 1 to 8; types 19 and 20 keep 1 to 5; type 4 and any unlisted type keep all
        // fifteen.
        case 5:
        case 18:
            holder.column7.setVisibility(View.GONE);
            holder.column8.setVisibility(View.GONE);
            holder.column9.setVisibility(View.GONE);
            holder.column10.setVisibility(View.GONE);
            holder.column11.setVisibility(View.GONE);
            holder.column12.setVisibility(View.GONE);
            holder.column13.setVisibility(View.GONE);
            holder.column14.setVisibility(View.GONE);
            holder.column15.setVisibility(View.GONE);
            break;
        case 6:
            holder.column13.setVisibility(View.GONE);
            holder.column14.setVisibility(View.GONE);
            holder.column15.setVisibility(View.GONE);
            break;
        case 15:
        case 17:
            holder.column8.setVisibility(View.GONE);
            holder.column9.setVisibility(View.GONE);
            holder.column10.setVisibility(View.GONE);
            holder.column11.setVisibility(View.GONE);
            holder.column12.setVisibility(View.GONE);
            holder.column13.setVisibility(View.GONE);
            holder.column14.setVisibility(View.GONE);
            holder.column15.setVisibility(View.GONE);
            break;
        case 16:
            holder.column9.setVisibility(View.GONE);
            holder.column10.setVisibility(View.GONE);
            holder.column11.setVisibility(View.GONE);
            holder.column12.setVisibility(View.GONE);
            holder.column13.setVisibility(View.GONE);
            holder.column14.setVisibility(View.GONE);
            holder.column15.setVisibility(View.GONE);
            break;
        case 19:
        case 20:
            holder.column6.setVisibility(View.GONE);
            holder.column7.setVisibility(View.GONE);
            holder.column8.setVisibility(View.GONE);
            holder.column9.setVisibility(View.GONE);
            holder.column10.setVisibility(View.GONE);
            holder.column11.setVisibility(View.GONE);
            holder.column12.setVisibility(View.GONE);
            holder.column13.setVisibility(View.GONE);
            holder.column14.setVisibility(View.GONE);
            holder.column15.setVisibility(View.GONE);
            break;
        }

        // Column1 is reset too, so a row whose snapshot is null does not keep the previous stock name.
        holder.column1.setText("----");
        // Every value column starts as "----", and each getView branch overwrites only the columns
        // it fills; this also covers columns a type hides and values a branch skips, such as a
        // zero metric37.
        holder.column2.setText("----");
        holder.column3.setText("----");
        holder.column4.setText("----");
        holder.column5.setText("----");
        holder.column6.setText("----");
        holder.column7.setText("----");
        holder.column8.setText("----");
        holder.column9.setText("----");
        holder.column10.setText("----");
        holder.column11.setText("----");
        holder.column12.setText("----");
        holder.column13.setText("----");
        holder.column14.setText("----");
        holder.column15.setText("----");
    }

    /**
     * Both scroll callbacks are empty, so implementing OnScrollListener adds no behavior in this
     * class.
     */
    @Override
    public void onScroll(AbsListView view, int firstIndex, int visibleCount,
            int totalCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
