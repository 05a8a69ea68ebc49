/*
 * Feeds a ListView with one row per broker-branch trade result held by FundamentalsFacade, reading
 * that list afresh on each call instead of keeping a copy. Each row shows a name and six value
 * columns whose text depends on the static BrokerBranchInOut.branchSide, and whose color depends
 * on whether the field2 figure is above or below the field4 figure. Column widths are derived from
 * the screen width when a row is first inflated and written back into the BrokerBranchInOut
 * fields. Every bound row is scrolled to match that screen's list header so its columns line up
 * with the header.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchTradeResult;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class BrokerBranchAdapter extends BaseAdapter {
	/**
	 * Owning screen; it supplies the loading flag, the window and resources used for sizing, the
	 * header height, and the list header whose scroll offset each row copies.
	 */
	final BrokerBranchInOut broker;
	private LayoutInflater inflater;

	public BrokerBranchAdapter(BrokerBranchInOut broker, Context context) {
		super();
		this.broker = broker;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Reports zero rows while broker.dataLoading is set, so the list draws nothing until loading
	 * ends; after that, the count must match the facade list that getView indexes by position.
	 */
	public int getCount() {
		return broker.dataLoading ? 0 : FundamentalsFacade.getBrokerBranchTradeData().getItems().size();
	}

	/**
	 * Rows are not exposed as items: getView looks each one up in the facade directly, so null and
	 * 0 are returned here.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder3 holder;
		View v = convertView;

		// A fresh row is inflated only when no recycled view is offered; its holder is filled and
		// stored as the view's tag so later binds skip the lookups and the layout work.
		if (v == null) {
			v = inflater.inflate(LayoutIds.fa_listitem_branch, null);
			holder = new ViewHolder3(this);
			holder.nameView = (FontFitTextView) v.findViewById(ViewIds.fa_textview01);
			holder.column2View = (FontFitTextView) v.findViewById(ViewIds.fa_textview02);
			holder.column3View = (FontFitTextView) v.findViewById(ViewIds.fa_textview03);
			holder.column4View = (FontFitTextView) v.findViewById(ViewIds.fa_textview04);
			holder.column5View = (FontFitTextView) v.findViewById(ViewIds.fa_textview05);
			holder.column6View = (FontFitTextView) v.findViewById(ViewIds.fa_textview06);
			holder.column7View = (FontFitTextView) v.findViewById(ViewIds.fa_textview07);
			holder.headScroll = (ListViewHeadScroll)v.findViewById(ViewIds.listHead);

			// The name column is four text sizes wide; the rest of the screen is split into three columns
			broker.screenWidth = broker.getWindowManager().getDefaultDisplay().getWidth();
			// Sizes are recomputed and stored in the shared broker fields each time a row is
			// inflated, never for recycled rows; for example, a 720 px screen and a 30 px text
			// size give a 120 px name column and (720 - 120) / 3 = 200 px per value column.
			float titleFontSize = broker.getResources().getDimension(DimenResourceIds.q98_text_size);
			int titleWidth = (int)(4 * titleFontSize);
			broker.columnWidth = (int)((broker.screenWidth - titleWidth)/3.0);
			
			// The header strip takes broker.headerState as its height. Six value columns, each one
			// third of the remaining width, add up to twice that width (1,200 px in the example
			// above).
			holder.headScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, broker.headerState));	
			holder.nameView.setLayoutParams(new LinearLayout.LayoutParams(titleWidth, LinearLayout.LayoutParams.FILL_PARENT));
			holder.column2View.setLayoutParams(new LinearLayout.LayoutParams(broker.columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
			holder.column3View.setLayoutParams(new LinearLayout.LayoutParams(broker.columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
			holder.column4View.setLayoutParams(new LinearLayout.LayoutParams(broker.columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
			holder.column5View.setLayoutParams(new LinearLayout.LayoutParams(broker.columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
			holder.column6View.setLayoutParams(new LinearLayout.LayoutParams(broker.columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
			holder.column7View.setLayoutParams(new LinearLayout.LayoutParams(broker.columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
			
		    v.setTag(holder);
		} else {
			// Recycled row: its holder already points at the sized views, so only text, colors and
			// scroll offset need rebinding.
			holder = (ViewHolder3) v.getTag();
		}

		// The cast requires every facade item to be a BrokerBranchTradeResult, and the position
		// must fall inside that list.
		BrokerBranchTradeResult tradeResult = (BrokerBranchTradeResult)FundamentalsFacade.getBrokerBranchTradeData().getItems().get(position);

		holder.nameView.setText(tradeResult.getData().getName());
		
		// Field2 and field4 feed the two lot columns and field6 the total used for the percentage;
		// field3 and field5 are cast to float and shown with the stock's price format.
		switch (BrokerBranchInOut.branchSide) {
		case BUY:
			// Color follows the sign of the raw difference, before rounding to lots, so 1,800
			// against 1,500 is colored positive even though both truncate to 1 lot and the net
			// column shows 0.
			if ((tradeResult.getField2() - tradeResult.getField4())>0) {
				holder.column2View.setTextColor(ColorPalette.positiveColor);
				holder.column3View.setTextColor(ColorPalette.positiveColor);
				holder.column4View.setTextColor(ColorPalette.positiveColor);
				holder.column5View.setTextColor(ColorPalette.positiveColor);
				holder.column6View.setTextColor(ColorPalette.positiveColor);
				holder.column7View.setTextColor(ColorPalette.positiveColor);
			} else if ((tradeResult.getField2() - tradeResult.getField4())<0) {
				holder.column2View.setTextColor(ColorPalette.negativeColor);
				holder.column3View.setTextColor(ColorPalette.negativeColor);
				holder.column4View.setTextColor(ColorPalette.negativeColor);
				holder.column5View.setTextColor(ColorPalette.negativeColor);
				holder.column6View.setTextColor(ColorPalette.negativeColor);
				holder.column7View.setTextColor(ColorPalette.negativeColor);
			} else {
				holder.column2View.setTextColor(ColorPalette.neutralColor);
				holder.column3View.setTextColor(ColorPalette.neutralColor);
				holder.column4View.setTextColor(ColorPalette.neutralColor);
				holder.column5View.setTextColor(ColorPalette.neutralColor);
				holder.column6View.setTextColor(ColorPalette.neutralColor);
				holder.column7View.setTextColor(ColorPalette.neutralColor);
			}

			// Lots are whole thousands truncated toward zero: 2,500 becomes 2 and 999 becomes 0.
			int totalBuyLots = (int)(tradeResult.getField2()/1000.0);
			int totalSellLots = (int)(tradeResult.getField4()/1000.0);
			// Total volume in lots serves as the denominator of the percentage column.
			double totalVolumeLots = (tradeResult.getField6()/1000.0);
			
			// The net column subtracts the truncated lots, so 2,500 and 1,800 give 2 - 1 = 1,
			// while the percentage uses the untruncated difference: with a 5,000 total, 0.7 / 5.0
			// * 100 = 14%.
			holder.column2View.setText(Formatter.formatVolumeForStock(tradeResult.getData(), totalBuyLots-totalSellLots, true));
			holder.column3View.setText(Formatter.formatVolume(tradeResult.getData(), totalBuyLots));
			holder.column4View.setText(Formatter.formatVolume(tradeResult.getData(), totalSellLots));
			// Percentage column is the net volume as a share of total volume, shown as 0 when there is
			// no volume; for example, a net of 30 lots over 200 total shows 15%.
			holder.column5View.setText(Formatter.formatPercent(totalVolumeLots == 0 ? 0f : (float)((Math.abs(tradeResult.getField2()-tradeResult.getField4())/1000.0/totalVolumeLots) * 100), true, false));
			holder.column6View.setText(Formatter.formatPriceForStock(tradeResult.getData(), (float)tradeResult.getField3()));
			holder.column7View.setText(Formatter.formatPriceForStock(tradeResult.getData(), (float)tradeResult.getField5()));
			
			break;
			
		// SELL fills the columns with the same formulas and colors as BUY, including the signed
		// net column.
		case SELL:
			if ((tradeResult.getField2() - tradeResult.getField4())>0) {
				holder.column2View.setTextColor(ColorPalette.positiveColor);
				holder.column3View.setTextColor(ColorPalette.positiveColor);
				holder.column4View.setTextColor(ColorPalette.positiveColor);
				holder.column5View.setTextColor(ColorPalette.positiveColor);
				holder.column6View.setTextColor(ColorPalette.positiveColor);
				holder.column7View.setTextColor(ColorPalette.positiveColor);
			} else if ((tradeResult.getField2() - tradeResult.getField4())<0) {
				holder.column2View.setTextColor(ColorPalette.negativeColor);
				holder.column3View.setTextColor(ColorPalette.negativeColor);
				holder.column4View.setTextColor(ColorPalette.negativeColor);
				holder.column5View.setTextColor(ColorPalette.negativeColor);
				holder.column6View.setTextColor(ColorPalette.negativeColor);
				holder.column7View.setTextColor(ColorPalette.negativeColor);
			} else {
				holder.column2View.setTextColor(ColorPalette.neutralColor);
				holder.column3View.setTextColor(ColorPalette.neutralColor);
				holder.column4View.setTextColor(ColorPalette.neutralColor);
				holder.column5View.setTextColor(ColorPalette.neutralColor);
				holder.column6View.setTextColor(ColorPalette.neutralColor);
				holder.column7View.setTextColor(ColorPalette.neutralColor);
			}
			
			int sellTotalBuyLots = (int)(tradeResult.getField2()/1000.0);
			int sellTotalSellLots = (int)(tradeResult.getField4()/1000.0);
			double sellTotalVolumeLots = (tradeResult.getField6()/1000.0);
			
			holder.column2View.setText(Formatter.formatVolumeForStock(tradeResult.getData(), sellTotalBuyLots-sellTotalSellLots, true));
			holder.column3View.setText(Formatter.formatVolume(tradeResult.getData(), sellTotalBuyLots));
			holder.column4View.setText(Formatter.formatVolume(tradeResult.getData(), sellTotalSellLots));
			holder.column5View.setText(Formatter.formatPercent(sellTotalVolumeLots == 0 ? 0f : (float)((Math.abs(tradeResult.getField2()-tradeResult.getField4())/1000.0/sellTotalVolumeLots) * 100), true, false));
			holder.column6View.setText(Formatter.formatPriceForStock(tradeResult.getData(), (float)tradeResult.getField3()));
			holder.column7View.setText(Formatter.formatPriceForStock(tradeResult.getData(), (float)tradeResult.getField5()));
			
			break;
			
		// TOTALBUYSELL picks the color from a direct comparison of the field2 and field4 values.
		case TOTALBUYSELL:
			if (tradeResult.getField2()>tradeResult.getField4()) {
				holder.column2View.setTextColor(ColorPalette.positiveColor);
				holder.column3View.setTextColor(ColorPalette.positiveColor);
				holder.column4View.setTextColor(ColorPalette.positiveColor);
				holder.column5View.setTextColor(ColorPalette.positiveColor);
				holder.column6View.setTextColor(ColorPalette.positiveColor);
				holder.column7View.setTextColor(ColorPalette.positiveColor);
			} else if (tradeResult.getField2()<tradeResult.getField4()) {
				holder.column2View.setTextColor(ColorPalette.negativeColor);
				holder.column3View.setTextColor(ColorPalette.negativeColor);
				holder.column4View.setTextColor(ColorPalette.negativeColor);
				holder.column5View.setTextColor(ColorPalette.negativeColor);
				holder.column6View.setTextColor(ColorPalette.negativeColor);
				holder.column7View.setTextColor(ColorPalette.negativeColor);
			} else {
				holder.column2View.setTextColor(ColorPalette.neutralColor);
				holder.column3View.setTextColor(ColorPalette.neutralColor);
				holder.column4View.setTextColor(ColorPalette.neutralColor);
				holder.column5View.setTextColor(ColorPalette.neutralColor);
				holder.column6View.setTextColor(ColorPalette.neutralColor);
				holder.column7View.setTextColor(ColorPalette.neutralColor);
			}
			
			int total_TotalBuyLots = (int)(tradeResult.getField2()/1000.0);
			int total_TotalSellLots = (int)(tradeResult.getField4()/1000.0);
			double total_TotalVolumeLots = (tradeResult.getField6()/1000.0);
			
			// The first column is the unsigned sum of the truncated lots, and the percentage uses
			// the raw sum: 2,500 and 1,800 over a 5,000 total give 3 lots and 4.3 / 5.0 * 100 =
			// 86%.
			holder.column2View.setText(Formatter.formatVolume(tradeResult.getData(), Math.abs(total_TotalBuyLots+total_TotalSellLots)));
			holder.column3View.setText(Formatter.formatVolume(tradeResult.getData(), total_TotalBuyLots));
			holder.column4View.setText(Formatter.formatVolume(tradeResult.getData(), total_TotalSellLots));
			holder.column5View.setText(Formatter.formatPercent(total_TotalVolumeLots == 0 ? 0f : (float)((Math.abs(tradeResult.getField2()+tradeResult.getField4())/1000.0/total_TotalVolumeLots)  * 100), true, false));	
			holder.column6View.setText(Formatter.formatPriceForStock(tradeResult.getData(), (float)tradeResult.getField3()));
			holder.column7View.setText(Formatter.formatPriceForStock(tradeResult.getData(), (float)tradeResult.getField5()));

			break;
			
		case DIFFBUYSELL:
			if (tradeResult.getField2()>tradeResult.getField4()) {
				holder.column2View.setTextColor(ColorPalette.positiveColor);
				holder.column3View.setTextColor(ColorPalette.positiveColor);
				holder.column4View.setTextColor(ColorPalette.positiveColor);
				holder.column5View.setTextColor(ColorPalette.positiveColor);
				holder.column6View.setTextColor(ColorPalette.positiveColor);
				holder.column7View.setTextColor(ColorPalette.positiveColor);
			} else if (tradeResult.getField2()<tradeResult.getField4()) {
				holder.column2View.setTextColor(ColorPalette.negativeColor);
				holder.column3View.setTextColor(ColorPalette.negativeColor);
				holder.column4View.setTextColor(ColorPalette.negativeColor);
				holder.column5View.setTextColor(ColorPalette.negativeColor);
				holder.column6View.setTextColor(ColorPalette.negativeColor);
				holder.column7View.setTextColor(ColorPalette.negativeColor);
			} else {
				holder.column2View.setTextColor(ColorPalette.neutralColor);
				holder.column3View.setTextColor(ColorPalette.neutralColor);
				holder.column4View.setTextColor(ColorPalette.neutralColor);
				holder.column5View.setTextColor(ColorPalette.neutralColor);
				holder.column6View.setTextColor(ColorPalette.neutralColor);
				holder.column7View.setTextColor(ColorPalette.neutralColor);
			}
			
			int diff_TotalBuyLots = (int)(tradeResult.getField2()/1000.0);
			int diff_TotalSellLots = (int)(tradeResult.getField4()/1000.0);
			double diff_TotalVolumeLots = (tradeResult.getField6()/1000.0);
			
			// The absolute lot difference is shown with the plain volume format, so direction
			// appears only in the color: 1,800 against 2,500 shows 1 in the negative color.
			holder.column2View.setText(Formatter.formatVolume(tradeResult.getData(), Math.abs(diff_TotalBuyLots-diff_TotalSellLots)));
			holder.column3View.setText(Formatter.formatVolume(tradeResult.getData(), diff_TotalBuyLots));
			holder.column4View.setText(Formatter.formatVolume(tradeResult.getData(), diff_TotalSellLots));
			holder.column5View.setText(Formatter.formatPercent(diff_TotalVolumeLots == 0 ? 0f : (float)((Math.abs(tradeResult.getField2()-tradeResult.getField4())/1000.0/diff_TotalVolumeLots)  * 100), true, false));	
			holder.column6View.setText(Formatter.formatPriceForStock(tradeResult.getData(), (float)tradeResult.getField3()));
			holder.column7View.setText(Formatter.formatPriceForStock(tradeResult.getData(), (float)tradeResult.getField5()));
			
			break;
		}
		
		// Placeholder values are always shown in black
		if (holder.column2View.getText().equals("----")) {
			// These checks must run after the switch, because they override the sign color just
			// set on any column whose formatted text is the placeholder.
			holder.column2View.setTextColor(Color.BLACK);
		}
		if (holder.column3View.getText().equals("----")) {
			holder.column3View.setTextColor(Color.BLACK);
		}
		if (holder.column4View.getText().equals("----")) {
			holder.column4View.setTextColor(Color.BLACK);
		}
		if (holder.column5View.getText().equals("----")) {
			holder.column5View.setTextColor(Color.BLACK);
		}
		if (holder.column6View.getText().equals("----")) {
			holder.column6View.setTextColor(Color.BLACK);
		}
		if (holder.column7View.getText().equals("----")) {
			holder.column7View.setTextColor(Color.BLACK);
		}
		// Keep the row's scrollable part in step with the list header
		ViewGroup vl = (ViewGroup) v;
		// Child 1 of the row and its child 0 are fixed by the fa_listitem_branch layout; these
		// casts fail if that structure changes.
		ViewGroup vlChild = (ViewGroup) vl.getChildAt(1);
		View vth = vlChild.getChildAt(0);
		
		int Sx = broker.listHead.getScrollX();
		// A recycled row keeps the offset it had when it scrolled away, so each bind copies the
		// header's current offset; the check skips the call when the two already match.
		if (vth.getScrollX() != Sx) {
			vth.scrollTo(broker.listHead.getScrollX(), 0);
		}

		return v;
	}
}
