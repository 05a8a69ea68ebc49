/*
 * Renders the rows of Q98OptionQueryActivity's list, each built from one layout of up to sixteen
 * text cells, four images and four row layouts. The activity's queryType picks both the data
 * source and the styling: types 3, 4, 5 and 7 read orderItems, while type 6 pairs detailTitles and
 * detailValues by position. getView first resets a recycled row to default colors, visibilities,
 * gravities and backgrounds, then fills text in one switch and applies per-type styling in a
 * second. The activity's markedRows and queriedRows sets, keyed by the position as a string,
 * choose the row icons.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * 
 *           查詢選擇權ListView Adapter
 */

class OrderQueryAdapter3 extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row being built; it is reassigned on every getView call, so it is
	 * only meaningful within that call.
	 */
	private OrderItemHolder holder;
	/**
	 * Read fresh on every call, so a change to queryType or the lists shows up the next time the
	 * list asks for a count or views.
	 */
	final Q98OptionQueryActivity activity;

	OrderQueryAdapter3(Q98OptionQueryActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Count follows queryType: the orderItems size for 3, 4, 5 and 7, the detailValues size for 6
	 * (so detailTitles must be at least as long), and 0 for any other type, which leaves the list
	 * empty.
	 */
	@Override
	public int getCount() {
		int count = 0;
		switch (this.activity.queryType) {
		case 3:
		case 4:
		case 5:
		case 7:
			count = this.activity.orderItems.size();
			break;
		case 6:
			count = this.activity.detailValues.size();
			break;
		}
		return count;
	}

	/**
	 * Returns the position itself, not a data object; callers must look the row up in the
	 * activity's lists.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row inflates the layout and caches every view in a holder kept as the tag; a recycled
	 * row takes its holder back from the tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// initiate holder
			holder = new OrderItemHolder(this);
			// set layout
			convertView = inflater.inflate(LayoutIds.layout_q98_order_query_item2, null);
			holder.layout1 = (LinearLayout) convertView.findViewById(ViewIds.linerlayout1);
			holder.layout2 = (LinearLayout) convertView.findViewById(ViewIds.linerlayout2);
			holder.layout3 = (LinearLayout) convertView.findViewById(ViewIds.linerlayout3);
			holder.layout4 = (LinearLayout) convertView.findViewById(ViewIds.linerlayout4);

			holder.item1 = (FontFitTextView) convertView.findViewById(ViewIds.item1);
			holder.item2 = (FontFitTextView) convertView.findViewById(ViewIds.item2);
			holder.item3 = (FontFitTextView) convertView.findViewById(ViewIds.item3);
			holder.item4 = (FontFitTextView) convertView.findViewById(ViewIds.item4);
			holder.item5 = (FontFitTextView) convertView.findViewById(ViewIds.item5);
			holder.item5Sub = (FontFitTextView) convertView.findViewById(ViewIds.item5_1);
			holder.item6 = (FontFitTextView) convertView.findViewById(ViewIds.item6);
			holder.item7 = (FontFitTextView) convertView.findViewById(ViewIds.item7);
			holder.item8 = (FontFitTextView) convertView.findViewById(ViewIds.item8);
			holder.item9 = (FontFitTextView) convertView.findViewById(ViewIds.item9);
			holder.item9Sub = (FontFitTextView) convertView.findViewById(ViewIds.item9_1);
			holder.item10 = (FontFitTextView) convertView.findViewById(ViewIds.item10);
			holder.item11 = (FontFitTextView) convertView.findViewById(ViewIds.item11);
			holder.item12 = (FontFitTextView) convertView.findViewById(ViewIds.item12);
			holder.item13 = (FontFitTextView) convertView.findViewById(ViewIds.item13);
			holder.item14 = (FontFitTextView) convertView.findViewById(ViewIds.item14);
			holder.item15 = (FontFitTextView) convertView.findViewById(ViewIds.item15);
			holder.item16 = (FontFitTextView) convertView.findViewById(ViewIds.item16);
			holder.image1 = (ImageView) convertView.findViewById(ViewIds.img1);
			holder.image2 = (ImageView) convertView.findViewById(ViewIds.img2);
			holder.image3 = (ImageView) convertView.findViewById(ViewIds.img3);
			holder.image4 = (ImageView) convertView.findViewById(ViewIds.img4);

			// Storing the holder lets later recycles of this view skip the findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (OrderItemHolder) convertView.getTag();
		}

		// Recycled rows keep the previous row's colors, visibility, gravity and backgrounds, so
		// every property the styling switch changes must be reset here; otherwise, for example, a
		// type 5 row that hid layout2 would leave it hidden in the next row drawn into that view.
		holder.item1.setTextColor(ColorPalette.defaultTextColor);
		holder.item2.setTextColor(ColorPalette.defaultTextColor);
		holder.item3.setTextColor(ColorPalette.defaultTextColor);
		holder.item4.setTextColor(ColorPalette.defaultTextColor);
		holder.item5.setTextColor(ColorPalette.defaultTextColor);
		holder.item5Sub.setTextColor(ColorPalette.defaultTextColor);
		holder.item6.setTextColor(ColorPalette.defaultTextColor);
		holder.item7.setTextColor(ColorPalette.defaultTextColor);
		holder.item8.setTextColor(ColorPalette.defaultTextColor);
		holder.item9.setTextColor(ColorPalette.defaultTextColor);
		holder.item9Sub.setTextColor(ColorPalette.defaultTextColor);
		holder.item10.setTextColor(ColorPalette.defaultTextColor);
		holder.item11.setTextColor(ColorPalette.defaultTextColor);
		holder.item12.setTextColor(ColorPalette.defaultTextColor);
		holder.item13.setTextColor(ColorPalette.defaultTextColor);
		holder.item14.setTextColor(ColorPalette.defaultTextColor);
		holder.item15.setTextColor(ColorPalette.defaultTextColor);
		holder.item16.setTextColor(ColorPalette.defaultTextColor);
		// Images start hidden; only types 3, 5 and 7 turn some of them back on.
		holder.image1.setVisibility(View.GONE);
		holder.image2.setVisibility(View.GONE);
		holder.image3.setVisibility(View.GONE);
		holder.image4.setVisibility(View.GONE);

		// Only item1, item2 and item9 get their gravity reset because those are the only cells
		// whose gravity the styling switch changes.
		holder.item1.setGravity(Gravity.CENTER);
		holder.item2.setGravity(Gravity.CENTER);
		holder.item9.setGravity(Gravity.CENTER);

		holder.item1.setVisibility(View.VISIBLE);
		holder.item2.setVisibility(View.VISIBLE);
		holder.item3.setVisibility(View.VISIBLE);
		holder.item4.setVisibility(View.VISIBLE);
		holder.item5.setVisibility(View.VISIBLE);
		holder.item5Sub.setVisibility(View.VISIBLE);
		holder.item6.setVisibility(View.VISIBLE);
		holder.item7.setVisibility(View.VISIBLE);
		holder.item8.setVisibility(View.VISIBLE);
		holder.item9.setVisibility(View.VISIBLE);
		holder.item9Sub.setVisibility(View.VISIBLE);
		holder.item10.setVisibility(View.VISIBLE);
		holder.item11.setVisibility(View.VISIBLE);
		holder.item12.setVisibility(View.VISIBLE);
		holder.item13.setVisibility(View.VISIBLE);
		holder.item14.setVisibility(View.VISIBLE);
		holder.item15.setVisibility(View.VISIBLE);
		holder.item16.setVisibility(View.VISIBLE);
		// layout1 is not reset because no branch hides it; layouts 2 to 4 are hidden by type 5
		// rows with an empty value9 and by every type 6 row.
		holder.layout2.setVisibility(View.VISIBLE);
		holder.layout3.setVisibility(View.VISIBLE);
		holder.layout4.setVisibility(View.VISIBLE);

		// Backgrounds return to transparent because type 6 gives item1 and item2 a drawable or
		// white background; the two sub cells never receive one.
		holder.item1.setBackgroundColor(Color.TRANSPARENT);
		holder.item2.setBackgroundColor(Color.TRANSPARENT);
		holder.item3.setBackgroundColor(Color.TRANSPARENT);
		holder.item4.setBackgroundColor(Color.TRANSPARENT);
		holder.item5.setBackgroundColor(Color.TRANSPARENT);
		holder.item6.setBackgroundColor(Color.TRANSPARENT);
		holder.item7.setBackgroundColor(Color.TRANSPARENT);
		holder.item8.setBackgroundColor(Color.TRANSPARENT);
		holder.item9.setBackgroundColor(Color.TRANSPARENT);
		holder.item10.setBackgroundColor(Color.TRANSPARENT);
		holder.item11.setBackgroundColor(Color.TRANSPARENT);
		holder.item12.setBackgroundColor(Color.TRANSPARENT);
		holder.item13.setBackgroundColor(Color.TRANSPARENT);
		holder.item14.setBackgroundColor(Color.TRANSPARENT);
		holder.item15.setBackgroundColor(Color.TRANSPARENT);
		holder.item16.setBackgroundColor(Color.TRANSPARENT);
		
		switch (this.activity.queryType) {
		case 3:
		case 4:
		case 7:
			// Types 3, 4 and 7 fill all sixteen columns, with item1 taken from getAccount rather
			// than a numbered value.
			holder.item1.setText(this.activity.orderItems.get(position).getAccount());
			holder.item2.setText(this.activity.orderItems.get(position).getValue2());
			holder.item3.setText(this.activity.orderItems.get(position).getValue3());
			holder.item4.setText(this.activity.orderItems.get(position).getValue4());
			// value5 is split at its first character, e.g. "X123" gives "X" in item5 and "123" in
			// item5Sub; value5 must have at least one character or substring(0, 1) throws.
			holder.item5.setText(this.activity.orderItems.get(position).getValue5().substring(0, 1));
			holder.item5Sub.setText(this.activity.orderItems.get(position).getValue5().substring(1));
			holder.item6.setText(this.activity.orderItems.get(position).getValue6());
			holder.item7.setText(this.activity.orderItems.get(position).getValue7());
			holder.item8.setText(this.activity.orderItems.get(position).getValue8());
			// value9 is split the same way only when value13 is non-empty, and then value9 must be
			// non-empty; otherwise item9 shows all of value9 and item9Sub is hidden.
			if (this.activity.orderItems.get(position).getValue13().length() != 0) {
				holder.item9.setText(this.activity.orderItems.get(position).getValue9().substring(0, 1));
				holder.item9Sub.setText(this.activity.orderItems.get(position).getValue9().substring(1));
			} else {
				holder.item9.setText(this.activity.orderItems.get(position).getValue9());
				holder.item9Sub.setVisibility(View.GONE);
			}
			holder.item10.setText(this.activity.orderItems.get(position).getValue10());
			holder.item11.setText(this.activity.orderItems.get(position).getValue11());
			holder.item12.setText(this.activity.orderItems.get(position).getValue12());
			holder.item13.setText(this.activity.orderItems.get(position).getValue13());
			holder.item14.setText(this.activity.orderItems.get(position).getValue14());
			holder.item15.setText(this.activity.orderItems.get(position).getValue15());
			holder.item16.setText(this.activity.orderItems.get(position).getValue16());
			break;
		case 5:
			// An empty value9 gives a compact type 5 row: value2 to value4 keep their cells and
			// value5 to value8 shift into item9 to item12; other cells keep whatever text the
			// recycled view had, and the styling switch hides layout2 and layout4.
			if (this.activity.orderItems.get(position).getValue9().length() == 0) {
				holder.item1.setText(this.activity.orderItems.get(position).getAccount());
				holder.item2.setText(this.activity.orderItems.get(position).getValue2());
				holder.item3.setText(this.activity.orderItems.get(position).getValue3());
				holder.item4.setText(this.activity.orderItems.get(position).getValue4());
				holder.item9.setText(this.activity.orderItems.get(position).getValue5());
				holder.item10.setText(this.activity.orderItems.get(position).getValue6());
				holder.item11.setText(this.activity.orderItems.get(position).getValue7());
				holder.item12.setText(this.activity.orderItems.get(position).getValue8());
			} else {
				// A non-empty value9 maps every value to its same-numbered cell with no splitting.
				holder.item1.setText(this.activity.orderItems.get(position).getAccount());
				holder.item2.setText(this.activity.orderItems.get(position).getValue2());
				holder.item3.setText(this.activity.orderItems.get(position).getValue3());
				holder.item4.setText(this.activity.orderItems.get(position).getValue4());
				holder.item5.setText(this.activity.orderItems.get(position).getValue5());
				holder.item6.setText(this.activity.orderItems.get(position).getValue6());
				holder.item7.setText(this.activity.orderItems.get(position).getValue7());
				holder.item8.setText(this.activity.orderItems.get(position).getValue8());
				holder.item9.setText(this.activity.orderItems.get(position).getValue9());
				holder.item10.setText(this.activity.orderItems.get(position).getValue10());
				holder.item11.setText(this.activity.orderItems.get(position).getValue11());
				holder.item12.setText(this.activity.orderItems.get(position).getValue12());
				holder.item13.setText(this.activity.orderItems.get(position).getValue13());
				holder.item14.setText(this.activity.orderItems.get(position).getValue14());
				holder.item15.setText(this.activity.orderItems.get(position).getValue15());
				holder.item16.setText(this.activity.orderItems.get(position).getValue16());

			}
			break;
		case 6:
			// Casts to CharSequence, so both detail lists must hold CharSequence-compatible
			// elements or a ClassCastException is thrown.
			holder.item1.setText((CharSequence) this.activity.detailTitles.get(position));
			holder.item2.setText((CharSequence) this.activity.detailValues.get(position));
			break;
		}

		switch (this.activity.queryType) {
		case 3:
		case 7:
			// Title cells are orange rgb(215, 107, 0) and the second column red for types 3 and 7.
			holder.item1.setTextColor(Color.rgb(215, 107, 0));
			holder.item2.setTextColor(Color.RED);

			// The image2 icon depends on the row's marks: markedRows gives orangeinfo3, else
			// queriedRows gives orangeinfo, else orangeinfo2; markedRows is checked first, so a
			// row in both sets shows orangeinfo3, and row 4 matches only the string "4".
			boolean isOrderFound = activity.markedRows.contains(String.valueOf(position));
			if (isOrderFound) {
				holder.image2.setImageResource(DrawableRes.orangeinfo3);
			} else {
				boolean isOrderQueried = activity.queriedRows.contains(String.valueOf(position));
				if (isOrderQueried)
					holder.image2.setImageResource(DrawableRes.orangeinfo);
				else
					holder.image2.setImageResource(DrawableRes.orangeinfo2);
			}

			// image1 and image3 become INVISIBLE rather than GONE, so they keep their layout space
			// next to the visible image2.
			holder.image2.setVisibility(View.VISIBLE);
			holder.image1.setVisibility(View.INVISIBLE);
			holder.image1.setImageResource(DrawableRes.orangeinfo2);
			holder.image3.setVisibility(View.INVISIBLE);
			holder.image3.setImageResource(DrawableRes.orangeinfo2);

			// Colors depend on a contained character: 買 gives red, otherwise 賣 gives the sell
			// color, and a value with neither keeps the default color from the reset; a value
			// holding both counts as 買.
			if (this.activity.orderItems.get(position).getValue5().contains("買")) {
				holder.item5.setTextColor(Color.RED);
			} else if (this.activity.orderItems.get(position).getValue5().contains("賣")) {
				holder.item5.setTextColor(ColorPalette.sellColor);
			}
			if (this.activity.orderItems.get(position).getValue9().contains("買")) {
				holder.item9.setTextColor(Color.RED);
			} else if (this.activity.orderItems.get(position).getValue9().contains("賣")) {
				holder.item9.setTextColor(ColorPalette.sellColor);
			}
			break;

		case 4:
			// Type 4 hides item4, item8 and item12 and shows no images.
			holder.item1.setTextColor(Color.rgb(215, 107, 0));
			holder.item2.setTextColor(Color.RED);
			holder.item4.setVisibility(View.GONE);
			holder.item8.setVisibility(View.GONE);
			holder.item12.setVisibility(View.GONE);

			// Unlike types 3 and 7, only the first character is compared: exactly 買 gives red, and
			// anything else, including text with neither character, gets the sell color; value5
			// must be non-empty.
			String symTxtColorQ4 = this.activity.orderItems.get(position).getValue5().substring(0, 1);
			if (symTxtColorQ4.equals("買")) {
				holder.item5.setTextColor(Color.RED);
			} else {
				holder.item5.setTextColor(ColorPalette.sellColor);
			}
			break;
		case 5:
			// A full type 5 row hides both sub cells, colors item3 and item11 red and item4 and
			// item12 with the sell color, and shows image1 plus the right arrow in image3, while
			// image2 and image4 hold space invisibly.
			if (this.activity.orderItems.get(position).getValue9().length() != 0) {

				holder.layout2.setVisibility(View.VISIBLE);
				holder.layout4.setVisibility(View.VISIBLE);
				holder.item5Sub.setVisibility(View.GONE);
				holder.item9Sub.setVisibility(View.GONE);
				holder.item3.setTextColor(Color.RED);
				holder.item4.setTextColor(ColorPalette.sellColor);
				holder.item11.setTextColor(Color.RED);
				holder.item12.setTextColor(ColorPalette.sellColor);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.INVISIBLE);
				holder.image4.setVisibility(View.INVISIBLE);
				holder.image3.setImageResource(DrawableRes.orange_right_arrow);
			} else {

				// A compact type 5 row hides layout2 and layout4, colors item3 and item4, and
				// shows image1 and the arrow in image3; image2 and image4 stay GONE from the
				// reset.
				holder.layout2.setVisibility(View.GONE);
				holder.layout4.setVisibility(View.GONE);
				holder.item9.setGravity(Gravity.CENTER);
				holder.item9Sub.setVisibility(View.GONE);
				holder.item3.setTextColor(Color.RED);
				holder.item4.setTextColor(ColorPalette.sellColor);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				holder.image3.setImageResource(DrawableRes.orange_right_arrow);

			}
			
			// A marked row puts orangeinfo3 in image1; otherwise image1 stays visible but is
			// cleared to no drawable.
			boolean isOrderDone = activity.markedRows.contains(String.valueOf(position));
			if (isOrderDone) 
				holder.image1.setImageDrawable(this.activity.getResources().getDrawable(DrawableRes.orangeinfo3));
			else 
				holder.image1.setImageDrawable(null);
			break;

		case 6:
			// Data rows get an orange title, which row 0 overrides with white.
			holder.item1.setTextColor(Color.rgb(215, 107, 0));

			// Row 0 is styled as a header: white centered text on dark blue blocks.
			if (position == 0) {
				// A recycled data row gives back the layout's padding.
				holder.item1.setPadding(0, 0, 0, 0);
				holder.item2.setPadding(0, 0, 0, 0);
				holder.item1.setTextColor(Color.WHITE);
				holder.item2.setTextColor(Color.WHITE);
				holder.item1.setBackgroundDrawable(this.activity.getResources().getDrawable(DrawableRes.dark_blue_block));
				holder.item2.setBackgroundDrawable(this.activity.getResources().getDrawable(DrawableRes.dark_blue_block));
				holder.item1.setGravity(Gravity.CENTER);
				holder.item2.setGravity(Gravity.CENTER);
			} else {

				// Data rows use pixel padding on their outer edges and a white background, with
				// titles aligned left and values aligned right.
				holder.item1.setPadding(2, 4, 0, 0);
				holder.item2.setPadding(0, 4, 2, 0);
				holder.item1.setBackgroundColor(Color.WHITE);
				holder.item2.setBackgroundColor(Color.WHITE);
				holder.item1.setGravity(Gravity.LEFT);
				holder.item2.setGravity(Gravity.RIGHT);
			}
			// Type 6 hides item3, item4 and layouts 2 to 4, leaving item1 and item2 to carry each
			// row.
			holder.item3.setVisibility(View.GONE);
			holder.item4.setVisibility(View.GONE);
			holder.layout2.setVisibility(View.GONE);
			holder.layout3.setVisibility(View.GONE);
			holder.layout4.setVisibility(View.GONE);


			break;
		}
		convertView.setTag(holder);
		int height = convertView.getHeight();
		return convertView;
	}
}
