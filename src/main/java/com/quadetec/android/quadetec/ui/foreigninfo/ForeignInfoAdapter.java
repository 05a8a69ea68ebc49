/*
 * Feeds the foreign-market quote list. For each row it either inflates and sizes a new row layout
 * or reuses a recycled one, then fills the cells from the activity's data source according to the
 * static currentCategory. Forex and Material show a price and change columns, and Industry adds a
 * fifth change column and four high/low columns. The row count comes from the same source and
 * drops to zero while the activity is uninitialized or a sort is pending, which the tab listeners
 * use to blank the list. Each filled row is also scrolled to the header's horizontal offset.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.foreign.ForeignInfoRecord;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.cipher.StringCipher;

public class ForeignInfoAdapter extends BaseAdapter {

    /**
     * Back-reference through which rows reach the data source, the shared width fields, the list
     * header and the static category flags.
     */
    final ForeignInfoActivity activity;
    /**
     * Built once from the given context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    public ForeignInfoAdapter(ForeignInfoActivity activity, Context context) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Counts rows from the same list that getView indexes, so both must read the same source. It
     * returns 0 while ForeignInfoActivity.initialized or sortPending is true, which keeps the list
     * empty until the flags are cleared and the adapter is notified again.
     */
    public int getCount() {
        return (ForeignInfoActivity.initialized || activity.sortPending) ? 0
                : activity.getDataSource().shouldSkipUi().getSecurities().size();
    }

    /**
     * Items are never handed out; getView reads records straight from the data source by position,
     * so getItem always yields null.
     */
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds or refills one row. A null convertView leads to inflation, holder setup and cell
     * sizing; otherwise the holder kept in the view's tag is reused. The record at index then
     * fills the cells for the current category.
     */
    public View getView(int index, View convertView, ViewGroup parent) {
        final View view;
        ItemViewHolder itemViewHolder;

        // Only newly inflated rows are measured and sized; recycled rows keep the layout params
        // they got when first created.
        if (convertView == null) {
            // Inflated with no parent, so the root's XML layout params are not applied; every
            // cell's params are set in code below instead.
            view = inflater.inflate(LayoutIds.foreign_listitems, null);

            // The holder caches each lookup once: the name maps to textView2, and cell1 to cell11
            // map in order to textView3 to textView13.
            itemViewHolder = new ItemViewHolder(this);
            itemViewHolder.nameText = (TextView) view.findViewById(ViewIds.textView2);
            itemViewHolder.cell1 = (FontFitTextView) view.findViewById(ViewIds.textView3);
            itemViewHolder.cell2 = (FontFitTextView) view.findViewById(ViewIds.textView4);
            itemViewHolder.cell3 = (FontFitTextView) view.findViewById(ViewIds.textView5);
            itemViewHolder.cell4 = (FontFitTextView) view.findViewById(ViewIds.textView6);
            itemViewHolder.cell5 = (FontFitTextView) view.findViewById(ViewIds.textView7);
            itemViewHolder.cell6 = (FontFitTextView) view.findViewById(ViewIds.textView8);
            itemViewHolder.cell7 = (FontFitTextView) view.findViewById(ViewIds.textView9);
            itemViewHolder.cell8 = (FontFitTextView) view.findViewById(ViewIds.textView10);
            itemViewHolder.cell9 = (FontFitTextView) view.findViewById(ViewIds.textView11);
            itemViewHolder.cell10 = (FontFitTextView) view.findViewById(ViewIds.textView12);
            itemViewHolder.cell11 = (FontFitTextView) view.findViewById(ViewIds.textView13);
            itemViewHolder.headScroll = (ListViewHeadScroll) view
                    .findViewById(ViewIds.linearHead);

            // These widths are recomputed on each inflation and written into the activity, so
            // readers of screenWidth, nameWidth or columnWidth see the values from the most recent
            // new row.
            activity.screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            // The name column is four times the q98_text_size dimension in pixels; for example, a
            // 30px text size gives a 120px name column.
            activity.nameWidth = (int) (activity.getResources().getDimension(
                    DimenResourceIds.q98_text_size) * 4f);
            // The space left beside the name is split into three equal columns. With a 1080px
            // screen and a 120px name, each column is (1080 - 120) / 3 = 320px, and integer
            // division drops any remainder.
            activity.columnWidth = (activity.screenWidth - activity.nameWidth) / 3;

            // pendingIndex is set to -1 and then used as every cell's height; -1 equals
            // LayoutParams.MATCH_PARENT, so cells fill the row height. Because the field is on the
            // activity, it holds -1 after any row inflation.
            activity.pendingIndex = -1;
            // The head scroll spans the full width and uses the same -1 height.
            itemViewHolder.headScroll.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, activity.pendingIndex));
            // The name cell gets the fixed nameWidth, so names line up across rows.
            itemViewHolder.nameText
                    .setLayoutParams(new LinearLayout.LayoutParams(activity.nameWidth,
                            activity.pendingIndex));

            // Each of the eleven value cells gets columnWidth, so from the fourth cell on the row
            // is wider than the screen.
            itemViewHolder.cell1.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.columnWidth,
                    activity.pendingIndex));
            itemViewHolder.cell2.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.columnWidth,
                    activity.pendingIndex));
            itemViewHolder.cell3.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.columnWidth,
                    activity.pendingIndex));
            itemViewHolder.cell4.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.columnWidth,
                    activity.pendingIndex));

            itemViewHolder.cell5.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.columnWidth,
                    activity.pendingIndex));
            itemViewHolder.cell6.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.columnWidth,
                    activity.pendingIndex));
            itemViewHolder.cell7.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.columnWidth,
                    activity.pendingIndex));
            itemViewHolder.cell8.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.columnWidth,
                    activity.pendingIndex));

            itemViewHolder.cell9.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.columnWidth,
                    activity.pendingIndex));
            itemViewHolder.cell10.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.columnWidth,
                    activity.pendingIndex));
            itemViewHolder.cell11.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.columnWidth,
                    activity.pendingIndex));

            // Stores the holder in the tag so the recycle branch can get it back without new
            // lookups.
            view.setTag(itemViewHolder);
        } else {
            view = convertView;
            // A recycled view still carries the texts and colors of its previous row; the category
            // branch below overwrites only the cells it uses.
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        // If the list holds no record at index, the view is returned as it is, with no refill and
        // no scroll alignment.
        if (activity.getDataSource().shouldSkipUi().getSecurities().size() > index) {

            // The list is read again from the data source on each call rather than cached in the
            // adapter.
            ForeignInfoRecord fceRec = (ForeignInfoRecord) activity.getDataSource().shouldSkipUi().getSecurities().get(index);

            // Industry rows use getCnName through StringCipher.translate when it is non-null.
            // Otherwise they fall back to the symbol for market US and to the translated name for
            // other markets.
            if (ForeignInfoActivity.currentCategory.name().equals("Industry")) {
                if (fceRec.getCnName() != null) {
                    itemViewHolder.nameText.setText(StringCipher.getInstance().translate(fceRec.getCnName()));
                } else {
                    if (fceRec.getMarket().equals("US")) {
                        itemViewHolder.nameText.setText(fceRec.getSymbol());
                    } else {
                        itemViewHolder.nameText.setText(StringCipher.getInstance().translate(fceRec.getName()));
                    }
                }
            } else  {
                // Other categories also prefer getCnName, but fall back to the raw, untranslated
                // name.
                if (fceRec.getCnName() != null) {
                    itemViewHolder.nameText.setText(StringCipher.getInstance().translate(fceRec.getCnName()));
                } else {
                    itemViewHolder.nameText.setText(fceRec.getName());
                }
            }
            // The name color is set on every fill because recycled views keep their previous
            // colors.
            itemViewHolder.nameText.setTextColor(Color.rgb(140, 77, 33));

            // Each change is the last price minus a base: previous close for change1, and the
            // first to fourth reference prices for change2 to change5. For example, last 105 and
            // previous close 100 give change1 = 5.
            float lastPrice = fceRec.getLastPrice();
            float openPrice = fceRec.getPreviousClose();
            float change1 = lastPrice - openPrice;
            float change2 = lastPrice - fceRec.getFirstReferencePrice();
            float change3 = lastPrice - fceRec.getSecondReferencePrice();
            float change4 = lastPrice - fceRec.getThirdReferencePrice();
            float change5 = lastPrice - fceRec.getFourthReferencePrice();

            // The 52-week and year highs and lows are displayed only by the Industry branch.
            float h52 = fceRec.getHigh52Week();
            float l52 = fceRec.getLow52Week();

            float hD = fceRec.getYearHigh();
            float lD = fceRec.getYearLow();

            // All five strings are built for every category, each change formatted against the
            // same base it was subtracted from. Material displays only the first three strings and
            // Forex the first four.
            String change1Str = Formatter.formatRatioPercent(change1, openPrice, true, true);
            String change2Str = Formatter.formatRatioPercent(change2, fceRec.getFirstReferencePrice(), true, true);
            String change3Str = Formatter.formatRatioPercent(change3, fceRec.getSecondReferencePrice(), true, true);
            String change4Str = Formatter.formatRatioPercent(change4, fceRec.getThirdReferencePrice(), true, true);
            String change5Str = Formatter.formatRatioPercent(change5, fceRec.getFourthReferencePrice(), true, true);

            // Forex layout: cell1 is the price, and cell2 to cell5 show change1 to change4, each
            // colored rise, fall or flat by the sign of its change.
            if (ForeignInfoActivity.currentCategory.name().equals("Forex")) {
                // The price cell's color comes from last price versus previous close, the same
                // sign test as change1.
                if (lastPrice > openPrice) {
                    itemViewHolder.cell1.setTextColor(ColorPalette.riseColor);
                } else if (lastPrice < openPrice) {
                    itemViewHolder.cell1.setTextColor(ColorPalette.fallColor);
                } else {
                    itemViewHolder.cell1.setTextColor(ColorPalette.flatColor);
                }
                // This is an exact float comparison, so only a change of exactly zero counts as
                // flat.
                if (change1 == 0) {
                    itemViewHolder.cell2.setTextColor(ColorPalette.flatColor);
                } else if (change1 > 0) {
                    itemViewHolder.cell2.setTextColor(ColorPalette.riseColor);
                } else {
                    itemViewHolder.cell2.setTextColor(ColorPalette.fallColor);
                }
                if (change2 == 0) {
                    itemViewHolder.cell3.setTextColor(ColorPalette.flatColor);
                } else if (change2 > 0) {
                    itemViewHolder.cell3.setTextColor(ColorPalette.riseColor);
                } else {
                    itemViewHolder.cell3.setTextColor(ColorPalette.fallColor);
                }
                if (change3 == 0) {
                    itemViewHolder.cell4.setTextColor(ColorPalette.flatColor);
                } else if (change3 > 0) {
                    itemViewHolder.cell4.setTextColor(ColorPalette.riseColor);
                } else {
                    itemViewHolder.cell4.setTextColor(ColorPalette.fallColor);
                }
                if (change4 == 0) {
                    itemViewHolder.cell5.setTextColor(ColorPalette.flatColor);
                } else if (change4 > 0) {
                    itemViewHolder.cell5.setTextColor(ColorPalette.riseColor);
                } else {
                    itemViewHolder.cell5.setTextColor(ColorPalette.fallColor);
                }

                // The price text comes from formatPriceByMarket using the record's market.
                itemViewHolder.cell1.setText(Formatter.formatPriceByMarket(lastPrice, fceRec.getMarket()));

                itemViewHolder.cell2.setText(change1Str);
                itemViewHolder.cell3.setText(change2Str);
                itemViewHolder.cell4.setText(change3Str);
                itemViewHolder.cell5.setText(change4Str);
                // Texts are set before this check because it reads them back. Any cell whose text
                // is the ---- placeholder is turned black, overriding its rise or fall color.
                if (itemViewHolder.cell1.getText().toString().equals("----")) {
                    itemViewHolder.cell1.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell2.getText().toString().equals("----")) {
                    itemViewHolder.cell2.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell3.getText().toString().equals("----")) {
                    itemViewHolder.cell3.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell4.getText().toString().equals("----")) {
                    itemViewHolder.cell4.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell5.getText().toString().equals("----")) {
                    itemViewHolder.cell5.setTextColor(Color.BLACK);
                }


            } else if (ForeignInfoActivity.currentCategory.name().equals("Material")) {

                // Material layout shifts by one cell: cell1 shows the symbol, cell2 the price, and
                // cell3 to cell5 show change1 to change3.
                if (lastPrice > openPrice) {
                    itemViewHolder.cell2.setTextColor(ColorPalette.riseColor);
                } else if (lastPrice < openPrice) {
                    itemViewHolder.cell2.setTextColor(ColorPalette.fallColor);
                } else {
                    itemViewHolder.cell2.setTextColor(ColorPalette.flatColor);
                }
                if (change1 == 0) {
                    itemViewHolder.cell3.setTextColor(ColorPalette.flatColor);
                } else if (change1 > 0) {
                    itemViewHolder.cell3.setTextColor(ColorPalette.riseColor);
                } else {
                    itemViewHolder.cell3.setTextColor(ColorPalette.fallColor);
                }
                if (change2 == 0) {
                    itemViewHolder.cell4.setTextColor(ColorPalette.flatColor);
                } else if (change2 > 0) {
                    itemViewHolder.cell4.setTextColor(ColorPalette.riseColor);
                } else {
                    itemViewHolder.cell4.setTextColor(ColorPalette.fallColor);
                }
                if (change3 == 0) {
                    itemViewHolder.cell5.setTextColor(ColorPalette.flatColor);
                } else if (change3 > 0) {
                    itemViewHolder.cell5.setTextColor(ColorPalette.riseColor);
                } else {
                    itemViewHolder.cell5.setTextColor(ColorPalette.fallColor);
                }

                itemViewHolder.cell1.setText(fceRec.getSymbol());
                itemViewHolder.cell2.setText(Formatter.formatPriceByMarket(lastPrice, fceRec.getMarket()));
                itemViewHolder.cell3.setText(change1Str);
                itemViewHolder.cell4.setText(change2Str);
                itemViewHolder.cell5.setText(change3Str);
                // Symbol and price colors are set after the sign-based pass, so cell2 ends in
                // flatColor whatever the price direction.
                itemViewHolder.cell1.setTextColor(Color.rgb(140, 77, 33));
                itemViewHolder.cell2.setTextColor(ColorPalette.flatColor);
                // Same placeholder check as in Forex, applied to the five Material cells.
                if (itemViewHolder.cell1.getText().toString().equals("----")) {
                    itemViewHolder.cell1.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell2.getText().toString().equals("----")) {
                    itemViewHolder.cell2.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell3.getText().toString().equals("----")) {
                    itemViewHolder.cell3.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell4.getText().toString().equals("----")) {
                    itemViewHolder.cell4.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell5.getText().toString().equals("----")) {
                    itemViewHolder.cell5.setTextColor(Color.BLACK);
                }

            } else if (ForeignInfoActivity.currentCategory.name().equals("Industry")) {
                // Industry layout: cell1 is the price, cell2 to cell6 show change1 to change5, and
                // cell7 to cell10 show the 52-week high and low and the year high and low.
                if (lastPrice > openPrice) {
                    itemViewHolder.cell1.setTextColor(ColorPalette.riseColor);
                } else if (lastPrice < openPrice) {
                    itemViewHolder.cell1.setTextColor(ColorPalette.fallColor);
                } else {
                    itemViewHolder.cell1.setTextColor(ColorPalette.flatColor);
                }
                if (change1 == 0) {
                    itemViewHolder.cell2.setTextColor(ColorPalette.flatColor);
                } else if (change1 > 0) {
                    itemViewHolder.cell2.setTextColor(ColorPalette.riseColor);
                } else {
                    itemViewHolder.cell2.setTextColor(ColorPalette.fallColor);
                }
                if (change2 == 0) {
                    itemViewHolder.cell3.setTextColor(ColorPalette.flatColor);
                } else if (change2 > 0) {
                    itemViewHolder.cell3.setTextColor(ColorPalette.riseColor);
                } else {
                    itemViewHolder.cell3.setTextColor(ColorPalette.fallColor);
                }
                if (change3 == 0) {
                    itemViewHolder.cell4.setTextColor(ColorPalette.flatColor);
                } else if (change3 > 0) {
                    itemViewHolder.cell4.setTextColor(ColorPalette.riseColor);
                } else {
                    itemViewHolder.cell4.setTextColor(ColorPalette.fallColor);
                }
                if (change4 == 0) {
                    itemViewHolder.cell5.setTextColor(ColorPalette.flatColor);
                } else if (change4 > 0) {
                    itemViewHolder.cell5.setTextColor(ColorPalette.riseColor);
                } else {
                    itemViewHolder.cell5.setTextColor(ColorPalette.fallColor);
                }
                if (change5 == 0) {
                    itemViewHolder.cell6.setTextColor(ColorPalette.flatColor);
                } else if (change5 > 0) {
                    itemViewHolder.cell6.setTextColor(ColorPalette.riseColor);
                } else {
                    itemViewHolder.cell6.setTextColor(ColorPalette.fallColor);
                }

                // Industry formats the price itself with two decimals in the default locale rather
                // than by market. A zero price counts as missing, so 12.5 shows 12.50 and 0 shows
                // ----.
                if (lastPrice != 0) {
                    itemViewHolder.cell1.setText(String.format("%.2f", lastPrice));
                } else {
                    itemViewHolder.cell1.setText("----");
                }

                itemViewHolder.cell2.setText(change1Str);
                itemViewHolder.cell3.setText(change2Str);
                itemViewHolder.cell4.setText(change3Str);
                itemViewHolder.cell5.setText(change4Str);
                itemViewHolder.cell6.setText(change5Str);

                // Each high/low value follows the same rule: zero means no data and shows ----.
                if (h52 != 0) {
                    itemViewHolder.cell7.setText(String.format("%.2f", h52));
                } else {
                    itemViewHolder.cell7.setText("----");
                }
                if (l52 != 0) {
                    itemViewHolder.cell8.setText(String.format("%.2f", l52));
                } else {
                    itemViewHolder.cell8.setText("----");
                }
                if (hD != 0) {
                    itemViewHolder.cell9.setText(String.format("%.2f", hD));
                } else {
                    itemViewHolder.cell9.setText("----");
                }
                if (lD != 0) {
                    itemViewHolder.cell10.setText(String.format("%.2f", lD));
                } else {
                    itemViewHolder.cell10.setText("----");
                }
                // High/low cells have no direction and are always flatColor; the check below still
                // turns any ---- among them black.
                itemViewHolder.cell7.setTextColor(ColorPalette.flatColor);
                itemViewHolder.cell8.setTextColor(ColorPalette.flatColor);
                itemViewHolder.cell9.setTextColor(ColorPalette.flatColor);
                itemViewHolder.cell10.setTextColor(ColorPalette.flatColor);
                // Ten cells are checked here, matching the ten cells that the Industry branch
                // fills.
                if (itemViewHolder.cell1.getText().toString().equals("----")) {
                    itemViewHolder.cell1.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell2.getText().toString().equals("----")) {
                    itemViewHolder.cell2.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell3.getText().toString().equals("----")) {
                    itemViewHolder.cell3.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell4.getText().toString().equals("----")) {
                    itemViewHolder.cell4.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell5.getText().toString().equals("----")) {
                    itemViewHolder.cell5.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell6.getText().toString().equals("----")) {
                    itemViewHolder.cell6.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell7.getText().toString().equals("----")) {
                    itemViewHolder.cell7.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell8.getText().toString().equals("----")) {
                    itemViewHolder.cell8.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell9.getText().toString().equals("----")) {
                    itemViewHolder.cell9.setTextColor(Color.BLACK);
                }
                if (itemViewHolder.cell10.getText().toString().equals("----")) {
                    itemViewHolder.cell10.setTextColor(Color.BLACK);
                }

            }

            // Keep the row's scrollable cells aligned with the header's horizontal scroll.
            ViewGroup contentLayout = (ViewGroup) ((ViewGroup) view).getChildAt(1);

            // Relies on the row layout order: the row's second child holds the scrolling cells,
            // and that child's first child is the view that scrolls.
            View scrollView = contentLayout.getChildAt(0);
            // Scrolling only on a mismatch leaves aligned rows alone. For example, with the header
            // at 320, a recycled row still at 0 moves to 320.
            int headScrollX = activity.listHead.getScrollX();
            if (scrollView.getScrollX() != headScrollX) {
                scrollView.scrollTo(activity.listHead.getScrollX(), 0);
            }
        }
        // A view is returned even when index was out of range, so the list always receives a row.
        return view;
    }
}
