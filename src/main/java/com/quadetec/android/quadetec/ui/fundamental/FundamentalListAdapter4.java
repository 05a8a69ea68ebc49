/*
 * Supplies the rows of the fundamental broker list; the row count, layout and content are all
 * chosen by the tab field, which must be set before the list first asks for data because a switch
 * on a null enum throws. Data is read live from the owning FundamentalBroker: current result
 * entries for buy/sell rows, the broker list for the two in/out tabs and dataSource2 for the
 * three-corps count. getView inflates a new row and fills it in a second switch; in/out rows get a
 * button whose listener carries the row position.
 */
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

class FundamentalListAdapter4 extends BaseAdapter {
	/**
	 * Owner whose fields hold the data and shared views each row reads.
	 */
	final FundamentalBroker broker;
	/**
	 * Not set by the constructor; getCount and getView both switch on it.
	 */
	FundamentalTab2 tab;

	private LayoutInflater inflater;
	/**
	 * Widths in pixels, recomputed for each buy/sell row in getView.
	 */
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
			return broker.dataSource2.getInstituteForeign().getItems().size();
		case Broker_Buy_Sell:
			if ((FundamentalMainFragment.needsRefresh) && broker.currentResult.getEntries().size() == 0)
				return 0;
			else
				return broker.currentResult.getEntries().size();
		case Broker_INOUT:
			return broker.brokerList.size();
		case BrokerBranch_INOUT:
			return broker.brokerList.size();
		default:
			return 0;
		}

	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the entry, so callers must look the data up themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;

		// First switch: inflate the layout for the tab and bind its views into a fresh
		// ViewHolder2; every branch replaces convertView, so rows are never reused.
		switch (tab) {
		case Broker_Buy_Sell:
			convertView = inflater.inflate(LayoutIds.fa_listitem_2_7, null);
			holder = new ViewHolder2(broker);

			holder.extraView1 = (FontFitTextView) convertView
					.findViewById(ViewIds.fa_textview01);
			holder.extraView2 = (FontFitTextView) convertView
					.findViewById(ViewIds.fa_textview02);
			holder.extraView2.setTextColor(ColorPalette.positiveColor);
			holder.extraView3 = (FontFitTextView) convertView
					.findViewById(ViewIds.fa_textview03);
			holder.extraView3.setTextColor(ColorPalette.negativeColor);
			holder.extraView4 = (FontFitTextView) convertView
					.findViewById(ViewIds.fa_textview04);
			holder.extraView5 = (FontFitTextView) convertView
					.findViewById(ViewIds.fa_textview05);
			holder.extraView6 = (FontFitTextView) convertView
					.findViewById(ViewIds.fa_textview06);
			holder.headScroll = (ListViewHeadScroll) convertView
					.findViewById(ViewIds.listHead);

			// The head column is four text sizes wide, and each of the five value columns gets a
			// third of the rest, so only three fit beside the head and the other two lie to the
			// right for horizontal scrolling; e.g. a 1080 px screen with a 30 px text size gives
			// head 120 and columns (1080 - 120) / 3 = 320.
			screenWidth = FundamentalMainFragment.fragmentActivity
					.getWindowManager().getDefaultDisplay().getWidth();
			headWidth = (int) (4 * broker.getResources().getDimension(
					DimenResourceIds.q98_text_size));
			columnWidth = (screenWidth - headWidth) / 3;
			holder.headScroll.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			holder.extraView1.setLayoutParams(new LinearLayout.LayoutParams(headWidth,
					LinearLayout.LayoutParams.FILL_PARENT));
			holder.extraView2.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
					LinearLayout.LayoutParams.FILL_PARENT));
			holder.extraView3.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
					LinearLayout.LayoutParams.FILL_PARENT));
			holder.extraView4.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
					LinearLayout.LayoutParams.FILL_PARENT));
			holder.extraView5.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
					LinearLayout.LayoutParams.FILL_PARENT));
			holder.extraView6.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
					LinearLayout.LayoutParams.FILL_PARENT));
			convertView.setTag(holder);
			break;

		// In/out rows carry only a grid button; its text and listener are set in the second
		// switch.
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
			// Any other tab, Three_Corps included, gets the three-field layout, and the second
			// switch has no case that fills it.
			convertView = inflater.inflate(LayoutIds.fa_listitem_2_1, null);
			holder = new ViewHolder2(broker);
			holder.date = (TextView) convertView
					.findViewById(ViewIds.fa_textview01);
			holder.brokerName = (TextView) convertView
					.findViewById(ViewIds.fa_textview02);
			holder.rate = (TextView) convertView
					.findViewById(ViewIds.fa_textview03);
			convertView.setTag(holder);
			break;
		}
		switch (tab) {
		case Broker_Buy_Sell:

			// Every cell reads the same entry, a data.fundamentals.BrokerEntry rather than this
			// package's class of the same simple name; column 2 is open minus high, columns 3 and
			// 4 the two raw values.
			holder.extraView1.setText(((com.quadetec.android.quadetec.data.fundamentals.BrokerEntry) broker.currentResult.getEntries().get(position))
					.getBroker().getBrokerName());
			holder.extraView2.setText(Formatter.formatVolumeForStock(
					broker.currentStock, ((com.quadetec.android.quadetec.data.fundamentals.BrokerEntry) broker.currentResult.getEntries().get(position))
							.getOpen()
							- ((com.quadetec.android.quadetec.data.fundamentals.BrokerEntry) broker.currentResult.getEntries().get(position))
									.getHigh(), true));
			holder.extraView3.setText(Formatter.formatVolume(broker.currentStock, ((com.quadetec.android.quadetec.data.fundamentals.BrokerEntry) broker.currentResult.getEntries().get(position)).getOpen()));
			holder.extraView4.setText(Formatter.formatVolume(broker.currentStock, ((com.quadetec.android.quadetec.data.fundamentals.BrokerEntry) broker.currentResult.getEntries().get(position)).getHigh()));
			ColorPalette
					.applyValueColor(
							((com.quadetec.android.quadetec.data.fundamentals.BrokerEntry) broker.currentResult.getEntries().get(position)).getOpen()
									- ((com.quadetec.android.quadetec.data.fundamentals.BrokerEntry) broker.currentResult.getEntries().get(position))
											.getHigh(), holder.extraView4);

			// Columns 5 and 6 are price ratios, low over open and close over high, first colored
			// by the global order side.
			holder.extraView5
					.setTextColor((FundamentalMainFragment.orderSide == BrokerSide.BUY) ? ColorPalette.positiveColor
							: ColorPalette.negativeColor);
			holder.extraView5.setText(Formatter.formatPriceForStock(broker.currentStock, ((com.quadetec.android.quadetec.data.fundamentals.BrokerEntry) broker.currentResult.getEntries().get(position)).getLow()
					/ ((com.quadetec.android.quadetec.data.fundamentals.BrokerEntry) broker.currentResult.getEntries().get(position)).getOpen()));
			holder.extraView6
					.setTextColor((FundamentalMainFragment.orderSide == BrokerSide.BUY) ? ColorPalette.positiveColor
							: ColorPalette.negativeColor);
			
			holder.extraView6.setText(Formatter.formatPriceForStock(broker.currentStock, ((com.quadetec.android.quadetec.data.fundamentals.BrokerEntry) broker.currentResult.getEntries().get(position)).getClose()
					/ ((com.quadetec.android.quadetec.data.fundamentals.BrokerEntry) broker.currentResult.getEntries().get(position)).getHigh()));
			
			// This sign test on open minus high then recolors all five value columns, overriding
			// the colors set above: e.g. open 500 and high 300 give 200 > 0 and the positive
			// color, while equal values give the neutral color.
			if (((com.quadetec.android.quadetec.data.fundamentals.BrokerEntry) broker.currentResult.getEntries().get(position)).getOpen()
					- ((com.quadetec.android.quadetec.data.fundamentals.BrokerEntry) broker.currentResult.getEntries().get(position)).getHigh() > 0) {
				holder.extraView2.setTextColor(ColorPalette.positiveColor);
				holder.extraView3.setTextColor(ColorPalette.positiveColor);
				holder.extraView4.setTextColor(ColorPalette.positiveColor);
				holder.extraView5.setTextColor(ColorPalette.positiveColor);
				holder.extraView6.setTextColor(ColorPalette.positiveColor);
			}

			else if (((com.quadetec.android.quadetec.data.fundamentals.BrokerEntry) broker.currentResult.getEntries().get(position)).getOpen()
					- ((com.quadetec.android.quadetec.data.fundamentals.BrokerEntry) broker.currentResult.getEntries().get(position)).getHigh() < 0) {
				holder.extraView2.setTextColor(ColorPalette.negativeColor);
				holder.extraView3.setTextColor(ColorPalette.negativeColor);
				holder.extraView4.setTextColor(ColorPalette.negativeColor);
				holder.extraView5.setTextColor(ColorPalette.negativeColor);
				holder.extraView6.setTextColor(ColorPalette.negativeColor);
			} else {
				holder.extraView2.setTextColor(ColorPalette.neutralColor);
				holder.extraView3.setTextColor(ColorPalette.neutralColor);
				holder.extraView4.setTextColor(ColorPalette.neutralColor);
				holder.extraView5.setTextColor(ColorPalette.neutralColor);
				holder.extraView6.setTextColor(ColorPalette.neutralColor);
			}

			// Cells reading "----" are set to black last, so they keep no sign color.
			if (holder.extraView2.getText().equals("----"))
				holder.extraView2.setTextColor(Color.BLACK);
			if (holder.extraView3.getText().equals("----"))
				holder.extraView3.setTextColor(Color.BLACK);
			if (holder.extraView4.getText().equals("----"))
				holder.extraView4.setTextColor(Color.BLACK);
			if (holder.extraView5.getText().equals("----"))
				holder.extraView5.setTextColor(Color.BLACK);
			if (holder.extraView6.getText().equals("----"))
				holder.extraView6.setTextColor(Color.BLACK);

			// Relies on the layout nesting: the root's second child holds the row's scrolling view
			// as its first child. The new row is scrolled to the header's current x offset so its
			// columns line up with a header the user has already scrolled.
			View itemScrollView = ((ViewGroup) ((ViewGroup) convertView)
					.getChildAt(1)).getChildAt(0);
			int scrollX1 = broker.buySellListHead.getScrollX();
			if (itemScrollView.getScrollX() != scrollX1)
				itemScrollView.scrollTo(broker.buySellListHead.getScrollX(),
						0);
			
			break;
			
		case Broker_INOUT:
			// A new listener per call binds this row's position, which BrokerItemClickListener4
			// receives along with this adapter.
			holder.gridButton.setText(broker.brokerList.get(position).getBrokerName());
			holder.gridButton.setOnClickListener(new BrokerItemClickListener4(this, position));
			break;
		case BrokerBranch_INOUT:
			// Branch in/out rows open the branch grid for the broker at this position through
			// BranchClickListener.
			holder.gridButton.setText(broker.brokerList.get(position).getBrokerName());
			holder.gridButton.setOnClickListener(new BranchClickListener(this, position));
			break;
			

		
		
		}

		return convertView;
	}

}
