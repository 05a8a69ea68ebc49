package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.fundamentals.BrokerSide;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * List adapter whose count, row layout and binding all depend on tab; tab must be set before the
 * list asks for a count or a view.
 */
class FundamentalListAdapter4 extends BaseAdapter {
	final FundamentalBroker broker;
	FundamentalTab2 tab;

	private LayoutInflater inflater;
	private int screenWidth;
	private int headWidth;
	private int columnWidth;

	public FundamentalListAdapter4(FundamentalBroker broker, Context context) {
		this.broker = broker;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		switch (tab) {
		case Three_Corps:
			return broker.dataSource2.getSectorData().getItems().size();
		case Broker_Buy_Sell:
			// While a refresh is pending and the result is empty, zero rows are reported; both
			// branches return the same size.
			if ((FundamentalMainFragment.needsRefresh) && broker.currentResult.getItems().size() == 0)
				return 0;
			else
				return broker.currentResult.getItems().size();
		case Broker_INOUT:
			return broker.brokerList.size();
		case BrokerBranch_INOUT:
			return broker.brokerList.size();
		// Other tabs show no rows here even though getView has a default layout for them.
		default:
			return 0;
		}

	}

	@Override
	public Object getItem(int position) {
		// Rows carry no item object; the position itself is returned.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;

		// A new row is inflated on every call and convertView is never reused, so the holder
		// always matches the current tab's layout.
		switch (tab) {
		case Broker_Buy_Sell:
			convertView = inflater.inflate(LayoutIds.fa_listitem_2_7, null);
			holder = new ViewHolder2(broker);

			holder.brokerNameView = (FontFitTextView) convertView
					.findViewById(ViewIds.fa_textview01);
			holder.netVolumeView = (FontFitTextView) convertView
					.findViewById(ViewIds.fa_textview02);
			holder.netVolumeView.setTextColor(ColorPalette.positiveColor);
			holder.buyVolumeView = (FontFitTextView) convertView
					.findViewById(ViewIds.fa_textview03);
			holder.buyVolumeView.setTextColor(ColorPalette.negativeColor);
			holder.sellVolumeView = (FontFitTextView) convertView
					.findViewById(ViewIds.fa_textview04);
			holder.buyAveragePriceView = (FontFitTextView) convertView
					.findViewById(ViewIds.fa_textview05);
			holder.sellAveragePriceView = (FontFitTextView) convertView
					.findViewById(ViewIds.fa_textview06);
			holder.headScroll = (ListViewHeadScroll) convertView
					.findViewById(ViewIds.listHead);

			screenWidth = FundamentalMainFragment.fragmentActivity
					.getWindowManager().getDefaultDisplay().getWidth();
			// The name column is four text-sizes wide; the rest of the screen is split into three
			// equal columns, e.g. (480 − 120) / 3 = 120 pixels.
			headWidth = (int) (4 * broker.getResources().getDimension(
					DimenResourceIds.q98_text_size));
			columnWidth = (screenWidth - headWidth) / 3;
			holder.headScroll.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			holder.brokerNameView.setLayoutParams(new LinearLayout.LayoutParams(headWidth,
					LinearLayout.LayoutParams.FILL_PARENT));
			holder.netVolumeView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
					LinearLayout.LayoutParams.FILL_PARENT));
			holder.buyVolumeView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
					LinearLayout.LayoutParams.FILL_PARENT));
			holder.sellVolumeView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
					LinearLayout.LayoutParams.FILL_PARENT));
			holder.buyAveragePriceView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
					LinearLayout.LayoutParams.FILL_PARENT));
			holder.sellAveragePriceView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
					LinearLayout.LayoutParams.FILL_PARENT));
			convertView.setTag(holder);
			break;

		case Broker_INOUT:			
			convertView = inflater.inflate(LayoutIds.fa_listitem_2_8, null);
			holder = new ViewHolder2(broker);
			holder.gridButton = (GridViewButton) convertView
					.findViewById(ViewIds.FA_textview01);
			convertView.setTag(holder);
			break;			
		case BrokerBranch_INOUT:
			convertView = inflater.inflate(LayoutIds.fa_listitem_2_7_branch, null);
			holder = new ViewHolder2(broker);
			holder.gridButton = (GridViewButton) convertView
					.findViewById(ViewIds.FA_textview01);
			
			convertView.setTag(holder);
			
			break;
		default:
			convertView = inflater.inflate(LayoutIds.fa_listitem_2_1, null);
			holder = new ViewHolder2(broker);
			holder.firstColumnView = (TextView) convertView
					.findViewById(ViewIds.fa_textview01);
			holder.secondColumnView = (TextView) convertView
					.findViewById(ViewIds.fa_textview02);
			holder.thirdColumnView = (TextView) convertView
					.findViewById(ViewIds.fa_textview03);
			convertView.setTag(holder);
			break;
		}
		// Only three tabs are bound; the default layout is shown unfilled.
		switch (tab) {
		case Broker_Buy_Sell:

			holder.brokerNameView.setText(broker.currentResult.getItems().get(position)
					.getBroker().getBrokerName());
			// Net volume is buy minus sell; its sign chooses the row colour below.
			holder.netVolumeView.setText(Formatter.formatVolumeForStock(
					broker.currentStock, broker.currentResult.getItems().get(position)
							.getBuyVolume()
							- broker.currentResult.getItems().get(position)
									.getSellVolume(), true));
			holder.buyVolumeView.setText(Formatter.formatVolume(broker.currentStock, broker.currentResult
					.getItems().get(position).getBuyVolume()));
			holder.sellVolumeView.setText(Formatter.formatVolume(broker.currentStock, broker.currentResult
					.getItems().get(position).getSellVolume()));
			ColorPalette
					.applyValueColor(
							broker.currentResult.getItems().get(position).getBuyVolume()
									- broker.currentResult.getItems().get(position)
											.getSellVolume(), holder.sellVolumeView);

			holder.buyAveragePriceView
					.setTextColor((FundamentalMainFragment.orderSide == BrokerSide.BUY) ? ColorPalette.positiveColor
							: ColorPalette.negativeColor);
			// Average price is value over volume; a zero volume gives a float division result
			// rather than an exception, and the formatter receives it as is.
			holder.buyAveragePriceView.setText(Formatter.formatPriceForStock(broker.currentStock, broker.currentResult.getItems()
					.get(position).getBuyValue()
					/ broker.currentResult.getItems().get(position).getBuyVolume()));
			holder.sellAveragePriceView
					.setTextColor((FundamentalMainFragment.orderSide == BrokerSide.BUY) ? ColorPalette.positiveColor
							: ColorPalette.negativeColor);
			
			holder.sellAveragePriceView.setText(Formatter.formatPriceForStock(broker.currentStock, broker.currentResult.getItems()
					.get(position).getSellValue()
					/ broker.currentResult.getItems().get(position).getSellVolume()));
			
			// The sign of net volume overrides every colour set above, so the earlier colour calls
			// only matter for their text.
			if (broker.currentResult.getItems().get(position).getBuyVolume()
					- broker.currentResult.getItems().get(position).getSellVolume() > 0) {
				holder.netVolumeView.setTextColor(ColorPalette.positiveColor);
				holder.buyVolumeView.setTextColor(ColorPalette.positiveColor);
				holder.sellVolumeView.setTextColor(ColorPalette.positiveColor);
				holder.buyAveragePriceView.setTextColor(ColorPalette.positiveColor);
				holder.sellAveragePriceView.setTextColor(ColorPalette.positiveColor);
			}

			else if (broker.currentResult.getItems().get(position).getBuyVolume()
					- broker.currentResult.getItems().get(position).getSellVolume() < 0) {
				holder.netVolumeView.setTextColor(ColorPalette.negativeColor);
				holder.buyVolumeView.setTextColor(ColorPalette.negativeColor);
				holder.sellVolumeView.setTextColor(ColorPalette.negativeColor);
				holder.buyAveragePriceView.setTextColor(ColorPalette.negativeColor);
				holder.sellAveragePriceView.setTextColor(ColorPalette.negativeColor);
			} else {
				holder.netVolumeView.setTextColor(ColorPalette.neutralColor);
				holder.buyVolumeView.setTextColor(ColorPalette.neutralColor);
				holder.sellVolumeView.setTextColor(ColorPalette.neutralColor);
				holder.buyAveragePriceView.setTextColor(ColorPalette.neutralColor);
				holder.sellAveragePriceView.setTextColor(ColorPalette.neutralColor);
			}

			// Empty-value placeholders are always shown in black, whatever the sign.
			if (holder.netVolumeView.getText().equals("----"))
				holder.netVolumeView.setTextColor(Color.BLACK);
			if (holder.buyVolumeView.getText().equals("----"))
				holder.buyVolumeView.setTextColor(Color.BLACK);
			if (holder.sellVolumeView.getText().equals("----"))
				holder.sellVolumeView.setTextColor(Color.BLACK);
			if (holder.buyAveragePriceView.getText().equals("----"))
				holder.buyAveragePriceView.setTextColor(Color.BLACK);
			if (holder.sellAveragePriceView.getText().equals("----"))
				holder.sellAveragePriceView.setTextColor(Color.BLACK);

			// The row's horizontal scroller is the first child of its second child; it is brought
			// to the header's scroll offset so new rows line up with the already scrolled header.
			View itemScrollView = ((ViewGroup) ((ViewGroup) convertView)
					.getChildAt(1)).getChildAt(0);
			int scrollX1 = broker.buySellListHead.getScrollX();
			if (itemScrollView.getScrollX() != scrollX1)
				itemScrollView.scrollTo(broker.buySellListHead.getScrollX(),
						0);
			
			break;
			
		case Broker_INOUT:
			holder.gridButton.setText(broker.brokerList.get(position).getBrokerName());
			// A new listener per bind holds the row position for the click.
			holder.gridButton.setOnClickListener(new BrokerItemClickListener4(this, position));
			break;
		case BrokerBranch_INOUT:
			holder.gridButton.setText(broker.brokerList.get(position).getBrokerName());
			holder.gridButton.setOnClickListener(new BranchClickListener(this, position));
			break;
			

		
		
		}

		return convertView;
	}

}
