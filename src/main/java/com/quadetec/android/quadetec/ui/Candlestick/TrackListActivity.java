/*
 * Shows every recorded result for one track, with summary statistics and a sortable table.
 * onCreate reads the id, data type, date type and title from the launching extras, loads detail
 * rows into tracks and shows their stats. It then starts a TrackQuery over the track's
 * commodities, with TrackDataCallback as listener. Each row is a HashMap of strings, which bindRow
 * formats into a TrackViewHolder, coloring values against the start close. The TrackManager gets
 * init in onResume and close in onPause, where the query listener is also cleared.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.equationscreener.TrackManager;
import com.quadetec.android.quadetec.data.equationscreener.TrackQuery;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.SortBlock;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;

//--说明 战绩详細列表


public class TrackListActivity extends ActionMenuActivity {
	/**
	 * Set to this in onCreate; used as the dialog context in confirmDelete.
	 */
	Context context;

	/**
	 * Commodity list from loadTrackCommodities, handed to the query in onCreate.
	 */
	java.util.List trackList = new ArrayList();
	
	/**
	 * Detail rows, each a HashMap of string values under keys such as winprofit and start_close;
	 * updateSummary reads them and sortTracks reorders this list in place.
	 */
	java.util.List tracks = new ArrayList();

	TrackAdapter adapter;	

	TrackQuery query;
	
	String title = "";


	android.widget.TextView titleView;
	android.widget.TextView totalCountView;
	android.widget.TextView positiveCountView;
	android.widget.TextView averageView;
	android.widget.TextView sumView;
	android.widget.TextView maxView;
	android.widget.TextView minView;
	
	SortBlock sortBlockOne;
	SortBlock sortBlockTwo;
	SortBlock sortBlockThree;
	SortBlock sortBlockFour;
	SortBlock sortBlockFive;
	
	/**
	 * Flipped on every sortBy call with a valid index, before the sort.
	 */
	boolean ascending = false;
	
	ListViewHeadScroll scrollHeader;
	FakeSpinnerButton dateTypeSpinner;
	
	
	int trackId;
	int dateType;
	int dataType;
	
	TrackManager trackStore;
	
	/**
	 * Two fixed decimals, used for the percentage text in formatValue and formatPercentage.
	 */
	java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat("0.00");
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(LayoutIds.tracklistactivity);
		Bundle bundle = getIntent().getExtras();

		trackStore = new TrackManager(this);
		adapter = new TrackAdapter(this, this);
		query = new TrackQuery();
		if(bundle != null) {
			trackId = bundle.getInt("Id");
			dataType = bundle.getInt("Datatype");
			// Data type 2 ignores any Dtype extra and loads with date type 0.
			if(dataType != 2) {
				dateType = bundle.getInt("Dtype");
				title = bundle.getString("name");
				tracks = trackStore.loadTrackDetails(trackId, dataType, dateType);//战绩详细页所有点数据
			} else {
				dateType = 0;
				title = bundle.getString("name");
				tracks = trackStore.loadTrackDetails(trackId, dataType, 0);
			}
			
		}
		
		titleView = (android.widget.TextView) findViewById(ViewIds.textView2);
		totalCountView = (android.widget.TextView) findViewById(ViewIds.textView4);
		positiveCountView = (android.widget.TextView) findViewById(ViewIds.textView5);
		averageView = (android.widget.TextView) findViewById(ViewIds.TextView02);
		sumView = (android.widget.TextView) findViewById(ViewIds.TextView04);
		maxView = (android.widget.TextView) findViewById(ViewIds.textView12);
		minView = (android.widget.TextView) findViewById(ViewIds.textView14);
		
		sortBlockOne = (SortBlock) findViewById(ViewIds.textView17);
		sortBlockTwo = (SortBlock) findViewById(ViewIds.textView18);
		sortBlockThree = (SortBlock) findViewById(ViewIds.textView19);
		sortBlockFour = (SortBlock) findViewById(ViewIds.textView20);
		sortBlockFive = (SortBlock) findViewById(ViewIds.textView21);
		
		// Tags 0–4 match the column indexes that sortBy accepts.
		sortBlockOne.setTag(0);
		sortBlockTwo.setTag(1);
		sortBlockThree.setTag(2);
		sortBlockFour.setTag(3);
		sortBlockFive.setTag(4);
		sortBlockOne.setOnClickListener(new SortClickListener(this));
		sortBlockTwo.setOnClickListener(new SortClickListener(this));
		sortBlockThree.setOnClickListener(new SortClickListener(this));
		sortBlockFour.setOnClickListener(new SortClickListener(this));
		sortBlockFive.setOnClickListener(new SortClickListener(this));
		
		
		
		dateTypeSpinner = (FakeSpinnerButton) findViewById(ViewIds.button1);
		
		scrollHeader = (ListViewHeadScroll) findViewById(ViewIds.horizontalScrollView1);
		scrollHeader.setListView((ListView) findViewById(ViewIds.mlistview));
		scrollHeader.getListView().setAdapter(adapter);
		
		titleView.setText(title);
		if(dataType != 2) {
			// dateType indexes the date-type string array, so it must be within that array's
			// length.
			dateTypeSpinner.setText(getResources().getStringArray(ResourceIds.track_datetype_array)[dateType]);
			
			dateTypeSpinner.setOnClickListener(new DateTypeClickListener(this));
			
		} else {
			dateTypeSpinner.setVisibility(View.GONE);
		}
		
		// Stats come from the rows loaded above, before the query is started.
		updateSummary(tracks);
		
		// The listener is attached before start3 is called.
		query.setListener(new TrackDataCallback(this));
		trackList = trackStore.loadTrackCommodities(trackId, dataType, dateType);
		query.start3(this, trackList, trackId, dataType, dateType);
	}
	


	protected void onResume() {
		super.onResume();
		
		trackStore.init(this);
			
		// Queued on the spinner so the guide runnable runs later on the UI thread; only done when
		// the premium menu is on.
		if(Quadetec.isPremiumMenu()){
			dateTypeSpinner.post(new GuideRunnable(this));
		}
	}
	
	protected void onPause() {
		super.onPause();	
		// Clearing the listener stops query callbacks from reaching this activity while it is
		// paused.
		query.setListener(null);
		trackStore.close();
	}
	
	/**
	 * Clears every header's selected state first, so an index above 4 leaves none selected and
	 * returns without toggling the direction or sorting. Otherwise the direction flips even when a
	 * different column is chosen, and the chosen header is marked.
	 */
	void sortBy(int index) {
		sortBlockOne.setSelected(false);
		sortBlockTwo.setSelected(false);
		sortBlockThree.setSelected(false);
		sortBlockFour.setSelected(false);
		sortBlockFive.setSelected(false);
		
		if(index > 4) {
			return;
		}
		
		if(ascending == true) {
			ascending = false;
		} else {
			ascending = true;
		}
		
		switch(index) {
		case 0:
			sortBlockOne.setSelected(true);
			break;
		case 1:
			sortBlockTwo.setSelected(true);
			break;
		case 2:
			sortBlockThree.setSelected(true);
			break;
		case 3:
			sortBlockFour.setSelected(true);
			break;
		case 4:
			sortBlockFive.setSelected(true);
			break;
		}
		
		sortTracks(index);
		adapter.notifyDataSetChanged();
	}
	
	private void sortTracks(int column) {
		if(tracks.size() > 0) {
			// Sorts tracks in place with a comparator built from this activity and the column; an
			// empty list is left alone.
			java.util.Collections.sort(tracks, new TrackComparator(this, column));
		}
	}
	private float subtract(float f1 , float f2){
		return f1 - f2 ;
	}
	
	/**
	 * The positive button carries the cancel label and DeleteCancelListener; the negative button
	 * carries the ok label and DeleteConfirmListener with the row's identifiers.
	 */
	final void confirmDelete(int id, String symbol, int dataType, int dataType2, int dateType, String trackDate) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		String msg = this.getResources().getString(ResourceIds2.track_tip_delete);
		builder.setMessageCompat(msg);
		builder.setPositiveButton(getResources().getString(ResourceIds2.eq_alertcancel), new DeleteCancelListener(this));
		builder.setNegativeButton(getResources().getString(ResourceIds2.eq_alertok),
				new DeleteConfirmListener(this ,symbol , dataType , dataType2 , dateType , trackDate , id));
		builder.create().show();
	}
	

	void bindRow(TrackViewHolder viewHolder, java.util.HashMap map) {
		if(dataType != 2) {
			// session must be an integer string: 1 selects the in-session label and any other
			// number the previous-session one; null or non-numeric text throws
			// NumberFormatException.
			int period = java.lang.Integer.valueOf((String) map.get("session"));
			String periodStr = "";
			if(period == 1) {
				periodStr = this.getString(ResourceIds2.Kline_In_session);
			} else {
				periodStr = this.getString(ResourceIds2.Kline_presious_session);
			}
			String tempStr = map.get("track_date") + "\n" + periodStr;
			viewHolder.titleView.setText(tempStr);
		} else {
			viewHolder.titleView.setText((CharSequence) map.get("track_date"));
		}
		
		// The lookup key is symbol and ident_code joined by a colon; a missing entry makes
		// formatPrice return an empty string and every formatValue call return '-----'.
		String securityId = (String) map.get("symbol") + ":" + (String) map.get("ident_code");
		CommodityData commodity = CommodityData.securitiesStore.get(securityId);
		viewHolder.priceView.setText(formatPrice((String) map.get("ident_code"), commodity));
		viewHolder.priceView.setTextColor(Color.parseColor("#0000ff"));	
		
		Float current = parseFloatOrZero((String) map.get("current"));
		Float start_close = parseFloatOrZero((String) map.get("start_close"));
		Float winprofit = parseFloatOrZero((String) map.get("winprofit"));
		Float high = parseFloatOrZero((String) map.get("high"));
		Float low = parseFloatOrZero((String) map.get("low"));
		
		viewHolder.changeView.setText(formatValue((String) map.get("start_close"), commodity, false));
		
		viewHolder.volumeView.setText(formatValue((String) map.get("current"), commodity, false));			
		// Text is set before each color call because setColorByCompare checks the text for '-----'
		// and uses black in that case.
		setColorByCompare(viewHolder.volumeView, current, start_close);	
		
		Float currentValue = parseFloatOrZero((String) map.get("current"));
		// A current value of 0 or less hides the rate; this includes a missing or bad value, which
		// parses as 0.
		if(currentValue <= 0) {
			viewHolder.rateView.setText("-----");
		} else {
			viewHolder.rateView.setText(formatValue((String) map.get("winprofit"), commodity, true));
		}		
		// Rate color compares winprofit with zero; the high and low columns compare with
		// start_close.
		setColorByCompare(viewHolder.rateView, winprofit, 0);
		
		viewHolder.valueView.setText(formatValue((String) map.get("high"), commodity, false));	
		setColorByCompare(viewHolder.valueView, high, start_close);
		
		viewHolder.dateView.setText(formatValue((String) map.get("low"), commodity, false));
		setColorByCompare(viewHolder.dateView, low, start_close);
		
	}
	
	/**
	 * Null or unparsable text yields 0 after the stack trace is printed; 'NaN' or 'Infinity' parse
	 * to those values.
	 */
	private Float parseFloatOrZero(String str) {
		float result = 0.0f;
		
		if(str != null) {
			try {
				result = Float.valueOf(str);
			}
			catch(java.lang.NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * Returns true at the first portfolio whose items contain the symbol, and false if none do or
	 * there are no portfolios.
	 */
	boolean isInAnyPortfolio(String symbol) {
		boolean hasContains = false;
		
		for(int i = 0; i < PortfolioManager.portfolios.size(); i ++) {
			if(PortfolioManager.portfolios.get(i).items.contains(symbol)) {
				hasContains = true;
				break;
			}
		}

		return hasContains;
	}
	
	public void setColorByCompare(android.widget.TextView textView, float value1, float value2) {
		if(textView.getText().toString().equals("-----"))  {
			textView.setTextColor(Color.BLACK);
			return;
		}
		// Rise color when value1 is larger, fall color when it is smaller, flat color when they
		// are equal.
		if(value1 > value2) {
			textView.setTextColor(ColorPalette.riseColor);
		} else if(value1 < value2) {
			textView.setTextColor(ColorPalette.fallColor);
		} else {
			textView.setTextColor(ColorPalette.flatColor);
		}
	}
	
	private String formatPrice(String marketCode, CommodityData item) {
		String valueStr = "";
		// The name is returned for every market code; a null item gives an empty string.
		if(item != null){
			if(marketCode.equals("US")){
				valueStr = item.getName();
			}else{
				valueStr = item.getName();
			}
		}
		return valueStr;
	}
	
	
	private String formatValue(String str, CommodityData item, boolean flag) {
		String valueStr = "";
		
		if(item == null) {
			valueStr = "-----";
		} else {
			// Price mode: NaN, infinity or values at or below 0 show '-----', and others go to
			// Formatter.formatPriceForStock.
			if(flag == false) {
				Float value = parseFloatOrZero(str);
				
				if(value.isInfinite() | value.isNaN()) {
					valueStr = "-----";
				} else {
					float dataValue = value;
					if(dataValue <= 0) {
						valueStr = "-----";
					} else {					
						valueStr = Formatter.formatPriceForStock(item, value);
					}
				}				
			}  else {
				Float value = parseFloatOrZero(str);
				
				if(value.isInfinite() | value.isNaN()) {
					valueStr = "-----";
				} else {
					// Percent mode scales the fraction by 100: 0.0123 gives '+1.23', -0.05 gives
					// '-5.00' and 0 gives '0.00'.
					float dataValue = value * 100;
					if(dataValue > 0) {
						valueStr = "+" + decimalFormat.format(dataValue);
						
					} else {
						valueStr = decimalFormat.format(dataValue);
					}
				}
			}
		}
		return valueStr;
	}	
	
	/**
	 * Counts the rows and the positives (winprofit above 0), and tracks sum, min and max, seeding
	 * min and max from the first row. For an empty list, min, max and sum stay 0 and the average
	 * is 0/0 = NaN, which formatPercentage shows as '0.00%'.
	 */
	void updateSummary(java.util.List items) {
		totalCountView.setText(String.valueOf(items.size()));
		float min = 0;
		float max = 0;
		float sum = 0;
		int positiveCount = 0;
		
		for(int i = 0; i < items.size(); i ++) {
			java.util.HashMap map = (java.util.HashMap)items.get(i);
			float value = parseFloatOrZero((String) map.get("winprofit"));
			if(value > 0) {
				positiveCount ++;
			} 
			
			sum += value;
			
			if(i == 0) {
				min = min = value;
				max = value;
			} else {
				if(value > max) {
					max = value;
				}
				if(value < min) {
					min = value;
				}
			}	
		}
		
		averageView.setText(formatPercentage(sum / items.size()));		
		maxView.setText(formatPercentage(max));
		minView.setText(formatPercentage(min));		
		sumView.setText(formatPercentage(sum));		
		positiveCountView.setText(String.valueOf(positiveCount));		
	}
	
	private String formatPercentage(Float value) {
		
		String str = "";
		// A value of exactly -1 shows '-----'; any other finite value is scaled by 100, so 0.0567
		// becomes '5.67%'.
		if(value == -1) {
			str = "-----";
			
		} else if(value.isInfinite() | value.isNaN()) {
			str = "0.00%";
			
		} else {
			float dataValue = value * 100;
			str = decimalFormat.format(dataValue) + "%";	
		}
		
		return str;
	}
	
	public void refreshGuide() {
		Resources res = this.getResources();
		
		DataUtils.addViewEntry(dateTypeSpinner, res.getString(ResourceIds2.guide_page6_text1));
		DataUtils.addViewEntry(scrollHeader, res.getString(ResourceIds2.guide_page6_text2));
		DataUtils.addViewEntry(scrollHeader, res.getString(ResourceIds2.guide_page6_text3));
		// The fourth guide string is added only when tracks is non-empty.
		if(tracks.size() != 0){
			DataUtils.addViewEntry(scrollHeader, res.getString(ResourceIds2.guide_page6_text4));
		}
	}
}
