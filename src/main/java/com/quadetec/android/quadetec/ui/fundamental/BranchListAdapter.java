/*
 * Feeds the branch trade list from the shared result held by FundamentalsFacade, gated by the
 * owning BrokerBranchInOut2 screen's state. getCount reports zero while a query is pending or no
 * broker is selected, so the list empties until matching data arrives and the screen calls
 * notifyDataSetChanged. getView inflates a row only when no recycled view is offered, sizes its
 * columns from the screen width and caches the views in a BranchRowHolder stored as the row's tag.
 * On every bind it fills text and color according to the static selectedTradeType, then scrolls
 * the row to the header's horizontal position so the columns line up with the header.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.fundamentals.MultiBrokerBranchTradeResult;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class BranchListAdapter extends BaseAdapter {

	/**
	 * Created once from the constructor's context and reused for every new row.
	 */
	private LayoutInflater inflater;
	/**
	 * Screen whose queryPending, headScroll and resources are read here, and whose screenWidth and
	 * columnWidth fields are written on each row inflation.
	 */
	final BrokerBranchInOut2 owner;

	public BranchListAdapter(BrokerBranchInOut2 brokerbranchinout2, Context context) {
		owner = brokerbranchinout2;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Both checks matter: while queryPending is true the facade may still hold the previous
		// query's items, and with an empty broker selection nothing should show even if old items
		// remain. Either case returns 0, so getView is not called for any row.
		if(!owner.queryPending && BrokerBranchInOut2.selectedBrokers.size() != 0) {
			return FundamentalsFacade.getMultiBrokerBranchTradeData().getItems().size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int index) {
		// Rows are read by index straight from the facade in getView, so no item object is exposed
		// here and getItemId returns 0 for every row.
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0L;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewgroup) {
		int scrollX;
		BranchRowHolder bandrowholder;

		// Only a freshly inflated row gets its views looked up and its widths set; a recycled row
		// already carries its holder in the tag set below.
		if (view == null) {
			// Inflating with a null parent ignores any layout params on the XML root, and the
			// column widths are applied in code below.
			view = inflater.inflate(LayoutIds.fa_listitem_branch, null);
			bandrowholder = new BranchRowHolder(this);
			bandrowholder.nameText = (FontFitTextView) view.findViewById(ViewIds.fa_textview01);
			bandrowholder.volumeText = (FontFitTextView) view.findViewById(ViewIds.fa_textview02);
			bandrowholder.buyText = (FontFitTextView) view.findViewById(ViewIds.fa_textview03);
			bandrowholder.sellText = (FontFitTextView) view.findViewById(ViewIds.fa_textview04);
			bandrowholder.ratioText = (FontFitTextView) view.findViewById(ViewIds.fa_textview05);
			bandrowholder.buyPriceText = (FontFitTextView) view.findViewById(ViewIds.fa_textview06);
			bandrowholder.sellPriceText = (FontFitTextView) view.findViewById(ViewIds.fa_textview07);
			bandrowholder.headScroll = (ListViewHeadScroll) view.findViewById(ViewIds.listHead);

			// The widths are recomputed on every inflation and stored on the owner. Example: a
			// 1080 px screen and a q98_text_size dimension of 30 px give a 120 px name column and
			// (1080 - 120) / 3 = 320 px for each of the six value columns, so about three fit on
			// screen and the rest are reached by horizontal scrolling.
			owner.screenWidth = owner.getWindowManager().getDefaultDisplay().getWidth();
			int brokersTextViewWidth = (int) (owner.getResources().getDimension(DimenResourceIds.q98_text_size)*4);
			owner.columnWidth = (int) ((double) (owner.screenWidth - brokersTextViewWidth ) / 3);

			// The header scroll fills the height of the row.
			bandrowholder.headScroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			bandrowholder.nameText.setLayoutParams(new LinearLayout.LayoutParams(
					brokersTextViewWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			bandrowholder.volumeText.setLayoutParams(new LinearLayout.LayoutParams(
					owner.columnWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			bandrowholder.buyText.setLayoutParams(new LinearLayout.LayoutParams(
					owner.columnWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			bandrowholder.sellText.setLayoutParams(new LinearLayout.LayoutParams(
					owner.columnWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			bandrowholder.ratioText.setLayoutParams(new LinearLayout.LayoutParams(
					owner.columnWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			bandrowholder.buyPriceText.setLayoutParams(new LinearLayout.LayoutParams(
					owner.columnWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			bandrowholder.sellPriceText.setLayoutParams(new LinearLayout.LayoutParams(
					owner.columnWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// The else branch recovers the holder from this tag, so a recycled row needs it to
			// have been set when the row was first inflated.
			view.setTag(bandrowholder);
		} else {
			bandrowholder = (BranchRowHolder)view.getTag();	
		}

		// index is expected to be below the size getCount returned, since both read the same
		// facade list.
		MultiBrokerBranchTradeResult multibrokerbranchtraderesult = (MultiBrokerBranchTradeResult)FundamentalsFacade.getMultiBrokerBranchTradeData().getItems().get(index);
		bandrowholder.nameText.setText(multibrokerbranchtraderesult.getData().getName());
		// In every listed trade type, all six value columns share one color from comparing field 2
		// with field 4: riseColor when field 2 is larger, fallColor when it is smaller, flatColor
		// when they are equal. The name column is never recolored.
		switch(BrokerBranchInOut2.selectedTradeType) {
		default:
			break;
		case BUY:
			if(multibrokerbranchtraderesult.getField2()-multibrokerbranchtraderesult.getField4() > 0) {
				bandrowholder.volumeText.setTextColor(ColorPalette.riseColor);
				bandrowholder.buyText.setTextColor(ColorPalette.riseColor);
				bandrowholder.sellText.setTextColor(ColorPalette.riseColor);
				bandrowholder.ratioText.setTextColor(ColorPalette.riseColor);
				bandrowholder.buyPriceText.setTextColor(ColorPalette.riseColor);
				bandrowholder.sellPriceText.setTextColor(ColorPalette.riseColor);
			}else if(multibrokerbranchtraderesult.getField2()-multibrokerbranchtraderesult.getField4() < 0){
				bandrowholder.volumeText.setTextColor(ColorPalette.fallColor);
				bandrowholder.buyText.setTextColor(ColorPalette.fallColor);
				bandrowholder.sellText.setTextColor(ColorPalette.fallColor);
				bandrowholder.ratioText.setTextColor(ColorPalette.fallColor);
				bandrowholder.buyPriceText.setTextColor(ColorPalette.fallColor);
				bandrowholder.sellPriceText.setTextColor(ColorPalette.fallColor);
			}else {
				bandrowholder.volumeText.setTextColor(ColorPalette.flatColor);
				bandrowholder.buyText.setTextColor(ColorPalette.flatColor);
				bandrowholder.sellText.setTextColor(ColorPalette.flatColor);
				bandrowholder.ratioText.setTextColor(ColorPalette.flatColor);
				bandrowholder.buyPriceText.setTextColor(ColorPalette.flatColor);
				bandrowholder.sellPriceText.setTextColor(ColorPalette.flatColor);
			}

			// Both amounts are divided by 1000 and truncated toward zero before any arithmetic, so
			// the net is taken in thousands. For example, field 2 = 12,345 and field 4 = 9,999
			// give 12 and 9, a net of 3, while the color above still uses the raw difference of
			// 2,346.
			int qut_buy = (int) (multibrokerbranchtraderesult.getField2()/1000.0);
			int qut_sell = (int) (multibrokerbranchtraderesult.getField4()/1000.0);

			bandrowholder.volumeText.setText(Formatter.formatVolumeForStock(multibrokerbranchtraderesult.getData(),qut_buy-qut_sell, true));
			bandrowholder.buyText.setText(Formatter.formatVolume(multibrokerbranchtraderesult.getData(), qut_buy));// buy
			bandrowholder.sellText.setText(Formatter.formatVolume(multibrokerbranchtraderesult.getData(), qut_sell));// sell
			// The ratio is the absolute net in thousands over field 6 in thousands, times 100. For
			// example, a net of 3 and field 6 = 60,000 give 3 / 60 * 100 = 5. The division is in
			// double, so a zero field 6 yields Infinity, or NaN when the net is also 0, which is
			// then passed to formatPercent.
			bandrowholder.ratioText.setText(Formatter.formatPercent((float) (((double)(Math.abs((qut_buy-qut_sell))) / (multibrokerbranchtraderesult.getField6()/1000.0)) * 100), true, false));
			// Fields 3 and 5 are cast to float before formatting, so any precision beyond float is
			// lost.
			bandrowholder.buyPriceText.setText(Formatter.formatPriceForStock(multibrokerbranchtraderesult.getData(), (float) multibrokerbranchtraderesult.getField3()));
			bandrowholder.sellPriceText.setText(Formatter.formatPriceForStock(multibrokerbranchtraderesult.getData(), (float) multibrokerbranchtraderesult.getField5()));


			break;
		// SELL fills the same columns with the same formulas as BUY. What differs is the data
		// FundamentalsFacade.load was asked for with the trade type.
		case SELL:
			if(multibrokerbranchtraderesult.getField2()-multibrokerbranchtraderesult.getField4() > 0) {
				bandrowholder.volumeText.setTextColor(ColorPalette.riseColor);
				bandrowholder.buyText.setTextColor(ColorPalette.riseColor);
				bandrowholder.sellText.setTextColor(ColorPalette.riseColor);
				bandrowholder.ratioText.setTextColor(ColorPalette.riseColor);
				bandrowholder.buyPriceText.setTextColor(ColorPalette.riseColor);
				bandrowholder.sellPriceText.setTextColor(ColorPalette.riseColor);
			}else if(multibrokerbranchtraderesult.getField2()-multibrokerbranchtraderesult.getField4() < 0){
				bandrowholder.volumeText.setTextColor(ColorPalette.fallColor);
				bandrowholder.buyText.setTextColor(ColorPalette.fallColor);
				bandrowholder.sellText.setTextColor(ColorPalette.fallColor);
				bandrowholder.ratioText.setTextColor(ColorPalette.fallColor);
				bandrowholder.buyPriceText.setTextColor(ColorPalette.fallColor);
				bandrowholder.sellPriceText.setTextColor(ColorPalette.fallColor);
			}else {
				bandrowholder.volumeText.setTextColor(ColorPalette.flatColor);
				bandrowholder.buyText.setTextColor(ColorPalette.flatColor);
				bandrowholder.sellText.setTextColor(ColorPalette.flatColor);
				bandrowholder.ratioText.setTextColor(ColorPalette.flatColor);
				bandrowholder.buyPriceText.setTextColor(ColorPalette.flatColor);
				bandrowholder.sellPriceText.setTextColor(ColorPalette.flatColor);
			}

			int qut_buy_2 = (int) (multibrokerbranchtraderesult.getField2()/1000.0);
			int qut_sell_2 = (int) (multibrokerbranchtraderesult.getField4()/1000.0);


			bandrowholder.volumeText.setText(Formatter.formatVolumeForStock(multibrokerbranchtraderesult.getData(),qut_buy_2-qut_sell_2, true));
			bandrowholder.buyText.setText(Formatter.formatVolume(multibrokerbranchtraderesult.getData(), qut_buy_2));
			bandrowholder.sellText.setText(Formatter.formatVolume(multibrokerbranchtraderesult.getData(), qut_sell_2));
			bandrowholder.ratioText.setText(Formatter.formatPercent((float) (((double)(Math.abs((qut_buy_2-qut_sell_2))) / (multibrokerbranchtraderesult.getField6()/1000)) * 100), true, false));
			bandrowholder.buyPriceText.setText(Formatter.formatPriceForStock(multibrokerbranchtraderesult.getData(), (float) multibrokerbranchtraderesult.getField3()));
			bandrowholder.sellPriceText.setText(Formatter.formatPriceForStock(multibrokerbranchtraderesult.getData(), (float) multibrokerbranchtraderesult.getField5()));

			break;
		// Here the volume column shows buy plus sell in thousands, and the ratio uses that sum.
		// For example, 12 + 9 = 21, and with field 6 = 60,000 the ratio is 21 / 60 * 100 = 35.
		case TOTALBUYSELL:

			if(multibrokerbranchtraderesult.getField2() > multibrokerbranchtraderesult.getField4()) {
				bandrowholder.volumeText.setTextColor(ColorPalette.riseColor);
				bandrowholder.buyText.setTextColor(ColorPalette.riseColor);
				bandrowholder.sellText.setTextColor(ColorPalette.riseColor);
				bandrowholder.ratioText.setTextColor(ColorPalette.riseColor);
				bandrowholder.buyPriceText.setTextColor(ColorPalette.riseColor);
				bandrowholder.sellPriceText.setTextColor(ColorPalette.riseColor);
			}else if(multibrokerbranchtraderesult.getField2() < multibrokerbranchtraderesult.getField4()){
				bandrowholder.volumeText.setTextColor(ColorPalette.fallColor);
				bandrowholder.buyText.setTextColor(ColorPalette.fallColor);
				bandrowholder.sellText.setTextColor(ColorPalette.fallColor);
				bandrowholder.ratioText.setTextColor(ColorPalette.fallColor);
				bandrowholder.buyPriceText.setTextColor(ColorPalette.fallColor);
				bandrowholder.sellPriceText.setTextColor(ColorPalette.fallColor);
			}else {
				bandrowholder.volumeText.setTextColor(ColorPalette.flatColor);
				bandrowholder.buyText.setTextColor(ColorPalette.flatColor);
				bandrowholder.sellText.setTextColor(ColorPalette.flatColor);
				bandrowholder.ratioText.setTextColor(ColorPalette.flatColor);
				bandrowholder.buyPriceText.setTextColor(ColorPalette.flatColor);
				bandrowholder.sellPriceText.setTextColor(ColorPalette.flatColor);
			}

			int qut_buy_3 = (int) (multibrokerbranchtraderesult.getField2()/1000.0);
			int qut_sell_3 = (int) (multibrokerbranchtraderesult.getField4()/1000.0);
			bandrowholder.volumeText.setText(Formatter.formatVolume(multibrokerbranchtraderesult.getData(),Math.abs(qut_buy_3+ qut_sell_3)));// 買賣總量
			bandrowholder.buyText.setText(Formatter.formatVolume(multibrokerbranchtraderesult.getData(), qut_buy_3));
			bandrowholder.sellText.setText(Formatter.formatVolume(multibrokerbranchtraderesult.getData(), qut_sell_3));
			bandrowholder.ratioText.setText(Formatter.formatPercent((float) (((double)(Math.abs((qut_buy_3+ qut_sell_3))) / (multibrokerbranchtraderesult.getField6()/1000.0) * 100)), true, false));
			bandrowholder.buyPriceText.setText(Formatter.formatPriceForStock(multibrokerbranchtraderesult.getData(), (float) multibrokerbranchtraderesult.getField3()));
			bandrowholder.sellPriceText.setText(Formatter.formatPriceForStock(multibrokerbranchtraderesult.getData(), (float) multibrokerbranchtraderesult.getField5()));
			break;
		// The volume column shows the unsigned difference, so the direction appears only through
		// the color. For example, 9 - 12 is shown as 3 in fallColor.
		case DIFFBUYSELL:
			if(multibrokerbranchtraderesult.getField2() > multibrokerbranchtraderesult.getField4()) {
				bandrowholder.volumeText.setTextColor(ColorPalette.riseColor);
				bandrowholder.buyText.setTextColor(ColorPalette.riseColor);
				bandrowholder.sellText.setTextColor(ColorPalette.riseColor);
				bandrowholder.ratioText.setTextColor(ColorPalette.riseColor);
				bandrowholder.buyPriceText.setTextColor(ColorPalette.riseColor);
				bandrowholder.sellPriceText.setTextColor(ColorPalette.riseColor);
			}else if(multibrokerbranchtraderesult.getField2() < multibrokerbranchtraderesult.getField4()){
				bandrowholder.volumeText.setTextColor(ColorPalette.fallColor);
				bandrowholder.buyText.setTextColor(ColorPalette.fallColor);
				bandrowholder.sellText.setTextColor(ColorPalette.fallColor);
				bandrowholder.ratioText.setTextColor(ColorPalette.fallColor);
				bandrowholder.buyPriceText.setTextColor(ColorPalette.fallColor);
				bandrowholder.sellPriceText.setTextColor(ColorPalette.fallColor);
			}else {
				bandrowholder.volumeText.setTextColor(ColorPalette.flatColor);
				bandrowholder.buyText.setTextColor(ColorPalette.flatColor);
				bandrowholder.sellText.setTextColor(ColorPalette.flatColor);
				bandrowholder.ratioText.setTextColor(ColorPalette.flatColor);
				bandrowholder.buyPriceText.setTextColor(ColorPalette.flatColor);
				bandrowholder.sellPriceText.setTextColor(ColorPalette.flatColor);
			}

			int qut_buy_4 = (int) (multibrokerbranchtraderesult.getField2()/1000.0);
			int qut_sell_4 = (int) (multibrokerbranchtraderesult.getField4()/1000.0);

			bandrowholder.volumeText.setText(Formatter.formatVolume(multibrokerbranchtraderesult.getData(), Math.abs(qut_buy_4-qut_sell_4)));
			bandrowholder.buyText.setText(Formatter.formatVolume(multibrokerbranchtraderesult.getData(), qut_buy_4));
			bandrowholder.sellText.setText(Formatter.formatVolume(multibrokerbranchtraderesult.getData(), qut_sell_4));
			bandrowholder.ratioText.setText(Formatter.formatPercent((float) (((double)(Math.abs((qut_buy_4-qut_sell_4))) / (multibrokerbranchtraderesult.getField6()/1000.0)) * 100), true, false));
			bandrowholder.buyPriceText.setText(Formatter.formatPriceForStock(multibrokerbranchtraderesult.getData(), (float) multibrokerbranchtraderesult.getField3()));
			bandrowholder.sellPriceText.setText(Formatter.formatPriceForStock(multibrokerbranchtraderesult.getData(), (float) multibrokerbranchtraderesult.getField5()));
			break;
		}

		// If there is no data, set the color to black
		if(bandrowholder.volumeText.getText().equals("----"))
			bandrowholder.volumeText.setTextColor(Color.BLACK);
		// Each check runs after the switch, so it overrides the rise, fall or flat color just set,
		// but only for a column whose text is exactly the placeholder.
		if(bandrowholder.buyText.getText().equals("----"))
			bandrowholder.buyText.setTextColor(Color.BLACK);
		if(bandrowholder.sellText.getText().equals("----"))
			bandrowholder.sellText.setTextColor(Color.BLACK);
		if(bandrowholder.ratioText.getText().equals("----"))
			bandrowholder.ratioText.setTextColor(Color.BLACK);
		if(bandrowholder.buyPriceText.getText().equals("----"))
			bandrowholder.buyPriceText.setTextColor(Color.BLACK);
		if(bandrowholder.sellPriceText.getText().equals("----"))
			bandrowholder.sellPriceText.setTextColor(Color.BLACK);

		// Depends on the structure of fa_listitem_branch: child 1 of the row must be a ViewGroup
		// whose first child is the horizontal scroller, otherwise these casts fail.
		ViewGroup layout = (ViewGroup) (((ViewGroup) view).getChildAt(1));
		View scrollView = layout.getChildAt(0);

		// Aligning each row as it is bound keeps recycled rows, which may carry an older offset,
		// in step with the header. scrollTo is called only when the positions differ.
		scrollX = owner.headScroll.getScrollX();

		if(scrollView.getScrollX() != scrollX)
			scrollView.scrollTo(owner.headScroll.getScrollX(), 0);

		return view;
	}
}
