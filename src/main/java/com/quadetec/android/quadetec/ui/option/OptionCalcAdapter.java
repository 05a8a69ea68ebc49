/*
 * Feeds a list of option rows from the static OptionInfoPanel.infoRows, drawing a call side and a
 * put side for each row while a contract is selected. getView inflates or recycles a row, keeps
 * its views in a CellViewHolder tag, and writes the strike column. It then writes either live
 * quote values or placeholders, depending on the blank flag. All binding goes through the shared
 * holder field, so it must point at the right row before bindStrike, bindRow or resetColors runs.
 * When scrolling settles, every visible row is bound again in place from its tag. Which views are
 * used and what they show depends on Quadetec.extendedLayout.
 */
package com.quadetec.android.quadetec.ui.option;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.chain.QuotePair;
import com.quadetec.android.quadetec.data.chain.QuoteRow;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class OptionCalcAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, AdapterView.OnItemSelectedListener {

	OptionInfoPanel optionData;
	float putBuy;
	float putSell;
	float putLast;
	float putChange;
	float callLast;
	float callSell;
	float callBuy;
	float callChange;
	String strikeText;
	String putBuyText;
	String putSellText;
	String putLastText;
	String putChangeText;
	String callBuyText;
	String callSellText;
	String callLastText;
	String callChangeText;
	/**
	 * Row currently being bound. bindStrike, bindRow and resetColors all write through this field
	 * rather than taking the row as an argument.
	 */
	CellViewHolder holder;
	/**
	 * While a contract is selected and this is true, getView fills rows with placeholders instead
	 * of quotes. An idle scroll state sets it back to false before rebinding.
	 */
	boolean blank;
	Activity activity = null;
	/**
	 * Placeholder shown in any cell with no value. bindRow's sign checks skip parsing when the
	 * text is this placeholder.
	 */
	private final String emptyText = "---";
	private LayoutInflater inflater;
	/**
	 * Quotes last bound for the call side, from the row's getBid(), and for the put side, from its
	 * getAsk().
	 */
	QuoteRow callQuote;
	QuoteRow putQuote;
	int mode = 1;

	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException
	 * here.
	 */
	public OptionCalcAdapter(Context context, int mode) {
		this.mode = mode;
		activity = (Activity) context;
		inflater = LayoutInflater.from(context);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * One row per entry of the info rows while a contract is selected.
	 * 
	 * @see android.widget.ListAdapter#getCount()
	 */
	public int getCount() {
		// With no selected contract the list shows no rows, even if infoRows is filled.
		if (OptionInfoPanel.selectedContract != null)
			return OptionInfoPanel.infoRows.size();
		else
			return 0;
	}

	/**
	 * No item object is exposed; rows are read straight from OptionInfoPanel.infoRows by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Rows have no ids; always returns 0.
	 * 
	 * @param position
	 *            position of the adapter
	 * 
	 * @see android.widget.ListAdapter#getItemId(int)
	 */

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Visible rows are rebound only once scrolling stops; during a touch scroll nothing is
		// redrawn here.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
			blank = false;
			// Adapter position is the first visible position plus the child index. With row 5 at
			// the top and three children, rows 5, 6 and 7 are bound.
			int firstPosition = view.getFirstVisiblePosition();
			int numCells = view.getChildCount();
			for (int cellNum = 0; cellNum < numCells; cellNum++) {
				View cell = view.getChildAt(cellNum);
				// Each child carries the holder set by getView. It must be assigned before
				// bindRow, because bindRow writes through this field.
				holder = (CellViewHolder) cell.getTag();
				int rowNum = firstPosition + cellNum;
				bindRow(rowNum);
			}
			break;
		}
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
			break;

		}
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	/**
	 * Make a view to hold each row.
	 * 
	 * @param position
	 *            position of the view
	 * @param convertView
	 *            view to be modified
	 * @param parent
	 *            parent of the view
	 * 
	 * @see android.widget.ListAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */

	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated only when there is no recycled view; a recycled view reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.option_calc_cell, null);

			holder = new CellViewHolder(this);
			// The same five view ids map to different columns in each layout. In the extended
			// layout the third id is call last, the fourth call change and the fifth put last.
			// Otherwise they are strike, put buy and put sell.
			if (Quadetec.extendedLayout) {
				holder.callBuyView = (FontFitTextView) convertView
						.findViewById(ViewIds.optionCalcCell_TextView01);
				holder.callSellView = (FontFitTextView) convertView
						.findViewById(ViewIds.optionCalcCell_TextView02);
				holder.callLastView = (TextView) convertView
						.findViewById(ViewIds.optionCalcCell_TextView03);
				holder.callChangeView = (TextView) convertView
						.findViewById(ViewIds.optionCalcCell_TextView04);
				holder.putLastView = (TextView) convertView
						.findViewById(ViewIds.optionCalcCell_TextView05);
			} else {

				holder.callBuyView = (FontFitTextView) convertView
						.findViewById(ViewIds.optionCalcCell_TextView01);
				holder.callSellView = (FontFitTextView) convertView
						.findViewById(ViewIds.optionCalcCell_TextView02);
				holder.strikeView = (TextView) convertView
						.findViewById(ViewIds.optionCalcCell_TextView03);
				holder.putBuyView = (FontFitTextView) convertView
						.findViewById(ViewIds.optionCalcCell_TextView04);
				holder.putSellView = (FontFitTextView) convertView
						.findViewById(ViewIds.optionCalcCell_TextView05);
			}

			// Storing the holder lets later getView calls and onScrollStateChanged find this row's
			// views without looking them up again.
			convertView.setTag(holder);

		} else {

			holder = (CellViewHolder) convertView.getTag();
		}

		// Strike column for this row.
		bindStrike(position);
		// Quotes are only bound while a contract is selected.
		if (OptionInfoPanel.selectedContract != null) {
			if (!blank) {
				bindRow(position);

			}

			else {
				// resetColors runs first so a recycled row does not keep the rise or fall color
				// from its previous quote.
				resetColors();
				holder.callBuyView.setText(emptyText);
				holder.callSellView.setText(emptyText);
				holder.putBuyView.setText(emptyText);
				holder.putSellView.setText(emptyText);
				if (Quadetec.extendedLayout) {
					holder.callLastView.setText(emptyText);
					holder.callChangeView.setText(emptyText);
					holder.putLastView.setText(emptyText);
					holder.putChangeView.setText(emptyText);
					holder.callExtraView.setText(emptyText);
					holder.callExtraView2.setText(emptyText);
					holder.putExtraView.setText(emptyText);
					holder.putExtraView2.setText(emptyText);

				}

			}
		}

		else {
			// Uses the same placeholder drawing as the blank case, here because no contract is
			// selected.
			resetColors();
			holder.callBuyView.setText(emptyText);
			holder.callSellView.setText(emptyText);
			holder.putBuyView.setText(emptyText);
			holder.putSellView.setText(emptyText);
			if (Quadetec.extendedLayout) {
				holder.callLastView.setText(emptyText);
				holder.callChangeView.setText(emptyText);
				holder.putLastView.setText(emptyText);
				holder.putChangeView.setText(emptyText);
				holder.callExtraView.setText(emptyText);
				holder.callExtraView2.setText(emptyText);
				holder.putExtraView.setText(emptyText);
				holder.putExtraView2.setText(emptyText);

			}
		}
		// Clear the per-row scratch values.
		strikeText = null;
		putChange = 0;
		putLast = 0;
		putSell = 0;
		putBuy = 0;
		callChange = 0;
		callLast = 0;
		callSell = 0;
		callBuy = 0;
		putChangeText = null;
		putLastText = null;
		putSellText = null;
		putBuyText = null;
		callChangeText = null;
		callLastText = null;
		callSellText = null;
		callBuyText = null;
		return convertView;
	}

	/**
	 * Writes the row's delta, to two decimals, into the strike column. bindRow later replaces this
	 * text with the quote's strike whenever a call or put quote exists. The position must be
	 * within infoRows or get throws IndexOutOfBoundsException.
	 */
	private void bindStrike(int position) {
		strikeText = OptionFormatter.formatTwoDecimals(((OptionInfoPanel.infoRows
				.get(position)).getDelta()));
		holder.strikeView.setText(strikeText);
		holder.strikeView.setTextColor(ColorPalette.strikeColor);

	}

	/**
	 * Fills one row from its QuotePair. getBid() supplies the call side and getAsk() the put side,
	 * and a side that is null is filled with the placeholder text.
	 */
	private void bindRow(int position) {
		boolean who = OptionItemHandler.textEdited;
		// An empty infoRows gives no call quote instead of an index error. For a non-empty list
		// the position still has to be in range.
		callQuote = OptionInfoPanel.infoRows.size() != 0 ? (OptionInfoPanel.infoRows
				.get(position)).getBid() : null;
		if (callQuote != null) {
			// A put quote, if present, overwrites this strike text further down, so the put side's
			// strike is the one left showing.
			strikeText = OptionFormatter.formatTwoDecimals(callQuote
					.getStrike());
			holder.strikeView.setText(strikeText);
			String b = "---";
			String bP = "---";
			if (OptionCalcPanel.calcTypeIndex == 0
					&& OptionCalcPanel.sideIndex == 0) {
				b = OptionFormatter.formatSumValue(callQuote);
				bP = OptionFormatter.formatChangePercent(callQuote);
			} else if (OptionCalcPanel.calcTypeIndex == 1
					&& OptionCalcPanel.sideIndex == 0) {
				b = OptionFormatter.formatSumValue(callQuote);
				bP = OptionFormatter.formatChangePercent(callQuote);
			} else if (OptionCalcPanel.calcTypeIndex == 0
					&& OptionCalcPanel.sideIndex == 1) {
				b = OptionFormatter.formatSumValue(callQuote);
				bP = OptionFormatter.formatChangePercent(callQuote);
			} else {
				b = OptionFormatter.formatSumValue(callQuote);
				bP = OptionFormatter.formatChangePercent(callQuote);
			}

			// In the extended layout the buy and sell cells show the quote's change and change
			// percent, each colored by comparing it with the bid.
			if (Quadetec.extendedLayout) {
				Float buy = callQuote.getBid();
				callBuy = callQuote.getChange();
				callSell = callQuote.getChangePercent();
				holder.callBuyView.setTextColor(ColorPalette
						.compareColor(buy, callBuy));
				holder.callSellView.setTextColor(ColorPalette
						.compareColor(buy, callSell));
				callBuyText = OptionFormatter.formatThreeDecimals(callBuy);
				callSellText = OptionFormatter.formatThreeDecimals(callSell);
				holder.callBuyView.setText(callBuyText);
				holder.callSellView.setText(callSellText);
				callLast = callQuote.getClose();
				// This is the close minus the bid, colored against zero. A close of 1.25 over a
				// bid of 1.20 gives 0.05, while a close below the bid gives a negative value.
				callChange = callQuote.getClose() - buy;
				holder.callLastView.setTextColor(ColorPalette.compareColor(buy, callLast));
				holder.callChangeView.setTextColor(ColorPalette
						.compareColor(0, callChange));
				callLastText = OptionFormatter.formatThreeDecimals(callLast);
				callChangeText = OptionFormatter
						.formatThreeDecimals(callChange);
				holder.callLastView.setText(callLastText);
				holder.callChangeView.setText(callChangeText);
				// The summed value and its percent go to the put last and put change cells, with
				// the value in opaque cyan as an ARGB color.
				holder.putLastView.setTextColor(0xFF00FFFF);
				holder.putLastView.setText(b);
				holder.putChangeView.setText(bP);
			} else {

				// In the compact layout the summed value goes to the call buy cell, in black when
				// it is the placeholder and in blue otherwise.
				if (b.equals(emptyText))
					holder.callBuyView.setTextColor(0xFF000000);
				else
					holder.callBuyView.setTextColor(0xFF0000FF);
				holder.callBuyView.setText(b);
				holder.callSellView.setText(bP);
				holder.callSellView.setTextColor(0xFF000000);
				// A positive percent gets a plus sign and the rise color, a negative one gets the
				// fall color, and zero stays black; 1.5 is shown as +1.5. Any bP other than the
				// placeholder must parse as a float, or parseFloat throws NumberFormatException.
				if (bP != emptyText && Float.parseFloat(bP) > 0)
				{
					holder.callSellView.setText("+"+bP);
					holder.callSellView.setTextColor(ColorPalette.riseColor);
				}
				else if (bP != emptyText && Float.parseFloat(bP) < 0)
					holder.callSellView.setTextColor(ColorPalette.fallColor);
			}
		} else {
			// With no call quote, only the cells the call branch would write get placeholder text;
			// their colors stay as they were.
			holder.callBuyView.setText(emptyText);
			holder.callSellView.setText(emptyText);
			if (Quadetec.extendedLayout) {
				holder.callLastView.setText(emptyText);
				holder.callChangeView.setText(emptyText);
				holder.putLastView.setText(emptyText);
				holder.putChangeView.setText(emptyText);
			}
		}
		// The put side reads the row's getAsk() and follows the call side, using the difference
		// value and the reversed change percent.
		putQuote = OptionInfoPanel.infoRows.size() != 0 ? (OptionInfoPanel.infoRows
				.get(position)).getAsk() : null;
		if (putQuote != null) {
			strikeText = OptionFormatter
					.formatTwoDecimals(putQuote.getStrike());
			holder.strikeView.setText(strikeText);
			String a = "---";
			String aP = "---";
			if (OptionCalcPanel.calcTypeIndex == 0
					&& OptionCalcPanel.sideIndex == 0) {
				a = OptionFormatter.formatDiffValue(putQuote);
				aP = OptionFormatter.formatReverseChangePercent(putQuote);
			} else if (OptionCalcPanel.calcTypeIndex == 1
					&& OptionCalcPanel.sideIndex == 0) {
				a = OptionFormatter.formatDiffValue(putQuote);
				aP = OptionFormatter.formatReverseChangePercent(putQuote);
			} else if (OptionCalcPanel.calcTypeIndex == 0
					&& OptionCalcPanel.sideIndex == 1) {
				a = OptionFormatter.formatDiffValue(putQuote);
				aP = OptionFormatter.formatReverseChangePercent(putQuote);
			} else {
				a = OptionFormatter.formatDiffValue(putQuote);
				aP = OptionFormatter.formatReverseChangePercent(putQuote);
			}
			// Extended put values go to the extra views. Change and change percent go to
			// putExtraView2 and putExtraView, close and close minus bid to callExtraView2 and
			// callExtraView, and the difference value and percent to putSellView and putBuyView.
			if (Quadetec.extendedLayout) {
				Float buy = putQuote.getBid();
				putBuy = putQuote.getChange();
				putSell = putQuote.getChangePercent();
				holder.putExtraView2.setTextColor(ColorPalette
						.compareColor(buy, putBuy));
				holder.putExtraView.setTextColor(ColorPalette
						.compareColor(buy, putSell));
				putBuyText = OptionFormatter.formatThreeDecimals(putBuy);
				putSellText = OptionFormatter.formatThreeDecimals(putSell);
				holder.putExtraView2.setText(putBuyText);
				holder.putExtraView.setText(putSellText);
				putLast = putQuote.getClose();
				putChange = putQuote.getClose() - buy;
				holder.callExtraView2.setTextColor(ColorPalette
						.compareColor(buy, putLast));
				holder.callExtraView.setTextColor(ColorPalette
						.compareColor(0, putChange));
				putLastText = OptionFormatter.formatThreeDecimals(putLast);
				putChangeText = OptionFormatter.formatThreeDecimals(putChange);
				holder.callExtraView2.setText(putLastText);
				holder.callExtraView.setText(putChangeText);
				holder.putSellView.setTextColor(0xFF00FFFF);
				holder.putSellView.setText(a);
				holder.putBuyView.setText(aP);
			} else {
				// On the compact put side the difference value goes into put buy and the percent
				// into put sell, colored by the same rules as the call side.
				if (a.equals(emptyText))
					holder.putBuyView.setTextColor(0xFF000000);
				else
					holder.putBuyView.setTextColor(0xFF0000FF);
				holder.putBuyView.setText(a);
				holder.putSellView.setText(aP);
				holder.putSellView.setTextColor(0xFF000000);
				if (aP != emptyText && Float.parseFloat(aP) > 0)
				{
					holder.putSellView.setText("+"+aP);
					holder.putSellView.setTextColor(ColorPalette.riseColor);
				}
				else if (aP != emptyText && Float.parseFloat(aP) < 0)
					holder.putSellView.setTextColor(ColorPalette.fallColor);
			}

		} else {
			// Clears exactly the cells the put branch writes for the current layout.
			holder.putBuyView.setText(emptyText);
			holder.putSellView.setText(emptyText);
			if (Quadetec.extendedLayout) {
				holder.putExtraView2.setText(emptyText);
				holder.putExtraView.setText(emptyText);
				holder.callExtraView2.setText(emptyText);
				holder.callExtraView.setText(emptyText);
			}
		}

	}

	/**
	 * Sets the idle color on the four main cells, and in the extended layout on the eight extra
	 * cells too; text is left alone.
	 */
	private void resetColors() {
		holder.callBuyView.setTextColor(ColorPalette.idleColor);
		holder.callSellView.setTextColor(ColorPalette.idleColor);
		holder.putBuyView.setTextColor(ColorPalette.idleColor);
		holder.putSellView.setTextColor(ColorPalette.idleColor);
		if (Quadetec.extendedLayout) {
			holder.callLastView.setTextColor(ColorPalette.idleColor);
			holder.callChangeView.setTextColor(ColorPalette.idleColor);
			holder.putLastView.setTextColor(ColorPalette.idleColor);
			holder.putChangeView.setTextColor(ColorPalette.idleColor);
			holder.callExtraView.setTextColor(ColorPalette.idleColor);
			holder.callExtraView2.setTextColor(ColorPalette.idleColor);
			holder.putExtraView.setTextColor(ColorPalette.idleColor);
			holder.putExtraView2.setTextColor(ColorPalette.idleColor);
		}
	}

}
