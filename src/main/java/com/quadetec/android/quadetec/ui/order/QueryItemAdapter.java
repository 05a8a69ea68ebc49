/*
 * Turns the query screen's state into list rows. The activity's queryType picks which cells each
 * row fills and how they are styled, and displayRows supplies the text. markedKeys and
 * flaggedKeys, keyed by row position, choose the info icons. The adapter holds no row data itself,
 * so the list only changes when the activity updates those fields and notifies the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Context;
import android.graphics.Color;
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
 * List adapter for the query screen. The rows are the activity's displayRows for modes 3, 7, 4, 5,
 * 8 and 9. Any other mode shows no rows.
 */
class QueryItemAdapter extends BaseAdapter {
	final Q98DuplicatedQueryActivity activity;
	private LayoutInflater inflater;
	/**
	 * Holder of the row being built; it is replaced on every getView call and means nothing
	 * between calls.
	 */
	private QueryItemViewHolder holder;

	QueryItemAdapter(Q98DuplicatedQueryActivity a, Context c) {
		this.activity = a;
		inflater = LayoutInflater.from(c);
	}
	
	@Override
	public int getCount() {
		// Every listed type uses the size of displayRows; any other queryType gives zero rows even
		// when displayRows is filled.
		int count = 0;
		switch (activity.queryType) {
		case 3:
		case 7:
			count = activity.displayRows.size();
			break;
		case 4:
		case 5:
		case 8:
		case 9:
			count = activity.displayRows.size();
			break;
		default:
			break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position itself; getView reads row data straight from displayRows by
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int color = ColorPalette.textColor;
		// Views are looked up only when a row is inflated; a recycled row brings its holder back
		// through its tag.
		if (convertView == null) {
			holder = new QueryItemViewHolder(this);
			convertView = inflater.inflate(LayoutIds.layout_q98_order_query_item, null);
			holder.layout1 = (LinearLayout) convertView
					.findViewById(ViewIds.linerlayout1);
			holder.layout2 = (LinearLayout) convertView
					.findViewById(ViewIds.linerlayout2);
			holder.itemText1 = (FontFitTextView) convertView.findViewById(ViewIds.item1);
			holder.itemText2 = (FontFitTextView) convertView.findViewById(ViewIds.item2);
			holder.itemText3 = (FontFitTextView) convertView.findViewById(ViewIds.item3);
			holder.itemText4 = (FontFitTextView) convertView.findViewById(ViewIds.item4);
			holder.itemText5 = (FontFitTextView) convertView.findViewById(ViewIds.item5);
			holder.itemText6 = (FontFitTextView) convertView.findViewById(ViewIds.item6);
			holder.itemText7 = (FontFitTextView) convertView.findViewById(ViewIds.item7);
			holder.itemText8 = (FontFitTextView) convertView.findViewById(ViewIds.item8);
			holder.icon1 = (ImageView) convertView.findViewById(ViewIds.img1);
			holder.icon2 = (ImageView) convertView.findViewById(ViewIds.img2);
			convertView.setTag(holder);

		} else {
			holder = (QueryItemViewHolder) convertView.getTag();
		}

		// Every colour, visibility and background that the branches below may change is reset
		// first, since a recycled row keeps the settings of the row it last showed; without this,
		// for example, cells hidden for one row would stay hidden in the next.
		holder.itemText1.setTextColor(color);
		holder.itemText2.setTextColor(color);
		holder.itemText3.setTextColor(color);
		holder.itemText4.setTextColor(color);
		holder.itemText5.setTextColor(color);
		holder.itemText6.setTextColor(color);
		holder.itemText7.setTextColor(color);
		holder.itemText8.setTextColor(color);
		holder.itemText1.setVisibility(View.VISIBLE);
		holder.itemText2.setVisibility(View.VISIBLE);
		holder.itemText3.setVisibility(View.VISIBLE);
		holder.itemText4.setVisibility(View.VISIBLE);
		holder.itemText5.setVisibility(View.VISIBLE);
		holder.itemText6.setVisibility(View.VISIBLE);
		holder.itemText7.setVisibility(View.VISIBLE);
		holder.itemText8.setVisibility(View.VISIBLE);
		holder.icon1.setVisibility(View.GONE);
		holder.icon2.setVisibility(View.GONE);
		holder.itemText1.setBackgroundColor(Color.TRANSPARENT);
		holder.itemText2.setBackgroundColor(Color.TRANSPARENT);
		holder.itemText3.setBackgroundColor(Color.TRANSPARENT);
		holder.itemText4.setBackgroundColor(Color.TRANSPARENT);
		holder.itemText5.setBackgroundColor(Color.TRANSPARENT);
		holder.itemText6.setBackgroundColor(Color.TRANSPARENT);
		holder.itemText7.setBackgroundColor(Color.TRANSPARENT);
		holder.itemText8.setBackgroundColor(Color.TRANSPARENT);

		// Types 3, 7, 4, 5 and 8 fill the eight cells the same way, with the account and then
		// values 2 to 8 in order.
		switch (activity.queryType) {
		case 3:
		case 7:
			holder.itemText1.setText(activity.displayRows.get(position).getAccount());
			holder.itemText2.setText(activity.displayRows.get(position).getValue2());
			holder.itemText3.setText(activity.displayRows.get(position).getValue3());
			holder.itemText4.setText(activity.displayRows.get(position).getValue4());
			holder.itemText5.setText(activity.displayRows.get(position).getValue5());
			holder.itemText6.setText(activity.displayRows.get(position).getValue6());
			holder.itemText7.setText(activity.displayRows.get(position).getValue7());
			holder.itemText8.setText(activity.displayRows.get(position).getValue8());
			break;
		case 4:
		case 5:
		case 8:
			holder.itemText1.setText(activity.displayRows.get(position).getAccount());
			holder.itemText2.setText(activity.displayRows.get(position).getValue2());
			holder.itemText3.setText(activity.displayRows.get(position).getValue3());
			holder.itemText4.setText(activity.displayRows.get(position).getValue4());
			holder.itemText5.setText(activity.displayRows.get(position).getValue5());
			holder.itemText6.setText(activity.displayRows.get(position).getValue6());
			holder.itemText7.setText(activity.displayRows.get(position).getValue7());
			holder.itemText8.setText(activity.displayRows.get(position).getValue8());
			break;
		// Type 9 puts the account and values 3, 2 and 4 into cells 1, 3, 5 and 7 and blanks the
		// even cells, which are hidden below.
		case 9:
			holder.itemText1.setText(activity.displayRows.get(position).getAccount());
			holder.itemText2.setText("");
			holder.itemText3.setText(activity.displayRows.get(position).getValue3());
			holder.itemText4.setText("");
			holder.itemText5.setText(activity.displayRows.get(position).getValue2());
			holder.itemText6.setText("");
			holder.itemText7.setText(activity.displayRows.get(position).getValue4());
			holder.itemText8.setText("");
			break;
		}

		// Styling comes after the text because it reads the cell text back to pick colours and to
		// truncate.
		switch (activity.queryType) {
		case 4:
			holder.itemText1.setTextColor(Color.rgb(215, 107, 0));
			String statusText = holder.itemText6.getText().toString();
			// Status text over 12 characters keeps its first 10 plus "..."; a 15-character text
			// becomes 13 characters, while text of 11 or 12 characters stays whole.
			if (statusText.length() > 12) {
				holder.itemText6.setText(statusText.substring(0, 10) + "...");
			}
			// Cell 3 is red when its text contains 買 and otherwise takes the down colour.
			if (holder.itemText3.getText().toString().contains("買")) {
				holder.itemText3.setTextColor(Color.RED);
			} else {
				holder.itemText3.setTextColor(ColorPalette.downColor);
			}
			break;
		// Type 5 hides cells 4 and 8 although they were filled. It shows a right arrow in icon2,
		// and shows icon1's image only for positions in markedKeys.
		case 5:
			holder.itemText1.setTextColor(Color.rgb(215, 107, 0));
			holder.itemText4.setVisibility(View.GONE);
			holder.itemText8.setVisibility(View.GONE);
			holder.icon1.setVisibility(View.VISIBLE);
			holder.icon2.setVisibility(View.VISIBLE);
			holder.icon2.setImageResource(DrawableRes.orange_right_arrow);
			// Keys are row positions as strings, so a mark belongs to a list position, not to the
			// data shown there.
			if (activity.markedKeys.contains(String.valueOf(position))) {
				holder.icon1.setImageDrawable(activity.getResources()
						.getDrawable(DrawableRes.orangeinfo3));
			} else {
				holder.icon1.setImageDrawable(null);
			}
			break;
		// Leaves the four cells filled above visible.
		case 9:
			holder.itemText2.setVisibility(View.GONE);
			holder.itemText4.setVisibility(View.GONE);
			holder.itemText6.setVisibility(View.GONE);
			holder.itemText8.setVisibility(View.GONE);
			break;
		// Type 8 styles a row like type 4 and also turns cell 4 red; it shows no icons.
		case 8:
			holder.itemText1.setTextColor(Color.rgb(215, 107, 0));
			holder.itemText4.setTextColor(Color.RED);
			String temp = holder.itemText6.getText().toString();
			if (temp.length() > 12) {
				holder.itemText6.setText(temp.substring(0, 10) + "...");
			}
			if (holder.itemText3.getText().toString().contains("買")) {
				holder.itemText3.setTextColor(Color.RED);
			} else {
				holder.itemText3.setTextColor(ColorPalette.downColor);
			}
			break;
		// Types 3 and 7 always show icon1, choosing markedKeys first, then flaggedKeys, then a
		// default image; icon2 keeps its space but is invisible.
		case 3:
		case 7:
			holder.itemText1.setTextColor(Color.rgb(215, 107, 0));
			holder.itemText4.setTextColor(Color.RED);
			if (holder.itemText3.getText().toString().contains("買")) {
				holder.itemText3.setTextColor(Color.RED);
			} else {
				holder.itemText3.setTextColor(ColorPalette.downColor);
			}
			String item6Text = holder.itemText6.getText().toString();
			if (item6Text.length() > 12) {
				holder.itemText6.setText(item6Text.substring(0, 10) + "...");
			}
			if (activity.markedKeys.contains(String.valueOf(position))) {
				holder.icon1.setImageResource(DrawableRes.orangeinfo3);
			} else if (activity.flaggedKeys.contains(String.valueOf(position))) {
				holder.icon1.setImageResource(DrawableRes.orangeinfo);
			} else {
				holder.icon1.setImageResource(DrawableRes.orangeinfo2);
			}
			holder.icon1.setVisibility(View.VISIBLE);
			holder.icon2.setVisibility(View.INVISIBLE);
			holder.icon2.setImageResource(DrawableRes.orangeinfo2);
			break;
		}

		convertView.setTag(holder);
		convertView.getHeight();
		return convertView;
	}
	
}
