/*
 * Supplies a list with exactly one row of stock performance columns. On first use, getView
 * inflates the row layout and binds its text views into a ViewHolder. It sizes every numeric
 * column to an equal share of the screen width left after a fixed reserved area, at the activity's
 * item height. Recycled views reuse the holder kept in their tag. The adapter reads columnCount,
 * itemHeight, resources and the window manager from the activity it was given.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class PerformanceAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * This holds only the holder from the most recent getView call, and it is reassigned on every
	 * call.
	 */
	private ViewHolder holder = null;
	final Q98PerformanceManagementActivity activity;

	public PerformanceAdapter(Q98PerformanceManagementActivity activity,
			Context mContext) {
		this.activity = activity;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Always one row, so getView is only asked for position 0, and the row's setup does not depend
	 * on the position.
	 */
	public int getCount() {
		return 1;
	}

	public Object getItem(int position) {
		// The position itself serves as both the item and its id.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = mInflater.inflate(LayoutIds.layout_performance_item,
					null);

			holder.stockTypeView = (FontFitTextView) convertView
					.findViewById(ViewIds.stock_type_item);
			holder.stockNameView = (FontFitTextView) convertView
					.findViewById(ViewIds.stock_name_item);
			holder.stockAmountView = (FontFitTextView) convertView
					.findViewById(ViewIds.stock_amount_item);
			holder.averageCostView = (FontFitTextView) convertView
					.findViewById(ViewIds.stock_average_costs_item);
			holder.costView = (FontFitTextView) convertView
					.findViewById(ViewIds.stock_costs_item);
			holder.currentPriceView = (FontFitTextView) convertView
					.findViewById(ViewIds.stock_current_price_item);
			holder.marketPriceView = (FontFitTextView) convertView
					.findViewById(ViewIds.stock_market_price);
			holder.tradeFeeView = (FontFitTextView) convertView
					.findViewById(ViewIds.stock_trade_fee_item);
			holder.tradeTaxView = (FontFitTextView) convertView
					.findViewById(ViewIds.trade_tax_item);
			holder.otherFeeView = (FontFitTextView) convertView
					.findViewById(ViewIds.other_fee_item);

			holder.incomeView = (FontFitTextView) convertView
					.findViewById(ViewIds.stock_income_item);
			holder.gainsLossView = (FontFitTextView) convertView
					.findViewById(ViewIds.stock_gainslosses_item);
			holder.gainsLossRateView = (FontFitTextView) convertView
					.findViewById(ViewIds.stock_gainslosses_rate_item);

			holder.headScroll = (ListViewHeadScroll) convertView
					.findViewById(ViewIds.linearHead);

			// set the column width
			int maxWidth = (int) (activity.getResources().getDimension(
					DimenResourceIds.q98_text_size) * 4);
			// The reserved width is four times the q98_text_size dimension. With a 20 px text
			// size, 80 px is reserved and the rest of the display width is shared.
			int remainded = activity.getWindowManager().getDefaultDisplay()
					.getWidth()
					- maxWidth;
			// Each column gets an equal integer share. For example, a 1080 px screen minus 80 px
			// over 10 columns gives 100 px each, and any remainder pixels from the division are
			// dropped. A columnCount of 0 would throw an ArithmeticException.
			int width = remainded / activity.columnCount;

			// The header scroller spans the full parent width and uses the same item height as the
			// columns.
			holder.headScroll.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, activity.itemHeight));

			// Only the eleven numeric columns get the computed width. The type and name views keep
			// the sizes from the layout.
			holder.stockAmountView.setLayoutParams(new LinearLayout.LayoutParams(
					width, activity.itemHeight));
			holder.averageCostView.setLayoutParams(new LinearLayout.LayoutParams(
					width, activity.itemHeight));
			holder.costView.setLayoutParams(new LinearLayout.LayoutParams(
					width, activity.itemHeight));
			holder.currentPriceView.setLayoutParams(new LinearLayout.LayoutParams(
					width, activity.itemHeight));
			holder.marketPriceView.setLayoutParams(new LinearLayout.LayoutParams(
					width, activity.itemHeight));
			holder.tradeFeeView.setLayoutParams(new LinearLayout.LayoutParams(
					width, activity.itemHeight));
			holder.tradeTaxView.setLayoutParams(new LinearLayout.LayoutParams(
					width, activity.itemHeight));
			holder.otherFeeView.setLayoutParams(new LinearLayout.LayoutParams(
					width, activity.itemHeight));
			holder.incomeView.setLayoutParams(new LinearLayout.LayoutParams(
					width, activity.itemHeight));
			holder.gainsLossView.setLayoutParams(new LinearLayout.LayoutParams(
					width, activity.itemHeight));
			holder.gainsLossRateView.setLayoutParams(new LinearLayout.LayoutParams(
					width, activity.itemHeight));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		convertView.setTag(holder);
		convertView.getHeight();
		return convertView;
	}
}
