/*
 * Runs the form for adding or removing cash on the side given by the type_choice extra. onCreate
 * sets up the date field, which opens a dialog instead of a keyboard, the amount field limited to
 * maxAmountLength characters, the add/reduce type spinner and the buttons. It restores the date
 * and amount from a saved Bundle when there is one. The chosen type lives in the static
 * selectedType: onPause writes it to the "pref_zh_tw" preferences under "selectType", and onResume
 * reads it back and rebuilds portfolioDao for the side.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;

import java.util.Calendar;

public class StockManage_zh_tw_add_or_reduce_item extends ActionMenuActivity {
	/**
	 * Static, so every instance shares it; 0 stands for the add label and 1 for the reduce label
	 * in typeNames.
	 */
	static int selectedType = 0;
	int stepCounter;
	private final String tableName = "stockmanage_zh_tw_details";
	String cashText;
	String[] cashOptions;
	FakeSpinnerButton typeSpinner;
	private int choice = 0;
 	/**
 	 * The LengthFilter below uses it as the maximum number of characters in the amount, counting
 	 * any sign or decimal point.
 	 */
 	static int maxAmountLength = 9;
	int year, month,day;
	private String addTypeLabel;
	private String reduceTypeLabel;
   	TradeManager portfolioDao;
	protected String dateText;
 	EditText dateEdit;
 	EditText amountEdit;
	private Button saveButton;
	private Button cancelButton;
  	protected boolean  cashModeFlag;
  	String[] typeNames;
    double amountValue; 

	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.stockmanage_add_assests_item);
  		// getExtras returns null when the intent carries no extras, which makes this line throw; a
  		// missing key gives 0.
  		choice =  this.getIntent().getExtras().getInt("type_choice");
    	amountEdit    = (EditText) this.findViewById(ViewIds.amount_cash);
   	
		if(savedInstanceState != null)
        { 
        	year = savedInstanceState.getInt("YEAR");
        	month = savedInstanceState.getInt("MONTH");
        	day = savedInstanceState.getInt("DAY");
  	        cashText  = savedInstanceState.getString("cash");
  	        // The restored amount is set before the text watcher is added, so restoring it does
  	        // not fire AmountTextWatcher3.
  	        amountEdit.setText(cashText);
 
        }
     	else{//savedInstanceState==null
    		Calendar c = Calendar.getInstance();
    	 	year = c.get(Calendar.YEAR);
     		month = c.get(Calendar.MONTH);
     		// Calendar.MONTH is zero-based, so adding 1 gives the month from 1 to 12 used in the
     		// date text.
     		month = month+1;
    	    day = c.get(Calendar.DAY_OF_MONTH);
    	    amountEdit.setText("");
     	}
    	
	     amountEdit.setFilters(new InputFilter[] { 
	    		 new InputFilter.LengthFilter(maxAmountLength) }); 
	     amountEdit.addTextChangedListener(new AmountTextWatcher3(this));
    	addTypeLabel= this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_addCash_type); 
    	reduceTypeLabel= this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_reduceCash_type);
        // Index 0 is the add label and index 1 the reduce label, matching the meaning of
        // selectedType.
        typeNames =  new String[] {addTypeLabel,reduceTypeLabel};
      	cashOptions = this.getResources()
   			.getStringArray(ResourceIds.stockmanage_add_or_reduce_cash); 
      	dateEdit = (EditText) this.findViewById(ViewIds.edit_add_or_reduce_cash_date);
        dateText = year+"/"+month+"/"+day;
        dateText = this.padDate(dateText);     
        dateEdit.setInputType(EditorInfo.TYPE_NULL);
        dateEdit.setText(dateText);
        dateEdit.setOnClickListener(new CalendarDialogClickListener2(this));      
	    typeSpinner = (FakeSpinnerButton) this.findViewById(ViewIds.btn_spinner_addassests_type);
   	    typeSpinner.setOnClickListener(new SpinnerDialogClickListener(this));// Action for the Spinner button.

        saveButton = (Button) findViewById(ViewIds.button4);
 		saveButton.setOnClickListener(new FinishClickListener2(this));// Action for the Finish button.

		cancelButton = (Button) findViewById(ViewIds.button2);
 		cancelButton.setOnClickListener(new AddOrReduceCashClickListener(this));
   }// end if onCreate
 
	protected void onResume() {
	    super.onResume();// Get shared preferences.
 		// The same file and key are written in onPause.
 		SharedPreferences pString = this.getSharedPreferences("pref_zh_tw", MODE_PRIVATE);
        // A stored value above zero is used as an index into the two-entry typeNames array, so
        // only 1 is within range. Zero or a negative value falls back to the add label and resets
        // selectedType to 0.
        selectedType =pString.getInt("selectType", 0);
        if(selectedType > 0)   
        	typeSpinner.setText(typeNames[selectedType]);
        else{
            typeSpinner.setText(addTypeLabel);
            selectedType = 0;
        }
      	// Rebuilt on each resume, with choice passed directly as the side index.
      	portfolioDao = new TradeManager(getBaseContext(), tableName, choice);
		
  	}// onResume^^
  
    @Override
	protected void onPause() {
		super.onPause();
    	// Let's put something in the shared preferences.
    	if(typeNames!=null){
	    	SharedPreferences pString0 =this.getSharedPreferences("pref_zh_tw", MODE_PRIVATE); // Get the editor.
	        SharedPreferences.Editor prefsEditor = pString0.edit(); // Put a setting or two into the editor.
	        prefsEditor.putInt("selectType", selectedType);
	        prefsEditor.commit();
        }

	} // onPause^^ 
     
  
  /**
   * Zero-pads the month and day parts and leaves the year as it is. Fewer than three
   * slash-separated parts throws ArrayIndexOutOfBoundsException.
   */
  final String padDate(String date) {
	  String[] parse = date.split("/");
	  if (parse[1].length()<2){
  		parse[1] = "0" + parse[1];
  	}
	  if (parse[2].length()<2){
  		parse[2] = "0" + parse[2];
  	}
	  date = parse[0]+"/"+parse[1]+"/"+parse[2];

       return date;
	} // padDate^^

	/**
	 * Compares each character of haystack with needle as a one-character string, so ("1.2.3", ".")
	 * returns 2, and a needle of any other length never matches and gives 0. A null haystack
	 * throws NullPointerException.
	 */
	public static int countOccurrences(String haystack, String needle)
	{
	    int count = 0;
	    for (int i=0; i < haystack.length(); i++)
	    {
	        if (String.valueOf(haystack.charAt(i)).equals(needle))
	        {
	            count++;
	        }
	    }
	    return count;
	}
	/**
	 * Saves the trimmed amount text and the date parts that onCreate reads back; the selected type
	 * is not saved here because it travels through the shared preferences instead.
	 */
	protected void onSaveInstanceState(Bundle outState) {
  
 			outState.putString("cash", amountEdit.getText().toString().trim());
 	 	    outState.putInt("YEAR", year);
  	      	outState.putInt("MONTH", month);
  	      	outState.putInt("DAY", day);
  	      	super.onSaveInstanceState(outState);	
}// onSaveInstanceState^^

	
	/**
	 * Field initialisers run when the activity is constructed, before onCreate, and hand the
	 * activity itself to each listener.
	 */
	DialogInterface.OnClickListener  dialogListener = new UnitChoiceDialogListener(this);
	CalendarDateListener   selectListener = new CalendarDateSelectListener(this);
 }//Activity^^
