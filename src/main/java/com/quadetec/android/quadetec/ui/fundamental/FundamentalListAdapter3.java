/*
 * Feeds a ListView with rows for the Loan_Trading and Three_Corps pages, reading all data from the
 * shared FundamentalBroker. Futures rows come from futureDataList, which is newest first. Other
 * loan rows come from brokerRows, which is oldest first, and other corps rows from branchRows,
 * which is newest first. With FundamentalBroker.compactLayout set, each row is one trading day;
 * otherwise six fixed rows each sum one period, and the find*Index searches locate that period's
 * list bounds. getView inflates one of four layouts, caches the holder, fills and colors the
 * cells, then aligns the row's scroll with a header held by the broker. Dates are packed ints,
 * ((year - 1960) << 9) + (month << 5) + day, built by the to*Int helpers for numeric comparison.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.BrokerRecord;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTrade;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.PriceRangeRecord;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Three things choose the layout, the data list and the columns filled for a row: the broker's
 * current page, the static compactLayout flag, and whether the current stock is a
 * ProductType.Future.
 */
class FundamentalListAdapter3 extends BaseAdapter {

    /**
     * Source of all row data and page state; the adapter also writes broker.itemHeight whenever it
     * inflates a row.
     */
    final FundamentalBroker broker;

    private LayoutInflater inflater;
    /**
     * One holder field per layout. Before the binding switch reads it, getView sets the field for
     * the current page and layout, either from a new inflation or from a recycled view's tag. Each
     * field therefore only describes the row being bound at that moment.
     */
    ViewHolder2 loanHolder, loanAccHolder, corpHolder, corpAccHolder;

    /**
     * Scratch values for convertScrollHelper, overwritten on each call.
     */
    private View scrollTarget;
    private int scrollX;
    private int mode;
    /**
     * Pixel sizes recomputed whenever a row is inflated: the display width, the width of the first
     * column (a date or a period label), and the width of each remaining column.
     */
    private int screenWidth;
    private int textWidth;
    private int columnWidth;
    /**
     * Remembers the rowKind string each inflated row was built for. Weak keys let rows that the
     * ListView drops be collected without being removed here.
     */
    private final Map<View, String> rowKinds = new WeakHashMap<View, String>();

    /**
     * Only captures the broker, an inflater for the given context and the mode; no data is read
     * until the ListView asks for rows.
     */
    public FundamentalListAdapter3(final FundamentalBroker broker, final Context context, int mode) {
        this.broker = broker;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    @Override
    public int getCount() {

        // Six is the number of period rows in the non-compact layout, matching cases 0 to 5 of the
        // index switches in getView.
        int result = 6;

        switch (broker.currentPage) {

        // The compact layout shows one row per list entry. The other layout shows six summary
        // rows, or none when the relevant list is empty, so the summary searches never read from
        // an empty list.
        case Loan_Trading:
            if (FundamentalBroker.compactLayout)
                result = broker.currentStock.getType() == ProductType.Future ? broker.futureDataList.size() : broker.brokerRows.size();
            else if (broker.currentStock.getType() == ProductType.Future)
                result = broker.futureDataList.size() == 0 ? 0 : result;
            else
                result = broker.brokerRows.size() == 0 ? 0 : result;
            break;

        // Same rule as the loan page, with branchRows as the non-futures list.
        case Three_Corps:
            if (FundamentalBroker.compactLayout)
                result = broker.currentStock.getType() == ProductType.Future ? broker.futureDataList.size() : broker.branchRows.size();
            else if (broker.currentStock.getType() == ProductType.Future)
                result = broker.futureDataList.size() == 0 ? 0 : result;
            else
                result = broker.branchRows.size() == 0 ? 0 : result;
            break;

        // Any other page reports no rows, so the ListView asks getView for none.
        default:
            result = 0;
            break;
        }

        return result;
    }

    @Override
    public Object getItem(int index) {
        // Items are just their positions; getView reads the data for a position straight from the
        // broker's lists.
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    // The page and layout mode a row is built for.
    private String rowKind() {
        // Gives a string such as Loan_Trading:true when the page enum keeps its default toString,
        // so a change of either page or flag yields a different key.
        return broker.currentPage + ":" + FundamentalBroker.compactLayout;
    }

    /*
     * The row layout is inflated again whenever the page or the layout mode changed,
     * otherwise the cached holder of the recycled view is reused.
     */
    @Override
    public View getView(final int index, View convertView, final ViewGroup parent) {

        // A recycled row must be inflated again after the page or layout mode changes, because its
        // tag holds a holder for a different layout. rowKinds records what each row was built
        // for.
        String kind = rowKind();
        // A null view, or one built for another page or layout mode, takes the inflation path;
        // otherwise the cached holder is taken back from the tag.
        if (convertView == null || !kind.equals(rowKinds.get(convertView))) {

            if (broker.currentPage == FundamentalTab2.Loan_Trading && FundamentalBroker.compactLayout) {

                // Compact loan row: a date column plus twelve value views. Futures use all twelve
                // as four groups of long, short and net. Other stocks hide extraView6 to
                // extraView9.
                convertView = inflater.inflate(LayoutIds.fa_listitem_2_6, null);
                // The static LoanFragment.activity must already be set here, because its window
                // gives the display width that fixes every column width below.
                Activity activity = LoanFragment.activity;

                // A fresh holder is built for each inflated row and stored in the shared field, so
                // the binding code below writes into this new row.
                loanHolder = new ViewHolder2(broker);
                loanHolder.leftPriceView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview01);
                loanHolder.leftVolumeView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview02);
                loanHolder.rightPriceView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview03);
                loanHolder.rightVolumeView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview04);
                loanHolder.extraView1 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview05);
                loanHolder.extraView2 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview06);
                loanHolder.extraView3 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview07);
                loanHolder.extraView4 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview08);
                loanHolder.extraView5 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview09);
                loanHolder.extraView6 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview10);
                loanHolder.extraView7 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview11);
                loanHolder.extraView8 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview12);
                loanHolder.extraView9 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview13);
                loanHolder.headScroll = (ListViewHeadScroll) convertView.findViewById(ViewIds.listHead);

                // columnWidth splits what the date column leaves over three columns. Three value
                // columns therefore fill one screen width, and the others lie past the edge and
                // come into view through the horizontal scroll that convertScrollHelper keeps in
                // step.
                screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth(); // 手機螢幕寬
                // Example: a 1080 px wide display and a 36 px text size give textWidth 108 and
                // columnWidth (1080 - 108) / 3 = 324.
                textWidth = (int) (broker.getResources().getDimension(DimenResourceIds.q98_text_size) * 3);
                columnWidth = (screenWidth - textWidth) / 3;
                // The row height is stored on the broker, not locally, and every cell below uses
                // it.
                broker.itemHeight = (int) broker.getResources().getDimension(DimenResourceIds.q98_listview_item_height);

                // Every cell gets an explicit LinearLayout size, so column widths stay fixed no
                // matter how long their text is.
                loanHolder.headScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, broker.itemHeight));
                loanHolder.leftPriceView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, broker.itemHeight));
                loanHolder.leftVolumeView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                loanHolder.rightPriceView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                loanHolder.rightVolumeView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                loanHolder.extraView1.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                loanHolder.extraView2.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                loanHolder.extraView3.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                loanHolder.extraView4.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                loanHolder.extraView5.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                loanHolder.extraView6.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                loanHolder.extraView7.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                loanHolder.extraView8.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                loanHolder.extraView9.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));

                // For the two names compared here, rightVolumeView and extraView3 are hidden.
                // These are the ratio cells that the binding code never fills for those names.
                if (broker.currentStock.getName().equals("加權指數") || broker.currentStock.getName().equals("櫃檯指數")) {

                    loanHolder.rightVolumeView.setVisibility(View.GONE);
                    loanHolder.extraView3.setVisibility(View.GONE);

                } else {

                    loanHolder.rightVolumeView.setVisibility(View.VISIBLE);
                    loanHolder.extraView3.setVisibility(View.VISIBLE);
                    loanHolder.extraView4.setVisibility(View.VISIBLE);
                    loanHolder.extraView5.setVisibility(View.VISIBLE);
                }

                // Visibility of extraView4 to extraView9 follows the product type. Futures show
                // all six, for the second record and the totals. Other stocks hide extraView6
                // onward and fill only extraView4 and extraView5.
                if (broker.currentStock.getType() == ProductType.Future) {
                    loanHolder.extraView4.setVisibility(View.VISIBLE);
                    loanHolder.extraView5.setVisibility(View.VISIBLE);
                    loanHolder.extraView6.setVisibility(View.VISIBLE);
                    loanHolder.extraView7.setVisibility(View.VISIBLE);
                    loanHolder.extraView8.setVisibility(View.VISIBLE);
                    loanHolder.extraView9.setVisibility(View.VISIBLE);
                } else {

                    loanHolder.extraView6.setVisibility(View.GONE);
                    loanHolder.extraView7.setVisibility(View.GONE);
                    loanHolder.extraView8.setVisibility(View.GONE);
                    loanHolder.extraView9.setVisibility(View.GONE);
                }

                // The tag is how a recycled view hands its holder back on later calls.
                convertView.setTag(loanHolder);

            } else if (broker.currentPage == FundamentalTab2.Loan_Trading && !FundamentalBroker.compactLayout) {

                // Summary loan row: one period label and five value views. The label and the first
                // two value columns each take a third of the display.
                convertView = inflater.inflate(LayoutIds.fa_listitem_2_6_acc, null);
                Activity activity = LoanFragment.activity;

                loanAccHolder = new ViewHolder2(broker);
                loanAccHolder.leftPriceView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview1);
                loanAccHolder.leftVolumeView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview2);
                loanAccHolder.rightPriceView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview3);
                loanAccHolder.rightVolumeView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview4);
                loanAccHolder.extraView1 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview5);
                // Futures rows have no sixth column, so extraView2 is neither sized nor filled in
                // that case.
                loanAccHolder.extraView2 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview6);

                // The summary layouts use listHead2 as the scroll container id; the compact ones
                // use listHead.
                loanAccHolder.headScroll = (ListViewHeadScroll) convertView.findViewById(ViewIds.listHead2);

                screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth(); // 手機螢幕寬
                // Example: 1080 px gives textWidth 360 and columnWidth (1080 - 360) / 2 = 360, so
                // the label and two value columns exactly fill the display.
                textWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
                columnWidth = (screenWidth - textWidth) / 2;
                // Summary rows are twice the compact row height, and this doubled value replaces
                // broker.itemHeight.
                broker.itemHeight = (int) (broker.getResources().getDimension(DimenResourceIds.q98_listview_item_height) * 2);

                loanAccHolder.headScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, broker.itemHeight));
                loanAccHolder.leftPriceView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, broker.itemHeight));
                loanAccHolder.leftVolumeView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                loanAccHolder.rightPriceView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                loanAccHolder.rightVolumeView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                loanAccHolder.extraView1.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                if (broker.currentStock.getType() != ProductType.Future)
                    loanAccHolder.extraView2.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));

                convertView.setTag(loanAccHolder);

            } else if (broker.currentPage == FundamentalTab2.Three_Corps && FundamentalBroker.compactLayout) {

                // Compact corps row: the same view set and sizing as the compact loan row. Here
                // the activity comes from FundamentalFragment rather than LoanFragment.
                convertView = inflater.inflate(LayoutIds.fa_listitem_2_5, null);
                // The static FundamentalFragment.activity must be set before a corps row is
                // inflated, for the same width reason as on the loan page.
                Activity activity = FundamentalFragment.activity;

                corpHolder = new ViewHolder2(broker);
                corpHolder.leftPriceView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview01);
                corpHolder.leftVolumeView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview02);
                corpHolder.rightPriceView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview03);
                corpHolder.rightVolumeView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview04);
                corpHolder.extraView1 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview05);
                corpHolder.extraView2 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview06);
                corpHolder.extraView3 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview07);
                corpHolder.extraView4 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview08);
                corpHolder.extraView5 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview09);
                corpHolder.extraView6 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview10);
                corpHolder.extraView7 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview11);
                corpHolder.extraView8 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview12);
                corpHolder.extraView9 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview13);
                corpHolder.headScroll = (ListViewHeadScroll) convertView.findViewById(ViewIds.listHead);

                screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth(); // 手機螢幕寬
                textWidth = (int) (broker.getResources().getDimension(DimenResourceIds.q98_text_size) * 3);
                columnWidth = (screenWidth - textWidth) / 3;
                broker.itemHeight = (int) broker.getResources().getDimension(DimenResourceIds.q98_listview_item_height);

                corpHolder.headScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, broker.itemHeight));
                corpHolder.leftPriceView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, broker.itemHeight));
                corpHolder.leftVolumeView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                corpHolder.rightPriceView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                corpHolder.rightVolumeView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                corpHolder.extraView1.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                corpHolder.extraView2.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                corpHolder.extraView3.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                corpHolder.extraView4.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                corpHolder.extraView5.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                corpHolder.extraView6.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                corpHolder.extraView7.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                corpHolder.extraView8.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                corpHolder.extraView9.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));

                // For the two names, the corps layout hides extraView2 and extraView3, which
                // otherwise show the detailItem values in the binding code.
                if (broker.currentStock.getName().equals("加權指數") || broker.currentStock.getName().equals("櫃檯指數")) {

                    corpHolder.extraView2.setVisibility(View.GONE);
                    corpHolder.extraView3.setVisibility(View.GONE);

                } else {

                    corpHolder.extraView2.setVisibility(View.VISIBLE);
                    corpHolder.extraView3.setVisibility(View.VISIBLE);
                    corpHolder.extraView4.setVisibility(View.VISIBLE);
                    corpHolder.extraView5.setVisibility(View.VISIBLE);
                }

                if (broker.currentStock.getType() == ProductType.Future) {
                    corpHolder.extraView4.setVisibility(View.VISIBLE);
                    corpHolder.extraView5.setVisibility(View.VISIBLE);
                    corpHolder.extraView6.setVisibility(View.VISIBLE);
                    corpHolder.extraView7.setVisibility(View.VISIBLE);
                    corpHolder.extraView8.setVisibility(View.VISIBLE);
                    corpHolder.extraView9.setVisibility(View.VISIBLE);
                } else {

                    corpHolder.extraView6.setVisibility(View.GONE);
                    corpHolder.extraView7.setVisibility(View.GONE);
                    corpHolder.extraView8.setVisibility(View.GONE);
                    corpHolder.extraView9.setVisibility(View.GONE);
                }

                convertView.setTag(corpHolder);

            } else {
                // Every remaining combination lands here, in practice the summary corps row. That
                // row has five value views and no extraView2.
                convertView = inflater.inflate(LayoutIds.fa_listitem_2_5_acc, null);
                Activity activity = FundamentalFragment.activity;

                corpAccHolder = new ViewHolder2(broker);
                corpAccHolder.leftPriceView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview1);
                corpAccHolder.leftVolumeView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview2);
                corpAccHolder.rightPriceView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview3);
                corpAccHolder.rightVolumeView = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview4);
                corpAccHolder.extraView1 = (FontFitTextView) convertView.findViewById(ViewIds.fa_textview5);
                corpAccHolder.headScroll = (ListViewHeadScroll) convertView.findViewById(ViewIds.listHead2);

                screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth(); // 手機螢幕寬
                // Same width split as the summary loan row: a third of the display for the label,
                // and the rest halved between the next two columns.
                textWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
                columnWidth = (screenWidth - textWidth) / 2;
                broker.itemHeight = (int) (broker.getResources().getDimension(DimenResourceIds.q98_listview_item_height) * 2);

                corpAccHolder.headScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, broker.itemHeight));
                corpAccHolder.leftPriceView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, broker.itemHeight));
                corpAccHolder.leftVolumeView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                corpAccHolder.rightPriceView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                corpAccHolder.rightVolumeView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));
                corpAccHolder.extraView1.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, broker.itemHeight));

                convertView.setTag(corpAccHolder);
            }
            // Recorded after inflation, so the next time this view is recycled for the same page
            // and mode it skips the inflation above.
            rowKinds.put(convertView, kind);

        } else {

            // Reuse path: the tag holds the holder built for this exact kind, so it is cast back
            // into the field that the binding switch reads.
            if (broker.currentPage == FundamentalTab2.Loan_Trading) {

                Activity activity = LoanFragment.activity;
                if (FundamentalBroker.compactLayout)
                    loanHolder = (ViewHolder2) convertView.getTag();
                else
                    loanAccHolder = (ViewHolder2) convertView.getTag();

            } else if (broker.currentPage == FundamentalTab2.Three_Corps) {

                Activity activity = FundamentalFragment.activity;
                if (FundamentalBroker.compactLayout)
                    corpHolder = (ViewHolder2) convertView.getTag();
                else
                    corpAccHolder = (ViewHolder2) convertView.getTag();
            }
        }

        // Binding: each branch fills the holder chosen above, keyed by the same page and layout
        // flag, so holder and layout always match.
        switch (broker.currentPage) {

        case Loan_Trading:

            if (FundamentalBroker.compactLayout) {

                if (broker.currentStock.getType() == ProductType.Future) {
                    // A BrokerRecordGroup gives up to three records for one date. Any of them can
                    // be null, so each is read once here and null-checked before use.
                    BrokerRecord four = ((BrokerRecordGroup) broker.futureDataList.get(index)).secondRecord;
                    BrokerRecord external = ((BrokerRecordGroup) broker.futureDataList.get(index)).firstRecord;
                    BrokerRecord other = ((BrokerRecordGroup) broker.futureDataList.get(index)).thirdRecord;

                    // count holds the packed date code, shown in the M_D style.
                    loanHolder.leftPriceView.setText(Formatter.formatDateByStyle(((BrokerRecordGroup) broker.futureDataList.get(index)).count, DateFormat.M_D));
                    // The first record fills the first three value columns with long interest,
                    // short interest and their difference. Only the difference goes through
                    // applyChangeColor; the other two use the default color.
                    if (((BrokerRecordGroup) broker.futureDataList.get(index)).firstRecord != null) {

                        loanHolder.leftVolumeView.setText(Formatter.formatVolume(broker.currentStock, external.getLongInterest()));
                        loanHolder.rightPriceView.setText(Formatter.formatVolume(broker.currentStock, external.getShortInterest()));
                        loanHolder.rightVolumeView.setText(Formatter.formatVolume(broker.currentStock, external.getLongInterest() - external.getShortInterest()));

                        loanHolder.leftVolumeView.setTextColor(ColorPalette.defaultColor);
                        loanHolder.rightPriceView.setTextColor(ColorPalette.defaultColor);

                        ColorPalette.applyChangeColor(external.getLongInterest() - external.getShortInterest(), loanHolder.rightVolumeView);

                    } else {

                        // Missing record: placeholders in black, so text and colors left by a
                        // recycled row do not remain.
                        loanHolder.leftVolumeView.setText("----");
                        loanHolder.rightPriceView.setText("----");
                        loanHolder.rightVolumeView.setText("----");

                        loanHolder.leftVolumeView.setTextColor(Color.BLACK);
                        loanHolder.rightPriceView.setTextColor(Color.BLACK);
                        loanHolder.rightVolumeView.setTextColor(Color.BLACK);
                    }

                    // The third record fills extraView1 to extraView3, ahead of the second record.
                    // In the holder's column order the groups are therefore first, third, second,
                    // then totals.
                    if (((BrokerRecordGroup) broker.futureDataList.get(index)).thirdRecord != null) {

                        loanHolder.extraView1.setText(Formatter.formatVolume(broker.currentStock, other.getLongInterest()));
                        loanHolder.extraView2.setText(Formatter.formatVolume(broker.currentStock, other.getShortInterest()));
                        loanHolder.extraView3.setText(Formatter.formatVolume(broker.currentStock, other.getLongInterest() - other.getShortInterest()));

                        loanHolder.extraView1.setTextColor(ColorPalette.defaultColor);
                        loanHolder.extraView2.setTextColor(ColorPalette.defaultColor);

                        ColorPalette.applyChangeColor(other.getLongInterest() - other.getShortInterest(), loanHolder.extraView3);

                    } else {

                        loanHolder.extraView1.setText("----");
                        loanHolder.extraView2.setText("----");
                        loanHolder.extraView3.setText("----");

                        loanHolder.extraView1.setTextColor(Color.BLACK);
                        loanHolder.extraView2.setTextColor(Color.BLACK);
                        loanHolder.extraView3.setTextColor(Color.BLACK);
                    }

                    // The second record goes to extraView4 to extraView6, the group that inflation
                    // makes visible for futures.
                    if (((BrokerRecordGroup) broker.futureDataList.get(index)).secondRecord != null) {

                        loanHolder.extraView4.setText(Formatter.formatVolume(broker.currentStock, four.getLongInterest()));
                        loanHolder.extraView5.setText(Formatter.formatVolume(broker.currentStock, four.getShortInterest()));
                        loanHolder.extraView6.setText(Formatter.formatVolume(broker.currentStock, four.getLongInterest() - four.getShortInterest()));

                        loanHolder.extraView4.setTextColor(ColorPalette.defaultColor);
                        loanHolder.extraView5.setTextColor(ColorPalette.defaultColor);

                        ColorPalette.applyChangeColor(four.getLongInterest() - four.getShortInterest(), loanHolder.extraView6);

                    } else {

                        loanHolder.extraView4.setText("----");
                        loanHolder.extraView5.setText("----");
                        loanHolder.extraView6.setText("----");

                        loanHolder.extraView4.setTextColor(Color.BLACK);
                        loanHolder.extraView5.setTextColor(Color.BLACK);
                        loanHolder.extraView6.setTextColor(Color.BLACK);
                    }

                    // The totals show placeholders only when all three records are missing; if any
                    // record is present, the absent ones count as zero.
                    if (external == null && four == null && other == null) {

                        loanHolder.extraView7.setText("----");
                        loanHolder.extraView8.setText("----");
                        loanHolder.extraView9.setText("----");

                        loanHolder.extraView7.setTextColor(Color.BLACK);
                        loanHolder.extraView8.setTextColor(Color.BLACK);
                        loanHolder.extraView9.setTextColor(Color.BLACK);
                    } else {
                        // Example: first record 100 long and 40 short, third 20 long and 50 short,
                        // second missing. The totals are 120 long, 90 short and 30 net.
                        float externalBuy = 0, externalSell = 0, otherSell = 0, otherBuy = 0, fourBuy = 0, fourSell = 0;

                        if (external != null)
                            externalBuy = external.getLongInterest();

                        if (four != null)
                            fourBuy = four.getLongInterest();

                        if (other != null)
                            otherBuy = other.getLongInterest();

                        if (external != null)
                            externalSell = external.getShortInterest();

                        if (four != null)
                            fourSell = four.getShortInterest();

                        if (other != null)
                            otherSell = other.getShortInterest();

                        loanHolder.extraView7.setText(Formatter.formatVolume(broker.currentStock, (externalBuy + fourBuy + otherBuy)));
                        loanHolder.extraView8.setText(Formatter.formatVolume(broker.currentStock, (externalSell + fourSell + otherSell)));
                        loanHolder.extraView9.setText(Formatter.formatVolume(broker.currentStock, (externalBuy + fourBuy + otherBuy) - (externalSell + fourSell + otherSell)));

                        loanHolder.extraView7.setTextColor(ColorPalette.defaultColor);
                        loanHolder.extraView8.setTextColor(ColorPalette.defaultColor);

                        // The net total takes its color from applyChangeColor, while the long and
                        // short totals keep the default color.
                        ColorPalette.applyChangeColor((externalBuy + fourBuy + otherBuy - (externalSell + fourSell + otherSell)), loanHolder.extraView9);
                    }
                } else {

                    // rows are shown newest first
                    DailyRecord dailyItem = (DailyRecord) broker.brokerRows.get(getCount() - index - 1);

                    // The latest row is at position 0 because the position is mirrored into the
                    // oldest-first brokerRows. For example, with 20 rows, position 0 reads row 19.
                    loanHolder.leftPriceView.setText(Formatter.formatDateByStyle(dailyItem.getCode(), DateFormat.M_D));
                    // For the two names, balances and changes are shown rescaled to two decimals
                    // rather than through Formatter.
                    if (broker.currentStock.getName().equals("加權指數") || broker.currentStock.getName().equals("櫃檯指數")) {

                        // Divides by 100, floors, then divides by 100 again. A margin balance of
                        // 1234567 becomes floor(12345.67) / 100 = 123.45.
                        float foreigns = (float) Math.floor((dailyItem.getMarginBalance()) / 100F) / 100F;
                        float outBalance = dailyItem.getShortBalance();
                        float foreignChange = dailyItem.getShortChange();

                        float outChange = 0;

                        // Changes are cut toward zero rather than floored, so negative values
                        // shrink the same way positive ones do. For example, -5678 becomes
                        // ceil(-56.78) / 100 = -0.56, and 5678 becomes 0.56.
                        if (dailyItem.getMarginChange() > 0)
                            outChange = (float) Math.floor((dailyItem.getMarginChange()) / 100F) / 100F;
                        else
                            outChange = (float) Math.ceil((dailyItem.getMarginChange()) / 100F) / 100F;

                        // The balance cell is colored by the margin change, not by the balance
                        // itself.
                        loanHolder.leftVolumeView.setText(String.format("%.2f", Float.valueOf(foreigns)));

                        ColorPalette.applyChangeColor(outChange, loanHolder.leftVolumeView);

                        // Only a change above zero gets a leading plus; a negative value already
                        // carries its minus from the format, and zero gets no sign.
                        if (dailyItem.getMarginChange() > 0)
                            loanHolder.rightPriceView.setText("+" + String.format("%.2f", Float.valueOf(outChange)));
                        else
                            loanHolder.rightPriceView.setText(String.format("%.2f", Float.valueOf(outChange)));

                        ColorPalette.applyChangeColor(outChange, loanHolder.rightPriceView);

                        // Short balance and short change are shown as whole numbers, with any
                        // fraction dropped by the int cast.
                        loanHolder.extraView1.setText(String.valueOf((int) outBalance));
                        ColorPalette.applyChangeColor(foreignChange, loanHolder.extraView1);

                        if (foreignChange > 0)
                            loanHolder.extraView2.setText("+" + String.valueOf((int) foreignChange));
                        else
                            loanHolder.extraView2.setText(String.valueOf((int) foreignChange));

                        ColorPalette.applyChangeColor(foreignChange, loanHolder.extraView2);
                    } else {

                        // Other stocks: balances and changes go through Formatter with the current
                        // stock, and each cell is colored by the matching change.
                        loanHolder.leftVolumeView.setText(Formatter.formatVolume(broker.currentStock, dailyItem.getMarginBalance()));
                        ColorPalette.applyChangeColor(dailyItem.getMarginChange(), loanHolder.leftVolumeView);
                        loanHolder.rightPriceView.setText(Formatter.formatVolumeForStock(broker.currentStock, dailyItem.getMarginChange(), true));
                        ColorPalette.applyChangeColor(dailyItem.getMarginChange(), loanHolder.rightPriceView);

                        // Ratio cells are filled only when LoanFragment.currentType is Stock.
                        // Otherwise they are cleared, so a recycled row shows nothing there.
                        if (LoanFragment.currentType == ProductType.Stock) {
                            // The stored ratio is multiplied by 100 before formatting, so 0.125 is
                            // passed to formatPercent as 12.5.
                            loanHolder.rightVolumeView.setText(Formatter.formatPercent((dailyItem.getMarginRatio() * 100), true, false));
                            ColorPalette.applyChangeColor(dailyItem.getMarginChange(), loanHolder.rightVolumeView);
                        } else {
                            loanHolder.rightVolumeView.setText("");
                        }

                        loanHolder.extraView1.setText(Formatter.formatVolume(broker.currentStock, dailyItem.getShortBalance()));
                        ColorPalette.applyChangeColor(dailyItem.getShortChange(), loanHolder.extraView1);
                        loanHolder.extraView2.setText(Formatter.formatVolumeForStock(broker.currentStock, dailyItem.getShortChange(), true));
                        ColorPalette.applyChangeColor(dailyItem.getShortChange(), loanHolder.extraView2);

                        if (LoanFragment.currentType == ProductType.Stock) {
                            loanHolder.extraView3.setText(Formatter.formatPercent((dailyItem.getShortRatio() * 100), true, false));
                            ColorPalette.applyChangeColor(dailyItem.getShortChange(), loanHolder.extraView3);
                        } else {
                            loanHolder.extraView3.setText("");
                        }

                        // Offset volume, and the value formatRatioPercent builds from short and
                        // margin balance, always use the default color.
                        loanHolder.extraView4.setText(Formatter.formatVolume(broker.currentStock, dailyItem.getOffsetVolume()));
                        loanHolder.extraView4.setTextColor(ColorPalette.defaultColor);
                        loanHolder.extraView5.setText(Formatter.formatRatioPercent(dailyItem.getShortBalance(), dailyItem.getMarginBalance(), true, false));
                        loanHolder.extraView5.setTextColor(ColorPalette.defaultColor);
                    }
                }
            } else {

                // Summary futures rows: index picks the period, then the entries between that
                // period's end and start positions are summed.
                if (broker.currentStock.getType() == ProductType.Future) {

                    // getCount keeps index within 0 to 5 here, so the switch below sets both
                    // bounds.
                    int startIndex = 0, endIndex = 0;
                    Calendar c = Calendar.getInstance();

                    // Periods by row, measured from the newest entry: 0 its week to date; 1 the
                    // week before; 2 the week before that; 3 its month to date; 4 the previous
                    // month; 5 the range from FundamentalBroker's start/end fields or dayCount.
                    switch (index) {

                        case 0:

                            // findFutureIndex works on the newest-first futures list, so
                            // startIndex is never below endIndex.
                            startIndex = findFutureIndex('S', 0);
                            endIndex = findFutureIndex('E', 0);
                            // Decodes the start entry's packed date into the calendar, subtracting
                            // one from the month before masking to fit Calendar's 0-based months.
                            // Example: code 30831 gives year 60 + 1960 = 2020, month ((963 - 1) &
                            // 0xf) = 2 for March, and day 30831 & 0x1f = 15.
                            c.set((((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count & 0x1f);

                            // The label starts at the Sunday of the start entry's week, not at the
                            // entry's own date, and ends at the newest entry's date.
                            String startTime1 = Formatter.formatDateByStyle(toSundayInt(c.getTime()), DateFormat.M_D);
                            String endTime1 = Formatter.formatDateByStyle(((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count, DateFormat.M_D);

                            // The period caption comes from a string resource, followed by
                            // start~end.
                            loanAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_10) + startTime1 + "~" + endTime1);
                            break;

                        case 1:

                            // For full weeks the label end moves to the Saturday given by
                            // toWeekEndInt, so it spans the whole calendar week even when the last
                            // entry is earlier.
                            startIndex = findFutureIndex('S', 1);
                            endIndex = findFutureIndex('E', 1);
                            c.set((((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count & 0x1f);

                            String startTime2 = Formatter.formatDateByStyle(toSundayInt(c.getTime()), DateFormat.M_D);

                            c.set((((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count & 0x1f);

                            String endTime2 = Formatter.formatDateByStyle(toWeekEndInt(c.getTime(), 0), DateFormat.M_D);

                            loanAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_11) + startTime2 + "~" + endTime2);
                            break;

                        case 2:

                            startIndex = findFutureIndex('S', 2);
                            endIndex = findFutureIndex('E', 2);
                            c.set((((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count & 0x1f);

                            String startTime3 = Formatter.formatDateByStyle(toSundayInt(c.getTime()), DateFormat.M_D);

                            c.set((((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count & 0x1f);

                            String endTime3 = Formatter.formatDateByStyle(toWeekEndInt(c.getTime(), 0), DateFormat.M_D);

                            loanAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_12) + startTime3 + "~" + endTime3);
                            break;

                        case 3:

                            startIndex = findFutureIndex('S', 3);
                            endIndex = findFutureIndex('E', 3);
                            c.set((((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count & 0x1f);

                            // Month periods start their label on the first day of the start
                            // entry's month.
                            String startTime4 = Formatter.formatDateByStyle(toMonthStartInt(c.getTime(), 0), DateFormat.M_D);
                            String endTime4 = Formatter.formatDateByStyle(((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count, DateFormat.M_D);

                            loanAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_13) + startTime4 + "~" + endTime4);
                            break;

                        case 4:

                            startIndex = findFutureIndex('S', 4);
                            endIndex = findFutureIndex('E', 4);
                            c.set((((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count & 0x1f);

                            String startTime5 = Formatter.formatDateByStyle(toMonthStartInt(c.getTime(), 0), DateFormat.M_D);

                            c.set((((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count & 0x1f);

                            // The previous month's label runs to that month's last calendar day.
                            String endTime5 = Formatter.formatDateByStyle(toMonthEndInt(c.getTime(), 0), DateFormat.M_D);

                            loanAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_14) + startTime5 + "~" + endTime5);
                            break;

                        case 5:

                            // The custom range is labeled with the dates of the first and last
                            // entries actually found, not with the requested dates.
                            startIndex = findFutureIndex('S', 5);
                            endIndex = findFutureIndex('E', 5);
                            String theStartTime = Formatter.formatDateByStyle(((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count, DateFormat.M_D);
                            String theEndTime = Formatter.formatDateByStyle(((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count, DateFormat.M_D);

                            loanAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_15) + theStartTime + "~" + theEndTime);
                            break;
                    }

                    // Net long minus short interest for each record slot, summed over the range; a
                    // missing record adds nothing.
                    float selfRecordBuy = 0;
                    float fourthRecordBuy = 0;
                    float thirdRecordBuy = 0;
                    // the list is ordered newest first, so the end index is the smaller one
                    for (int i = endIndex; i <= startIndex; i++) {

                        if (((BrokerRecordGroup) broker.futureDataList.get(i)).firstRecord != null)
                            selfRecordBuy += (((BrokerRecordGroup) broker.futureDataList.get(i)).firstRecord.getLongInterest() - ((BrokerRecordGroup) broker.futureDataList.get(i)).firstRecord.getShortInterest());

                        if (((BrokerRecordGroup) broker.futureDataList.get(i)).secondRecord != null)
                            fourthRecordBuy += (((BrokerRecordGroup) broker.futureDataList.get(i)).secondRecord.getLongInterest() - ((BrokerRecordGroup) broker.futureDataList.get(i)).secondRecord.getShortInterest());

                        if (((BrokerRecordGroup) broker.futureDataList.get(i)).thirdRecord != null)
                            thirdRecordBuy += (((BrokerRecordGroup) broker.futureDataList.get(i)).thirdRecord.getLongInterest() - ((BrokerRecordGroup) broker.futureDataList.get(i)).thirdRecord.getShortInterest());
                    }

                    // all is the combined net of the three slots over the whole period.
                    float all = selfRecordBuy + fourthRecordBuy + thirdRecordBuy;

                    // The summary column order differs from compact: first record, then second,
                    // then third, then the total.
                    loanAccHolder.leftVolumeView.setText(Formatter.formatVolumeForStock(broker.currentStock, selfRecordBuy, true));
                    loanAccHolder.rightPriceView.setText(Formatter.formatVolumeForStock(broker.currentStock, fourthRecordBuy, true));
                    loanAccHolder.rightVolumeView.setText(Formatter.formatVolumeForStock(broker.currentStock, thirdRecordBuy, true));
                    loanAccHolder.extraView1.setText(Formatter.formatVolumeForStock(broker.currentStock, all, true));

                    ColorPalette.applyChangeColor(selfRecordBuy, loanAccHolder.leftVolumeView);
                    ColorPalette.applyChangeColor(fourthRecordBuy, loanAccHolder.rightPriceView);
                    ColorPalette.applyChangeColor(thirdRecordBuy, loanAccHolder.rightVolumeView);
                    ColorPalette.applyChangeColor(all, loanAccHolder.extraView1);

                } else {
                    // Summary loan rows for non-futures use the oldest-first brokerRows, so here
                    // startIndex is the smaller position and the loops run upward from it.
                    int startIndex = 0, endIndex = 0;
                    Calendar c = Calendar.getInstance();
                    switch (index) {

                        case 0:

                            // findDailyIndex works from the last row. For period 0, 'E' gives the
                            // last position, and 'S' gives the first row on or after the Monday of
                            // that row's week.
                            startIndex = findDailyIndex('S', 0);
                            endIndex = findDailyIndex('E', 0);
                            // Same packed-date decoding as in the futures branch, here taken from
                            // getCode().
                            c.set((((DailyRecord) broker.brokerRows.get(startIndex)).getCode() >> 9) + 1960, (((DailyRecord) broker.brokerRows.get(startIndex)).getCode() >> 5) - 1 & 0xf, ((DailyRecord) broker.brokerRows.get(startIndex)).getCode() & 0x1f);

                            String startTime = Formatter.formatDateByStyle(toSundayInt(c.getTime()), DateFormat.M_D);
                            // Periods 0 and 3 run to date, so their label ends at the latest row's
                            // own date.
                            String endTime = Formatter.formatDateByStyle(((DailyRecord) broker.brokerRows.get(endIndex)).getCode(), DateFormat.M_D);
                            loanAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_6_12) + startTime + "~" + endTime);

                            break;

                        case 1:

                            startIndex = findDailyIndex('S', 1);
                            endIndex = findDailyIndex('E', 1);
                            c.set((((DailyRecord) broker.brokerRows.get(startIndex)).getCode() >> 9) + 1960, (((DailyRecord) broker.brokerRows.get(startIndex)).getCode() >> 5) - 1 & 0xf, ((DailyRecord) broker.brokerRows.get(startIndex)).getCode() & 0x1f);

                            String startTime2 = Formatter.formatDateByStyle(toSundayInt(c.getTime()), DateFormat.M_D);

                            c.set((((DailyRecord) broker.brokerRows.get(endIndex)).getCode() >> 9) + 1960, (((DailyRecord) broker.brokerRows.get(endIndex)).getCode() >> 5) - 1 & 0xf, ((DailyRecord) broker.brokerRows.get(endIndex)).getCode() & 0x1f);

                            String endTime2 = Formatter.formatDateByStyle(toWeekEndInt(c.getTime(), 0), DateFormat.M_D);
                            loanAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_6_13) + startTime2 + "~" + endTime2);

                            break;

                        case 2:

                            startIndex = findDailyIndex('S', 2);
                            endIndex = findDailyIndex('E', 2);
                            c.set((((DailyRecord) broker.brokerRows.get(startIndex)).getCode() >> 9) + 1960, (((DailyRecord) broker.brokerRows.get(startIndex)).getCode() >> 5) - 1 & 0xf, ((DailyRecord) broker.brokerRows.get(startIndex)).getCode() & 0x1f);

                            String startTime3 = Formatter.formatDateByStyle(toSundayInt(c.getTime()), DateFormat.M_D);

                            c.set((((DailyRecord) broker.brokerRows.get(endIndex)).getCode() >> 9) + 1960, (((DailyRecord) broker.brokerRows.get(endIndex)).getCode() >> 5) - 1 & 0xf, ((DailyRecord) broker.brokerRows.get(endIndex)).getCode() & 0x1f);

                            String endTime3 = Formatter.formatDateByStyle(toWeekEndInt(c.getTime(), 0), DateFormat.M_D);
                            loanAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_6_14) + startTime3 + "~" + endTime3);

                            break;

                        case 3:

                            startIndex = findDailyIndex('S', 3);
                            endIndex = findDailyIndex('E', 3);
                            c.set((((DailyRecord) broker.brokerRows.get(startIndex)).getCode() >> 9) + 1960, (((DailyRecord) broker.brokerRows.get(startIndex)).getCode() >> 5) - 1 & 0xf, ((DailyRecord) broker.brokerRows.get(startIndex)).getCode() & 0x1f);

                            String startTime4 = Formatter.formatDateByStyle(toMonthStartInt(c.getTime(), 0), DateFormat.M_D);
                            String endTime4 = Formatter.formatDateByStyle(((DailyRecord) broker.brokerRows.get(endIndex)).getCode(), DateFormat.M_D);
                            loanAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_6_15) + startTime4 + "~" + endTime4);

                            break;

                        case 4:

                            startIndex = findDailyIndex('S', 4);
                            endIndex = findDailyIndex('E', 4);
                            c.set((((DailyRecord) broker.brokerRows.get(startIndex)).getCode() >> 9) + 1960, (((DailyRecord) broker.brokerRows.get(startIndex)).getCode() >> 5) - 1 & 0xf, ((DailyRecord) broker.brokerRows.get(startIndex)).getCode() & 0x1f);

                            String startTime5 = Formatter.formatDateByStyle(toMonthStartInt(c.getTime(), 0), DateFormat.M_D);

                            c.set((((DailyRecord) broker.brokerRows.get(endIndex)).getCode() >> 9) + 1960, (((DailyRecord) broker.brokerRows.get(endIndex)).getCode() >> 5) - 1 & 0xf, ((DailyRecord) broker.brokerRows.get(endIndex)).getCode() & 0x1f);

                            String endTime5 = Formatter.formatDateByStyle(toMonthEndInt(c.getTime(), 0), DateFormat.M_D);
                            loanAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_6_16) + startTime5 + "~" + endTime5);

                            break;

                        case 5:

                            // firstRadioChecked selects FundamentalBroker's start and end dates.
                            // Otherwise the range is the last dayCount rows: for example, 100 rows
                            // and dayCount 20 give positions 80 to 99. dayCount must lie between 1
                            // and the row count for both positions to exist.
                            if (FundamentalBroker.firstRadioChecked) {
                                startIndex = findDailyIndex('S', 5);
                                endIndex = findDailyIndex('E', 5);
                            } else {
                                // the last dayCount trading days
                                startIndex = findDailyIndex('E', 0) - FundamentalBroker.dayCount + 1;
                                endIndex = findDailyIndex('E', 0);
                            }
                            String theStartTime = Formatter.formatDateByStyle(((DailyRecord) broker.brokerRows.get(startIndex)).getCode(), DateFormat.M_D);
                            String theEndTime = Formatter.formatDateByStyle(((DailyRecord) broker.brokerRows.get(endIndex)).getCode(), DateFormat.M_D);

                            loanAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_6_17) + theStartTime + "~" + theEndTime);

                            break;
                    }

                    float offsetColor;
                    float shortColor;
                    float marginColor;

                    // Other stocks: the raw margin changes, short changes and offset volumes are
                    // summed over the range.
                    if (!broker.currentStock.getName().equals("加權指數") && !broker.currentStock.getName().equals("櫃檯指數")) {

                        float marginChangeSum = 0;
                        float shortChangeSum = 0;
                        float offsetSum = 0;

                        // Inclusive at both ends, so a one-row range sums just that row.
                        for (int i = startIndex; i <= endIndex; i++) {
                            marginChangeSum += ((DailyRecord) broker.brokerRows.get(i)).getMarginChange();
                            shortChangeSum += ((DailyRecord) broker.brokerRows.get(i)).getShortChange();
                            offsetSum += ((DailyRecord) broker.brokerRows.get(i)).getOffsetVolume();
                        }

                        loanAccHolder.leftVolumeView.setText(Formatter.formatVolumeForStock(broker.currentStock, marginChangeSum, true));
                        // The percentage base is the margin balance before the range began: the
                        // start row's balance minus its own change. Example: a balance of 10000
                        // after a change of 500 gives a base of 9500, which formatRatioPercent
                        // receives together with the period's summed change.
                        loanAccHolder.rightPriceView.setText(Formatter.formatRatioPercent(marginChangeSum, ((DailyRecord) broker.brokerRows.get(startIndex)).getMarginBalance() - ((DailyRecord) broker.brokerRows.get(startIndex)).getMarginChange(), true, true));
                        loanAccHolder.rightVolumeView.setText(Formatter.formatVolumeForStock(broker.currentStock, shortChangeSum, true));
                        // The short side uses the same base rule, with short balance and short
                        // change.
                        loanAccHolder.extraView1.setText(Formatter.formatRatioPercent(shortChangeSum, ((DailyRecord) broker.brokerRows.get(startIndex)).getShortBalance() - ((DailyRecord) broker.brokerRows.get(startIndex)).getShortChange(), true, true));
                        // The offset cell shows the summed offset volume for the range, with no
                        // ratio.
                        loanAccHolder.extraView2.setText(Formatter.formatVolumeForStock(broker.currentStock, offsetSum, true));

                        offsetColor = offsetSum;
                        shortColor = shortChangeSum;
                        marginColor = marginChangeSum;
                    } else {

                        // For the two names, each day's change is scaled by 1/10000 and cut toward
                        // zero at two decimals before summing, so the total is built from the same
                        // values the compact rows show per day.
                        float marginChangeSum = 0;
                        float shortChangeSum = 0;

                        for (int i = startIndex; i <= endIndex; i++) {

                            // Example: daily margin changes of 5678 and -1234 add 0.56 and -0.12,
                            // giving 0.44.
                            if (((DailyRecord) broker.brokerRows.get(i)).getMarginChange() > 0)
                                marginChangeSum = (float) (marginChangeSum + Math.floor(((DailyRecord) broker.brokerRows.get(i)).getMarginChange() / 100F) / 100.0);
                            else
                                marginChangeSum = (float) (marginChangeSum + Math.ceil(((DailyRecord) broker.brokerRows.get(i)).getMarginChange() / 100F) / 100.0);

                            if (((DailyRecord) broker.brokerRows.get(i)).getShortChange() > 0)
                                shortChangeSum = (float) (shortChangeSum + Math.floor(((DailyRecord) broker.brokerRows.get(i)).getShortChange() / 100F) / 100.0);
                            else
                                shortChangeSum = (float) (shortChangeSum + Math.ceil(((DailyRecord) broker.brokerRows.get(i)).getShortChange() / 100F) / 100.0);
                        }

                        if (marginChangeSum > 0) {
                            loanAccHolder.leftVolumeView.setText("+" + String.format("%.2f", Float.valueOf(marginChangeSum)));
                            // The base uses the same scale as the sum. A pre-range balance of
                            // 1234567 becomes floor(123.4567 * 100) / 100 = 123.45 before being
                            // handed to formatRatioPercent with the sum.
                            loanAccHolder.rightPriceView.setText(Formatter.formatRatioPercent(marginChangeSum, (float) Math.floor((((DailyRecord) broker.brokerRows.get(startIndex)).getMarginBalance() - ((DailyRecord) broker.brokerRows.get(startIndex)).getMarginChange()) / 10000.0F * 100.0F) / 100.0F, true, true));
                        } else {
                            loanAccHolder.leftVolumeView.setText(String.format("%.2f", Float.valueOf(marginChangeSum)));
                            loanAccHolder.rightPriceView.setText(Formatter.formatRatioPercent(marginChangeSum, (float) Math.floor((((DailyRecord) broker.brokerRows.get(startIndex)).getMarginBalance() - ((DailyRecord) broker.brokerRows.get(startIndex)).getMarginChange()) / 10000.0F * 100.0F) / 100.0F, true, true));
                        }

                        if (shortChangeSum > 0) {
                            loanAccHolder.rightVolumeView.setText("+" + String.format("%.2f", Float.valueOf(shortChangeSum)));
                            loanAccHolder.extraView1.setText(Formatter.formatRatioPercent(shortChangeSum, (float) Math.floor((((DailyRecord) broker.brokerRows.get(startIndex)).getShortBalance() - ((DailyRecord) broker.brokerRows.get(startIndex)).getShortChange()) / 10000.0F * 100.0F) / 100.0F, true, true));
                        } else {
                            loanAccHolder.rightVolumeView.setText(String.format("%.2f", Float.valueOf(shortChangeSum)));
                            loanAccHolder.extraView1.setText(Formatter.formatRatioPercent(shortChangeSum, (float) Math.floor((((DailyRecord) broker.brokerRows.get(startIndex)).getShortBalance() - ((DailyRecord) broker.brokerRows.get(startIndex)).getShortChange()) / 10000.0F * 100.0F) / 100.0F, true, true));
                        }

                        // This branch writes no offset value, so the offset cell's color is driven
                        // by zero.
                        offsetColor = 0;
                        shortColor = shortChangeSum;
                        marginColor = marginChangeSum;
                    }

                    ColorPalette.applyChangeColor(marginColor, loanAccHolder.leftVolumeView);
                    // A cell whose text is the placeholder ---- is forced to black; any other text
                    // takes the color of its change.
                    if (loanAccHolder.rightPriceView.getText().equals("----"))
                        loanAccHolder.rightPriceView.setTextColor(Color.BLACK);
                    else
                        ColorPalette.applyChangeColor(marginColor, loanAccHolder.rightPriceView);
                    ColorPalette.applyChangeColor(shortColor, loanAccHolder.rightVolumeView);
                    if (loanAccHolder.extraView1.getText().equals("----"))
                        loanAccHolder.extraView1.setTextColor(Color.BLACK);
                    else
                        ColorPalette.applyChangeColor(shortColor, loanAccHolder.extraView1);
                    ColorPalette.applyChangeColor(offsetColor, loanAccHolder.extraView2);
                }
            }

            // Moves the row's scrolling part to the horizontal offset of broker.firstListScroll,
            // so a reused row lines up with the current scroll position.
            convertScrollHelper(convertView, broker.firstListScroll);

            break;

        // The corps page mirrors the loan page. Futures use long and short volume instead of
        // interest, and non-futures read InventoryGroup rows from branchRows.
        case Three_Corps:

            if (FundamentalBroker.compactLayout) {

                if (broker.currentStock.getType() == ProductType.Future) {
                    // Same three-record layout as the loan futures rows: first record, then third,
                    // then second, then totals.
                    BrokerRecord four = ((BrokerRecordGroup) broker.futureDataList.get(index)).secondRecord;
                    BrokerRecord external = ((BrokerRecordGroup) broker.futureDataList.get(index)).firstRecord;
                    BrokerRecord other = ((BrokerRecordGroup) broker.futureDataList.get(index)).thirdRecord;

                    corpHolder.leftPriceView.setText(Formatter.formatDateByStyle(((BrokerRecordGroup) broker.futureDataList.get(index)).count, DateFormat.M_D));
                    if (((BrokerRecordGroup) broker.futureDataList.get(index)).firstRecord != null) {

                        // Volumes, not interest, are shown here; the net is long minus short
                        // volume.
                        corpHolder.leftVolumeView.setText(Formatter.formatVolume(broker.currentStock, external.getLongVolume()));
                        corpHolder.rightPriceView.setText(Formatter.formatVolume(broker.currentStock, external.getShortVolume()));
                        corpHolder.rightVolumeView.setText(Formatter.formatVolume(broker.currentStock, external.getLongVolume() - external.getShortVolume()));

                        corpHolder.leftVolumeView.setTextColor(ColorPalette.defaultColor);
                        corpHolder.rightPriceView.setTextColor(ColorPalette.defaultColor);
                        ColorPalette.applyChangeColor(external.getLongVolume() - external.getShortVolume(), corpHolder.rightVolumeView);

                    } else {

                        corpHolder.leftVolumeView.setText("----");
                        corpHolder.rightPriceView.setText("----");
                        corpHolder.rightVolumeView.setText("----");

                        corpHolder.leftVolumeView.setTextColor(Color.BLACK);
                        corpHolder.rightPriceView.setTextColor(Color.BLACK);
                        corpHolder.rightVolumeView.setTextColor(Color.BLACK);
                    }

                    if (((BrokerRecordGroup) broker.futureDataList.get(index)).thirdRecord != null) {

                        corpHolder.extraView1.setText(Formatter.formatVolume(broker.currentStock, other.getLongVolume()));
                        corpHolder.extraView2.setText(Formatter.formatVolume(broker.currentStock, other.getShortVolume()));
                        corpHolder.extraView3.setText(Formatter.formatVolume(broker.currentStock, other.getLongVolume() - other.getShortVolume()));

                        corpHolder.extraView1.setTextColor(ColorPalette.defaultColor);
                        corpHolder.extraView2.setTextColor(ColorPalette.defaultColor);
                        ColorPalette.applyChangeColor(other.getLongVolume() - other.getShortVolume(), corpHolder.extraView3);

                    } else {

                        corpHolder.extraView1.setText("----");
                        corpHolder.extraView2.setText("----");
                        corpHolder.extraView3.setText("----");

                        corpHolder.extraView1.setTextColor(Color.BLACK);
                        corpHolder.extraView2.setTextColor(Color.BLACK);
                        corpHolder.extraView3.setTextColor(Color.BLACK);

                    }

                    if (((BrokerRecordGroup) broker.futureDataList.get(index)).secondRecord != null) {

                        corpHolder.extraView4.setText(Formatter.formatVolume(broker.currentStock, four.getLongVolume()));
                        corpHolder.extraView5.setText(Formatter.formatVolume(broker.currentStock, four.getShortVolume()));
                        corpHolder.extraView6.setText(Formatter.formatVolume(broker.currentStock, four.getLongVolume() - four.getShortVolume()));

                        corpHolder.extraView4.setTextColor(ColorPalette.defaultColor);
                        corpHolder.extraView5.setTextColor(ColorPalette.defaultColor);
                        ColorPalette.applyChangeColor(four.getLongVolume() - four.getShortVolume(), corpHolder.extraView6);

                    } else {

                        corpHolder.extraView4.setText("----");
                        corpHolder.extraView5.setText("----");
                        corpHolder.extraView6.setText("----");

                        corpHolder.extraView4.setTextColor(Color.BLACK);
                        corpHolder.extraView5.setTextColor(Color.BLACK);
                        corpHolder.extraView6.setTextColor(Color.BLACK);
                    }

                    // Totals follow the loan page rule: placeholders only when all three records
                    // are absent, with any missing record counted as zero otherwise.
                    if (external == null && four == null && other == null) {

                        corpHolder.extraView7.setText("----");
                        corpHolder.extraView8.setText("----");
                        corpHolder.extraView9.setText("----");

                        corpHolder.extraView7.setTextColor(Color.BLACK);
                        corpHolder.extraView8.setTextColor(Color.BLACK);
                        corpHolder.extraView9.setTextColor(Color.BLACK);
                    } else {
                        float externalBuy = 0, externalSell = 0, otherSell = 0, otherBuy = 0, fourBuy = 0, fourSell = 0;

                        if (external != null)
                            externalBuy = external.getLongVolume();

                        if (four != null)
                            fourBuy = four.getLongVolume();

                        if (other != null)
                            otherBuy = other.getLongVolume();

                        if (external != null)
                            externalSell = external.getShortVolume();

                        if (four != null)
                            fourSell = four.getShortVolume();

                        if (other != null)
                            otherSell = other.getShortVolume();

                        corpHolder.extraView7.setText(Formatter.formatVolume(broker.currentStock, (externalBuy + fourBuy + otherBuy)));
                        corpHolder.extraView8.setText(Formatter.formatVolume(broker.currentStock, (externalSell + fourSell + otherSell)));
                        corpHolder.extraView9.setText(Formatter.formatVolume(broker.currentStock, (externalBuy + fourBuy + otherBuy) - (externalSell + fourSell + otherSell)));

                        corpHolder.extraView7.setTextColor(ColorPalette.defaultColor);
                        corpHolder.extraView8.setTextColor(ColorPalette.defaultColor);
                        ColorPalette.applyChangeColor((externalBuy + fourBuy + otherBuy - (externalSell + fourSell + otherSell)), corpHolder.extraView9);
                    }
                } else {

                    // branchRows is newest first, so index is used directly, with no mirroring.
                    BrokerTrade external = ((InventoryGroup) broker.branchRows.get(index)).firstItem;
                    BrokerTrade four = ((InventoryGroup) broker.branchRows.get(index)).secondItem;
                    BrokerTrade other = ((InventoryGroup) broker.branchRows.get(index)).thirdItem;

                    corpHolder.leftPriceView.setText(Formatter.formatDateByStyle(((InventoryGroup) broker.branchRows.get(index)).count, DateFormat.M_D));
                    // Other stocks: nets go through Formatter. The two names take the scaled
                    // branch further down.
                    if (!broker.currentStock.getName().equals("加權指數") && !broker.currentStock.getName().equals("櫃檯指數")) {

                        float foreignChange = 0;
                        float outDiff = 0;
                        float outChange = 0;

                        // Without a first item, its cell shows the placeholder, and extraView2 and
                        // extraView3 take a color from an older row.
                        if (external == null) {
                            corpHolder.leftVolumeView.setText("----");
                            corpHolder.leftVolumeView.setTextColor(Color.BLACK);

                            // take the color from the next row that has a value
                            BrokerTrade index2 = null;
                            int theIndex = 1;

                            // Walks to higher positions, which hold older dates, stopping at the
                            // first row with a firstItem or at the end of the list.
                            while (index2 == null && index + theIndex < broker.branchRows.size()) {
                                BrokerTrade temp = ((InventoryGroup) broker.branchRows.get(index + theIndex)).firstItem;
                                index2 = temp;
                                theIndex++;
                            }

                            if (index2 != null) {
                                ColorPalette.applyChangeColor(index2.getNet(), corpHolder.extraView2);
                                ColorPalette.applyChangeColor(index2.getNet(), corpHolder.extraView3);
                            } else {
                                corpHolder.extraView2.setTextColor(ColorPalette.defaultColor);
                                corpHolder.extraView3.setTextColor(ColorPalette.defaultColor);
                            }

                        } else {
                            // With a first item, its net also colors extraView2 and extraView3.
                            corpHolder.leftVolumeView.setText(Formatter.formatVolumeForStock(broker.currentStock, external.getNet(), true));
                            ColorPalette.applyChangeColor(external.getNet(), corpHolder.leftVolumeView);
                            ColorPalette.applyChangeColor(external.getNet(), corpHolder.extraView2);
                            ColorPalette.applyChangeColor(external.getNet(), corpHolder.extraView3);
                        }

                        // The second item goes to rightVolumeView and the third to rightPriceView.
                        // In the holder's column order (leftVolume, rightPrice, rightVolume) the
                        // items therefore come as first, third, second.
                        if (four == null) {
                            corpHolder.rightVolumeView.setText("----");
                            corpHolder.rightVolumeView.setTextColor(Color.BLACK);
                        } else {
                            corpHolder.rightVolumeView.setText(Formatter.formatVolumeForStock(broker.currentStock, four.getNet(), true));
                            ColorPalette.applyChangeColor(four.getNet(), corpHolder.rightVolumeView);
                        }

                        if (other == null) {
                            corpHolder.rightPriceView.setText("----");
                            corpHolder.rightPriceView.setTextColor(Color.BLACK);
                        } else {
                            corpHolder.rightPriceView.setText(Formatter.formatVolumeForStock(broker.currentStock, other.getNet(), true));
                            ColorPalette.applyChangeColor(other.getNet(), corpHolder.rightPriceView);
                        }

                        // When all three items are missing, the total and both detail cells turn
                        // black. Otherwise the total net colors extraView1 to extraView3,
                        // replacing the colors set above.
                        if (external == null && four == null && other == null) {
                            corpHolder.extraView1.setText("----");
                            corpHolder.extraView1.setTextColor(Color.BLACK);
                            corpHolder.extraView2.setTextColor(Color.BLACK);
                            corpHolder.extraView3.setTextColor(Color.BLACK);
                        } else {
                            if (external != null)
                                foreignChange = external.getNet();

                            if (four != null)
                                outDiff = four.getNet();
                            if (other != null)
                                outChange = other.getNet();

                            // Example: nets of 500 and -200 with the third item missing give a
                            // total of 300.
                            corpHolder.extraView1.setText(Formatter.formatVolumeForStock(broker.currentStock, foreignChange + outDiff + outChange, true));
                            ColorPalette.applyChangeColor(foreignChange + outDiff + outChange, corpHolder.extraView1);
                            ColorPalette.applyChangeColor(foreignChange + outDiff + outChange, corpHolder.extraView2);
                            ColorPalette.applyChangeColor((foreignChange + outDiff) + outChange, corpHolder.extraView3);
                        }
                    } else {

                        // For the two names, each net is divided by 1000000, cut toward zero,
                        // divided by 100, and printed with String.valueOf.
                        if (external == null) {

                            corpHolder.leftVolumeView.setText("----");
                            corpHolder.leftVolumeView.setTextColor(Color.BLACK);

                        } else {
                            if (external.getNet() > 0) {
                                // Example: a net of 123456789 gives floor(123.456789) / 100 = 1.23
                                // with a plus sign, and -98765432 gives ceil(-98.765432) / 100 =
                                // -0.98. String.valueOf prints only the digits a double needs, so
                                // 1.2 shows with no trailing zero.
                                corpHolder.leftVolumeView.setText("+" + String.valueOf(Math.floor(external.getNet() / 1000000F) / 100.0));
                            } else {
                                corpHolder.leftVolumeView.setText(String.valueOf(Math.ceil(external.getNet() / 1000000F) / 100.0));
                            }
                            ColorPalette.applyChangeColor(external.getNet(), corpHolder.leftVolumeView);
                            ColorPalette.applyChangeColor(external.getNet(), corpHolder.extraView2);
                            ColorPalette.applyChangeColor(external.getNet(), corpHolder.extraView3);
                        }

                        if (four == null) {
                            corpHolder.rightVolumeView.setText("----");
                            corpHolder.rightVolumeView.setTextColor(Color.BLACK);
                        } else {
                            if (four.getNet() > 0) {
                                corpHolder.rightVolumeView.setText("+" + String.valueOf(Math.floor(four.getNet() / 1000000F) / 100.0));
                            } else {
                                corpHolder.rightVolumeView.setText(String.valueOf(Math.ceil(four.getNet() / 1000000F) / 100.0));
                            }
                            ColorPalette.applyChangeColor(four.getNet(), corpHolder.rightVolumeView);
                        }
                        if (other == null) {
                            corpHolder.rightPriceView.setText("----");
                            corpHolder.rightPriceView.setTextColor(Color.BLACK);
                        } else {
                            if (other.getNet() > 0) {
                                corpHolder.rightPriceView.setText("+" + String.valueOf(Math.floor(other.getNet() / 1000000F) / 100.0));
                            } else {
                                corpHolder.rightPriceView.setText(String.valueOf(Math.ceil(other.getNet() / 1000000F) / 100.0));
                            }
                            ColorPalette.applyChangeColor(other.getNet(), corpHolder.rightPriceView);
                        }

                        // The total scales the summed raw nets once, not the three scaled cells.
                        // Two nets of 1500000 each show 0.01, but their total shows 0.03.
                        if (external == null && four == null && other == null) {
                            corpHolder.extraView1.setText("----");
                            corpHolder.extraView1.setTextColor(Color.BLACK);
                        } else {
                            float externalChange = 0;
                            float fourthChange = 0;
                            float otherChange = 0;

                            if (external != null)
                                externalChange = external.getNet();

                            if (four != null)
                                fourthChange = four.getNet();
                            if (other != null)
                                otherChange = other.getNet();

                            if (externalChange + fourthChange + otherChange > 0) {
                                corpHolder.extraView1.setText("+" + String.valueOf(Math.floor((externalChange + fourthChange + otherChange) / 1000000F) / 100.0));
                            } else {
                                corpHolder.extraView1.setText(String.valueOf(Math.ceil((externalChange + fourthChange + otherChange) / 1000000F) / 100.0));
                            }
                            ColorPalette.applyChangeColor((externalChange + fourthChange) + otherChange, corpHolder.extraView1);
                        }
                    }

                    // detailItem supplies the text of extraView2 and extraView3 in both branches.
                    // When it is missing, both cells show placeholders in black, whatever colors
                    // were chosen above.
                    PriceRangeRecord priceItem = ((InventoryGroup) broker.branchRows.get(index)).detailItem;
                    if (priceItem != null) {
                        corpHolder.extraView2.setText(Formatter.formatVolume(broker.currentStock, priceItem.getFirstValue()));
                        // The second value is multiplied by 100 before formatting, so 0.35 is
                        // passed to formatPercent as 35.
                        corpHolder.extraView3.setText(Formatter.formatPercent(priceItem.getSecondValue() * 100, true, false));
                    } else {
                        corpHolder.extraView2.setText("----");
                        corpHolder.extraView3.setText("----");
                        corpHolder.extraView2.setTextColor(Color.BLACK);
                        corpHolder.extraView3.setTextColor(Color.BLACK);
                    }
                }
            } else {

                // Summary corps futures rows: the same period search and labels as the loan
                // futures summary, summing net volume instead of net interest.
                if (broker.currentStock.getType() == ProductType.Future) {

                    int startIndex = 0, endIndex = 0;
                    Calendar c = Calendar.getInstance();
                    switch (index) {

                        case 0:

                            startIndex = findFutureIndex('S', 0);
                            endIndex = findFutureIndex('E', 0);

                            c.set((((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count & 0x1f);

                            String startTime1 = Formatter.formatDateByStyle(toSundayInt(c.getTime()), DateFormat.M_D);
                            String endTime1 = Formatter.formatDateByStyle(((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count, DateFormat.M_D);

                            corpAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_10) + startTime1 + "~" + endTime1);
                            break;

                        case 1:

                            startIndex = findFutureIndex('S', 1);
                            endIndex = findFutureIndex('E', 1);

                            c.set((((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count & 0x1f);

                            String startTime2 = Formatter.formatDateByStyle(toSundayInt(c.getTime()), DateFormat.M_D);

                            c.set((((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count & 0x1f);

                            String endTime2 = Formatter.formatDateByStyle(toWeekEndInt(c.getTime(), 0), DateFormat.M_D);

                            corpAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_11) + startTime2 + "~" + endTime2);
                            break;

                        case 2:

                            startIndex = findFutureIndex('S', 2);
                            endIndex = findFutureIndex('E', 2);

                            c.set((((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count & 0x1f);

                            String startTime3 = Formatter.formatDateByStyle(toSundayInt(c.getTime()), DateFormat.M_D);

                            c.set((((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count & 0x1f);

                            String endTime3 = Formatter.formatDateByStyle(toWeekEndInt(c.getTime(), 0), DateFormat.M_D);

                            corpAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_12) + startTime3 + "~" + endTime3);
                            break;

                        case 3:
                            startIndex = findFutureIndex('S', 3);
                            endIndex = findFutureIndex('E', 3);

                            c.set((((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count & 0x1f);

                            String startTime4 = Formatter.formatDateByStyle(toMonthStartInt(c.getTime(), 0), DateFormat.M_D);
                            String endTime4 = Formatter.formatDateByStyle(((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count, DateFormat.M_D);
                            corpAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_13) + startTime4 + "~" + endTime4);
                            break;

                        case 4:

                            startIndex = findFutureIndex('S', 4);
                            endIndex = findFutureIndex('E', 4);

                            c.set((((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count & 0x1f);

                            String startTime5 = Formatter.formatDateByStyle(toMonthStartInt(c.getTime(), 0), DateFormat.M_D);

                            c.set((((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count >> 5) - 1 & 0xf, ((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count & 0x1f);

                            String endTime5 = Formatter.formatDateByStyle(toMonthEndInt(c.getTime(), 0), DateFormat.M_D);

                            corpAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_14) + startTime5 + "~" + endTime5);
                            break;

                        case 5:

                            startIndex = findFutureIndex('S', 5);
                            endIndex = findFutureIndex('E', 5);

                            String theStartTime = Formatter.formatDateByStyle(((BrokerRecordGroup) broker.futureDataList.get(startIndex)).count, DateFormat.M_D);
                            String theEndTime = Formatter.formatDateByStyle(((BrokerRecordGroup) broker.futureDataList.get(endIndex)).count, DateFormat.M_D);

                            corpAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_15) + theStartTime + "~" + theEndTime);
                            break;

                    }
                    // Net long minus short volume for each record slot, summed from the newest to
                    // the oldest position of the period.
                    float selfRecordBuy = 0;
                    float fourthRecordBuy = 0;
                    float thirdRecordBuy = 0;
                    // the list is ordered newest first, so the end index is the smaller one
                    for (int i = endIndex; i <= startIndex; i++) {

                        if (((BrokerRecordGroup) broker.futureDataList.get(i)).firstRecord != null)
                            selfRecordBuy += (((BrokerRecordGroup) broker.futureDataList.get(i)).firstRecord.getLongVolume() - ((BrokerRecordGroup) broker.futureDataList.get(i)).firstRecord.getShortVolume());

                        if (((BrokerRecordGroup) broker.futureDataList.get(i)).secondRecord != null)
                            fourthRecordBuy += (((BrokerRecordGroup) broker.futureDataList.get(i)).secondRecord.getLongVolume() - ((BrokerRecordGroup) broker.futureDataList.get(i)).secondRecord.getShortVolume());

                        if (((BrokerRecordGroup) broker.futureDataList.get(i)).thirdRecord != null)
                            thirdRecordBuy += (((BrokerRecordGroup) broker.futureDataList.get(i)).thirdRecord.getLongVolume() - ((BrokerRecordGroup) broker.futureDataList.get(i)).thirdRecord.getShortVolume());
                    }

                    float all = selfRecordBuy + fourthRecordBuy + thirdRecordBuy;

                    corpAccHolder.leftVolumeView.setText(Formatter.formatVolumeForStock(broker.currentStock, selfRecordBuy, true));
                    corpAccHolder.rightPriceView.setText(Formatter.formatVolumeForStock(broker.currentStock, fourthRecordBuy, true));
                    corpAccHolder.rightVolumeView.setText(Formatter.formatVolumeForStock(broker.currentStock, thirdRecordBuy, true));
                    corpAccHolder.extraView1.setText(Formatter.formatVolumeForStock(broker.currentStock, all, true));

                    ColorPalette.applyChangeColor(selfRecordBuy, corpAccHolder.leftVolumeView);
                    ColorPalette.applyChangeColor(fourthRecordBuy, corpAccHolder.rightPriceView);
                    ColorPalette.applyChangeColor(thirdRecordBuy, corpAccHolder.rightVolumeView);
                    ColorPalette.applyChangeColor(all, corpAccHolder.extraView1);

                } else {

                    // Summary corps rows for non-futures use findInventoryIndex on the
                    // newest-first branchRows, so the loops below run from endIndex up to
                    // startIndex.
                    int startIndex = 0, endIndex = 0;
                    Calendar c = Calendar.getInstance();
                    switch (index) {

                        case 0:

                            // The period captions reuse the fa_2_5 strings of the futures summary;
                            // only the daily loan summary uses the fa_2_6 set.
                            startIndex = findInventoryIndex('S', 0);
                            endIndex = findInventoryIndex('E', 0);
                            c.set((((InventoryGroup) broker.branchRows.get(startIndex)).count >> 9) + 1960, (((InventoryGroup) broker.branchRows.get(startIndex)).count >> 5) - 1 & 0xf, ((InventoryGroup) broker.branchRows.get(startIndex)).count & 0x1f);
                            String startTime = Formatter.formatDateByStyle(toSundayInt(c.getTime()), DateFormat.M_D);
                            String endTime = Formatter.formatDateByStyle(((InventoryGroup) broker.branchRows.get(endIndex)).count, DateFormat.M_D);
                            corpAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_10) + startTime + "~" + endTime);
                            break;

                        case 1:

                            startIndex = findInventoryIndex('S', 1);
                            endIndex = findInventoryIndex('E', 1);
                            c.set((((InventoryGroup) broker.branchRows.get(startIndex)).count >> 9) + 1960, (((InventoryGroup) broker.branchRows.get(startIndex)).count >> 5) - 1 & 0xf, ((InventoryGroup) broker.branchRows.get(startIndex)).count & 0x1f);
                            String startTime2 = Formatter.formatDateByStyle(toSundayInt(c.getTime()), DateFormat.M_D);

                            c.set((((InventoryGroup) broker.branchRows.get(endIndex)).count >> 9) + 1960, (((InventoryGroup) broker.branchRows.get(endIndex)).count >> 5) - 1 & 0xf, ((InventoryGroup) broker.branchRows.get(endIndex)).count & 0x1f);
                            String endTime2 = Formatter.formatDateByStyle(toWeekEndInt(c.getTime(), 0), DateFormat.M_D);
                            corpAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_11) + startTime2 + "~" + endTime2);
                            break;

                        case 2:

                            startIndex = findInventoryIndex('S', 2);
                            endIndex = findInventoryIndex('E', 2);
                            c.set((((InventoryGroup) broker.branchRows.get(startIndex)).count >> 9) + 1960, (((InventoryGroup) broker.branchRows.get(startIndex)).count >> 5) - 1 & 0xf, ((InventoryGroup) broker.branchRows.get(startIndex)).count & 0x1f);

                            String startTime3 = Formatter.formatDateByStyle(toSundayInt(c.getTime()), DateFormat.M_D);

                            c.set((((InventoryGroup) broker.branchRows.get(endIndex)).count >> 9) + 1960, (((InventoryGroup) broker.branchRows.get(endIndex)).count >> 5) - 1 & 0xf, ((InventoryGroup) broker.branchRows.get(endIndex)).count & 0x1f);
                            String endTime3 = Formatter.formatDateByStyle(toWeekEndInt(c.getTime(), 0), DateFormat.M_D);
                            corpAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_12) + startTime3 + "~" + endTime3);
                            break;

                        case 3:
                            startIndex = findInventoryIndex('S', 3);
                            endIndex = findInventoryIndex('E', 3);
                            c.set((((InventoryGroup) broker.branchRows.get(startIndex)).count >> 9) + 1960, (((InventoryGroup) broker.branchRows.get(startIndex)).count >> 5) - 1 & 0xf, ((InventoryGroup) broker.branchRows.get(startIndex)).count & 0x1f);
                            String startTime4 = Formatter.formatDateByStyle(toMonthStartInt(c.getTime(), 0), DateFormat.M_D);
                            String endTime4 = Formatter.formatDateByStyle(((InventoryGroup) broker.branchRows.get(endIndex)).count, DateFormat.M_D);
                            corpAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_13) + startTime4 + "~" + endTime4);
                            break;

                        case 4:

                            startIndex = findInventoryIndex('S', 4);
                            endIndex = findInventoryIndex('E', 4);
                            c.set((((InventoryGroup) broker.branchRows.get(startIndex)).count >> 9) + 1960, (((InventoryGroup) broker.branchRows.get(startIndex)).count >> 5) - 1 & 0xf, ((InventoryGroup) broker.branchRows.get(startIndex)).count & 0x1f);

                            String startTime5 = Formatter.formatDateByStyle(toMonthStartInt(c.getTime(), 0), DateFormat.M_D);

                            c.set((((InventoryGroup) broker.branchRows.get(endIndex)).count >> 9) + 1960, (((InventoryGroup) broker.branchRows.get(endIndex)).count >> 5) - 1 & 0xf, ((InventoryGroup) broker.branchRows.get(endIndex)).count & 0x1f);
                            String endTime5 = Formatter.formatDateByStyle(toMonthEndInt(c.getTime(), 0), DateFormat.M_D);
                            corpAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_14) + startTime5 + "~" + endTime5);
                            break;

                        case 5:

                            startIndex = findInventoryIndex('S', 5);
                            endIndex = findInventoryIndex('E', 5);
                            String theStartTime = Formatter.formatDateByStyle(((InventoryGroup) broker.branchRows.get(startIndex)).count, DateFormat.M_D);
                            String theEndTime = Formatter.formatDateByStyle(((InventoryGroup) broker.branchRows.get(endIndex)).count, DateFormat.M_D);

                            corpAccHolder.leftPriceView.setText(broker.getResources().getString(ResourceIds2.fa_2_5_15) + theStartTime + "~" + theEndTime);
                            break;

                    }


                    float selfRecordBuy = 0;
                    float fourthRecordBuy = 0;
                    float thirdRecordBuy = 0;
                    float all = 0;


                    // For the two names, each item's net is scaled per row before summing, with
                    // the same cut toward zero as the compact cells; other stocks sum the raw
                    // nets.
                    if (broker.currentStock.getName().equals("加權指數") || broker.currentStock.getName().equals("櫃檯指數")) {

                        // the list is ordered newest first, so the end index is the smaller one
                        for (int i = endIndex; i <= startIndex; i++) {

                            if (((InventoryGroup) broker.branchRows.get(i)).firstItem != null) {
                                if (((InventoryGroup) broker.branchRows.get(i)).firstItem.getNet() > 0) {
                                    // Example: nets of 150000000 on two days add 1.5 each, giving
                                    // 3.00 for the period.
                                    float foreignChange = (float) (Math.floor(((InventoryGroup) broker.branchRows.get(i)).firstItem.getNet() / 1000000F) / 100.0);
                                    selfRecordBuy += foreignChange;
                                } else {
                                    float foreignChange = (float) (Math.ceil(((InventoryGroup) broker.branchRows.get(i)).firstItem.getNet() / 1000000F) / 100.0);
                                    selfRecordBuy += foreignChange;
                                }
                            }

                            if (((InventoryGroup) broker.branchRows.get(i)).secondItem != null) {
                                if (((InventoryGroup) broker.branchRows.get(i)).secondItem.getNet() > 0) {
                                    float foreignChange = (float) (Math.floor(((InventoryGroup) broker.branchRows.get(i)).secondItem.getNet() / 1000000F) / 100.0);
                                    fourthRecordBuy += foreignChange;
                                } else {
                                    float foreignChange = (float) (Math.ceil(((InventoryGroup) broker.branchRows.get(i)).secondItem.getNet() / 1000000F) / 100.0);
                                    fourthRecordBuy += foreignChange;
                                }
                            }

                            if (((InventoryGroup) broker.branchRows.get(i)).thirdItem != null) {
                                if (((InventoryGroup) broker.branchRows.get(i)).thirdItem.getNet() > 0) {
                                    float foreignChange = (float) (Math.floor(((InventoryGroup) broker.branchRows.get(i)).thirdItem.getNet() / 1000000F) / 100.0);
                                    thirdRecordBuy += foreignChange;
                                } else {
                                    float foreignChange = (float) (Math.ceil(((InventoryGroup) broker.branchRows.get(i)).thirdItem.getNet() / 1000000F) / 100.0);
                                    thirdRecordBuy += foreignChange;
                                }
                            }
                        }

                        all = selfRecordBuy + fourthRecordBuy + thirdRecordBuy;

                        // Sums are printed with two decimals, with a plus sign when above zero.
                        if (selfRecordBuy > 0) {
                            corpAccHolder.leftVolumeView.setText("+" + String.format("%.2f", Float.valueOf(selfRecordBuy)));
                        } else {
                            corpAccHolder.leftVolumeView.setText(String.format("%.2f", Float.valueOf(selfRecordBuy)));
                        }

                        if (fourthRecordBuy > 0) {
                            corpAccHolder.rightPriceView.setText("+" + String.format("%.2f", Float.valueOf(fourthRecordBuy)));
                        } else {
                            corpAccHolder.rightPriceView.setText(String.format("%.2f", Float.valueOf(fourthRecordBuy)));
                        }

                        if (thirdRecordBuy > 0) {
                            corpAccHolder.rightVolumeView.setText("+" + String.format("%.2f", Float.valueOf(thirdRecordBuy)));
                        } else {
                            corpAccHolder.rightVolumeView.setText(String.format("%.2f", Float.valueOf(thirdRecordBuy)));
                        }

                        if (all > 0) {
                            corpAccHolder.extraView1.setText("+" + String.format("%.2f", Float.valueOf(all)));
                        } else {
                            corpAccHolder.extraView1.setText(String.format("%.2f", Float.valueOf(all)));
                        }

                    } else {

                        // the list is ordered newest first, so the end index is the smaller one
                        for (int i = endIndex; i <= startIndex; i++) {

                            // Missing items add nothing. all is then the combined net of the three
                            // items over the period.
                            if (((InventoryGroup) broker.branchRows.get(i)).firstItem != null)
                                selfRecordBuy += ((InventoryGroup) broker.branchRows.get(i)).firstItem.getNet();

                            if (((InventoryGroup) broker.branchRows.get(i)).secondItem != null)
                                fourthRecordBuy += ((InventoryGroup) broker.branchRows.get(i)).secondItem.getNet();

                            if (((InventoryGroup) broker.branchRows.get(i)).thirdItem != null)
                                thirdRecordBuy += ((InventoryGroup) broker.branchRows.get(i)).thirdItem.getNet();
                        }


                        all = selfRecordBuy + fourthRecordBuy + thirdRecordBuy;


                        corpAccHolder.leftVolumeView.setText(Formatter.formatVolumeForStock(broker.currentStock, selfRecordBuy, true));
                        corpAccHolder.rightPriceView.setText(Formatter.formatVolumeForStock(broker.currentStock, fourthRecordBuy, true));
                        corpAccHolder.rightVolumeView.setText(Formatter.formatVolumeForStock(broker.currentStock, thirdRecordBuy, true));
                        corpAccHolder.extraView1.setText(Formatter.formatVolumeForStock(broker.currentStock, all, true));
                    }

                    // Both branches color the cells from the sums just computed, so each period
                    // total picks its own cell color.
                    ColorPalette.applyChangeColor(selfRecordBuy, corpAccHolder.leftVolumeView);
                    ColorPalette.applyChangeColor(fourthRecordBuy, corpAccHolder.rightPriceView);
                    ColorPalette.applyChangeColor(thirdRecordBuy, corpAccHolder.rightVolumeView);
                    ColorPalette.applyChangeColor(all, corpAccHolder.extraView1);
                }
            }

            // Aligns the row with broker.corpListHead, the corps counterpart of firstListScroll.
            convertScrollHelper(convertView, broker.corpListHead);
            break;

        default:
            break;
        }

        // The same view is returned whether it was inflated or recycled.
        return convertView;
    }

    /**
     * Reads the row root's second child and takes that child's first child as the part that
     * scrolls. It is moved only when its offset differs from listScroll's, so an aligned row is
     * left as it is.
     */
    private void convertScrollHelper(View convertView, View listScroll) {

        // Fails with a ClassCastException if the row root or its second child is not a ViewGroup,
        // so every row layout must keep this nesting.
        scrollTarget = ((ViewGroup) ((ViewGroup) convertView).getChildAt(1)).getChildAt(0);
        scrollX = listScroll.getScrollX();

        if (scrollTarget.getScrollX() != scrollX)
            scrollTarget.scrollTo(listScroll.getScrollX(), 0);
    }

    /**
     * Returns a position in the oldest-first brokerRows, with the latest trading day last. 'S'
     * gives the first row of a period and 'E' its last, and which selects the period as in
     * getView's summary rows. Packed codes compare as plain ints in date order, because month << 5
     * plus day stays below 512.
     */
    private int findDailyIndex(char start, int which) {

        // len must be at least one, since the latest row is read unconditionally.
        int len = broker.brokerRows.size();

        // c2 gets the latest row's date, and every target below derives from it rather than from
        // today.
        Calendar c2 = new GregorianCalendar();

        // 取得最後的交易日期
        int lastDate = ((DailyRecord) broker.brokerRows.get(len - 1)).getCode();
        c2.set((lastDate >> 9) + 1960, ((lastDate >> 5) - 1) & 0xf, lastDate & 0x1f);

        switch (start) {
            case 'S':
                switch (which) {
                    // Week to date: the target is the Monday of the latest row's week. Example:
                    // with rows for Fri 13, Tue 17 and Wed 18 March 2020 and Monday 16 missing,
                    // the 13th is the first row older than the Monday, so the position of the 17th
                    // is returned.
                    case 0:
                        for (int i = 0; i < len - 1; i++) {
                            Log.d("ss", "start = " + (len - i));

                            if (toMondayInt(c2.getTime(), 0) == ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                return (len - 1 - i);

                            } else if (toMondayInt(c2.getTime(), 0) > ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                // len - i is the row just newer than the one that fell before the
                                // target; at i == 0 the latest row itself is returned.
                                return i == 0 ? (len - 1 - i) : (len - i);
                            }
                        }

                    // Previous week: count counts weeks back from the latest row's Monday,
                    // starting at one.
                    case 1:
                        int count = 1;

                        for (int i = 0; i < len - 1; i++) {

                            if (toMondayInt(c2.getTime(), count) == ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                return (len - 1 - i);

                            } else if (toMondayInt(c2.getTime(), count) > ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                // 比較是否在一同一周
                                Calendar c3 = Calendar.getInstance();
                                Calendar c4 = Calendar.getInstance();

                                // c3 is the target Monday and c4 the row just newer than the one
                                // that fell before it. WEEK_OF_YEAR follows the locale's week from
                                // Calendar.getInstance.
                                c3.set((toMondayInt(c2.getTime(), count) >> 9) + 1960,
                                        ((toMondayInt(c2.getTime(), count) >> 5) & 0xf) - 1,
                                        toMondayInt(c2.getTime(), count) & 0x1f);
                                c4.set((((DailyRecord) broker.brokerRows.get(len - i)).getCode() >> 9) + 1960,
                                        (((DailyRecord) broker.brokerRows.get(len - i)).getCode() >> 5 & 0xf) - 1,
                                        ((DailyRecord) broker.brokerRows.get(len - i)).getCode() & 0x1f);

                                // The target Monday steps back one week at a time, retrying the
                                // same row, until the row just newer than it lies in the target's
                                // week. This skips weeks that have no trading rows.
                                if (c3.get(Calendar.WEEK_OF_YEAR) == c4.get(Calendar.WEEK_OF_YEAR)) {

                                    return i == 0 ? (len - 1 - i) : (len - i);

                                } else {

                                    count++;
                                    i--;
                                }
                            }
                        }

                    // Two weeks back: like period 1 with count starting at two. savedLastIndex,
                    // period 1's start, is rejected at the exact and same-week matches, so the two
                    // periods do not open on the same row.
                    case 2:
                        count = 2;
                        // Recurses once into period 1, which makes no further recursive call.
                        int savedLastIndex = findDailyIndex('S', 1);

                        for (int i = 0; i < len - 1; i++) {

                            // An exact date match counts only if it is not period 1's start.
                            if (toMondayInt(c2.getTime(), count) == ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode() && savedLastIndex != len - 1 - i) {

                                return (len - 1 - i);

                            } else if (toMondayInt(c2.getTime(), count) > ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                // 比較是否在一同一周
                                Calendar c3 = Calendar.getInstance();
                                Calendar c4 = Calendar.getInstance();

                                c3.set((toMondayInt(c2.getTime(), count) >> 9) + 1960,
                                        ((toMondayInt(c2.getTime(), count) >> 5) & 0xf) - 1,
                                        toMondayInt(c2.getTime(), count) & 0x1f);
                                c4.set((((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode() >> 9) + 1960,
                                        (((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode() >> 5 & 0xf) - 1,
                                        ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode() & 0x1f);

                                // Here c4 is the row that fell before the target itself; c5 and c6
                                // below then test the row just newer than it.
                                if (c3.get(Calendar.WEEK_OF_YEAR) == c4.get(Calendar.WEEK_OF_YEAR)) {

                                    if (i == 0 && savedLastIndex != len - 1 - i)
                                        return (len - 1 - i);
                                    if (savedLastIndex != len - i)
                                        return (len - i);

                                } else {

                                    // compare with the following row
                                    Calendar c5 = Calendar.getInstance();
                                    Calendar c6 = Calendar.getInstance();

                                    c5.set((toMondayInt(c2.getTime(), count) >> 9) + 1960,
                                            ((toMondayInt(c2.getTime(), count) >> 5) & 0xf) - 1,
                                            toMondayInt(c2.getTime(), count) & 0x1f);
                                    // c6 is the row at len - i, one position newer than the row
                                    // being examined.
                                    c6.set((((DailyRecord) broker.brokerRows.get(len - 1 - i + 1)).getCode() >> 9) + 1960,
                                            (((DailyRecord) broker.brokerRows.get(len - 1 - i + 1)).getCode() >> 5 & 0xf) - 1,
                                            ((DailyRecord) broker.brokerRows.get(len - 1 - i + 1)).getCode() & 0x1f);

                                    // When that newer row is in the target week it starts the
                                    // period. Otherwise count grows and the loop moves on to an
                                    // older row without retrying this one.
                                    if (c5.get(Calendar.WEEK_OF_YEAR) == c6.get(Calendar.WEEK_OF_YEAR))
                                        return (len - i);

                                    count++;
                                }
                            }
                        }

                    // Month to date: the first row on or after the first day of the latest row's
                    // month.
                    case 3:

                        for (int i = 0; i < len - 1; i++) {

                            if (toMonthStartInt(c2.getTime(), 0) == ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                return (len - 1 - i);

                            } else if (toMonthStartInt(c2.getTime(), 0) > ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                return i == 0 ? (len - 1 - i) : (len - i);
                            }
                        }

                    // Previous month: the same search, using the first day of the month before.
                    case 4:

                        for (int i = 0; i < len - 1; i++) {

                            if (toMonthStartInt(c2.getTime(), 1) == ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                return (len - 1 - i);

                            } else if (toMonthStartInt(c2.getTime(), 1) > ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                return i == 0 ? (len - 1 - i) : (len - i);
                            }
                        }

                    // Custom range start: the date comes from FundamentalBroker's start fields,
                    // whose month is 0-based and made 1-based for the code. Example: 2020, 2, 5
                    // gives (60 << 9) + (3 << 5) + 5 = 30821 for 5 March 2020, and the first row
                    // on or after it is returned.
                    case 5:

                        c2.set(FundamentalBroker.startYear, FundamentalBroker.startMonth, FundamentalBroker.startDay);
                        int t = (FundamentalBroker.startYear - 1960 << 9) + ((FundamentalBroker.startMonth + 1) << 5) + FundamentalBroker.startDay;

                        for (int i = 0; i < len - 1; i++) {

                            if (t == ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                return (len - 1 - i);

                            } else if (t > ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                return i == 0 ? (len - 1 - i) : (len - i);
                            }
                        }
                        break;

                    default:
                        return 0;
                }
                break;

            // End positions: the last row on or before each period's end.
            case 'E':
                switch (which) {
                    case 0:

                        // Periods that run to date end at the latest row.
                        return (len - 1);

                    // Previous week's end: the target is the Saturday of the week one back.
                    // Example: a latest row on Wed 18 March 2020 gives Sat 14 March. If the 14th
                    // has no row and Fri 13 does, the 13th is older than the target and in its
                    // week, so its position is returned.
                    case 1:

                        int count = 1;

                        for (int i = 0; i < len - 1; i++) {

                            if (toWeekEndInt(c2.getTime(), count) == ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                return (len - 1 - i);

                            } else if (toWeekEndInt(c2.getTime(), count) > ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                // 比較是否在一同一周
                                Calendar c3 = Calendar.getInstance();
                                Calendar c4 = Calendar.getInstance();

                                c3.set((toWeekEndInt(c2.getTime(), count) >> 9) + 1960,
                                        ((toWeekEndInt(c2.getTime(), count) >> 5) & 0xf) - 1,
                                        toWeekEndInt(c2.getTime(), count) & 0x1f);
                                c4.set((((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode() >> 9) + 1960,
                                        (((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode() >> 5 & 0xf) - 1,
                                        ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode() & 0x1f);

                                // A row from an earlier week means the whole target week had no
                                // rows, so count grows and the same row is tried against the week
                                // before.
                                if (c3.get(Calendar.WEEK_OF_YEAR) == c4.get(Calendar.WEEK_OF_YEAR)) {

                                    return (len - 1 - i);

                                } else {

                                    count++;
                                    i--;
                                }
                            }
                        }

                    // Two weeks back: as period 1 but starting from count two, refusing period 1's
                    // end at both the exact and the same-week match.
                    case 2:

                        count = 2;
                        int savedLastIndex = findDailyIndex('E', 1);

                        for (int i = 0; i < len - 1; i++) {

                            if (toWeekEndInt(c2.getTime(), count) == ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode() && savedLastIndex != len - 1 - i) {

                                return (len - 1 - i);

                            } else if (toWeekEndInt(c2.getTime(), count) > ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                // 比較是否在一同一周
                                Calendar c3 = Calendar.getInstance();
                                Calendar c4 = Calendar.getInstance();

                                c3.set((toWeekEndInt(c2.getTime(), count) >> 9) + 1960,
                                        ((toWeekEndInt(c2.getTime(), count) >> 5) & 0xf) - 1,
                                        toWeekEndInt(c2.getTime(), count) & 0x1f);
                                c4.set((((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode() >> 9) + 1960,
                                        (((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode() >> 5 & 0xf) - 1,
                                        ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode() & 0x1f);

                                if (c3.get(Calendar.WEEK_OF_YEAR) == c4.get(Calendar.WEEK_OF_YEAR) && savedLastIndex != len - 1 - i) {

                                    return (len - 1 - i);

                                } else {

                                    count++;
                                    i--;
                                }
                            }
                        }

                    // Month to date ends at the latest row. That row already lies on or before the
                    // end of its own month, so the first comparison returns it whenever the list
                    // holds at least two rows.
                    case 3:

                        for (int i = 0; i < len - 1; i++) {

                            if (toMonthEndInt(c2.getTime(), 0) == ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                return (len - 1 - i);

                            } else if (toMonthEndInt(c2.getTime(), 0) > ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                return (len - 1 - i);
                            }
                        }

                    // Previous month's end: the newest row on or before that month's last day.
                    case 4:

                        for (int i = 0; i < len - 1; i++) {

                            if (toMonthEndInt(c2.getTime(), 1) == ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                return (len - 1 - i);

                            } else if (toMonthEndInt(c2.getTime(), 1) > ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                return (len - 1 - i);
                            }
                        }

                    // Custom range end: the first row, counting back from the latest, on or before
                    // the end date.
                    case 5:

                        c2.set(FundamentalBroker.endYear, FundamentalBroker.endMonth, FundamentalBroker.endDay);
                        // endMonth is 0-based like startMonth, so one is added before packing; for
                        // example, 2020, 2, 20 gives 30836.
                        int t = (FundamentalBroker.endYear - 1960 << 9) + ((FundamentalBroker.endMonth + 1) << 5) + FundamentalBroker.endDay;

                        for (int i = 0; i < len - 1; i++) {

                            if (t == ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                return (len - 1 - i);

                            } else if (t > ((DailyRecord) broker.brokerRows.get(len - 1 - i)).getCode()) {

                                return (len - 1 - i);
                            }
                        }
                        break;

                    default:
                        return 0;
                }
                break;
        }

        return 0;
    }

    /**
     * The same period searches as findDailyIndex, over the newest-first branchRows with the latest
     * date at position 0. Positions grow toward older dates, so here 'S' returns the larger index
     * and 'E' the smaller.
     */
    private int findInventoryIndex(char start, int which) {

        int len = broker.branchRows.size();

        Calendar c2 = new GregorianCalendar();
        // 取得第一交易日期
        int lastDate = ((InventoryGroup) broker.branchRows.get(0)).count;
        // c2 is the date at position 0, the newest row, and every target derives from it.
        c2.set((lastDate >> 9) + 1960, ((lastDate >> 5) - 1) & 0xf, lastDate & 0x1f);

        switch (start) {
            case 'S':
                switch (which) {

                    // Week to date: scans from the newest row. When a row falls before the Monday,
                    // the row just before it in the list, which is newer, is the first of the
                    // week.
                    case 0:

                        for (int i = 0; i < len - 1; i++) {

                            if (toMondayInt(c2.getTime(), 0) == ((InventoryGroup) broker.branchRows.get(i)).count) {

                                return i;

                            } else if (toMondayInt(c2.getTime(), 0) > ((InventoryGroup) broker.branchRows.get(i)).count) {

                                // Example: rows for Wed 18, Tue 17 and Fri 13 at positions 0 to 2,
                                // with the Monday being the 16th. The 13th is older, so position 1
                                // is returned.
                                return i == 0 ? i : (i - 1);
                            }
                        }

                    // Previous week's start: the same-week test uses the newer neighbour at i - 1.
                    // A week with no rows pushes count on and retries the same row.
                    case 1:

                        int count = 1;

                        for (int i = 0; i < len - 1; i++) {

                            if (toMondayInt(c2.getTime(), count) == ((InventoryGroup) broker.branchRows.get(i)).count) {

                                return i;

                            } else if (toMondayInt(c2.getTime(), count) > ((InventoryGroup) broker.branchRows.get(i)).count) {

                                // 比較是否在一同一周
                                Calendar c3 = Calendar.getInstance();
                                Calendar c4 = Calendar.getInstance();

                                c3.set((toMondayInt(c2.getTime(), count) >> 9) + 1960,
                                        ((toMondayInt(c2.getTime(), count) >> 5) & 0xf) - 1,
                                        toMondayInt(c2.getTime(), count) & 0x1f);
                                // c4 is the newer neighbour of the row that fell before the target
                                // Monday.
                                c4.set((((InventoryGroup) broker.branchRows.get(i - 1)).count >> 9) + 1960,
                                        (((InventoryGroup) broker.branchRows.get(i - 1)).count >> 5 & 0xf) - 1,
                                        ((InventoryGroup) broker.branchRows.get(i - 1)).count & 0x1f);

                                if (c3.get(Calendar.WEEK_OF_YEAR) == c4.get(Calendar.WEEK_OF_YEAR)) {

                                    return i == 0 ? i : (i - 1);

                                } else {

                                    count++;
                                    i--;
                                }
                            }
                        }

                    // Two weeks back, refusing period 1's start at the exact and same-week
                    // matches.
                    case 2:

                        count = 2;
                        // Recurses once into period 1 to learn the position to refuse.
                        int savedLastIndex = findInventoryIndex('S', 1);

                        for (int i = 0; i < len - 1; i++) {

                            if (toMondayInt(c2.getTime(), count) == ((InventoryGroup) broker.branchRows.get(i)).count && savedLastIndex != i) {

                                return i;

                            } else if (toMondayInt(c2.getTime(), count) > ((InventoryGroup) broker.branchRows.get(i)).count) {

                                // 比較是否在一同一周
                                Calendar c3 = Calendar.getInstance();
                                Calendar c4 = Calendar.getInstance();

                                c3.set((toMondayInt(c2.getTime(), count) >> 9) + 1960,
                                        ((toMondayInt(c2.getTime(), count) >> 5) & 0xf) - 1,
                                        toMondayInt(c2.getTime(), count) & 0x1f);
                                c4.set((((InventoryGroup) broker.branchRows.get(i)).count >> 9) + 1960,
                                        (((InventoryGroup) broker.branchRows.get(i)).count >> 5 & 0xf) - 1,
                                        ((InventoryGroup) broker.branchRows.get(i)).count & 0x1f);

                                if (c3.get(Calendar.WEEK_OF_YEAR) == c4.get(Calendar.WEEK_OF_YEAR)) {

                                    if (i == 0 && savedLastIndex != i)
                                        return i;
                                    // i - 1, the newer neighbour, starts the period unless it is
                                    // period 1's start.
                                    if (savedLastIndex != i - 1)
                                        return i - 1;

                                } else {

                                    // compare with the previous row
                                    Calendar c5 = Calendar.getInstance();
                                    Calendar c6 = Calendar.getInstance();

                                    c5.set((toMondayInt(c2.getTime(), count) >> 9) + 1960,
                                            ((toMondayInt(c2.getTime(), count) >> 5) & 0xf) - 1,
                                            toMondayInt(c2.getTime(), count) & 0x1f);
                                    c6.set((((InventoryGroup) broker.branchRows.get(i - 1)).count >> 9) + 1960,
                                            (((InventoryGroup) broker.branchRows.get(i - 1)).count >> 5 & 0xf) - 1,
                                            ((InventoryGroup) broker.branchRows.get(i - 1)).count & 0x1f);

                                    if (c5.get(Calendar.WEEK_OF_YEAR) == c6.get(Calendar.WEEK_OF_YEAR)) {

                                        // The newer neighbour lies in the target week and so
                                        // starts the period. If it does not, count grows and the
                                        // scan continues to older rows.
                                        return i - 1;
                                    } else
                                        count++;
                                }
                            }
                        }

                    // Month to date: the first row of the latest row's month, found as the row
                    // just newer than the first one before the month's first day.
                    case 3:

                        for (int i = 0; i < len - 1; i++) {

                            if (toMonthStartInt(c2.getTime(), 0) == ((InventoryGroup) broker.branchRows.get(i)).count) {

                                return i;

                            } else if (toMonthStartInt(c2.getTime(), 0) > ((InventoryGroup) broker.branchRows.get(i)).count) {

                                return i == 0 ? i : (i - 1);
                            }
                        }

                    // Previous month's start: the same search with the first day of the month
                    // before.
                    case 4:

                        for (int i = 0; i < len - 1; i++) {

                            if (toMonthStartInt(c2.getTime(), 1) == ((InventoryGroup) broker.branchRows.get(i)).count) {

                                return i;

                            } else if (toMonthStartInt(c2.getTime(), 1) > ((InventoryGroup) broker.branchRows.get(i)).count) {

                                return i == 0 ? i : (i - 1);
                            }
                        }

                    // Custom range start: either the start date or, without firstRadioChecked, the
                    // date of the dayCount-th newest row. The loop then finds that date at
                    // position dayCount - 1 when dates are distinct, so dayCount must not exceed
                    // the row count.
                    case 5:

                        int t;
                        if (FundamentalBroker.firstRadioChecked) {
                            c2.set(FundamentalBroker.startYear, FundamentalBroker.startMonth, FundamentalBroker.startDay);
                            t = (FundamentalBroker.startYear - 1960 << 9) + ((FundamentalBroker.startMonth + 1) << 5) + FundamentalBroker.startDay;
                        } else {
                            t = ((InventoryGroup) broker.branchRows.get(FundamentalBroker.dayCount - 1)).count;
                        }

                        // Unlike the week and month loops, this one reaches the last row.
                        for (int i = 0; i < len; i++) {

                            if (t == ((InventoryGroup) broker.branchRows.get(i)).count) {

                                return i;

                            } else if (t > ((InventoryGroup) broker.branchRows.get(i)).count) {

                                return i == 0 ? i : (i - 1);
                            }
                        }
                        break;

                    default:
                        return 0;
                }
                break;

            // In the newest-first list, end positions are the smaller indices.
            case 'E':
                switch (which) {

                    case 0:

                        // Periods that run to date end at the newest row.
                        return 0;

                    // Previous week's end: the first row, scanning toward older dates, that is on
                    // or before that week's Saturday and in the same week.
                    case 1:

                        int count = 1;

                        for (int i = 0; i < len - 1; i++) {

                            if (toWeekEndInt(c2.getTime(), count) == ((InventoryGroup) broker.branchRows.get(i)).count) {

                                return i;

                            } else if (toWeekEndInt(c2.getTime(), count) > ((InventoryGroup) broker.branchRows.get(i)).count) {

                                // 比較是否在一同一周
                                Calendar c3 = Calendar.getInstance();
                                Calendar c4 = Calendar.getInstance();

                                c3.set((toWeekEndInt(c2.getTime(), count) >> 9) + 1960, ((toWeekEndInt(c2.getTime(), count) >> 5) & 0xf) - 1, toWeekEndInt(c2.getTime(), count) & 0x1f);
                                c4.set((((InventoryGroup) broker.branchRows.get(i)).count >> 9) + 1960, ((((InventoryGroup) broker.branchRows.get(i)).count >> 5) & 0xf) - 1, ((InventoryGroup) broker.branchRows.get(i)).count & 0x1f);

                                if (c3.get(Calendar.WEEK_OF_YEAR) == c4.get(Calendar.WEEK_OF_YEAR)) {

                                    // The row is in the target week and on or before its Saturday,
                                    // so it is that week's last row.
                                    return i;

                                } else {

                                    count++;
                                    i--;
                                }
                            }
                        }

                    // Two weeks back: the same-week match refuses period 1's end, but the exact
                    // match does not.
                    case 2:

                        count = 2;
                        int savedLastIndex = findInventoryIndex('E', 1);

                        for (int i = 0; i < len - 1; i++) {

                            if (toWeekEndInt(c2.getTime(), count) == ((InventoryGroup) broker.branchRows.get(i)).count) {

                                return i;

                            } else if (toWeekEndInt(c2.getTime(), count) > ((InventoryGroup) broker.branchRows.get(i)).count) {

                                // 比較是否在一同一周
                                Calendar c3 = Calendar.getInstance();
                                Calendar c4 = Calendar.getInstance();

                                c3.set((toWeekEndInt(c2.getTime(), count) >> 9) + 1960, ((toWeekEndInt(c2.getTime(), count) >> 5) & 0xf) - 1, toWeekEndInt(c2.getTime(), count) & 0x1f);
                                c4.set((((InventoryGroup) broker.branchRows.get(i)).count >> 9) + 1960, ((((InventoryGroup) broker.branchRows.get(i)).count >> 5) & 0xf) - 1, ((InventoryGroup) broker.branchRows.get(i)).count & 0x1f);

                                if (c3.get(Calendar.WEEK_OF_YEAR) == c4.get(Calendar.WEEK_OF_YEAR) && savedLastIndex != i) {

                                    return i;

                                } else {

                                    count++;
                                    i--;
                                }
                            }
                        }

                    // Month ends: the first row on or before the month's last day, i.e. the newest
                    // row of that month when it has one.
                    case 3:

                        for (int i = 0; i < len - 1; i++) {

                            if (toMonthEndInt(c2.getTime(), 0) == ((InventoryGroup) broker.branchRows.get(i)).count) {

                                return i;

                            } else if (toMonthEndInt(c2.getTime(), 0) > ((InventoryGroup) broker.branchRows.get(i)).count) {

                                return i;
                            }
                        }

                    // Previous month's end: the same search with the last day of the month before.
                    case 4:

                        for (int i = 0; i < len - 1; i++) {

                            if (toMonthEndInt(c2.getTime(), 1) == ((InventoryGroup) broker.branchRows.get(i)).count) {

                                return i;

                            } else if (toMonthEndInt(c2.getTime(), 1) > ((InventoryGroup) broker.branchRows.get(i)).count) {

                                return i;
                            }
                        }

                    // Custom range end: the end date applies only with firstRadioChecked;
                    // otherwise the range ends at the newest row, position 0.
                    case 5:

                        if (FundamentalBroker.firstRadioChecked) {
                            c2.set(FundamentalBroker.endYear, FundamentalBroker.endMonth, FundamentalBroker.endDay);
                            int t = (FundamentalBroker.endYear - 1960 << 9) + ((FundamentalBroker.endMonth + 1) << 5) + FundamentalBroker.endDay;

                            for (int i = 0; i < len; i++) {

                                if (t == ((InventoryGroup) broker.branchRows.get(i)).count) {

                                    return i;

                                } else if (t > ((InventoryGroup) broker.branchRows.get(i)).count) {

                                    return i;
                                }
                            }
                            break;
                        }
                        return 0;

                    default:
                        return 0;
                }
                break;
        }

        return 0;
    }

    /**
     * The same searches as findInventoryIndex, over futureDataList, which is also newest first
     * with the latest date at position 0.
     */
    private int findFutureIndex(char start, int which) {

        int len = broker.futureDataList.size();

        Calendar c2 = new GregorianCalendar();
        // 取得第一交易日期
        int lastDate = ((BrokerRecordGroup) broker.futureDataList.get(0)).count;
        // c2 keeps the newest entry's date, and every week and month target derives from it.
        c2.set((lastDate >> 9) + 1960, ((lastDate >> 5) - 1) & 0xf, lastDate & 0x1f);

        switch (start) {
            case 'S':
                switch (which) {

                    // Week to date: the entry just newer than the first one before the Monday, or
                    // position 0 if that is already older.
                    case 0:

                        for (int i = 0; i < len - 1; i++) {

                            if (toMondayInt(c2.getTime(), 0) == ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                return i;

                            } else if (toMondayInt(c2.getTime(), 0) > ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                return i == 0 ? i : (i - 1);
                            }
                        }

                    case 1:

                        int count = 1;

                        for (int i = 0; i < len - 1; i++) {

                            if (toMondayInt(c2.getTime(), count) == ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                return i;

                            } else if (toMondayInt(c2.getTime(), count) > ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                // 比較是否在一同一周
                                Calendar c3 = Calendar.getInstance();
                                Calendar c4 = Calendar.getInstance();

                                c3.set((toMondayInt(c2.getTime(), count) >> 9) + 1960, ((toMondayInt(c2.getTime(), count) >> 5) & 0xf) - 1, toMondayInt(c2.getTime(), count) & 0x1f);
                                // c4 is the newer neighbour at i - 1; if it lies in the target
                                // week it starts the period.
                                c4.set((((BrokerRecordGroup) broker.futureDataList.get(i - 1)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(i - 1)).count >> 5 & 0xf) - 1, ((BrokerRecordGroup) broker.futureDataList.get(i - 1)).count & 0x1f);

                                if (c3.get(Calendar.WEEK_OF_YEAR) == c4.get(Calendar.WEEK_OF_YEAR)) {

                                    return i == 0 ? i : (i - 1);

                                } else {

                                    count++;
                                    i--;
                                }
                            }
                        }

                    case 2:

                        count = 2;
                        // Period 2 first computes period 1's start so it can refuse that position
                        // at the same-week match.
                        int savedLastIndex = findFutureIndex('S', 1);

                        for (int i = 0; i < len - 1; i++) {

                            if (toMondayInt(c2.getTime(), count) == ((BrokerRecordGroup) broker.futureDataList.get(i)).count && savedLastIndex != i) {

                                return i;

                            } else if (toMondayInt(c2.getTime(), count) > ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                // 比較是否在一同一周
                                Calendar c3 = Calendar.getInstance();
                                Calendar c4 = Calendar.getInstance();

                                c3.set((toMondayInt(c2.getTime(), count) >> 9) + 1960, ((toMondayInt(c2.getTime(), count) >> 5) & 0xf) - 1, toMondayInt(c2.getTime(), count) & 0x1f);
                                c4.set((((BrokerRecordGroup) broker.futureDataList.get(i)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(i)).count >> 5 & 0xf) - 1, ((BrokerRecordGroup) broker.futureDataList.get(i)).count & 0x1f);

                                if (c3.get(Calendar.WEEK_OF_YEAR) == c4.get(Calendar.WEEK_OF_YEAR)) {

                                    if (i == 0 && savedLastIndex != i)
                                        return i;
                                    if (savedLastIndex != i - 1)
                                        return i - 1;

                                } else
                                    count++;
                            }
                        }

                    case 3:

                        for (int i = 0; i < len - 1; i++) {

                            if (toMonthStartInt(c2.getTime(), 0) == ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                return i;

                            } else if (toMonthStartInt(c2.getTime(), 0) > ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                return i == 0 ? i : (i - 1);
                            }
                        }

                    case 4:

                        for (int i = 0; i < len - 1; i++) {

                            if (toMonthStartInt(c2.getTime(), 1) == ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                return i;

                            } else if (toMonthStartInt(c2.getTime(), 1) > ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                return i == 0 ? i : (i - 1);
                            }
                        }

                    // Custom range start, searched across the whole list, including the last
                    // entry.
                    case 5:

                        int t;
                        if (FundamentalBroker.firstRadioChecked) {
                            c2.set(FundamentalBroker.startYear, FundamentalBroker.startMonth, FundamentalBroker.startDay);
                            t = (FundamentalBroker.startYear - 1960 << 9) + ((FundamentalBroker.startMonth + 1) << 5) + FundamentalBroker.startDay;
                        } else {
                            // Without firstRadioChecked the start is the dayCount-th newest
                            // entry's date, giving a range of dayCount entries.
                            t = ((BrokerRecordGroup) broker.futureDataList.get(FundamentalBroker.dayCount - 1)).count;
                        }

                        for (int i = 0; i < len; i++) {

                            if (t == ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                return i;

                            } else if (t > ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                return i == 0 ? i : (i - 1);
                            }
                        }
                        break;

                    default:
                        return 0;
                }
                break;

            case 'E':

                switch (which) {

                    case 0:

                        // Periods that run to date end at the newest entry.
                        return 0;

                    case 1:

                        int count = 1;

                        for (int i = 0; i < len - 1; i++) {

                            if (toWeekEndInt(c2.getTime(), count) == ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                return i;

                            } else if (toWeekEndInt(c2.getTime(), count) > ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                // 比較是否在一同一周
                                Calendar c3 = Calendar.getInstance();
                                Calendar c4 = Calendar.getInstance();

                                c3.set((toWeekEndInt(c2.getTime(), count) >> 9) + 1960, ((toWeekEndInt(c2.getTime(), count) >> 5) & 0xf) - 1, toWeekEndInt(c2.getTime(), count) & 0x1f);
                                c4.set((((BrokerRecordGroup) broker.futureDataList.get(i)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(i)).count >> 5 & 0xf) - 1, ((BrokerRecordGroup) broker.futureDataList.get(i)).count & 0x1f);

                                if (c3.get(Calendar.WEEK_OF_YEAR) == c4.get(Calendar.WEEK_OF_YEAR)) {

                                    return i;

                                } else {

                                    count++;
                                    i--;
                                }
                            }
                        }

                    case 2:

                        count = 2;
                        // Period 1's end is computed first and refused only at the same-week
                        // match.
                        int savedLastIndex = findFutureIndex('E', 1);

                        for (int i = 0; i < len - 1; i++) {

                            if (toWeekEndInt(c2.getTime(), count) == ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                return i;

                            } else if (toWeekEndInt(c2.getTime(), count) > ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                // 比較是否在一同一周
                                Calendar c3 = Calendar.getInstance();
                                Calendar c4 = Calendar.getInstance();

                                c3.set((toWeekEndInt(c2.getTime(), count) >> 9) + 1960, ((toWeekEndInt(c2.getTime(), count) >> 5) & 0xf) - 1, toWeekEndInt(c2.getTime(), count) & 0x1f);
                                c4.set((((BrokerRecordGroup) broker.futureDataList.get(i)).count >> 9) + 1960, (((BrokerRecordGroup) broker.futureDataList.get(i)).count >> 5 & 0xf) - 1, ((BrokerRecordGroup) broker.futureDataList.get(i)).count & 0x1f);

                                if (c3.get(Calendar.WEEK_OF_YEAR) == c4.get(Calendar.WEEK_OF_YEAR) && savedLastIndex != i) {

                                    return i;

                                } else {

                                    count++;
                                    i--;
                                }
                            }
                        }

                    case 3:

                        for (int i = 0; i < len - 1; i++) {

                            if (toMonthEndInt(c2.getTime(), 0) == ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                return i;

                            } else if (toMonthEndInt(c2.getTime(), 0) > ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                return i;
                            }
                        }

                    case 4:

                        for (int i = 0; i < len - 1; i++) {
                            if (toMonthEndInt(c2.getTime(), 1) == ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                return i;

                            } else if (toMonthEndInt(c2.getTime(), 1) > ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                return i;
                            }
                        }

                    case 5:

                        // The end date applies only with firstRadioChecked; otherwise position 0,
                        // the newest entry, ends the range.
                        if (FundamentalBroker.firstRadioChecked) {
                            c2.set(FundamentalBroker.endYear, FundamentalBroker.endMonth, FundamentalBroker.endDay);
                            int t = (FundamentalBroker.endYear - 1960 << 9) + ((FundamentalBroker.endMonth + 1) << 5) + FundamentalBroker.endDay;

                            for (int i = 0; i < len; i++) {

                                if (t == ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                    return i;

                                } else if (t > ((BrokerRecordGroup) broker.futureDataList.get(i)).count) {

                                    return i;
                                }
                            }
                            break;
                        }
                        return 0;

                    default:
                        return 0;
                }
                break;
        }

        return 0;
    }

    /**
     * Returns the packed code of the Sunday that starts the week holding date. Example: Wed 18
     * March 2020 gives Sun 15 March, (60 << 9) + (3 << 5) + 15 = 30831.
     */
    private int toSundayInt(Date date) {

        Calendar temp = Calendar.getInstance();
        // Setting the first day explicitly makes the week Sunday-based regardless of locale, so
        // setting DAY_OF_WEEK to it moves the date back, never forward.
        temp.setFirstDayOfWeek(Calendar.SUNDAY);
        temp.setTime(date);
        temp.set(Calendar.DAY_OF_WEEK, temp.getFirstDayOfWeek());

        int year = temp.get(Calendar.YEAR);
        int month = temp.get(Calendar.MONTH) + 1;
        int day = temp.get(Calendar.DATE);

        // The month is 1-based here; the decoders in getView and in the searches subtract one
        // again.
        int resultDate = ((year - 1960) << 9) + (month << 5);

        return resultDate + day;
    }

    /**
     * Returns the packed code of the Monday of date's Monday-based week, moved back by before
     * weeks. Example: Wed 18 March 2020 with before 1 gives Mon 9 March 2020.
     */
    private int toMondayInt(Date date, int before) {

        Calendar temp = Calendar.getInstance();
        temp.setFirstDayOfWeek(Calendar.MONDAY);
        temp.setTime(date);
        temp.set(Calendar.DAY_OF_WEEK, temp.getFirstDayOfWeek());
        // The shift happens after snapping to Monday, so the result is always a Monday.
        temp.add(Calendar.WEEK_OF_YEAR, -before);

        int year = temp.get(Calendar.YEAR);
        int month = temp.get(Calendar.MONTH) + 1;
        int day = temp.get(Calendar.DATE);

        Log.d("ss", "daate = " + date);
        Log.d("ss", "return date =" + (((year - 1960) << 9) + (month << 5) + day));

        int resultDate = ((year - 1960) << 9) + (month << 5);

        return resultDate + day;
    }

    /**
     * Returns the packed code of the first day of the month that lies before months earlier than
     * date. Example: 18 March 2020 with before 1 gives 1 February 2020.
     */
    private int toMonthStartInt(Date date, int before) {

        Calendar temp = Calendar.getInstance();
        temp.setTime(date);
        temp.add(Calendar.MONTH, -before);
        // getActualMinimum of DAY_OF_MONTH is 1 in the Gregorian calendar.
        temp.set(Calendar.DAY_OF_MONTH, temp.getActualMinimum(Calendar.DAY_OF_MONTH));

        int year = temp.get(Calendar.YEAR);
        int month = temp.get(Calendar.MONTH) + 1;
        int day = temp.get(Calendar.DATE);

        int resultDate = ((year - 1960) << 9) + (month << 5);

        return resultDate + day;
    }

    /**
     * Returns the packed code of the Saturday of the week that lies before weeks earlier than
     * date, with the week following the default locale's first day. Calendar.SATURDAY, 7, is the
     * actual maximum of DAY_OF_WEEK. Example: Wed 18 March 2020 with before 1 gives Sat 14 March
     * 2020.
     */
    private int toWeekEndInt(Date date, int before) {

        Calendar temp = Calendar.getInstance();
        temp.setTime(date);
        temp.add(Calendar.WEEK_OF_YEAR,
                -before);
        // The week is shifted first and the day set afterwards, so the result lands inside the
        // shifted week.
        temp.set(Calendar.DAY_OF_WEEK, temp.getActualMaximum(Calendar.DAY_OF_WEEK));

        int year = temp.get(Calendar.YEAR);
        int month = temp.get(Calendar.MONTH) + 1;
        int day = temp.get(Calendar.DATE);

        int resultDate = ((year - 1960) << 9) + (month << 5);

        return resultDate + day;
    }

    /**
     * Returns the packed code of the last day of the month that lies before months earlier than
     * date. Example: 18 March 2020 with before 1 gives 29 February 2020.
     */
    private int toMonthEndInt(Date date, int before) {

        Calendar temp = Calendar.getInstance();
        temp.setTime(date);
        temp.add(Calendar.MONTH, -before);
        // getActualMaximum follows the month's real length, including leap years.
        temp.set(Calendar.DAY_OF_MONTH, temp.getActualMaximum(Calendar.DAY_OF_MONTH));

        int year = temp.get(Calendar.YEAR);
        int month = temp.get(Calendar.MONTH) + 1;
        int day = temp.get(Calendar.DATE);

        int resultDate = ((year - 1960) << 9) + (month << 5);

        return resultDate + day;
    }
}
