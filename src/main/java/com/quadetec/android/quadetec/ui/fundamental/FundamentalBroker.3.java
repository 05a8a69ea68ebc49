package com.quadetec.android.quadetec.ui.fundamental;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTradeRecord;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.PriceRangeRecord;
import com.quadetec.android.quadetec.data.fundamentals.RangeValue;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Broker panel for one stock. It fills three areas from the DatabaseManager held in dataSource2:
 * the three-row stock table and the four summary cells in corpBoardView, and the buy/sell tables
 * in futureStoreView. Every fill method assumes these views and dataSource2 are already set.
 */
public class FundamentalBroker extends LinearLayout {
    
  View corpBoardView;
  View futureStoreView;
  CommodityData currentStock;    
  BranchAdapter dataSource;  
  BranchListAdapter2 dataHelper;  
  DatabaseManager dataSource2;    
    
  ArrayList<BrokerEntry> summaryItems;    

  private void fillStockTable2()
  {
    int rows2 = 3;
    int columns2 = 3;
    TextView[][] textViewArray = new TextView[rows2][columns2];   
   
    // Rows are wired in reverse: row 2 holds the first three views and row 0 the last three. The
    // newest record therefore appears in textview1_1..1_3.
    textViewArray[2][0] = (TextView) corpBoardView.findViewById(R.id.textview1_1); 
    textViewArray[2][1] = (TextView) corpBoardView.findViewById(R.id.textview1_2); 
    textViewArray[2][2] = (TextView) corpBoardView.findViewById(R.id.textview1_3);
    textViewArray[1][0] = (TextView) corpBoardView.findViewById(R.id.textview1_4); 
    textViewArray[1][1] = (TextView) corpBoardView.findViewById(R.id.textview1_5); 
    textViewArray[1][2] = (TextView) corpBoardView.findViewById(R.id.textview1_6);
    textViewArray[0][0] = (TextView) corpBoardView.findViewById(R.id.textview1_7); 
    textViewArray[0][1] = (TextView) corpBoardView.findViewById(R.id.textview1_8); 
    textViewArray[0][2] = (TextView) corpBoardView.findViewById(R.id.textview1_9);
   
    int brokerRecordSize = dataSource2.getValueSet().getValues().size();
    // This offset maps the last three records onto rows 0..2, oldest at row 0. With 5 records,
    // index is 2, so records 4, 3 and 2 go to rows 2, 1 and 0. The newest record always lands in
    // row 2, which holds textview1_1..1_3. A negative index means fewer than three records exist.
    int index = brokerRecordSize - 3;
    
    // clean data    
    for(int i = 0; i < 3; i++)
    {          
        // Every cell is reset to a black "----" first. Rows that get no record then show a
        // placeholder instead of values left over from an earlier stock.
        textViewArray[i][0].setTextColor(Color.BLACK);
        textViewArray[i][0].setText("----");
        textViewArray[i][1].setTextColor(Color.BLACK);
        textViewArray[i][1].setText("----");
        textViewArray[i][2].setTextColor(Color.BLACK) ;
        textViewArray[i][2].setText("----");
    }
    
    if( index < 0 )
    {
      // fewer than three records: fill the last rows only
      int row = -index;
      for(int i = 0; row < 3; i++, row++)
      {          
          BrokerRecord brokerRecord = new BrokerRecord(this, (RangeValue) dataSource2.getValueSet().getValues().get(i));
          textViewArray[row][0].setTextColor(getResources().getColor(R.color.q98_stockname_color));
          textViewArray[row][0].setText(brokerRecord.yearMonth);
          textViewArray[row][1].setText(brokerRecord.ratio);
          textViewArray[row][2].setText(brokerRecord.ratioSecond);
          // The color follows the second ratio only, and is applied to both value columns. A text
          // containing "-" is negative. Only the exact text "0.00%" is neutral; everything else is
          // positive.
          if(brokerRecord.ratioSecond.contains("-")) {
            textViewArray[row][1].setTextColor(ColorPalette.colorNegative);
            textViewArray[row][2].setTextColor(ColorPalette.colorNegative) ;
          } else if (brokerRecord.ratioSecond.equals("0.00%")) {            
            textViewArray[row][1].setTextColor(ColorPalette.colorNeutral);
            textViewArray[row][2].setTextColor(ColorPalette.colorNeutral) ;
          } else {
            textViewArray[row][1].setTextColor(ColorPalette.colorPositive);
            textViewArray[row][2].setTextColor(ColorPalette.colorPositive) ;
          }
      }
    }
    else
    {
      // This walks from the newest record down to record index, so exactly three records are
      // drawn. Older records are ignored.
      for(int i = brokerRecordSize - 1; i - index >= 0; i--)
      {          
          BrokerRecord brokerRecord = new BrokerRecord(this, (RangeValue) dataSource2.getValueSet().getValues().get(i));
          textViewArray[i - index][0].setTextColor(getResources().getColor(R.color.q98_stockname_color));
          textViewArray[i - index][0].setText(brokerRecord.yearMonth);
          textViewArray[i - index][1].setText(brokerRecord.ratio);
          textViewArray[i - index][2].setText(brokerRecord.ratioSecond);
          if(brokerRecord.ratioSecond.contains("-")) {
            textViewArray[i - index][1].setTextColor(ColorPalette.colorNegative);
            textViewArray[i - index][2].setTextColor(ColorPalette.colorNegative) ;
          } else if (brokerRecord.ratioSecond.equals("0.00%")) {            
            textViewArray[i - index][1].setTextColor(ColorPalette.colorNeutral);
            textViewArray[i - index][2].setTextColor(ColorPalette.colorNeutral) ;
          } else {
            textViewArray[i - index][1].setTextColor(ColorPalette.colorPositive);
            textViewArray[i - index][2].setTextColor(ColorPalette.colorPositive) ;
          }
      }
    }
    
  }


  /**
   * Shows the latest entry of the three range sets and of the value set in four cells.
   * summaryItems must already hold at least four entries, because set(0..3) replaces and never
   * adds. When a source is empty, its slot keeps whatever entry it held before.
   */
  private void fillSummaryViews()
  {
    
    TextView textView1 = (TextView) corpBoardView
        .findViewById(R.id.textview1);
    TextView textView2 = (TextView) corpBoardView
        .findViewById(R.id.textview2);
    TextView textView3 = (TextView) corpBoardView
        .findViewById(R.id.textview3);
    TextView textView4 = (TextView) corpBoardView
        .findViewById(R.id.textview4);

    if( dataSource2.getFirstRangeSet().getItems().size() > 0 ) {
      // The last item of each set is taken as the most recent. The temporary entry is rebuilt
      // through the name/code/ratio constructor, so only those three fields are carried into
      // summaryItems.
      BrokerEntry entry = new BrokerEntry(this, (PriceRangeRecord) dataSource2.getFirstRangeSet().getItems().get(dataSource2.getFirstRangeSet().getItems().size() - 1), Quadetec.getAppContext().getString(R.string.fa_2_1_04) );
      
      summaryItems.set(0, new BrokerEntry(this, entry.brokerName, entry.code, entry.ratioText ) );     
    }
    
    if( dataSource2.getSecondRangeSet().getItems().size() > 0 ) {
      BrokerEntry entry = new BrokerEntry(this, (PriceRangeRecord) dataSource2.getSecondRangeSet().getItems().get(dataSource2.getSecondRangeSet().getItems().size() - 1), Quadetec.getAppContext().getString(R.string.fa_2_1_05) );
      
      summaryItems.set(1, new BrokerEntry(this, entry.brokerName, entry.code, entry.ratioText ));    
    }
    
    if( dataSource2.getThirdRangeSet().getItems().size() > 0 ) {
      BrokerEntry entry = new BrokerEntry(this, (PriceRangeRecord) dataSource2.getThirdRangeSet().getItems().get(dataSource2.getThirdRangeSet().getItems().size() - 1), Quadetec.getAppContext().getString(R.string.fa_2_1_06) );
           
      summaryItems.set(2, new BrokerEntry(this, entry.brokerName, entry.code, entry.ratioText));
    }
    
    if( dataSource2.getValueSet().getValues().size() > 0 ) {
      BrokerRecord brokerTakeRecord = new BrokerRecord(this, (RangeValue) dataSource2.getValueSet().getValues().get(dataSource2.getValueSet().getValues().size() - 1));
      // The fourth slot is built from a value record rather than a range record. Its month-day
      // text and ratio are placed in the same fields the other slots use.
      summaryItems.set(3, new BrokerEntry(this, brokerTakeRecord.monthDay, Quadetec.getAppContext().getString(R.string.fa_2_1_07), brokerTakeRecord.ratio));
    }

    
    // Every cell is first painted blue with its ratio. The checks below then override a
    // placeholder or zero ratio, so this order must stay as it is.
    textView1.setText(summaryItems.get(0).ratioText);
    textView1.setTextColor(Color.BLUE);
    textView2.setText(summaryItems.get(1).ratioText);
    textView2.setTextColor(Color.BLUE);
    textView3.setText(summaryItems.get(2).ratioText);
    textView3.setTextColor(Color.BLUE);
    textView4.setText(summaryItems.get(3).ratioText);
    textView4.setTextColor(Color.BLUE);
    // clean data
    if(summaryItems.get(0).ratioText.equals("----") || 
      summaryItems.get(0).ratioText.equals("0.00%")) {
      textView1.setText("----");
      textView1.setTextColor(Color.BLACK);      
    }
    if(summaryItems.get(1).ratioText.equals("----") ||
      summaryItems.get(1).ratioText.equals("0.00%")) {
      textView2.setText("----");        
      textView2.setTextColor(Color.BLACK);      
    }
    if(summaryItems.get(2).ratioText.equals("----") ||
      summaryItems.get(2).ratioText.equals("0.00%"))
    {
      textView3.setText("----");      
      textView3.setTextColor(Color.BLACK);       
    }
    if(summaryItems.get(3).ratioText.equals("----") ||
      summaryItems.get(3).ratioText.equals("0.00%"))
    {
      textView4.setText("----");      
      textView4.setTextColor(Color.BLACK);       
    }
        
  }



  /**
   * Fills two tables from the latest record of broker sets A, C and B. The upper table shows
   * amounts and the lower table shows volumes. Each table has one row per set, a total row, and a
   * date, buy, sell and net column.
   */
  private void fillFinancialTable()
  {
    
    TextView fa_2_4_2_textview02_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview02_2) ;
    TextView fa_2_4_2_textview02_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview02_3) ;
    TextView fa_2_4_2_textview02_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview02_4) ;
    TextView fa_2_4_2_textview03_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview03_2) ;
    TextView fa_2_4_2_textview03_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview03_3) ;
    TextView fa_2_4_2_textview03_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview03_4) ;
    TextView fa_2_4_2_textview04_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview04_2) ;
    TextView fa_2_4_2_textview04_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview04_3) ;
    TextView fa_2_4_2_textview04_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview04_4) ;
    TextView fa_2_4_2_textview05_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview05_2) ;
    TextView fa_2_4_2_textview05_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview05_3) ;
    TextView fa_2_4_2_textview05_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview05_4) ;
    
    TextView fa_2_4_2_textview02_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview02_1_date) ;
    TextView fa_2_4_2_textview03_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview03_1_date) ;
    TextView fa_2_4_2_textview04_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview04_1_date) ;
    TextView fa_2_4_2_textview05_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview05_1_date) ;    
    
    // These start as fresh records, so an empty set still yields a record to read from. With an
    // empty set the date cell is skipped, because its code is 0. Its figures come from whatever a
    // new BrokerTradeRecord holds.
    BrokerTradeRecord brokerRecordC = new BrokerTradeRecord();
    BrokerTradeRecord brokerRecordA = new BrokerTradeRecord();
    BrokerTradeRecord brokerRecordB = new BrokerTradeRecord();

    if( dataSource2.getBrokerRecordSetC().getItems().size() > 0 ) {
      brokerRecordC = (BrokerTradeRecord) dataSource2.getBrokerRecordSetC().getItems().get(dataSource2.getBrokerRecordSetC().getItems().size() - 1);        
    }
    if( dataSource2.getBrokerRecordSetA().getItems().size() > 0 ) {
      brokerRecordA = (BrokerTradeRecord) dataSource2.getBrokerRecordSetA().getItems().get(dataSource2.getBrokerRecordSetA().getItems().size() - 1); 
    } 
    if( dataSource2.getBrokerRecordSetB().getItems().size() > 0 ) {
      brokerRecordB = (BrokerTradeRecord) dataSource2.getBrokerRecordSetB().getItems().get(dataSource2.getBrokerRecordSetB().getItems().size() - 1);      
    }
    
    
    // One Calendar is reused for every date. Each set() call replaces year, month and day, and the
    // weekday is read right after it, so nothing carries over between records.
    Calendar cal = Calendar.getInstance();

    // packed date: years since 1960, month and day of month in the low bits
    if( brokerRecordA.getCode() != 0 ) {
      cal.set( 1960 + (brokerRecordA.getCode() >> 9), ((brokerRecordA.getCode() >> 5) & 0x0F) - 1, brokerRecordA.getCode() & 0x1F );
      fa_2_4_2_textview02_1_date.setText( Formatter.formatDateByStyle(brokerRecordA.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");    
    }
    
    if( brokerRecordC.getCode() != 0 ) {
      cal.set( 1960 + (brokerRecordC.getCode() >> 9), ((brokerRecordC.getCode() >> 5) & 0x0F) - 1, brokerRecordC.getCode() & 0x1F );
      fa_2_4_2_textview03_1_date.setText( Formatter.formatDateByStyle(brokerRecordC.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");        
    }

    if( brokerRecordB.getCode() != 0 ) {  
      cal.set( 1960 + (brokerRecordB.getCode() >> 9), ((brokerRecordB.getCode() >> 5) & 0x0F) - 1, brokerRecordB.getCode() & 0x1F );
      fa_2_4_2_textview04_1_date.setText( Formatter.formatDateByStyle(brokerRecordB.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");
      // The total row has no record of its own, so it reuses set B's date. That means the total's
      // date comes from B's latest record.
      fa_2_4_2_textview05_1_date.setText( Formatter.formatDateByStyle(brokerRecordB.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");
    }
    
    fa_2_4_2_textview02_2.setText(Formatter.formatVolume(currentStock,brokerRecordA.getBuyAmount()));
    fa_2_4_2_textview02_3.setText(Formatter.formatVolume(currentStock,brokerRecordA.getSellAmount())); 
    // Net is buy minus sell. It goes through formatVolumeForStock with true, while plain buy and
    // sell go through formatVolume.
    fa_2_4_2_textview02_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordA.getBuyAmount() - brokerRecordA.getSellAmount(),true));
    
    fa_2_4_2_textview03_2.setText(Formatter.formatVolume(currentStock,brokerRecordC.getBuyAmount())); 
    fa_2_4_2_textview03_3.setText(Formatter.formatVolume(currentStock,brokerRecordC.getSellAmount())); 
    fa_2_4_2_textview03_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordC.getBuyAmount() - brokerRecordC.getSellAmount(),true)); 
    
    fa_2_4_2_textview04_2.setText(Formatter.formatVolume(currentStock,brokerRecordB.getBuyAmount()));
    fa_2_4_2_textview04_3.setText(Formatter.formatVolume(currentStock,brokerRecordB.getSellAmount()));  
    fa_2_4_2_textview04_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordB.getBuyAmount() - brokerRecordB.getSellAmount(),true)); 
    
    // Total row: buy and sell are summed across A, C and B, and its net is total buy minus total
    // sell. Empty sets contribute the default record's amounts.
    fa_2_4_2_textview05_2.setText(Formatter.formatVolume(currentStock,brokerRecordA.getBuyAmount() + brokerRecordC.getBuyAmount() + brokerRecordB.getBuyAmount()));
    fa_2_4_2_textview05_3.setText(Formatter.formatVolume(currentStock,brokerRecordA.getSellAmount() + brokerRecordC.getSellAmount() + brokerRecordB.getSellAmount())); 
    fa_2_4_2_textview05_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordA.getBuyAmount() + brokerRecordC.getBuyAmount() + brokerRecordB.getBuyAmount() -
    (brokerRecordA.getSellAmount() + brokerRecordC.getSellAmount() + brokerRecordB.getSellAmount()),true));     
   
    // Only the net column is colored by sign, here by the same difference that was displayed. The
    // buy and sell columns are always set to neutral below.
    ColorPalette.setChangeColor(brokerRecordA.getBuyAmount() - brokerRecordA.getSellAmount(), fa_2_4_2_textview02_4);
    ColorPalette.setChangeColor(brokerRecordC.getBuyAmount() - brokerRecordC.getSellAmount(), fa_2_4_2_textview03_4);
    ColorPalette.setChangeColor(brokerRecordB.getBuyAmount() - brokerRecordB.getSellAmount(), fa_2_4_2_textview04_4);
    ColorPalette.setChangeColor(brokerRecordA.getBuyAmount() + brokerRecordC.getBuyAmount() + brokerRecordB.getBuyAmount() -(brokerRecordA.getSellAmount() + brokerRecordC.getSellAmount() + brokerRecordB.getSellAmount()),fa_2_4_2_textview05_4);
    
    fa_2_4_2_textview02_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview02_3.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview03_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview03_3.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview04_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview04_3.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview05_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview05_3.setTextColor(ColorPalette.colorNeutral); 
   
    
    TextView fa_2_4_2_textview07_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview07_2) ;
    TextView fa_2_4_2_textview07_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview07_3) ;
    TextView fa_2_4_2_textview07_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview07_4) ;
    TextView fa_2_4_2_textview08_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview08_2) ;
    TextView fa_2_4_2_textview08_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview08_3) ;
    TextView fa_2_4_2_textview08_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview08_4) ;
    TextView fa_2_4_2_textview09_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview09_2) ;
    TextView fa_2_4_2_textview09_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview09_3) ;
    TextView fa_2_4_2_textview09_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview09_4) ;
    TextView fa_2_4_2_textview11_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview11_2) ;
    TextView fa_2_4_2_textview11_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview11_3) ;
    TextView fa_2_4_2_textview11_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview11_4) ;
    
    TextView fa_2_4_2_textview07_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview07_1_date) ;
    TextView fa_2_4_2_textview08_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview08_1_date) ;
    TextView fa_2_4_2_textview09_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview09_1_date) ;
    // This view ID is spelled with "011", unlike its sibling "11" cells, and must match the layout
    // exactly.
    TextView fa_2_4_2_textview011_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview011_1_date) ;

    
    if( brokerRecordA.getCode() != 0 ) {
      cal.set( 1960 + (brokerRecordA.getCode() >> 9), ((brokerRecordA.getCode() >> 5) & 0x0F) - 1, brokerRecordA.getCode() & 0x1F );
      fa_2_4_2_textview07_1_date.setText( Formatter.formatDateByStyle(brokerRecordA.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");
    }    
    if( brokerRecordC.getCode() != 0 ) {
      cal.set( 1960 + (brokerRecordC.getCode() >> 9), ((brokerRecordC.getCode() >> 5) & 0x0F) - 1, brokerRecordC.getCode() & 0x1F );
      fa_2_4_2_textview08_1_date.setText( Formatter.formatDateByStyle(brokerRecordC.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");            
    }
    
    if( brokerRecordB.getCode() != 0 ) {    
      cal.set( 1960 + (brokerRecordB.getCode() >> 9), ((brokerRecordB.getCode() >> 5) & 0x0F) - 1, brokerRecordB.getCode() & 0x1F );
      fa_2_4_2_textview09_1_date.setText( Formatter.formatDateByStyle(brokerRecordB.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");
      // As in the upper table, the total row reuses set B's date. Here the total is row 09 and B
      // is row 11, the reverse of the upper table's row order.
      fa_2_4_2_textview011_1_date.setText( Formatter.formatDateByStyle(brokerRecordB.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");    
    }
    
    fa_2_4_2_textview07_2.setText(Formatter.formatVolume(currentStock,brokerRecordA.getBuyVolume()));
    fa_2_4_2_textview07_3.setText(Formatter.formatVolume(currentStock,brokerRecordA.getSellVolume()));  
    fa_2_4_2_textview07_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordA.getBuyVolume() - brokerRecordA.getSellVolume(),true));  
    
    fa_2_4_2_textview08_2.setText(Formatter.formatVolume(currentStock,brokerRecordC.getBuyVolume()));  
    fa_2_4_2_textview08_3.setText(Formatter.formatVolume(currentStock,brokerRecordC.getSellVolume()));  
    fa_2_4_2_textview08_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordC.getBuyVolume() - brokerRecordC.getSellVolume(),true));  

    fa_2_4_2_textview11_2.setText(Formatter.formatVolume(currentStock,brokerRecordB.getBuyVolume()));
    fa_2_4_2_textview11_3.setText(Formatter.formatVolume(currentStock,brokerRecordB.getSellVolume()));  
    fa_2_4_2_textview11_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordB.getBuyVolume() - brokerRecordB.getSellVolume(),true));  

    // The volume total adds the sets in the order A, B, C. The sum is the same as in the upper
    // table.
    fa_2_4_2_textview09_2.setText(Formatter.formatVolume(currentStock,brokerRecordA.getBuyVolume() + brokerRecordB.getBuyVolume() + brokerRecordC.getBuyVolume()));
    fa_2_4_2_textview09_3.setText(Formatter.formatVolume(currentStock,brokerRecordA.getSellVolume() + brokerRecordB.getSellVolume() + brokerRecordC.getSellVolume()));  
    fa_2_4_2_textview09_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordA.getBuyVolume() + brokerRecordB.getBuyVolume() + brokerRecordC.getBuyVolume() -
      (brokerRecordA.getSellVolume() + brokerRecordB.getSellVolume() + brokerRecordC.getSellVolume()),true));    
    
    ColorPalette.setChangeColor(brokerRecordA.getBuyVolume() - brokerRecordA.getSellVolume(), fa_2_4_2_textview07_4);
    ColorPalette.setChangeColor(brokerRecordC.getBuyVolume() - brokerRecordC.getSellVolume(), fa_2_4_2_textview08_4);
    ColorPalette.setChangeColor(brokerRecordB.getBuyVolume() - brokerRecordB.getSellVolume(), fa_2_4_2_textview11_4);
    ColorPalette.setChangeColor(brokerRecordA.getBuyVolume() + brokerRecordB.getBuyVolume() + brokerRecordC.getBuyVolume() - (brokerRecordA.getSellVolume() + brokerRecordB.getSellVolume() + brokerRecordC.getSellVolume()),fa_2_4_2_textview09_4); 
    
    fa_2_4_2_textview07_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview07_3.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview08_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview08_3.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview09_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview09_3.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview11_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview11_3.setTextColor(ColorPalette.colorNeutral); 
  
  }   
}
