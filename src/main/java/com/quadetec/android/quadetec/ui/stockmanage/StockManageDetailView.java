/*
 * Builds the trade-detail screen for one symbol on one side, where type 0 is long and 1 is short.
 * The constructor inflates the layout and loads the matching trades into date-sorted row maps. It
 * then attaches a TransactionListAdapter, sizes the header columns to the screen and marks the tab
 * button for the side. loadSum refills the same rows list through the TradeManager that
 * loadDetails created and rebuilds the position totals as running weighted averages. It writes
 * those totals to the summary table, or deletes the symbol's summary when it finds no trades.
 * rows, records, currentRow and currentRecord are shared fields that each load rewrites.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeDetail;
import com.quadetec.android.quadetec.data.portfolio.TradeDetailBean;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class StockManageDetailView extends View {

    public StockManageDetailView(Context context, int type, String symbol) {
        super(context);
        detailTable = "stockmanage_zh_tw_details";
        sumTable = "stockmanage_zh_tw_sum";
        intent = new Intent();
        columnCount = 4;
        tabLong = 1;
        tabShort = 2;
        rowLimit = 12;
        totalCost = 0.0D;
        totalQty = 0.0D;
        totalAmount = 0.0D;
        totalProfit = 0.0D;
        this.context = context;
        // rootView is inflated with no parent; getView hands it to the caller, and every later
        // findViewById here searches it.
        rootView = inflate(context, LayoutIds.stockmanage_zh_tw_details_view, null);
        this.type = type;
        this.symbol = symbol;
        initViews();
        // rows is filled here, before either adapter is built, and loadDetails also creates the
        // TradeManager that loadSum later reads through the database field.
        loadDetails();
        itemHeight = (int) getResources().getDimension(DimenResourceIds.q98k_listview_item_height);
        // Type 0 gets the long adapter and type 1 the short one; any other type attaches no
        // adapter. In a new instance both adapter fields start null, so the constructor never
        // reaches the notifyDataSetChanged branches.
        if (type == 0) {
            if (longAdapter == null) {
                longAdapter = new TransactionListAdapter(this, this.context);
                listView.setAdapter(longAdapter);
            } else {
                longAdapter.notifyDataSetChanged();
            }
        } else if (type == 1) {
            if (shortAdapter == null) {
                shortAdapter = new TransactionListAdapter(this, this.context);
                listView.setAdapter(shortAdapter);
            } else {
                shortAdapter.notifyDataSetChanged();
            }
        }
        listView.setClickable(true);
        headScroll = (ListViewHeadScroll) rootView.findViewById(ViewIds.linearHead);
        headScroll.setListView((ListView) rootView.findViewById(ViewIds.mlistview));
        // Header cells fill the header's height.
        headHeight = android.widget.LinearLayout.LayoutParams.MATCH_PARENT;
        // layoutColumns reads headScroll and headHeight, so it has to run after both are set just
        // above.
        layoutColumns();
        longButton = (MainButton) rootView.findViewById(ViewIds.bt_more);
        shortButton = (MainButton) rootView.findViewById(ViewIds.bt_zero);
        topLayout = (LinearLayout) rootView.findViewById(ViewIds.ll1);
        longButton.setText(getResources().getString(ResourceIds2.stockmanage_portfolio_long));
        shortButton.setText(getResources().getString(ResourceIds2.stockmanage_portfolio_short));
        // setButton uses longButton and shortButton, so it comes after they are found; a type
        // other than 0 or 1 leaves their selection as it was.
        setButton(type);
        // Each button gets its own TabButtonClickListener instance bound to this view.
        longButton.setOnClickListener(new TabButtonClickListener(this));
        shortButton.setOnClickListener(new TabButtonClickListener(this));
    }

    /**
     * Table names passed to TradeManager for trades and to TradeSummaryStore for per-symbol
     * summaries.
     */
    private final String detailTable;
    private final String sumTable;
    TradeManager database;
    private TradeSummaryStore sumDatabase;
	private CommodityData stockInfo;
    /**
     * Row maps with the keys timestamp, date, symbol, transaction, qty, price and amount;
     * loadDetails and loadSum both clear and refill this one list.
     */
    List rows;
    /**
     * Loop state of the loads; after a load it points at the last record processed.
     */
    HashMap currentRow;
    private TradeDetailBean currentRecord;
    List records;
    List sumRecords;
    MainButton longButton;
    MainButton shortButton;
    /**
     * 0 for the long side and 1 for the short side; it is passed to both stores and picks the
     * adapter and the selected button.
     */
    int type;
    View rootView;
    int itemHeight;
    LinearLayout topLayout;
    TransactionListAdapter longAdapter;
    Context context;
    TransactionListAdapter shortAdapter;
    ListView listView;
    private FontFitTextView dateHeader;
    private FontFitTextView symbolHeader;
    private FontFitTextView transactionHeader;
    private FontFitTextView qtyHeader;
    private FontFitTextView priceHeader;
    private FontFitTextView amountHeader;
    private FontFitTextView removeHeader;
    Intent intent;
    ListViewHeadScroll headScroll;
    private int headHeight;
    /**
     * Starts at 4; layoutColumns sets it to 3 in portrait or 4 in landscape.
     */
    int columnCount;
    final int tabLong;
    final int tabShort;
    int startIndex;
    int endIndex;
    int rowLimit;
    String symbol;
    private double totalCost;
    private double totalQty;
    private double totalAmount;
    private double totalProfit;
    /**
     * Static, so every instance shares it; it starts at MinuteInterval.ONE.
     */
    public static MinuteInterval priceUnit;

    static {
        priceUnit = MinuteInterval.ONE;
    }
    /**
     * Finds the seven header cells and the list in rootView; layoutColumns sizes these cells, so
     * this must run first.
     */
    private void initViews() {
        dateHeader = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_date);
        symbolHeader = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_symbol);
        transactionHeader = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_transaction);
        qtyHeader = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_qty);
        priceHeader = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_price);
        amountHeader = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_amount);
        removeHeader = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_remove);
        listView = (ListView) rootView.findViewById(ViewIds.mlistview);
    }

    /**
     * Shows or hides the row that holds the long and short tab buttons, using the View visibility
     * constants.
     */
    public void setTopButton(int visibility) {
        topLayout.setVisibility(visibility);
    }

    public void setButton(int i) {
        switch (i) {
            case 0:
                longButton.setSelected(true);
                shortButton.setSelected(false);
                break;
            case 1:
                longButton.setSelected(false);
                shortButton.setSelected(true);
                break;
            default:
            	break;
        }

    }

    public View getView() {
        return rootView;
    }

    private void layoutColumns() {
    	// The cast requires the context to be a StockManage_zh_tw_details_management; any other
    	// context throws ClassCastException.
    	int screenWidth = ((StockManage_zh_tw_details_management)context).getWindowManager().getDefaultDisplay().getWidth();
    	int dateWidth = (int)(5F * getResources().getDimension(DimenResourceIds.q98_text_size));
       
        // Portrait shows 3 columns and landscape shows 4; any other orientation keeps the
        // previous count.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)  columnCount=3;    
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) columnCount=4;
        
        int remaining = screenWidth - dateWidth;
       
        // Example: a 1080px screen and a 30px text size give dateWidth 150 and remaining 930;
        // portrait gives cellWidth 310, and landscape gives 232 because integer division drops the
        // .5.
        int cellWidth = remaining  / columnCount;
        int i2 = (int)context.getResources().getDimension(DimenResourceIds.q98k_text_size);
        headScroll.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, headHeight));
        dateHeader.setLayoutParams(new android.widget.LinearLayout.LayoutParams(dateWidth, headHeight));
        symbolHeader.setLayoutParams(new android.widget.LinearLayout.LayoutParams(cellWidth, headHeight));
        transactionHeader.setLayoutParams(new android.widget.LinearLayout.LayoutParams(cellWidth, headHeight));
        qtyHeader.setLayoutParams(new android.widget.LinearLayout.LayoutParams(cellWidth, headHeight));
        priceHeader.setLayoutParams(new android.widget.LinearLayout.LayoutParams(cellWidth, headHeight));
        // The amount column is wider by two q98k_text_size units; with a 24px size it is cellWidth
        // + 48.
        amountHeader.setLayoutParams(new android.widget.LinearLayout.LayoutParams(cellWidth + i2 * 2, headHeight));
        removeHeader.setLayoutParams(new android.widget.LinearLayout.LayoutParams(cellWidth, headHeight));
    }
    
    final void loadDetails() {
        // Clearing keeps the same list object, so any earlier reference to rows sees the new
        // contents; the first call creates the list instead.
        if (rows == null) 
            rows = new ArrayList();
        else
            rows.clear();
        // A new TradeManager is made on every call and kept in database, where loadSum reads it
        // and hasRecordSince replaces it.
        database = new TradeManager(context, detailTable,type);
        // Both cases run the same symbol query; type must be 0 or 1, or records keeps its earlier
        // value, which is still null on the first call.
        switch(type)
        {
        case 0:  
        	records = database.getTrades("symbol = ? ", new String[] { symbol });
        break;
        case 1:
        	records = database.getTrades("symbol = ? ",new String[] { symbol });
       	break;
        }

        int recordCount = records.size();
        if (recordCount > 0) {
            for (int recordIndex = 0; recordIndex < records.size(); recordIndex++) {
                currentRow = new HashMap();
                currentRecord = (TradeDetailBean) records.get(recordIndex);
                String date = Formatter.formatDate(currentRecord.getQuantity());
                String symbol = currentRecord.getSymbol();
                // The display name falls back to an empty string when securitiesStore holds no
                // entry for the symbol.
                stockInfo = CommodityData.securitiesStore.get(symbol);
                String commodityName = stockInfo != null ? stockInfo.getName() : "";
              	String action = currentRecord.getAction().toString();
                int qty = currentRecord.getCount();
                double price = currentRecord.getPrice();
                long timestamp = currentRecord.getTimestamp();
                currentRow.put("timestamp", timestamp);
                currentRow.put("date", date);
                currentRow.put("symbol", commodityName);
                currentRow.put("transaction", action);
                currentRow.put("qty", qty);
                currentRow.put("price", price);
                // amount is computed as a double, e.g. 3 shares at 10.5 give 31.5.
                currentRow.put("amount", qty * price);
                rows.add(currentRow);
            }

            // Collections.sort is stable, so rows with equal date strings keep the order the query
            // returned them in.
            Collections.sort(rows, new DetailDateComparator(this));
        }  
    }

    
    /*
     * 從交易明細整理出庫存現況加以存檔
     */
    final void loadSum() {
        // This clears and refills rows just as loadDetails does, but it reads trades through the
        // database field, so the TradeManager must already exist from loadDetails.
        if (rows == null)
        	rows = new ArrayList();
        else
        	rows.clear();
        // The summary store is created again on each call, with the same type as the trade store.
        sumDatabase = new TradeSummaryStore(context, sumTable,type);
        switch(type) {
        case 0:
        	records = database.getTrades("symbol = ? ",new String[] { symbol });
            sumRecords = sumDatabase.getSummaries();
        break;
        case 1:
        	records = database.getTrades("symbol = ? ",new String[] { symbol });
            sumRecords = sumDatabase.getSummaries();
        break;
        }
        // When the symbol has no trades, the final else deletes its summary instead of writing
        // one.
        if(records.size() > 0) {
        	for(int i=0;i < records.size();i++) {
        		currentRow = new HashMap();
            	currentRecord = (TradeDetailBean)records.get(i);
            	String date = Formatter.formatDate(currentRecord.getQuantity());
            	String symbol = currentRecord.getSymbol();
            	stockInfo = CommodityData.securitiesStore.get(symbol);
            	String commodityName = stockInfo != null ? stockInfo.getName() : "";
            	String action = currentRecord.getAction().toString();
            	int qty = currentRecord.getCount();
                double price = currentRecord.getPrice();
                long timestamp = currentRecord.getTimestamp();
            	currentRow.put("timestamp", timestamp);
            	currentRow.put("date", date);
                currentRow.put("symbol", commodityName);
                currentRow.put("transaction", action);
                currentRow.put("qty", qty);
                currentRow.put("price", price);
                currentRow.put("amount", qty*price);
                rows.add(currentRow);
                
           }//end of for loop
            
        	 Collections.sort(rows, new SumDateComparator(this));
        	
        	 int recordCount = records.size();
             double avgPrice = 0.0;
         	 double avgSellPrice = 0.0;
             double sellAmount = 0.0;
             int hQty=0, sQty=0;
             boolean firstBuy = true;
             boolean firstSell = true;
             if (recordCount > 0) {
            	 // Long side: Buy raises the held quantity hQty and its weighted average cost
            	 // avgPrice. Sell lowers hQty, floored at 0, and averages avgPrice into
            	 // avgSellPrice over the sold quantity sQty. sellAmount sums the actual sale
            	 // proceeds.
            	 if(type == 0) {
            	 for (int i = 0; i < recordCount; i++) {
                     TradeDetail detail = (TradeDetail) records.get(i);
                     TradeAction action = detail.getAction();
                     int qty = detail.getCount();
                     double p = detail.getPrice();
                     switch (action) {
                     case Buy:
                    	 if (firstBuy) {
                             avgPrice = p;
                             hQty = qty;
                             firstBuy = false;
                         } else {
                             int i1 = hQty + qty;
                             // Example: holding 100 at 10 and buying 50 at 13 gives i1 = 150 and
                             // avgPrice = (1000 + 650) / 150 = 11. Once hQty has fallen to 0, the
                             // next Buy gives avgPrice = p, which restarts the average.
                             avgPrice = (hQty * avgPrice + p * qty) / i1;
                             hQty += qty;
                         }
                         break;
                     case Sell:
                         // Selling more than is held clamps hQty at 0, while the full sale still
                         // counts toward sQty and sellAmount.
                         if (hQty >= qty)
                         	hQty -= qty;
                         else
                        	hQty = 0;
                         if (firstSell) {
                             firstSell = false;
                             sQty = qty;
                             // The sell-side average records the cost basis avgPrice at the time
                             // of the sale, not the sale price p; p enters only sellAmount.
                             avgSellPrice = avgPrice;
                         } else {
                        	
                             int i1 = sQty + qty;
                             // Example: selling 40 while avgPrice is 11 and then 20 while it is 12
                             // gives avgSellPrice = (440 + 240) / 60 ≈ 11.33.
                             avgSellPrice = (sQty * avgSellPrice + qty * avgPrice) / i1;
                             sQty += qty;
                         } 
                         // Example: 40 sold at 15 and 20 sold at 16 give a sellAmount of 600 + 320
                         // = 920.
                         sellAmount += qty * p;
                     default:
                     	break;
                     }
                  }//end of for loop
            	 	// Average sale price, e.g. 920 / 60 ≈ 15.33; it is 0 when nothing was sold, so
            	 	// no division by zero happens.
            	 	double	sellPrice = sQty != 0 ? sellAmount / sQty : 0;
                 	// Stores the held quantity, average cost, sold quantity, average cost of the
                 	// sold shares and average sale price for the symbol.
                 	sumDatabase.updateSummary(symbol, hQty, avgPrice, sQty, avgSellPrice, sellPrice);
            	}//end of if type==0
            	 
            	else if(type == 1) {
            		//放空陣列大小
            		 recordCount = records.size();
            		 // Short side mirrors the long logic. Short builds the quantity k and the
            		 // weighted average short price. Cover lowers k, floored at 0, and averages
            		 // avgShortPrice into avgCoverPrice over the covered quantity cQty.
            		 // coverAmount sums p times qty for each cover.
            		 double avgShortPrice = 0.0;
                     double avgCoverPrice = 0.0;
                     double coverPrice = 0.0;
                     double coverAmount = 0.0;//回補成本
                     int k=0,cQty = 0;
                     firstBuy = true;
                     firstSell = true;
                     if (recordCount > 0) {
                    	 for (int i = 0; i < recordCount; i++) {
                             TradeDetail detail = (TradeDetail) records.get(i);
                             TradeAction action = detail.getAction();
                             int qty = detail.getCount();
                             double p = detail.getPrice();
                             switch (action) {
                             
                             case Short:
                            	 if (firstBuy) {
                                     avgShortPrice = p;
                                     k = qty;
                                     firstBuy = false;
                                 } else {
                                     int i1 = k + qty;
                                     // Example: shorting 10 at 50 and then 30 at 54 gives
                                     // avgShortPrice = (500 + 1620) / 40 = 53.
                                     avgShortPrice = (k * avgShortPrice + p * qty) / i1;
                                     k += qty;
                                 }
                                 break;
                             case Cover:
                                 if (k >= qty)
                                	 k -= qty;
                                 else
                                	 k = 0;
                                 if (firstSell) {
                                     firstSell = false;
                                     cQty = qty;
                                     // As on the long side, the cover average records
                                     // avgShortPrice at the time of the cover, not the cover price
                                     // p.
                                     avgCoverPrice = avgShortPrice;
                                     
                                 } else {
                                	
                                	 int i1 = cQty + qty;
                                     avgCoverPrice = (cQty * avgCoverPrice + qty * avgShortPrice) / i1;
                                     cQty += qty;
                                 }
                                 coverAmount += qty * p; 
                                 break;
                             default:
                             	break;
                             }
                          }//end of for loop
                    	//k:可以回補的數量，coverAmount:回補成本
                    	 coverPrice = cQty == 0 ? 0 : coverAmount / cQty;
                    	 // coverPrice is coverAmount divided by cQty, or 0 when nothing was
                    	 // covered; e.g. covering 20 for 1000 in total gives 50.
                    	 sumDatabase.updateSummary(symbol,k,avgShortPrice,cQty,avgCoverPrice,coverPrice);
                    	 
                     }//end of if recordCount
                     
                     else {
                    	k = 0;
                 		cQty = 0;
                 		avgShortPrice = 0;
                 		avgCoverPrice = 0;
                 		sumDatabase.updateSummary(symbol,k,avgShortPrice,cQty,avgCoverPrice,coverPrice);
                 	 
                     }//end of if...else
            	}//end of else if(type==1)
            }//end of if recordCount >0
        }//end of if
        else {
        	//刪除某一筆Summary        	
	       	sumDatabase.deleteBySymbol(symbol);
        }       
    	
    }//end of loadSum
    
    /**
     * Replaces database with a new TradeManager for type1 and queries this symbol's trades whose
     * timestamp is at or after l. The result is true only when exactly one record matches, so zero
     * or several matches give false.
     */
    boolean hasRecordSince(int type1, long l) {
        database = new TradeManager(context, detailTable,type1);
        List list = database.getTrades("symbol = ? and timestamp >=?", new String[] { symbol, String.valueOf(l)});
        return list.size() == 1;
    }

}
