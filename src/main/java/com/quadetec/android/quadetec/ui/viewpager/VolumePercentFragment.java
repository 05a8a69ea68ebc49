/*
 * Shows a volume-percent chart, its title chart and a quote summary for the first code in the
 * quotation screen's list, with a radio group that chooses total or moment volume.
 * onActivityCreated finds the views through the host activity, wires VolumePercentCheckListener
 * and reads the density. onResume reapplies the saved chart type, copies the lists and mode from
 * StockQuotationActivity, feeds both charts and fills the summary. When the tab mode equals
 * expectedMode it also posts help and registers VolumePercentQuoteListener, whose refresh task
 * reruns updateQuoteViews and redraws the charts; onPause unregisters only after such a
 * registration.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class VolumePercentFragment extends Fragment {
	
	
	/**
	 * Display density from the window metrics, handed to both charts with their data.
	 */
	private float density;
	
	private Activity activity;
	
	Context context;
	
	TextView introView;
	FontFitTextView nameView;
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

	
	/**
	 * Radio selection between total volume (type 0) and moment volume (type 1), handled by
	 * checkListener.
	 */
	RadioGroup radioGroup;
	RadioButton totalRadio ;
	RadioButton momentRadio;
	
	private int mode;
	
	private int chartType;	
	/**
	 * Placeholder for price, change and volume when there is no entry or the last price is zero.
	 */
	private final String emptyText ="----";	
	/**
	 * Replaced with fresh copies by loadStockLists on every resume; the first code drives the
	 * summary.
	 */
	public List stockCodes = new ArrayList<String>();
	public List stockList = new ArrayList<PortfolioEntry>();
	
	PointF startPoint = new PointF();
	PointF endPoint = new PointF();
	PointF movePoint = new PointF();
	
	/**
	 * Tab mode that enables live updates and help on this page: 3 on a square layout, otherwise 2.
	 * Example: on a square layout, tabMode 3 registers the listener and tabMode 2 does not.
	 */
	int expectedMode = Quadetec.isSquareLayout() ? 3 : 2;
	
	private ItemUpdatedListener quoteListener = new VolumePercentQuoteListener(this);
	/**
	 * Records whether this fragment registered quoteListener, so onPause resets StockRecord's
	 * listener only after its own registration.
	 */
	private boolean quoteListenerSet = false;
	View.OnTouchListener touchListener = new VolumePercentNoopTouchListener(this);
	
	/**
	 * Static, so the chosen type outlives a recreated fragment and is shared with
	 * VolumePercentCheckListener; 0 is total and 1 is moment.
	 */
	static int selectedChartType = 0;
	/**
	 * Static so the check listener and refresh task reach the charts directly; each
	 * onActivityCreated overwrites them with the newest instance's views.
	 */
	static VolumePercentChart percentChart;
	static VolumeTitleChart  titleChart;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No container means no view; otherwise the layout is inflated unattached for the fragment
		// manager to attach.
		return (container == null) ? null : inflateLayout(inflater, container, LayoutIds.layout_volumepercent);
	}

	protected View inflateLayout(LayoutInflater inflater, ViewGroup container, int layout) {
		View rootView = inflater.inflate(layout, container, false);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);	
        activity = this.getActivity();	        
        // Lookups go through the activity's window, so this page's layout must already be attached
        // and these IDs must resolve to its views.
        nameView = (FontFitTextView) ((Activity) getActivity()).findViewById(ViewIds.vStockName);
        priceView = (FontFitTextView) ((Activity) getActivity()).findViewById(ViewIds.vStockPrice);
        percentView = (FontFitTextView) ((Activity) getActivity()).findViewById(ViewIds.vStocKPercent);
        volumeView = (FontFitTextView) ((Activity) getActivity()).findViewById(ViewIds.vStockVolume);
        timeView = (FontFitTextView) ((Activity) getActivity()).findViewById(ViewIds.vStockTime);
        // Hidden, though updateQuoteViews still writes the time into it.
        timeView.setVisibility(View.GONE);
         
        context = ((Activity) getActivity()).getApplicationContext();       
        
        radioGroup = (RadioGroup) ((Activity) getActivity()).findViewById(ViewIds.radiogroup);
        // The check listener reads totalRadio and momentRadio only when a check changes, and both
        // are assigned just below, before onResume can change a check.
        radioGroup.setOnCheckedChangeListener(checkListener);
        
        totalRadio = (RadioButton) ((Activity) getActivity()).findViewById(ViewIds.totalVolume);
        momentRadio = (RadioButton) ((Activity) getActivity()).findViewById(ViewIds.momentVolume);
        
        percentChart = (VolumePercentChart) ((Activity) getActivity()).findViewById(ViewIds.VolumePercentChart);
        introView = (TextView) ((Activity) getActivity()).findViewById(ViewIds.introductionV);
        
        introView.setTextColor(ColorPalette.defaultColor);
        
        titleChart = (VolumeTitleChart) ((Activity) getActivity()).findViewById(ViewIds.VolumeTitleChart);
        
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getActivity()).getWindowManager().getDefaultDisplay().getMetrics(metrics);  
        density = metrics.density;
	}

	RadioGroup.OnCheckedChangeListener checkListener = new VolumePercentCheckListener(this);
	
	
	@Override
	public void onStart() {
		super.onStart();		
	}
			
	@Override
	public void onResume() {
		super.onResume();								          
		// Only type 1 needs the buttons flipped; for type 0 they keep their current state.
		if (selectedChartType == 1) {
			totalRadio.setChecked(false);
			momentRadio.setChecked(true);
		}
	    // The chart type is applied before the lists load, so it takes effect even when the code
	    // list is empty and the rest of onResume is skipped.
	    percentChart.setChartType(selectedChartType);
	    titleChart.setTitleChartType(selectedChartType);
	    percentChart.invalidate();
	    titleChart.invalidate();
		
        loadStockLists();
        // The emptiness test is on stockCodes, the list that updateQuoteViews reads with get(0).
        if (stockCodes.size()==0) {
          introView.setVisibility(View.INVISIBLE);
        } else {                         	                	
          introView.setVisibility(View.VISIBLE);
          if (mode == expectedMode) {
   	        showHelp();
   	        StockRecord.setItemListener(quoteListener);
   	        quoteListenerSet = true;
          }
  	      // Sector receives 0, the code count and the codes before the charts get the same list.
  	      Sector.setPage(0, stockCodes.size(), stockCodes); 	
  	      percentChart.setChartData(stockCodes, stockList, chartType, density, activity);
  	      titleChart.setTitleData(stockCodes, density);
  	      updateQuoteViews();         
        }
	}
	
	/**
	 * The quote listener is removed on pause and registered again in onResume.
	 */
	@Override
	public void onPause(){		
		super.onPause();
		// The flag is also cleared, so a later pause without a new registration leaves the
		// listener alone.
		if (quoteListenerSet) {
			StockRecord.setItemListener(null);
			quoteListenerSet = false;
		}
	}
	
	
	/**
	 * Both views are tagged before the task is posted on the radio group's UI queue, so the tags
	 * are set when it runs.
	 */
	private void showHelp() {
		percentChart.setTag("VolumeChart");
		radioGroup.setTag("radiogroup");
		radioGroup.post(new VolumePercentHelpTask(this));
	}
	
		
	/**
	 * Fills the summary from the cached entry for the first code, so stockCodes must hold at least
	 * one code. Example: last 8.00 and reference close 8.40 give change -0.40 and changePercent
	 * about -4.8, so the change view shows "-0.40" and price and change take the fall colour.
	 */
	final void updateQuoteViews() {
		String price_;		
		CommodityData commodity = CommodityData.securitiesStore.get((String)stockCodes.get(0));
		PortfolioEntry entry = PortfolioManager.symbolCache.get(stockCodes.get(0));

		// With no entry the three value views get placeholders in the empty colour, and the name
		// keeps its previous text.
		if (entry == null) {
				percentView.setText(emptyText);
				priceView.setText(emptyText);				
				volumeView.setText(emptyText);
				percentView.setTextColor(ColorPalette.emptyColor);
				priceView.setTextColor(ColorPalette.emptyColor);
				volumeView.setTextColor(ColorPalette.emptyColor);

		}else {
			String name = entry.getDisplayName();
			price = entry.quoteHolder.getLastPrice();
			prevClose = entry.quoteHolder.getRefClose();
			volume = entry.quoteHolder.getVolumeTotal();
			change = price - prevClose;
			changePercent = change*100/prevClose;
		
			// A zero last price shows placeholders in the empty colour but still writes the name.
			if(price==(float)0) {				
				volumeView.setText(emptyText);
				priceView.setText(emptyText);				
				percentView.setText(emptyText);
				nameView.setText(name);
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
		
					// Only a positive change gets a leading plus; a negative value already has its
					// minus from the format.
					if (change>(float)0) {
						percentView.setText("+" + change_);
					}else {
						percentView.setText(change_);
					}
					volumeView.setText(volume_);			
					timeView.setText(time_);
					nameView.setText(name);				

					// Rising is red; unchanged or falling uses the fall colour.
					if (changePercent > (float) 0) {
						priceView.setTextColor(Color.RED);
						percentView.setTextColor(Color.RED);
					} else if (changePercent <= (float) 0) {
						priceView.setTextColor(ColorPalette.fallColor);
						percentView.setTextColor(ColorPalette.fallColor);
					} 
					volumeView.setTextColor(ColorPalette.volumeColor);
			}
			nameView.setTextColor(ColorPalette.defaultColor);
		}


    }


	/**
	 * Copies the activity's shared lists, so edits made there reach this page only on the next
	 * resume.
	 */
	private void loadStockLists() {     
	    stockCodes = new ArrayList<String>(StockQuotationActivity.quoteCodes);
		stockList = new ArrayList<PortfolioEntry>(StockQuotationActivity.indexItems);
		mode = StockQuotationActivity.tabMode;
		chartType = StockQuotationActivity.currentMarket;

	}

}
