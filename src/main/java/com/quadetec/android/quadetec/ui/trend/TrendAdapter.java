/*
 * Feeds the trend list with one row per visible trend item, each showing a name, a progress bar
 * and a horizontal strip of icon cells. Strips are built by ItemViewLoader and cached by position
 * in the fragment's itemViews array. getView therefore either starts a load for an empty slot or
 * attaches the cached strip. createIconView is the per-symbol factory that the loader calls.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class TrendAdapter extends BaseAdapter {
	final CandlestickQuickActivity fragment;
	Context context;
	LayoutInflater inflater;
	LinearLayout.LayoutParams rightParams;
	/**
	 * Layout of a whole strip inside a row's scroll view: full width, wrapped height.
	 */
	LinearLayout.LayoutParams fullWidthParams;

	public TrendAdapter(CandlestickQuickActivity fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.rightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// getDimension returns pixels as a float, and the cast truncates, so 12.75 becomes 12.
		this.rightParams.rightMargin = (int) fragment.context
		.getResources().getDimension(DimenResourceIds.q98_candlestick_chart_magin );
		this.rightParams.leftMargin = (int) fragment.context
		.getResources().getDimension(DimenResourceIds.q98_candlestick_chart_magin );
		fullWidthParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public int getCount() {
		return fragment.visibleItems.size();
	}

	@Override
	public Object getItem(int location) {
		// Rows are read straight from fragment.visibleItems by position, so getItem and getItemId
		// are not used for that.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowViewHolder holder;
		// A row is inflated only when there is no view to recycle; otherwise its holder comes back
		// from the tag.
		if (convertView == null) {
			holder = new RowViewHolder(this);
			convertView = inflater.inflate(LayoutIds.alert_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(ViewIds.textView1);
			holder.scrollView = (HorizontalScrollView) convertView
					.findViewById(ViewIds.listView1);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(ViewIds.progressBar1);
			convertView.setTag(holder);

			holder.scrollView.setTag(Integer.valueOf(position));

		} else {
			holder = (RowViewHolder) convertView.getTag();
		}

		holder.nameView.setText(((TrendItem) fragment.visibleItems.get(position)).getName());
		holder.progressBar.setVisibility(((TrendItem) fragment.visibleItems.get(position))
				.isLoading() ? View.VISIBLE : View.GONE);

		if (fragment.itemViews != null) {
			if (fragment.itemViews[position] == null) {
				// Clears a recycled row's old strip while the new one loads; the loader fills the
				// slot and triggers the redraw that reaches the cached branch.
				holder.scrollView.removeAllViews();

				new ItemViewLoader(this, position)
						.execute(((TrendItem) fragment.visibleItems.get(position)).getItems());
			} else if (fragment.itemViews[position] != null) {
				// a cached row view must be detached from its previous parent before reuse
				if (fragment.itemViews[position]
						.getParent() != null) {
					((HorizontalScrollView) fragment.itemViews[position]
							.getParent())
							.removeView(fragment.itemViews[position]);
				}
				// addView throws IllegalStateException for a view that still has a parent, which
				// is why the detach above comes first.
				holder.scrollView.removeAllViews();
				holder.scrollView.addView(fragment.itemViews[position],
						fullWidthParams);
			}
		}
		
		return convertView;
	}

	/**
	 * Holds the result of the most recent createIconView call; each call replaces it.
	 */
	ChartItemHolder itemViews;

	public ChartItemHolder createIconView(String symbol) {

		// The cast throws ClassCastException if lookupValue returns anything but an
		// IconItem.
		IconItem item = (IconItem) fragment.lookupValue(symbol);

		itemViews = new ChartItemHolder(this);
		itemViews.root = LayoutInflater.from(context).inflate(
				LayoutIds.candlestick_icon3, null);
		itemViews.typeLayout = (RelativeLayout) itemViews.root
				.findViewById(ViewIds.typed);
		itemViews.icon = (ImageView) itemViews.root
				.findViewById(ViewIds.imageButton1);
		itemViews.nameView = (TextView) itemViews.root
				.findViewById(ViewIds.textView1);
		itemViews.customLayout = (RelativeLayout) itemViews.root
				.findViewById(ViewIds.custom);

		itemViews.typeLayout
		.setVisibility(View.VISIBLE);
		itemViews.customLayout
		.setVisibility(View.GONE);
		// If the drawable cannot be set for lack of memory, the memory error page is loaded, a
		// collection is requested, and the cell is still returned with its name but no icon.
		try {
			itemViews.icon.setImageDrawable(item.getIcon());
		} catch (OutOfMemoryError exception) {
			Quadetec.loadPage(ResourceIds2.memory_error);
			exception.printStackTrace();
			System.gc();
		}
		itemViews.nameView.setText(item.getName());

		return itemViews;
	}

}
