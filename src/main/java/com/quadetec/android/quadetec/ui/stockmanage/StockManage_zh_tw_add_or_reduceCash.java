/*
 * Lists the cash deposits and withdrawals for one side, chosen by the type_choice extra, in a
 * scrolling table. onCreate picks the long or short title from that extra. In portrait it sets
 * each header label to a third of the screen width and centres it. On every onResume, reloadRows
 * clears and refills rows from the Cash trades, each row being a map with timestamp, Date, Name,
 * Cash and Total_cash entries. The adapter is then created on the first resume and told to refresh
 * on later ones. getCashTotal separately sums every Cash trade for a side given as 0 or 1.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio.PositionSide;
import com.quadetec.android.quadetec.data.portfolio.TradeDetailBean;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockManage_zh_tw_add_or_reduceCash extends ActionMenuActivity {
	ListViewHeadScroll headScroll;
	CashRecordAdapter adapter;
	ArrayList<HashMap<String, Object>> rows;
	HashMap row;
	TradeManager portfolioDao;
	private final String tableName = "stockmanage_zh_tw_details";
	private ImageView imageView;
	private final String summaryTableName = "stockmanage_zh_tw_sum";
	private long lastTimestamp;
	List deals;
	private TradeDetailBean deal;
	int choice = 0;
	private FontFitTextView dateLabel;    
	private ListView listView; 
	private FontFitTextView typeLabel;   
	private FontFitTextView cashLabel;  
	private FontFitTextView totalLabel;   
	private FontFitTextView removeLabel;
	Context context;
	private TextView titleView;
	private static final String[] cashTypeFilter = { "Cash" };
		
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.stockmanage_add_assestsv2);
   	    context = this;
    	listView = (ListView) this.findViewById(ViewIds.listView1);  
    	headScroll = (ListViewHeadScroll) findViewById(ViewIds.HeadLinearLayout01);
		// getExtras returns null when the intent carries no extras, which makes this line throw; a
		// missing key gives 0.
		choice = this.getIntent().getExtras().getInt("type_choice");
		titleView= (TextView) this.findViewById(ViewIds.TextView01);
		
		// 0 selects the long title and 1 the short title; any other value leaves the title from
		// the layout.
		switch(choice){
		case 0:
			String title0= getResources().getString(ResourceIds2.stockmanage_portfolio_management_addCash_long);
			titleView.setText(title0);
		break;
		case 1:
			String title1= this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_addCash_short);
			titleView.setText(title1);
		break;
		}
	
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// One LayoutParams object, a third of the display width wide and centred, is shared by
			// all five header labels.
			int w = this.getWindowManager().getDefaultDisplay().getWidth()/3;
			dateLabel  =(FontFitTextView) this.findViewById(ViewIds.stockmanage_portfolio_management_EnterDate);
		    typeLabel  =(FontFitTextView) this.findViewById(ViewIds.stockmanage_portfolio_management_add_assests_type);
		 	cashLabel   =(FontFitTextView) this.findViewById(ViewIds.stockmanage_portfolio_management_Cash);
		 	totalLabel   =(FontFitTextView) this.findViewById(ViewIds.stockmanage_portfolio_management_total_cash);
		 	removeLabel   =(FontFitTextView) this.findViewById(ViewIds.stockmanage_portfolio_management_remove);
		 	
			LinearLayout.LayoutParams r0 = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);         		        
			r0.gravity = Gravity.CENTER; 
			dateLabel.setLayoutParams(r0); 
			typeLabel.setLayoutParams(r0); 
		 	cashLabel.setLayoutParams(r0); 
		 	totalLabel.setLayoutParams(r0);  
		 	removeLabel.setLayoutParams(r0);  
		 	       
 		}// if Configuration.ORIENTATION_PORTRAIT)

		imageView = (ImageView) this.findViewById(ViewIds.imageView1);
		imageView.setClickable(true);
      	imageView.setOnClickListener(new OpenCashItemClickListener(this));
 		// Has to exist before onResume, because reloadRows clears it and adds to it.
 		rows = new ArrayList();
 	}// end of onCreate
    
	@Override
	@SuppressLint({ "UseValueOf", "WorldWriteableFiles" })
 	protected void onResume() {
        // The rows are rebuilt before the adapter is created or refreshed. Later resumes refill
        // the same list in place and call notifyDataSetChanged so the list redraws.
        reloadRows(); // deals - get Cash deals
	 	// Send rows to presentation widget.
	 	if (adapter == null) {
            headScroll.setListView(listView);
            adapter = new CashRecordAdapter(this, context);
		   	headScroll.getListView().setAdapter(adapter);
	 	} else adapter.notifyDataSetChanged();

 		headScroll.setLayoutParams(new LinearLayout.LayoutParams(
			         LinearLayout.LayoutParams.FILL_PARENT,
			         LinearLayout.LayoutParams.FILL_PARENT));
 
	   super.onResume();
	}
  // onResume^^
  
    void reloadRows() {
	   if(rows.size() > 0)   rows.clear();// Reselect position deals from database
	   	  // choice is passed to TradeManager directly as the side index.
	   	  portfolioDao = new TradeManager(getBaseContext(), tableName, choice);
 	      deals = portfolioDao.getTrades(" type = ? ", cashTypeFilter);// Get Cash deals.
  		  
		  if(deals.size()>0){
  		 	long incrementalTotal =0;
 	    	for(int i=0;i<deals.size();i++)  {
 		    	 deal = (TradeDetailBean)deals.get(i);
		    	 lastTimestamp = deal.getTimestamp();
		    	 double price = deal.getPrice();
		    	 // A positive amount becomes an add row and a negative one a reduce row. A zero
		    	 // amount produces no row and leaves the running total alone. The entry date is
		    	 // formatted from the trade's quantity field.
		    	 if(price>0){
 					row = new HashMap();  
	 		    	row.put("timestamp", lastTimestamp);	
	 		    	row.put("Date", Formatter.formatDate(deal.getQuantity()));// 入帳日期		
	 		    	row.put("Name", this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_addCash_type));// 現金類型
	 		    	// The amount is cut toward zero to a long before it goes into the running
	 		    	// total; for example, 100000 followed by -20000 gives Total_cash of 100000 and
	 		    	// then 80000.
	 		    	Long longVal = Double.valueOf(price).longValue();
	 		    	row.put("Cash", longVal);// 當次新增的現金
	 		    	incrementalTotal =incrementalTotal+ longVal;
	  		    	row.put("Total_cash", incrementalTotal);// 累積的現金總額	
  		    	    rows.add(row); 
 	 		   }else if(price<0){
				   row = new HashMap();  
		  			row.put("timestamp", lastTimestamp);	 		    	
	 		    	row.put("Date", Formatter.formatDate(deal.getQuantity()));// 入帳日期		
	 		    	row.put("Name", this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_reduceCash_type));// 現金類型
	 		    	Long longVal = Double.valueOf(price).longValue();
	 		    	row.put("Cash", longVal);// 當次減少的現金
	 		    	incrementalTotal =incrementalTotal+ longVal;
	  		    	row.put("Total_cash", incrementalTotal);// 累積的現金總額
		    		rows.add(row); 
	 		   }
 		    } // for(int i=0;i<deals.size();i++)
	 	  } // if(deals.size()>0)
  
     }
  // reloadRows^^
  
	
// Get the total amount of cash deals.
 	long getCashTotal(int dt){
  		 switch (dt) {
         case 0:
     		portfolioDao = new TradeManager(getBaseContext(), tableName, PositionSide.Long.getIndex());
     		break;
         case 1:
     		portfolioDao = new TradeManager(getBaseContext(), tableName, PositionSide.Short.getIndex());
     		break; 	

  		 }
      	//Select rows whose type is Cash.
         String whereClause ="type = ? ";
  		String[] fields = { "Cash"};
 		deals = portfolioDao.getTrades(whereClause, fields);// deals即可得到前述條件查到的列
 		//Get Cash summary.
  		if(deals.size()>0){
	        long finalTotal = 0;
	        for(int i=0;i<deals.size();i++)  
	 		{ 
	        	TradeDetailBean deal = (TradeDetailBean)deals.get(i);
	        	finalTotal = finalTotal + Double.valueOf(deal.getPrice()).longValue();    
	 		}
 			return finalTotal;
       	}  
    	else return 0;
 		
  	}// getCashTotoal^^

}// Activity^^
