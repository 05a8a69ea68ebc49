/*
 * Runs the form for entering a stock trade against a long or short cash account. onCreate first
 * makes sure the long and the short trade sets each hold at least one Cash trade. It then restores
 * or initialises the date, quantity, price, symbol and type fields and works out the cash balance
 * for the chosen side. validateInputs cleans up the quantity and price text and shows their
 * rounded product as the total payable. getCashTotal picks the side's TradeManager from the type
 * index and sums the Cash trades dated up to dateValue. onActivityResult takes the symbol picked
 * from PortfolioManager and registers a quote listener with StockRecord, which onPause removes.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PositionSide;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeDetailBean;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StockManage_zh_tw_addPortfolio extends ActionMenuActivity {

	protected CalendarView calendarView;
	private Button                cancelButton;
	FakeSpinnerButton  stockSpinner , typeSpinner;
 	
	int dateValue;
    protected String dateText;
    List deals , cashDeals;
    TradeSummaryStore     dealStore;
    TradeManager portfolioDao;
    private String totalPayableText;
    private String totalPayableValue;
    private Button confirmButton;
    EditText dateEdit ,countEdit;
	private FontFitTextView totalPayableLabel; 
	private FontFitTextView totalPayableContent;
	long cashTotal ;
 	int  typeChoice , countValue;
	int year , month , day;
	private int  savedChoice;
	
	double priceValue;
   	String  stockNameText , symbol , stockCode , countText , priceText;
 	protected boolean   dataDirty;
 	private boolean                  restoredState;
 	private ItemUpdatedListener      portfolioListener;
	/**
	 * Static, so every instance of this activity shares one reference; each onCreate or
	 * validateInputs call replaces it with the current activity's price field.
	 */
	public static EditText priceEdit;
	int dealMode = 1;
	/**
	 * Set to 1 when the picker returns RESULT_FIRST_USER and to 0 when it returns RESULT_CANCELED.
	 */
	int pickResult = 0;

 	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.stockmanage_zh_tw_addportfolio);
   		// The long set and then the short set of the same table are checked, and an empty set gets
   		// one Cash trade carrying 100000.0 dated 2014/1/1. portfolioDao ends up pointing at the
   		// short side until getCashTotal replaces it.
   		portfolioDao = new TradeManager(getBaseContext(), "stockmanage_zh_tw_details", PositionSide.Long.getIndex());
    	
    	if(portfolioDao.getAllTrades().size()==0){
    		dateValue = DataUtils.packDate(2014, 1, 1);
    		portfolioDao.addTrade(dateValue, null,TradeAction.Cash,0,100000.0);
    	}
		portfolioDao = new TradeManager(getBaseContext(), "stockmanage_zh_tw_details", PositionSide.Short.getIndex());
    	if(portfolioDao.getAllTrades().size()==0){
    		dateValue = DataUtils.packDate(2014, 1, 1);
    		portfolioDao.addTrade(dateValue, null,TradeAction.Cash,0,100000.0);
    	}
    	// typeNames has to be loaded here, before either branch below uses typeChoice to index it.
    	dealTypeNames = this.getResources().getStringArray(ResourceIds.deal_type_total);
    	typeNames = this.getResources().getStringArray(ResourceIds.deal_type_total1);
    	stockSpinner = (FakeSpinnerButton) this.findViewById(ViewIds.btn_spinner_name);
    	dateEdit  = (EditText) this.findViewById(ViewIds.edit_enterdate);
    	countEdit  = (EditText) this.findViewById(ViewIds.edit_count);
    	priceEdit    = (EditText) this.findViewById(ViewIds.edit_price);
        typeSpinner = (FakeSpinnerButton) this.findViewById(ViewIds.btn_spinner_delaType);
        typeSpinner.setOnClickListener(new SpinnerDialogOpener(this));
           
        if(savedInstanceState != null)
        { 	
        	// The saved month is already 1-based, so year, month and day can be packed straight
        	// back into dateValue. The saved typeChoice has to be within the bounds of typeNames.
        	restoredState = true;        	year = savedInstanceState.getInt("YEAR");
        	month = savedInstanceState.getInt("MONTH");
        	day = savedInstanceState.getInt("DAY");
        	savedChoice = savedInstanceState.getInt("CHOICE");
       		typeChoice = savedInstanceState.getInt("TYPE_CHOICE");
        	countText = savedInstanceState.getString("COUNT");
        	priceText = savedInstanceState.getString("PRICE");
            stockCode = savedInstanceState.getString("tempCommoID");
            symbol = savedInstanceState.getString("Symbol");   
            stockSpinner.setText(symbol);
            typeSpinner.setText(typeNames[typeChoice]);
            dateValue = DataUtils.packDate(year, month, day);
        }
        else{
    		Calendar c = Calendar.getInstance();
    	 	year = c.get(Calendar.YEAR);
     		month = c.get(Calendar.MONTH);
     		// Calendar.MONTH is zero-based, so March comes back as 2 and is stored as 3, which
     		// matches the saved-state values and the date text.
     		month = month+1;
    	    day = c.get(Calendar.DAY_OF_MONTH);
    	    dateValue = DataUtils.packDate(year, month, day);
    	    // On a first creation these fields are usually empty, so countText and priceText start
    	    // out blank and validateInputs fills them in later.
    	    countText   = countEdit.getText().toString().trim();
    	    priceText     = priceEdit.getText().toString().trim(); 
    		symbol = "";
     		stockCode     = "";

     		stockSpinner.setText(symbol);
 			savedChoice  = 0 ;
 			typeChoice = 0 ;
    	    typeSpinner.setText(typeNames[typeChoice]);
        }
   		// Worked out once, for the side of the starting typeChoice and the starting dateValue; the
   		// call also swaps portfolioDao to that side.
   		cashTotal =  getCashTotal(typeChoice );
   			
   		totalPayableLabel = (FontFitTextView) this.findViewById(ViewIds.totalPayble);
   		totalPayableContent = (FontFitTextView) this.findViewById(ViewIds.totalPayble_content);
   		
        // TYPE_NULL keeps the soft keyboard away, so the date can only be changed through the
        // click listener set below.
        dateEdit.setInputType(EditorInfo.TYPE_NULL);
  		// Zero-pads the month and day, so month 3 and day 5 are shown as 03 and 05.
  		String dateTmep = this.padDate(year+"/"+month+"/"+day);     
        dateEdit.setText(dateTmep);
        dateEdit.setOnClickListener(new CalendarDialogOpener2(this));      
        countEdit.addTextChangedListener(new QuantityTextWatcher(this));
        priceEdit.addTextChangedListener(new PriceTextWatcher3(this));   
 		confirmButton = (Button) findViewById(ViewIds.button4);
		confirmButton.setOnClickListener(new CancelClickListener2(this));
		cancelButton = (Button) findViewById(ViewIds.button3);
		cancelButton.setOnClickListener(new SubmitClickListener2(this));
 	
    }
	// onCreate^^


    @Override
 	protected void onResume() {	
 		super.onResume();
   		Formats.formatFraction(0.0);
    	// Attached on each resume rather than once in onCreate, so the stock picker gets a fresh
    	// listener every time the screen comes back.
    	stockSpinner.setOnClickListener(new AddStockClickListener(this));
    }
	// onResume^^
	
	public void validateInputs() {
		// Looks both fields up again by id, which also points the static priceEdit back at this
		// activity's field.
		countEdit = (EditText) this.findViewById(ViewIds.edit_count);
		priceEdit = (EditText) this.findViewById(ViewIds.edit_price);
		
	    countText   = countEdit.getText().toString().trim(); 
  		// Leading zeros are stripped from the quantity: "007" becomes "7", and any all-zero text
  		// such as "000" becomes "0". If the field is empty, countValue keeps whatever value it had
  		// before.
  		if (countText.length() > 0) {
			if (countText.length() > 1) {
				if (countText.equals("00")) {
					countText = "0";
				} else if (countText.matches("^0+$")) {
					countText = "0";
				} else {
					countText = countText.replaceFirst("^0*", ""); //以正規表達式的方式，來把字串前面的0都去好
				}													
			}
			if (countText.equals("") || countText.length() < 1) {
				countEdit.setText("");
			} else {
				countEdit.setText(countText);
				// Integer.valueOf throws NumberFormatException when the text is not a plain
				// integer within int range.
				countValue = Integer.valueOf(countText);
			}
		}
		priceText    = priceEdit.getText().toString().trim();
 
		if (priceText.length() > 0) {
			// Stray forms made of dots with or without a zero, such as ".." or ".0", are reduced
			// to "0.".
			if (priceText.equals("0..") || priceText.equals(".0")
					|| priceText.equals("..0") || priceText.equals("..")
					|| priceText.equals(".")) {
				priceText = "0.";
			}
			// A price that starts with a point gets a zero in front, so ".5" becomes "0.5".
			if (priceText.matches("^\\.{1}[0-9]*$")) {
				priceText = "0" + priceText;
			}
			// Leading zeros are stripped only when there is no decimal point, so "0012" becomes
			// "12" while "05.5" is left as it is.
			if (priceText.length() > 1) {
				if (priceText.indexOf(".") != -1) {
					// 表示有包含小數點
					if (priceText.equals("0..") || priceText.equals(".0")
							|| priceText.equals("..0") || priceText.equals("..")
							|| priceText.equals(".")) {
						priceText = "0."; // 如果包含這幾種字串，change to "0."
					}
				} else {
					if (priceText.equals("00")) {
						priceText = "0";
					} else if (priceText.matches("^0+$")) {
						priceText = "0";
					} else {
						priceText  = priceText.replaceFirst("^0*", ""); // 以正規表達式的方式，來把字串前面的0都去好
					}
				}
			}
			if (priceText.equals("") || priceText.length() < 1) {
				priceEdit.setText("");
			} else {
				priceEdit.setText(priceText);
				// Double.valueOf accepts a trailing point, so "0." gives 0.0.
				priceValue = Double.valueOf(priceText);
			}
		}
		// The cleaned-up text is read back, and the total is shown only if both fields are
		// non-empty and neither is made only of dots; otherwise the total is cleared.
		String count =countEdit.getText().toString().trim();
		String price =priceEdit.getText().toString().trim();
			
		if(!(price.equals(""))&&!(count.equals(""))&&!(price.matches("^\\.+$"))&&!(count.matches("^\\.+$"))){
		Double countAmount = 0.0d;
		Double priceAmount = 0.0d;
		   if ((countEdit.length() >= 1 &&  priceEdit.length() >= 1) ){
			  // Types 0 and 1 and types 2 and 3 work out the same rounded value but store it in
			  // different fields; any other typeChoice leaves the total as it was.
			  if(typeChoice==0||typeChoice==1)
			   {
					// The product goes through its decimal string, which BigDecimal parses even in
					// exponent form such as 1.2E7. Rounding half up then turns quantity 3 at price
					// 10.5, which is 31.5, into 32.
					String s = String.valueOf(countValue*priceValue);
					BigDecimal   b   = new   BigDecimal(s);     
					// 去掉小數，四捨五入
					s   =   b.setScale(0,  BigDecimal.ROUND_HALF_UP).toString();
					totalPayableValue =  Formats.formatGrouped(Double.valueOf(s));   
					totalPayableContent.setText(totalPayableValue);  
			    }
			  else if(typeChoice==2||typeChoice==3)
			   {
					String s = String.valueOf(countValue*priceValue);
					BigDecimal   b   = new   BigDecimal(s);     
					// 去掉小數，四捨五入
					s   =   b.setScale(0,  BigDecimal.ROUND_HALF_UP).toString();
					totalPayableText = Formats.formatGrouped(Double.valueOf(s));   
					totalPayableContent.setText(totalPayableText);  
			   }
			}
		}
		else{ 
			totalPayableContent.setText("");  
		}
	}
 	
	// validateInputs^^
	
	String padDate(String date) {
		// Expects at least three slash-separated parts, otherwise an
		// ArrayIndexOutOfBoundsException is thrown. The year part is returned unchanged.
		String[] parse = date.split("/");
		if (parse[1].length()<2){
	  		parse[1] = "0" + parse[1];
	  	}
		if (parse[2].length()<2){
	  		parse[2] = "0" + parse[2];
	  	}
		date = parse[0]+"/"+parse[1]+"/"+parse[2];
           return date;
	}
	// padDate^^
	

    @Override
	protected void onSaveInstanceState(Bundle outState) {
   	      	// These keys must match the ones read back in onCreate. countText and priceText hold
   	      	// the values last read by validateInputs or onCreate, so they can differ from the
   	      	// current widget text.
   	      	outState.putInt("YEAR", year);
   	      	outState.putInt("MONTH", month);
   	      	outState.putInt("DAY", day);
   	      	outState.putInt("CHOICE", savedChoice);

   	      	outState.putString("COUNT", countText);
   	      	outState.putString("PRICE", priceText);
			outState.putString("tempCommoID", stockCode);
			outState.putString("Symbol", symbol);
   	      	outState.putInt("TYPE_CHOICE", typeChoice);
 	      	super.onSaveInstanceState(outState);	
	}

    String[] dealTypeNames,typeNames;
  	/**
  	 * Types 0 and 1 use the long side and types 2 and 3 the short side; any other value keeps the
  	 * current portfolioDao.
  	 */
  	long getCashTotal(int dt){
  		 switch (dt) {
         case 0:
     		portfolioDao = new TradeManager(getBaseContext(), "stockmanage_zh_tw_details", PositionSide.Long.getIndex());
     		break;
         case 1:
     		portfolioDao = new TradeManager(getBaseContext(), "stockmanage_zh_tw_details", PositionSide.Long.getIndex());
     		break; 	
         case 2:
     		portfolioDao = new TradeManager(getBaseContext(), "stockmanage_zh_tw_details", PositionSide.Short.getIndex());
     		break;
         case 3:
     		portfolioDao = new TradeManager(getBaseContext(), "stockmanage_zh_tw_details", PositionSide.Short.getIndex());
     		break;

  		 }
      	//Select Rows that type = cash and deal's date <= CashReference date.
         String whereClause = "type = ? and date <= ?";
 		// Only Cash trades dated on or before the current dateValue are counted, with the date
 		// passed as a string argument.
 		String[] fields = { "Cash", String.valueOf(dateValue)};
		 //fields依序對應到WhereClause的?
 		cashDeals = portfolioDao.getTrades(whereClause, fields);// deals即可得到前述條件查到的列
 		//Get Cash summary.
 		long finalTotal = 0;
 		if(cashDeals.size()>0){
	        for(int i=0;i<cashDeals.size();i++)  
	 		{    
	        	TradeDetailBean deal = (TradeDetailBean)cashDeals.get(i);
	        	// Each price is cut toward zero before it is added, so 100.9 and -0.9 add up to
	        	// 100 + 0 = 100. With no rows the result is 0.
	        	finalTotal = finalTotal + Double.valueOf(deal.getPrice()).longValue();     
	 		}
       	}  
 		return finalTotal;
 		
  	}// getCashTotoal^^
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		super.onActivityResult(requestCode, resultCode, data);
		// A new quote callback is registered on every result and replaces the previous one;
		// onPause clears it.
		portfolioListener    = new PortfolioQuoteCallback(this);
	 	
      StockRecord.setItemListener(portfolioListener);
      ArrayList sids = new ArrayList();
      switch (resultCode) { 
         // A pick hands over the current symbol as a one-entry list, which is passed to
         // Sector.setPage starting at 0.
         case Activity.RESULT_FIRST_USER:
            pickResult = 1;
            sids.add(PortfolioManager.getCurrentSymbol());
            Sector.setPage(0, sids.size(), sids);
        	if(!PortfolioManager.getCurrentSymbol().equals(""))
            {
        	    stockCode     = PortfolioManager.getCurrentSymbol();
        		// The name comes from securitiesStore when the code is known. An unknown code
        		// leaves symbol empty and shows "----" in the spinner.
        		symbol = CommodityData.securitiesStore.contains(stockCode) ? CommodityData.securitiesStore.get(stockCode).getName() : "";
        		if(stockCode.equals("")){
        			stockSpinner.setText("----");
         		}else if(CommodityData.securitiesStore.contains(stockCode)){
         			stockSpinner.setText(symbol);
         		}else stockSpinner.setText("----");
            }//if(!PortfolioManager.getCurrentSymbol().equals(""))
         break;
     	case Activity.RESULT_CANCELED: 
    		pickResult = 0;
    		break; 
		}//switch(resultCode)
	}//onActivityResult^^
	
	@Override
    protected void onPause() {
 		super.onPause();  

 		portfolioListener    = null; 
 		// Removes the listener set in onActivityResult, so quote updates stop reaching this
 		// activity while it is paused.
 		StockRecord.setItemListener((ItemUpdatedListener) null);	
     }

	/**
	 * Field initialisers run when the activity is constructed, before onCreate, and hand the
	 * activity itself to each listener.
	 */
	DialogInterface.OnClickListener  typeChoiceListener = new SpinnerSelectionListener(this);
   
 	CalendarDateListener dateListener = new CalendarDateListener2(this);
	 
}//Activity^^
