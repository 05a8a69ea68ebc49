/*
 * Supplies the rows of the order query list from static lists on OrderQueryActivity, picked by two
 * static selectors: OrderQueryActivity.queryMode and Order.resumeCount. getCount and getView must
 * resolve the same list for the same pair of selectors, because getView indexes that list with the
 * row position; most failed reads land in a catch that leaves cells with their earlier text. Each
 * getView call inflates a layout chosen from the three Quadetec flags and the mode, binds its
 * cells into an OrderRowHolder and scales column widths to the screen. It then fills the cells
 * from the record at that position and marks rows whose position is in selectedPositions. getItem
 * and getItemId both return the position itself.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Adapter for the order query list. Rows are built entirely from static state on
 * OrderQueryActivity and Order: queryMode, resumeCount and the per-mode lists. The Quadetec ad
 * and interstitial flags also decide which layout and columns a row gets.
 */
class OrderListAdapter extends BaseAdapter {

	/** The margin balances' labels (query type 6) of the extended editions, in the order their values are laid out. */
	static final int[] MARGIN_LABELS_EXTENDED = { ResourceIds2.currency_type, ResourceIds2.equity, ResourceIds2.all_full_im,
			ResourceIds2.canuse_margin, ResourceIds2.risk_rate, ResourceIds2.daytrade_risk, ResourceIds2.all_risk_rate,
			ResourceIds2.cash_forward, ResourceIds2.accounting, ResourceIds2.commission_all, ResourceIds2.tax_rate, ResourceIds2.grantal,
			ResourceIds2.premium, ResourceIds2.balance, ResourceIds2.covered_im, ResourceIds2.open_gl_yes, ResourceIds2.float_margin,
			ResourceIds2.all_im, ResourceIds2.all_mm, ResourceIds2.candraw_margin, ResourceIds2.reduce_im, ResourceIds2.float_premium,
			ResourceIds2.total_value_yuanta, ResourceIds2.call_margin, ResourceIds2.order_im, ResourceIds2.order_premium,
			ResourceIds2.covered_oim, ResourceIds2.increase_im };

	/**
	 * Every row in getView is inflated through this with a null parent, so the root view of each
	 * row gets no LayoutParams from its XML; the list assigns its own when it adds the row.
	 */
	private LayoutInflater inflater;
	/**
	 * Height in pixels of TableRow01 in the option layout, captured from the first option row
	 * inflated without a pending ad; it stays 0 until such a row is built and is never reset
	 * afterwards.
	 */
	private int itemHeight;
	/**
	 * Owning screen, used for its WindowManager when measuring the display, for drawable lookups
	 * and as the context of the error toasts.
	 */
	final OrderQueryActivity activity;

	/**
	 * The activity supplies display metrics and resources; the separate context only seeds the
	 * inflater, so the two need not be the same object.
	 */
	public OrderListAdapter(OrderQueryActivity activity, Context context) {
		super();
		this.activity = activity;
		
		// Cache the LayoutInflate to avoid asking for a new one each time.
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Make a view to hold each row.
	 * 
	 * @see android.widget.ListAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		// Option rows are the rows of the second resume level (resumeCount 2) in every mode except
		// mode 6, the margin-balance listing. When this is true the option layouts replace
		// whichever layout is picked just below, and the holder is built by the non-ten-cell
		// branch.
		boolean option = ((Order.resumeCount == 2) && (OrderQueryActivity.queryMode != 6));		
		if (option && (itemHeight == 0)) {
		}
		OrderRowHolder holder;
		// The display size is read again on every call, so a rotation between rows changes the
		// scale used for the rows built after it.
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Column widths below are given for a 320-pixel-wide screen and multiplied by this factor,
		// which can only shrink them. On a 240-pixel display scale is 0.75, so a width of 75
		// becomes (int) 56.25 = 56; on any display 320 pixels or wider the factor stays 1 and
		// widths are used as written.
		double scale = (metrics.widthPixels < 320 ? (double) metrics.widthPixels / 320 : 1d);
		// A new row view is inflated on every call; the passed-in view is not reused.
		if ((Quadetec.adPending() || Quadetec.interstitialAd() || Quadetec.isFalseAq()) && (OrderQueryActivity.queryMode == 3 || OrderQueryActivity.queryMode == 7 || OrderQueryActivity.queryMode == 4 || OrderQueryActivity.queryMode == 5 || OrderQueryActivity.queryMode == 10 || OrderQueryActivity.queryMode == 11 || OrderQueryActivity.queryMode == 12))
			rowView = inflater.inflate(LayoutIds.order_list_item_foryuanta, null);
		else if (OrderQueryActivity.queryMode == 8)
			rowView = inflater.inflate(LayoutIds.order_list_item_foryuanta_3level, null);			
		else
			rowView = inflater.inflate(LayoutIds.order_list_item, null);
		// The option layouts override the choices above: with a pending ad the twenty-cell layout,
		// otherwise the option layout whose TableRow01 height is recorded once into itemHeight.
		// The view inflated just before is dropped in this case.
		if (option) {
			if (Quadetec.adPending()) {
				rowView = inflater.inflate(LayoutIds.order_list_item_for_option2, null);
			} else {					
				rowView = inflater.inflate(LayoutIds.order_list_item_for_option, null);
				if (itemHeight == 0)
					itemHeight = 
							rowView.findViewById(ViewIds.TableRow01).getLayoutParams().height;
			}
		}
		// Ten-cell holder: the extended layout (a pending ad, interstitial or isFalseAq flag in
		// modes 3, 4, 5, 7, 10, 11 or 12) and the three-level layout of mode 8, but never for
		// option rows. This test reads the same flags and modes as the inflation test above, so
		// the holder matches the inflated layout; a mismatch would make findViewById return null
		// and the styling calls below throw.
		if ((((Quadetec.adPending() || Quadetec.interstitialAd() || Quadetec.isFalseAq()) && (OrderQueryActivity.queryMode == 3 || OrderQueryActivity.queryMode == 7 || OrderQueryActivity.queryMode == 4 || OrderQueryActivity.queryMode == 5 ||
				OrderQueryActivity.queryMode == 10 || OrderQueryActivity.queryMode == 11 || OrderQueryActivity.queryMode == 12)) || OrderQueryActivity.queryMode == 8) && !option) {
			// A new holder is built on every call, to go with the new inflation; nothing is read
			// back from an older row's tag.
			holder = new OrderRowHolder(this);
			// Cells 1 to 5 form the first row and 6 to 10 the second; cells 5 and 10 are sized to
			// zero width further down, so each row shows four columns.
			holder.cell1 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView01);
			holder.cell2 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView02);
			holder.cell3 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView03);
			holder.cell4 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView04);
			holder.cell5 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView05);
			holder.cell6 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView06);
			holder.cell7 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView07);
			holder.cell8 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView08);
			holder.cell9 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView09);
			holder.cell10 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView10);
			// Both images are optional: later code checks them for null, so a layout without
			// ImageViewSel falls back to a text V mark, and one without WL2_View01 skips the
			// visibility toggle.
			holder.selectImage = (ImageView)rowView.findViewById(ViewIds.ImageViewSel);
			holder.watchImage = (ImageView)rowView.findViewById(ViewIds.WL2_View01);
			// setTextSize with a bare number uses scaled pixels, so 18 follows the user's font
			// scale; later branches lower it per cell when the content is long.
			holder.cell1.setTextSize(18);
			holder.cell2.setTextSize(18);
			holder.cell3.setTextSize(18);
			holder.cell4.setTextSize(18);
			holder.cell5.setTextSize(18);
			holder.cell6.setTextSize(18);
			holder.cell7.setTextSize(18);
			holder.cell8.setTextSize(18);
			holder.cell9.setTextSize(18);
			holder.cell10.setTextSize(18);
			// Cells 6 and 10 align to the top and center horizontally, while cell1 is centered on
			// both axes.
			holder.cell6.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			holder.cell10.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			// Adding the two flags works because they share no bits: 0x01 + 0x10 = 0x11, the value
			// of Gravity.CENTER.
			holder.cell1.setGravity(Gravity.CENTER_HORIZONTAL
					+ Gravity.CENTER_VERTICAL);
			// Padding is in raw pixels and is not scaled: first-row cells get 5 pixels on top and
			// 1 elsewhere, second-row cells 1 pixel all round, and cell5 keeps the padding from
			// its layout.
			holder.cell1.setPadding(1, 5, 1, 1);
			holder.cell2.setPadding(1, 5, 1, 1);
			holder.cell3.setPadding(1, 5, 1, 1);
			holder.cell4.setPadding(1, 5, 1, 1);
			holder.cell6.setPadding(1, 1, 1, 1);
			holder.cell7.setPadding(1, 1, 1, 1);
			holder.cell8.setPadding(1, 1, 1, 1);
			holder.cell9.setPadding(1, 1, 1, 1);
			holder.cell10.setPadding(1, 1, 1, 1);
			// rgb(198, 198, 99) is the starting text color of every cell; the mode branches below
			// recolor particular cells afterwards.
			holder.cell1.setTextColor(Color.rgb(198, 198, 99));
			holder.cell2.setTextColor(Color.rgb(198, 198, 99));
			holder.cell3.setTextColor(Color.rgb(198, 198, 99));
			holder.cell4.setTextColor(Color.rgb(198, 198, 99));
			holder.cell5.setTextColor(Color.rgb(198, 198, 99));
			holder.cell6.setTextColor(Color.rgb(198, 198, 99));
			holder.cell7.setTextColor(Color.rgb(198, 198, 99));
			holder.cell8.setTextColor(Color.rgb(198, 198, 99));
			holder.cell9.setTextColor(Color.rgb(198, 198, 99));
			holder.cell10.setTextColor(Color.rgb(198, 198, 99));
			// The holder is attached to the row through the view's tag; since getView never reuses
			// a row, the holder built here is the only one this row ever gets.
			rowView.setTag(holder);
			// Column widths in pixels at scale 1: the first row is 75 + 72 + 68 + 74 = 289 and the
			// second 75 + 75 + 65 + 74 = 289, with cells 5 and 10 at 0, so both rows span the same
			// width. The mode branches below may overwrite any of these.
			LayoutParams params1 = holder.cell1.getLayoutParams();
			params1.width = (int)(scale * 75);
			holder.cell1.setLayoutParams(params1);
			LayoutParams params2 = holder.cell2.getLayoutParams();
			params2.width = (int)(scale * 72);
			holder.cell2.setLayoutParams(params2);
			LayoutParams params3 = holder.cell3.getLayoutParams();
			params3.width = (int)(scale * 68);
			holder.cell3.setLayoutParams(params3);
			LayoutParams params4 = holder.cell4.getLayoutParams();
			params4.width = (int)(scale * 74);
			holder.cell4.setLayoutParams(params4);
			LayoutParams params5 = holder.cell5.getLayoutParams();
			// scale * 0 stays 0 at any scale, so cell5 takes no horizontal space even though it is
			// still bound and later written to.
			params5.width = (int)(scale * 0);
			holder.cell5.setLayoutParams(params5);
			LayoutParams params6 = holder.cell6.getLayoutParams();
			params6.width = (int)(scale * 75);
			holder.cell6.setLayoutParams(params6);
			LayoutParams params7 = holder.cell7.getLayoutParams();
			params7.width = (int)(scale * 75);
			holder.cell7.setLayoutParams(params7);
			LayoutParams params8 = holder.cell8.getLayoutParams();
			params8.width = (int)(scale * 65);
			holder.cell8.setLayoutParams(params8);
			LayoutParams params9 = holder.cell9.getLayoutParams();
			params9.width = (int)(scale * 74);
			holder.cell9.setLayoutParams(params9);
			LayoutParams params10 = holder.cell10.getLayoutParams();
			params10.width = (int)(scale * 0);
			holder.cell10.setLayoutParams(params10);
		}
		else {			
			// Non-ten-cell rows also get a fresh holder; which cells it binds depends on whether
			// the twenty-cell option layout was inflated.
			holder = new OrderRowHolder(this);
			// The twenty-cell case is exactly the option layout inflated with a pending ad, so
			// cell ids 11 to 20 are bound only here.
			if (Quadetec.adPending() && option) {
				holder.cell1 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView01);
				holder.cell2 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView02);
				holder.cell3 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView03);
				holder.cell4 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView04);
				holder.cell5 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView05);
				holder.cell6 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView06);
				holder.cell7 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView07);
				holder.cell8 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView08);
				holder.cell9 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView09);
				holder.cell10 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView10);
				holder.cell11 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView11);
				holder.cell12 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView12);
				holder.cell13 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView13);
				holder.cell14 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView14);
				holder.cell15 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView15);
				holder.cell16 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView16);
				holder.cell17 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView17);
				holder.cell18 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView18);
				holder.cell19 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView19);
				holder.cell20 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView20);
				holder.selectImage = (ImageView)rowView.findViewById(ViewIds.ImageViewSel);
				holder.watchImage = (ImageView)rowView.findViewById(ViewIds.WL2_View01);
				holder.cell1.setTextSize(18);
				holder.cell2.setTextSize(18);
				holder.cell3.setTextSize(18);
				holder.cell4.setTextSize(18);
				holder.cell5.setTextSize(18);
				holder.cell6.setTextSize(18);
				holder.cell7.setTextSize(18);
				holder.cell8.setTextSize(18);
				holder.cell9.setTextSize(18);
				holder.cell10.setTextSize(18);
				holder.cell11.setTextSize(18);
				holder.cell12.setTextSize(18);
				holder.cell13.setTextSize(18);
				holder.cell14.setTextSize(18);
				holder.cell15.setTextSize(18);
				holder.cell16.setTextSize(18);
				holder.cell17.setTextSize(18);
				holder.cell18.setTextSize(18);
				holder.cell19.setTextSize(18);
				holder.cell20.setTextSize(18);
				holder.cell1.setTextColor(Color.rgb(198, 198, 99));
				holder.cell2.setTextColor(Color.rgb(198, 198, 99));
				holder.cell3.setTextColor(Color.rgb(198, 198, 99));
				holder.cell4.setTextColor(Color.rgb(198, 198, 99));
				holder.cell5.setTextColor(Color.rgb(198, 198, 99));
				holder.cell6.setTextColor(Color.rgb(198, 198, 99));
				holder.cell7.setTextColor(Color.rgb(198, 198, 99));
				holder.cell8.setTextColor(Color.rgb(198, 198, 99));
				holder.cell9.setTextColor(Color.rgb(198, 198, 99));
				holder.cell10.setTextColor(Color.rgb(198, 198, 99));
				holder.cell11.setTextColor(Color.rgb(198, 198, 99));
				holder.cell12.setTextColor(Color.rgb(198, 198, 99));
				holder.cell13.setTextColor(Color.rgb(198, 198, 99));
				holder.cell14.setTextColor(Color.rgb(198, 198, 99));
				holder.cell15.setTextColor(Color.rgb(198, 198, 99));
				holder.cell16.setTextColor(Color.rgb(198, 198, 99));
				holder.cell17.setTextColor(Color.rgb(198, 198, 99));
				holder.cell18.setTextColor(Color.rgb(198, 198, 99));
				holder.cell19.setTextColor(Color.rgb(198, 198, 99));
				holder.cell20.setTextColor(Color.rgb(198, 198, 99));
				rowView.setTag(holder);
				// Widths at scale 1: 74 + 83 + 86 + 50 = 293 for the first four cells with cell5
				// at 0, then three groups of 16 + 60 + 83 + 75 + 65 = 299. The 16-pixel cells 6,
				// 11 and 16 lead each group; some branches below put the first character of a
				// split value into them.
				LayoutParams params1 = holder.cell1.getLayoutParams();
				params1.width = (int)(scale * 74);
				holder.cell1.setLayoutParams(params1);
				LayoutParams params2 = holder.cell2.getLayoutParams();
				params2.width = (int)(scale * 83);
				holder.cell2.setLayoutParams(params2);
				LayoutParams params3 = holder.cell3.getLayoutParams();
				params3.width = (int)(scale * 86);
				holder.cell3.setLayoutParams(params3);
				LayoutParams params4 = holder.cell4.getLayoutParams();
				params4.width = (int)(scale * 50);
				holder.cell4.setLayoutParams(params4);	
				LayoutParams params5 = holder.cell5.getLayoutParams();
				params5.width = (int)(scale * 0);
				holder.cell5.setLayoutParams(params5);
				LayoutParams params6 = holder.cell6.getLayoutParams();
				params6.width = (int)(scale * 16);
				holder.cell6.setLayoutParams(params6);
				LayoutParams params7 = holder.cell7.getLayoutParams();
				params7.width = (int)(scale * 60);
				holder.cell7.setLayoutParams(params7);
				LayoutParams params8 = holder.cell8.getLayoutParams();
				params8.width = (int)(scale * 83);
				holder.cell8.setLayoutParams(params8);
				LayoutParams params9 = holder.cell9.getLayoutParams();
				params9.width = (int)(scale * 75);
				holder.cell9.setLayoutParams(params9);	
				LayoutParams params10 = holder.cell10.getLayoutParams();
				params10.width = (int)(scale * 65);
				holder.cell10.setLayoutParams(params10);	
				LayoutParams params11 = holder.cell11.getLayoutParams();
				params11.width = (int)(scale * 16);
				holder.cell11.setLayoutParams(params11);
				LayoutParams params12 = holder.cell12.getLayoutParams();
				params12.width = (int)(scale * 60);
				holder.cell12.setLayoutParams(params12);
				LayoutParams params13 = holder.cell13.getLayoutParams();
				params13.width = (int)(scale * 83);
				holder.cell13.setLayoutParams(params13);
				LayoutParams params14 = holder.cell14.getLayoutParams();
				params14.width = (int)(scale * 75);				
				holder.cell14.setLayoutParams(params14);	
				LayoutParams params15 = holder.cell15.getLayoutParams();
				params15.width = (int)(scale * 65);
				holder.cell15.setLayoutParams(params15);	
				LayoutParams params16 = holder.cell16.getLayoutParams();
				params16.width = (int)(scale * 16);
				holder.cell16.setLayoutParams(params16);
				LayoutParams params17 = holder.cell17.getLayoutParams();
				params17.width = (int)(scale * 60);
				holder.cell17.setLayoutParams(params17);
				LayoutParams params18 = holder.cell18.getLayoutParams();
				params18.width = (int)(scale * 83);
				holder.cell18.setLayoutParams(params18);
				LayoutParams params19 = holder.cell19.getLayoutParams();
				params19.width = (int)(scale * 75);				
				holder.cell19.setLayoutParams(params19);	
				LayoutParams params20 = holder.cell20.getLayoutParams();
				params20.width = (int)(scale * 65);
				holder.cell20.setLayoutParams(params20);	
			}
			else {
				// Five-cell holder, for the plain layout and for the option layout without a
				// pending ad. Only cells 1 to 5 are bound, so cells 6 to 20 and both images stay
				// null on this holder.
				holder.cell1 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView01);
				holder.cell2 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView02);
				holder.cell3 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView03);
				holder.cell4 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView04);
				holder.cell5 = (TextView) rowView.findViewById(ViewIds.realtimelist_TextView05);
				// cell5 keeps its layout size and color; throughout this adapter it only ever
				// receives a V mark or an empty string.
				holder.cell1.setTextSize(18);
				holder.cell2.setTextSize(18);
				holder.cell3.setTextSize(18);
				holder.cell4.setTextSize(18);
				holder.cell1.setGravity(Gravity.CENTER_HORIZONTAL
						+ Gravity.CENTER_VERTICAL);
				// Symmetric 5-pixel vertical padding here, unlike the 5-top, 1-bottom padding of
				// the ten-cell first row.
				holder.cell1.setPadding(1, 5, 1, 5);
				holder.cell2.setPadding(1, 5, 1, 5);
				holder.cell3.setPadding(1, 5, 1, 5);
				holder.cell4.setPadding(1, 5, 1, 5);
				holder.cell1.setTextColor(Color.rgb(198, 198, 99));
				holder.cell2.setTextColor(Color.rgb(198, 198, 99));
				holder.cell3.setTextColor(Color.rgb(198, 198, 99));
				holder.cell4.setTextColor(Color.rgb(198, 198, 99));
				rowView.setTag(holder);
				// At scale 1 the four cells take 80 pixels each, 320 in all, the full reference
				// width; on a 240-pixel screen each becomes 60.
				LayoutParams params1 = holder.cell1.getLayoutParams();
				params1.width = (int)(scale * 80);
				holder.cell1.setLayoutParams(params1);
				LayoutParams params2 = holder.cell2.getLayoutParams();
				params2.width = (int)(scale * 80);
				holder.cell2.setLayoutParams(params2);
				LayoutParams params3 = holder.cell3.getLayoutParams();
				params3.width = (int)(scale * 80);
				holder.cell3.setLayoutParams(params3);
				LayoutParams params4 = holder.cell4.getLayoutParams();
				params4.width = (int)(scale * 80);
				holder.cell4.setLayoutParams(params4);
			}
		}
		// From here the row is filled per mode. Modes 3 and 7 share the final else branch; modes
		// 4, 5, 6, 8, 9, 10, 11 and 12 each have their own branch, and any other mode leaves the
		// row with the text from its layout.
		if (OrderQueryActivity.queryMode != 3 && OrderQueryActivity.queryMode != 7) {
			// Mode 4 reads a different list per resume level: queryResultList at levels 0 and 4,
			// selectedSerials at 1 and selectedMarkets at any other level, matching what getCount
			// sizes for levels 0, 1, 2 and 4.
			if (OrderQueryActivity.queryMode == 4) {
				// All four first-row cells start at 74 pixels at scale 1; sub-branches below may
				// hide or widen some of them.
				LayoutParams params1 = holder.cell1.getLayoutParams();
				params1.width = (int)(scale * 74);
				holder.cell1.setLayoutParams(params1);
				LayoutParams params2 = holder.cell2.getLayoutParams();
				params2.width = (int)(scale * 74);
				holder.cell2.setLayoutParams(params2);
				LayoutParams params3 = holder.cell3.getLayoutParams();
				params3.width = (int)(scale * 74);
				holder.cell3.setLayoutParams(params3);
				LayoutParams params4 = holder.cell4.getLayoutParams();
				params4.width = (int)(scale * 74);
				holder.cell4.setLayoutParams(params4);
				if (Order.resumeCount == 0) {
					try {
						// Without any of the three flags the plain five-cell holder is in use, so
						// each of cells 1 to 4 stacks two values with a newline. With a flag the
						// ten-cell holder is in use and the same eight values go one per cell,
						// with values 7 to 10 landing in cells 6 to 9.
						if (!Quadetec.adPending() && !Quadetec.interstitialAd() && !Quadetec.isFalseAq()) {
							// Stacked form: the first value, a newline, then its partner from
							// values 7 to 10; account A01 with value7 X gives the text A01 over X
							// on two lines.
							holder.cell1.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getAccount()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue7())
									.toString());
							holder.cell2.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue2()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue8())
									.toString());
							holder.cell3.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue3()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue9())
									.toString());
							holder.cell4.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue4()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue10())
									.toString());
						}
						else {
							// One value per cell: account, values 2, 3 and 4 across the first row,
							// and values 7, 8, 9 and 10 across the second.
							holder.cell1.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getAccount());
							holder.cell2.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue2());
							holder.cell3.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue3());
							holder.cell4.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue4());
							holder.cell6.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue7());
							holder.cell7.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue8());
							holder.cell8.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue9());
							holder.cell9.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue10());
							// cell7 (value8) turns red when its text contains 買 and green
							// otherwise, including when the text is empty.
							if (holder.cell7.getText().toString().contains("買"))
								holder.cell7.setTextColor(Color.RED);
							else
								holder.cell7.setTextColor(Color.GREEN);
							holder.cell5.setText("");
							// The account cell gets rgb(215, 107, 0) and cell8 yellow, replacing
							// the starting color set while building the holder.
							holder.cell1.setTextColor(Color.rgb(215, 107, 0));
							holder.cell8.setTextColor(Color.YELLOW);
						}
					}
					catch (Exception ex) {
					}
				}
				else if (Order.resumeCount == 4) {
					try {
						// With a pending ad the ten-cell holder is filled one value per cell;
						// otherwise cells 1 to 4 get the stacked two-line texts.
						if (Quadetec.adPending()) {
							holder.cell1.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getAccount());
							holder.cell2.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue2());
							holder.cell3.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue3());
							holder.cell4.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue4());
							holder.cell6.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue7());
							holder.cell7.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue8());
							holder.cell8.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue9());
							holder.cell9.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue10());
							holder.cell1.setTextColor(Color.rgb(215, 107, 0));
							holder.cell5.setText("");
							holder.cell10.setText("");
							// At this level the buy test reads cell3 (value3) rather than cell7 as
							// at level 0.
							if (holder.cell3.getText().toString().contains("買"))
								holder.cell3.setTextColor(Color.RED);
							else
								holder.cell3.setTextColor(Color.GREEN);
							// A long value8 is cut to its first 10 characters plus an ellipsis at
							// size 10: a 15-character value shows as 13 characters. Because the
							// check requires more than 12 characters, substring(0, 10) cannot run
							// past the end of the string.
							if (holder.cell7.getText().length() > 12) {
								holder.cell7.setTextSize(10);
								holder.cell7.setText(new StringBuilder(String.valueOf(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue8().substring(0, 10))).append("...").toString());
							}
							else
								holder.cell7.setTextSize(16);
							// More than 7 characters in cell4 drops it to 14, otherwise it is set
							// to 16; either way the 18 set while building the holder is replaced
							// in this branch.
							if (holder.cell4.getText().length() > 7)
								holder.cell4.setTextSize(14);
							else
								holder.cell4.setTextSize(16);
						}
						else {
							holder.cell1.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getAccount()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue7())
									.toString());
							holder.cell2.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue2()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue8())
									.toString());
							holder.cell3.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue3()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue9())
									.toString());
							holder.cell4.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue4()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue10())
									.toString());
							// cell2 holds value2, a newline and value8, so its length counts both
							// parts plus the newline: 3 + 1 + 4 = 8 characters already exceed 7
							// and shrink it to 14.
							if (holder.cell2.getText().length() > 7)
								holder.cell2.setTextSize(14);
							else
								holder.cell2.setTextSize(18);
						}
					}
					catch (Exception ex) {
					}
				}
				else if (Order.resumeCount == 1) {
					// The V mark is set before and outside the try, so it stays even when filling
					// the cells fails. selectedPositions holds positions as decimal strings, so
					// position 3 matches only the entry "3".
					if (Quadetec.adPending()) {
						if (OrderQueryActivity.selectedPositions.contains(String.valueOf(position)))
							holder.cell5.setText("V");
						else
							holder.cell5.setText("");
					}
					try {
						if (Quadetec.adPending()) {
							// Level 1 reads selectedSerials, the list getCount sizes for mode 4 at
							// this level.
							holder.cell1.setText(((OrderRecord) OrderQueryActivity.selectedSerials.get(position)).getAccount());
							holder.cell2.setText(((OrderRecord) OrderQueryActivity.selectedSerials.get(position)).getValue2());
							// Big5 stores each CJK character in two bytes and each ASCII character
							// in one, so the 6-byte limit lets three Chinese characters through:
							// four of them make 8 bytes and drop the size to 16. getBytes can
							// throw UnsupportedEncodingException, which the catch below absorbs
							// with the row half filled.
							if (holder.cell2.getText().toString().getBytes("Big5").length > 6)
								holder.cell2.setTextSize(16);
							holder.cell3.setText(((OrderRecord) OrderQueryActivity.selectedSerials.get(position)).getValue3());
							holder.cell4.setText(((OrderRecord) OrderQueryActivity.selectedSerials.get(position)).getValue4());
							holder.cell6.setText(((OrderRecord) OrderQueryActivity.selectedSerials.get(position)).getValue7());
							holder.cell7.setText(((OrderRecord) OrderQueryActivity.selectedSerials.get(position)).getValue8());
							holder.cell8.setText(((OrderRecord) OrderQueryActivity.selectedSerials.get(position)).getValue9());
							holder.cell9.setText(((OrderRecord) OrderQueryActivity.selectedSerials.get(position)).getValue10());
							if (holder.cell7.getText().toString().contains("買"))
								holder.cell7.setTextColor(Color.RED);
							else
								holder.cell7.setTextColor(Color.GREEN);
							holder.cell1.setTextColor(Color.rgb(215, 107, 0));
							// cell4 is forced red at this level whatever it contains.
							holder.cell4.setTextColor(Color.RED);
						}
						else {
							// Without a pending ad the same eight values are stacked two per cell,
							// as at level 0.
							holder.cell1.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.selectedSerials
											.get(position)).getAccount()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedSerials
											.get(position)).getValue7())
									.toString());
							holder.cell2.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.selectedSerials
											.get(position)).getValue2()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedSerials
											.get(position)).getValue8())
									.toString());
							holder.cell3.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.selectedSerials
											.get(position)).getValue3()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedSerials
											.get(position)).getValue9())
									.toString());
							holder.cell4.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.selectedSerials
											.get(position)).getValue4()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedSerials
											.get(position)).getValue10())
									.toString());
						}
					}
					catch (Exception ex) {
					}
				}
				else {
					try {
						// Any other level (2 in getCount) reads selectedMarkets. The record is
						// fetched once, so an out-of-range position throws here before any cell is
						// written and the catch below shows the error toast.
						OrderRecord _selectedMarkets = (OrderRecord) OrderQueryActivity.selectedMarkets.get(position);
						if (Quadetec.adPending()) {
							// A non-empty value20 means values 19 to 22 are present: cell16 is
							// collapsed and cell17 widened to 74 to hold value19, and cell18 is
							// centered. With value20 empty, cell11 is collapsed instead and cell12
							// widened to show value13 whole, and cells 16 to 20 keep their layout
							// text.
							if (_selectedMarkets.getValue20().length() != 0) {
								// params1 and params2 reuse the locals declared at the top of the
								// mode 4 branch; from here they refer to cell16's and cell17's own
								// LayoutParams.
								params1 = holder.cell16.getLayoutParams();
								params1.width = (int)(scale * 0);
								holder.cell16.setLayoutParams(params1);
								params2 = holder.cell17.getLayoutParams();
								params2.width = (int)(scale * 74);
								holder.cell17.setLayoutParams(params2);
								holder.cell18.setGravity(Gravity.CENTER);
								
								holder.cell1.setText(_selectedMarkets.getAccount());
								holder.cell2.setText(_selectedMarkets.getValue2());
								holder.cell3.setText(_selectedMarkets.getValue3());
								holder.cell4.setText(_selectedMarkets.getValue4());
								holder.cell5.setText("");
								// value7 is split after its first character: the 16-pixel cell6
								// gets that character and cell7 the rest, so ABC shows as A and
								// BC. An empty value7 throws StringIndexOutOfBoundsException,
								// which skips the remaining cells and raises the error toast.
								holder.cell6.setText(_selectedMarkets.getValue7().substring(0, 1));
								holder.cell7.setText(_selectedMarkets.getValue7().substring(1));
								holder.cell8.setText(_selectedMarkets.getValue8());
								holder.cell9.setText(_selectedMarkets.getValue9());
								holder.cell10.setText(_selectedMarkets.getValue10());
								holder.cell11.setText(_selectedMarkets.getValue13().substring(0, 1));
								holder.cell12.setText(_selectedMarkets.getValue13().substring(1));
								holder.cell13.setText(_selectedMarkets.getValue14());
								holder.cell14.setText(_selectedMarkets.getValue15());
								holder.cell15.setText(_selectedMarkets.getValue16());
								holder.cell16.setText("");
								holder.cell17.setText(_selectedMarkets.getValue19());
								holder.cell18.setText(_selectedMarkets.getValue20());
								holder.cell19.setText(_selectedMarkets.getValue21());
								holder.cell20.setText(_selectedMarkets.getValue22());	
								// The split-off lead characters decide the colors: cell6 and
								// cell11 turn red when they hold 買 and green otherwise.
								if (holder.cell6.getText().toString().contains("買"))
									holder.cell6.setTextColor(Color.RED);
								else
									holder.cell6.setTextColor(Color.GREEN);									
								if (holder.cell11.getText().toString().contains("買"))
									holder.cell11.setTextColor(Color.RED);
								else
									holder.cell11.setTextColor(Color.GREEN);
							}
							else {
								// With value20 empty, value13 is shown whole in cell12 and cell11
								// is both collapsed and cleared.
								params1 = holder.cell11.getLayoutParams();
								params1.width = (int)(scale * 0);
								holder.cell11.setLayoutParams(params1);
								params2 = holder.cell12.getLayoutParams();
								params2.width = (int)(scale * 74);
								holder.cell12.setLayoutParams(params2);							
								holder.cell13.setGravity(Gravity.CENTER);
								
								holder.cell1.setText(_selectedMarkets.getAccount());
								holder.cell2.setText(_selectedMarkets.getValue2());
								holder.cell3.setText(_selectedMarkets.getValue3());
								holder.cell4.setText(_selectedMarkets.getValue4());
								holder.cell5.setText("");
								holder.cell6.setText(_selectedMarkets.getValue7().substring(0, 1));
								holder.cell7.setText(_selectedMarkets.getValue7().substring(1));
								holder.cell8.setText(_selectedMarkets.getValue8());
								holder.cell9.setText(_selectedMarkets.getValue9());
								holder.cell10.setText(_selectedMarkets.getValue10());
								holder.cell11.setText("");
								holder.cell12.setText(_selectedMarkets.getValue13());
								holder.cell13.setText(_selectedMarkets.getValue14());
								holder.cell14.setText(_selectedMarkets.getValue15());
								holder.cell15.setText(_selectedMarkets.getValue16());	
								if (holder.cell6.getText().toString().contains("買"))
									holder.cell6.setTextColor(Color.RED);
								else
									holder.cell6.setTextColor(Color.GREEN);								
							}
							// After either layout the account is colored rgb(215, 107, 0) and
							// cell2 red, and cell5 receives the V mark for selected positions.
							holder.cell1.setTextColor(Color.rgb(215, 107, 0));
							holder.cell2.setTextColor(Color.RED);
							if (OrderQueryActivity.selectedPositions.contains(String.valueOf(position)))
								holder.cell5.setText("V");
							else
								holder.cell5.setText("");
						}
						else {
							// Without a pending ad the five-cell option layout is in use, so the
							// groups of values are stacked as lines in cells 1 to 4: four lines
							// when value19 is present, three otherwise. This branch tests value19,
							// while the ad branch above tests value20.
							if (_selectedMarkets.getValue19().length() != 0) {
								// setWidth takes pixels and is not multiplied by scale, so cell1
								// is fixed at 80 pixels even on a screen narrower than 320.
								holder.cell1.setWidth(80);
								holder.cell1.setText(new StringBuilder(String
										.valueOf(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getAccount()))
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue7())
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue13())
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue19())
										.toString());
								holder.cell2.setText(new StringBuilder(String
										.valueOf(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue2()))
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue8())
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue14())
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue20())
										.toString());
								holder.cell3.setText(new StringBuilder(String
										.valueOf(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue3()))
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue9())
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue15())
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue21())
										.toString());			
								holder.cell4
										.setText(new StringBuilder(
												String.valueOf(((OrderRecord) OrderQueryActivity.selectedMarkets
														.get(position)).getValue4()))
												.append("\n")
												.append(((OrderRecord) OrderQueryActivity.selectedMarkets
														.get(position)).getValue10())
														.append("\n")
														.append(((OrderRecord) OrderQueryActivity.selectedMarkets
																.get(position)).getValue16())
																.append("\n")
																.append(((OrderRecord) OrderQueryActivity.selectedMarkets
																		.get(position)).getValue22())
																		.toString());					
							}
							else {
								holder.cell1.setWidth(80);
								holder.cell1.setText(new StringBuilder(
										String.valueOf(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getAccount()))
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue7())
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue13())
										.toString());
								holder.cell2.setText(new StringBuilder(
										String.valueOf(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue2()))
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue8())
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue14())
										.toString());
								holder.cell3.setText(new StringBuilder(
										String.valueOf(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue3()))
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue9())
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedMarkets
												.get(position)).getValue15())
										.toString());
								holder.cell4
										.setText(new StringBuilder(
												String.valueOf(((OrderRecord) OrderQueryActivity.selectedMarkets
														.get(position)).getValue4()))
												.append("\n")
												.append(((OrderRecord) OrderQueryActivity.selectedMarkets
														.get(position)).getValue10())
														.append("\n")
														.append(((OrderRecord) OrderQueryActivity.selectedMarkets
																.get(position)).getValue16())
																.toString());					
							}
						}
					}
					catch (Exception ex) {
						// The error toast is the only visible failure report at this level: a bad
						// index or a short value7 or value13 shows it, and the row keeps whatever
						// was filled before the failure.
						ToastHelper.showToast(activity, "error");
					}				
				}
			}
			else if (OrderQueryActivity.queryMode == 5) {
				LayoutParams params1 = holder.cell1.getLayoutParams();
				params1.width = (int)(scale * 74);
				holder.cell1.setLayoutParams(params1);
				LayoutParams params2 = holder.cell2.getLayoutParams();
				params2.width = (int)(scale * 74);
				holder.cell2.setLayoutParams(params2);
				LayoutParams params3 = holder.cell3.getLayoutParams();
				params3.width = (int)(scale * 74);
				holder.cell3.setLayoutParams(params3);
				LayoutParams params4 = holder.cell4.getLayoutParams();
				params4.width = (int)(scale * 74);
				holder.cell4.setLayoutParams(params4);
				holder.cell2.setBackgroundColor(2);
				holder.cell1.setTextSize(18);
				holder.cell2.setTextSize(18);
				holder.cell3.setTextSize(18);
				holder.cell4.setTextSize(18);
				// mark is 1 when this position is among selectedPositions; each level below shows
				// it either as the orangeinfo3 drawable when ImageViewSel exists or as a V in some
				// text cell when it does not.
				int mark;
				if (OrderQueryActivity.selectedPositions.contains(String.valueOf(position)))
					mark = 1;
				else
					mark = 0;
				if (Order.resumeCount == 0) {
					// With any flag the ten-cell layout is in use, but only its first row carries
					// content: cells 1 to 4 get stacked two-line texts, and cells 6 to 10 are
					// blanked and set 1 pixel high.
					if (Quadetec.adPending() || Quadetec.interstitialAd() || Quadetec.isFalseAq()) {
						params1 = holder.cell1.getLayoutParams();
						params1.width = (int)(scale * 70);
						holder.cell1.setLayoutParams(params1);
						params2 = holder.cell2.getLayoutParams();
						params2.width = (int)(scale * 70);
						holder.cell2.setLayoutParams(params2);
						params3 = holder.cell3.getLayoutParams();
						params3.width = (int)(scale * 70);
						holder.cell3.setLayoutParams(params3);
						params4 = holder.cell4.getLayoutParams();
						params4.width = (int)(scale * 75);
						holder.cell4.setLayoutParams(params4);
						// When ImageViewSel exists cell5 is blanked and only a selected row gets
						// the orangeinfo3 drawable; an unselected row keeps the image from its
						// layout, since nothing is set on it.
						if (holder.selectImage != null) {
							holder.cell5.setText("");	
							if (mark != 0)
								holder.selectImage.setImageDrawable(activity.getResources().getDrawable(DrawableRes.orangeinfo3));
						}
						else {
							if (mark != 0)
								holder.cell5.setText("V");
							else
								holder.cell5.setText("");
						}
						// WL2_View01 is shown only while an ad is pending; under the interstitial
						// or isFalseAq flag alone it is made INVISIBLE, which hides it but keeps
						// its space.
						if (holder.watchImage != null) {
							if (Quadetec.adPending())
								holder.watchImage.setVisibility(View.VISIBLE);
							else
								holder.watchImage.setVisibility(View.INVISIBLE);
						}
						// Each row drawn in this branch empties the shared pendingOrderList, the
						// list that modes 3 and 7 read and count at levels 0 and 4, so getCount
						// returns 0 for those modes until the list is filled again.
						OrderQueryActivity.pendingOrderList.clear();
						holder.cell1.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getAccount()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getValue7())
								.toString());
						holder.cell2.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getValue2()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getValue8())
								.toString());
						holder.cell3.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getValue3()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getValue9())
								.toString());
						holder.cell4.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getValue4()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getValue10())
								.toString());
						holder.cell6.setText("");
						holder.cell7.setText("");
						holder.cell8.setText("");
						holder.cell9.setText("");
						// setHeight sets an exact height in pixels, so 1 flattens the second row
						// to a single pixel line rather than removing it from the layout.
						holder.cell6.setHeight(1);
						holder.cell7.setHeight(1);
						holder.cell8.setHeight(1);
						holder.cell9.setHeight(1);
						holder.cell10.setHeight(1);
					}
					else { 
						// Without flags the five-cell plain layout is in use; widths at scale 1
						// are 90 + 90 + 95 + 50 = 325.
						params1 = holder.cell1.getLayoutParams();
						params1.width = (int)(scale * 90);
						holder.cell1.setLayoutParams(params1);
						params2 = holder.cell2.getLayoutParams();
						params2.width = (int)(scale * 90);
						holder.cell2.setLayoutParams(params2);
						params3 = holder.cell3.getLayoutParams();
						params3.width = (int)(scale * 95);
						holder.cell3.setLayoutParams(params3);
						params4 = holder.cell4.getLayoutParams();
						params4.width = (int)(scale * 50);
						holder.cell4.setLayoutParams(params4);					
						if (mark != 0)
							holder.cell4.setText("V");
						else
							holder.cell4.setText("");
						
						holder.cell1.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getAccount()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getValue7())
								.toString());
						holder.cell2.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getValue2()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getValue8())
								.toString());
						holder.cell3.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getValue3()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getValue9())
								.toString());
						holder.cell4.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getValue4()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.queryResultKeys
										.get(position)).getValue10())
								.toString());
					}
				}
				else if (Order.resumeCount == 4) {
					// Level 4 widths at scale 1 are 115, 60, 100 and 1, so cell4 is a 1-pixel
					// sliver while value4 is still written into it.
					params1 = holder.cell1.getLayoutParams();
					params1.width = (int)(scale * 115);
					holder.cell1.setLayoutParams(params1);
					params2 = holder.cell2.getLayoutParams();
					params2.width = (int)(scale * 60);
					holder.cell2.setLayoutParams(params2);
					params3 = holder.cell3.getLayoutParams();
					params3.width = (int)(scale * 100);
					holder.cell3.setLayoutParams(params3);
					params4 = holder.cell4.getLayoutParams();
					params4.width = (int)(scale * 1);
					holder.cell4.setLayoutParams(params4);
					
					// Only the ten-cell holder has cell6, so the plain holder skips this block.
					// Cells 6 to 9 are handed the very LayoutParams objects that cells 1 to 4 use,
					// so each pair shares one object and a later width change on either cell moves
					// its partner too.
					if (holder.cell6 != null) {
						params1 = holder.cell1.getLayoutParams();
						params1.width = (int)(scale * 115);
						holder.cell6.setLayoutParams(params1);
						params2 = holder.cell2.getLayoutParams();
						params2.width = (int)(scale * 60);
						holder.cell7.setLayoutParams(params2);
						params3 = holder.cell3.getLayoutParams();
						params3.width = (int)(scale * 100);
						holder.cell8.setLayoutParams(params3);
						params4 = holder.cell4.getLayoutParams();
						params4.width = (int)(scale * 1);
						holder.cell9.setLayoutParams(params4);
					}
					
					// Same selection rule as level 0: with ImageViewSel a selected row gets
					// orangeinfo3 and cell5 is blanked, without it cell5 shows V.
					if (holder.selectImage != null) {
						holder.cell5.setText("");	
						if (mark != 0)
							holder.selectImage.setImageDrawable(activity.getResources().getDrawable(DrawableRes.orangeinfo3));
					}
					else {
						if (mark != 0)
							holder.cell5.setText("V");
						else
							holder.cell5.setText("");
					}
					if (holder.watchImage != null) {
						if (Quadetec.adPending())
							holder.watchImage.setVisibility(View.VISIBLE);
						else
							holder.watchImage.setVisibility(View.INVISIBLE);
					}
					
					// The account color is set before the try so it applies even when reading the
					// record fails.
					holder.cell1.setTextColor(Color.rgb(215, 107, 0));
					try {
						holder.cell1.setText(((OrderRecord) OrderQueryActivity.queryResultKeys.get(position)).getAccount());
						holder.cell2.setText(((OrderRecord) OrderQueryActivity.queryResultKeys.get(position)).getValue2());
						holder.cell3.setText(((OrderRecord) OrderQueryActivity.queryResultKeys.get(position)).getValue3());
						holder.cell4.setText(((OrderRecord) OrderQueryActivity.queryResultKeys.get(position)).getValue4());
						holder.cell6.setText(((OrderRecord) OrderQueryActivity.queryResultKeys.get(position)).getValue7());
						holder.cell7.setText(((OrderRecord) OrderQueryActivity.queryResultKeys.get(position)).getValue8());
						holder.cell8.setText(((OrderRecord) OrderQueryActivity.queryResultKeys.get(position)).getValue9());
						holder.cell9.setText(((OrderRecord) OrderQueryActivity.queryResultKeys.get(position)).getValue10());					
						if (holder.cell6.getText().length() > 12)
							holder.cell6.setTextSize(14);
						else
							holder.cell6.setTextSize(18);
						holder.cell6.setTextSize(16);
						// cell3 and cell8 are set to 14 regardless of their length.
						holder.cell3.setTextSize(14);
						holder.cell8.setTextSize(14);
					}
					catch (Exception ex) {
						// On failure, only the second row is blanked; the first row keeps whatever
						// was already set. The plain layout has no second row to blank.
						if (holder.cell6 == null)
							return rowView;
						holder.cell6.setText("");
						holder.cell7.setText("");
						holder.cell8.setText("");
						holder.cell9.setText("");									
					}

				}
				else if (Order.resumeCount == 1) {
					// Level 1 reads selectedDates, the list getCount sizes for mode 5 at this
					// level.
					try {
						if (Quadetec.adPending()) { 
							// With a pending ad both rows use 85, 70, 105 and 55 pixels at scale 1
							// with cells 5 and 10 collapsed, so cells 6 to 9 sit under cells 1 to
							// 4. cell3 is red and cell4 green.
							params1 = holder.cell1.getLayoutParams();
							params1.width = (int)(scale * 85);
							holder.cell1.setLayoutParams(params1);
							params2 = holder.cell2.getLayoutParams();
							params2.width = (int)(scale * 70);
							holder.cell2.setLayoutParams(params2);
							params3 = holder.cell3.getLayoutParams();
							params3.width = (int)(scale * 105);
							holder.cell3.setLayoutParams(params3);
							holder.cell3.setTextColor(Color.RED);
							params4 = holder.cell4.getLayoutParams();
							params4.width = (int)(scale * 55);
							holder.cell4.setLayoutParams(params4);
							holder.cell4.setTextColor(Color.GREEN);
							params1 = holder.cell5.getLayoutParams();
							params1.width = (int)(scale * 0);
							holder.cell5.setLayoutParams(params1);
							
							params1 = holder.cell6.getLayoutParams();
							params1.width = (int)(scale * 85);
							holder.cell6.setLayoutParams(params1);
							params2 = holder.cell7.getLayoutParams();
							params2.width = (int)(scale * 70);
							holder.cell7.setLayoutParams(params2);
							params3 = holder.cell8.getLayoutParams();
							params3.width = (int)(scale * 105);
							holder.cell8.setLayoutParams(params3);
							params4 = holder.cell9.getLayoutParams();
							params4.width = (int)(scale * 55);
							holder.cell9.setLayoutParams(params4);
							params4 = holder.cell10.getLayoutParams();
							params4.width = (int)(scale * 0);
							holder.cell10.setLayoutParams(params4);
							
							holder.cell1.setText(((OrderRecord) OrderQueryActivity.selectedDates.get(position)).getAccount());
							// A Big5 length over 7 bytes shrinks the account to 16: an 8-letter
							// ASCII account is 8 bytes and shrinks, as do four CJK characters.
							if (holder.cell1.getText().toString().getBytes("Big5").length > 7)
								holder.cell1.setTextSize(16);
							holder.cell2.setText(((OrderRecord) OrderQueryActivity.selectedDates.get(position)).getValue2());							
							holder.cell3.setText(((OrderRecord) OrderQueryActivity.selectedDates.get(position)).getValue3());
							holder.cell4.setText(((OrderRecord) OrderQueryActivity.selectedDates.get(position)).getValue4());
							holder.cell5.setText("");
							holder.cell6.setText(((OrderRecord) OrderQueryActivity.selectedDates.get(position)).getValue7());
							holder.cell7.setText(((OrderRecord) OrderQueryActivity.selectedDates.get(position)).getValue8());
							holder.cell8.setText(((OrderRecord) OrderQueryActivity.selectedDates.get(position)).getValue9());
							// With ImageViewSel, cell9 is cleared and the mark drawn as an image;
							// otherwise cell9 itself shows V or nothing. Either way value10 is
							// never displayed at this level.
							if (holder.selectImage != null) {
								holder.cell9.setText("");	
								if (mark != 0) 	
									holder.selectImage.setImageDrawable(activity.getResources().getDrawable(DrawableRes.orangeinfo3));
							}
							else {
								if (mark != 0) 	
									holder.cell9.setText("V");
								else
									holder.cell9.setText("");
							}
							if (holder.watchImage != null) {
								if (Quadetec.adPending())
									holder.watchImage.setVisibility(View.VISIBLE);
								else
									holder.watchImage.setVisibility(View.INVISIBLE);
							}
							
						}
						else {							
							// Without a pending ad the four cells are 65 + 100 + 100 + 55 = 320 at
							// scale 1 and cell5 is collapsed.
							params1 = holder.cell1.getLayoutParams();
							params1.width = (int)(scale * 65);
							holder.cell1.setLayoutParams(params1);
							params2 = holder.cell2.getLayoutParams();
							params2.width = (int)(scale * 100);
							holder.cell2.setLayoutParams(params2);
							params3 = holder.cell3.getLayoutParams();
							params3.width = (int)(scale * 100);
							holder.cell3.setLayoutParams(params3);
							params4 = holder.cell4.getLayoutParams();
							params4.width = (int)(scale * 55);
							holder.cell4.setLayoutParams(params4);
							params1 = holder.cell5.getLayoutParams();
							params1.width = (int)(scale * 0);
							holder.cell5.setLayoutParams(params1);
							holder.cell1.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.selectedDates
											.get(position)).getAccount()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedDates
											.get(position)).getValue7())
									.toString());
							holder.cell2.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.selectedDates
											.get(position)).getValue2()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedDates
											.get(position)).getValue8())
									.toString());
							holder.cell3.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.selectedDates
											.get(position)).getValue3()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedDates
											.get(position)).getValue9())
									.toString());
							holder.cell4.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.selectedDates
											.get(position)).getValue4()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedDates
											.get(position)).getValue10())
									.toString());
							// cell4 is rewritten after the stacked fill: its second line becomes V
							// for a selected row and empty otherwise, replacing value10. For
							// example value4 12 gives 12 over V when selected and 12 over an empty
							// line when not.
							if (mark != 0) {
								holder.cell4.setText(new StringBuilder(String
										.valueOf(((OrderRecord) OrderQueryActivity.selectedDates
												.get(position)).getValue4()))
										.append("\n").append("V")
										.toString());
							}
							else {
								holder.cell4.setText(new StringBuilder(String
										.valueOf(((OrderRecord) OrderQueryActivity.selectedDates
												.get(position)).getValue4()))
										.append("\n")
										.toString());								
							}
							// Cells 5 to 9 are then blanked. With the five-cell holder cell6 is
							// null, so the call on it throws into the empty catch after all the
							// texts above are already in place.
							holder.cell5.setText("");
							holder.cell6.setText("");
							holder.cell7.setText("");
							holder.cell8.setText("");
							holder.cell9.setText("");
						}
					}
					catch (Exception ex) {
					}
				}
				else {
					// Any other level (2 in getCount) reads selectedSides. The layout choice rests
					// on value13: when it is empty only two groups of values are shown, otherwise
					// four.
					try {
						if (Quadetec.adPending()) {
							// With a pending ad the twenty-cell option layout is in use: four rows
							// of 80-pixel cells (1 to 4, 6 to 9, 11 to 14, 16 to 19), each row's
							// fifth cell collapsed to 0, all centered. Cells 3 and 13 are red and
							// cells 4 and 14 green.
							params1 = holder.cell1.getLayoutParams();
							params1.width = (int)(scale * 80);
							holder.cell1.setLayoutParams(params1);
							holder.cell1.setGravity(Gravity.CENTER);
							params2 = holder.cell2.getLayoutParams();
							params2.width = (int)(scale * 80);
							holder.cell2.setLayoutParams(params2);
							holder.cell2.setGravity(Gravity.CENTER);
							params3 = holder.cell3.getLayoutParams();
							params3.width = (int)(scale * 80);
							holder.cell3.setLayoutParams(params3);
							holder.cell3.setTextColor(Color.RED);
							holder.cell3.setGravity(Gravity.CENTER);
							params4 = holder.cell4.getLayoutParams();
							params4.width = (int)(scale * 80);
							holder.cell4.setLayoutParams(params4);
							holder.cell4.setTextColor(Color.GREEN);
							holder.cell4.setGravity(Gravity.CENTER);
							params1 = holder.cell5.getLayoutParams();
							params1.width = (int)(scale * 0);
							holder.cell5.setLayoutParams(params1);
							params1 = holder.cell6.getLayoutParams();
							params1.width = (int)(scale * 80);
							holder.cell6.setLayoutParams(params1);
							holder.cell6.setGravity(Gravity.CENTER);
							params2 = holder.cell7.getLayoutParams();
							params2.width = (int)(scale * 80);
							holder.cell7.setLayoutParams(params2);
							holder.cell7.setGravity(Gravity.CENTER);
							params3 = holder.cell8.getLayoutParams();
							params3.width = (int)(scale * 80);
							holder.cell8.setLayoutParams(params3);
							holder.cell8.setGravity(Gravity.CENTER);
							params4 = holder.cell9.getLayoutParams();
							params4.width = (int)(scale * 80);
							holder.cell9.setLayoutParams(params4);
							holder.cell9.setGravity(Gravity.CENTER);
							params1 = holder.cell10.getLayoutParams();
							params1.width = (int)(scale * 0);
							holder.cell10.setLayoutParams(params1);
							
							params1 = holder.cell11.getLayoutParams();
							params1.width = (int)(scale * 80);
							holder.cell11.setLayoutParams(params1);
							holder.cell11.setGravity(Gravity.CENTER);
							params2 = holder.cell12.getLayoutParams();
							params2.width = (int)(scale * 80);
							holder.cell12.setLayoutParams(params2);
							holder.cell12.setGravity(Gravity.CENTER);
							params3 = holder.cell13.getLayoutParams();
							params3.width = (int)(scale * 80);
							holder.cell13.setLayoutParams(params3);
							holder.cell13.setTextColor(Color.RED);
							holder.cell13.setGravity(Gravity.CENTER);
							params4 = holder.cell14.getLayoutParams();
							params4.width = (int)(scale * 80);
							holder.cell14.setLayoutParams(params4);
							holder.cell14.setTextColor(Color.GREEN);
							holder.cell14.setGravity(Gravity.CENTER);
							params1 = holder.cell15.getLayoutParams();
							params1.width = (int)(scale * 0);
							holder.cell15.setLayoutParams(params1);
							params1 = holder.cell16.getLayoutParams();
							params1.width = (int)(scale * 80);
							holder.cell16.setLayoutParams(params1);
							holder.cell16.setGravity(Gravity.CENTER);
							params2 = holder.cell17.getLayoutParams();
							params2.width = (int)(scale * 80);
							holder.cell17.setLayoutParams(params2);
							holder.cell17.setGravity(Gravity.CENTER);
							params3 = holder.cell18.getLayoutParams();
							params3.width = (int)(scale * 80);
							holder.cell18.setLayoutParams(params3);
							holder.cell18.setGravity(Gravity.CENTER);
							params4 = holder.cell19.getLayoutParams();
							params4.width = (int)(scale * 80);
							holder.cell19.setLayoutParams(params4);
							holder.cell19.setGravity(Gravity.CENTER);
							params1 = holder.cell20.getLayoutParams();
							params1.width = (int)(scale * 0);
							holder.cell20.setLayoutParams(params1);
							
							// Empty value13: only the first two rows are filled, and rows three
							// and four keep the text from their layout.
							if (((OrderRecord) OrderQueryActivity.selectedSides.get(position))
									.getValue13().length() == 0) {
								holder.cell1.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getAccount());
								holder.cell2.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue2());
								holder.cell3.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue3());
								holder.cell4
										.setText(((OrderRecord) OrderQueryActivity.selectedSides
												.get(position)).getValue4());
								holder.cell6.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue7());
								holder.cell7.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue8());
								holder.cell8.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue9());
								holder.cell9.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue10());	
								// Without ImageViewSel the mark is appended to cell9 as a space
								// and V: value10 5 becomes 5 V.
								if (holder.selectImage != null) {
									if (mark != 0) 	
										holder.selectImage.setImageDrawable(activity.getResources().getDrawable(DrawableRes.orangeinfo3));
								}
								else {
									if (mark != 0) 	
										holder.cell9.setText(new StringBuilder(
												String.valueOf(
														((OrderRecord) OrderQueryActivity.selectedSides
																.get(position))
																.getValue10()))
												.append(" V").toString());
									else
										holder.cell9.setText(((OrderRecord) OrderQueryActivity.selectedSides
											.get(position)).getValue10());	
								}
								if (holder.watchImage != null) {
									if (Quadetec.adPending())
										holder.watchImage.setVisibility(View.VISIBLE);
									else
										holder.watchImage.setVisibility(View.INVISIBLE);
								}
							}
							else {
								// Non-empty value13: values 13 to 16 go to cells 11 to 14 and
								// values 19 to 22 to cells 16 to 19, one per cell.
								holder.cell1.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getAccount());
								holder.cell2.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue2());
								holder.cell3.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue3());
								holder.cell4
										.setText(((OrderRecord) OrderQueryActivity.selectedSides
												.get(position)).getValue4());
								holder.cell6.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue7());
								holder.cell7.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue8());
								holder.cell8.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue9());
								holder.cell9.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue10());
								holder.cell11.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue13());
								holder.cell12.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue14());
								holder.cell13.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue15());
								holder.cell14
										.setText(((OrderRecord) OrderQueryActivity.selectedSides
												.get(position)).getValue16());
								holder.cell16
								.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue19());
								holder.cell17.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue20());
								holder.cell18.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue21());
								holder.cell19.setText(((OrderRecord) OrderQueryActivity.selectedSides
										.get(position)).getValue22());	
								if (holder.selectImage != null) {
									if (mark != 0) 	
										holder.selectImage.setImageDrawable(activity.getResources().getDrawable(DrawableRes.orangeinfo3));
								}
								else {
									if (mark != 0) 	
										holder.cell9.setText(new StringBuilder(
												String.valueOf(
														((OrderRecord) OrderQueryActivity.selectedSides
																.get(position))
																.getValue10()))
												.append(" V").toString());
									else
										holder.cell9.setText(((OrderRecord) OrderQueryActivity.selectedSides
											.get(position)).getValue10());	
								}
								if (holder.watchImage != null) {
									if (Quadetec.adPending())
										holder.watchImage.setVisibility(View.VISIBLE);
									else
										holder.watchImage.setVisibility(View.INVISIBLE);
								}							
							}
						
						}
						else {
							// Without a pending ad the five-cell option layout is in use and only
							// cell1's width is reset, to 80 at scale 1; the groups of values are
							// stacked as lines.
							params1 = holder.cell1.getLayoutParams();
							params1.width = (int)(scale * 80);
							holder.cell1.setLayoutParams(params1);
							if (((OrderRecord) OrderQueryActivity.selectedSides
									.get(position)).getValue13().length() == 0) {
									holder.cell1.setText(new StringBuilder(
											String.valueOf(((OrderRecord) OrderQueryActivity.selectedSides
													.get(position)).getAccount()))
											.append("\n")
											.append(((OrderRecord) OrderQueryActivity.selectedSides
													.get(position)).getValue7())
											.toString());
									holder.cell2.setText(new StringBuilder(
											String.valueOf(((OrderRecord) OrderQueryActivity.selectedSides
													.get(position)).getValue2()))
											.append("\n")
											.append(((OrderRecord) OrderQueryActivity.selectedSides
													.get(position)).getValue8())
											.toString());
									holder.cell3.setText(new StringBuilder(
											String.valueOf(((OrderRecord) OrderQueryActivity.selectedSides
													.get(position)).getValue3()))
											.append("\n")
											.append(((OrderRecord) OrderQueryActivity.selectedSides
													.get(position)).getValue9())
											.toString());
									holder.cell4
											.setText(new StringBuilder(
													String.valueOf(((OrderRecord) OrderQueryActivity.selectedSides
															.get(position)).getValue4()))
													.append("\n")
													.append(((OrderRecord) OrderQueryActivity.selectedSides
															.get(position)).getValue10())
													.toString());

									// The mark goes after value4 on the first line: value4 12 and
									// value10 5 become 12 V over 5 when selected and 12 over 5
									// otherwise; the text set just above is replaced either way.
									if (mark != 0) {
										holder.cell4
												.setText(new StringBuilder(
														String.valueOf(((OrderRecord) OrderQueryActivity.selectedSides
																.get(position)).getValue4()))
																.append(" V")
																.append("\n")
																.append(((OrderRecord) OrderQueryActivity.selectedSides
																		.get(position)).getValue10())
																.toString());
									} else {
										holder.cell4
												.setText(new StringBuilder(
														String.valueOf(((OrderRecord) OrderQueryActivity.selectedSides
																.get(position)).getValue4()))
																.append("\n")
																.append(((OrderRecord) OrderQueryActivity.selectedSides
																		.get(position)).getValue10())
																		.toString());
									}
								
							} else {											
								holder.cell1.setText(new StringBuilder(String
										.valueOf(((OrderRecord) OrderQueryActivity.selectedSides
												.get(position)).getAccount()))
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedSides
												.get(position)).getValue7())
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedSides
												.get(position)).getValue13())
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedSides
												.get(position)).getValue19())
										.toString());
								holder.cell2.setText(new StringBuilder(String
										.valueOf(((OrderRecord) OrderQueryActivity.selectedSides
												.get(position)).getValue2()))
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedSides
												.get(position)).getValue8())
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedSides
												.get(position)).getValue14())
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedSides
												.get(position)).getValue20())
										.toString());
								holder.cell3.setText(new StringBuilder(String
										.valueOf(((OrderRecord) OrderQueryActivity.selectedSides
												.get(position)).getValue3()))
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedSides
												.get(position)).getValue9())
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedSides
												.get(position)).getValue15())
										.append("\n")
										.append(((OrderRecord) OrderQueryActivity.selectedSides
												.get(position)).getValue21())
										.toString());			
								holder.cell4
										.setText(new StringBuilder(
												String.valueOf(((OrderRecord) OrderQueryActivity.selectedSides
														.get(position)).getValue4()))
												.append("\n")
												.append(((OrderRecord) OrderQueryActivity.selectedSides
														.get(position)).getValue10())
														.toString());
								
												
								// Same placement with four lines: value4 plus the mark, then
								// values 10, 16 and 22. Only cell4 carries the mark; cells 1 to 3
								// keep the four-line texts set above.
								if (mark != 0) {
									holder.cell4
											.setText(new StringBuilder(
													String.valueOf(((OrderRecord) OrderQueryActivity.selectedSides
															.get(position)).getValue4()))
															.append(" V")
															.append("\n")
															.append(((OrderRecord) OrderQueryActivity.selectedSides
																	.get(position)).getValue10())
																	.append("\n")
																	.append(((OrderRecord) OrderQueryActivity.selectedSides
																			.get(position)).getValue16())
																			.append("\n")
																			.append(((OrderRecord) OrderQueryActivity.selectedSides
																					.get(position)).getValue22())
																					.toString());
								} 
								else {
									holder.cell4
											.setText(new StringBuilder(
													String.valueOf(((OrderRecord) OrderQueryActivity.selectedSides
															.get(position)).getValue4()))
															.append("\n")
															.append(((OrderRecord) OrderQueryActivity.selectedSides
																	.get(position)).getValue10())
																	.append("\n")
																	.append(((OrderRecord) OrderQueryActivity.selectedSides
																			.get(position)).getValue16())
																			.append("\n")
																			.append(((OrderRecord) OrderQueryActivity.selectedSides
																					.get(position)).getValue22())
																					.toString());						
								}
								
							}
						}
					} catch (Exception ex) {
						// A failure anywhere at this level, such as a bad index, shows the error
						// toast; the row keeps whatever was filled before it.
						ToastHelper.showToast(activity, "error");
					}				
				}
			}
			else if (OrderQueryActivity.queryMode == 9) {
				// Mode 9 reads selectedStatuses, which getCount sizes at levels 2 and 4, and shows
				// two text columns: 150 pixels for the account over value2, a 10-pixel empty
				// cell2, and 160 for value3 over value4, with cells 4 and 5 collapsed.
				LayoutParams params1 = holder.cell1.getLayoutParams();
				params1.width = (int)(scale * 150);
				holder.cell1.setLayoutParams(params1);
				LayoutParams params2 = holder.cell2.getLayoutParams();
				params2.width = (int)(scale * 10);
				holder.cell2.setLayoutParams(params2);
				LayoutParams params3 = holder.cell3.getLayoutParams();
				params3.width = (int)(scale * 160);
				holder.cell3.setLayoutParams(params3);
				LayoutParams params4 = holder.cell4.getLayoutParams();
				params4.width = (int)(scale * 0);
				holder.cell4.setLayoutParams(params4);
				params4 = holder.cell5.getLayoutParams();
				params4.width = (int)(scale * 0);
				holder.cell5.setLayoutParams(params4);
				// Both text columns use rgb(215, 107, 0), the account color used in other modes.
				holder.cell1.setTextColor(Color.rgb(215, 107, 0));
				holder.cell3.setTextColor(Color.rgb(215, 107, 0));
				try {
					holder.cell1.setText(new StringBuilder(
							String.valueOf(((OrderRecord) OrderQueryActivity.selectedStatuses.get(position)).getAccount()))
							.append("\n")
							.append(((OrderRecord) OrderQueryActivity.selectedStatuses.get(position)).getValue2())
							.toString());
					holder.cell2.setText("");
					holder.cell3.setText(new StringBuilder(
							String.valueOf(((OrderRecord) OrderQueryActivity.selectedStatuses.get(position)).getValue3()))
							.append("\n")
							.append(((OrderRecord) OrderQueryActivity.selectedStatuses.get(position)).getValue4())
							.toString());
					holder.cell4.setText("");			
				}
				catch (Exception ex) {
					
					// On a bad index or other failure the row shows ---- in both visible columns
					// instead of stale layout text.
					holder.cell1.setText("----");
					holder.cell2.setText("");
					holder.cell3.setText("----");
					holder.cell4.setText("");
				}
			}
			else if (OrderQueryActivity.queryMode == 8) {
				// Mode 8 always has the three-level layout and the ten-cell holder. The first row
				// is 74 pixels per cell with cell5 as a 10-pixel gap, the second 74, 74, 74 and
				// 73, and cell10 gets 280 pixels.
				LayoutParams params1 = holder.cell1.getLayoutParams();
				params1.width = (int)(scale * 74);
				holder.cell1.setLayoutParams(params1);
				LayoutParams params2 = holder.cell2.getLayoutParams();
				params2.width = (int)(scale * 74);
				holder.cell2.setLayoutParams(params2);
				LayoutParams params3 = holder.cell3.getLayoutParams();
				params3.width = (int)(scale * 74);
				holder.cell3.setLayoutParams(params3);
				LayoutParams params4 = holder.cell4.getLayoutParams();
				params4.width = (int)(scale * 74);
				holder.cell4.setLayoutParams(params4);
				params4 = holder.cell5.getLayoutParams();
				params4.width = (int)(scale * 10);
				holder.cell5.setLayoutParams(params4);
				params4 = holder.cell6.getLayoutParams();
				params4.width = (int)(scale * 74);
				holder.cell6.setLayoutParams(params4);
				params1 = holder.cell7.getLayoutParams();
				params1.width = (int)(scale * 74);
				holder.cell7.setLayoutParams(params1);
				params2 = holder.cell8.getLayoutParams();
				params2.width = (int)(scale * 74);
				holder.cell8.setLayoutParams(params2);
				params3 = holder.cell9.getLayoutParams();
				params3.width = (int)(scale * 73);
				holder.cell9.setLayoutParams(params3);
				params4 = holder.cell10.getLayoutParams();
				params4.width = (int)(scale * 280);
				holder.cell10.setLayoutParams(params4);
				
				try {
					// Reads selectedTypes, which getCount sizes only at level 4; at other levels
					// the count is 0 and the list asks for no rows.
					holder.cell1.setText(((OrderRecord) OrderQueryActivity.selectedTypes.get(position)).getAccount());
					holder.cell2.setText(((OrderRecord) OrderQueryActivity.selectedTypes.get(position)).getValue2());
					holder.cell3.setText(((OrderRecord) OrderQueryActivity.selectedTypes.get(position)).getValue3());
					holder.cell4.setText(((OrderRecord) OrderQueryActivity.selectedTypes.get(position)).getValue4());
					holder.cell6.setText(((OrderRecord) OrderQueryActivity.selectedTypes.get(position)).getValue7());
					holder.cell7.setText(((OrderRecord) OrderQueryActivity.selectedTypes.get(position)).getValue8());
					holder.cell8.setText(((OrderRecord) OrderQueryActivity.selectedTypes.get(position)).getValue9());
					holder.cell9.setText(((OrderRecord) OrderQueryActivity.selectedTypes.get(position)).getValue10());					
					// cell10 is flattened to 1 pixel high and receives no record value; the checks
					// below on it read only the text from its layout.
					holder.cell10.setHeight(1);
					holder.cell5.setText("");
					// Cells 3 and 4 drop to 14 when longer than 6 characters and otherwise keep
					// the 18 set earlier.
					if (holder.cell4.getText().length() > 6)
						holder.cell4.setTextSize(14);
					if (holder.cell3.getText().length() > 6)
						holder.cell3.setTextSize(14);
					if (holder.cell10.getText().length() > 30)
						holder.cell10.setTextSize(14);
					holder.cell10.setTextColor(Color.MAGENTA);
					// cell3 (value3) turns red when it contains 買 and green otherwise.
					if (holder.cell3.getText().toString().contains("買"))
						holder.cell3.setTextColor(Color.RED);
					else
						holder.cell3.setTextColor(Color.GREEN);	
					// value8 longer than 12 characters is cut to 10 plus an ellipsis at size 10,
					// as in mode 4; shorter text is set to 16.
					if (holder.cell7.getText().length() > 12) {
						holder.cell7.setTextSize(10);
						holder.cell7.setText(new StringBuilder(String.valueOf(((OrderRecord) OrderQueryActivity.selectedTypes.get(position)).getValue8().substring(0, 10))).append("...").toString());
					}
					else
						holder.cell7.setTextSize(16);					
				}
				catch (Exception ex) {
					// On failure cells 1 and 3 show ---- and cells 2 and 4 are cleared; the second
					// row keeps whatever was set before the error.
					holder.cell1.setText("----");
					holder.cell2.setText("");
					holder.cell3.setText("----");
					holder.cell4.setText("");
				}
			}
			else if (OrderQueryActivity.queryMode == 6) {
				// Mode 6 lists label and value pairs: cell1 (160 pixels) holds the label from
				// pendingStatuses and cell3 (150) the value from pendingDates at the same index;
				// cells 2, 4 and 5 collapse. The row count is pendingDates.size(), so labels
				// beyond the last value are not shown.
				LayoutParams params1 = holder.cell1.getLayoutParams();
				params1.width = (int)(scale * 160);
				holder.cell1.setLayoutParams(params1);
				LayoutParams params2 = holder.cell2.getLayoutParams();
				params2.width = (int)(scale * 0);
				holder.cell2.setLayoutParams(params2);
				LayoutParams params3 = holder.cell3.getLayoutParams();
				params3.width = (int)(scale * 150);
				holder.cell3.setLayoutParams(params3);
				LayoutParams params4 = holder.cell4.getLayoutParams();
				params4.width = (int)(scale * 0);
				holder.cell4.setLayoutParams(params4);
				params4 = holder.cell5.getLayoutParams();
				params4.width = (int)(scale * 0);
				holder.cell5.setLayoutParams(params4);
				if (Quadetec.adPending()) {
					// With a pending ad, row 0 gets rgb(0, 159, 220) in both columns and keeps its
					// layout alignment, while every later row aligns the label left and the value
					// right in the account and starting colors.
					if (position > 0){
					holder.cell1.setGravity(Gravity.LEFT);
					holder.cell3.setGravity(Gravity.RIGHT);
					holder.cell1.setTextColor(Color.rgb(215, 107, 0));
					holder.cell3.setTextColor(Color.rgb(198, 198, 99));
					}
					else{
						holder.cell1.setTextColor(Color.rgb(0, 159, 220));
						holder.cell3.setTextColor(Color.rgb(0, 159, 220));
					}
					// Labels are appended to pendingStatuses on every call, 28 per row drawn with
					// an ad pending and 23 without. cell1 reads get(position), so it shows the
					// right label only while the list starts with one batch of these labels in
					// this order; each redraw appends another batch after it.
					for (int id : MARGIN_LABELS_EXTENDED) {
						OrderQueryActivity.pendingStatuses.add(activity.getResources().getString(id));
					}
					
				}
				else {
					// Without an ad the shorter set of 23 labels is read through the application
					// context rather than the activity, in this fixed order ending with
					// currency_type.
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.account2));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.name2));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.close_mark));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.tran_rate));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.tot_mantain_rate));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.yes_account_bala));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.in_out_amt));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.account_balance));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.initial_margin));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.mantain_margin));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.realize_premium));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.unrealize_premium));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.b_option_value));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.s_option_value));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.varincome));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.account_equity));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.usable_margin));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.cover_income));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.maintain_rate));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.today_fee));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.today_tax));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.tot_equity));
					OrderQueryActivity.pendingStatuses.add(Quadetec.getAppContext().getString(ResourceIds2.currency_type));			
				}
				// The entry at this index is cast to CharSequence, so pendingStatuses is expected
				// to hold strings.
				holder.cell1.setText((CharSequence) OrderQueryActivity.pendingStatuses.get(position));
				// Label size by length: more than 10 characters gives 14, exactly 10 gives 15, and
				// 9 or fewer gives 18. A 12-character label gets 14.
				if (holder.cell1.getText().length() > 9)
					if (holder.cell1.getText().length() > 10)
						holder.cell1.setTextSize(14);
					else
						holder.cell1.setTextSize(15);
				else
					holder.cell1.setTextSize(18);
				try {
					// An index at or past pendingDates.size() leaves cell3 blank instead of
					// throwing.
					if (position < OrderQueryActivity.pendingDates.size()) {
						// With a pending ad, index 11 shows a spaced dash when its value is
						// exactly "0"; all other rows and values pass through unchanged.
						if (Quadetec.adPending() && position == 11) { 
							holder.cell3.setText(((String) OrderQueryActivity.pendingDates.get(position)).equals("0") ? " - " : (String) OrderQueryActivity.pendingDates.get(position));
						}
						else {
							holder.cell3.setText((CharSequence) OrderQueryActivity.pendingDates.get(position));	
						}
					}
					else {
						holder.cell3.setText("");
					}
				}
				catch (Exception _ex) {
					// Any failure shows the loading string resource; setText with an int treats it
					// as a resource id, not as a number to print.
					holder.cell3.setText(ResourceIds2.loading);					
				}
				holder.cell2.setText("");
				holder.cell4.setText("");
			}
			else if (OrderQueryActivity.queryMode == 10) {
				// Mode 10 fills rows only at level 0, from queryResultList; at any other level the
				// row keeps the text from its layout. cell4 is right-aligned at 74 pixels.
				LayoutParams params1 = holder.cell1.getLayoutParams();
				params1.width = (int)(scale * 74);
				holder.cell1.setLayoutParams(params1);
				LayoutParams params2 = holder.cell2.getLayoutParams();
				params2.width = (int)(scale * 74);
				holder.cell2.setLayoutParams(params2);
				LayoutParams params3 = holder.cell3.getLayoutParams();
				params3.width = (int)(scale * 74);
				holder.cell3.setLayoutParams(params3);
				LayoutParams params4 = holder.cell4.getLayoutParams();
				params4.width = (int)(scale * 74);
				holder.cell4.setLayoutParams(params4);
				holder.cell4.setGravity(Gravity.RIGHT);
				if (Order.resumeCount == 0) {
					try {
						// Without flags the plain layout stacks two values per cell, as in mode 4
						// at level 0.
						if (!Quadetec.adPending() && !Quadetec.interstitialAd() && !Quadetec.isFalseAq()) {
							holder.cell1.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getAccount()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue7())
									.toString());
							holder.cell2.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue2()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue8())
									.toString());
							holder.cell3.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue3()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue9())
									.toString());
							holder.cell4.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue4()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue10())
									.toString());
						}
						else {
							holder.cell1.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getAccount());
							holder.cell2.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue2());
							holder.cell3.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue3());
							holder.cell4.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue4());
							holder.cell6.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue7());
							holder.cell7.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue8());
							holder.cell8.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue9());
							holder.cell9.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue10());
							// An empty value2 collapses cell3 and widens cell4 to 148, the two
							// columns combined, so value4 spans both. Otherwise cell4's size
							// follows its length: over 10 characters 14, 8 to 10 gives 16, 7 or
							// fewer 18; 1,234,567.8 has 11 characters and gets 14.
							if (((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue2().length() == 0) {
								params3 = holder.cell3.getLayoutParams();
								params3.width = (int)(scale * 0);
								holder.cell3.setLayoutParams(params3);
								params4 = holder.cell4.getLayoutParams();
								params4.width = (int)(scale * 148);
								holder.cell4.setLayoutParams(params4);
							}
							else if (holder.cell4.getText().length() > 7) {
								if (holder.cell4.getText().length() > 10)
									holder.cell4.setTextSize(14);
								else
									holder.cell4.setTextSize(16);
							}
							else
								holder.cell4.setTextSize(18);
							// The buy test reads cell3 (value3): red when it contains 買, green
							// otherwise.
							if (holder.cell3.getText().toString().contains("買"))
								holder.cell3.setTextColor(Color.RED);
							else
								holder.cell3.setTextColor(Color.GREEN);
							// cell5 is cleared here as in the other one-per-cell fills.
							holder.cell5.setText("");
						}
					}
					catch (Exception ex) {
					}
				}
			}
			else if (OrderQueryActivity.queryMode == 11) {
				// Mode 11 fills rows only at level 0 with a pending ad, from queryResultList;
				// without a pending ad the row keeps its layout text even under the other flags.
				LayoutParams params1 = holder.cell1.getLayoutParams();
				params1.width = (int)(scale * 74);
				holder.cell1.setLayoutParams(params1);
				LayoutParams params2 = holder.cell2.getLayoutParams();
				params2.width = (int)(scale * 74);
				holder.cell2.setLayoutParams(params2);
				LayoutParams params3 = holder.cell3.getLayoutParams();
				params3.width = (int)(scale * 74);
				holder.cell3.setLayoutParams(params3);
				LayoutParams params4 = holder.cell4.getLayoutParams();
				params4.width = (int)(scale * 74);
				holder.cell4.setLayoutParams(params4);
				holder.cell4.setGravity(Gravity.RIGHT);
				if (Order.resumeCount == 0) {
					try {
						if (Quadetec.adPending()) {
							holder.cell1.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getAccount());
							holder.cell2.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue2());
							holder.cell3.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue3());
							holder.cell4.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue4());
							holder.cell6.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue7());
							holder.cell7.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue8());
							holder.cell8.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue9());
							holder.cell9.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue10());
							// An empty value2 leaves two wide columns, cell1 and cell4 at 148 each
							// with cells 2 and 3 collapsed, 296 pixels in all at scale 1.
							if (((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue2().length() == 0) {
								params1 = holder.cell1.getLayoutParams();
								params1.width = (int)(scale * 148);
								holder.cell1.setLayoutParams(params1);
								params2 = holder.cell2.getLayoutParams();
								params2.width = (int)(scale * 0);
								holder.cell2.setLayoutParams(params2);
								params3 = holder.cell3.getLayoutParams();
								params3.width = (int)(scale * 0);
								holder.cell3.setLayoutParams(params3);
								params4 = holder.cell4.getLayoutParams();
								params4.width = (int)(scale * 148);
								holder.cell4.setLayoutParams(params4);
							}
							else if (holder.cell4.getText().length() > 7) {
								if (holder.cell4.getText().length() > 10)
									holder.cell4.setTextSize(14);
								else
									holder.cell4.setTextSize(16);
							}
							else
								holder.cell4.setTextSize(18);
							// Three-way color on cell2: 買 gives red, 賣 green and anything else
							// yellow. The 買 test runs first, so text holding both characters is
							// red.
							if (holder.cell2.getText().toString().contains("買"))
								holder.cell2.setTextColor(Color.RED);
							else if (holder.cell2.getText().toString().contains("賣"))
								holder.cell2.setTextColor(Color.GREEN);
							else
								holder.cell2.setTextColor(Color.YELLOW);
							holder.cell5.setText("");
						}
					}
					catch (Exception ex) {
					}
				}
			}
			else if (OrderQueryActivity.queryMode == 12) {
				// Mode 12 shows two columns per row, 120 and 176 pixels at scale 1, with cells 2,
				// 4, 7 and 9 collapsed. In the one-per-cell fill the visible values are the
				// account, value3, value7 and value9; values 2, 4, 8 and 10 go into zero-width
				// cells.
				LayoutParams params1 = holder.cell1.getLayoutParams();
				params1.width = (int)(scale * 120);
				holder.cell1.setLayoutParams(params1);
				LayoutParams params2 = holder.cell2.getLayoutParams();
				params2.width = (int)(scale * 0);
				holder.cell2.setLayoutParams(params2);
				LayoutParams params3 = holder.cell3.getLayoutParams();
				params3.width = (int)(scale * 176);
				holder.cell3.setLayoutParams(params3);
				LayoutParams params4 = holder.cell4.getLayoutParams();
				params4.width = (int)(scale * 0);
				holder.cell4.setLayoutParams(params4);
				// These second-row widths are set outside any try, so this step needs cells 6 to 9
				// to be bound, as in the ten- and twenty-cell holders.
				params1 = holder.cell6.getLayoutParams();
				params1.width = (int)(scale * 120);
				holder.cell6.setLayoutParams(params1);
				params2 = holder.cell7.getLayoutParams();
				params2.width = (int)(scale * 0);
				holder.cell7.setLayoutParams(params2);
				params3 = holder.cell8.getLayoutParams();
				params3.width = (int)(scale * 176);
				holder.cell8.setLayoutParams(params3);
				params4 = holder.cell9.getLayoutParams();
				params4.width = (int)(scale * 0);
				holder.cell9.setLayoutParams(params4);
				// Only level 0 is filled, from queryResultList, using the stacked form without
				// flags and one value per cell with any flag.
				if (Order.resumeCount == 0) {
					try {
						if (!Quadetec.adPending() && !Quadetec.interstitialAd() && !Quadetec.isFalseAq()) {
							holder.cell1.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getAccount()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue7())
									.toString());
							holder.cell2.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue2()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue8())
									.toString());
							holder.cell3.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue3()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue9())
									.toString());
							holder.cell4.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue4()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.queryResultList
											.get(position)).getValue10())
									.toString());
						}
						else {
							holder.cell1.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getAccount());
							holder.cell2.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue2());
							holder.cell3.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue3());
							holder.cell4.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue4());
							holder.cell6.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue7());
							holder.cell7.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue8());
							holder.cell8.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue9());
							holder.cell9.setText(((OrderRecord) OrderQueryActivity.queryResultList.get(position)).getValue10());
							holder.cell5.setText("");
						}
					}
					catch (Exception ex) {
					}
				}
			}
		}
		else {
			// Modes 3 and 7 land here. Without flags, or for option rows, the first four widths
			// are reset to 75, 75, 65 and 74 (289 at scale 1), except in the twenty-cell option
			// layout, whose widths were set while building its holder.
			if ((!Quadetec.adPending() && !Quadetec.interstitialAd() && !Quadetec.isFalseAq()) || option) {
				if (!Quadetec.adPending() || !option || (option && OrderQueryActivity.queryMode == 5)) {
					LayoutParams params1 = holder.cell1.getLayoutParams();
					params1.width = (int)(scale * 75);
					holder.cell1.setLayoutParams(params1);
					LayoutParams params2 = holder.cell2.getLayoutParams();
					params2.width = (int)(scale * 75);
					holder.cell2.setLayoutParams(params2);
					LayoutParams params3 = holder.cell3.getLayoutParams();
					params3.width = (int)(scale * 65);
					holder.cell3.setLayoutParams(params3);
					LayoutParams params4 = holder.cell4.getLayoutParams();
					params4.width = (int)(scale * 74);
					holder.cell4.setLayoutParams(params4);
				}
			}
			else {
				// With a flag and no option row the ten-cell layout gets 72 + 71 + 70 + 72 on the
				// first row and 74 + 74 + 63 + 74 on the second, with cells 5 and 10 collapsed.
				// The try guards only the second row, so a holder without cells 6 to 10 keeps the
				// first-row widths.
				LayoutParams params1 = holder.cell1.getLayoutParams();
				params1.width = (int)(scale * 72);
				holder.cell1.setLayoutParams(params1);
				LayoutParams params2 = holder.cell2.getLayoutParams();
				params2.width = (int)(scale * 71);
				holder.cell2.setLayoutParams(params2);
				LayoutParams params3 = holder.cell3.getLayoutParams();
				params3.width = (int)(scale * 70);
				holder.cell3.setLayoutParams(params3);
				LayoutParams params4 = holder.cell4.getLayoutParams();
				params4.width = (int)(scale * 72);
				holder.cell4.setLayoutParams(params4);
				params1 = holder.cell5.getLayoutParams();
				params1.width = (int)(scale * 0);
				holder.cell5.setLayoutParams(params1);
				try {
					params1 = holder.cell6.getLayoutParams();
					params1.width = (int)(scale * 74);
					holder.cell6.setLayoutParams(params1);
					params2 = holder.cell7.getLayoutParams();
					params2.width = (int)(scale * 74);
					holder.cell7.setLayoutParams(params2);
					params3 = holder.cell8.getLayoutParams();
					params3.width = (int)(scale * 63);
					holder.cell8.setLayoutParams(params3);
					params4 = holder.cell9.getLayoutParams();
					params4.width = (int)(scale * 74);				
					holder.cell9.setLayoutParams(params4);	
					params4 = holder.cell10.getLayoutParams();
					params4.width = (int)(scale * 0);
					holder.cell10.setLayoutParams(params4);	
				}
				catch (Exception ex) { }

			}
			// Level 0 reads pendingOrderList, the list that mode 5 at level 0 empties while
			// drawing its rows.
			if (Order.resumeCount == 0) {
				try {
					// With any flag the ten-cell holder is filled one value per cell; without
					// flags cells 1 to 4 get stacked two-line texts.
					if (Quadetec.adPending() || Quadetec.interstitialAd() || Quadetec.isFalseAq()) {
						holder.cell1.setText(((OrderRecord) OrderQueryActivity.pendingOrderList
								.get(position)).getAccount());
						holder.cell2.setText(((OrderRecord) OrderQueryActivity.pendingOrderList
								.get(position)).getValue2());
						holder.cell3.setText(((OrderRecord) OrderQueryActivity.pendingOrderList
								.get(position)).getValue3());
						holder.cell4.setText(((OrderRecord) OrderQueryActivity.pendingOrderList
								.get(position)).getValue4());
						holder.cell6.setText(((OrderRecord) OrderQueryActivity.pendingOrderList
								.get(position)).getValue7());
						holder.cell7.setText(((OrderRecord) OrderQueryActivity.pendingOrderList
								.get(position)).getValue8());
						holder.cell8.setText(((OrderRecord) OrderQueryActivity.pendingOrderList
								.get(position)).getValue9());
						holder.cell9.setText(((OrderRecord) OrderQueryActivity.pendingOrderList
								.get(position)).getValue10());					
						// LayoutParams width and measureText are both in pixels, so text wider
						// than its column drops to 15. With cell1 at 72 pixels, text measuring 80
						// pixels is shrunk; the size is not checked again afterwards.
						if (holder.cell1.getLayoutParams().width < holder.cell1.getPaint().measureText(holder.cell1.getText().toString()))
							holder.cell1.setTextSize(15);
						if (holder.cell7.getLayoutParams().width < holder.cell7.getPaint().measureText(holder.cell7.getText().toString()))
							holder.cell7.setTextSize(15);
						// measureText returns pixels at the current size. Width 85 or more gives
						// 14, width 75 or more gives 15, more than 8 characters gives 14, and the
						// interstitial and false-AQ modes otherwise use 17.
						if (holder.cell4.getPaint().measureText(holder.cell4.getText().toString()) >= 85)
							holder.cell4.setTextSize(14);
						else if (holder.cell4.getPaint().measureText(holder.cell4.getText().toString()) >= 75)
							holder.cell4.setTextSize(15);
						else if (holder.cell4.getText().length() > 8)
							holder.cell4.setTextSize(14);
						else if (Quadetec.interstitialAd() || Quadetec.isFalseAq())
							holder.cell4.setTextSize(17);
						// Only the interstitial and isFalseAq flags recolor the account; with just
						// a pending ad it keeps its starting color. cell4 is red in every case.
						if (Quadetec.interstitialAd() || Quadetec.isFalseAq())
							holder.cell1.setTextColor(Color.rgb(215, 107, 0));
						holder.cell4.setTextColor(Color.RED);
						// cell7 is red when it contains 買 and green otherwise, in mode 7 and mode
						// 3 alike.
						if (OrderQueryActivity.queryMode == 7) {
							if (holder.cell7.getText().toString().contains("買"))
								holder.cell7.setTextColor(Color.RED);
							else
								holder.cell7.setTextColor(Color.GREEN);
						}
						else if (holder.cell7.getText().toString().contains("買"))
							holder.cell7.setTextColor(Color.RED);
						else
							holder.cell7.setTextColor(Color.GREEN);
					}
					else {
						// Without flags the plain layout stacks two values per cell: account over
						// value7, value2 over value8, value3 over value9, value4 over value10.
						holder.cell1.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.pendingOrderList
										.get(position)).getAccount()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.pendingOrderList
										.get(position)).getValue7())
								.toString());
						holder.cell2.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.pendingOrderList
										.get(position)).getValue2()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.pendingOrderList
										.get(position)).getValue8())
								.toString());
						holder.cell3.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.pendingOrderList
										.get(position)).getValue3()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.pendingOrderList
										.get(position)).getValue9())
								.toString());
						holder.cell4.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.pendingOrderList
										.get(position)).getValue4()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.pendingOrderList
										.get(position)).getValue10())
								.toString());					
					}
				}
				catch (Exception ex) {
				}
			}
			else if (Order.resumeCount == 4) {
				
				// Level 4 always fills one value per cell. With the five-cell holder the width
				// step on cell6 throws, so the catch leaves cells 1 to 4 resized but without
				// record text.
				try {
					LayoutParams params1 = holder.cell1.getLayoutParams();
					params1.width = (int)(scale * 70);
					holder.cell1.setLayoutParams(params1);
					LayoutParams params2 = holder.cell2.getLayoutParams();
					params2.width = (int)(scale * 75);
					holder.cell2.setLayoutParams(params2);
					LayoutParams params3 = holder.cell3.getLayoutParams();
					params3.width = (int)(scale * 70);
					holder.cell3.setLayoutParams(params3);
					LayoutParams params4 = holder.cell4.getLayoutParams();
					params4.width = (int)(scale * 74);
					holder.cell4.setLayoutParams(params4);
					params1 = holder.cell6.getLayoutParams();
					params1.width = (int)(scale * 75);
					holder.cell6.setLayoutParams(params1);
					params2 = holder.cell7.getLayoutParams();
					params2.width = (int)(scale * 75);
					holder.cell7.setLayoutParams(params2);
					params3 = holder.cell8.getLayoutParams();
					params3.width = (int)(scale * 65);
					holder.cell8.setLayoutParams(params3);
					params4 = holder.cell9.getLayoutParams();
					params4.width = (int)(scale * 74);				
					holder.cell9.setLayoutParams(params4);	
					holder.cell1.setText(((OrderRecord) OrderQueryActivity.pendingOrderList.get(position)).getAccount());
					holder.cell2.setText(((OrderRecord) OrderQueryActivity.pendingOrderList.get(position)).getValue2());
					holder.cell3.setText(((OrderRecord) OrderQueryActivity.pendingOrderList.get(position)).getValue3());
					holder.cell4.setText(((OrderRecord) OrderQueryActivity.pendingOrderList.get(position)).getValue4());
					holder.cell6.setText(((OrderRecord) OrderQueryActivity.pendingOrderList.get(position)).getValue7());
					holder.cell7.setText(((OrderRecord) OrderQueryActivity.pendingOrderList.get(position)).getValue8());
					holder.cell8.setText(((OrderRecord) OrderQueryActivity.pendingOrderList.get(position)).getValue9());
					holder.cell9.setText(((OrderRecord) OrderQueryActivity.pendingOrderList.get(position)).getValue10());
					holder.cell1.setTextColor(Color.rgb(215, 107, 0));
					holder.cell4.setTextColor(Color.RED);
					// cell3 is set to 17 and cell4 drops to 14 past 6 characters; cell3 turns red
					// on 買 and green otherwise, and cell7 is truncated past 12 characters as in
					// mode 4.
					holder.cell3.setTextSize(17);
			 		if (holder.cell4.getText().length() > 6)
						holder.cell4.setTextSize(14);
					if (holder.cell3.getText().toString().contains("買"))
						holder.cell3.setTextColor(Color.RED);
					else
						holder.cell3.setTextColor(Color.GREEN);	
					if (holder.cell7.getText().length() > 12) {
						holder.cell7.setTextSize(10);
						holder.cell7.setText(new StringBuilder(String.valueOf(((OrderRecord) OrderQueryActivity.pendingOrderList.get(position)).getValue8().substring(0, 10))).append("...").toString());
					}
					else
						holder.cell7.setTextSize(16);
				}
				catch (Exception ex) {
				}				
			}
			else if (Order.resumeCount == 1) {
				// Level 1 reads selectedSymbols, which getCount sizes for both modes 3 and 7 at
				// this level.
				try {
					if (Quadetec.adPending()) {
						LayoutParams params1 = holder.cell1.getLayoutParams();
						params1.width = (int)(scale * 70);
						holder.cell1.setLayoutParams(params1);
						LayoutParams params2 = holder.cell2.getLayoutParams();
						params2.width = (int)(scale * 80);
						holder.cell2.setLayoutParams(params2);
						LayoutParams params3 = holder.cell3.getLayoutParams();
						params3.width = (int)(scale * 62);
						holder.cell3.setLayoutParams(params3);
						LayoutParams params4 = holder.cell4.getLayoutParams();
						params4.width = (int)(scale * 73);
						holder.cell4.setLayoutParams(params4);
						// The inner try lets the first-row widths stand when the second-row cells
						// are missing; the text writes that follow still need those cells.
						try{
							params1 = holder.cell6.getLayoutParams();
							params1.width = (int)(scale * 74);
							holder.cell6.setLayoutParams(params1);
							params2 = holder.cell7.getLayoutParams();
							params2.width = (int)(scale * 76);
							holder.cell7.setLayoutParams(params2);
							params3 = holder.cell8.getLayoutParams();
							params3.width = (int)(scale * 62);
							holder.cell8.setLayoutParams(params3);
							params4 = holder.cell9.getLayoutParams();
							params4.width = (int)(scale * 73);				
							holder.cell9.setLayoutParams(params4);	
						}catch(Exception ex){}
						holder.cell1.setText(((OrderRecord)OrderQueryActivity.selectedSymbols
								.get(position)).getAccount());
						holder.cell2.setText(((OrderRecord)OrderQueryActivity.selectedSymbols
								.get(position)).getValue2());
						holder.cell3.setText(((OrderRecord)OrderQueryActivity.selectedSymbols
								.get(position)).getValue3());
						holder.cell4
						.setText(((OrderRecord)OrderQueryActivity.selectedSymbols
								.get(position)).getValue4());
						holder.cell6.setText(((OrderRecord)OrderQueryActivity.selectedSymbols
								.get(position)).getValue7());
						holder.cell7.setText(((OrderRecord)OrderQueryActivity.selectedSymbols
								.get(position)).getValue8());
						holder.cell8.setText(((OrderRecord)OrderQueryActivity.selectedSymbols
								.get(position)).getValue9());
						holder.cell9.setText(((OrderRecord)OrderQueryActivity.selectedSymbols
								.get(position)).getValue10());
						// A Big5 length over 6 bytes shrinks cell2 to 16, so three CJK characters
						// keep 18 and four do not; cell9 shrinks to 16 past 6 characters.
						if (holder.cell2.getText().toString().getBytes("Big5").length > 6)
							holder.cell2.setTextSize(16);
						if (holder.cell9.getText().length() > 6)
							holder.cell9.setTextSize(16);
						
						if (holder.cell7.getText().toString().contains("買"))
							holder.cell7.setTextColor(Color.RED);
						else
							holder.cell7.setTextColor(Color.GREEN);	
						holder.cell1.setTextColor(Color.rgb(215, 107, 0));
						holder.cell4.setTextColor(Color.RED);
					}
					else {
						// Without a pending ad cell4 is set to 17 before the stacked two-line
						// texts are written.
						holder.cell4.setTextSize(17);
						
						holder.cell1.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.selectedSymbols
										.get(position)).getAccount()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.selectedSymbols
										.get(position)).getValue7())
								.toString());
						holder.cell2.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.selectedSymbols
										.get(position)).getValue2()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.selectedSymbols
										.get(position)).getValue8())
								.toString());
						holder.cell3.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.selectedSymbols
										.get(position)).getValue3()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.selectedSymbols
										.get(position)).getValue9())
								.toString());
						holder.cell4.setText(new StringBuilder(String
								.valueOf(((OrderRecord) OrderQueryActivity.selectedSymbols
										.get(position)).getValue4()))
								.append("\n")
								.append(((OrderRecord) OrderQueryActivity.selectedSymbols
										.get(position)).getValue10())
								.toString());							
					}
				}
				catch (Exception ex) {
				}
			}
			else {
				try {
					// Any other level (2 in getCount) reads selectedBranches; an out-of-range
					// index throws here before any text is written, and the empty catch leaves the
					// row with its layout text.
					OrderRecord _selectedBranch = (OrderRecord) OrderQueryActivity.selectedBranches.get(position);
					if (Quadetec.adPending()) {
						// With a pending ad this is the twenty-cell option layout. A non-empty
						// value19 fills all four groups, with value7 and value13 split after their
						// first character; otherwise cell11 is blanked, value13 goes whole into
						// cell12 and cells 16 to 20 keep their layout text. Unlike mode 4, no
						// widths change between the two cases.
						if (_selectedBranch.getValue19().length() != 0) {
							holder.cell1.setText(_selectedBranch.getAccount());
							holder.cell2.setText(_selectedBranch.getValue2());
							holder.cell3.setText(_selectedBranch.getValue3());
							holder.cell4.setText(_selectedBranch.getValue4());
							holder.cell5.setText("");
							holder.cell6.setText(_selectedBranch.getValue7().substring(0, 1));
							holder.cell7.setText(_selectedBranch.getValue7().substring(1));
							holder.cell8.setText(_selectedBranch.getValue8());
							holder.cell9.setText(_selectedBranch.getValue9());
							holder.cell10.setText(_selectedBranch.getValue10());
							holder.cell11.setText(_selectedBranch.getValue13().substring(0, 1));
							holder.cell12.setText(_selectedBranch.getValue13().substring(1));
							holder.cell13.setText(_selectedBranch.getValue14());
							holder.cell14.setText(_selectedBranch.getValue15());
							holder.cell15.setText(_selectedBranch.getValue16());
							holder.cell16.setText("");
							holder.cell17.setText(_selectedBranch.getValue19());
							holder.cell18.setText(_selectedBranch.getValue20());
							holder.cell19.setText(_selectedBranch.getValue21());
							holder.cell20.setText(_selectedBranch.getValue22());	
							if (holder.cell6.getText().toString().contains("買"))
								holder.cell6.setTextColor(Color.RED);
							else
								holder.cell6.setTextColor(Color.GREEN);
							if (holder.cell11.getText().toString().contains("買"))
								holder.cell11.setTextColor(Color.RED);
							else
								holder.cell11.setTextColor(Color.GREEN);
						}
						else {
							holder.cell1.setText(_selectedBranch.getAccount());
							holder.cell2.setText(_selectedBranch.getValue2());
							holder.cell3.setText(_selectedBranch.getValue3());
							holder.cell4.setText(_selectedBranch.getValue4());
							holder.cell5.setText("");
							holder.cell6.setText(_selectedBranch.getValue7().substring(0, 1));
							holder.cell7.setText(_selectedBranch.getValue7().substring(1));
							holder.cell8.setText(_selectedBranch.getValue8());
							holder.cell9.setText(_selectedBranch.getValue9());
							holder.cell10.setText(_selectedBranch.getValue10());
							holder.cell11.setText("");
							holder.cell12.setText(_selectedBranch.getValue13());
							holder.cell13.setText(_selectedBranch.getValue14());
							holder.cell14.setText(_selectedBranch.getValue15());
							holder.cell15.setText(_selectedBranch.getValue16());	
							if (holder.cell6.getText().toString().contains("買"))
								holder.cell6.setTextColor(Color.RED);
							else
								holder.cell6.setTextColor(Color.GREEN);
						}
						holder.cell1.setTextColor(Color.rgb(215, 107, 0));
						holder.cell2.setTextColor(Color.RED);
					}
					else {
						// Without a pending ad the five-cell option layout is in use; its first
						// four widths become 74, 83, 86 and 50 at scale 1, the same as the first
						// row of the twenty-cell layout.
						if (OrderQueryActivity.queryMode == 3 || OrderQueryActivity.queryMode == 7) {
							LayoutParams params1 = holder.cell1.getLayoutParams();
							params1.width = (int)(scale * 74);
							holder.cell1.setLayoutParams(params1);
					  		LayoutParams params2 = holder.cell2.getLayoutParams();
							params2.width = (int)(scale * 83);
							holder.cell2.setLayoutParams(params2);
							LayoutParams params3 = holder.cell3.getLayoutParams();
							params3.width = (int)(scale * 86);
							holder.cell3.setLayoutParams(params3);
							LayoutParams params4 = holder.cell4.getLayoutParams();
							params4.width = (int)(scale * 50);
							holder.cell4.setLayoutParams(params4);
						}	
						// A non-empty value19 stacks four lines per cell and gives cell4 7 pixels
						// of top padding with no side padding; otherwise three lines are stacked
						// and the padding is left as it was.
						if (_selectedBranch.getValue19().length() != 0) {
							holder.cell4.setPadding(0, 7, 0, 0);
							holder.cell1.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getAccount()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue7())
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue13())
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue19())
									.toString());
							holder.cell2.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue2()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue8())
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue14())
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue20())
									.toString());
							holder.cell3.setText(new StringBuilder(String
									.valueOf(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue3()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue9())
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue15())
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue21())
									.toString());			
							holder.cell4
									.setText(new StringBuilder(
											String.valueOf(((OrderRecord) OrderQueryActivity.selectedBranches
													.get(position)).getValue4()))
											.append("\n")
											.append(((OrderRecord) OrderQueryActivity.selectedBranches
													.get(position)).getValue10())
													.append("\n")
													.append(((OrderRecord) OrderQueryActivity.selectedBranches
															.get(position)).getValue16())
															.append("\n")
															.append(((OrderRecord) OrderQueryActivity.selectedBranches
																	.get(position)).getValue22())
																	.toString());					
						}
						else {
							
							holder.cell1.setText(new StringBuilder(
									String.valueOf(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getAccount()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue7())
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue13())
									.toString());
							holder.cell2.setText(new StringBuilder(
									String.valueOf(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue2()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue8())
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue14())
									.toString());
							holder.cell3.setText(new StringBuilder(
									String.valueOf(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue3()))
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue9())
									.append("\n")
									.append(((OrderRecord) OrderQueryActivity.selectedBranches
											.get(position)).getValue15())
									.toString());
							holder.cell4
									.setText(new StringBuilder(
											String.valueOf(((OrderRecord) OrderQueryActivity.selectedBranches
													.get(position)).getValue4()))
											.append("\n")
											.append(((OrderRecord) OrderQueryActivity.selectedBranches
													.get(position)).getValue10())
													.append("\n")
													.append(((OrderRecord) OrderQueryActivity.selectedBranches
															.get(position)).getValue16())
															.toString());					
						}						
					}
				}
				catch (Exception ex) {
				}
			}
			// Selection marking for modes 3 and 7 runs after the fill and outside its try, so it
			// applies even when filling failed.
			int mark = 0;
			if (OrderQueryActivity.selectedPositions.contains(String.valueOf(position)))
				mark = 1;
			// With ImageViewSel the drawable is chosen per row: orangeinfo3 for a selected
			// position, orangeinfo for one in reduceablePositions, orangeinfo2 for the rest. Both
			// sets hold positions as decimal strings, and selection wins when a position is in
			// both.
			if (holder.selectImage != null) {
				holder.cell5.setText("");	
				if (mark != 0) 
					holder.selectImage.setImageDrawable(activity.getResources().getDrawable(DrawableRes.orangeinfo3));
				else {
					if (OrderQueryActivity.reduceablePositions.contains(String.valueOf(position))) 
						holder.selectImage.setImageDrawable(activity.getResources().getDrawable(DrawableRes.orangeinfo));
					else
						holder.selectImage.setImageDrawable(activity.getResources().getDrawable(DrawableRes.orangeinfo2));
				}
			}
			else {
				// Without the image the mark is a V in cell5, which has zero width in the ten- and
				// twenty-cell layouts.
				if (mark != 0)
					holder.cell5.setText("V");
				else
					holder.cell5.setText("");
			}
		}
		// The freshly inflated row is returned; the view passed in for reuse was replaced at the
		// start.
		return rowView;
	}

	/**
	 * Return the number of rows for the current query mode.
	 * 
	 * @see android.widget.ListAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// Row count for the current pair of selectors. Any pair not listed here, such as mode 6 at
		// level 4 or any mode at level 3, leaves count at 0 and the list shows no rows.
		int count = 0;
		if (Order.resumeCount == 0) {
			// At level 0 a pending ad also enables modes 6, 10, 11 and 12; without one only modes
			// 3, 4, 5 and 7 count rows.
			if (Quadetec.adPending()) {
				if (OrderQueryActivity.queryMode == 3 || OrderQueryActivity.queryMode == 7) {
					// Modes 3 and 7 count pendingOrderList, the list the final branch of getView
					// reads at this level.
					count = OrderQueryActivity.pendingOrderList.size();
				}
				else if (OrderQueryActivity.queryMode == 4)
					count = OrderQueryActivity.queryResultList.size();
				else if (OrderQueryActivity.queryMode == 5)
					count = OrderQueryActivity.queryResultKeys.size();
				else if (OrderQueryActivity.queryMode == 6)
					count = OrderQueryActivity.pendingDates.size();
				else if (OrderQueryActivity.queryMode == 10)
					count = OrderQueryActivity.queryResultList.size();
				else if (OrderQueryActivity.queryMode == 11)
					count = OrderQueryActivity.queryResultList.size();
				else if (OrderQueryActivity.queryMode == 12)
					count = OrderQueryActivity.queryResultList.size();
			}
			else {
				if (OrderQueryActivity.queryMode == 3 || OrderQueryActivity.queryMode == 7) {
					count = OrderQueryActivity.pendingOrderList.size();
				}
				else if (OrderQueryActivity.queryMode == 4)
					count = OrderQueryActivity.queryResultList.size();
				else if (OrderQueryActivity.queryMode == 5)
					count = OrderQueryActivity.queryResultKeys.size();
			}
		}
		else if (Order.resumeCount == 4) {
			// Level 4 counts modes 8 and 9 as well, each from its own list, selectedTypes and
			// selectedStatuses.
			if (OrderQueryActivity.queryMode == 3) {
				count = OrderQueryActivity.pendingOrderList.size();
			}
			else if (OrderQueryActivity.queryMode == 4)
				count = OrderQueryActivity.queryResultList.size();
			else if (OrderQueryActivity.queryMode == 5)
				count = OrderQueryActivity.queryResultKeys.size();
			else if (OrderQueryActivity.queryMode == 7)
				count = OrderQueryActivity.pendingOrderList.size();			
			else if (OrderQueryActivity.queryMode == 9)
				count = OrderQueryActivity.selectedStatuses.size();
			else if (OrderQueryActivity.queryMode == 8)
				count = OrderQueryActivity.selectedTypes.size();
		}
		else if (Order.resumeCount == 1) {
			// Level 1 maps modes 3 and 7 to selectedSymbols, mode 4 to selectedSerials, mode 5 to
			// selectedDates and mode 6 to pendingDates.
			if (OrderQueryActivity.queryMode == 3) {
				count = OrderQueryActivity.selectedSymbols.size();
			}
			else if (OrderQueryActivity.queryMode == 4)
				count = OrderQueryActivity.selectedSerials.size();
			else if (OrderQueryActivity.queryMode == 5)
				count = OrderQueryActivity.selectedDates.size();
			else if (OrderQueryActivity.queryMode == 6)
				count = OrderQueryActivity.pendingDates.size();
			else if (OrderQueryActivity.queryMode == 7)
				count = OrderQueryActivity.selectedSymbols.size();
		}
		else if (Order.resumeCount == 2) {
			// Level 2, the option level, maps modes 3 and 7 to selectedBranches, mode 4 to
			// selectedMarkets, mode 5 to selectedSides, mode 6 to pendingDates and mode 9 to
			// selectedStatuses.
			if (OrderQueryActivity.queryMode == 3) {
				count = OrderQueryActivity.selectedBranches.size();
			}
			else if (OrderQueryActivity.queryMode == 4)
				count = OrderQueryActivity.selectedMarkets.size();
			else if (OrderQueryActivity.queryMode == 5)
				count = OrderQueryActivity.selectedSides.size();
			else if (OrderQueryActivity.queryMode == 6)
				count = OrderQueryActivity.pendingDates.size();
			else if (OrderQueryActivity.queryMode == 7)
				count = OrderQueryActivity.selectedBranches.size();
			else if (OrderQueryActivity.queryMode == 9)
				count = OrderQueryActivity.selectedStatuses.size();
		}

		// Every count comes from a size() call or the initial 0, so it is never negative.
		return count;
	}

	/**
	 * Return the position itself as the item.
	 * 
	 * @param position
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		
		// The position is boxed into an Integer, so getItem(3) returns the number 3 rather than
		// any record.
		return position;
	}

	/**
	 * Return the current ID.
	 * 
	 * @param position
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// IDs equal positions, so they follow the row order only; hasStableIds is not overridden,
		// so BaseAdapter's default of false applies.
		return position;
	}
}
