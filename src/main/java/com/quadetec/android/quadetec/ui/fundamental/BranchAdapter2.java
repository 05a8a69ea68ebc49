/*
 * Builds the rows of a broker-branch trade table, one per record in the trade list held by
 * FundamentalsFacade. getCount gives that list's size only while the list's symbol and ident code
 * match the host screen's current query. getView reads records by the same position, so the list
 * must not change between the two calls. Each row's label comes from BrokerBranchCache and
 * BrokerCache, and its six numeric cells depend on the host's tradeDirection and are coloured by
 * the sign of the record's first value minus its second. Rows are inflated once, then recycled,
 * and their horizontal scroll follows the host's list header.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchRecord;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchTradeList;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class BranchAdapter2 extends BaseAdapter {
    /**
     * The host screen, shared with every row. The adapter reads its currentQuery, currentStock,
     * tradeDirection and branchStockListHead, and writes its itemHeight, branchKey and
     * branchNumber while binding rows. After a layout pass, branchKey and branchNumber therefore
     * hold the values of the last row bound.
     */
    final FundamentalBroker broker;
    private LayoutInflater inflater;
    /**
     * Pixel widths worked out each time a row is inflated; recycled rows keep the sizes they were
     * given at inflation.
     */
    private int screenWidth;
    private int labelWidth;
    private int columnWidth;

    public BranchAdapter2(FundamentalBroker broker, Context context) {
        this.broker = broker;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The size is 0 when the trade list's symbol is null, differs from the query's exchange, or
     * its ident code differs from the query's code. In those cases no rows loaded for some other
     * query are shown.
     */
    public int getCount() {
        if ((BrokerBranchTradeList.getSymbol() != null) && (BrokerBranchTradeList.getSymbol().equals(this.broker.currentQuery.getExchange())) && (BrokerBranchTradeList.getIdentCode().equals(this.broker.currentQuery.getCode()))) {
            // The count is taken from the same record list that getView indexes into, so positions
            // handed to getView stay below this size.
            return FundamentalsFacade.getBrokerBranchTradeList().getRecordList().size();
        }
        return 0;
    }

    /**
     * No row object is handed out and every item id is 0; getView fetches its record straight from
     * FundamentalsFacade by position instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    /**
     * Expects position to be below the size getCount last reported, because the record is read
     * from the shared list with no bounds check.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        BranchViewHolder holder;
        LinearLayout.LayoutParams layoutParams;
        View rowView;
        // On a fresh inflate the holder's views are looked up, sized and configured once. The else
        // branch recovers them from the tag, skipping findViewById and all the layout work.
        if (convertView == null) {
            rowView = this.inflater.inflate(LayoutIds.fa_listitem_branch, null);
            holder = new BranchViewHolder(this);
            holder.labelView = (FontFitTextView) rowView.findViewById(ViewIds.fa_textview01);
            holder.valueView = (FontFitTextView) rowView.findViewById(ViewIds.fa_textview02);
            holder.secondValueView = (FontFitTextView) rowView.findViewById(ViewIds.fa_textview03);
            holder.thirdValueView = (FontFitTextView) rowView.findViewById(ViewIds.fa_textview04);
            holder.fourthValueView = (FontFitTextView) rowView.findViewById(ViewIds.fa_textview05);
            holder.fifthValueView = (FontFitTextView) rowView.findViewById(ViewIds.fa_textview06);
            holder.sixthValueView = (FontFitTextView) rowView.findViewById(ViewIds.fa_textview07);
            holder.headScroll = (ListViewHeadScroll) rowView.findViewById(ViewIds.listHead);
            holder.headScroll.setBackgroundResource(android.R.drawable.list_selector_background);
            this.screenWidth = (this.broker.getResources().getDisplayMetrics().widthPixels);
            // The label column is five text sizes wide; the rest is split into three columns
            this.labelWidth = ((int) (this.broker.getResources().getDimension(DimenResourceIds.q98_text_size) * 5.0F));
            // With a 1080-pixel-wide screen and a 30-pixel text size, labelWidth is 150 and
            // columnWidth is (1080 - 150) / 3 = 310; the integer division drops any remainder. Six
            // columns of 310 plus the label make a row 2010 pixels wide, more than the screen, and
            // the row's horizontal scroll covers the rest.
            this.columnWidth = ((this.screenWidth - this.labelWidth) / 3);
            // Every cell fills the row height.
            this.broker.itemHeight = LinearLayout.LayoutParams.MATCH_PARENT;
            // The scroll container spans the row, the label gets labelWidth, and each of the six
            // value cells gets columnWidth, all at the shared item height.
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.broker.itemHeight);
            holder.headScroll.setLayoutParams(layoutParams);
            layoutParams = new LinearLayout.LayoutParams(this.labelWidth, this.broker.itemHeight);
            holder.labelView.setLayoutParams(layoutParams);
            layoutParams = new LinearLayout.LayoutParams(this.columnWidth, this.broker.itemHeight);
            holder.valueView.setLayoutParams(layoutParams);
            layoutParams = new LinearLayout.LayoutParams(this.columnWidth, this.broker.itemHeight);
            holder.secondValueView.setLayoutParams(layoutParams);
            layoutParams = new LinearLayout.LayoutParams(this.columnWidth, this.broker.itemHeight);
            holder.thirdValueView.setLayoutParams(layoutParams);
            layoutParams = new LinearLayout.LayoutParams(this.columnWidth, this.broker.itemHeight);
            holder.fourthValueView.setLayoutParams(layoutParams);
            layoutParams = new LinearLayout.LayoutParams(this.columnWidth, this.broker.itemHeight);
            holder.fifthValueView.setLayoutParams(layoutParams);
            layoutParams = new LinearLayout.LayoutParams(this.columnWidth, this.broker.itemHeight);
            holder.sixthValueView.setLayoutParams(layoutParams);
            // These label settings are applied only at inflation, so a recycled row keeps them
            // without setting them again.
            holder.labelView.setMinTextSize(16.0F);
            holder.labelView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            // Storing the holder as the tag is what lets the else branch get every cell view back
            // from a recycled row.
            rowView.setTag(holder);
        } else {
            holder = (BranchViewHolder) convertView.getTag();
            rowView = convertView;
        }

        // The record's broker name serves as the branch code key for every cache lookup below, and
        // it is also published to the host.
        BrokerBranchRecord brokerBranchRecord = (BrokerBranchRecord) FundamentalsFacade.getBrokerBranchTradeList().getRecordList().get(position);
        this.broker.branchKey = brokerBranchRecord.getBrokerName();
        // Recording the position and tagging the label with the holder lets code that receives
        // only the label view reach this row's holder and position.
        holder.position = position;
        holder.labelView.setTag(holder);
        int i;
        // An unknown branch code blanks all seven cells and removes the label's listeners, because
        // a recycled view may still carry text and handlers from the row it showed before. Text
        // colours and scroll offset are left as they were.
        if (BrokerBranchCache.getByCode(this.broker.branchKey) == null) {
            holder.labelView.setText("");
            holder.valueView.setText("");
            holder.secondValueView.setText("");
            holder.thirdValueView.setText("");
            holder.fourthValueView.setText("");
            holder.fifthValueView.setText("");
            holder.sixthValueView.setText("");
            holder.labelView.setOnTouchListener(null);
            holder.labelView.setOnClickListener(null);
            holder.labelView.setOnLongClickListener(null);
        } else {
            // The branch's rank is used as the broker number for every BrokerCache lookup in this
            // branch.
            this.broker.branchNumber = BrokerBranchCache.getByCode(this.broker.branchKey).getRank();
            // If the branch key is just the rank written as text, for example key "1234" with rank
            // 1234, or the broker's name equals the branch's name, the broker name alone is shown.
            // Otherwise the branch name is appended straight after the broker name with no
            // separator.
            if ((this.broker.branchKey.equals(new StringBuilder(String.valueOf(this.broker.branchNumber)).toString())) ||
                    (BrokerCache.getBroker(this.broker.branchNumber).getBrokerName().equals(BrokerBranchCache.getByCode(this.broker.branchKey).getName()))) {
                holder.labelView.setText(BrokerCache.getBroker(this.broker.branchNumber).getBrokerName());
            } else {
                holder.labelView.setText(BrokerCache.getBroker(this.broker.branchNumber).getBrokerName() +
                        BrokerBranchCache.getByCode(this.broker.branchKey).getName());
            }
            // New listeners are attached on every bind. They replace whatever the recycled label
            // held, including the nulls set for unknown branches.
            holder.labelView.setOnTouchListener(new BranchTouchListener(this));
            holder.labelView.setOnClickListener(new FundamentalItemClickListener(this));
            holder.labelView.setOnLongClickListener(new FundamentalItemLongClickListener(this));
            // Both record values are scaled to thousands and truncated toward zero: a first value
            // of 12,345,678 gives i = 12345, and 999 gives 0. i and j drive all four cases below.
            i = (int) (brokerBranchRecord.getFirst() / 1000.0D);
            int j = (int) (brokerBranchRecord.getSecond() / 1000.0D);
            // In every case all six cells take one colour from the sign of i - j: rise above zero,
            // fall below zero, flat at zero. The second and third cells show i and j, and the
            // fifth and sixth show the record's third and fourth values as prices. The cases
            // differ only in the first and fourth cells.
            switch (this.broker.tradeDirection) {
                case BUY:
                    if (i - j > 0) {
                        holder.valueView.setTextColor(ColorPalette.riseColor);
                        holder.secondValueView.setTextColor(ColorPalette.riseColor);
                        holder.thirdValueView.setTextColor(ColorPalette.riseColor);
                        holder.fourthValueView.setTextColor(ColorPalette.riseColor);
                        holder.fifthValueView.setTextColor(ColorPalette.riseColor);
                        holder.sixthValueView.setTextColor(ColorPalette.riseColor);
                    } else if (i - j < 0) {
                        holder.valueView.setTextColor(ColorPalette.fallColor);
                        holder.secondValueView.setTextColor(ColorPalette.fallColor);
                        holder.thirdValueView.setTextColor(ColorPalette.fallColor);
                        holder.fourthValueView.setTextColor(ColorPalette.fallColor);
                        holder.fifthValueView.setTextColor(ColorPalette.fallColor);
                        holder.sixthValueView.setTextColor(ColorPalette.fallColor);
                    } else if (i - j == 0) {
                        holder.valueView.setTextColor(ColorPalette.flatColor);
                        holder.secondValueView.setTextColor(ColorPalette.flatColor);
                        holder.thirdValueView.setTextColor(ColorPalette.flatColor);
                        holder.fourthValueView.setTextColor(ColorPalette.flatColor);
                        holder.fifthValueView.setTextColor(ColorPalette.flatColor);
                        holder.sixthValueView.setTextColor(ColorPalette.flatColor);
                    }
                    // The first cell shows the signed net i - j through the stock-aware volume
                    // formatter, so a negative net keeps its sign.
                    holder.valueView.setText(Formatter.formatVolumeForStock(
                            this.broker.currentStock, i - j, true));
                    holder.secondValueView.setText(Formatter.formatVolume(
                            this.broker.currentStock, i));
                    holder.thirdValueView.setText(Formatter.formatVolume(
                            this.broker.currentStock, j));
                    // The share of turnover uses the turnover scaled to thousands. With i = 500, j
                    // = 200 and a turnover of 6,000,000, that is 300 / 6000 * 100 = 5.0. The
                    // division is done in double, so a zero turnover yields Infinity, or NaN when
                    // i equals j, and that value is passed to formatPercent as is.
                    holder.fourthValueView.setText(Formatter.formatPercent(
                            (float) (Math.abs(i - j) /
                                    (BrokerBranchTradeList.getTurnover() / 1000.0D) * 100.0D), true, false));
                    holder.fifthValueView.setText(Formatter.formatPriceForStock(
                            this.broker.currentStock, (float) brokerBranchRecord.getThird()));
                    holder.sixthValueView.setText(Formatter.formatPriceForStock(
                            this.broker.currentStock, (float) brokerBranchRecord.getFourth()));
                    break;
                case SELL:
                    if (i - j > 0) {
                        holder.valueView.setTextColor(ColorPalette.riseColor);
                        holder.secondValueView.setTextColor(ColorPalette.riseColor);
                        holder.thirdValueView.setTextColor(ColorPalette.riseColor);
                        holder.fourthValueView.setTextColor(ColorPalette.riseColor);
                        holder.fifthValueView.setTextColor(ColorPalette.riseColor);
                        holder.sixthValueView.setTextColor(ColorPalette.riseColor);
                    } else if (i - j < 0) {
                        holder.valueView.setTextColor(ColorPalette.fallColor);
                        holder.secondValueView.setTextColor(ColorPalette.fallColor);
                        holder.thirdValueView.setTextColor(ColorPalette.fallColor);
                        holder.fourthValueView.setTextColor(ColorPalette.fallColor);
                        holder.fifthValueView.setTextColor(ColorPalette.fallColor);
                        holder.sixthValueView.setTextColor(ColorPalette.fallColor);
                    } else if (i - j == 0) {
                        holder.valueView.setTextColor(ColorPalette.flatColor);
                        holder.secondValueView.setTextColor(ColorPalette.flatColor);
                        holder.thirdValueView.setTextColor(ColorPalette.flatColor);
                        holder.fourthValueView.setTextColor(ColorPalette.flatColor);
                        holder.fifthValueView.setTextColor(ColorPalette.flatColor);
                        holder.sixthValueView.setTextColor(ColorPalette.flatColor);
                    }
                    holder.valueView.setText(Formatter.formatVolumeForStock(
                            this.broker.currentStock, i - j, true));
                    holder.secondValueView.setText(Formatter.formatVolume(
                            this.broker.currentStock, i));
                    holder.thirdValueView.setText(Formatter.formatVolume(
                            this.broker.currentStock, j));
                    // |j - i| equals |i - j|, so this case shows the same figures as BUY.
                    holder.fourthValueView.setText(Formatter.formatPercent((float) (
                            Math.abs(j - i) / (BrokerBranchTradeList.getTurnover() / 1000.0D) * 100.0D), true, false));
                    holder.fifthValueView.setText(Formatter.formatPriceForStock(
                            this.broker.currentStock, (float) brokerBranchRecord.getThird()));
                    holder.sixthValueView.setText(Formatter.formatPriceForStock(
                            this.broker.currentStock, (float) brokerBranchRecord.getFourth()));
                    break;
                case TOTALBUYSELL:
                    if (i - j > 0) {
                        holder.valueView.setTextColor(ColorPalette.riseColor);
                        holder.secondValueView.setTextColor(ColorPalette.riseColor);
                        holder.thirdValueView.setTextColor(ColorPalette.riseColor);
                        holder.fourthValueView.setTextColor(ColorPalette.riseColor);
                        holder.fifthValueView.setTextColor(ColorPalette.riseColor);
                        holder.sixthValueView.setTextColor(ColorPalette.riseColor);
                    } else if (i - j < 0) {
                        holder.valueView.setTextColor(ColorPalette.fallColor);
                        holder.secondValueView.setTextColor(ColorPalette.fallColor);
                        holder.thirdValueView.setTextColor(ColorPalette.fallColor);
                        holder.fourthValueView.setTextColor(ColorPalette.fallColor);
                        holder.fifthValueView.setTextColor(ColorPalette.fallColor);
                        holder.sixthValueView.setTextColor(ColorPalette.fallColor);
                    } else if (i - j == 0) {
                        holder.valueView.setTextColor(ColorPalette.flatColor);
                        holder.secondValueView.setTextColor(ColorPalette.flatColor);
                        holder.thirdValueView.setTextColor(ColorPalette.flatColor);
                        holder.fourthValueView.setTextColor(ColorPalette.flatColor);
                        holder.fifthValueView.setTextColor(ColorPalette.flatColor);
                        holder.sixthValueView.setTextColor(ColorPalette.flatColor);
                    }
                    // Here the first cell is the gross i + j, and the percentage uses it too. With
                    // i = 500, j = 200 and a turnover of 6,000,000, the cell shows 700 and the
                    // share is 700 / 6000 * 100 ≈ 11.67, while the colour still follows the sign
                    // of i - j.
                    holder.valueView.setText(Formatter.formatVolume(
                            this.broker.currentStock, i + j));
                    holder.secondValueView.setText(Formatter.formatVolume(
                            this.broker.currentStock, i));
                    holder.thirdValueView.setText(Formatter.formatVolume(
                            this.broker.currentStock, j));
                    holder.fourthValueView.setText(Formatter.formatPercent(
                            (float) ((i + j) / (BrokerBranchTradeList.getTurnover() / 1000.0D) * 100.0D), true, false));
                    holder.fifthValueView.setText(Formatter.formatPriceForStock(
                            this.broker.currentStock, (float) brokerBranchRecord.getThird()));
                    holder.sixthValueView.setText(Formatter.formatPriceForStock(
                            this.broker.currentStock, (float) brokerBranchRecord.getFourth()));
                    break;
                case DIFFBUYSELL:
                    if (i - j > 0) {
                        holder.valueView.setTextColor(ColorPalette.riseColor);
                        holder.secondValueView.setTextColor(ColorPalette.riseColor);
                        holder.thirdValueView.setTextColor(ColorPalette.riseColor);
                        holder.fourthValueView.setTextColor(ColorPalette.riseColor);
                        holder.fifthValueView.setTextColor(ColorPalette.riseColor);
                        holder.sixthValueView.setTextColor(ColorPalette.riseColor);
                    } else if (i - j < 0) {
                        holder.valueView.setTextColor(ColorPalette.fallColor);
                        holder.secondValueView.setTextColor(ColorPalette.fallColor);
                        holder.thirdValueView.setTextColor(ColorPalette.fallColor);
                        holder.fourthValueView.setTextColor(ColorPalette.fallColor);
                        holder.fifthValueView.setTextColor(ColorPalette.fallColor);
                        holder.sixthValueView.setTextColor(ColorPalette.fallColor);
                    } else if (i - j == 0) {
                        holder.valueView.setTextColor(ColorPalette.flatColor);
                        holder.secondValueView.setTextColor(ColorPalette.flatColor);
                        holder.thirdValueView.setTextColor(ColorPalette.flatColor);
                        holder.fourthValueView.setTextColor(ColorPalette.flatColor);
                        holder.fifthValueView.setTextColor(ColorPalette.flatColor);
                        holder.sixthValueView.setTextColor(ColorPalette.flatColor);
                    }
                    // The first cell shows only the size of i - j and leaves the sign to the
                    // colour set above: i = 200 and j = 500 show 300 in the fall colour.
                    holder.valueView.setText(Formatter.formatVolume(
                            this.broker.currentStock, Math.abs(i - j)));
                    holder.secondValueView.setText(Formatter.formatVolume(
                            this.broker.currentStock, i));
                    holder.thirdValueView.setText(Formatter.formatVolume(
                            this.broker.currentStock, j));
                    holder.fourthValueView.setText(Formatter.formatPercent((float) (
                            Math.abs(i - j) / (BrokerBranchTradeList.getTurnover() / 1000.0D) * 100.0D), true, false));
                    holder.fifthValueView.setText(Formatter.formatPriceForStock(
                            this.broker.currentStock, (float) brokerBranchRecord.getThird()));
                    holder.sixthValueView.setText(Formatter.formatPriceForStock(
                            this.broker.currentStock, (float) brokerBranchRecord.getFourth()));
                    break;
                default:
                    break;
            }
            // After the switch, any cell whose text equals the literal "----" is turned black,
            // overriding the rise, fall or flat colour chosen above.
            if (holder.valueView.getText().equals("----")) {
                holder.valueView.setTextColor(Color.BLACK);
            }
            if (holder.secondValueView.getText().equals("----")) {
                holder.secondValueView.setTextColor(Color.BLACK);
            }
            if (holder.thirdValueView.getText().equals("----")) {
                holder.thirdValueView.setTextColor(Color.BLACK);
            }
            if (holder.fourthValueView.getText().equals("----")) {
                holder.fourthValueView.setTextColor(Color.BLACK);
            }
            if (holder.fifthValueView.getText().equals("----")) {
                holder.fifthValueView.setTextColor(Color.BLACK);
            }
            if (holder.sixthValueView.getText().equals("----")) {
                holder.sixthValueView.setTextColor(Color.BLACK);
            }
            // Keep the row's horizontal scroll in line with the list header
            View view = ((ViewGroup) ((ViewGroup) rowView).getChildAt(1)).getChildAt(0);
            // The row root's second child holds, as its first child, the view that scrolls, so the
            // cast chain above depends on that layout structure. i is reused here for the header's
            // scroll offset, and scrollTo runs only when the two offsets differ. This step runs
            // only for rows with a known branch.
            i = this.broker.branchStockListHead.getScrollX();
            if (view.getScrollX() != i) {
                view.scrollTo(this.broker.branchStockListHead.getScrollX(), 0);
            }
        }
        return rowView;
    }
}
