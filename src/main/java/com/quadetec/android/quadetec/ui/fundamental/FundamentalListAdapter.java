/*
 * Backs a ListView for one fundamentals tab: getCount picks a row count from the FundamentalTab
 * given at construction and from the lists, label arrays and database records held by the
 * FundamentalView, several of them static fields shared by every adapter. getView inflates a fresh
 * row layout on each call, keeps its cells in a FundamentalRowHolder, and then fills and colours
 * those cells from the same data, so getCount and getView must agree on which list each tab reads.
 * Dividend_Split rows are not independent: three counters in this adapter are reset when position
 * 0 is bound and advanced as later rows bind. Those rows are therefore only consistent when bound
 * in ascending order from the top. Rows whose cells scroll sideways copy the header's horizontal
 * scroll offset so their columns stay under the header.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.HolderTransferEntry;
import com.quadetec.android.quadetec.data.fundamentals.HolderTransferNewEntry;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MarqueeTextView;
import com.quadetec.android.resources.R;

/**
 * 基本面各分頁的列表 Adapter。
 * <p>
 * 根據傳入的 {@link FundamentalTab} 類型建立對應的列表項版面，並將
 * {@link FundamentalView} 中的資料填入每一格，供 ListView 顯示。
 * </p>
 */
class FundamentalListAdapter extends BaseAdapter {
    /**
     * Built once from the constructor's Context and used for every row inflation in getView.
     */
    private LayoutInflater inflater;

    /**
     * Dividend_Split only: the number of rows in the main section that showed "----" in the EPS
     * column instead of consuming a dividendInfoList entry. Adding it to dividendInfoList.size()
     * stretches the main section, so each such entry still gets a later row.
     */
    private int pendingCount;
    /**
     * Dividend_Split only: the number of dividendInfoList entries consumed from the newest end, so
     * size - matchedEpsCount - 1 is the index of the next entry to pair with a row.
     */
    private int matchedEpsCount;
    /**
     * Dividend_Split only: the number of dividendSplitList entries consumed or skipped from the
     * newest end, so size - 1 - matchedRowCount is the next entry still to show.
     */
    private int matchedRowCount;
    /**
     * The constructor's type argument; only Board_Member_Holding_Transfer reads it, where 0 and 1
     * choose both the row layout and the data list, and any other value yields zero rows.
     */
    private int variant;

    /**
     * Fixed at construction; getCount and both switches in getView branch on it, so one adapter
     * always serves one tab.
     */
    private FundamentalTab itemType;
    /**
     * Shared with every FundamentalRowHolder this adapter creates and read on each getCount and
     * getView call, so changes to its lists show up on the next refresh.
     */
    final FundamentalView pageData;

    /**
     * 建構函式，記錄所屬的 {@link FundamentalView}、要顯示的 {@link FundamentalTab} 類型，
     * 以及供 inflate 版面使用的 context。
     *
     * @param view   承載資料的 {@link FundamentalView} 檢視
     * @param itemId 此頁面所代表的 {@link FundamentalTab} 類型
     * @param c      inflate 版面用的 Context
     * @param type   版面變體：Board_Member_Holding_Transfer 依 0 或 1 使用不同的列表項版面
     */
    public FundamentalListAdapter(FundamentalView view,FundamentalTab itemId,Context c,int type) {
        super();
        pageData = view;
        itemType = itemId;
        inflater = LayoutInflater.from(c);
        variant = type;
    }

    /**
     * 依資料類型回傳此頁面要顯示的列數。
     *
     * @return 資料列筆數
     */
    @Override
    public int getCount() {
        // Starting value of 5 survives for Dividend_Split, which sets nothing, and for
        // Quarterly_EPS when the current code equals "TW". The default branch sets 0 for any tab
        // not listed.
        int count = 5;
        switch (itemType) {
            case Revenues_In_Millions:
                Log.d("ss", "Revenues");
                // US and China codes show one row per entry, capped at 8: 11 entries give 8 rows
                // and 5 entries give 5. The else-if below is always true once the first test
                // fails.
                if( DataUtils.isUsMarket(pageData.currentEntry.getCode()) || DataUtils.isChinaStock(pageData.currentEntry.getCode()) ){
                    if( FundamentalView.revenueList.size()>=8 ){
                        count = 8;
                    }else if( FundamentalView.revenueList.size()<8 ){
                        count = FundamentalView.revenueList.size();
                    }
                }else{
                    // Other markets show half the entries, using integer division: 25 entries give
                    // 12 rows and an empty list gives 0. getView then reads from the newest end,
                    // so only the newer half is reached.
                    if(FundamentalView.revenueList.size() > 0){
                        count =  FundamentalView.revenueList.size()/2;
                    }else{
                        count = 0;
                    }
                }
                break;
            case Dividend_Info:
                // Same 0 to 4 mapping getView uses to pick the label array. Any other dividendType
                // gives 0 rows, so getView never indexes an array for it.
                switch (pageData.dividendType) {
                    case  0: count = FundamentalView.stockHolderLabels.length;break;
                    case  1: count = FundamentalView.cancelPowerLabels.length;break;
                    case  2: count = FundamentalView.cancelFixLabels.length;break;
                    case  3: count = FundamentalView.cashIncreaseLabels.length;break;
                    case  4: count = FundamentalView.taxCreditLabels.length;break;
                    default: count =0;
                }
                break;
            case Dividend : count = pageData.faCnLabels.length;
                break;
            case Board_Member_Holding_Transfer:
                // Variant 0 shows one row per boardHoldingList entry. Variant 1 sizes its rows
                // from one of two lists, chosen below.
                switch (variant) {
                    case 0: count = pageData.boardHoldingList.size();break;
                    case 1:
                        // The list with the newer lastIndex wins, and a tie goes to
                        // boardTransferOut. getView repeats this exact comparison when it picks
                        // the list to read, so a change to one must be made to the other.
                        if(pageData.database.getHolderTransfer().getLastIndex() > pageData.database.getHolderTransferNew().getLastIndex()){
                            count = pageData.boardTransferIn.size();
                        }else{
                            count = pageData.boardTransferOut.size();
                        }
                    break;
                    default: count = 0;
               }
                break;
            case Quarterly_EPS:
                // Non-"TW" codes show 4 rows; a "TW" code keeps the starting value of 5. getView
                // reads FundamentalView.ratioMetrics[position], so that array must be at least
                // this long.
                if (!pageData.currentEntry.getCode().equals("TW")){
                    count =4;
                }
                break;
            case Dividend_Split:
                break;
            case Company_Profile:
                Log.d("ss", "getCount()");
                // US regions add one row beyond the metric labels: getView shows the label of
                // index 8 alone on row 8 and shows its value without a label on row 9.
                if (Quadetec.isUsRegion()) {
                    count = pageData.companyMetricLabels.length + 1;
                } else if (Quadetec.isChinaRegion()) {
                    // China regions show the exchange labels, then one header row, then one row
                    // per product. getView treats positions below 9 as label rows and 9 as the
                    // header, so this layout relies on exchangeLabels having nine entries.
                    count = pageData.exchangeLabels.length + 1 + pageData.productList.size();
                } else {
                    count = pageData.companyInfoLabels.length;
                }

                break;
            case Holders:
                // Holders, Company_Product, Board_Holding_Pledge and Investment each count the
                // list their getView branch indexes by position, so each count is also that
                // branch's index bound.
                count = pageData.holderList.size();
                break;
            case Company_Product:
                count = pageData.productList.size();
                break;
            case Board_Holding_Pledge:
                count = pageData.investmentList.size();
                break;
            case Investment:
                count = pageData.dividendItems.size();
                break;
                default: count = 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // No data object is exposed; callers get the position itself, boxed.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they are stable only while the list order stays the same.
        return position;
    }

    /**
     * 為指定列組裝顯示版面：依 {@link FundamentalTab} 類型 inflate 對應列表項版面，
     * 以 {@link FundamentalRowHolder} 保存各欄位，再將基本面資料填入每個儲存格。
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每一列都重新 inflate 版面，並以 holder 保存各欄位的參照
        FundamentalRowHolder holder = new FundamentalRowHolder(pageData);
        // Builds the layout for the tab and wires the holder's fields. The second switch below
        // only writes to those fields, so a cell a tab fills must be looked up here first.
        switch (itemType){
            case  Revenues_In_Millions:
                // Inflated with a null parent, so the root's layout parameters from XML are
                // dropped; the head and column sizes are set explicitly below instead.
                convertView = inflater.inflate(R.layout.fa_listitem_1_6, null);
                holder.headLayout = (FrameLayout) convertView.findViewById(R.id.linearHead);

                holder.fitText01 = (FontFitTextView) convertView.findViewById(R.id.fa_textview01);
                holder.fitText02 = (FontFitTextView) convertView.findViewById(R.id.fa_textview02);
                holder.fitText03 = (FontFitTextView) convertView.findViewById(R.id.fa_textview03);
                holder.fitText04 = (FontFitTextView) convertView.findViewById(R.id.fa_textview04);
                holder.fitText05 = (FontFitTextView) convertView.findViewById(R.id.fa_textview05);
                holder.fitText06 = (FontFitTextView) convertView.findViewById(R.id.fa_textview06);
                holder.fitText07 = (FontFitTextView) convertView.findViewById(R.id.fa_textview07);
                holder.fitText08 = (FontFitTextView) convertView.findViewById(R.id.fa_textview08);
                holder.fitText09 = (FontFitTextView) convertView.findViewById(R.id.fa_textview09);
                holder.fitText10 = (FontFitTextView) convertView.findViewById(R.id.fa_textview10);
                holder.fitText11 = (FontFitTextView) convertView.findViewById(R.id.fa_textview11);
                holder.fitText12 = (FontFitTextView) convertView.findViewById(R.id.fa_textview12);
                holder.fitText13 = (FontFitTextView) convertView.findViewById(R.id.fa_textview13);
                holder.fitText14 = (FontFitTextView) convertView.findViewById(R.id.fa_textview14);

                // Uses the display width of the static RevenueFragment.hostActivity, so that
                // activity must be set before any revenue row is drawn. The label column is the
                // q98_text_size dimension times 4 outside Taiwan and times 3.5 in Taiwan.
                int divWidth =  RevenueFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth();
                int labelWidth ;
                if( !Quadetec.isTaiwanRegion( ) ){
                    labelWidth = (int) ( pageData.getResources().getDimension(R.dimen.q98_text_size)*4f );
                }else{
                    labelWidth = (int) ( pageData.getResources().getDimension(R.dimen.q98_text_size)*3.5 );
                }
                // Each of the thirteen value columns gets a third of the remaining width. For
                // example, a width of 1080 with a 40 px dimension gives a label of 160 and values
                // of 306 outside Taiwan, or 140 and 313 in Taiwan, so the row is much wider than
                // the screen.
                int valueWidth = (divWidth - labelWidth ) / 3;
                // The head gets the view's fixed itemHeight, so every revenue row has the same
                // height whatever its text.
                holder.headLayout.setLayoutParams(new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageData.itemHeight));
                holder.fitText01.setLayoutParams(new  LinearLayout.LayoutParams(labelWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.fitText02.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.fitText03.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.fitText04.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.fitText05.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.fitText06.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.fitText07.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.fitText08.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.fitText09.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.fitText10.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.fitText11.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.fitText12.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.fitText13.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.fitText14.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                break;

            case Company_Profile:
                // companyItem is the container the Company_Profile binding hides or resizes;
                // nameText scrolls long labels, and text03 holds the optional period note.
                convertView = inflater.inflate(R.layout.fa_listitem_1_1, null);
                holder.companyItem = (LinearLayout) convertView.findViewById(R.id.linear_company_item);
                holder.nameText = (MarqueeTextView) convertView.findViewById(R.id.fa_textview01);
                holder.text02 = (TextView) convertView.findViewById(R.id.fa_textview02);
                holder.text03 = (TextView) convertView.findViewById(R.id.fa_textview03);
                break;

            case Holders:
                convertView = inflater.inflate(R.layout.fa_listitem_1_2_1, null);
                holder.text01 = (TextView) convertView.findViewById(R.id.fa_textview01);
                holder.text02 = (TextView) convertView.findViewById(R.id.fa_textview02);
                break;
            // Variant 0 uses the fa_item_2r compound cell and variant 1 the fa_item_2r_2 one. Any
            // other variant leaves convertView as passed in.
            case Board_Member_Holding_Transfer:
                switch (variant){
                    case 0:
                        convertView = inflater.inflate(R.layout.fa_listitem_1_8, null);
                        holder.primaryItem = (fa_item_2r) convertView.findViewById(R.id.fa_item);

                        break;
                    case 1:
                        convertView = inflater.inflate(R.layout.fa_listitem_1_8_2, null);
                        holder.secondaryItem = (fa_item_2r_2) convertView.findViewById(R.id.fa_item_2);
                        break;
                }

                // Looked up in whichever layout the variant inflated. The binding below only feeds
                // the compound cells.
                holder.text01 = (TextView) convertView.findViewById(R.id.fa_textview01);
                holder.text02 = (TextView) convertView.findViewById(R.id.fa_textview02);

                break;

            case Company_Product:
                convertView = inflater.inflate(R.layout.fa_listitem_1_2_2, null);
                holder.text01 = (TextView) convertView.findViewById(R.id.fa_textview01);
                holder.text02 = (TextView) convertView.findViewById(R.id.fa_textview02);
                break;

            case Dividend_Split:
                convertView = inflater.inflate(R.layout.fa_listitem_1_4, null);
                holder.text01 = (TextView) convertView.findViewById(R.id.fa_textview01);
                holder.text02 = (TextView) convertView.findViewById(R.id.fa_textview02);
                holder.text03 = (TextView) convertView.findViewById(R.id.fa_textview03);
                holder.text04 = (TextView) convertView.findViewById(R.id.fa_textview04);
                holder.text05 = (TextView) convertView.findViewById(R.id.fa_textview05);
                break;

            case Dividend_Info:// 股利分派
                convertView = inflater.inflate(R.layout.fa_listitem_1_5, null);
                holder.text01 = (TextView) convertView.findViewById(R.id.fa_textview01);
                holder.text02 = (TextView) convertView.findViewById(R.id.fa_textview02);
                break;

            case Quarterly_EPS: // 每股盈餘
                // Three date and value pairs per row: odd cells take dates and even cells take
                // values from one ratioMetrics entry.
                convertView = inflater.inflate(R.layout.fa_listitem_eps, null);
                holder.fitText01 = (FontFitTextView) convertView.findViewById(R.id.fa_textview01);
                holder.fitText02 = (FontFitTextView) convertView.findViewById(R.id.fa_textview02);
                holder.fitText03 = (FontFitTextView) convertView.findViewById(R.id.fa_textview03);
                holder.fitText04 = (FontFitTextView) convertView.findViewById(R.id.fa_textview04);
                holder.fitText05 = (FontFitTextView) convertView.findViewById(R.id.fa_textview05);
                holder.fitText06 = (FontFitTextView) convertView.findViewById(R.id.fa_textview06);
                break;

            case Board_Holding_Pledge:
                convertView = inflater.inflate(R.layout.fa_cn_listitem_1_2, null);
                holder.headLayout = (FrameLayout) convertView.findViewById(R.id.linearHead);

                holder.nameText = (MarqueeTextView) convertView.findViewById(R.id.fa_textview01);
                holder.fullNameText = (MarqueeTextView) convertView.findViewById(R.id.fa_textview02);
                holder.text03 = (TextView) convertView.findViewById(R.id.fa_textview03);
                holder.text04 = (TextView) convertView.findViewById(R.id.fa_textview04);
                holder.text05 = (TextView) convertView.findViewById(R.id.fa_textview05);
                holder.text06 = (TextView) convertView.findViewById(R.id.fa_textview06);

                // Same sizing as the revenue rows, but read from CompanyFragment.hostActivity with
                // a 4.5 multiplier. A width of 1080 and a 40 px dimension give a 180 label and 300
                // value columns.
                int divWidth2 =  CompanyFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth();
                int labelWidth2  = (int) ( pageData.getResources().getDimension(R.dimen.q98_text_size)*4.5 );
                int valueWidth2 = (divWidth2 - labelWidth2 ) / 3;

                holder.headLayout.setLayoutParams(new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageData.itemHeight));
                holder.nameText.setLayoutParams(new  LinearLayout.LayoutParams(labelWidth2, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.fullNameText.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth2, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.text03.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth2, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.text04.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth2, LinearLayout.LayoutParams.MATCH_PARENT));
                // The last two columns are twice the value width, 600 in the example above.
                holder.text05.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth2*2, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.text06.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth2*2, LinearLayout.LayoutParams.MATCH_PARENT));
                break;

            case Investment:
                convertView = inflater.inflate(R.layout.fa_cn_listitem_1_3, null);
                holder.headLayout = (FrameLayout) convertView.findViewById(R.id.linearHead);

                holder.nameText = (MarqueeTextView) convertView.findViewById(R.id.fa_textview01);
                holder.text02 = (TextView) convertView.findViewById(R.id.fa_textview02);
                holder.text03 = (TextView) convertView.findViewById(R.id.fa_textview03);
                holder.text04 = (TextView) convertView.findViewById(R.id.fa_textview04);
                holder.text05 = (TextView) convertView.findViewById(R.id.fa_textview05);
                holder.text06 = (TextView) convertView.findViewById(R.id.fa_textview06);
                holder.text07 = (TextView) convertView.findViewById(R.id.fa_textview07);

                // Same width calculation as Board_Holding_Pledge, again read from
                // CompanyFragment.hostActivity.
                int divWidth3 =  CompanyFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth();
                int labelWidth3 = (int) ( pageData.getResources().getDimension(R.dimen.q98_text_size)*4.5 );
                int valueWidth3 = (divWidth3 - labelWidth3 ) / 3;

                holder.headLayout.setLayoutParams(new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageData.itemHeight));
                holder.nameText.setLayoutParams(new  LinearLayout.LayoutParams(labelWidth3, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.text02.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth3, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.text03.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth3, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.text04.setLayoutParams(new  LinearLayout.LayoutParams(valueWidth3, LinearLayout.LayoutParams.MATCH_PARENT));
                // The last three columns are 1.5 value widths, truncated to int: 300 gives 450.
                holder.text05.setLayoutParams(new  LinearLayout.LayoutParams((int) (valueWidth3*1.5f), LinearLayout.LayoutParams.MATCH_PARENT));
                holder.text06.setLayoutParams(new  LinearLayout.LayoutParams((int) (valueWidth3*1.5f), LinearLayout.LayoutParams.MATCH_PARENT));
                holder.text07.setLayoutParams(new  LinearLayout.LayoutParams((int) (valueWidth3*1.5f), LinearLayout.LayoutParams.MATCH_PARENT));
                break;
            case Dividend:
                convertView = inflater.inflate(R.layout.fa_cn_listitem_1_4, null);
                holder.text01 = (TextView) convertView.findViewById(R.id.fa_textview01);
                holder.text02 = (TextView) convertView.findViewById(R.id.fa_textview02);
                break;

        }
        // The holder is attached to the new row view before binding; every getView call inflates
        // its own view rather than reading a holder back from convertView.
        convertView.setTag(holder);
        // Binds data for the tab. Each branch assumes the holder fields wired in the first switch
        // for the same tab are non-null.
        switch (itemType ){
            case Company_Product:
                // Product share is a fraction scaled to percent: 0.125 becomes 12.5. The name is
                // always blue and the share always red, whatever the sign.
                holder.text01.setText(pageData.productList.get(position).getName());
                holder.text01.setTextColor(Color.BLUE);
                holder.text02.setText(Formatter.formatPercent(pageData.productList.get(position).getPercent()*100, true,false));
                holder.text02.setTextColor(Color.RED);
                break;
            case Holders:
                // Same display as Company_Product, but read from holderList.
                holder.text01.setText(pageData.holderList.get(position).getName());
                holder.text01.setTextColor(Color.BLUE);
                holder.text02.setText(Formatter.formatPercent(pageData.holderList.get(position).getPercent()*100, true,false));
                holder.text02.setTextColor(Color.RED);
                break;

            case Company_Profile:
                // The US branch ends with its own break, so the China and default layouts below
                // are reached only outside the US region.
                if(Quadetec.isUsRegion()){
                    // Row 9 has no label of its own (companyMetricLabels has one entry fewer than
                    // the row count), so it skips the label lookup. Row 8 sets its label but not
                    // its value.
                    if( position!=9){
                        holder.nameText.setText(pageData.companyMetricLabels[position]);
                        if( position!=8){
                            holder.text02.setText(pageData.getTradingInfo(position, holder.text02));
                        }
                    }
                    // Row 8 shows only its label and hides the value container, so it reads like a
                    // heading for row 9.
                    if( position==8){
                        holder.nameText.setVisibility(View.VISIBLE);
                        holder.companyItem.setVisibility(View.GONE);
                    }
                    // Row 9 hides the label and shows the trading info for index 8, so the value
                    // that belongs to row 8's label appears on the next line.
                    if( position==9){
                        holder.nameText.setVisibility(View.GONE);
                        holder.text02.setVisibility(View.VISIBLE);
                        holder.text02.setText(pageData.getTradingInfo(position-1, holder.text02));
                    }
                    // Row 5 gets a period note in text03, built only when the EPS is a finite
                    // number and its lastIndex is non-zero; otherwise sTime stays null and the
                    // note is hidden.
                    if( position==5){
                        String sTime = null;
                        // The same getCompanyProfileEps record is read three times here and again
                        // below, so every read must return the same values while the row binds.
                        if (!Float.isNaN(pageData.database.getCompanyProfileEps().getEps()) && !Float.isInfinite(pageData.database.getCompanyProfileEps().getEps()) && pageData.database.getCompanyProfileEps().getLastIndex() != 0) {
                            int quarter;
                            int year;
                            // Year is the YYYY style outside Taiwan and the ROC_Y style in Taiwan.
                            // Quarter is the single character at index 1 of the Q style, parsed as
                            // a number, so that style must put a digit there.
                            if( !Quadetec.isTaiwanRegion() ) {
                                year = Integer.parseInt(Formatter.formatDateByStyle(pageData.database.getCompanyProfileEps().getLastIndex(), DateFormat.YYYY));
                                quarter = Integer.parseInt((Formatter.formatDateByStyle(pageData.database.getCompanyProfileEps().getLastIndex(), DateFormat.Q)).substring(1, 2));
                            }else {
                                year = Integer.parseInt(Formatter.formatDateByStyle(pageData.database.getCompanyProfileEps().getLastIndex(), DateFormat.ROC_Y));
                                quarter = Integer.parseInt((Formatter.formatDateByStyle(pageData.database.getCompanyProfileEps().getLastIndex(), DateFormat.Q)).substring(1, 2));

                            }
                            // Both formats span four quarters ending at the recorded one. Quarter
                            // 4 of year 2023 gives "(2023/Q1~Q4)" or "(Q1~Q4/2023)". Quarter 2
                            // gives "(2022/Q3~2023/Q2)" or "(Q3/2022~Q2/2023)".
                            if( !Quadetec.isUsRegion() ) {
                                if (quarter == 4) {
                                    sTime = "("+String.valueOf(year)+"/Q"+(Math.abs(quarter-3))+"~Q"+quarter+")";
                                }
                                else{
                                    sTime = "("+(year - 1)+"/Q"+(quarter+1)+"~"+String.valueOf(year)+"/Q"+quarter+")";
                                }
                            }else {
                                if (quarter == 4) {
                                    sTime = "(Q"+(Math.abs(quarter-3))+"~Q"+quarter+"/"+String.valueOf(year)+")";
                                }
                                else{
                                    sTime = "(Q"+(quarter+1)+"/"+(year - 1)+"~Q"+quarter+"/"+String.valueOf(year)+")";
                                }
                            }
                        }
                        // setText(null) clears the note, and GONE removes its space, so rows
                        // without a period stay compact.
                        holder.text03.setText(sTime);
                        holder.text03.setVisibility(sTime != null ? View.VISIBLE : View.GONE);
                    }else {
                        holder.text03.setVisibility(View.GONE);
                    }
                    // Only the row at position 2 gets red value text, rgb(227, 0, 17); all others
                    // are reset to black.
                    switch ( position ){
                        case 2:
                            holder.text02.setTextColor(Color.rgb(227, 0, 17));
                            break;
                        default:
                            holder.text02.setTextColor(Color.BLACK);
                            break;
                    }
                    break;

                }
                // China layout: rows 0 to 8 pair a beige label with a white value, row 9 is a
                // wheat-coloured header with white text, and later rows list products.
                if(Quadetec.isChinaRegion()){
                    if( position<9 ){
                        holder.nameText.setText(pageData.exchangeLabels[position]);
                        holder.text02.setText(pageData.getExecutiveCell(position, holder.text02));
                        holder.nameText.setTextColor(Color.BLACK);
                        holder.text02.setTextColor(Color.BLACK);
                        holder.nameText.setBackgroundColor(pageData.getResources().getColor(R.color.beige));
                        holder.text02.setBackgroundColor(pageData.getResources().getColor(R.color.white));

                        // Label and value columns take a third and two thirds of the
                        // CompanyFragment host width: 1080 gives 360 and 720. The parameter
                        // objects are changed in place rather than replaced.
                        holder.nameText.getLayoutParams().width =  CompanyFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth()/3;
                        holder.companyItem.getLayoutParams().width =  CompanyFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth()/3*2;

                    }else if(position == 9){
                        holder.nameText.setText(pageData.getResources().getString(R.string.fa_1_3_01));
                        holder.text02.setText(pageData.getResources().getString(R.string.fa_1_3_03));
                        holder.nameText.setTextColor(Color.WHITE);
                        holder.text02.setTextColor(Color.WHITE);
                        holder.nameText.setBackgroundColor(pageData.getResources().getColor(R.color.wheat));
                        holder.companyItem.setBackgroundColor(pageData.getResources().getColor(R.color.wheat));

                        holder.nameText.getLayoutParams().width =  CompanyFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth()/2;
                        holder.companyItem.getLayoutParams().width =  CompanyFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth()/2;
                    }else{
                        holder.nameText.setBackgroundColor(pageData.getResources().getColor(R.color.white));
                        // Products start right after the header: with nine exchange labels,
                        // position 10 reads product 0. The value is the share times 100, coloured
                        // by the sign of the raw fraction.
                        holder.nameText.setText(pageData.productList.get(position - (pageData.exchangeLabels.length+1)).getName());
                        holder.nameText.setTextColor(Color.BLUE);
                        holder.text02.setBackgroundColor(pageData.getResources().getColor(R.color.white));
                        holder.text02.setText(Formatter.formatPercent(pageData.productList.get(position - (pageData.exchangeLabels.length+1)).getPercent()*100, true,false));
                        ColorPalette.setTextColorByValue(pageData.productList.get(position - (pageData.exchangeLabels.length+1)).getPercent(), holder.text02);
                        holder.nameText.getLayoutParams().width =  CompanyFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth()/2;
                        holder.companyItem.getLayoutParams().width =  CompanyFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth()/2;
                    }
                    // China rows never show the period note.
                    holder.text03.setVisibility(View.GONE);
                    break;
                }
                // Default region: label and value for each of the companyInfoLabels rows, with the
                // value text produced by getCompanyCell.
                holder.nameText.setText(pageData.companyInfoLabels[position]);
                holder.text02.setText(pageData.getCompanyCell(position, holder.text02));

                // Row 12 gets the period note, always using the ROC_Y year style. Year 50 and
                // quarter 3 give "(49/Q4~50/Q3)", and quarter 4 gives "(50/Q1~Q4)".
                if( position == 12 ){
                    String sTime = null;
                    if (!Float.isNaN(pageData.database.getCompanyProfileEps().getEps()) && !Float.isInfinite(pageData.database.getCompanyProfileEps().getEps()) && pageData.database.getCompanyProfileEps().getLastIndex() != 0) {
                        int quarter;
                        int year = Integer.parseInt(Formatter.formatDateByStyle(pageData.database.getCompanyProfileEps().getLastIndex(), DateFormat.ROC_Y));
                        quarter = Integer.parseInt((Formatter.formatDateByStyle(pageData.database.getCompanyProfileEps().getLastIndex(), DateFormat.Q)).substring(1, 2));

                        if (quarter == 4) {
                            sTime = "("+String.valueOf(year)+"/Q"+(Math.abs(quarter-3))+"~Q"+quarter+")";
                        }else {
                            sTime = "("+(year - 1)+"/Q"+(quarter+1)+"~"+String.valueOf(year)+"/Q"+quarter+")";
                        }
                    }
                    holder.text03.setText(sTime);
                    holder.text03.setVisibility(sTime != null ? View.VISIBLE : View.GONE);
                }else {
                    holder.text03.setVisibility(View.GONE);
                }
                // Rows 0, 7 and 10 show their value in red unless it is the "----" placeholder;
                // every other row is black.
                switch ( position ){
                    case 0:
                    case 7:
                    case 10:
                        if (holder.text02.getText().equals("----")) {
                            holder.text02.setTextColor(Color.BLACK);
                        } else {
                            holder.text02.setTextColor(Color.rgb(227, 0, 17));
                        }
                         break;
                    default:
                         holder.text02.setTextColor(Color.BLACK);
                        break;
            }
            break;

            case Board_Member_Holding_Transfer:
                // Variant 0 passes name, value and two ratios straight to the compound cell.
                switch (variant){
                    case 0:
                        holder.primaryItem.setData(pageData.boardHoldingList.get(position).getName(),pageData.boardHoldingList.get(position).getValue(),pageData.boardHoldingList.get(position).getRatioA(),pageData.boardHoldingList.get(position).getRatioB());
                        break;
                    case 1:
                        // Must match the comparison in getCount, or position could run past the
                        // end of the list read here.
                        if(pageData.database.getHolderTransfer().getLastIndex() > pageData.database.getHolderTransferNew().getLastIndex()){
                            HolderTransferEntry entry = pageData.boardTransferIn.get(position);
                            // boardTransferIn entries carry no remark, so the fixed "----" is
                            // passed where boardTransferOut rows pass getRemark().
                            holder.secondaryItem.setData(pageData.commodityData, entry.getName(),entry.getValue(),entry.getRatioA(),entry.getRatioB(),
                                    entry.getRatioC(),entry.getRatioD(),entry.getId(),"----");
                        }else{
                            HolderTransferNewEntry entryNew = pageData.boardTransferOut.get(position);
                            holder.secondaryItem.setData(pageData.commodityData, entryNew.getName(),entryNew.getValue(),entryNew.getRatioA(),entryNew.getRatioB(),
                                    entryNew.getRatioC(),entryNew.getRatioD(),entryNew.getId(),entryNew.getRemark());
                        }

                        break;
                }

                break;

            case Dividend_Info:// 股利分派
                // The label array index matches getCount, so position stays within the array
                // chosen there.
                switch (pageData.dividendType){
                    case  0:holder.text01.setText(FundamentalView.stockHolderLabels[position]);break;
                    case  1:holder.text01.setText(FundamentalView.cancelPowerLabels[position]);break;
                    case  2:holder.text01.setText(FundamentalView.cancelFixLabels[position]);break;
                    case  3:holder.text01.setText(FundamentalView.cashIncreaseLabels[position]);break;
                    case  4:holder.text01.setText(FundamentalView.taxCreditLabels[position]);break;
                }
                // The value comes from getCellText for the same type and position. The "----"
                // placeholder stays black and real values turn blue.
                holder.text02.setText(pageData.getCellText(pageData.dividendType, position));
                if (holder.text02.getText().equals("----")) {
                    holder.text02.setTextColor(Color.BLACK);
                } else {
                    holder.text02.setTextColor(Color.BLUE);
                }
                break;
            case Dividend:
                    // Rows pair faCnLabels with getQuarterValue at the same index, and every value
                    // is blue.
                    holder.text01.setText(pageData.faCnLabels[position]);
                    holder.text02.setText(pageData.getQuarterValue(position));
                    holder.text02.setTextColor(Color.BLUE);
                break;
            case Dividend_Split:
                // max_item is the larger lastIndex of the two meeting-date records; the newest
                // split entry is shown ahead of the meeting data only when its code is beyond
                // this.
                int max_item = 0;
                max_item = (pageData.database.getMeetingDatesNew().getLastIndex() > pageData.database.getMeetingDates().getLastIndex())?pageData.database.getMeetingDatesNew().getLastIndex():pageData.database.getMeetingDates().getLastIndex();
                // Binding position 0 starts a new pass, so the counters describe the rows bound
                // since the last position-0 call; rows bound out of order can read stale counts.
                if(position==0){
                    matchedEpsCount = 0;
                    matchedRowCount=0;
                    pendingCount = 0;
                }
                // Values start in the neutral colour; the "----" cells are turned black at the end
                // of this branch.
                holder.text02.setTextColor(ColorPalette.neutralColor);
                holder.text03.setTextColor(ColorPalette.neutralColor);
                holder.text04.setTextColor(ColorPalette.neutralColor);
                // Main section: one row per dividendInfoList entry, plus one extra for each row
                // that could not take an EPS entry. Rows past it form the tail section in the else
                // branch.
                if(pageData.dividendInfoList.size()+pendingCount > position){
                    // With no split rows, each row takes its year from dividendInfoList, newest
                    // first (position 0 reads the last entry), and its figures from whichever
                    // meeting record has the later lastIndex, with ties going to the New record.
                    // Every row therefore shows the same three figures.
                    if(pageData.dividendSplitList.size() == 0){
                        holder.text01.setText(Formatter.formatDateByStyle(pageData.dividendInfoList.get(pageData.dividendInfoList.size()-position-1).getCode(), DateFormat.Year));
                        if(pageData.database.getMeetingDatesNew().getLastIndex() >= pageData.database.getMeetingDates().getLastIndex()){
                            holder.text02.setText(Formatter.formatPriceSmart((float)pageData.database.getMeetingDatesNew().getRate()));
                            holder.text03.setText(Formatter.formatPriceSmart((float)pageData.database.getMeetingDatesNew().getBonus()));
                            holder.text04.setText(Formatter.formatPriceSmart((float)pageData.database.getMeetingDatesNew().getCashDividend()));
                        }else{
                            holder.text02.setText(Formatter.formatPriceSmart(pageData.database.getMeetingDates().getRate()));
                            holder.text03.setText(Formatter.formatPriceSmart(pageData.database.getMeetingDates().getBonus()));
                            holder.text04.setText(Formatter.formatPriceSmart(pageData.database.getMeetingDates().getCashDividend()));
                        }

                    }else{
                        // The newest split entry is shown ahead of the meeting data only on row 0
                        // and only when its code is past max_item. Its year is read from
                        // getHistoricDividends() at the same index, minus 512.
                        if(pageData.dividendSplitList.get(pageData.dividendSplitList.size()-1).getCode()>max_item&&position==0){
                            holder.text01.setText(Formatter.formatDateByStyle((pageData.database.getHistoricDividends().getDividends().get(pageData.dividendSplitList.size()-1).getCode()-512), DateFormat.Year));
                            holder.text02.setText(Formatter.formatPriceSmart(pageData.dividendSplitList.get(pageData.dividendSplitList.size()-1).getFirst()));
                            holder.text03.setText(Formatter.formatPriceSmart(pageData.dividendSplitList.get(pageData.dividendSplitList.size()-1).getSecond()));
                            holder.text04.setText(Formatter.formatPriceSmart(pageData.dividendSplitList.get(pageData.dividendSplitList.size()-1).getThird()));
                            // Counts the split entry as consumed unless dividendInfoList has
                            // exactly one entry, the only case where position 0 is also its last
                            // index.
                            if( (pageData.dividendInfoList.size()-1) != position )
                                matchedRowCount++;
                        }else{
                            if(position != 0){
                                // Scans unconsumed split entries from newest to oldest for one in
                                // the same year as the next unconsumed EPS entry. Newer years are
                                // skipped and counted, so they never appear in the main section;
                                // older years are passed over without being counted.
                                for(int i=(pageData.dividendSplitList.size()-1-matchedRowCount);i>=0;i--){
                                    // Years are compared as parsed integers of the Year style,
                                    // after subtracting 512 from the split code but not from the
                                    // EPS code.
                                    if(Integer.parseInt(Formatter.formatDateByStyle(pageData.dividendSplitList.get(i).getCode()-512, DateFormat.Year)) ==
                                            Integer.parseInt(Formatter.formatDateByStyle(pageData.dividendInfoList.get(pageData.dividendInfoList.size()-matchedEpsCount-1).getCode(), DateFormat.Year))){

                                        holder.text01.setText(Formatter.formatDateByStyle((pageData.database.getHistoricDividends().getDividends().get(i).getCode()-512), DateFormat.Year));
                                        holder.text02.setText(Formatter.formatPriceSmart(pageData.dividendSplitList.get(i).getFirst()));
                                        holder.text03.setText(Formatter.formatPriceSmart(pageData.dividendSplitList.get(i).getSecond()));
                                        holder.text04.setText(Formatter.formatPriceSmart(pageData.dividendSplitList.get(i).getThird()));
                                        matchedRowCount++;
                                        break;
                                    }else if(Integer.parseInt(Formatter.formatDateByStyle(pageData.dividendSplitList.get(i).getCode()-512, DateFormat.Year)) >
                                            Integer.parseInt(Formatter.formatDateByStyle(pageData.dividendInfoList.get(pageData.dividendInfoList.size()-matchedEpsCount-1).getCode(), DateFormat.Year))){
                                        // A split entry newer than the EPS year being matched is
                                        // consumed here without being shown.
                                        matchedRowCount++;
                                    }
                                }
                            }else{
                                // Row 0 shows the meeting record with the later lastIndex, ties
                                // going to New, with its year taken from lastIndex minus 512.
                                if(pageData.database.getMeetingDatesNew().getLastIndex() >= pageData.database.getMeetingDates().getLastIndex()){
                                    holder.text01.setText(Formatter.formatDateByStyle(pageData.database.getMeetingDatesNew().getLastIndex()-512, DateFormat.Year));
                                    holder.text02.setText(Formatter.formatPriceSmart((float)pageData.database.getMeetingDatesNew().getRate()));
                                    holder.text03.setText(Formatter.formatPriceSmart((float)pageData.database.getMeetingDatesNew().getBonus()));
                                    holder.text04.setText(Formatter.formatPriceSmart((float)pageData.database.getMeetingDatesNew().getCashDividend()));
                                    // If the meeting year is not after the newest split year, that
                                    // split entry counts as already shown, so the tail section
                                    // does not repeat it. A single-entry dividendInfoList skips
                                    // the count.
                                    if(Integer.parseInt(Formatter.formatDateByStyle(pageData.database.getMeetingDatesNew().getLastIndex()-512, DateFormat.Year)) <=
                                            Integer.parseInt(Formatter.formatDateByStyle(pageData.dividendSplitList.get(pageData.dividendSplitList.size()-1).getCode()-512, DateFormat.Year))){
                                        if( (pageData.dividendInfoList.size()-1) != position )
                                            matchedRowCount++;
                                    }
                                }else{
                                    holder.text01.setText(Formatter.formatDateByStyle(pageData.database.getMeetingDates().getLastIndex()-512, DateFormat.Year));
                                    holder.text02.setText(Formatter.formatPriceSmart(pageData.database.getMeetingDates().getRate()));
                                    holder.text03.setText(Formatter.formatPriceSmart(pageData.database.getMeetingDates().getBonus()));
                                    holder.text04.setText(Formatter.formatPriceSmart(pageData.database.getMeetingDates().getCashDividend()));
                                    if(Integer.parseInt(Formatter.formatDateByStyle(pageData.database.getMeetingDates().getLastIndex()-512, DateFormat.Year)) <=
                                            Integer.parseInt(Formatter.formatDateByStyle(pageData.dividendSplitList.get(pageData.dividendSplitList.size()-1).getCode()-512, DateFormat.Year))){
                                        if( (pageData.dividendInfoList.size()-1) != position )
                                            matchedRowCount++;
                                    }
                                }
                            }
                        }
                    }
                    // When text01 still reads "----", no split or meeting row was written, so the
                    // row falls back to the EPS entry's year with dashes for every figure.
                    if(holder.text01.getText().equals("----")){
                        holder.text01.setText(Formatter.formatDateByStyle(pageData.dividendInfoList.get(pageData.dividendInfoList.size()-matchedEpsCount-1).getCode(), DateFormat.Year));
                        holder.text02.setText("----");
                        holder.text03.setText("----");
                        holder.text04.setText("----");
                    }
                    // The EPS column fills only when the next unconsumed EPS entry has the same
                    // year as the row. For example, with three EPS entries and no split rows, rows
                    // 0, 1 and 2 show entries 2, 1 and 0, each matching its own year.
                    if(Formatter.formatDateByStyle(pageData.dividendInfoList.get(pageData.dividendInfoList.size()-matchedEpsCount-1).getCode(), DateFormat.Year).equals(holder.text01.getText())){
                        holder.text05.setText(Formatter.formatFloorTwoDecimals(pageData.dividendInfoList.get(pageData.dividendInfoList.size()-matchedEpsCount-1).getRatio()));
                        ColorPalette.setTextColorByValue(pageData.dividendInfoList.get(pageData.dividendInfoList.size()-matchedEpsCount-1).getRatio(), holder.text05);
                        matchedEpsCount++;
                    }else{
                        holder.text05.setText("----");
                        // An unmatched row pushes the main section one row further, unless it is
                        // already at or past the last dividendInfoList index.
                        if(pageData.dividendInfoList.size()-1 > position)
                            pendingCount++;
                    }
                }else{
                    // Tail section: any split entries still unconsumed are listed newest first
                    // after the main rows.
                    if(pageData.dividendSplitList.size()>matchedRowCount){
                        int balanceItemIndex = pageData.dividendSplitList.size()-1-matchedRowCount;
                        if(balanceItemIndex >= 0){
                            holder.text01.setText(Formatter.formatDateByStyle((pageData.database.getHistoricDividends().getDividends().get(balanceItemIndex).getCode()-512), DateFormat.Year));
                            holder.text02.setText(Formatter.formatPriceSmart(pageData.dividendSplitList.get(balanceItemIndex).getFirst()));
                            holder.text03.setText(Formatter.formatPriceSmart(pageData.dividendSplitList.get(balanceItemIndex).getSecond()));
                            holder.text04.setText(Formatter.formatPriceSmart(pageData.dividendSplitList.get(balanceItemIndex).getThird()));
                            // Counts the entry as consumed unless position equals
                            // dividendInfoList.size() - 1.
                            if((pageData.dividendInfoList.size()-1) != position)
                                matchedRowCount++;
                        }
                    }else{
                        // lost_count is the number of rows left after this one; getCount() is 5
                        // for this tab, so position 2 gives 2.
                        int lost_count = getCount() - position-1;
                        int refNum = 0 + matchedRowCount;
                        // Walks split entries from index matchedRowCount upward and looks only at
                        // those whose year matches no dividendInfoList year. It skips lost_count
                        // of them and shows the next with a blue year.
                        for(int j=refNum;j<pageData.dividendSplitList.size();j++){
                            boolean idx = false;
                            for(int k=0;k<pageData.dividendInfoList.size();k++){
                                if(Formatter.formatDateByStyle(pageData.dividendSplitList.get(j).getCode()-512, DateFormat.Year).compareTo(Formatter.formatDateByStyle(pageData.dividendInfoList.get(k).getCode(), DateFormat.Year)) == 0 ){
                                    idx = true;
                                }
                            }
                            if(idx == false){
                                if(lost_count > 0){
                                    lost_count--;
                                }else if(lost_count==0){
                                    lost_count--;
                                    if(pageData.dividendSplitList.size() > matchedRowCount){
                                        holder.text01.setText(Formatter.formatDateByStyle ((pageData.dividendSplitList.get(j).getCode()-512), DateFormat.Year));
                                        holder.text01.setTextColor(Color.BLUE);
                                        holder.text02.setText(Formatter.formatPriceSmart(pageData.dividendSplitList.get(j).getFirst()));
                                        holder.text03.setText(Formatter.formatPriceSmart(pageData.dividendSplitList.get(j).getSecond()));
                                        holder.text04.setText(Formatter.formatPriceSmart(pageData.dividendSplitList.get(j).getThird()));
                                        holder.text05.setTextColor(ColorPalette.neutralColor);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

                // Any cell left at the "----" placeholder is reset to black, after the colours set
                // above.
                if (holder.text01.getText().equals("----")) {holder.text01.setTextColor(Color.BLACK);}
                if (holder.text02.getText().equals("----")) {holder.text02.setTextColor(Color.BLACK);}
                if (holder.text03.getText().equals("----")) {holder.text03.setTextColor(Color.BLACK);}
                if (holder.text04.getText().equals("----")) {holder.text04.setTextColor(Color.BLACK);}
                if (holder.text05.getText().equals("----")) {holder.text05.setTextColor(Color.BLACK);}
                break;
            case Revenues_In_Millions:
                // Scratch values for the China-stock branch. LMP and C are in units of one
                // million: high values are divided by 1,000,000 before display.
                float LMP = 0.0f;
                float LL = 0.0f;
                float C = 0.0f;
                int index = 0;
                int lastYearpos = 0;
                // Stays at Integer.MIN_VALUE when no entry from the same quarter of the previous
                // year is found; every "< 0" check below then treats the comparison as missing.
                int lastYearpos_new= Integer.MIN_VALUE;

                // China stocks pair each quarter with the same quarter of the previous year found
                // by searching the list. The else branch uses a fixed index offset instead.
                if( DataUtils.isChinaStock(pageData.commodityData.getCode()) ){
                    // Outside Taiwan only the label and columns 09 to 14 stay visible.
                    if( !Quadetec.isTaiwanRegion() ) {
                        holder.fitText02.setVisibility(View.GONE);
                        holder.fitText03.setVisibility(View.GONE);
                        holder.fitText04.setVisibility(View.GONE);
                        holder.fitText05.setVisibility(View.GONE);
                        holder.fitText06.setVisibility(View.GONE);
                        holder.fitText07.setVisibility(View.GONE);
                        holder.fitText08.setVisibility(View.GONE);
                    }
                    int year;
                    int year2;
                    // Rows run newest first: with 8 entries, position 0 reads index 7 and position
                    // 7 reads index 0.
                    index = FundamentalView.revenueList.size()-1-position;
                    // 往前尋找去年同一季的資料位置
                    for(int e=index;e>0;e--){

                        // Later matches overwrite earlier ones while e counts down, so the lowest
                        // matching index of at least 1 is kept. Index 0 is never checked.
                        year = Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueList.get(index).getCode(), DateFormat.Year))-1;

                        year2 = Integer.parseInt(Formatter.formatDateByStyle(FundamentalView.revenueList.get(e).getCode(), DateFormat.Year));

                        if(year == year2 && (Formatter.formatDateByStyle(FundamentalView.revenueList.get(index).getCode(), DateFormat.Q).equals(Formatter.formatDateByStyle(FundamentalView.revenueList.get(e).getCode(), DateFormat.Q) ))){
                            lastYearpos_new =  e;
                        }
                    }
                    // A Q1 entry is used as is. Other quarters use the difference from the
                    // previous entry, so a high of 30,000,000 after 18,000,000 gives LMP 12.0.
                    if( Formatter.formatDateByStyle(FundamentalView.revenueList.get(index).getCode(),DateFormat.YYYY_Q).contains("Q1")) {
                        LMP = FundamentalView.revenueList.get(index).getHigh()/1000000f;
                        if(lastYearpos_new<0) {
                            C = Float.NaN;
                        }else {
                            C = (FundamentalView.revenueList.get(lastYearpos_new).getHigh()/1000000f);
                        }
                        // Reads index - 1 and index - 2 only when index is at least 2.
                        LL = index >= 2 ? (FundamentalView.revenueList.get(index - 1).getHigh() - FundamentalView.revenueList.get(index - 2).getHigh())/1000000f : Float.NaN;
                    }else {
                        LMP = index >= 1 ? (FundamentalView.revenueList.get(index).getHigh() - FundamentalView.revenueList.get(index - 1).getHigh())/1000000f : Float.NaN;
                        if(lastYearpos_new<0) {
                            C = Float.NaN;
                        }else {
                            // lastYearpos_new is always at least 1 when a match exists, so
                            // lastYearpos_new - 1 is a valid index.
                            C = (FundamentalView.revenueList.get(lastYearpos_new).getHigh() - FundamentalView.revenueList.get(lastYearpos_new-1).getHigh())/1000000f;
                        }
                        LL = index >= 2 ? (FundamentalView.revenueList.get(index - 1).getHigh() - FundamentalView.revenueList.get(index - 2).getHigh())/1000000f : Float.NaN;
                    }
                    if( Formatter.formatDateByStyle(FundamentalView.revenueList.get(index).getCode(),DateFormat.YYYY_Q).contains("Q2")) {
                        LL = index >= 1 ? FundamentalView.revenueList.get(index - 1).getHigh()/1000000f : Float.NaN;
                    }

                    // Percent change against last year: LMP 12 and C 10 give 20. It is used only
                    // to colour columns 09 to 11, and is NaN when C is NaN.
                    float increase_a =((LMP-C)/Math.abs(C))*100f;
                    holder.fitText01.setText(Formatter.formatDateByStyle(FundamentalView.revenueList.get(index).getCode(), DateFormat.YYYY_Q));
                    holder.fitText09.setText(Formatter.formatPriceRounded(LMP));
                    holder.fitText10.setText(Formatter.formatPriceRounded(C));
                    // The difference and the absolute base are passed separately, so a negative
                    // base still yields a change with the expected sign.
                    holder.fitText11.setText(Formatter.formatRatioPercent((LMP - C), (Math.abs(C)), true, true));

                    // A "----" ratio means no comparison exists. The two amounts then turn
                    // neutral, or black if they are placeholders, and the ratio turns black.
                    if (!holder.fitText11.getText().equals("----")){
                        ColorPalette.setTextColorByValue(increase_a, holder.fitText09);
                        ColorPalette.setTextColorByValue(increase_a, holder.fitText10);
                        ColorPalette.setTextColorByValue(increase_a, holder.fitText11);

                    }else{
                        if( holder.fitText11.getText().equals("----") ){
                            if (holder.fitText09.getText().equals("----"))
                                holder.fitText09.setTextColor(Color.BLACK);
                            else
                                holder.fitText09.setTextColor(ColorPalette.neutralColor);
                            if (holder.fitText10.getText().equals("----"))
                                holder.fitText10.setTextColor(Color.BLACK);
                            else
                                holder.fitText10.setTextColor(ColorPalette.neutralColor);

                            holder.fitText11.setTextColor(Color.BLACK);
                        }
                    }

                    // Columns 12 to 14 compare the raw high values, without the quarter
                    // differencing used for LMP and C.
                    holder.fitText12.setText(Formatter.formatPriceRounded(FundamentalView.revenueList.get(index).getHigh()/1000000f));
                    if(lastYearpos_new<0) {
                        holder.fitText13.setText("----");
                        holder.fitText14.setText("----");
                    }else {
                        holder.fitText13.setText(Formatter.formatPriceRounded(FundamentalView.revenueList.get(lastYearpos_new).getHigh()/1000000f));
                        holder.fitText14.setText(Formatter.formatRatioPercent((FundamentalView.revenueList.get(index).getHigh()-FundamentalView.revenueList.get(lastYearpos_new).getHigh()), FundamentalView.revenueList.get(lastYearpos_new).getHigh(), true, true));
                    }

                    // The ratio text is "----" whenever no match exists, so the colour calls that
                    // index lastYearpos_new run only with a valid index. Their value is (current /
                    // last - 1) * 100.
                    if( !holder.fitText14.getText().equals("----") ){
                        ColorPalette.setTextColorByValue(((FundamentalView.revenueList.get(index).getHigh()/FundamentalView.revenueList.get(lastYearpos_new).getHigh()) -1)*100, holder.fitText12);
                        ColorPalette.setTextColorByValue(((FundamentalView.revenueList.get(index).getHigh()/FundamentalView.revenueList.get(lastYearpos_new).getHigh()) -1)*100, holder.fitText13);
                        ColorPalette.setTextColorByValue(((FundamentalView.revenueList.get(index).getHigh()/FundamentalView.revenueList.get(lastYearpos_new).getHigh()) -1)*100, holder.fitText14);

                    }else{
                        if( holder.fitText14.getText().equals("----") ){
                            if(holder.fitText12.getText().equals("----"))
                                holder.fitText12.setTextColor(Color.BLACK);
                            else
                                holder.fitText12.setTextColor(ColorPalette.neutralColor);
                            if(holder.fitText13.getText().equals("----"))
                                holder.fitText13.setTextColor(Color.BLACK);
                            else
                                holder.fitText13.setTextColor(ColorPalette.neutralColor);

                            holder.fitText14.setTextColor(Color.BLACK);
                        }
                    }

                    // Low columns follow the same pattern, but their colour value is passed as the
                    // fraction, not multiplied by 100.
                    holder.fitText02.setText(Formatter.formatPriceRounded(FundamentalView.revenueList.get(index).getLow()/1000000f));
                    if(lastYearpos_new<0) {
                        holder.fitText03.setText("----");
                        holder.fitText04.setText("----");
                    }else {
                        holder.fitText03.setText(Formatter.formatPriceRounded(FundamentalView.revenueList.get(lastYearpos_new).getLow()/1000000f));
                        holder.fitText04.setText(Formatter.formatRatioPercent((FundamentalView.revenueList.get(index).getLow()-FundamentalView.revenueList.get(lastYearpos_new).getLow()), FundamentalView.revenueList.get(lastYearpos_new).getLow(), true, true));
                    }
                    // Same guard as for the high columns: a non-placeholder ratio implies a valid
                    // lastYearpos_new.
                    if( !holder.fitText04.getText().equals("----") ){
                        ColorPalette.setTextColorByValue(( (FundamentalView.revenueList.get(index).getLow() / FundamentalView.revenueList.get(lastYearpos_new).getLow() ) -1), holder.fitText02);
                        ColorPalette.setTextColorByValue(( (FundamentalView.revenueList.get(index).getLow() / FundamentalView.revenueList.get(lastYearpos_new).getLow() ) -1), holder.fitText03);
                        ColorPalette.setTextColorByValue(( (FundamentalView.revenueList.get(index).getLow() / FundamentalView.revenueList.get(lastYearpos_new).getLow() ) -1), holder.fitText04);

                    }else{
                        if( holder.fitText04.getText().equals("----") ){
                            if( holder.fitText02.getText().equals("----") )
                                holder.fitText02.setTextColor(Color.BLACK);
                            else
                                holder.fitText02.setTextColor(ColorPalette.neutralColor);

                            if( holder.fitText03.getText().equals("----") )
                                holder.fitText03.setTextColor(Color.BLACK);
                            else
                                holder.fitText03.setTextColor(ColorPalette.neutralColor);

                            holder.fitText04.setTextColor(Color.BLACK);
                        }
                    }

                    // Close columns repeat the low-column pattern, with colour taken from the
                    // unscaled fraction.
                    holder.fitText05.setText(Formatter.formatPriceRounded(FundamentalView.revenueList.get(index).getClose()/1000000f));
                    if(lastYearpos_new<0) {
                        holder.fitText06.setText("----");
                        holder.fitText07.setText("----");
                    }else {
                        holder.fitText06.setText(Formatter.formatPriceRounded(FundamentalView.revenueList.get(lastYearpos_new).getClose()/1000000f));
                        holder.fitText07.setText(Formatter.formatRatioPercent((FundamentalView.revenueList.get(index).getClose()-FundamentalView.revenueList.get(lastYearpos_new).getClose()), FundamentalView.revenueList.get(lastYearpos_new).getClose(), true, true));
                    }
                    if( !holder.fitText07.getText().equals("----") ){
                        ColorPalette.setTextColorByValue(( (FundamentalView.revenueList.get(index).getClose() / FundamentalView.revenueList.get(lastYearpos_new).getClose() ) -1), holder.fitText05);
                        ColorPalette.setTextColorByValue(( (FundamentalView.revenueList.get(index).getClose() / FundamentalView.revenueList.get(lastYearpos_new).getClose() ) -1), holder.fitText06);
                        ColorPalette.setTextColorByValue(( (FundamentalView.revenueList.get(index).getClose() / FundamentalView.revenueList.get(lastYearpos_new).getClose() ) -1), holder.fitText07);

                    }else{
                        if( holder.fitText07.getText().equals("----") ){
                            if( holder.fitText05.getText().equals("----") )
                                holder.fitText05.setTextColor(Color.BLACK);
                            else
                                holder.fitText05.setTextColor(ColorPalette.neutralColor);
                            if( holder.fitText06.getText().equals("----") )
                                holder.fitText06.setTextColor(Color.BLACK);
                            else
                                holder.fitText06.setTextColor(ColorPalette.neutralColor);

                            holder.fitText07.setTextColor(Color.BLACK);
                        }
                    }

                    // Change against the previous entry, in percent. The first entry has no
                    // predecessor, so its change column shows "----".
                    if(index-1<0){
                        holder.fitText08.setText("----");
                    }else{
                        holder.fitText08.setText(Formatter.formatPercent(( ( FundamentalView.revenueList.get(index).getLow() - FundamentalView.revenueList.get(index-1).getLow() ) / FundamentalView.revenueList.get(index-1).getLow() ) *100 , true, true));
                    }
                    // The placeholder guard also keeps index - 1 from being read on the first
                    // entry.
                    if (holder.fitText08.getText().equals("----")){
                        holder.fitText08.setTextColor(Color.BLACK);
                    }else{
                        ColorPalette.setTextColorByValue(( ( FundamentalView.revenueList.get(index).getLow() - FundamentalView.revenueList.get(index-1).getLow() ) / FundamentalView.revenueList.get(index-1).getLow() ), holder.fitText08);
                    }

                }else {
                    // Other markets compare against a fixed offset: 4 entries back for US codes
                    // and 12 otherwise, so index 20 compares with 16 or with 8.
                    index = FundamentalView.revenueList.size()-1-position;
                    if( !Quadetec.isTaiwanRegion() ) {
                        holder.fitText02.setVisibility(View.GONE);
                        holder.fitText03.setVisibility(View.GONE);
                        holder.fitText04.setVisibility(View.GONE);
                        holder.fitText05.setVisibility(View.GONE);
                        holder.fitText06.setVisibility(View.GONE);
                        holder.fitText07.setVisibility(View.GONE);
                        holder.fitText08.setVisibility(View.GONE);
                    }

                    // The US test here reads commodityData's code, while getCount reads
                    // currentEntry's code.
                    if( DataUtils.isUsMarket(pageData.commodityData.getCode())){
                        lastYearpos = index-4;
                        for(int num=index;num>0;num--){
                        }
                    }else{
                        lastYearpos = index-12;
                    }

                    // Leaves the row unfilled and exits the switch, which also skips the scroll
                    // sync at the end of this case.
                    if( index<0 ){
                        break;
                    }
                    // Label style: Q_YYYY outside Taiwan. In Taiwan, US codes use ROC_Y_Q3 and
                    // other codes ROC_Y_M.
                    if( !Quadetec.isTaiwanRegion() ) {
                        holder.fitText01.setText(Formatter.formatDateByStyle(FundamentalView.revenueList.get(index).getCode(), DateFormat.Q_YYYY));
                    }else {
                        if( DataUtils.isUsMarket(pageData.commodityData.getCode())) {
                            holder.fitText01.setText(Formatter.formatDateByStyle(FundamentalView.revenueList.get(index).getCode(), DateFormat.ROC_Y_Q3));
                        }else {
                            holder.fitText01.setText(Formatter.formatDateByStyle(FundamentalView.revenueList.get(index).getCode(), DateFormat.ROC_Y_M));
                        }
                    }

                    // US values use formatPriceAdaptive and others formatPriceRounded; every
                    // amount column below repeats this choice.
                    if(DataUtils.isUsMarket(pageData.commodityData.getCode())){
                        holder.fitText09.setText(Formatter.formatPriceAdaptive(FundamentalView.revenueList.get(index).getOpen()/1000000f));
                    }else{
                        holder.fitText09.setText(Formatter.formatPriceRounded(FundamentalView.revenueList.get(index).getOpen()/1000000f));
                    }
                    // A negative offset, meaning fewer than 4 or 12 older entries, shows "----"
                    // for last year's value and for the change.
                    if(lastYearpos<0) {
                        holder.fitText10.setText("----");
                        holder.fitText11.setText("----");
                    }else {
                        if(DataUtils.isUsMarket(pageData.commodityData.getCode())){
                            holder.fitText10.setText(Formatter.formatPriceAdaptive(FundamentalView.revenueList.get(lastYearpos).getOpen()/1000000f));
                        }else{
                            holder.fitText10.setText(Formatter.formatPriceRounded(FundamentalView.revenueList.get(lastYearpos).getOpen()/1000000f));
                        }
                        holder.fitText11.setText(Formatter.formatRatioPercent((FundamentalView.revenueList.get(index).getOpen()-FundamentalView.revenueList.get(lastYearpos).getOpen()), FundamentalView.revenueList.get(lastYearpos).getOpen(), true, true));
                    }
                    // Colours use (current - last) / |last| as a fraction: 110 against 100 gives
                    // 0.1 for all three open columns.
                    if( !holder.fitText11.getText().equals("----") ){
                        ColorPalette.setTextColorByValue((FundamentalView.revenueList.get(index).getOpen() - FundamentalView.revenueList.get(lastYearpos).getOpen())/Math.abs(FundamentalView.revenueList.get(lastYearpos).getOpen()), holder.fitText09);
                        ColorPalette.setTextColorByValue((FundamentalView.revenueList.get(index).getOpen() - FundamentalView.revenueList.get(lastYearpos).getOpen())/Math.abs(FundamentalView.revenueList.get(lastYearpos).getOpen()), holder.fitText10);
                        ColorPalette.setTextColorByValue((FundamentalView.revenueList.get(index).getOpen() - FundamentalView.revenueList.get(lastYearpos).getOpen())/Math.abs(FundamentalView.revenueList.get(lastYearpos).getOpen()), holder.fitText11);

                    }else{
                        if( holder.fitText11.getText().equals("----") ){
                            if( holder.fitText09.getText().equals("----") )
                                holder.fitText09.setTextColor(Color.BLACK);
                            else
                                holder.fitText09.setTextColor(ColorPalette.neutralColor);

                            if( holder.fitText10.getText().equals("----") )
                                holder.fitText10.setTextColor(Color.BLACK);
                            else
                                holder.fitText10.setTextColor(ColorPalette.neutralColor);

                            holder.fitText11.setTextColor(Color.BLACK);
                        }
                    }

                    if(DataUtils.isUsMarket(pageData.commodityData.getCode())){
                        holder.fitText12.setText(Formatter.formatPriceAdaptive(FundamentalView.revenueList.get(index).getHigh()/1000000f));
                    }else{
                        holder.fitText12.setText(Formatter.formatPriceRounded(FundamentalView.revenueList.get(index).getHigh()/1000000f));
                    }
                    if(lastYearpos<0) {
                        holder.fitText13.setText("----");
                        holder.fitText14.setText("----");
                    }else {
                        if(DataUtils.isUsMarket(pageData.commodityData.getCode())){
                            holder.fitText13.setText(Formatter.formatPriceAdaptive(FundamentalView.revenueList.get(lastYearpos).getHigh()/1000000f));
                        }else{
                            holder.fitText13.setText(Formatter.formatPriceRounded(FundamentalView.revenueList.get(lastYearpos).getHigh()/1000000f));
                        }
                        holder.fitText14.setText(Formatter.formatRatioPercent((FundamentalView.revenueList.get(index).getHigh()-FundamentalView.revenueList.get(lastYearpos).getHigh()), FundamentalView.revenueList.get(lastYearpos).getHigh(), true, true));
                    }
                    if( !holder.fitText14.getText().equals("----") ){
                        ColorPalette.setTextColorByValue((FundamentalView.revenueList.get(index).getHigh() - FundamentalView.revenueList.get(lastYearpos).getHigh())/Math.abs(FundamentalView.revenueList.get(lastYearpos).getHigh()), holder.fitText12);
                        ColorPalette.setTextColorByValue((FundamentalView.revenueList.get(index).getHigh() - FundamentalView.revenueList.get(lastYearpos).getHigh())/Math.abs(FundamentalView.revenueList.get(lastYearpos).getHigh()), holder.fitText13);
                        ColorPalette.setTextColorByValue((FundamentalView.revenueList.get(index).getHigh() - FundamentalView.revenueList.get(lastYearpos).getHigh())/Math.abs(FundamentalView.revenueList.get(lastYearpos).getHigh()), holder.fitText14);

                    }else{
                        if( holder.fitText14.getText().equals("----") ){
                            if(holder.fitText12.getText().equals("----"))
                                holder.fitText12.setTextColor(Color.BLACK);
                            else
                                holder.fitText12.setTextColor(ColorPalette.neutralColor);
                            if(holder.fitText13.getText().equals("----"))
                                holder.fitText13.setTextColor(Color.BLACK);
                            else
                                holder.fitText13.setTextColor(ColorPalette.neutralColor);

                            holder.fitText14.setTextColor(Color.BLACK);
                        }
                    }

                    if(DataUtils.isUsMarket(pageData.commodityData.getCode())){
                        holder.fitText02.setText(Formatter.formatPriceAdaptive(FundamentalView.revenueList.get(index).getLow()/1000000f));
                    }else{
                        holder.fitText02.setText(Formatter.formatPriceRounded(FundamentalView.revenueList.get(index).getLow()/1000000f));
                    }
                    if(lastYearpos<0) {
                        holder.fitText03.setText("----");
                        holder.fitText04.setText("----");
                    }else {
                        if(DataUtils.isUsMarket(pageData.commodityData.getCode())){
                            holder.fitText03.setText(Formatter.formatPriceAdaptive(FundamentalView.revenueList.get(lastYearpos).getLow()/1000000f));
                        }else{
                            holder.fitText03.setText(Formatter.formatPriceRounded(FundamentalView.revenueList.get(lastYearpos).getLow()/1000000f));
                        }
                        holder.fitText04.setText(Formatter.formatRatioPercent((FundamentalView.revenueList.get(index).getLow()-FundamentalView.revenueList.get(lastYearpos).getLow()), FundamentalView.revenueList.get(lastYearpos).getLow(), true, true));
                    }
                    if( !holder.fitText04.getText().equals("----") ){
                        ColorPalette.setTextColorByValue((FundamentalView.revenueList.get(index).getLow() - FundamentalView.revenueList.get(lastYearpos).getLow())/Math.abs(FundamentalView.revenueList.get(lastYearpos).getLow()), holder.fitText02);
                        ColorPalette.setTextColorByValue((FundamentalView.revenueList.get(index).getLow() - FundamentalView.revenueList.get(lastYearpos).getLow())/Math.abs(FundamentalView.revenueList.get(lastYearpos).getLow()), holder.fitText03);
                        ColorPalette.setTextColorByValue((FundamentalView.revenueList.get(index).getLow() - FundamentalView.revenueList.get(lastYearpos).getLow())/Math.abs(FundamentalView.revenueList.get(lastYearpos).getLow()), holder.fitText04);

                    }else{
                        if( holder.fitText04.getText().equals("----") ){
                            if( holder.fitText02.getText().equals("----") )
                                holder.fitText02.setTextColor(Color.BLACK);
                            else
                                holder.fitText02.setTextColor(ColorPalette.neutralColor);

                            if( holder.fitText03.getText().equals("----") )
                                holder.fitText03.setTextColor(Color.BLACK);
                            else
                                holder.fitText03.setTextColor(ColorPalette.neutralColor);

                            holder.fitText04.setTextColor(Color.BLACK);
                        }
                    }

                    if(DataUtils.isUsMarket(pageData.commodityData.getCode())){
                        holder.fitText05.setText(Formatter.formatPriceAdaptive(FundamentalView.revenueList.get(index).getClose()/1000000f));
                    }else{
                        holder.fitText05.setText(Formatter.formatPriceRounded(FundamentalView.revenueList.get(index).getClose()/1000000f));
                    }
                    if(lastYearpos<0) {
                        holder.fitText06.setText("----");
                        holder.fitText07.setText("----");
                    }else {
                        if(DataUtils.isUsMarket(pageData.commodityData.getCode())){
                            holder.fitText06.setText(Formatter.formatPriceAdaptive(FundamentalView.revenueList.get(lastYearpos).getClose()/1000000f));
                        }else{
                            holder.fitText06.setText(Formatter.formatPriceRounded(FundamentalView.revenueList.get(lastYearpos).getClose()/1000000f));
                        }
                        holder.fitText07.setText(Formatter.formatRatioPercent((FundamentalView.revenueList.get(index).getClose()-FundamentalView.revenueList.get(lastYearpos).getClose()), FundamentalView.revenueList.get(lastYearpos).getClose(), true, true));
                    }
                    if( !holder.fitText07.getText().equals("----") ){
                        ColorPalette.setTextColorByValue((FundamentalView.revenueList.get(index).getClose() - FundamentalView.revenueList.get(lastYearpos).getClose())/Math.abs(FundamentalView.revenueList.get(lastYearpos).getClose()), holder.fitText05);
                        ColorPalette.setTextColorByValue((FundamentalView.revenueList.get(index).getClose() - FundamentalView.revenueList.get(lastYearpos).getClose())/Math.abs(FundamentalView.revenueList.get(lastYearpos).getClose()), holder.fitText06);
                        ColorPalette.setTextColorByValue((FundamentalView.revenueList.get(index).getClose() - FundamentalView.revenueList.get(lastYearpos).getClose())/Math.abs(FundamentalView.revenueList.get(lastYearpos).getClose()), holder.fitText07);

                    }else{
                        if( holder.fitText07.getText().equals("----") ){
                            if( holder.fitText05.getText().equals("----") )
                                holder.fitText05.setTextColor(Color.BLACK);
                            else
                                holder.fitText05.setTextColor(ColorPalette.neutralColor);
                            if( holder.fitText06.getText().equals("----") )
                                holder.fitText06.setTextColor(Color.BLACK);
                            else
                                holder.fitText06.setTextColor(ColorPalette.neutralColor);

                            holder.fitText07.setTextColor(Color.BLACK);
                        }
                    }

                    // Column 08 compares low with the previous entry in percent: 110 after 100
                    // gives 10. The first entry shows "----".
                    if(index-1<0){
                        holder.fitText08.setText("----");
                    }else{
                        holder.fitText08.setText(Formatter.formatPercent(( ( FundamentalView.revenueList.get(index).getLow() - FundamentalView.revenueList.get(index-1).getLow() ) / FundamentalView.revenueList.get(index-1).getLow() ) *100 , true, true));
                    }

                    if (holder.fitText08.getText().equals("----")){
                        holder.fitText08.setTextColor(Color.BLACK);
                    }else{
                        ColorPalette.setTextColorByValue(( FundamentalView.revenueList.get(index).getLow() - FundamentalView.revenueList.get(index-1).getLow() ) / FundamentalView.revenueList.get(index-1).getLow(), holder.fitText08);
                    }
                }

                // 讓本列的水平捲動位置與表頭一致
                ViewGroup vg6 = (ViewGroup) convertView;
                // Assumes the inflated root's second child has, as its first child, the view that
                // scrolls sideways. Any change to the row XML must keep that shape.
                ViewGroup vg7 = (ViewGroup) vg6.getChildAt(1);
                View vg8   = vg7.getChildAt(0);

                // Scrolls only when the offsets differ, bringing a newly inflated row (offset 0)
                // in line with the header's current position.
                int bX3 = pageData.headScrollProfile.getScrollX();
                int eX3  = vg8.getScrollX();

                if( eX3!=bX3 )
                    vg8.scrollTo(pageData.headScrollProfile.getScrollX(),0);

                break;

            case Quarterly_EPS:

                // Each row shows three date and value pairs from ratioMetrics[position], using the
                // Q_YY style outside Taiwan and ROC_Y_Q2 in Taiwan.
                if( !Quadetec.isTaiwanRegion() ) {
                    holder.fitText01.setText(Formatter.formatDateByStyle(FundamentalView.ratioMetrics[position].counts[0], DateFormat.Q_YY));
                }else {
                    holder.fitText01.setText(Formatter.formatDateByStyle(FundamentalView.ratioMetrics[position].counts[0], DateFormat.ROC_Y_Q2));
                }
                holder.fitText01.setTextColor(Color.BLUE);

                // A zero date count marks an empty slot, so its value shows "----". The colour is
                // still set from the weight and then reset to black below.
                if(FundamentalView.ratioMetrics[position].counts[0] == 0){
                    holder.fitText02.setText("----");
                }else{
                    holder.fitText02.setText(Formatter.formatFloorTwoDecimals(FundamentalView.ratioMetrics[position].weights[0]));
                }
                // Colour follows the sign of the weight even when the text is the placeholder; the
                // "----" checks below override it.
                ColorPalette.setTextColorByValue(FundamentalView.ratioMetrics[position].weights[0], holder.fitText02);

                if( !Quadetec.isTaiwanRegion() ) {
                    holder.fitText03.setText(Formatter.formatDateByStyle(FundamentalView.ratioMetrics[position].counts[1], DateFormat.Q_YY));
                }else {
                    holder.fitText03.setText(Formatter.formatDateByStyle(FundamentalView.ratioMetrics[position].counts[1], DateFormat.ROC_Y_Q2));
                }
                holder.fitText03.setTextColor(Color.BLUE);

                if(FundamentalView.ratioMetrics[position].counts[1] == 0){
                    holder.fitText04.setText("----");
                }else{
                    holder.fitText04.setText(Formatter.formatFloorTwoDecimals(FundamentalView.ratioMetrics[position].weights[1]));
                }
                ColorPalette.setTextColorByValue(FundamentalView.ratioMetrics[position].weights[1], holder.fitText04);


                if(!Quadetec.isTaiwanRegion()) {
                    holder.fitText05.setText(Formatter.formatDateByStyle(FundamentalView.ratioMetrics[position].counts[2], DateFormat.Q_YY));
                }else {
                    holder.fitText05.setText(Formatter.formatDateByStyle(FundamentalView.ratioMetrics[position].counts[2], DateFormat.ROC_Y_Q2));
                }
                holder.fitText05.setTextColor(Color.BLUE);

                if(FundamentalView.ratioMetrics[position].counts[2] == 0){
                    holder.fitText06.setText("----");
                }else{
                    holder.fitText06.setText(Formatter.formatFloorTwoDecimals(FundamentalView.ratioMetrics[position].weights[2]));
                }
                ColorPalette.setTextColorByValue(FundamentalView.ratioMetrics[position].weights[2], holder.fitText06);


                // Run after every colour call, so placeholders always end up black.
                if (holder.fitText01.getText().equals("----")) holder.fitText01.setTextColor(Color.BLACK);
                if (holder.fitText02.getText().equals("----")) holder.fitText02.setTextColor(Color.BLACK);
                if (holder.fitText03.getText().equals("----")) holder.fitText03.setTextColor(Color.BLACK);
                if (holder.fitText04.getText().equals("----")) holder.fitText04.setTextColor(Color.BLACK);
                if (holder.fitText05.getText().equals("----")) holder.fitText05.setTextColor(Color.BLACK);
                if (holder.fitText06.getText().equals("----")) holder.fitText06.setTextColor(Color.BLACK);
                // Called on every Quarterly_EPS row bind, so it runs once per displayed row rather
                // than once per refresh.
                pageData.fillEpsArrays();
                break;
            case Board_Holding_Pledge:
                // Name is blue and the second column black. Numeric columns are coloured by their
                // own values, with NaN shown in black.
                holder.nameText.setTextColor(Color.BLUE);
                holder.nameText.setText(pageData.investmentList.get(position).getField1());
                holder.fullNameText.setText(pageData.investmentList.get(position).getField2() );
                // An exact zero prints "0" rather than going through the scaled formatter, which
                // is given 5 as its second argument.
                if( pageData.investmentList.get(position).getField3()==0.0 )
                    holder.text03.setText("0");
                else
                    holder.text03.setText(Formatter.formatWithUnitsDoubleScaled(pageData.investmentList.get(position).getField3(),5));

                // Columns 04 and 06 are already percent values and are formatted without scaling.
                holder.text04.setText(Formatter.formatPercent(pageData.investmentList.get(position).getField4(), true,false));

                if( pageData.investmentList.get(position).getField5()==0.0 )
                    holder.text05.setText("0");
                else
                    holder.text05.setText(Formatter.formatWithUnitsDoubleScaled(pageData.investmentList.get(position).getField5(),5));

                holder.text06.setText(Formatter.formatPercent(pageData.investmentList.get(position).getField6(), true,false));
                holder.fullNameText.setTextColor(Color.BLACK);

                if(!Double.isNaN( pageData.investmentList.get(position).getField3() ))
                    ColorPalette.setTextColorByValue(pageData.investmentList.get(position).getField3(), holder.text03);
                else
                    holder.text03.setTextColor(Color.BLACK);

                if(!Double.isNaN( pageData.investmentList.get(position).getField4() ))
                    ColorPalette.setTextColorByValue(pageData.investmentList.get(position).getField4(), holder.text04);
                else
                    holder.text04.setTextColor(Color.BLACK);

                if(!Double.isNaN( pageData.investmentList.get(position).getField5() ))
                    ColorPalette.setTextColorByValue(pageData.investmentList.get(position).getField5(), holder.text05);
                else
                    holder.text05.setTextColor(Color.BLACK);

                if(!Double.isNaN( pageData.investmentList.get(position).getField6() ))
                    ColorPalette.setTextColorByValue(pageData.investmentList.get(position).getField6(), holder.text06);
                else
                    holder.text06.setTextColor(Color.BLACK);

                // Same sideways scroll sync as the revenue rows, tied to headScrollCn2.
                ViewGroup vg = (ViewGroup) convertView;
                ViewGroup vg1 = (ViewGroup) vg.getChildAt(1);
                View vg2   = vg1.getChildAt(0);

                int bX1 = pageData.headScrollCn2.getScrollX();
                int eX1  = vg2.getScrollX();

                if( eX1!=bX1 )
                    vg2.scrollTo(pageData.headScrollCn2.getScrollX(),0);

                break;
            case Investment:
                holder.nameText.setTextColor(Color.BLUE);
                holder.nameText.setText( pageData.dividendItems.get(position).getType() );
                // Amounts are truncated to one decimal of a 1,000,000 unit: floor(|x| / 100,000) /
                // 10. Any |x| below 100,000 prints "0.0" in blue.
                if (Math.floor((Math.abs(pageData.dividendItems.get(position).getLow()) / 100000.0 )) / 10.0 == 0.0) {
                    holder.text02.setText("0.0");
                    holder.text02.setTextColor(Color.BLUE);
                } else {
                    // 12,345,678 gives floor(123.45678) / 10 = 12.3 in the rise colour.
                    if (pageData.dividendItems.get(position).getLow() > 0) {
                        holder.text02.setText(String.valueOf(( Math.floor( (pageData.dividendItems.get(position).getLow() / 100000.0)   ) ) / 10.0 ) );
                        holder.text02.setTextColor(ColorPalette.riseColor);
                    } else if (pageData.dividendItems.get(position).getLow() < 0) {
                        // Negative values round toward zero with ceil: -12,345,678 gives -12.3 in
                        // the fall colour.
                        holder.text02.setText( String.valueOf(( Math.ceil( (pageData.dividendItems.get(position).getLow() / 100000.0)   ) ) / 10.0 ) );
                        holder.text02.setTextColor(ColorPalette.fallColor);
                    } else {
                        // Reached only when the value is neither above nor below zero after
                        // passing the zero test, which happens for NaN since every NaN comparison
                        // is false.
                        holder.text02.setText("----");
                        holder.text02.setTextColor(Color.BLACK);
                    }
                }

                holder.text03.setText( Formatter.formatPercent(pageData.dividendItems.get(position).getHigh(), true,false) );

                holder.text04.setText( pageData.dividendItems.get(position).getFlag() );

                // Same one-decimal truncation for the step column, with "0.0" in blue below
                // 100,000 in size.
                if (Math.floor((Math.abs(pageData.dividendItems.get(position).getStep()) / 100000.0 )) / 10.0 == 0.0 ){
                     holder.text05.setText("0.0");
                     holder.text05.setTextColor(Color.BLUE);
                }else{
                    // The sign test is applied to the floored value, which has the same sign as
                    // the raw value once the zero case is excluded: 250,000 gives 0.2, positive.
                    if( Math.floor((pageData.dividendItems.get(position).getStep() / 100000.0 )) / 10.0 / 100000.0 > 0.0000 ){
                        holder.text05.setText( String.valueOf((Math.floor( (pageData.dividendItems.get(position).getStep() / 100000.0)   )) / 10.0 )  );
                        holder.text05.setTextColor(ColorPalette.riseColor);
                    }else if( ( Math.floor((pageData.dividendItems.get(position).getStep() / 100000.0 )) / 10.0 ) /  100000.0 < 0.0000 ){
                        holder.text05.setText( String.valueOf((Math.ceil( (pageData.dividendItems.get(position).getStep() / 100000.0)   )) / 10.0 )  );
                        holder.text05.setTextColor(ColorPalette.fallColor);
                    }else{
                        holder.text05.setText( "----"  );
                        holder.text05.setTextColor(Color.BLACK);
                    }
                }
                // Count column uses the same truncation, zero test and rise or fall colours as the
                // low column.
                if (Math.floor((Math.abs(pageData.dividendItems.get(position).getCount()) / 100000.0 )) / 10.0 == 0.0) {
                    holder.text06.setText("0.0");
                    holder.text06.setTextColor(Color.BLUE);
                } else {
                    if( pageData.dividendItems.get(position).getCount() > 0.0 ){
                        holder.text06.setText( String.valueOf((Math.floor( (pageData.dividendItems.get(position).getCount() / 100000.0)   )) / 10.0 )  );
                        holder.text06.setTextColor(ColorPalette.riseColor);
                    }else if( pageData.dividendItems.get(position).getCount() < 0.0 ){
                        holder.text06.setText( String.valueOf((Math.ceil( (pageData.dividendItems.get(position).getCount() / 100000.0)   )) / 10.0 )  );
                        holder.text06.setTextColor(ColorPalette.fallColor);
                    }else{
                        holder.text06.setText( "----"  );
                        holder.text06.setTextColor(Color.BLACK);
                    }

                }
                // Offset column repeats the same rules; NaN again falls through to "----".
                if (Math.floor((Math.abs(pageData.dividendItems.get(position).getOffset()) / 100000.0 )) / 10.0 == 0.0) {
                    holder.text07.setText("0.0");
                    holder.text07.setTextColor(Color.BLUE);
                } else {
                    if( pageData.dividendItems.get(position).getOffset() > 0 ){
                        holder.text07.setText( String.valueOf((Math.floor( (pageData.dividendItems.get(position).getOffset() / 100000.0)   )) / 10.0)  );
                        holder.text07.setTextColor(ColorPalette.riseColor);
                    }else if( pageData.dividendItems.get(position).getOffset() < 0 ){
                        holder.text07.setText( String.valueOf((Math.ceil( (pageData.dividendItems.get(position).getOffset() / 100000.0)   )) / 10.0 )  );
                        holder.text07.setTextColor(ColorPalette.fallColor);
                    }else{
                        holder.text07.setText( "----"  );
                        holder.text07.setTextColor(Color.BLACK);
                    }

                }

                // Column 03 is a percent coloured by its value, and column 04 holds flag text that
                // is always black.
                if( !Double.isNaN( pageData.dividendItems.get(position).getHigh() ))
                    ColorPalette.setTextColorByValue(pageData.dividendItems.get(position).getHigh(), holder.text03);
                else
                    holder.text03.setTextColor(Color.BLACK);

                holder.text04.setTextColor(Color.BLACK);

                // Sideways scroll sync for these rows, tied to headScrollCn3.
                ViewGroup vg3 = (ViewGroup) convertView;
                ViewGroup vg4 = (ViewGroup) vg3.getChildAt(1);
                View vg5   = vg4.getChildAt(0);

                int bX2 = pageData.headScrollCn3.getScrollX();
                int eX2  = vg5.getScrollX();

                if( eX2!=bX2 ){
                    vg5.scrollTo(pageData.headScrollCn3.getScrollX(),0);
                }

                break;
        }
        // For each tab the first switch handles, this is the view inflated during this call, never
        // the one passed in.
        return convertView;
    }
}
