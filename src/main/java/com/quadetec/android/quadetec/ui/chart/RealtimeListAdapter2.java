/*
 * Adapts list.tradeItems to rows of six text columns and also acts as the list's scroll listener.
 * Each row keeps its TextViews in a RealtimeListRowHolder tag. The holder in use is published
 * through list.scrollListener, which bindRow and resetRow read, so it must be set before either is
 * called. While list.scrollingToEnd is true, getView shows only the time and a loading marker;
 * once scrolling goes idle, every visible row is bound in full. Building and rebinding rows both
 * lock list.stockInfo.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class RealtimeListAdapter2 extends BaseAdapter implements
		OnScrollListener {

	private LayoutInflater inflater;
	final RealtimeList list;

	public RealtimeListAdapter2(RealtimeList list, Context context) {

		this.list = list;
		// Bid, ask and price colors, and the change column, are all measured against this
		// reference close.
		list.previousPrice = list.stockInfo.getRefClose();

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.tradeItems.size();
	}

	@Override
	public Object getItem(int position) {
		// The position itself stands in as the item, because rows read their ticks straight from
		// list.tradeItems.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Fills the holder in list.scrollListener from tradeItems[position], leaving that tick in
	 * list.lastItem and its change in list.lastPrice. Example: a price of 10.5 against a reference
	 * close of 10.0 gives a change of 0.5, which is shown signed in volumeText and colored against
	 * 0.
	 */
	private void bindRow(int position) {

		// Recycled rows still carry the previous tick's sizes, colors and background, so the
		// defaults are applied first.
		resetRow();

		list.lastItem = (TickView) list.tradeItems.get(position);
		list.lastPrice = list.lastItem.getPrice()
				- list.previousPrice;
		list.scrollListener.codeText.setText(list
				.formatTime(list.lastItem.getQuantity()));

		// Set column sizes
		list.scrollListener.lastText.setTextSize(Formatter
				.precisionForPercent(list.lastItem.getBid(),
						list.isIndex));
		list.scrollListener.changeText
				.setTextSize(Formatter.precisionForPercent(
						list.lastItem.getAsk(), list.isIndex));
		list.scrollListener.rateText
				.setTextSize(Formatter.precisionForPercent(
						list.lastItem.getPrice(), list.isIndex));
		list.scrollListener.volumeText.setTextSize(Formatter
				.precisionForRange(list.lastPrice, list.isIndex));

		// Hong Kong uses the short price format and formatSignedFloat with isIndex for the change;
		// other markets use formatPriceFloat and formatSignedChange.
		if (list.isHongKong) {
			// lastText
			list.scrollListener.lastText.setText(Formatter
					.formatPriceShort(list.lastItem.getBid(),
							list.isIndex));
			list.scrollListener.lastText.setTextColor(list.colorFor(
					list.lastItem.getBid(), list.previousPrice));

			// changeText
			list.scrollListener.changeText.setText(Formatter
					.formatPriceShort(list.lastItem.getAsk(),
							list.isIndex));
			list.scrollListener.changeText.setTextColor(list.colorFor(
					list.lastItem.getAsk(), list.previousPrice));

			// rateText
			list.scrollListener.rateText.setText(Formatter
					.formatPriceShort(list.lastItem.getPrice(),
							list.isIndex));

			// Exact equality with a limit price gives white on red at limit up and white on green
			// at limit down. Any other price is colored against the reference close on a
			// transparent background.
			if (list.stockInfo.getLimitUp() == list.lastItem
					.getPrice()) {
				list.scrollListener.rateText
						.setTextColor(Color.WHITE);
				list.scrollListener.rateText
						.setBackgroundColor(Color.RED);
			} else if (list.stockInfo.getLimitDown() == list.lastItem
					.getPrice()) {
				list.scrollListener.rateText
						.setTextColor(Color.WHITE);
				list.scrollListener.rateText
						.setBackgroundColor(Color.GREEN);

			} else {
				list.scrollListener.rateText.setTextColor(list.colorFor(
						list.lastItem.getPrice(), list.previousPrice));
				list.scrollListener.rateText.setBackgroundColor(Color
						.argb(0, 255, 255, 255));
			}

			// volumeText

			list.scrollListener.volumeText.setText(Formatter
					.formatSignedFloat(list.lastPrice,
							list.isIndex));
			list.scrollListener.volumeText.setTextColor(list.colorFor(list.lastPrice,
					0f));

		} else {

			// lastText
			list.scrollListener.lastText.setText(Formatter
					.formatPriceFloat(list.lastItem.getBid(),
							list.isIndex));
			list.scrollListener.lastText.setTextColor(list.colorFor(
					list.lastItem.getBid(), list.previousPrice));

			// changeText
			list.scrollListener.changeText.setText(Formatter
					.formatPriceFloat(list.lastItem.getAsk(),
							list.isIndex));
			list.scrollListener.changeText.setTextColor(list.colorFor(
					list.lastItem.getAsk(), list.previousPrice));

			// rateText
			list.scrollListener.rateText.setText(Formatter
					.formatPriceFloat(list.lastItem.getPrice(),
							list.isIndex));

			if (list.stockInfo.getLimitUp() == list.lastItem
					.getPrice()) {
				list.scrollListener.rateText
						.setTextColor(Color.WHITE);
				list.scrollListener.rateText
						.setBackgroundColor(Color.RED);
			} else if (list.stockInfo.getLimitDown() == list.lastItem
					.getPrice()) {
				list.scrollListener.rateText
						.setTextColor(Color.WHITE);
				list.scrollListener.rateText
						.setBackgroundColor(Color.GREEN);

			} else {
				list.scrollListener.rateText.setTextColor(list.colorFor(
						list.lastItem.getPrice(), list.previousPrice));
				list.scrollListener.rateText.setBackgroundColor(Color
						.argb(0, 255, 255, 255));
			}

			// volumeText

			list.scrollListener.volumeText.setText(Formatter
					.formatSignedChange(list.lastPrice));
			list.scrollListener.volumeText.setTextColor(list.colorFor(list.lastPrice,
					0f));
		}

		// amountText

		list.scrollListener.amountText.setText(Formatter
				.formatWithUnits((float) list.lastItem.getVolume(),
						5));

	}

	/**
	 * Restores the default size of 16 and white text in four columns and clears the rate
	 * background, on whichever holder list.scrollListener points to.
	 */
	private void resetRow() {

		// Set column default size
		list.scrollListener.lastText.setTextSize(16);
		list.scrollListener.changeText.setTextSize(16);
		list.scrollListener.rateText.setTextSize(16);
		list.scrollListener.volumeText.setTextSize(16);

		// Set column default color
		list.scrollListener.rateText.setBackgroundColor(Color.argb(0, 0, 0, 0));
		list.scrollListener.lastText.setTextColor(Color.WHITE);
		list.scrollListener.changeText.setTextColor(Color.WHITE);
		list.scrollListener.rateText.setTextColor(Color.WHITE);
		list.scrollListener.volumeText.setTextColor(Color.WHITE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Rows are built under the stockInfo lock, the same lock taken when idle rows are rebound.
		synchronized (list.stockInfo) {

			if (convertView == null) {

				// A new row gets a fresh holder whose six column views are looked up once and
				// stored as the view's tag, so recycled rows skip the lookups.
				convertView = inflater.inflate(LayoutIds.realtimelistitem, null);

				list.scrollListener = new RealtimeListRowHolder(list);

				list.scrollListener.codeText = (TextView) convertView
						.findViewById(ViewIds.realtimelist_TextView01);
				list.scrollListener.lastText = (TextView) convertView
						.findViewById(ViewIds.realtimelist_TextView02);
				list.scrollListener.changeText = (TextView) convertView
						.findViewById(ViewIds.realtimelist_TextView03);
				list.scrollListener.rateText = (TextView) convertView
						.findViewById(ViewIds.realtimelist_TextView04);
				list.scrollListener.volumeText = (TextView) convertView
						.findViewById(ViewIds.realtimelist_TextView05);
				list.scrollListener.amountText = (TextView) convertView
						.findViewById(ViewIds.realtimelist_TextView06);
				convertView.setTag(list.scrollListener);

			} else {
				// A recycled row brings its own holder, which becomes the current
				// list.scrollListener.
				list.scrollListener = (RealtimeListRowHolder) convertView.getTag();
			}

			if (!list.scrollingToEnd) {

				bindRow(position);
			} else {

				// while scrolling only the time is shown, the rest waits for the idle state
				resetRow();

				list.lastItem = (TickView) list.tradeItems
						.get(position);

				list.scrollListener.codeText.setText(list
						.formatTime(list.lastItem.getQuantity()));
				list.scrollListener.lastText.setText("");
				list.scrollListener.changeText
						.setText(list.getString(ResourceIds2.loading));
				list.scrollListener.changeText
						.setTextColor(ColorPalette.loadingColor);
				list.scrollListener.rateText.setText("");
				list.scrollListener.rateText.setBackgroundColor(Color.TRANSPARENT);
				list.scrollListener.volumeText.setText("");
				list.scrollListener.amountText.setText("");

			}

			return convertView;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {

		// Both fling and touch scroll switch getView to the light placeholder binding.
		case OnScrollListener.SCROLL_STATE_FLING:
			list.scrollingToEnd = true;
			break;

		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// 手指滑动OnScrollListener.SCROLL_STATE_TOUCH_SCROLL 列表滚动
			list.scrollingToEnd = true;
			break;

		case OnScrollListener.SCROLL_STATE_IDLE:

			// Clearing the flag first lets later getView calls bind rows in full as well.
			list.scrollingToEnd = false;

			synchronized (list.stockInfo) {
				// Child i shows position firstVisible + i, so with row 40 first visible and 8
				// children, positions 40 to 47 are bound. The size check stops the loop at the end
				// of tradeItems.
				int itemNum = view.getFirstVisiblePosition();
				for (int i = 0; i < view.getChildCount()
						&& itemNum + i < list.tradeItems.size(); i++) {
					View rowView = view.getChildAt(i);
					// bindRow writes to list.scrollListener, so each child's holder is made
					// current before that child is bound.
					list.scrollListener = (RealtimeListRowHolder) rowView.getTag();

					bindRow(itemNum + i);
				}
			}
			break;
		}

	}
}
