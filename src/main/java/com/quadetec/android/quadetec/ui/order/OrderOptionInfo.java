/*
 * Shows a contract's name, a turnover-based price, the strike and a five-row bid/ask depth table
 * on the order screen. bindViews must run once the children exist, because it fills every view
 * field and depthRows, and most later calls use them. Two paths feed the table: setOption followed
 * by updateOptionItem stores a QuoteRow and redraws through refreshDisplay, while setSymbol looks
 * a code up in the CommodityData and PortfolioManager caches and writes the rows directly. The
 * selected QuoteRow also seeds the EditText handed in through setPriceEdit. Touches on price cells
 * go to one shared listener.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.chain.QuoteRow;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.BidAskLevel;
import com.quadetec.android.quadetec.data.tick.Level;
import com.quadetec.android.quadetec.data.tick.OrderBook;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ViewIds;

import java.util.Date;
import java.util.List;

public class OrderOptionInfo extends LinearLayout {

    private OptionContract option;
    private FontFitTextView strikePrice;
    private FontFitTextView optionName;
    private FontFitTextView targetPrice;
    private QuoteRow optionItem;
    EditText priceEdit;
    // 當頁面為選擇權，掛單區中的履約價格之layout。
    private LinearLayout strikeLayout;

    /**
     * Index 0 is the first level. Each holder pairs a bid price and volume view with an ask price
     * and volume view, wired to bid_*_N and ask_*_N with N = index + 1.
     */
    private final OrderQuoteRowHolder[] depthRows = new OrderQuoteRowHolder[5];
    /**
     * bindViews resets this to CALL. updateOptionItem replaces it only when it is given a non-null
     * side.
     */
    private OptionType optionType;


    public OrderOptionInfo(final Context context) {
        super(context);
    }

    public OrderOptionInfo(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * findViewById finds nothing before the layout's children exist, so call this after inflation
     * and before anything that reads these fields.
     */
    public void bindViews() {
        this.optionName = (FontFitTextView) this
                .findViewById(ViewIds.option_name);
        this.targetPrice = (FontFitTextView) this
                .findViewById(ViewIds.target_price);
        this.strikePrice = (FontFitTextView) this
                .findViewById(ViewIds.strike_price);        
        this.strikeLayout = (LinearLayout) findViewById(ViewIds.strike_layout);
        
        this.depthRows[0] = new OrderQuoteRowHolder();
        this.depthRows[0].firstPriceView = (FontFitTextView) this
                .findViewById(ViewIds.bid_price_1);
        this.depthRows[0].secondPriceView = (FontFitTextView) this
                .findViewById(ViewIds.ask_price_1);
        this.depthRows[0].firstVolumeView = (FontFitTextView) this
                .findViewById(ViewIds.bid_volume_1);
        this.depthRows[0].secondVolumeView = (FontFitTextView) this
                .findViewById(ViewIds.ask_volume_1);

        this.depthRows[1] = new OrderQuoteRowHolder();
        this.depthRows[1].firstPriceView = (FontFitTextView) this
                .findViewById(ViewIds.bid_price_2);
        this.depthRows[1].secondPriceView = (FontFitTextView) this
                .findViewById(ViewIds.ask_price_2);
        this.depthRows[1].firstVolumeView = (FontFitTextView) this
                .findViewById(ViewIds.bid_volume_2);
        this.depthRows[1].secondVolumeView = (FontFitTextView) this
                .findViewById(ViewIds.ask_volume_2);

        this.depthRows[2] = new OrderQuoteRowHolder();
        this.depthRows[2].firstPriceView = (FontFitTextView) this
                .findViewById(ViewIds.bid_price_3);
        this.depthRows[2].secondPriceView = (FontFitTextView) this
                .findViewById(ViewIds.ask_price_3);
        this.depthRows[2].firstVolumeView = (FontFitTextView) this
                .findViewById(ViewIds.bid_volume_3);
        this.depthRows[2].secondVolumeView = (FontFitTextView) this
                .findViewById(ViewIds.ask_volume_3);

        this.depthRows[3] = new OrderQuoteRowHolder();
        this.depthRows[3].firstPriceView = (FontFitTextView) this
                .findViewById(ViewIds.bid_price_4);
        this.depthRows[3].secondPriceView = (FontFitTextView) this
                .findViewById(ViewIds.ask_price_4);
        this.depthRows[3].firstVolumeView = (FontFitTextView) this
                .findViewById(ViewIds.bid_volume_4);
        this.depthRows[3].secondVolumeView = (FontFitTextView) this
                .findViewById(ViewIds.ask_volume_4);

        this.depthRows[4] = new OrderQuoteRowHolder();
        this.depthRows[4].firstPriceView = (FontFitTextView) this
                .findViewById(ViewIds.bid_price_5);
        this.depthRows[4].secondPriceView = (FontFitTextView) this
                .findViewById(ViewIds.ask_price_5);
        this.depthRows[4].firstVolumeView = (FontFitTextView) this
                .findViewById(ViewIds.bid_volume_5);
        this.depthRows[4].secondVolumeView = (FontFitTextView) this
                .findViewById(ViewIds.ask_volume_5);

        this.optionType = OptionType.CALL;
        
        // Only price cells get the listener. Volume cells receive no touch handling here.
        depthRows[0].firstPriceView.setOnTouchListener(touchListener);
        depthRows[0].secondPriceView.setOnTouchListener(touchListener);
        depthRows[1].firstPriceView.setOnTouchListener(touchListener);
        depthRows[1].secondPriceView.setOnTouchListener(touchListener);
        depthRows[2].firstPriceView.setOnTouchListener(touchListener);
        depthRows[2].secondPriceView.setOnTouchListener(touchListener);
        depthRows[3].firstPriceView.setOnTouchListener(touchListener);
        depthRows[3].secondPriceView.setOnTouchListener(touchListener);
        depthRows[4].firstPriceView.setOnTouchListener(touchListener);
        depthRows[4].secondPriceView.setOnTouchListener(touchListener);
    }

    /**
     * 設定履約價layout是否顯示
     */
    public void setStrike_layout(int visibility) {
        strikeLayout.setVisibility(visibility);
    }
    
    /**
     * Field initialisers run before the constructor body, so the listener already exists when
     * bindViews attaches it.
     */
    View.OnTouchListener touchListener = new OrderOptionTouchListener(this);

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        super.onTouchEvent(event);
        // Returning true claims the gesture. A down event is claimed only when a strike is
        // selected, the price box is visible and the touch lies below the name row. For example,
        // with optionName 40px tall, a touch at y=25 is declined, so the rest of that gesture
        // doesn't come here.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            return this.optionItem != null
                    && this.priceEdit.getVisibility() == View.VISIBLE && event.getY() >= this.optionName
                    .getHeight();
        case MotionEvent.ACTION_UP:
            // Up events over the name row are declined; every other up event is consumed.
            return !(event.getY() < this.optionName.getHeight());
        default:
            return true;
        }
    }

    public OptionContract getOption() {
        return option;
    }

    public QuoteRow getOptionItem() {
        return optionItem;
    }

    /**
     * The comparison is by reference. A different contract drops the selected strike so rows from
     * the old one aren't shown. The result tells the caller whether anything changed, and no
     * redraw happens here.
     */
    public boolean setOption(final OptionContract option) {
        if (this.option != option) {
            this.option = option;
            this.optionItem = null;
            return true;
        }
        return false;
    }

    /**
     * Writes the stored optionItem's close through formatPrice, or clears the box when close is
     * not positive. It does nothing while priceEdit or optionItem is unset.
     */
    public void setOptionPrice(QuoteRow item) {
        if (priceEdit != null) {
            if (optionItem != null) {
                if (optionItem.getClose() > 0) {
                    priceEdit.setText(formatPrice(optionItem.getClose(), option.getTicker()));
                } else {
                    priceEdit.setText("");
                }
            }
        }
    }
    
    /**
     * 設定目前的履約價項目，更新價格輸入框並重新顯示報價。
     * @param item QuoteRow
     * @param side OptionType
     */
    public void updateOptionItem(final QuoteRow item, final OptionType side) {
        // The comparison is by reference, so passing the row already selected sends no request and
        // causes no redraw.
        if (this.optionItem != item) {
            this.optionItem = item;
            if (side != null) {
                this.optionType = side;
            }
            if (priceEdit != null) {
                if (optionItem != null) {
                    // The close is prefilled only while Q98OptionSubmitActivity.isSingleLeg is
                    // set; otherwise the box is emptied.
                    if (optionItem.getClose() > 0 && Q98OptionSubmitActivity.isSingleLeg) {
                        priceEdit.setText(formatPrice(optionItem.getClose(), option.getTicker()));
                    } else {
                        priceEdit.setText("");
                    }
                }
            }
            if (item != null) {
                // This reads option, so setOption must have given a contract before a non-null
                // item arrives.
                Log.d("option","month = " +option.getMonth() + "   symbol ="+option.getName() + "  " + option.getTicker());
                // Only a non-null selection triggers a quote request.
                QuoteManager.sendQuoteRequest(item);
            }
            // The redraw runs even for a null item, which blanks the strike and every depth row.
            refreshDisplay();
        }
    }
    
    public void setPriceEdit(final EditText priceEdit) {
        this.priceEdit = priceEdit;
    }

    public void setDialogEnabled(final boolean active) {
        
    }
    
    /**
     * 依目前的選擇權與履約價項目更新顯示。
     */
    public void refreshDisplay() {
        if (option != null) {
            final String text = this.option.getName();
            // The ticker is inserted before the name's last two characters. A name "ABCDE" with
            // ticker "T" shows as "ABC T DE". The name needs at least two characters for substring
            // to succeed.
            final int px = text.length() - 2;
            optionName.setText(new StringBuilder(text.substring(0, px))
                    .append(" ").append(this.option.getTicker()).append(" ")
                    .append(text.substring(px)).toString());
            targetPrice.setText(Formatter.formatPriceDouble(
                    this.option.getTurnover(), false));
        } else {
            optionName.setText(null);
            targetPrice.setText(null);
        }
        if (optionItem != null) {
            strikePrice.setText(OptionFormatter.formatTwoDecimals(optionItem
                    .getStrike()));
            // Order-book level i fills row i, and the item's bid goes along with it. Rows past the
            // end of the list get a null level and a zero bid.
            List<BidAskLevel> levels = optionItem.getOrderBook();
            for (int i = 0; i < depthRows.length; i++) {
                if (i < levels.size()) {
                    depthRows[i].bindQuote(levels.get(i), optionItem.getBid(),
                            option.getTicker());
                } else {
                    depthRows[i].bindQuote(null, 0, option.getTicker());
                }
            }
        } else {
            strikePrice.setText(null);
            for (OrderQuoteRowHolder d : depthRows) {
                // With no contract, an empty ticker is used.
                d.bindQuote(null, 0, option != null ? option.getTicker() : "");
            }
        }
    }

    // 將月份字母（A 為 1 月）轉為兩位數的月份字串
    private String monthIndexString(char month){        
        // Subtracting 64 maps letters from 'A' upward to 1 upward. 'C' gives 3, padded to "03";
        // 'L' gives 12 and stays "12".
        int mIndex = month-64;
        String index = ""+ mIndex;
        if(mIndex < 10){
            index = "0"+ mIndex;
        }
        return index;
    } 
    
    // 以今年年份的前三碼加上年份代碼組成完整年份
    private String futureYearCode(char yearCode){
        
        // Date.getYear() counts from 1900. In 2024 this gives "202" plus the year code, so code
        // '5' yields "2025"; a digit below the current year's last digit means the next decade.
        Date date = new Date();   
        String nowYear = ""+ (date.getYear()+1900);
        String year = nowYear.substring(0, nowYear.length()-1) + yearCode;
        // A non-digit code skips the decade check and is appended to the prefix as it is.
        if (Character.isDigit(yearCode) && yearCode < nowYear.charAt(nowYear.length()-1)) {
            year = "" + (Integer.parseInt(year) + 10);
        }
        return year;
    }
    
    /**
     * This is static, so the record picked by the latest setSymbol is shared by every instance of
     * this panel.
     */
    static StockRecord quoteInfo;
    
    /**
     * 依商品代號顯示五檔掛單區。
     * @param code String
     */
    public void setSymbol(final String code) {
        // Both caches are keyed by the same code. qStore is read only when pItem exists, so a code
        // in the portfolio cache is expected in the commodity store as well.
        final CommodityData qStore = CommodityData.securitiesStore.get(code);
        final PortfolioEntry pItem = PortfolioManager.symbolCache
                .get(code);
        
        if(pItem != null){
            quoteInfo = pItem.quoteHolder;
            String optionSymbolName = "";        
            // For futures not on the "CM" exchange, the text after ':' in the entry's exchange
            // string supplies a month letter followed by a year code. These become a full year and
            // a two-digit month.
            if (qStore.getType() == ProductType.Future && !qStore.getExchange().equals("CM")) {
                char monthChar =  pItem.getExchange().split(":")[1].charAt(0);
                char yearCode =  pItem.getExchange().split(":")[1].charAt(1);
                try {
                    // Integer.valueOf throws on a non-digit, so this tests whether the
                    // second-to-last character is a digit. If it is, the last two characters are
                    // replaced, so "TX45" with codes 'C','5' becomes "TX" + futureYearCode('5') +
                    // "03". Otherwise the catch appends a space and the year and month to the full
                    // name.
                    if (Integer.valueOf("" + pItem.getDisplayName().charAt(pItem.getDisplayName().length() - 2)) >= 0) {
                        String symbolName = pItem.getDisplayName().substring(0,pItem.getDisplayName().length() - 2);
                        optionSymbolName = symbolName + futureYearCode(yearCode) + monthIndexString(monthChar);
                    }
                } catch (Exception e) {
                    optionSymbolName = pItem.getDisplayName()+" "+futureYearCode(yearCode) + monthIndexString(monthChar);
                }
            } else {
                // Other products show the display name and the raw exchange string separated by a
                // space.
                optionSymbolName =  pItem.getDisplayName()+" "+pItem.getExchange();
            }
            
            this.optionName.setText(optionSymbolName);
        } else {
            quoteInfo = null;
            optionName.setText(null);
            targetPrice.setText(null);
        }
        if(pItem != null){
            // Sector 28 records lay the table out differently. Row 0 holds the best bid and ask
            // prices with summed volumes, and rows 1 to 4 list per-level quantities with a broker
            // name in the price cell.
            if(qStore.getSectorId() == 28 ){
                if(quoteInfo.getStockDataA() != null){
                    OrderBook record = quoteInfo.getStockDataA();
                    depthRows[0].firstPriceView.setText(Formatter.formatPriceByCode(code, record.getBidPrice()));
                    // A zero price is coloured by comparing refClose with itself, not with zero.
                    if( record.getBidPrice() == 0 ){
                        depthRows[0].firstPriceView.setTextColor(ColorPalette.colorFor(quoteInfo
                                .getRefClose(), quoteInfo.getRefClose()));
                    } else {                        
                        depthRows[0].firstPriceView.setTextColor(ColorPalette
                                .colorFor(quoteInfo.getRefClose(), record.getBidPrice())); 
                    }
                    depthRows[0].secondPriceView.setText(Formatter.formatPriceByCode(code, record.getAskPrice()));
                    if( record.getAskPrice() == 0 ){
                        depthRows[0].secondPriceView.setTextColor(ColorPalette.colorFor(quoteInfo
                                .getRefClose(), quoteInfo.getRefClose()));
                    } else {                        
                        depthRows[0].secondPriceView.setTextColor(ColorPalette
                                .colorFor(quoteInfo.getRefClose(), record.getAskPrice())); 
                    }
                    float bidVluTotal = 0f;
                    // Rows 1 to 4 hold at most four levels: a list of five or more is capped at 4,
                    // and a shorter list uses its size. Levels without a market leave their row
                    // untouched and add nothing to the total.
                    for(int i=0; i<(record.getBids().size()>=5?4:record.getBids().size());i++){
                        if(((Level) record.getBids().get(i)).getMarket() != null){
                            depthRows[i + 1].firstVolumeView.setText(Formatter.formatWithUnits(((Level) record.getBids().get(i)).getQuantity(), 6));
                            depthRows[i + 1].firstPriceView.setText(((Level) record.getBids().get(i)).getMarket().getBrokerName());
                            depthRows[i + 1].firstPriceView.setTextColor(ColorPalette.colorFor(quoteInfo
                                    .getRefClose(), quoteInfo.getRefClose()));
                            bidVluTotal += ((Level) record.getBids().get(i)).getQuantity();
                        }
                    }
                    // This starts one past the last filled row. With 2 bid levels, i starts at 3,
                    // so rows 3 and 4 are cleared.
                    for(int i = record.getBids().size()+1; i<5; i++){
                        depthRows[i].firstPriceView.setText(null);
                        depthRows[i].firstVolumeView.setText(null);
                    }
                    
                    float askVluTotal = 0f;
                    for(int i=0; i<(record.getAsks().size()>=5?4:record.getAsks().size());i++){
                        if(((Level) record.getAsks().get(i)).getMarket() != null){
                            depthRows[i + 1].secondVolumeView.setText(Formatter.formatWithUnits(((Level) record.getAsks().get(i)).getQuantity(), 6));
                            depthRows[i + 1].secondPriceView.setText(((Level) record.getAsks().get(i)).getMarket().getBrokerName());
                            depthRows[i + 1].secondPriceView.setTextColor(ColorPalette.colorFor(quoteInfo
                                    .getRefClose(), quoteInfo.getRefClose()));
                            askVluTotal += ((Level) record.getAsks().get(i)).getQuantity();
                        }
                    }
                    
                    for(int i=record.getAsks().size()+1; i<5; i++){
                        depthRows[i].secondPriceView.setText(null);
                        depthRows[i].secondVolumeView.setText(null);
                    }
                    // The row 0 volume cells show the totals of the listed levels, not the size at
                    // the best price.
                    depthRows[0].firstVolumeView.setText(Formatter.formatWithUnits(bidVluTotal, 6));
                    depthRows[0].secondVolumeView.setText(Formatter.formatWithUnits(askVluTotal, 6));
                }
            } else {
                // Other sectors take one portfolio-list level per row and blank the rows past the
                // list's end.
                List<BidAskLevel> levels = quoteInfo.getPortfolioList();
                for (int i = 0; i < depthRows.length; i++) {
                    if (i < levels.size()) {
                        depthRows[i].bindQuoteWithSymbol(code, levels.get(i));
                    } else {
                        depthRows[i].bindQuote(null, 0, "");
                    }
                }
            }
        } else {
            strikePrice.setText(null);
            for (OrderQuoteRowHolder d : depthRows) {
                d.bindQuote(null, 0, "");
            }
        }
    }
    
    /**
     * Zero, NaN and infinity show as "----". Below 1000 the value is cut to two decimals, below
     * 10000 to one, and above that to a whole number. The 0.0001 nudge stops float error from
     * losing a digit: 0.29f is held as about 0.28999999, which becomes 0.29 instead of 0.28.
     * Anything else is cut, not rounded, so 12.348 shows as "12.34".
     */
    private static String formatPrice(final float price,
            final String optionName) {
        String priceText = null;
        if ((price == 0) || Float.isNaN(price) || Float.isInfinite(price)) {
            priceText = "----";
        } else {
            if (price < 1000) {
                final double value = Math.floor((price + 0.0001f) * 100) / 100;
                priceText = String.format("%.2f", value);
            } else if (price < 10000) {
                final double value = Math.floor((price + 0.0001f) * 10) / 10;
                priceText = String.format("%.1f", value);
            } else {
                priceText = "" + (int) Math.floor(price);
            }
        }
        return priceText;
    }
}
