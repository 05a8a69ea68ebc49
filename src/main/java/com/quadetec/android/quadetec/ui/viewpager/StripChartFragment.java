/*
 * Shows a strip chart, a title chart and a quote summary (name, last price, change, volume) for
 * the first code in the quotation screen's list, and keeps them current while resumed.
 * onActivityCreated finds the views through the host activity and reads the screen density.
 * onResume copies the code list, entry list and mode values from StockQuotationActivity, feeds
 * them to both charts and fills the summary. When the tab mode equals modeTarget, onResume also
 * posts the help overlay and registers StripChartQuoteListener with StockRecord; each update then
 * redraws the charts and reruns updateQuoteViews on the UI thread, and onPause removes the
 * listener.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class StripChartFragment extends Fragment {
	
	/**
	 * Display density read from the window metrics and handed to both charts along with their data
	 * in onResume.
	 */
	private float density;
	private Activity activity;
	
	Context context;	
	LinearLayout linearLayout;	
	TextView stockNameView;
	TextView introView;
	FontFitTextView priceView;
	FontFitTextView percentView; // Difference with previous closing price
	FontFitTextView volumeView;
	FontFitTextView timeView;

	/**
	 * Last quote values cached by updateQuoteViews: change is price minus prevClose, and
	 * changePercent is change as a percentage of prevClose.
	 */
	Float price;
	Float prevClose;
	Float change;
	Float changePercent;
	Float volume;

	private int mode;
	private int chartType;
	
	/**
	 * Shown in place of price, change and volume when there is no cached entry or the last price
	 * is zero.
	 */
	private final String emptyText ="----";
	
	public static List allStockList=new ArrayList<PortfolioEntry>();	
	/**
	 * Working copies that loadStockLists replaces on every resume; the first code drives the
	 * summary views.
	 */
	public List stockCodes = new ArrayList<String>();
	public List stockList = new ArrayList<PortfolioEntry>();
	public PortfolioEntry[] quotes;
	
	
	PointF startPoint = new PointF();
	PointF endPoint = new PointF();
	PointF movePoint = new PointF();
	
	/**
	 * Tab mode at which this page registers for live quotes and shows help: 2 on a square layout,
	 * otherwise 1. It is compared with StockQuotationActivity.tabMode.
	 */
	int modeTarget = Quadetec.isSquareLayout()? 2 : 1;	
		
	/**
	 * Static so StripChartHelpTask and StripChartRefreshTask2 can reach the charts without a
	 * fragment reference; each onActivityCreated overwrites them with the newest instance's views.
	 */
	static StripChart stripChart ;
    static StripTitleChart  stripTitleChart;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment with no container gets no view; otherwise the layout is inflated without
		// attaching, since the fragment manager attaches it.
		return (container == null) ? null : inflateLayout(inflater, container, LayoutIds.layout_spritchart);
	}

	protected View inflateLayout(LayoutInflater inflater, ViewGroup container, int layout) {
		View rootView = inflater.inflate(layout, container, false);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);	
        activity = this.getActivity();	
        
        // Views are looked up through the activity rather than this fragment's root, so the
        // inflated layout must already be in the activity's window and these IDs must resolve to
        // this page's views.
        linearLayout = (LinearLayout)((Activity) getActivity()).findViewById(ViewIds.linearlayout);
        
        stockNameView = (TextView) ((Activity) getActivity()).findViewById(ViewIds.StockName_);

        priceView = (FontFitTextView) ((Activity) getActivity()).findViewById(ViewIds.StockPrice);
        percentView = (FontFitTextView) ((Activity) getActivity()).findViewById(ViewIds.StocKPercent);
        volumeView = (FontFitTextView) ((Activity) getActivity()).findViewById(ViewIds.StockVolume);
        timeView = (FontFitTextView) ((Activity) getActivity()).findViewById(ViewIds.StockTime);
        // The time view stays hidden, though updateQuoteViews still writes its text.
        timeView.setVisibility(View.GONE);
        introView = (TextView) ((Activity) getActivity()).findViewById(ViewIds.introudction);  
        introView.setTextColor(ColorPalette.defaultColor);       
         
        stripChart = (StripChart) ((Activity) getActivity()).findViewById(ViewIds.StripChart);        
        stripTitleChart = (StripTitleChart) ((Activity) getActivity()).findViewById(ViewIds.TitleChart); 
         
        // Application context, later used by StripChartHelpTask to load the help symbols.
        context = ((Activity) getActivity()).getApplicationContext(); 
        
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getActivity()).getWindowManager().getDefaultDisplay().getMetrics(metrics);  
        density = metrics.density;
	}

	
	@Override
	public void onStart() {
		super.onStart();		
	}
			
	@Override
	public void onResume() {
		super.onResume();								          
        // Lists and mode are re-read on each resume, so changes made in StockQuotationActivity
        // while this page was paused take effect here.
        loadStockLists();
        // With no entries only the intro is hidden; the charts and summary keep whatever they last
        // showed.
        if (stockList.size()==0){
          introView.setVisibility(View.INVISIBLE);
        }else{     
          introView.setVisibility(View.VISIBLE);
          // Market types 21 and 2 show the extra linear layout; any other value hides it.
          if (chartType == 21 || chartType == 2)
             linearLayout.setVisibility(View.VISIBLE);
          else 
	         linearLayout.setVisibility(View.GONE);       	                	
		  
          // Example: on a non-square layout modeTarget is 1, so only tabMode 1 registers live
          // updates; at any other mode the charts are drawn once from the current data.
          if (mode == modeTarget) {
        	showHelp();
   	        StockRecord.setItemListener(quoteListener);
          }
  	        // Sector receives 0, the code count and the codes themselves before the charts get the
  	        // same list.
  	        Sector.setPage(0, stockCodes.size(), stockCodes);
  	        stripChart.setData(stockCodes, quotes, stockList, chartType, density,activity);
  	        stripTitleChart.setData(stockCodes, density);
  	        updateQuoteViews();  	      
        }
	}
	
	@Override
	public void onPause(){		
		super.onPause();
		// Clears StockRecord's listener on every pause, whether or not onResume registered this
		// fragment's listener.
		StockRecord.setItemListener((ItemUpdatedListener)null);
	}
	
		
	
	/**
	 * The tag is set before posting so it is in place when the task runs; post runs the task later
	 * on the chart's UI message queue.
	 */
	private void showHelp() {
		stripChart.setTag("StripChart");
		stripChart.post(new StripChartHelpTask(this));
	}
	
	private AbsListView.OnScrollListener scrollListener = new StripChartScrollListener(this);
	
	/**
	 * Created once per fragment, so every resume registers the same instance.
	 */
	private ItemUpdatedListener quoteListener = new StripChartQuoteListener(this);
		
	/**
	 * Fills the summary from the cached entry for the first code, so stockCodes must hold at least
	 * one code when this runs. Example: last price 10.50 and reference close 10.00 give change
	 * 0.50 and changePercent 5.0, so the change view shows "+0.50" and both price and change turn
	 * red.
	 */
	final void updateQuoteViews() {
		String price_;		
		CommodityData commodity = CommodityData.securitiesStore.get((String)stockCodes.get(0));
		PortfolioEntry entry = PortfolioManager.symbolCache.get(stockCodes.get(0));

		// With no cached entry only the texts change; colours and the name keep their previous
		// values.
		if (entry == null) {
				percentView.setText(emptyText);
				priceView.setText(emptyText);				
				volumeView.setText(emptyText);
		}else {
			String name = entry.getDisplayName();
			price = entry.quoteHolder.getLastPrice();
			prevClose = entry.quoteHolder.getRefClose();
			volume = entry.quoteHolder.getVolumeTotal();
			change = price - prevClose;
			changePercent = change*100/prevClose;
		
			// A last price of zero shows placeholders in the empty colour, but the name is still
			// written.
			if(price==(float)0) {				
				volumeView.setText(emptyText);
				priceView.setText(emptyText);				
				percentView.setText(emptyText);
				stockNameView.setText(name);
				percentView.setTextColor(ColorPalette.emptyColor);
				priceView.setTextColor(ColorPalette.emptyColor);
				volumeView.setTextColor(ColorPalette.emptyColor);
			}else {
					 price_ = String.format("%1.2f", price);	
					
					 String percent_ = String.format("%1.1f", changePercent);					
					 String change_ = String.format("%1.2f", change);
					 String volume_ = Formatter.formatVolume(commodity, volume);
					 String time_ = Formatter.formatTime(entry.quoteHolder.getTimeValue());
	
					priceView.setText(price_);
		
					// Only a positive change gets a leading plus; a negative value already carries
					// its minus from the format, and zero shows as 0.00.
					if (change>(float)0) {
						percentView.setText("+" + change_);
					}else {
						percentView.setText(change_);
					}
					volumeView.setText(volume_);			
					timeView.setText(time_);
					stockNameView.setText(name);				

					// Colour follows the sign of changePercent: rising is red, and unchanged or
					// falling uses the fall colour.
					if (changePercent > (float) 0) {
						priceView.setTextColor(Color.RED);
						percentView.setTextColor(Color.RED);
					} else if (changePercent <= (float) 0) {
						priceView.setTextColor(ColorPalette.fallColor);
						percentView.setTextColor(ColorPalette.fallColor);
					} 
					volumeView.setTextColor(ColorPalette.volumeColor);
			}
			stockNameView.setTextColor(ColorPalette.defaultColor);
		}


    }
	
	
	/**
	 * Takes fresh copies of the activity's shared lists, so later edits to those lists leave this
	 * page's data unchanged until the next resume.
	 */
	private void loadStockLists() {
		stockList = new ArrayList<PortfolioEntry>(StockQuotationActivity.indexItems);
		stockCodes = new ArrayList<String>(StockQuotationActivity.quoteCodes);

		mode = StockQuotationActivity.tabMode;
		chartType=StockQuotationActivity.currentMarket;		

	}

}
