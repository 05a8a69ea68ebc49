/*
 * Feeds broker quote rows, read from the shared quote data held by FundamentalsFacade, into a
 * horizontally scrolling table on the FundamentalBroker screen. getCount exposes rows only when
 * the screen is not loading and the quote sort order equals the days setting, and getView reads
 * the same list, so both must see the same items. Each row is inflated once with fixed column
 * widths and a holder stored as its tag. On every bind the row is refilled with a price, volume
 * figures in thousands, a percentage, and colours chosen by the sign of buys minus sells. The
 * broker's tradeDirection selects which volume figures appear, and the row's scroll offset is
 * copied from the broker's list head.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.List;

import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchTradeData;
import com.quadetec.android.quadetec.data.fundamentals.BrokerQuoteData;
import com.quadetec.android.quadetec.data.fundamentals.BrokerQuoteResult;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class BranchListAdapter2 extends BaseAdapter {
	/**
	 * Owning screen; it supplies the loading and accumulation flags, resources, the current stock,
	 * the list head view and the tradeDirection that getView reads and may overwrite.
	 */
	final FundamentalBroker broker;
	/**
	 * Pixel widths are recomputed each time a new row is inflated and applied only to that row;
	 * recycled rows keep the widths they were built with.
	 */
	private int firstColumnWidth;
	private int columnWidth;
	private int screenWidth;
	private LayoutInflater inflater;

	public BranchListAdapter2(FundamentalBroker broker, Context context) {
		super();
		this.broker = broker;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Both conditions must hold; while loading, or when the sort order is anything other than
		// the days value, the list reports zero rows and getView is not asked for any.
		if(!broker.loading && BrokerQuoteData.getSortOrder() == BrokerQuoteData.getDays()) {
			return FundamentalsFacade.getBrokerQuoteData().getItems().size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BranchRowHolder2 holder;
		View cView;
		if(convertView == null) {
			// Inflated without a parent, so the root layout params from XML are not applied; the
			// widths below are set explicitly instead.
			cView = inflater.inflate(LayoutIds.fa_listitem_branch, null);

			holder = new BranchRowHolder2(this);
			holder.column1 = (FontFitTextView)cView.findViewById(ViewIds.fa_textview01);
			holder.column2 = (FontFitTextView)cView.findViewById(ViewIds.fa_textview02);
			holder.column3 = (FontFitTextView)cView.findViewById(ViewIds.fa_textview03);
			holder.column4 = (FontFitTextView)cView.findViewById(ViewIds.fa_textview04);
			holder.column5 = (FontFitTextView)cView.findViewById(ViewIds.fa_textview05);
			holder.column6 = (FontFitTextView)cView.findViewById(ViewIds.fa_textview06);
			holder.column7 = (FontFitTextView)cView.findViewById(ViewIds.fa_textview07);

			holder.headScroll = (ListViewHeadScroll) cView.findViewById(ViewIds.listHead);

			screenWidth = broker.getResources().getDisplayMetrics().widthPixels;
			firstColumnWidth = (int)(broker.getResources().getDimension(DimenResourceIds.q98_text_size)*5F);
			// Example: a 1080 px screen and a 40 px dimension give firstColumnWidth 200 and
			// columnWidth (1080 − 200) / 3 = 293, so the four value columns together (1172 px) are
			// wider than the space left beside the first column.
			columnWidth =(screenWidth - firstColumnWidth)/3;
			// Written to a shared field on the broker before it is used as the head scroll height
			// below.
			broker.listHeadHeight =  ViewGroup.LayoutParams.FILL_PARENT;

			LinearLayout.LayoutParams headLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, broker.listHeadHeight);
			holder.headScroll.setLayoutParams(headLayoutParams2);
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(firstColumnWidth, ViewGroup.LayoutParams.FILL_PARENT);
			holder.column1.setLayoutParams(layoutParams1);
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.FILL_PARENT);
			holder.column2.setLayoutParams(layoutParams2);
			LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.FILL_PARENT);
			holder.column3.setLayoutParams(layoutParams3);
			LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.FILL_PARENT);
			holder.column4.setLayoutParams(layoutParams4);
			LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.FILL_PARENT);
			holder.column5.setLayoutParams(layoutParams5);

			// Only five columns are shown; the sixth and seventh stay in the layout but take no
			// space.
			holder.column6.setVisibility(View.GONE);
			holder.column7.setVisibility(View.GONE);

			// The holder tag is what lets the else branch reuse the cached views without further
			// lookups.
			cView.setTag(holder);
		} else {
			cView = convertView;
			holder = (BranchRowHolder2) cView.getTag();
		}

		List<?> dataHolder = FundamentalsFacade.getBrokerQuoteData().getItems();

		// Assumes every item is a BrokerQuoteResult; position stays in range because getCount
		// reads the size of this same list.
		BrokerQuoteResult sd = (BrokerQuoteResult) dataHolder.get(position);

		holder.column1.setText(Formatter.formatPriceForStock(broker.currentStock, (float) sd.getField3()));

		// While the broker is accumulating a day range, the previous tradeDirection is kept;
		// otherwise it follows BrokerBranchTradeData's sort order on each bind.
		if (!broker.dayRangeAccumulated) 
			broker.tradeDirection = BrokerBranchTradeData.getSortOrder();
		// Fields are divided by 1000 and truncated toward zero, e.g. 2500 becomes 2 and 999
		// becomes 0, so small differences in the raw fields can colour a row flat.
		final int volumeBuy = (int)(sd.getField1()/1000.0);
		final int volumeSell = (int)(sd.getField2()/1000.0);
		// In every case, colours for columns 2 to 5 follow the sign of volumeBuy − volumeSell; the
		// cases differ only in column 2 and the percentage numerator. A direction not listed here
		// leaves the row's earlier text and colours in place, which matters for recycled views.
		switch (broker.tradeDirection) {
		case TOTALBUYSELL:
			if(volumeBuy - volumeSell > 0){
				holder.column2.setTextColor(ColorPalette.upColor);
				holder.column3.setTextColor(ColorPalette.upColor);
				holder.column4.setTextColor(ColorPalette.upColor);
				holder.column5.setTextColor(ColorPalette.upColor);
			}else if(volumeBuy - volumeSell < 0){
				holder.column2.setTextColor(ColorPalette.downColor);
				holder.column3.setTextColor(ColorPalette.downColor);
				holder.column4.setTextColor(ColorPalette.downColor);
				holder.column5.setTextColor(ColorPalette.downColor);
			}else if(volumeBuy - volumeSell == 0){
				holder.column2.setTextColor(ColorPalette.flatColor);
				holder.column3.setTextColor(ColorPalette.flatColor);
				holder.column4.setTextColor(ColorPalette.flatColor);
				holder.column5.setTextColor(ColorPalette.flatColor);		
			}
			// Column 2 shows the total volume, and columns 3 and 4 show buys and sells.
			holder.column2.setText(Formatter.formatVolume(broker.currentStock, volumeBuy + volumeSell));
			holder.column3.setText(Formatter.formatVolume(broker.currentStock, volumeBuy));
			holder.column4.setText(Formatter.formatVolume(broker.currentStock, volumeSell));
			// Example: buy 3, sell 2 and getPrice() 50000 give 5 / 50 × 100 = 10 percent.
			holder.column5.setText(Formatter.formatPercent(
					(float) (((volumeSell + volumeBuy) / (BrokerQuoteData.getPrice() / 1000.0)) * 100.0), true, false));
			break;
		case DIFFBUYSELL:
			if(volumeBuy - volumeSell > 0){
				holder.column2.setTextColor(ColorPalette.upColor);
				holder.column3.setTextColor(ColorPalette.upColor);
				holder.column4.setTextColor(ColorPalette.upColor);
				holder.column5.setTextColor(ColorPalette.upColor);
			}else if(volumeBuy - volumeSell < 0){
				holder.column2.setTextColor(ColorPalette.downColor);
				holder.column3.setTextColor(ColorPalette.downColor);
				holder.column4.setTextColor(ColorPalette.downColor);
				holder.column5.setTextColor(ColorPalette.downColor);
			}if(volumeBuy - volumeSell == 0){
				holder.column2.setTextColor(ColorPalette.flatColor);
				holder.column3.setTextColor(ColorPalette.flatColor);
				holder.column4.setTextColor(ColorPalette.flatColor);
				holder.column5.setTextColor(ColorPalette.flatColor);		
			}
			// Column 2 shows the unsigned net difference.
			holder.column2.setText(Formatter.formatVolume(broker.currentStock, Math.abs(volumeSell - volumeBuy)));
			holder.column3.setText(Formatter.formatVolume(broker.currentStock, volumeBuy));
			holder.column4.setText(Formatter.formatVolume(broker.currentStock, volumeSell));
			holder.column5.setText(Formatter.formatPercent(
					(float) ((Math.abs(volumeBuy - volumeSell) / (BrokerQuoteData.getPrice() / 1000.0)) * 100.0), true, false));
			break;
		case BUY:
			if(volumeBuy - volumeSell > 0){
				holder.column2.setTextColor(ColorPalette.upColor);
				holder.column3.setTextColor(ColorPalette.upColor);
				holder.column4.setTextColor(ColorPalette.upColor);
				holder.column5.setTextColor(ColorPalette.upColor);
			}else if(volumeBuy - volumeSell < 0){
				holder.column2.setTextColor(ColorPalette.downColor);
				holder.column3.setTextColor(ColorPalette.downColor);
				holder.column4.setTextColor(ColorPalette.downColor);
				holder.column5.setTextColor(ColorPalette.downColor);
			}else if(volumeBuy - volumeSell == 0){
				holder.column2.setTextColor(ColorPalette.flatColor);
				holder.column3.setTextColor(ColorPalette.flatColor);
				holder.column4.setTextColor(ColorPalette.flatColor);
				holder.column5.setTextColor(ColorPalette.flatColor);		
			}
			// Unlike DIFFBUYSELL, column 2 here receives the signed net value, which is negative
			// when sells exceed buys.
			holder.column2.setText(Formatter.formatVolumeForStock(broker.currentStock, volumeBuy - volumeSell, true));
			holder.column3.setText(Formatter.formatVolume(broker.currentStock, volumeBuy));
			holder.column4.setText(Formatter.formatVolume(broker.currentStock, volumeSell));
			holder.column5.setText(Formatter.formatPercent(
					(float) ((Math.abs(volumeBuy - volumeSell) / (BrokerQuoteData.getPrice() / 1000.0)) * 100.0), true, false));
			break;
		case SELL:
			if(volumeBuy - volumeSell > 0){
				holder.column2.setTextColor(ColorPalette.upColor);
				holder.column3.setTextColor(ColorPalette.upColor);
				holder.column4.setTextColor(ColorPalette.upColor);
				holder.column5.setTextColor(ColorPalette.upColor);
			}else if(volumeBuy - volumeSell < 0){
				holder.column2.setTextColor(ColorPalette.downColor);
				holder.column3.setTextColor(ColorPalette.downColor);
				holder.column4.setTextColor(ColorPalette.downColor);
				holder.column5.setTextColor(ColorPalette.downColor);
			}else if(volumeBuy - volumeSell == 0){
				holder.column2.setTextColor(ColorPalette.flatColor);
				holder.column3.setTextColor(ColorPalette.flatColor);
				holder.column4.setTextColor(ColorPalette.flatColor);
				holder.column5.setTextColor(ColorPalette.flatColor);		
			}
			// These are the same figures as BUY; only the operand order inside the percentage
			// differs, and Math.abs makes the results equal.
			holder.column2.setText(Formatter.formatVolumeForStock(broker.currentStock, volumeBuy - volumeSell, true));
			holder.column3.setText(Formatter.formatVolume(broker.currentStock, volumeBuy));
			holder.column4.setText(Formatter.formatVolume(broker.currentStock, volumeSell));
			holder.column5.setText(Formatter.formatPercent(
					(float) ((Math.abs(volumeSell - volumeBuy) / (BrokerQuoteData.getPrice() / 1000.0)) * 100.0), true, false));
			break;
		}
		// Any column whose formatted text is exactly "----" is drawn in black, overriding the
		// colour set above.
		if(holder.column2.getText().equals("----") || holder.column2.getText().equals("----")){
			holder.column2.setTextColor(Color.BLACK);
		}
		if(holder.column3.getText().equals("----") || holder.column3.getText().equals("----")){
			holder.column3.setTextColor(Color.BLACK);
		}
		if(holder.column4.getText().equals("----") || holder.column4.getText().equals("----")){
			holder.column4.setTextColor(Color.BLACK);
		}
		if(holder.column5.getText().equals("----") || holder.column5.getText().equals("----")){
			holder.column5.setTextColor(Color.BLACK);
		}
		// keep the row's scrollable part aligned with the list head
		ViewGroup viewGroup = (ViewGroup) cView;
		// Relies on the row layout: the second child of the root is a container whose first child
		// is the scrolling part.
		View subView = ((ViewGroup) viewGroup.getChildAt(1)).getChildAt(0);
		int satuSkrollX = broker.branchDealListHead.getScrollX();
		int duaSkrollX = subView.getScrollX();
		// A recycled row may carry the offset from an earlier bind, so each bind copies the head's
		// current horizontal offset; the check skips the call when the offsets already match.
		if (duaSkrollX != satuSkrollX) {
			subView.scrollTo(broker.branchDealListHead.getScrollX(), 0);
		}

		return cView;
	}

}
