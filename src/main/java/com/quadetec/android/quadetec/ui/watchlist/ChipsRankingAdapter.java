/*
 * Supplies the rows of a ranking table whose columns change with the static
 * ChipsRankingActivity.mode. getView reuses or inflates a row with its view holder and copies the
 * record at the position into the activity's shared marketItem and dataSet fields. It then calls
 * layoutItemViews to reset sizes, colors and column visibility, fills the columns that the mode
 * uses, and scrolls the row's scrollable part to match the activity's header. Because holder,
 * marketItem and dataSet are shared fields rather than locals, each step reads what an earlier
 * step of the same getView call wrote, so the order of steps inside getView has to be kept.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Row data is held by the activity, not by the adapter: getCount, getView and the value helpers
 * all read activity.marketList, activity.marketItem and activity.dataSet, so marketList has to be
 * set before the list asks for its count.
 */
public class ChipsRankingAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	
		/**
		 * Also the source of screenWidth, headScroll and the resources used to size and color
		 * every row.
		 */
		final ChipsRankingActivity activity;
		private LayoutInflater inflater;
		/**
		 * Holder of the row currently being bound. It is set at the start of each getView call and
		 * read by layoutItemViews, so layoutItemViews only works from inside getView.
		 */
		ChipsRankingViewHolder holder;
		
		public ChipsRankingAdapter(ChipsRankingActivity activity,Context context) {
			this.activity = activity;
			// Built once from the given context and reused for every inflated row.
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// While activity.enabled is true the list reports no rows at all; otherwise there is
			// one row per entry of marketList. The sort click listener sets enabled to true just
			// before it refreshes the activity.
			return activity.enabled ? 0 : activity.marketList.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are not looked up through getItem or getItemId; getView reads marketList by
			// position directly, so both methods return fixed values.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;

			// A row is inflated only when there is no view to recycle, and its seventeen text
			// columns and row frame are looked up once and kept in the holder.
			if (convertView == null) {
				holder = new ChipsRankingViewHolder(this);
				// Inflated without a parent, so the XML layout attributes of the root are not
				// applied here; the sizes that matter are set later in layoutItemViews.
				v = inflater.inflate(LayoutIds.chips_ranking_item, null);
				holder.itemTv1 = (FontFitTextView)v.findViewById(ViewIds.chipsItem_tv1);
				holder.itemTv2 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv2);
				holder.itemTv3 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv3);
				holder.itemTv4 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv4);
				holder.itemTv5 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv5);
				holder.itemTv6 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv6);
				holder.itemTv7 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv7);
				holder.itemTv8 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv8);
				holder.itemTv9 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv9);
				holder.itemTv10 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv10);
				holder.itemTv11 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv11);
				holder.itemTv12 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv12);
				holder.itemTv13 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv13);
				holder.itemTv14 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv14);
				holder.itemTv15 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv15);
				holder.itemTv16 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv16);
				holder.itemTv17 = (FontFitTextView) v.findViewById(ViewIds.chipsItem_tv17);
				holder.rowLayout = (FrameLayout) v.findViewById(ViewIds.linearlauout_item);
				// The tag lets the recycle branch below get the holder back without searching the
				// view tree again.
				v.setTag(holder);
			} else {
				// A recycled row still shows the text, colors and visibility of the row it held
				// before, until layoutItemViews and the mode switch overwrite them.
				holder = (ChipsRankingViewHolder) convertView.getTag();
				v = convertView;
			}
			
			// When position is past the end of marketList, marketItem keeps the record it held
			// before this call.
			if (position < activity.marketList.size()) {
				activity.marketItem = (com.quadetec.android.quadetec.data.parser.QuoteRecord) activity.marketList.get(position);
			}

			// Has to run before the values are written, because it resets every column's color to
			// blue and its visibility; the helpers below only recolor nonzero values, so a zero
			// value is shown in blue.
			layoutItemViews();

			if (activity.marketItem != null) {
				// setValueText formats prices with dataSet, so dataSet has to be assigned before
				// the mode switch.
				activity.dataSet = activity.marketItem.getSnapshot();
				if(activity.dataSet != null){
					// The name column is written only when a snapshot exists.
					holder.itemTv1.setText(activity.dataSet.getName().toString());
				}
				// the columns filled depend on the ranking mode
				switch (ChipsRankingActivity.mode) {
				case 0:
					// Mode 0 shows price fields in columns 2 to 13, each colored by sign: a change
					// of -0.5 gets the fall color, and 0 stays blue.
					setValueText(activity.marketItem.getOpen(), holder.itemTv2, true);
					setValueText(activity.marketItem.getHigh(), holder.itemTv3, true);
					setValueText(activity.marketItem.getLow(), holder.itemTv4, true);
					setValueText(activity.marketItem.getClose(), holder.itemTv5, true);
					setValueText(activity.marketItem.getLastPrice(), holder.itemTv6, true);
					setValueText(activity.marketItem.getPrevClose(), holder.itemTv7, true);
					setValueText(activity.marketItem.getChange(), holder.itemTv8, true);
					setValueText(activity.marketItem.getChangeRate(), holder.itemTv9, true);
					setValueText(activity.marketItem.getBidPrice(), holder.itemTv10, true);
					setValueText(activity.marketItem.getAskPrice(), holder.itemTv11, true);
					setValueText(activity.marketItem.getBidVolume(), holder.itemTv12, true);
					setValueText(activity.marketItem.getAskVolume(), holder.itemTv13, true);
					break;
				case 1:
					setValueText(activity.marketItem.getVolume(), holder.itemTv2, true);
					setValueText(activity.marketItem.getAmount(), holder.itemTv3, true);
					// Turnover is passed with isCompare false, so it is never recolored and stays
					// blue.
					setValueText(activity.marketItem.getTurnover(), holder.itemTv4, false);
					
					// A positive ratio is multiplied by 100 before formatPercent and shown in the
					// rise color, so 0.125 is passed as 12.5. Zero or a negative value is printed
					// with no decimals and a percent sign, so 0 shows "0%" in blue.
					if(activity.marketItem.getTotalVolume()>0){
						holder.itemTv5.setText(Formatter.formatPercent(activity.marketItem.getTotalVolume()*100, true, false));
						holder.itemTv5.setTextColor(ColorPalette.riseColor);
					}else{
						holder.itemTv5.setText(""+String.format("%.0f",activity.marketItem.getTotalVolume())+"%");
					}
					break;
				case 2:
					// Mode 2 applies the same positive/non-positive percent rule to columns 2 to 6
					// but sets no rise color. Column 3 is hidden in this mode by layoutItemViews,
					// so its text is written but not seen.
					if(activity.marketItem.getTotalAmount()>0){
						holder.itemTv2.setText(Formatter.formatPercent(activity.marketItem.getTotalAmount()*100, true, false));
					}else{
						holder.itemTv2.setText(""+String.format("%.0f",activity.marketItem.getTotalAmount())+"%");
					}
					
					
					if(activity.marketItem.getHighLimit()>0){
						holder.itemTv3.setText(Formatter.formatPercent(activity.marketItem.getHighLimit()*100, true, false));
					}else{
						holder.itemTv3.setText(""+String.format("%.0f",activity.marketItem.getHighLimit())+"%");
					}
					
					
					if(activity.marketItem.getLowLimit()>0){
						holder.itemTv4.setText(Formatter.formatPercent(activity.marketItem.getLowLimit()*100, true, false));
					}else{
						holder.itemTv4.setText(""+String.format("%.0f",activity.marketItem.getLowLimit())+"%");
					}
					
					
					if(activity.marketItem.getAvgPrice()>0){
						holder.itemTv5.setText(Formatter.formatPercent(activity.marketItem.getAvgPrice()*100, true, false));
					}else{
						holder.itemTv5.setText(""+String.format("%.0f",activity.marketItem.getAvgPrice())+"%");
					}
					
					
					if(activity.marketItem.getPreSettle()>0){
						holder.itemTv6.setText(Formatter.formatPercent(activity.marketItem.getPreSettle()*100, true, false));
					}else{
						holder.itemTv6.setText(""+String.format("%.0f",activity.marketItem.getPreSettle())+"%");
					}
					
					break;
				case 3:
					// Mode 3 uses the same rule for columns 2 to 4. Column 5 is cleared, and
					// layoutItemViews also hides it in this mode.
					if(activity.marketItem.getSettlePrice()>0){
						holder.itemTv2.setText(Formatter.formatPercent(activity.marketItem.getSettlePrice()*100, true, false));
					}else{
						holder.itemTv2.setText(""+String.format("%.0f",activity.marketItem.getSettlePrice())+"%");
					}
					
					
					if(activity.marketItem.getOpenInterest()>0){
						holder.itemTv3.setText(Formatter.formatPercent(activity.marketItem.getOpenInterest()*100, true, false));
					}else{
						holder.itemTv3.setText(""+String.format("%.0f",activity.marketItem.getOpenInterest())+"%");
					}
					
					
					if(activity.marketItem.getPrevOpenInterest()>0){
						holder.itemTv4.setText(Formatter.formatPercent(activity.marketItem.getPrevOpenInterest()*100, true, false));
					}else{
						holder.itemTv4.setText(""+String.format("%.0f",activity.marketItem.getPrevOpenInterest())+"%");
					}
					
					holder.itemTv5.setText("");
					break;
				case 21:
					// Mode 21 prints integer day counts with a day suffix, adding an explicit plus
					// only for positive values: 3 gives "+3日", -2 gives "-2日" because the minus
					// comes from the number itself, and 0 gives "0日". These columns keep the blue
					// color.
					if(activity.marketItem.getStreakDays1()>0){
						holder.itemTv2.setText("+"+activity.marketItem.getStreakDays1()+"日");
					}else{
						holder.itemTv2.setText(""+activity.marketItem.getStreakDays1()+"日");
					}
					if(activity.marketItem.getStreakDays2()>0){
						holder.itemTv3.setText("+"+activity.marketItem.getStreakDays2()+"日");
					}else{
						holder.itemTv3.setText(""+activity.marketItem.getStreakDays2()+"日");
					}
					if(activity.marketItem.getStreakDays3()>0){
						holder.itemTv4.setText("+"+activity.marketItem.getStreakDays3()+"日");
					}else{
						holder.itemTv4.setText(""+activity.marketItem.getStreakDays3()+"日");
					}
					if(activity.marketItem.getStreakDays4()>0){
						holder.itemTv5.setText("+"+activity.marketItem.getStreakDays4()+"日");
					}else{
						holder.itemTv5.setText(""+activity.marketItem.getStreakDays4()+"日");
					}
					if(activity.marketItem.getStreakDays5()>0){
						holder.itemTv6.setText("+"+activity.marketItem.getStreakDays5()+"日");
					}else{
						holder.itemTv6.setText(""+activity.marketItem.getStreakDays5()+"日");
					}
					break;
				case 22:
					// Mode 22 writes sixteen signed values into columns 2 to 17 in a fixed order
					// that does not follow the getter numbering. The values are passed to
					// formatPercent unscaled, with a different last flag than in the other modes,
					// and each column is colored by its sign.
					holder.itemTv2.setText(Formatter.formatPercent(activity.marketItem.getSignedValue6(), true, true));
					setSignColor(activity.marketItem.getSignedValue6(),holder.itemTv2);
					
					
					holder.itemTv3.setText(Formatter.formatPercent(activity.marketItem.getSignedValue10(), true, true));
					setSignColor(activity.marketItem.getSignedValue10(),holder.itemTv3);
					
					holder.itemTv4.setText(Formatter.formatPercent(activity.marketItem.getSignedValue3(), true, true));
					setSignColor(activity.marketItem.getSignedValue3(),holder.itemTv4);
					
					holder.itemTv5.setText(Formatter.formatPercent(activity.marketItem.getSignedValue4(), true, true));
					setSignColor(activity.marketItem.getSignedValue4(),holder.itemTv5);
					
					holder.itemTv6.setText(Formatter.formatPercent(activity.marketItem.getSignedValue7(), true, true));
					setSignColor(activity.marketItem.getSignedValue7(),holder.itemTv6);
					
					holder.itemTv7.setText(Formatter.formatPercent(activity.marketItem.getSignedValue11(), true, true));
					setSignColor(activity.marketItem.getSignedValue11(),holder.itemTv7);
					
					holder.itemTv8.setText(Formatter.formatPercent(activity.marketItem.getSignedValue5(), true, true));
					setSignColor(activity.marketItem.getSignedValue5(),holder.itemTv8);
					
					holder.itemTv9.setText(Formatter.formatPercent(activity.marketItem.getSignedValue15(), true, true));
					setSignColor(activity.marketItem.getSignedValue15(),holder.itemTv9);
					
					holder.itemTv10.setText(Formatter.formatPercent(activity.marketItem.getSignedValue1(), true, true));
					setSignColor(activity.marketItem.getSignedValue1(),holder.itemTv10);
					
					holder.itemTv11.setText(Formatter.formatPercent(activity.marketItem.getSignedValue2(), true, true));
					setSignColor(activity.marketItem.getSignedValue2(),holder.itemTv11);
					
					holder.itemTv12.setText(Formatter.formatPercent(activity.marketItem.getSignedValue16(), true, true));
					setSignColor(activity.marketItem.getSignedValue16(),holder.itemTv12);
					
					holder.itemTv13.setText(Formatter.formatPercent(activity.marketItem.getSignedValue14(), true, true));
					setSignColor(activity.marketItem.getSignedValue14(),holder.itemTv13);
					
					holder.itemTv14.setText(Formatter.formatPercent(activity.marketItem.getSignedValue8(), true, true));
					setSignColor(activity.marketItem.getSignedValue8(),holder.itemTv14);
					
					holder.itemTv15.setText(Formatter.formatPercent(activity.marketItem.getSignedValue9(), true, true));
					setSignColor(activity.marketItem.getSignedValue9(),holder.itemTv15);
					
					holder.itemTv16.setText(Formatter.formatPercent(activity.marketItem.getSignedValue12(), true, true));
					setSignColor(activity.marketItem.getSignedValue12(),holder.itemTv16);
					
					holder.itemTv17.setText(Formatter.formatPercent(activity.marketItem.getSignedValue13(), true, true));
					setSignColor(activity.marketItem.getSignedValue13(),holder.itemTv17);
					break;
				}
			}

			// keep the row's scrollable part aligned with the header
			ViewGroup gp = (ViewGroup) v;
			// Assumes that the row root's second child is a container whose first child is the
			// horizontally scrolling view; a row layout with a different structure fails these
			// casts or indexes.
			ViewGroup gp2 = (ViewGroup) gp.getChildAt(1);
			View gp3 = gp2.getChildAt(0);

			int left = activity.headScroll.getScrollX();
			int itemLeft = gp3.getScrollX();
			// The row is moved only when it differs from the header. For example, a recycled row
			// at 0 under a header at 120 is scrolled to 120, and the vertical offset is always 0.
			if (itemLeft != left) {
				gp3.scrollTo(activity.headScroll.getScrollX(), 0);
			}
			return v;
		}
		
		/**
		 * Formats with the current row's dataSet, which may be null. When isCompare is true, a
		 * positive value gets the rise color and a negative value the fall color; zero keeps the
		 * color already set, which is blue after layoutItemViews.
		 */
		private void setValueText(float value, TextView tv, boolean isCompare) {
			tv.setText(Formatter.formatPriceForStock(activity.dataSet, value));
			
			if (isCompare) {
				if (value > 0) {
					tv.setTextColor(ColorPalette.riseColor);
				} else if (value < 0) {
					tv.setTextColor(ColorPalette.fallColor);
				}
			}
		}

		/**
		 * Uses the same sign rule as setValueText, but only changes the color and leaves the text
		 * alone.
		 */
		private void setSignColor(float value, TextView tv) {
			if (value > 0) {
				tv.setTextColor(ColorPalette.riseColor);
			} else if (value < 0) {
				tv.setTextColor(ColorPalette.fallColor);
			}
		}

		/**
		 * Both scroll callbacks do nothing; row alignment with the header is done per row in
		 * getView.
		 */
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}
		
		/**
		 * Resets the bound row on every getView call. The row height comes from a dimension
		 * resource, and each column is a quarter of screenWidth wide, so a 1080-pixel screen gives
		 * 270-pixel columns and four columns fill the screen width.
		 */
		private void layoutItemViews() {

			// The dimension is read as a float and truncated to whole pixels by the cast.
			holder.rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(
						DimenResourceIds.q98_listview_item_height)));
				
				holder.itemTv1.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
			
				holder.itemTv2.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
			
				holder.itemTv3.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
			
				holder.itemTv4.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
			
				holder.itemTv5.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
				
				holder.itemTv6.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
				
				holder.itemTv7.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
				
				holder.itemTv8.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
				
				holder.itemTv9.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
				
				holder.itemTv10.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
				
				holder.itemTv11.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
				
				holder.itemTv12.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
				
				holder.itemTv13.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
				
				holder.itemTv14.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
				
				holder.itemTv15.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
				
				holder.itemTv16.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
				
				holder.itemTv17.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 4,
                        (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
				
						// Colors are reset on each bind because a recycled row would otherwise
						// keep the rise or fall color of an earlier row wherever the new value is
						// zero or is not recolored.
						holder.itemTv1.setTextColor(activity.getResources().getColor(ColorIds.q98_stockname_color));
						holder.itemTv2.setTextColor(Color.BLUE);
						holder.itemTv3.setTextColor(Color.BLUE);
						holder.itemTv4.setTextColor(Color.BLUE);
						holder.itemTv5.setTextColor(Color.BLUE);
						holder.itemTv6.setTextColor(Color.BLUE);
						holder.itemTv7.setTextColor(Color.BLUE);
						holder.itemTv8.setTextColor(Color.BLUE);
						holder.itemTv9.setTextColor(Color.BLUE);
						holder.itemTv10.setTextColor(Color.BLUE);
						holder.itemTv11.setTextColor(Color.BLUE);
						holder.itemTv12.setTextColor(Color.BLUE);
						holder.itemTv13.setTextColor(Color.BLUE);
						holder.itemTv14.setTextColor(Color.BLUE);
						holder.itemTv15.setTextColor(Color.BLUE);
						holder.itemTv16.setTextColor(Color.BLUE);
						holder.itemTv17.setTextColor(Color.BLUE);
						
						// Every column is first made visible and then hidden per mode, because the
						// mode can change between binds of the same recycled view. Columns 1, 2
						// and 4 are never hidden.
						holder.itemTv3.setVisibility(View.VISIBLE);
						holder.itemTv5.setVisibility(View.VISIBLE);
						holder.itemTv6.setVisibility(View.VISIBLE);
						holder.itemTv7.setVisibility(View.VISIBLE);
						holder.itemTv8.setVisibility(View.VISIBLE);
						holder.itemTv9.setVisibility(View.VISIBLE);
						holder.itemTv10.setVisibility(View.VISIBLE);
						holder.itemTv11.setVisibility(View.VISIBLE);
						holder.itemTv12.setVisibility(View.VISIBLE);
						holder.itemTv13.setVisibility(View.VISIBLE);
						holder.itemTv14.setVisibility(View.VISIBLE);
						holder.itemTv15.setVisibility(View.VISIBLE);
						holder.itemTv16.setVisibility(View.VISIBLE);
						holder.itemTv17.setVisibility(View.VISIBLE);
						
						// hide the columns the current ranking mode does not use
						switch (ChipsRankingActivity.mode) {
						// Visible columns per mode, beyond column 1: mode 0 shows 2 to 13, mode 1
						// shows 2 to 5, mode 2 shows 2, 4, 5 and 6, mode 3 shows 2 to 4, and mode
						// 21 shows 2 to 6. Any other mode leaves all columns visible, and getView
						// writes no values for it.
						case 0:
							holder.itemTv14.setVisibility(View.GONE);
							holder.itemTv15.setVisibility(View.GONE);
							holder.itemTv16.setVisibility(View.GONE);
							holder.itemTv17.setVisibility(View.GONE);
							break;
						case 1:
							holder.itemTv6.setVisibility(View.GONE);
							holder.itemTv7.setVisibility(View.GONE);
							holder.itemTv8.setVisibility(View.GONE);
							holder.itemTv9.setVisibility(View.GONE);
							holder.itemTv10.setVisibility(View.GONE);
							holder.itemTv11.setVisibility(View.GONE);
							holder.itemTv12.setVisibility(View.GONE);
							holder.itemTv13.setVisibility(View.GONE);
							holder.itemTv14.setVisibility(View.GONE);
							holder.itemTv15.setVisibility(View.GONE);
							holder.itemTv16.setVisibility(View.GONE);
							holder.itemTv17.setVisibility(View.GONE);
							break;
						case 2:
							holder.itemTv3.setVisibility(View.GONE);
							holder.itemTv7.setVisibility(View.GONE);
							holder.itemTv8.setVisibility(View.GONE);
							holder.itemTv9.setVisibility(View.GONE);
							holder.itemTv10.setVisibility(View.GONE);
							holder.itemTv11.setVisibility(View.GONE);
							holder.itemTv12.setVisibility(View.GONE);
							holder.itemTv13.setVisibility(View.GONE);
							holder.itemTv14.setVisibility(View.GONE);
							holder.itemTv15.setVisibility(View.GONE);
							holder.itemTv16.setVisibility(View.GONE);
							holder.itemTv17.setVisibility(View.GONE);
							break;
						case 3:
							holder.itemTv5.setVisibility(View.GONE);
							holder.itemTv6.setVisibility(View.GONE);
							holder.itemTv7.setVisibility(View.GONE);
							holder.itemTv8.setVisibility(View.GONE);
							holder.itemTv9.setVisibility(View.GONE);
							holder.itemTv10.setVisibility(View.GONE);
							holder.itemTv11.setVisibility(View.GONE);
							holder.itemTv12.setVisibility(View.GONE);
							holder.itemTv13.setVisibility(View.GONE);
							holder.itemTv14.setVisibility(View.GONE);
							holder.itemTv15.setVisibility(View.GONE);
							holder.itemTv16.setVisibility(View.GONE);
							holder.itemTv17.setVisibility(View.GONE);
							break;
						case 21:
							holder.itemTv7.setVisibility(View.GONE);
							holder.itemTv8.setVisibility(View.GONE);
							holder.itemTv9.setVisibility(View.GONE);
							holder.itemTv10.setVisibility(View.GONE);
							holder.itemTv11.setVisibility(View.GONE);
							holder.itemTv12.setVisibility(View.GONE);
							holder.itemTv13.setVisibility(View.GONE);
							holder.itemTv14.setVisibility(View.GONE);
							holder.itemTv15.setVisibility(View.GONE);
							holder.itemTv16.setVisibility(View.GONE);
							holder.itemTv17.setVisibility(View.GONE);
							break;
						// Mode 22 fills all sixteen value columns, so nothing is hidden.
						case 22:
							
							break;
						}
			}
}
