/*
 * Feeds a ListView of holdings, one row per map in items, each map holding values under keys such
 * as symbol, unrealizedVolume, unrealizedCost, total, closePrice, gain_cash and gain_percent.
 * getView inflates a row once, sizes its cells from screen width and orientation, and caches the
 * cells in a SettingItemViewHolder kept as the view tag. Each call then formats the map's values
 * into the cells and colours them by sign or by comparing last price with average cost. It also
 * attaches a SettingDetailsClickListener and aligns the row's inner scroll with the header set
 * through setHeaderView.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class SettingAdapter_zh_tw extends BaseAdapter { 

	private LayoutInflater inflater;  
	private int itemWidth;
	private int screenWidth;
	/**
	 * Default of 4 stays only when the orientation is neither portrait nor landscape; once set to
	 * 2 or 3 it keeps that value for later inflations.
	 */
	int columnCount =4;
	/**
	 * Row height, read once from StockManageView_zh_tw in the constructor.
	 */
	int columnHeight;
	Context context;
	/**
	 * Set by setHeaderView; getView reads its scroll offset, so it must be set before the first
	 * row is bound.
	 */
	ListViewHeadScroll headScroll;
	/**
	 * Static, so each new adapter replaces the list every instance reads; entries are cast to
	 * HashMap in getView.
	 */
	public  static List items;

	public SettingAdapter_zh_tw (Context c, List data) {
		context = c;
		inflater = LayoutInflater.from(context);
		columnHeight = StockManageView_zh_tw.getList_column_hight();
		items = data;
	}

	@Override
	public int getCount() {  
		return items.size();
	}  


	/**
	 * Always null; getView reads items directly by position.
	 */
	@Override
	public Object getItem(int i) {  
		return null;
	}  

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int i) {  
		return 0;
	}  

	@Override
	public View getView(final int position, View convertView, ViewGroup p) {
		SettingItemViewHolder holder;
		// Lookups and sizing run only when inflating; a recycled row keeps the widths computed at
		// its creation.
		if (convertView == null) {
			holder = new SettingItemViewHolder(this);  
			convertView = inflater.inflate(LayoutIds.stockmanage_gate_view_item, null);
			holder.row = (LinearLayout)convertView.findViewById(ViewIds.title_ly);
			holder.actionButton = (MainButton)convertView.findViewById(ViewIds.stockmanage_portfolio_management_i);
			holder.actionButton.setVisibility(View.VISIBLE);

			holder.nameText = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_symbol);
			holder.nameText.setVisibility(View.VISIBLE);

			holder.codeText= (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_type);
			holder.codeText.setVisibility(View.VISIBLE);

			holder.marketText = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_qty);
			holder.marketText.setVisibility(View.VISIBLE);

			holder.itemText = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_cost_avg);
			holder.itemText.setVisibility(View.VISIBLE);

			holder.flagText = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_total);
			holder.flagText.setVisibility(View.VISIBLE);

			holder.closeText = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_last);
			holder.closeText.setVisibility(View.VISIBLE);

			holder.pulseText = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_gain_cash);
			holder.pulseText.setVisibility(View.VISIBLE);

			holder.volumeText = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_gain_percent);
			holder.volumeText.setVisibility(View.VISIBLE);

			// The context must be a StockManage_zh_tw_Gate, or this cast throws
			// ClassCastException.
			screenWidth = ((StockManage_zh_tw_Gate)context).getWindowManager().getDefaultDisplay().getWidth();
			// w1 is five times the q98_text_size dimension minus 20 and sizes the name cell;
			// wTitle uses three times that dimension for the row container.
			int w1 = (int) (context.getResources().getDimension(DimenResourceIds.q98_text_size)*5)-20;
			int wTitle= (int) (context.getResources().getDimension(DimenResourceIds.q98_text_size)*3)-20;

			if ( context.getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT) {
				columnCount =2;
			}

			if ( context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
				columnCount =3;
			}
			
			int w2 = (int) context.getResources().getDimension(DimenResourceIds.q98k_text_size);
			// Two name-cell widths come off the screen and the rest is split by columnCount:
			// screenWidth 1080, a dimension of 40 (w1 = 180) and portrait give (1080 - 360) / 2 =
			// 360.
			itemWidth = (screenWidth-(2*w1))/columnCount;

			holder.row.setLayoutParams(new LinearLayout.LayoutParams(wTitle, columnHeight));
			holder.nameText.setLayoutParams(new LinearLayout.LayoutParams(w1, columnHeight));
			// w2 shifts width between cells: codeText loses w2, marketText, pulseText and
			// volumeText gain w2, and flagText gains 2*w2.
			holder.codeText.setLayoutParams(new LinearLayout.LayoutParams(itemWidth-w2, columnHeight));
			holder.marketText.setLayoutParams(new LinearLayout.LayoutParams(itemWidth+w2, columnHeight));
			holder.itemText.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, columnHeight));	
			holder.flagText.setLayoutParams(new LinearLayout.LayoutParams(itemWidth+(2*w2), columnHeight));
			holder.closeText.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, columnHeight));
			holder.pulseText.setLayoutParams(new LinearLayout.LayoutParams(itemWidth+w2, columnHeight));
			holder.volumeText.setLayoutParams(new LinearLayout.LayoutParams(itemWidth+w2, columnHeight));
			// The holder is stored as the tag so the else branch can fetch the cached cells.
			convertView.setTag(holder);
		} else {  
			holder = (SettingItemViewHolder)convertView.getTag();  
		}  


		String code=	((HashMap)items.get(position)).get("symbol").toString();
		// A symbol absent from securitiesStore leaves the name empty.
		CommodityData data = CommodityData.securitiesStore.get(code);
		String name ="";
		if(data != null){
			name = data.getName();
		}

		// The negative subpattern has no minus sign, so a negative total such as -12345 shows as
		// 12,345.
		DecimalFormat mFormat = new DecimalFormat("#,###;#,###");
		// The first character is a direction prefix and the rest the quantity, so the value needs
		// at least one character; "多3" puts 多 in codeText and 3 in marketText.
		String code_type=((HashMap)items.get(position)).get("unrealizedVolume").toString();
		String avgPrice="";
		// Double.valueOf throws NumberFormatException on non-numeric text, so each numeric key
		// must hold a number.
		double avg= Double.valueOf(((HashMap)items.get(position)).get("unrealizedCost").toString()).doubleValue();
		avgPrice = Formatter.formatPriceByCode(code, avg);
		Double flagTotal=Double.valueOf(((HashMap)items.get(position)).get("total").toString());
		// total is formatted by formatWhole, parsed back to a double, then grouped with thousands
		// separators by mFormat.
		String cost = mFormat.format(Double.valueOf(Formats.formatWhole((Object) flagTotal)));


		String lastPrice="";
		double last= Double.valueOf(((HashMap)items.get(position)).get("closePrice").toString()).doubleValue();
		lastPrice = Formatter.formatPriceByCode(code, last);
		Double pulse = Double.valueOf(((HashMap)items.get(position)).get("gain_cash").toString());
		String pulseString= Formats.formatWhole((Object) pulse);
		double volume_percent =Double.valueOf(((HashMap)items.get(position)).get("gain_percent").toString()).doubleValue();
		String volume = Formatter.formatPercentFull(volume_percent, true,false,false);

		holder.codeText.setText(code_type.substring(0, 1));
		holder.nameText.setText(name);
		holder.marketText.setText(code_type.substring(1));

		holder.itemText.setText(avgPrice);
		holder.flagText.setText(cost);
		holder.closeText.setText(lastPrice);
		holder.pulseText.setText(pulseString);
		holder.volumeText.setText(volume);
		// closeText is left out here; its colour is chosen below from the price comparison.
		holder.marketText.setTextColor(Color.BLUE);
		holder.nameText.setTextColor(Color.BLUE);
		holder.codeText.setTextColor(Color.BLUE);
		holder.itemText.setTextColor(Color.BLUE);
		holder.flagText.setTextColor(Color.BLUE);
		((HashMap)items.get(position)).get("total").toString();
		String flag=  code_type.substring(0, 1);



		// If either price came back as "----" no comparison is made and the last price shows in
		// blue.
		if(lastPrice.equals("----")==true || avgPrice.equals("----")==true){
			holder.closeText.setTextColor(Color.BLUE);
		}else{
			// avgPrice is parsed into close and lastPrice into open: for 多, last 52.0 over average
			// 50.0 gets riseColor; 空 is the reverse; equal prices get fallColor. Any other prefix
			// leaves closeText's colour as it was.
			double close=Double.valueOf(avgPrice);
			double open=Double.valueOf(lastPrice);
			if(flag.equals("多")){
				if(open>close){
					holder.closeText.setTextColor(ColorPalette.riseColor);
				}else{
					holder.closeText.setTextColor(ColorPalette.fallColor);
				}
			}else if(flag.equals("空")){
				if(close>open){
					holder.closeText.setTextColor(ColorPalette.riseColor);
				}else{
					holder.closeText.setTextColor(ColorPalette.fallColor);
				}

			}
		}


		// Zero counts as not positive and gets fallColor, as does a zero gain_percent below.
		if(Double.valueOf(pulseString)>0){
			holder.pulseText.setTextColor(ColorPalette.riseColor);
		}else{
			holder.pulseText.setTextColor(ColorPalette.fallColor);
		}

		// Uses the raw gain_percent value rather than the formatted text.
		if(Double.valueOf(((HashMap)items.get(position)).get("gain_percent").toString())>0){
			holder.volumeText.setTextColor(ColorPalette.riseColor);
		}else{
			holder.volumeText.setTextColor(ColorPalette.fallColor);
		}
		// A new listener is attached on every bind, so a recycled row's button carries its current
		// position and symbol.
		holder.actionButton.setOnClickListener(new SettingDetailsClickListener(this,position,code));

		// keep the row's scrollable part aligned with the header scroll position
		ViewGroup line =  (ViewGroup) convertView;
		// The row's second child must be a ViewGroup whose first child is the horizontally
		// scrolled part.
		ViewGroup parent = (ViewGroup) line.getChildAt(1);
		View child = parent.getChildAt(0);

		int scrollX = headScroll.getScrollX();

		// scrollTo is skipped when the row already matches the header offset.
		if (child.getScrollX() != scrollX) {
			child.scrollTo(scrollX, 0);
		}

		return convertView;  
	}  

	/**
	 * Looks up linearHead inside the given header; call it before rows are bound.
	 */
	public void setHeaderView(View headerView) {
		headScroll = (ListViewHeadScroll)headerView.findViewById(ViewIds.linearHead);
	}

}
