/*
 * Binds each entry of the activity's inventoryRows list to a list row made of a leading action
 * button and fixed-width text columns. getView inflates a new row or reuses a recycled one,
 * keeping its looked-up views in an ItemViewHolder stored as the view tag. It then calls
 * applyItemLayout to reset widths, colours and column visibility, and then fills the texts. Both
 * steps branch on the static InventoryManagementActivity.typeIndex, and for a typeIndex other than
 * 0 or 1 the texts also branch on functionIndex, so those fields must be set before the list
 * draws. The holder field is shared state: getView assigns it and applyItemLayout reads it, so
 * applyItemLayout works only inside getView.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.R;

class InventoryItemAdapter extends BaseAdapter {

	/**
	 * Built from the constructor's context and used only to inflate the row layout.
	 */
	private LayoutInflater inflater;
	/**
	 * Holder of the row being bound right now, overwritten on every getView call; applyItemLayout
	 * reads it, so it must be assigned before that call.
	 */
	ItemViewHolder holder;
	/**
	 * Supplies the row list, the screen width used for column sizes and the header scroller that
	 * rows follow.
	 */
	final InventoryManagementActivity activity;
	
	public InventoryItemAdapter(InventoryManagementActivity activity,
			Context context) {
		super();
		this.activity=activity;
		this.inflater = LayoutInflater.from(context);
	}


	/**
	 * Read from the activity's list on every call rather than cached, so the count tracks whatever
	 * the list holds when the list view asks.
	 */
	public int getCount() {
		return activity.inventoryRows.size();
	}


	/**
	 * Always returns null, so callers cannot get rows through the adapter. Rows are read straight
	 * from activity.inventoryRows.
	 */
	public Object getItem(int position) {
		return null;
	}


	/**
	 * Every position gets id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}


	/**
	 * Returns the row view for position, reusing convertView when the list supplies one; every
	 * bind, new or recycled, goes through the same layout reset and text fill.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Only a freshly inflated row looks up its children and gets a click listener; a recycled
		// row finds both through its tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = inflater.inflate(R.layout.inventory_management_item,
					null);
			holder.actionButton = (MainButton)convertView.findViewById(R.id.inventory_Item_TV2);	
			holder.textView3 = (FontFitTextView)convertView.findViewById(R.id.inventory_Item_TV3);
			holder.textView4 = (FontFitTextView)convertView.findViewById(R.id.inventory_Item_TV4);
			holder.textView5 = (FontFitTextView)convertView.findViewById(R.id.inventory_Item_TV5);
			holder.textView6 = (FontFitTextView)convertView.findViewById(R.id.inventory_Item_TV6);
			holder.textView7 = (FontFitTextView)convertView.findViewById(R.id.inventory_Item_TV7);
			holder.textView8 = (FontFitTextView)convertView.findViewById(R.id.inventory_Item_TV8);
			holder.textView9 = (FontFitTextView)convertView.findViewById(R.id.inventory_Item_TV9);
			holder.textView10 = (FontFitTextView)convertView.findViewById(R.id.inventory_Item_TV10);
			holder.textView11 = (FontFitTextView)convertView.findViewById(R.id.inventory_Item_TV11);
			holder.textView12 = (FontFitTextView)convertView.findViewById(R.id.inventory_Item_TV12);
			holder.textView13 = (FontFitTextView)convertView.findViewById(R.id.inventory_Item_TV13);
			holder.textView14 = (FontFitTextView)convertView.findViewById(R.id.inventory_Item_TV14);
			holder.textView15 = (FontFitTextView)convertView.findViewById(R.id.inventory_Item_TV15);
			holder.textView16 = (FontFitTextView)convertView.findViewById(R.id.inventory_Item_TV16);
			holder.textView17 = (FontFitTextView)convertView.findViewById(R.id.inventory_Item_TV17);
			holder.layout1 = (LinearLayout)convertView.findViewById(R.id.inventory_Item_Layout1);
			holder.layout2 = (LinearLayout)convertView.findViewById(R.id.inventory_Item_Layout2);
			holder.layout3 = (LinearLayout)convertView.findViewById(R.id.inventory_Item_Layout3);
			holder.frameLayout = (FrameLayout)convertView.findViewById(R.id.linearlauout_item);
			// One listener per row view, kept for the view's lifetime; only its position field
			// changes when the view is rebound.
			holder.clickListener = new InventoryOrderClickListener(this) ;
			holder.actionButton.setOnClickListener(holder.clickListener);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// Runs on every bind because a recycled row still carries the visibility and widths set
		// for its previous row.
		applyItemLayout();
		// Points the reused listener at the row now shown, so a tap on the button acts on this
		// position and not on the row the view showed before.
		holder.clickListener.j = position;
		holder.actionButton.setText(activity.inventoryRows.get(position).getValue1());
	
		if(InventoryManagementActivity.typeIndex==0){
			// Stays 0 when the symbol has no cache entry, so the price column then shows a
			// formatted zero.
			Float currentPrice = 0f;
			// The cache key is value2 with ":TW" appended, e.g. value2 "ABC" gives "ABC:TW"; the
			// same key is passed to the price formatter.
			String symbol = activity.inventoryRows.get(position).getValue2()+":TW";
			PortfolioEntry entry = PortfolioManager.symbolCache.get(symbol);
			if (entry != null) {
				currentPrice = entry.quoteHolder.getLastPrice();
			}
		
			holder.textView3.setText(activity.inventoryRows.get(position).getValue2());
			holder.textView4.setText(activity.inventoryRows.get(position).getValue3());
			holder.textView5.setText(activity.inventoryRows.get(position).getValue4());
			// In this mode column 6 shows the cached last price instead of a row value, and value5
			// is not displayed.
			holder.textView6.setText(Formatter.formatPriceByCode(symbol,currentPrice));
			holder.textView8.setText(activity.inventoryRows.get(position).getValue6());
			holder.textView9.setText(activity.inventoryRows.get(position).getValue7());
			holder.textView10.setText(activity.inventoryRows.get(position).getValue8());
		}else if(InventoryManagementActivity.typeIndex==1){
			holder.textView3.setText(activity.inventoryRows.get(position).getValue2());
			holder.textView4.setText(activity.inventoryRows.get(position).getValue3());
			holder.textView5.setText(activity.inventoryRows.get(position).getValue4());
			holder.textView8.setText(activity.inventoryRows.get(position).getValue5());
			holder.textView9.setText(activity.inventoryRows.get(position).getValue6());
			holder.textView10.setText(activity.inventoryRows.get(position).getValue7());
		
		}else{
			// For each case, text view N gets value N-1; case 0 fills every row, case 1 fills only
			// rows whose value17 is empty, case 2 only rows where it is not empty. value17 must be
			// non-null or equals throws.
			switch(InventoryManagementActivity.functionIndex){
			case 0:
				// Argument 17 (the first leg's display name) is set only on two-leg rows (PositionListBuilder);
				// text view N shows argument N-1.
				if(activity.inventoryRows.get(position).getValue17().equals("")){// single-leg rows show the first leg only
					holder.textView3.setText(activity.inventoryRows.get(position).getValue2());
					holder.textView4.setText(activity.inventoryRows.get(position).getValue3());
					holder.textView5.setText(activity.inventoryRows.get(position).getValue4());
					holder.textView6.setText(activity.inventoryRows.get(position).getValue5());
					holder.textView7.setText(activity.inventoryRows.get(position).getValue6());
					holder.textView8.setText(activity.inventoryRows.get(position).getValue7());
					holder.textView9.setText(activity.inventoryRows.get(position).getValue8());
					holder.textView10.setText(activity.inventoryRows.get(position).getValue9());
					holder.textView11.setText(activity.inventoryRows.get(position).getValue10());
					holder.textView12.setText(activity.inventoryRows.get(position).getValue11());
				}else{
					// applyItemLayout hid layout3, so rows that fill views 13 to 17 must show it
					// again here.
					holder.layout3.setVisibility(View.VISIBLE);
					holder.textView3.setText(activity.inventoryRows.get(position).getValue2());
					holder.textView4.setText(activity.inventoryRows.get(position).getValue3());
					holder.textView5.setText(activity.inventoryRows.get(position).getValue4());
					holder.textView6.setText(activity.inventoryRows.get(position).getValue5());
					holder.textView7.setText(activity.inventoryRows.get(position).getValue6());
					holder.textView8.setText(activity.inventoryRows.get(position).getValue7());
					holder.textView9.setText(activity.inventoryRows.get(position).getValue8());
					holder.textView10.setText(activity.inventoryRows.get(position).getValue9());
					holder.textView11.setText(activity.inventoryRows.get(position).getValue10());
					holder.textView12.setText(activity.inventoryRows.get(position).getValue11());
					holder.textView13.setText(activity.inventoryRows.get(position).getValue12());
					holder.textView14.setText(activity.inventoryRows.get(position).getValue13());
					holder.textView15.setText(activity.inventoryRows.get(position).getValue14());
					holder.textView16.setText(activity.inventoryRows.get(position).getValue15());
					holder.textView17.setText(activity.inventoryRows.get(position).getValue16());
				}
				break;
			case 1:
				// Same ten columns as the empty-value17 branch of case 0; rows with a non-empty
				// value17 get no new text in this case.
				if(activity.inventoryRows.get(position).getValue17().equals("")){
					holder.textView3.setText(activity.inventoryRows.get(position).getValue2());
					holder.textView4.setText(activity.inventoryRows.get(position).getValue3());
					holder.textView5.setText(activity.inventoryRows.get(position).getValue4());
					holder.textView6.setText(activity.inventoryRows.get(position).getValue5());
					holder.textView7.setText(activity.inventoryRows.get(position).getValue6());
					holder.textView8.setText(activity.inventoryRows.get(position).getValue7());
					holder.textView9.setText(activity.inventoryRows.get(position).getValue8());
					holder.textView10.setText(activity.inventoryRows.get(position).getValue9());
					holder.textView11.setText(activity.inventoryRows.get(position).getValue10());
					holder.textView12.setText(activity.inventoryRows.get(position).getValue11());
				}
				break;
			case 2:
				// Same fifteen columns as the non-empty branch of case 0; rows with an empty
				// value17 get no new text and layout3 stays hidden.
				if(!activity.inventoryRows.get(position).getValue17().equals("")){
					holder.layout3.setVisibility(View.VISIBLE);
					holder.textView3.setText(activity.inventoryRows.get(position).getValue2());
					holder.textView4.setText(activity.inventoryRows.get(position).getValue3());
					holder.textView5.setText(activity.inventoryRows.get(position).getValue4());
					holder.textView6.setText(activity.inventoryRows.get(position).getValue5());
					holder.textView7.setText(activity.inventoryRows.get(position).getValue6());
					holder.textView8.setText(activity.inventoryRows.get(position).getValue7());
					holder.textView9.setText(activity.inventoryRows.get(position).getValue8());
					holder.textView10.setText(activity.inventoryRows.get(position).getValue9());
					holder.textView11.setText(activity.inventoryRows.get(position).getValue10());
					holder.textView12.setText(activity.inventoryRows.get(position).getValue11());
					holder.textView13.setText(activity.inventoryRows.get(position).getValue12());
					holder.textView14.setText(activity.inventoryRows.get(position).getValue13());
					holder.textView15.setText(activity.inventoryRows.get(position).getValue14());
					holder.textView16.setText(activity.inventoryRows.get(position).getValue15());
					holder.textView17.setText(activity.inventoryRows.get(position).getValue16());
				}
				break;
			}
		}
		
		// keep the row's horizontal scroll in line with the header
		ViewGroup vg_item = (ViewGroup)convertView;
		// Depends on the row layout's structure: the root's second child must be a ViewGroup whose
		// first child is the horizontal scroller; reordering the XML breaks these casts or
		// indexes.
		ViewGroup vg_list = (ViewGroup)vg_item.getChildAt(1);
		View hsv = vg_list.getChildAt(0);

		int posX = activity.headerScroll.getScrollX();
		int listX = hsv.getScrollX();

		// Scrolls only when the offsets differ, and always to y 0, so a rebound row lines up with
		// the header's current horizontal position.
		if(listX != posX) {
			hsv.scrollTo(activity.headerScroll.getScrollX(), 0);
		}
		
		return convertView;
	}
	
	/**
	 * Resets the holder's views to the current typeIndex. The button takes screenWidth / 8 and
	 * every text column (screenWidth - screenWidth / 8) / 4; for a width of 1080 that is 135 and
	 * 945 / 4 = 236, so four columns fill the rest of the screen and any more need the horizontal
	 * scroll.
	 */
	private void applyItemLayout() {
		holder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		holder.actionButton.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 8,
				LayoutParams.MATCH_PARENT));
		holder.textView3.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 4,
				LayoutParams.MATCH_PARENT));
		holder.textView4.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 4,
				LayoutParams.MATCH_PARENT));
		holder.textView5.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 4,
				LayoutParams.MATCH_PARENT));
		holder.textView6.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 4,
				LayoutParams.MATCH_PARENT));
		holder.textView7.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 4,
				LayoutParams.MATCH_PARENT));
		holder.textView8.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 4,
				LayoutParams.MATCH_PARENT));
		holder.textView9.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 4,
				LayoutParams.MATCH_PARENT));
		holder.textView10.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 4,
				LayoutParams.MATCH_PARENT));
		holder.textView11.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 4,
				LayoutParams.MATCH_PARENT));
		holder.textView12.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 4,
				LayoutParams.MATCH_PARENT));
		holder.textView13.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 4,
				LayoutParams.MATCH_PARENT));
		holder.textView14.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 4,
				LayoutParams.MATCH_PARENT));
		holder.textView15.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 4,
				LayoutParams.MATCH_PARENT));
		holder.textView16.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 4,
				LayoutParams.MATCH_PARENT));
		holder.textView17.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 4,
				LayoutParams.MATCH_PARENT));
		// Colours are applied on every bind, so a recycled row always takes the palette's current
		// list text colour.
		holder.actionButton.setTextColor(ColorPalette.listTextColor);
		holder.textView3.setTextColor(ColorPalette.listTextColor);
		holder.textView4.setTextColor(ColorPalette.listTextColor);
		holder.textView5.setTextColor(ColorPalette.listTextColor);
		holder.textView6.setTextColor(ColorPalette.listTextColor);
		holder.textView7.setTextColor(ColorPalette.listTextColor);
		holder.textView8.setTextColor(ColorPalette.listTextColor);
		holder.textView9.setTextColor(ColorPalette.listTextColor);
		holder.textView10.setTextColor(ColorPalette.listTextColor);
		holder.textView11.setTextColor(ColorPalette.listTextColor);
		holder.textView12.setTextColor(ColorPalette.listTextColor);
		holder.textView13.setTextColor(ColorPalette.listTextColor);
		holder.textView14.setTextColor(ColorPalette.listTextColor);
		holder.textView15.setTextColor(ColorPalette.listTextColor);
		holder.textView16.setTextColor(ColorPalette.listTextColor);
		holder.textView17.setTextColor(ColorPalette.listTextColor);
		// Baseline for every bind: views 6, 7, 11, 12 and layout3 hidden; the switch below shows
		// them again per typeIndex, and a typeIndex outside 0 to 3 keeps this baseline.
		holder.textView6.setVisibility(View.GONE);
		holder.textView7.setVisibility(View.GONE);
		holder.textView11.setVisibility(View.GONE);
		holder.textView12.setVisibility(View.GONE);
		holder.layout3.setVisibility(View.GONE);
		switch (InventoryManagementActivity.typeIndex) {
		case 0:
			holder.textView6.setVisibility(View.VISIBLE);
			break;
		case 1:
			holder.actionButton.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth / 8,
					LayoutParams.MATCH_PARENT));
			// With only six columns, each takes a third of the width after the button, e.g. 945 /
			// 3 = 315 for a 1080 screen width.
			holder.textView3.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 3,
					LayoutParams.MATCH_PARENT));
			holder.textView4.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 3,
					LayoutParams.MATCH_PARENT));
			holder.textView5.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 3,
					LayoutParams.MATCH_PARENT));
			holder.textView8.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 3,
					LayoutParams.MATCH_PARENT));
			holder.textView9.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 3,
					LayoutParams.MATCH_PARENT));
			holder.textView10.setLayoutParams(new LinearLayout.LayoutParams((activity.screenWidth - activity.screenWidth / 8) / 3,
					LayoutParams.MATCH_PARENT));
			break;
		case 2:
			holder.textView6.setVisibility(View.VISIBLE);
			holder.textView7.setVisibility(View.VISIBLE);
			holder.textView11.setVisibility(View.VISIBLE);
			holder.textView12.setVisibility(View.VISIBLE);
			break;
		// Type 3 shows columns 6 and 11 but not 7 and 12, unlike type 2, which shows all four.
		case 3:
			holder.textView6.setVisibility(View.VISIBLE);
			holder.textView11.setVisibility(View.VISIBLE);
			break;
		}
	}
}
