/*
 * Feeds an Android list of option quote rows, one row per entry in OptionInfoPanel.infoRows while
 * a contract is selected. Each row view keeps a QuoteCellHolder in its tag. getView, and
 * onScrollStateChanged when scrolling stops, point the shared cell field at a holder and then call
 * bindMidColumn, bindRow or resetCells, which all paint through that field. bindRow fills a front
 * half from the row's getBid() quote and a back half from its getAsk() quote, choosing texts,
 * trend colours, alignment and limit highlights, and the layout changes when
 * OptionInfoPanel.display reports orientation 1. getView also keeps each row's horizontal scroll
 * in step with OptionQuoteView.headScrollLeft.
 */
package com.quadetec.android.quadetec.ui.option;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.chain.QuotePair;
import com.quadetec.android.quadetec.data.chain.QuoteRow;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * As a scroll listener it repaints the visible rows when scrolling settles to idle; both selection
 * callbacks are empty and the fling and touch-scroll states do nothing.
 */
public class OptionQuoteAdapter extends BaseAdapter implements
		OnScrollListener, OnItemSelectedListener {

	int mode;
	private LayoutInflater inflater;
	/**
	 * Scratch state for the row being painted: the quotes from the row's getBid() and getAsk() and
	 * the numbers and texts derived from them. bindRow fills it and the end of getView clears it.
	 */
	QuoteRow frontQuote, backQuote;
	float frontRefPrice, frontHighPrice;
	float frontPrice, frontVolume, frontDiff, frontDiffPercent;
	float backRefPrice, backHighPrice;
	float backPrice, backVolume, backDiff, backDiffPercent;
	/**
	 * Limit prices taken from each quote's getBidSize() and getAskSize(). A displayed value
	 * exactly equal to one of them gets white text on the matching limit background.
	 */
	float frontUpperLimit, frontLowerLimit, backUpperLimit, backLowerLimit;
	String changeText, changePercentText;
	String backChangeText, backChangePercentText;
	String midText;
	String frontPriceText, frontHighText, frontVolumeText, frontPriceVolumeText;
	String backPriceText, backVolumeText, backDiffText, backDiffPercentText;
	/**
	 * Holder currently being painted. bindMidColumn, bindRow and resetCells write only through
	 * this field, so it must point at the right row's holder before any of them is called.
	 */
	QuoteCellHolder cell;
	/**
	 * While true, getView resets a row to placeholders instead of binding quotes. Settling to the
	 * idle scroll state sets it back to false and repaints the visible rows.
	 */
	boolean scrolling;
	Activity activity = null;
	/**
	 * Placeholder text. Besides being shown, it is compared against formatted texts to choose
	 * centered gravity over right-aligned gravity.
	 */
	private final String no = "---";

	/**
	 * The context is cast to Activity, so passing any other kind of Context throws
	 * ClassCastException here.
	 */
	public OptionQuoteAdapter(Context context, int mode) {

		this.mode = 1;
		this.mode = mode;
		this.activity = (Activity) context;
		inflater = LayoutInflater.from(context);
	}

	public void setMode(int mode) {

		this.mode = mode;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {

		case OnScrollListener.SCROLL_STATE_FLING:
			break;

		case OnScrollListener.SCROLL_STATE_IDLE:

			// 停止捲動時重繪可見列的報價

			scrolling = false;

			// Visible child i is taken to show adapter position first + i. Its tag must be the
			// QuoteCellHolder that getView attached.
			int startPosition = view.getFirstVisiblePosition();
			int visibleChildCount = view.getChildCount();

			for (int i = 0; i < visibleChildCount; i++) {

				int drawablePosition = startPosition + i;
				// Pointing cell at this child's holder first is what makes bindRow paint into this
				// child; the mid column is not repainted on this path.
				cell = (QuoteCellHolder) view.getChildAt(i).getTag();
				bindRow(drawablePosition);
			}
			break;

		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View selectedView,
			int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public int getCount() {

		// Without a selected contract the list is empty, even if infoRows still holds entries.
		int count = 0;

		if (OptionInfoPanel.selectedContract != null) {

			count = OptionInfoPanel.infoRows.size();
		}

		return count;
	}

	@Override
	public Object getItem(int position) {

		// Rows are not exposed as items or ids; all row data is read from OptionInfoPanel.infoRows
		// by position.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {

			// A fresh view builds its holder once from the inflated layout, and recycled views
			// reuse the holder stored in their tag, so findViewById runs only at inflation.
			view = inflater.inflate(LayoutIds.option_quote_cell, null);
			cell = new QuoteCellHolder(this);
			cell.nameView = (FontFitTextView) view
					.findViewById(ViewIds.optionQuoteCell_TextView01);
			cell.highView = (FontFitTextView) view
					.findViewById(ViewIds.optionQuoteCell_TextView02);
			cell.volumeView = (FontFitTextView) view
					.findViewById(ViewIds.optionQuoteCell_TextView03);
			cell.priceView = (FontFitTextView) view
					.findViewById(ViewIds.optionQuoteCell_TextView04);
			cell.diffView = (FontFitTextView) view
					.findViewById(ViewIds.optionQuoteCell_TextView05);
			cell.diffPercentView = (FontFitTextView) view
					.findViewById(ViewIds.optionQuoteCell_TextView06);
			cell.midView = (FontFitTextView) view
					.findViewById(ViewIds.optionQuoteCell_mid);
			cell.backNameView = (FontFitTextView) view
					.findViewById(ViewIds.optionQuoteCell_TextView07);
			cell.backHighView = (FontFitTextView) view
					.findViewById(ViewIds.optionQuoteCell_TextView08);
			cell.backPriceView = (FontFitTextView) view
					.findViewById(ViewIds.optionQuoteCell_TextView09);
			cell.backVolumeView = (FontFitTextView) view
					.findViewById(ViewIds.optionQuoteCell_TextView10);
			cell.backDiffView = (FontFitTextView) view
					.findViewById(ViewIds.optionQuoteCell_TextView11);
			cell.backDiffPercentView = (FontFitTextView) view
					.findViewById(ViewIds.optionQuoteCell_TextView12);
			cell.leftLayout = (FrameLayout) view
					.findViewById(ViewIds.left_linearlauout_item);

			view.setTag(cell);

		} else {

			cell = (QuoteCellHolder) view.getTag();
		}

		// 中間欄位報價繪製
		bindMidColumn(position);

		// The mid column is painted for every row; the quote columns are painted only when a
		// contract is selected.
		if (OptionInfoPanel.selectedContract != null) {

			if (!scrolling) {

				// 報價會由此繪製
				bindRow(position);

				// Children 0 and 2 of the row layout must be ViewGroups; the first child of each
				// is the part that is scrolled to match the header.
				View headScrollRight = ((ViewGroup) ((ViewGroup) view)
						.getChildAt(0)).getChildAt(0);
				View bodyLinearlauoutItemScrollRight = ((ViewGroup) ((ViewGroup) view)
						.getChildAt(2)).getChildAt(0);

				int handScrollX = OptionQuoteView.headScrollLeft.getScrollX();

				// 與標題列的水平捲動位置同步
				if (headScrollRight.getScrollX() != handScrollX) {

					// Only the header part's offset is compared, and the body part is moved along
					// with it, so both are expected to share one offset. Equal offsets skip the
					// scrollTo calls.
					headScrollRight.scrollTo(
							OptionQuoteView.headScrollLeft.getScrollX(), 0);
					bodyLinearlauoutItemScrollRight
							.scrollTo(
									OptionQuoteView.headScrollLeft.getScrollX(),
									0);
				}

			} else {

				// While scrolling, the row shows placeholders at default widths. The quotes appear
				// once the idle state calls bindRow for the visible rows.
				resetCells();
			}
		}

		// Clears the per-row scratch state once the views are painted. The views keep their text
		// and colours, so only the adapter's references to this row's quotes and numbers are
		// dropped.
		frontQuote = null;
		backQuote = null;
		frontDiffPercent = 0;
		frontDiff = 0;
		frontVolume = 0;
		frontPrice = 0;
		frontHighPrice = 0;
		frontRefPrice = 0;
		backDiffPercent = 0;
		backDiff = 0;
		backVolume = 0;
		backPrice = 0;
		backHighPrice = 0;
		backRefPrice = 0;

		changePercentText = null;
		changeText = null;
		frontPriceVolumeText = null;
		frontVolumeText = null;
		frontHighText = null;
		frontPriceText = null;
		midText = null;
		backDiffPercentText = null;
		backDiffText = null;
		backVolumeText = null;
		backPriceText = null;
		backChangePercentText = null;
		backChangeText = null;

		return view;
	}

	private void bindMidColumn(int position) {

		// Shows the row's getDelta() value at two decimals. resetCells never touches midView, so
		// this column keeps its value while the other cells show placeholders.
		midText = OptionFormatter
				.formatTwoDecimals((OptionInfoPanel.infoRows
						.get(position)).getDelta());
		cell.midView.setText(midText);
		cell.midView.setTextColor(ColorPalette.midTextColor);
		cell.midView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	}

	private void bindRow(int position) {

		// The reset comes first because the code below paints limit backgrounds and white text
		// only on a match and never clears them. Without it, a recycled view would keep the
		// colours of its previous row.
		resetCells();

		// An empty infoRows yields no front quote and placeholders. Otherwise position must be a
		// valid index into infoRows.
		frontQuote = OptionInfoPanel.infoRows.size() != 0 ? (OptionInfoPanel.infoRows
				.get(position)).getBid() : null;
		if (frontQuote != null) {

			Float frontBid = frontQuote.getBid();

			// The getChange() and getChangePercent() values are the two prices shown in nameView
			// and highView, each coloured by ColorPalette.trendColor against the bid.
			this.frontRefPrice = frontQuote.getChange();
			this.frontHighPrice = frontQuote.getChangePercent();

			frontUpperLimit = frontQuote.getBidSize();
			frontLowerLimit = frontQuote.getAskSize();

			cell.nameView.setTextColor(ColorPalette.trendColor(
					frontBid.floatValue(), this.frontRefPrice));
			cell.highView.setTextColor(ColorPalette.trendColor(
					frontBid.floatValue(), this.frontHighPrice));

			frontPriceText = OptionFormatter.formatTrimmed(frontRefPrice,
					frontQuote.getBid());
			frontHighText = OptionFormatter.formatTrimmed(frontHighPrice,
					frontQuote.getBid());

			cell.nameView.setText(frontPriceText);
			cell.highView.setText(frontHighText);

			if (!frontPriceText.equals(no)) {
				cell.nameView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				// This is an exact float comparison, so a value is highlighted only when it is
				// identical to the limit. If a value equals both limits, the upper-limit colour
				// wins through the else-if.
				if (frontRefPrice == frontUpperLimit) {
					cell.nameView.setTextColor(Color.WHITE);
					cell.nameView
							.setBackgroundColor(ColorPalette.upperLimitBackground);
				} else if (frontRefPrice == frontLowerLimit) {
					cell.nameView.setTextColor(Color.WHITE);
					cell.nameView
							.setBackgroundColor(ColorPalette.lowerLimitBackground);
				}
			} else {
				cell.nameView.setGravity(Gravity.CENTER);
				cell.nameView.setTextColor(Color.BLACK);
			}
			if (!frontHighText.equals(no)) {
				cell.highView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				if (frontHighPrice == frontUpperLimit) {
					cell.highView.setTextColor(Color.WHITE);
					cell.highView
							.setBackgroundColor(ColorPalette.upperLimitBackground);
				} else if (frontHighPrice == frontLowerLimit) {
					cell.highView.setTextColor(Color.WHITE);
					cell.highView
							.setBackgroundColor(ColorPalette.lowerLimitBackground);
				}
			} else {
				cell.highView.setGravity(Gravity.CENTER);
				cell.highView.setTextColor(Color.BLACK);
			}

			// In orientation 1, volumeView first gets the close at three decimals, possibly with a
			// limit highlight. The next block then replaces its text and colour with the
			// settlement and keeps any highlight background.
			if (OptionInfoPanel.display.getOrientation() == 1) {

				frontPrice = frontQuote.getClose();
				frontVolumeText = OptionFormatter
						.formatThreeDecimals(frontPrice);
				cell.volumeView.setTextColor(ColorPalette
						.trendColor(frontBid.floatValue(), frontPrice));
				cell.volumeView.setText(frontVolumeText);

				if (frontPrice == frontUpperLimit) {
					cell.volumeView.setTextColor(Color.WHITE);
					cell.volumeView
							.setBackgroundColor(ColorPalette.upperLimitBackground);
				} else if (frontPrice == frontLowerLimit) {
					cell.volumeView.setTextColor(Color.WHITE);
					cell.volumeView
							.setBackgroundColor(ColorPalette.lowerLimitBackground);
				}
			}

			// In orientation 1, nameView and highView are overwritten with the difference and its
			// percent. For example, close 12.5 and bid 10 give a diff of 2.5 and a percent of 25,
			// shown as +2.50 and +25.00 with a dot decimal separator. A negative value already
			// carries its minus sign from the format, and any limit background set above stays.
			if (OptionInfoPanel.display.getOrientation() == 1) {

				frontDiff = frontQuote.getClose() - frontBid;
				// A zero bid makes the percent NaN or infinite, which is replaced by 0 here. It is
				// recomputed and guarded further down before being shown in the diff columns.
				frontDiffPercent = (frontDiff / frontBid) * 100;
				if (Float.isNaN(frontDiffPercent)
						|| Float.isInfinite(frontDiffPercent)) {
					frontDiffPercent = 0;
				}

				frontVolume = frontQuote.getSettlement();

				cell.nameView.setTextColor(ColorPalette.trendColor(0, frontDiff));
				cell.highView.setTextColor(ColorPalette.trendColor(0, frontDiff));
				cell.volumeView.setTextColor(Color.CYAN);

				this.changeText = String.format("%.2f", frontDiff);
				this.changePercentText = String.format("%.2f", frontDiffPercent);
				frontPriceVolumeText = OptionFormatter
						.formatTwoDecimals(frontVolume);

				if (frontDiff > 0) {

					cell.nameView.setText("+" + changeText);
					cell.highView.setText("+" + changePercentText);
				} else {

					cell.nameView.setText(changeText);
					cell.highView.setText(changePercentText);
				}

				cell.volumeView.setText(frontPriceVolumeText);
			}

			else {

				// Outside orientation 1, volumeView shows the close formatted against the bid, and
				// priceView shows the settlement at two decimals.
				frontPrice = frontQuote.getClose();
				frontVolume = frontQuote.getSettlement();

				cell.volumeView.setTextColor(ColorPalette.trendColor(
						frontBid.floatValue(), frontPrice));
				cell.priceView.setTextColor(ColorPalette.volumeTextColor);

				frontVolumeText = OptionFormatter.formatTrimmed(frontPrice,
						frontQuote.getBid());
				frontPriceVolumeText = OptionFormatter
						.formatTwoDecimals(frontVolume);

				cell.volumeView.setText(frontVolumeText);
				cell.priceView.setText(frontPriceVolumeText);

				if (!frontVolumeText.equals(no)) {
					cell.volumeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					if (frontPrice == frontUpperLimit) {
						cell.volumeView.setTextColor(Color.WHITE);
						cell.volumeView
								.setBackgroundColor(ColorPalette.upperLimitBackground);
					} else if (frontPrice == frontLowerLimit) {
						cell.volumeView.setTextColor(Color.WHITE);
						cell.volumeView
								.setBackgroundColor(ColorPalette.lowerLimitBackground);
					}
				} else {
					cell.volumeView.setGravity(Gravity.CENTER);
					cell.volumeView.setTextColor(Color.BLACK);
				}
				if (!frontPriceVolumeText.equals(no)) {
					cell.priceView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				} else {
					cell.priceView.setTextColor(Color.BLACK);
					cell.priceView.setGravity(Gravity.CENTER);
				}
			}

			// Recomputed in every orientation for the diff columns. For example, bid 0 and close 3
			// give a diff of 3 and an infinite percent, and the guard below shows that percent as
			// 0.
			frontDiff = frontQuote.getClose() - frontBid;
			frontDiffPercent = (frontDiff / frontBid) * 100;

			if (Float.isNaN(frontDiffPercent)
					|| Float.isInfinite(frontDiffPercent)) {

				frontDiffPercent = 0;
			}

			// Both diff cells take their colour from the sign of the difference alone, compared
			// against 0.
			cell.diffView.setTextColor(ColorPalette.trendColor(0, frontDiff));
			cell.diffPercentView.setTextColor(ColorPalette.trendColor(0, frontDiff));

			changeText = OptionFormatter.formatSignedValue(frontDiff);
			changePercentText = Formatter.formatPercent(frontDiffPercent, true,
					true);

			// A close of exactly 0 shows the placeholder in black in both diff cells, instead of a
			// difference equal to minus the bid.
			if (frontQuote.getClose() != 0) {

				// A zero difference gets one more leading space in each cell than a non-zero one.
				if (frontDiff == 0) {

					cell.diffView.setText(" " + changeText + " ");
					cell.diffPercentView.setText("  " + changePercentText);
				} else {

					cell.diffView.setText(changeText + " ");
					cell.diffPercentView.setText(" " + changePercentText);
				}
			} else {

				cell.diffView.setText(no);
				cell.diffPercentView.setText(no);
				cell.diffView.setTextColor(Color.BLACK);
				cell.diffPercentView.setTextColor(Color.BLACK);
			}

			// Alignment is read back from the view's own text, so the cell ends up centered
			// whenever it holds the placeholder, whichever step put it there.
			if (!cell.diffView.getText().toString().equals(no)) {
				cell.diffView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			} else {
				cell.diffView.setGravity(Gravity.CENTER);
			}

			if (!cell.diffPercentView.getText().toString().equals(no)) {
				cell.diffPercentView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			} else {
				cell.diffPercentView.setGravity(Gravity.CENTER);
			}
		} else {

			// With no front quote, all six front cells show black, centered placeholders, and
			// their backgrounds stay as resetCells left them.
			cell.nameView.setText(no);
			cell.highView.setText(no);

			cell.volumeView.setText(no);
			cell.priceView.setText(no);

			cell.diffView.setText(no);
			cell.diffPercentView.setText(no);

			cell.nameView.setTextColor(Color.BLACK);
			cell.highView.setTextColor(Color.BLACK);

			cell.volumeView.setTextColor(Color.BLACK);
			cell.priceView.setTextColor(Color.BLACK);

			cell.diffView.setTextColor(Color.BLACK);
			cell.diffPercentView.setTextColor(Color.BLACK);

			cell.nameView.setGravity(Gravity.CENTER);
			cell.highView.setGravity(Gravity.CENTER);

			cell.volumeView.setGravity(Gravity.CENTER);
			cell.priceView.setGravity(Gravity.CENTER);

			cell.diffView.setGravity(Gravity.CENTER);
			cell.diffPercentView.setGravity(Gravity.CENTER);
		}

		// The back half repeats the front logic on the row's getAsk() quote, with limits from that
		// quote's own getBidSize() and getAskSize().
		backQuote = OptionInfoPanel.infoRows.size() != 0 ? (OptionInfoPanel.infoRows
				.get(position)).getAsk() : null;
		if (backQuote != null) {

			Float backBid = backQuote.getBid();

			backRefPrice = backQuote.getChange();
			backHighPrice = backQuote.getChangePercent();

			backUpperLimit = backQuote.getBidSize();
			backLowerLimit = backQuote.getAskSize();

			cell.backNameView.setTextColor(ColorPalette.trendColor(
					backBid.floatValue(), backRefPrice));
			cell.backHighView.setTextColor(ColorPalette.trendColor(
					backBid.floatValue(), backHighPrice));

			backChangeText = OptionFormatter.formatTrimmed(backRefPrice,
					backQuote.getBid());
			backChangePercentText = OptionFormatter.formatTrimmed(
					backHighPrice, backQuote.getBid());

			cell.backNameView.setText(backChangeText);
			cell.backHighView.setText(backChangePercentText);

			if (!backChangeText.equals(no)) {
				cell.backNameView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				if (backRefPrice == backUpperLimit) {
					cell.backNameView.setTextColor(Color.WHITE);
					cell.backNameView
							.setBackgroundColor(ColorPalette.upperLimitBackground);
				} else if (backRefPrice == backLowerLimit) {
					cell.backNameView.setTextColor(Color.WHITE);
					cell.backNameView
							.setBackgroundColor(ColorPalette.lowerLimitBackground);
				}
			} else {
				cell.backNameView.setGravity(Gravity.CENTER);
				cell.backNameView.setTextColor(Color.BLACK);
			}
			if (!backChangePercentText.equals(no)) {
				cell.backHighView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				if (backHighPrice == backUpperLimit) {
					cell.backHighView.setTextColor(Color.WHITE);
					cell.backHighView
							.setBackgroundColor(ColorPalette.upperLimitBackground);
				} else if (backHighPrice == backLowerLimit) {
					cell.backHighView.setTextColor(Color.WHITE);
					cell.backHighView
							.setBackgroundColor(ColorPalette.lowerLimitBackground);
				}
			} else {
				cell.backHighView.setGravity(Gravity.CENTER);
				cell.backHighView.setTextColor(Color.BLACK);
			}

			// The unconditional block that follows replaces the text and colour set in this
			// orientation-1 block; what can remain from it is a limit background.
			if (OptionInfoPanel.display.getOrientation() == 1) {

				backPrice = backQuote.getClose();
				backPriceText = OptionFormatter.formatThreeDecimals(backPrice);
				cell.backPriceView.setTextColor(ColorPalette.trendColor(
						backBid.floatValue(), backPrice));
				cell.backPriceView.setText(backPriceText);

				if (backPrice == backUpperLimit) {
					cell.backPriceView.setTextColor(Color.WHITE);
					cell.backPriceView
							.setBackgroundColor(ColorPalette.upperLimitBackground);
				} else if (backPrice == backLowerLimit) {
					cell.backPriceView.setTextColor(Color.WHITE);
					cell.backPriceView
							.setBackgroundColor(ColorPalette.lowerLimitBackground);
				}
			}

			// Runs in every orientation: backPriceView shows the close formatted against the bid,
			// and backVolumeView shows the settlement at two decimals.
			backPrice = backQuote.getClose();
			backVolume = backQuote.getSettlement();

			cell.backPriceView.setTextColor(ColorPalette.trendColor(
					backBid.floatValue(), backPrice));
			cell.backVolumeView.setTextColor(ColorPalette.volumeTextColor);

			backPriceText = OptionFormatter.formatTrimmed(backPrice,
					backQuote.getBid());
			backVolumeText = OptionFormatter.formatTwoDecimals(backVolume);

			cell.backPriceView.setText(backPriceText);
			cell.backVolumeView.setText(backVolumeText);

			if (!backPriceText.equals(no)) {
				cell.backPriceView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				if (backPrice == backUpperLimit) {
					cell.backPriceView.setTextColor(Color.WHITE);
					cell.backPriceView
							.setBackgroundColor(ColorPalette.upperLimitBackground);
				} else if (backPrice == backLowerLimit) {
					cell.backPriceView.setTextColor(Color.WHITE);
					cell.backPriceView
							.setBackgroundColor(ColorPalette.lowerLimitBackground);
				}
			} else {
				cell.backPriceView.setGravity(Gravity.CENTER);
				cell.backPriceView.setTextColor(Color.BLACK);
			}
			if (!backVolumeText.equals(no)) {
				cell.backVolumeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			} else {
				cell.backVolumeView.setGravity(Gravity.CENTER);
				cell.backVolumeView.setTextColor(Color.BLACK);
			}

			// In orientation 1, backPriceView ends up showing the settlement in cyan, like
			// volumeView in the front half, while backVolumeView keeps the same settlement text.
			if (OptionInfoPanel.display.getOrientation() == 1) {

				backVolume = backQuote.getSettlement();

				cell.backPriceView.setTextColor(Color.CYAN);
				backVolumeText = OptionFormatter.formatTwoDecimals(backVolume);
				cell.backPriceView.setText(backVolumeText);
			}

			backDiff = backQuote.getClose()
					- backBid.floatValue();
			backDiffPercent = (backDiff / backBid.floatValue()) * 100;

			// These colours depend only on the sign of backDiff, so setting them before the NaN
			// and infinity guard on the percent does not change them.
			cell.backDiffView.setTextColor(ColorPalette.trendColor(0, backDiff));
			cell.backDiffPercentView.setTextColor(ColorPalette.trendColor(0, backDiff));

			if (Float.isNaN(backDiffPercent)
					|| Float.isInfinite(backDiffPercent)) {

				backDiffPercent = 0;
			}

			backDiffPercentText = Formatter.formatPercent(backDiffPercent,
					true, true);
			backDiffText = OptionFormatter.formatSignedValue(backDiff);

			// As in the front half, a close of 0 turns both diff texts into black placeholders,
			// and a zero difference gets an extra leading space.
			if (backQuote.getClose() != 0) {

				if (backDiff == 0) {

					cell.backDiffView.setText(" " + backDiffText + " ");
					cell.backDiffPercentView.setText("  "
							+ backDiffPercentText);
				} else {

					cell.backDiffView.setText(backDiffText + " ");
					cell.backDiffPercentView.setText(" " + backDiffPercentText);
				}
			} else {

				cell.backDiffView.setText(no);
				cell.backDiffPercentView.setText(no);
				cell.backDiffView.setTextColor(Color.BLACK);
				cell.backDiffPercentView.setTextColor(Color.BLACK);
			}

			if (!cell.backDiffView.getText().toString().equals(no)) {
				cell.backDiffView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			} else {
				cell.backDiffView.setGravity(Gravity.CENTER);
			}

			if (!cell.backDiffPercentView.getText().toString().equals(no)) {
				cell.backDiffPercentView.setGravity(Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);
			} else {
				cell.backDiffPercentView.setGravity(Gravity.CENTER);
			}
		} else {

			// Without a back quote, all six back cells show black, centered placeholders.
			cell.backNameView.setText(no);
			cell.backHighView.setText(no);

			cell.backPriceView.setText(no);
			cell.backVolumeView.setText(no);

			cell.backDiffView.setText(no);
			cell.backDiffPercentView.setText(no);

			cell.backNameView.setTextColor(Color.BLACK);
			cell.backHighView.setTextColor(Color.BLACK);

			cell.backPriceView.setTextColor(Color.BLACK);
			cell.backVolumeView.setTextColor(Color.BLACK);

			cell.backDiffView.setTextColor(Color.BLACK);
			cell.backDiffPercentView.setTextColor(Color.BLACK);

			cell.backNameView.setGravity(Gravity.CENTER);
			cell.backHighView.setGravity(Gravity.CENTER);

			cell.backPriceView.setGravity(Gravity.CENTER);
			cell.backVolumeView.setGravity(Gravity.CENTER);

			cell.backDiffView.setGravity(Gravity.CENTER);
			cell.backDiffPercentView.setGravity(Gravity.CENTER);
		}
	}

	/**
	 * Restores a row to its unbound look: fixed sizes, black placeholder text in all twelve quote
	 * cells and the plain cell background. midView's text and colour are left as they are.
	 */
	private void resetCells() {

		// Widths use integer division. With screenWidth 1082, each column is 1082 / 5 = 216 and
		// the left container is 216 * 2 = 432, so the remainder is dropped.
		cell.leftLayout.setLayoutParams(new LinearLayout.LayoutParams(
				Option.screenWidth / 5 * 2, Option.itemHeight));

		cell.nameView.setLayoutParams(new LinearLayout.LayoutParams(
				Option.screenWidth / 5, Option.itemHeight));
		cell.highView.setLayoutParams(new LinearLayout.LayoutParams(
				Option.screenWidth / 5, Option.itemHeight));

		cell.volumeView.setLayoutParams(new LinearLayout.LayoutParams(
				Option.screenWidth / 5, Option.itemHeight));
		cell.priceView.setLayoutParams(new LinearLayout.LayoutParams(
				Option.screenWidth / 5, Option.itemHeight));

		cell.diffView.setLayoutParams(new LinearLayout.LayoutParams(
				Option.screenWidth / 5, Option.itemHeight));
		cell.diffPercentView.setLayoutParams(new LinearLayout.LayoutParams(
				Option.screenWidth / 5, Option.itemHeight));

		cell.midView.setLayoutParams(new LinearLayout.LayoutParams(
				Option.screenWidth / 5, Option.itemHeight));

		cell.backNameView.setLayoutParams(new LinearLayout.LayoutParams(
				Option.screenWidth / 5, Option.itemHeight));
		cell.backHighView.setLayoutParams(new LinearLayout.LayoutParams(
				Option.screenWidth / 5, Option.itemHeight));

		cell.backPriceView.setLayoutParams(new LinearLayout.LayoutParams(
				Option.screenWidth / 5, Option.itemHeight));

		cell.backVolumeView.setLayoutParams(new LinearLayout.LayoutParams(
				Option.screenWidth / 5, Option.itemHeight));

		cell.backDiffView.setLayoutParams(new LinearLayout.LayoutParams(
				Option.screenWidth / 5, Option.itemHeight));

		cell.backDiffPercentView
				.setLayoutParams(new LinearLayout.LayoutParams(
						Option.screenWidth / 5, Option.itemHeight));

		cell.nameView.setTextColor(Color.BLACK);
		cell.highView.setTextColor(Color.BLACK);
		cell.backNameView.setTextColor(Color.BLACK);
		cell.backHighView.setTextColor(Color.BLACK);
		cell.volumeView.setTextColor(Color.BLACK);
		cell.priceView.setTextColor(Color.BLACK);

		cell.diffView.setTextColor(Color.BLACK);
		cell.diffPercentView.setTextColor(Color.BLACK);
		cell.backPriceView.setTextColor(Color.BLACK);
		cell.backVolumeView.setTextColor(Color.BLACK);
		cell.backDiffView.setTextColor(Color.BLACK);
		cell.backDiffPercentView.setTextColor(Color.BLACK);
		cell.nameView.setText(no);
		cell.highView.setText(no);
		cell.backNameView.setText(no);
		cell.backHighView.setText(no);
		cell.volumeView.setText(no);
		cell.priceView.setText(no);
		cell.diffView.setText(no);
		cell.diffPercentView.setText(no);
		cell.backPriceView.setText(no);
		cell.backVolumeView.setText(no);
		cell.backDiffView.setText(no);
		cell.backDiffPercentView.setText(no);

		// These six are the only cells bindRow paints a limit background on, so resetting these
		// six clears every highlight from a recycled row.
		cell.nameView.setBackgroundColor(ColorPalette.cellBackground);
		cell.highView.setBackgroundColor(ColorPalette.cellBackground);
		cell.volumeView.setBackgroundColor(ColorPalette.cellBackground);
		cell.backNameView.setBackgroundColor(ColorPalette.cellBackground);
		cell.backHighView.setBackgroundColor(ColorPalette.cellBackground);
		cell.backPriceView.setBackgroundColor(ColorPalette.cellBackground);
	}
}
