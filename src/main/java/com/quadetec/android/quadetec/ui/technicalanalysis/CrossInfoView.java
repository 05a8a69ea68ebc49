/*
 * A floating info panel for a technical chart. When a bar is selected by touch position or by
 * index, it shows that bar's values: open/high/low/close, change, percent change and volume; in
 * comparison mode, the compared instrument's close and change; or dividend and capital-change
 * figures for a dividend entry. It places itself on the half of the chart away from the cross
 * line. bind must run before anything else: it fetches sibling charts and the cross line from the
 * host fragment and its own child text views, then adds itself, hidden, to the chart frame. The
 * show methods make the panel (and usually the cross line) visible and set currentIndex; moveToX,
 * moveToIndex and refresh then move the cross line, rewrite the texts and select the same bar in
 * the main chart and three sub-charts. Settings are read from static fields of
 * TechnicalChartFragment, IndicatorChartView, TabFragment and MainValueView, and the shown bar's
 * date and time are published in the static currentDate and currentTime.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.DateEntry;
import com.quadetec.android.quadetec.data.cache.DividendData;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.chart.Chart;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.news.RelatedNewsCommodity;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CrossInfoView extends RelativeLayout {

	/**
	 * Selected bar. Before refresh it counts bars from the chart's scrolled start (indexAt and
	 * moveToIndex set it that way); refresh adds IndicatorChartView.scrollOffset so it becomes an
	 * index into the host's bar list. That is why onLayout subtracts the offset before calling
	 * refresh again.
	 */
	int currentIndex = 0;

	/**
	 * Date and time index of the last bar shown by refresh, kept static so other classes can read
	 * the selection without a reference to this view.
	 */
	public static int currentDate;
	public static int currentTime;

	private TextView targetCloseHeader;
	private TextView dateValue;
	TextView openValue;
	TextView lowValue;
	private TextView lowHeader;
	TextView closeValue;
	private TextView closeHeader;
	private TextView targetVolHeader;
	TextView warrantVolValue;
	private TextView warrantVolHeader;
	TextView warrantCloseHeader;
	private TextView warrantCloseValue;
	private TextView warrantClose2Value;
	private TextView targetVolValue;

	private TextView upCloseHeader;
	private TextView upCloseValue;

	private RelativeLayout dateLayout;

	private TextView relatedNewsView;

	private OnClickListener clickListener;

	/**
	 * Width of the date text from the last changed layout. It starts at 0; setDateTimeText sets -1
	 * when it had to skip the date because the view was not measured yet, and onLayout uses that
	 * mark to run refresh once a width exists.
	 */
	private int lastDateWidth;

	TechnicalChartFragment chartHost;

	private MainContentChart mainChart;
	TableRow chartRow;
	private SubChart firstSubChart;

	private SubChart secondSubChart;
	private SubChart thirdSubChart;
	private CrossLineView crossLine;
	FrameLayout.LayoutParams infoLayoutParams;
	FrameLayout valueLayout;
	FrameLayout chartFrame;

	private TabWidget tabWidget;
	/**
	 * Descendant focusability of tabWidget before a show method blocked it, kept so it can be
	 * restored.
	 */
	private int savedFocusability;

	/**
	 * Scratch array reused by updateCrossLinePosition to hand the cross point to the cross line;
	 * crossX and crossY hold the same values.
	 */
	private float[] crossPosition = new float[2];

	float crossX;
	float crossY;

	/**
	 * Each constructor creates the shared value click listener; no child views are looked up until
	 * bind is called.
	 */
	public CrossInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		clickListener = new InfoValueClickListener(this);
	}

	public CrossInfoView(Context context) {
		super(context);
		clickListener = new InfoValueClickListener(this);
	}

	public CrossInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		clickListener = new InfoValueClickListener(this);
	}

	/**
	 * Wires the panel to its host. It must run before any other method, since the others
	 * dereference the views it looks up.
	 */
	public void bind(TechnicalChartFragment host) {
		chartHost = host;
		// These views are siblings in the host's layout rather than children of this panel, so
		// they come from the host instead of findViewById.
		mainChart = (MainContentChart) host.findChildView(ViewIds.mainChart);

		chartRow = (TableRow) host.findChildView(ViewIds.tableRow3);

		firstSubChart = (SubChart) host.findChildView(ViewIds.subChart1);
		secondSubChart = (SubChart) host.findChildView(ViewIds.subChart2);
		thirdSubChart = (SubChart) host.findChildView(ViewIds.subChart0);
		crossLine = (CrossLineView) host.findChildView(ViewIds.crossLine);

		// Child views of this panel's own layout.
		dateValue = (TextView) findViewById(ViewIds.info_value_date);

		openValue = (TextView) findViewById(ViewIds.info_value_open);
		warrantVolValue = (TextView) findViewById(ViewIds.info_value_warrantvol);
		lowValue = (TextView) findViewById(ViewIds.info_value_low);
		closeValue = (TextView) findViewById(ViewIds.info_value_close);
		targetVolValue = (TextView) findViewById(ViewIds.info_value_tagetvol);

		warrantCloseHeader = (TextView) findViewById(ViewIds.info_header_warrantclose);
		warrantVolHeader = (TextView) findViewById(ViewIds.info_header_warrantvol);
		lowHeader = (TextView) findViewById(ViewIds.info_header_low);
		closeHeader = (TextView) findViewById(ViewIds.info_header_close);

		warrantCloseValue = (TextView) findViewById(ViewIds.info_value_warantclose);
		warrantClose2Value = (TextView) findViewById(ViewIds.info_value_warantclose2);
		targetCloseHeader = (TextView) findViewById(ViewIds.info_header_targetclose);
		targetVolHeader = (TextView) findViewById(ViewIds.info_header_tagetvol);

		relatedNewsView = (TextView) findViewById(ViewIds.info_relatednews);

		upCloseValue = (TextView) findViewById(ViewIds.info_value_upclose);
		upCloseHeader = (TextView) findViewById(ViewIds.info_header_upclose);
		// One params object reused by setlayout and setStocklayout; the size stays wrap-content
		// and only the margins change.
		infoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		valueLayout = (FrameLayout) chartHost.findChildView(ViewIds.valueLayout);
		chartFrame = (FrameLayout) chartHost.findChildView(ViewIds.tachartframe);
		dateLayout = (RelativeLayout) findViewById(ViewIds.info_dateLayout);

		// Only these four value fields share the click listener; the other values do not respond
		// to taps through it.
		openValue.setOnClickListener(clickListener);
		warrantVolValue.setOnClickListener(clickListener);
		lowValue.setOnClickListener(clickListener);
		closeValue.setOnClickListener(clickListener);

		// For the premium menu in the US region, every header gets the same fixed width from the
		// dimension resource.
		if (Quadetec.isPremiumMenu() && Quadetec.isUsRegion()) {
			warrantCloseHeader.getLayoutParams().width = (int) getResources().getDimension(
					DimenResourceIds.tachart_infoview_text_width);
			warrantVolHeader.getLayoutParams().width = (int) getResources().getDimension(
					DimenResourceIds.tachart_infoview_text_width);
			lowHeader.getLayoutParams().width = (int) getResources().getDimension(
					DimenResourceIds.tachart_infoview_text_width);
			closeHeader.getLayoutParams().width = (int) getResources().getDimension(
					DimenResourceIds.tachart_infoview_text_width);
			targetCloseHeader.getLayoutParams().width = (int) getResources().getDimension(
					DimenResourceIds.tachart_infoview_text_width);
			upCloseHeader.getLayoutParams().width = (int) getResources().getDimension(
					DimenResourceIds.tachart_infoview_text_width);
			targetVolHeader.getLayoutParams().width = (int) getResources().getDimension(
					DimenResourceIds.tachart_infoview_text_width);
		}
		relatedNewsView.setOnClickListener(new RelatedNewsClickListener(this));
		// Starts hidden; each show method checks visibility to choose between a first show and a
		// move.
		setVisibility(INVISIBLE);

		dateLayout.setOnClickListener(new HideClickListener(this));
		setOnClickListener(new NoOpClickListener(this));

		// Adds itself to the chart frame. Calling bind a second time would add a view that already
		// has a parent, which Android rejects.
		if (tabWidget == null) {
			chartFrame.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}

	}

	/**
	 * Builds a language-country tag from the default locale, e.g. "en-US"; with no country set,
	 * the text ends in "-".
	 */
	public String getLocaleLanguage() {

		Locale localeToUse = Locale.getDefault();
		return String.format("%s-%s", localeToUse.getLanguage(), localeToUse.getCountry());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);
		// Runs only for a layout that changed after bind. If the previous refresh skipped the date
		// text (lastDateWidth was -1), the refresh is redone now that the date view has a width.
		if (changed && dateValue != null) {
			final boolean initialWidth = (lastDateWidth == -1);
			lastDateWidth = dateValue.getWidth();
			if (initialWidth) {
				// refresh adds scrollOffset to currentIndex, so it is removed first to avoid
				// shifting the selection twice.
				currentIndex = currentIndex - IndicatorChartView.scrollOffset;
				refresh();
			}
		}
	}

	public int getIndex() {
		return currentIndex;
	}

	public boolean isInfoVisible() {
		return getVisibility() == View.VISIBLE;
	}

	/**
	 * Places the panel opposite the cross line; x is in the cross line's own coordinates (see
	 * updateCrossLinePosition).
	 */
	public void setlayout(float x) {

		RelativeLayout.LayoutParams chartParams = (RelativeLayout.LayoutParams) mainChart.getLayoutParams();

		// Before the first measure the width is 0, so 150 pixels is assumed for the right-edge
		// margin.
		int viewWidth = getWidth();
		if (viewWidth == 0) {
			viewWidth = 150;
		}

		// Cross in the right half puts the panel at the left edge; otherwise it is right-aligned.
		// For a row 800 wide and a panel 150 wide, the left margin is 800 - 150 + 1 = 651. The top
		// margin always matches the main chart's.
		if (x > (chartRow.getWidth() / 2)) {

			infoLayoutParams.setMargins(0, chartParams.topMargin, 0, 0);
			setLayoutParams(infoLayoutParams);

		} else {

			infoLayoutParams.setMargins((chartRow.getWidth() - viewWidth + 1), chartParams.topMargin, 0, 0);
			setLayoutParams(infoLayoutParams);

		}
	}

	/**
	 * Placement variant used by showAtX, where x is in scrolled content coordinates.
	 */
	public void setStocklayout(float x) {
		// Converts to visible coordinates. For example, x 900 with scroll 300 gives 600, which in
		// an 800-wide row is past the midpoint of 400, so the panel goes to the left edge.
		x = x - TechnicalChartFragment.scrollView.getScrollX();

		RelativeLayout.LayoutParams chartParams = (RelativeLayout.LayoutParams) mainChart.getLayoutParams();

		int viewWidth = getWidth();
		if (viewWidth == 0) {
			// Unmeasured panels fall back to the dimension resource width here, and the
			// right-aligned margin below subtracts 1 instead of adding it.
			viewWidth = (int) chartHost.getResources().getDimension(DimenResourceIds.tachart_infoview_width);
		}

		if (x > (chartRow.getWidth() / 2)) {

			infoLayoutParams.setMargins(0, chartParams.topMargin, 0, 0);
			setLayoutParams(infoLayoutParams);

		} else {

			infoLayoutParams.setMargins((chartRow.getWidth() - viewWidth - 1), chartParams.topMargin, 0, 0);
			setLayoutParams(infoLayoutParams);

		}
	}

	/**
	 * Sets header texts and row visibility for bar values, then recomputes the cross line top. In
	 * comparison mode only the two value pairs remain; otherwise the OHLC, change and volume rows
	 * show and the up row is hidden.
	 */
	public void updateLabels() {
		if (TabFragment.tredCompardFlag) {
			targetVolHeader.setVisibility(View.GONE);
			targetVolValue.setVisibility(View.GONE);
			warrantCloseValue.setVisibility(View.GONE);
			warrantClose2Value.setVisibility(View.GONE);
			targetCloseHeader.setVisibility(View.GONE);
			upCloseValue.setVisibility(View.GONE);
			upCloseHeader.setVisibility(View.GONE);

			// In comparison mode the first row of each pair labels a close: warrant-close headers
			// for the main instrument, low for the compared one.
			warrantCloseHeader.setText(getResources().getString(ResourceIds2.close));
			lowHeader.setText(getResources().getString(ResourceIds2.close));

			// valueType 1 (and any value other than 0 or 2) labels the second rows as change,
			// matching refresh, which writes a percent change there only in case 1.
			if (MainValueView.valueType != 0 && MainValueView.valueType != 2) {
				warrantVolHeader.setText(getResources().getString(ResourceIds2.up));
				closeHeader.setText(getResources().getString(ResourceIds2.up));
			} else {
				warrantVolHeader.setText(getResources().getString(ResourceIds2.volume));
				closeHeader.setText(getResources().getString(ResourceIds2.volume));
			}

		} else {
			targetVolHeader.setVisibility(View.VISIBLE);
			targetVolValue.setVisibility(View.VISIBLE);
			warrantCloseValue.setVisibility(View.VISIBLE);
			warrantClose2Value.setVisibility(View.VISIBLE);
			targetCloseHeader.setVisibility(View.VISIBLE);
			upCloseValue.setVisibility(View.GONE);
			upCloseHeader.setVisibility(View.GONE);

			warrantCloseHeader.setTextColor(Color.BLACK);
			warrantVolHeader.setTextColor(Color.BLACK);
			lowHeader.setTextColor(Color.BLACK);
			closeHeader.setTextColor(Color.BLACK);

			warrantCloseHeader.setText(getResources().getString(ResourceIds2.open));
			warrantVolHeader.setText(getResources().getString(ResourceIds2.high));
			lowHeader.setText(getResources().getString(ResourceIds2.low));
			closeHeader.setText(getResources().getString(ResourceIds2.close));
			targetCloseHeader.setText(getResources().getString(ResourceIds2.diff));
			upCloseHeader.setText(getResources().getString(ResourceIds2.up));
			targetVolHeader.setText(getResources().getString(ResourceIds2.volume));

		}

		// Simple and limited modes always drop the volume row, whichever branch ran above.
		if (TabFragment.simpleMode || TabFragment.limitedMode) {
			targetVolValue.setVisibility(View.GONE);
			targetVolHeader.setVisibility(View.GONE);
		}

		updateCrossLineTop();

	}

	/**
	 * Relabels the value rows for dividend and capital-change data written by updateValues, and
	 * hides the related-news link, which does not apply to those entries.
	 */
	public void showDividendLabels() {

		targetVolHeader.setVisibility(View.VISIBLE);
		targetVolValue.setVisibility(View.VISIBLE);
		warrantCloseValue.setVisibility(View.VISIBLE);
		warrantCloseValue.setVisibility(View.VISIBLE);
		targetCloseHeader.setVisibility(View.VISIBLE);
		upCloseValue.setVisibility(View.VISIBLE);
		upCloseHeader.setVisibility(View.VISIBLE);

		warrantCloseHeader.setTextColor(Color.BLACK);
		warrantVolHeader.setTextColor(Color.BLACK);
		lowHeader.setTextColor(Color.BLACK);
		closeHeader.setTextColor(Color.BLACK);

		warrantCloseHeader.setText(getResources().getString(ResourceIds2.cash_dividend));
		warrantVolHeader.setText(getResources().getString(ResourceIds2.stock_dividend));
		lowHeader.setText(getResources().getString(ResourceIds2.stock_employee));
		closeHeader.setText(getResources().getString(ResourceIds2.cap_dec_rate));
		targetCloseHeader.setText(getResources().getString(ResourceIds2.cap_refund));
		upCloseHeader.setText(getResources().getString(ResourceIds2.cap_inc_rate));
		targetVolHeader.setText(getResources().getString(ResourceIds2.cap_inc_price));

		relatedNewsView.setVisibility(View.GONE);
	}

	/**
	 * Shows dividend values. Here date is an index into DividendData's list and x is a content
	 * position. A visible panel is only relabelled and refilled; a first show also positions the
	 * panel and blocks tab focus. The cross line is hidden in this mode.
	 */
	public void showAtX(float x, int date) {

		if (getVisibility() == View.VISIBLE) {
			showDividendLabels();
			updateValues(date);
		} else {
			showDividendLabels();
			// Recorded for later moves, but the displayed values come from date, not from this
			// index.
			currentIndex = indexAt(x);

			setStocklayout(x);

			updateValues(date);

			if (tabWidget != null) {
				savedFocusability = tabWidget.getDescendantFocusability();
				tabWidget.setDescendantFocusability(TabWidget.FOCUS_BLOCK_DESCENDANTS);
			}
			crossLine.setVisibility(View.GONE);
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows bar values for a bar index and does nothing when the host has no bars.
	 */
	public void showAtIndex(int index) {

		if ((chartHost.getBars()) == null || (chartHost.getBars().size() == 0)) {
			return;
		}

		if (getVisibility() == View.VISIBLE) {
			updateLabels();
			// While already visible, this moves to the requested index.
			moveToIndex(index);
		} else {
			// Visibility is set before moveToIndex because that method ignores calls while the
			// panel is hidden.
			updateLabels();
			crossLine.setVisibility(View.VISIBLE);
			setVisibility(View.VISIBLE);
			if (tabWidget != null) {
				savedFocusability = tabWidget.getDescendantFocusability();
				tabWidget.setDescendantFocusability(TabWidget.FOCUS_BLOCK_DESCENDANTS);
			}
			currentIndex = index;

			moveToIndex(currentIndex);

		}
	}

	/**
	 * Shows bar values under a touch position and does nothing when the host has no bars.
	 */
	public void showAtPosition(float x) {

		if ((chartHost.getBars() == null) || (chartHost.getBars().size() == 0)) {
			return;
		}

		if (getVisibility() == View.VISIBLE) {
			updateLabels();
			moveToX(x);
		} else {
			// indexAt clamps to 0..size-1, so this lookup stays in range for the non-empty list
			// checked above.
			int index = indexAt(x);
			Candle focusInfo = chartHost.getBars().get(index);
			// A first show over an adjusted bar leaves the panel and the cross line hidden.
			if (!focusInfo.isAdjusted()) {
				updateLabels();
				crossLine.setVisibility(View.VISIBLE);
				setVisibility(View.VISIBLE);
				if (tabWidget != null) {
					savedFocusability = tabWidget.getDescendantFocusability();
					tabWidget.setDescendantFocusability(TabWidget.FOCUS_BLOCK_DESCENDANTS);
				}
				currentIndex = indexAt(x);

				moveToX(x);

			}
		}
	}

	/**
	 * Offsets the cross line's top by half the main chart's top margin when more than three
	 * indicator lines are drawn. For a margin of 60, top is 30. The offset is cancelled in
	 * comparison mode with valueType 1.
	 */
	public void updateCrossLineTop() {

		int top = 0;

		if (IndicatorChartView.lineCount > 3) {
			top = ((RelativeLayout.LayoutParams) mainChart.getLayoutParams()).topMargin / 2;
		}

		if (TabFragment.tredCompardFlag && MainValueView.valueType == 1) {
			top = 0;
		}

		if (crossLine != null) {
			crossLine.settop(top);

			crossLine.invalidate();
		}

	}

	/**
	 * Hides the panel and the cross line together; a hidden panel is left untouched.
	 */
	public void hide() {
		if (getVisibility() == View.VISIBLE) {
			crossLine.setVisibility(View.INVISIBLE);
			setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Moves the selection to a position while the panel is visible.
	 */
	public void moveToX(float x) {
		float itemWidth;

		if (getVisibility() == View.VISIBLE) {
			// The limit is leftVisibleIndex bars wide: with leftVisibleIndex 50 and item width 10,
			// any x over 500 is ignored.
			itemWidth = TechnicalChartFragment.leftVisibleIndex * TechnicalChartFragment.itemWidth2();
			if (x > itemWidth) {
				return;
			}

			int index = indexAt(x);

			// The adjusted check uses the candle at the new index.
			Candle focusInfo = chartHost.getBars().get(index);

			// Over an adjusted bar the previous selection and texts stay as they were.
			if (!focusInfo.isAdjusted()) {

				currentIndex = index;

				refresh();

			}
		}
	}

	/**
	 * Moves the selection to a bar index while the panel is visible; indexes past leftVisibleIndex
	 * are ignored.
	 */
	public void moveToIndex(int index) {

		if (getVisibility() == View.VISIBLE) {
			if (index > TechnicalChartFragment.leftVisibleIndex) {
				return;
			}

			// currentIndex is updated before the adjusted check, so an adjusted bar still becomes
			// the stored selection, although refresh is not run for it.
			currentIndex = index;

			Candle focusInfo = chartHost.getBars().get(currentIndex);

			if (!focusInfo.isAdjusted()) {

				refresh();

			}
		}
	}

	/**
	 * Get index of candle at specified position.
	 * 
	 * @param x
	 *            position.
	 * @return index of selected candle.
	 */
	public int indexAt(float x) {
		// Position-to-index mapping: x divided by the item width, truncated and clamped to the bar
		// list. With width 12, x 100 gives 8; with 5 bars, x 100 gives 4; an empty list gives 0.
		int index = 0;
		int length = chartHost.getBars().size();
		if (length == 0) {
			return 0;
		}

		float w = TechnicalChartFragment.itemWidth2();

		index = (int) (x / w);

		if (index < 0) {
			index = 0;
		}

		if (index >= length) {
			index = length - 1;
		}

		float base = w * index;

		int[] location = new int[2];
		crossLine.getLocationInWindow(location);

		int fromX = location[0];

		mainChart.getLocationInWindow(location);
		int toX = fromX - location[0] + crossLine.getWidth() - 1;

		return index;
	}

	/**
	 * Fills the dividend rows from entry dayForInput of DividendData's list. Each value is
	 * formatted with the stock's price formatter and is blue when nonzero, black when zero.
	 */
	public void updateValues(int dayForInput) {

		List<DateEntry> dates = DividendData.getDividends();

		if (dayForInput < dates.size()) {
			dateValue.setText(dates.get(dayForInput).getDate());

			setColorByValue(openValue, dates.get(dayForInput).getCashDividend());

			openValue.setText(Formatter.formatPriceForStock(chartHost.getStockInfo(),
					dates.get(dayForInput).getCashDividend()));

			setColorByValue(warrantVolValue, dates.get(dayForInput).getStockDividend());
			warrantVolValue.setText(Formatter.formatPriceForStock(chartHost.getStockInfo(),
					dates.get(dayForInput).getStockDividend()));

			setColorByValue(lowValue, dates.get(dayForInput).getEmployeeStock());
			lowValue.setText(Formatter.formatPriceForStock(chartHost.getStockInfo(),
					dates.get(dayForInput).getEmployeeStock()));

			setColorByValue(closeValue, dates.get(dayForInput).getCapitalDecreaseRate());
			closeValue.setText(Formatter.formatPriceForStock(chartHost.getStockInfo(),
					dates.get(dayForInput).getCapitalDecreaseRate()));

			setColorByValue(warrantCloseValue, dates.get(dayForInput).getCapitalRefund());
			warrantCloseValue.setText(Formatter
					.formatPriceForStock(chartHost.getStockInfo(), dates.get(dayForInput).getCapitalRefund()));

			setColorByValue(upCloseValue, dates.get(dayForInput).getCapitalIncreaseRate());
			upCloseValue.setText(Formatter
					.formatPriceForStock(chartHost.getStockInfo(), dates.get(dayForInput).getCapitalIncreaseRate()));

			setColorByValue(targetVolValue, dates.get(dayForInput).getCapitalIncreasePrice());
			targetVolValue.setText(Formatter.formatPriceForStock(chartHost.getStockInfo(), dates.get(dayForInput)
					.getCapitalIncreasePrice()));

			// Dividend entries have no second change field, so that row is hidden.
			warrantClose2Value.setVisibility(View.GONE);

		} else {

			// An index past the list shows dashes in every row. The colors keep whatever they were
			// before.
			dateValue.setText("----");
			openValue.setText("----");
			warrantVolValue.setText("----");
			lowValue.setText("----");
			closeValue.setText("----");
			warrantCloseValue.setText("----");
			upCloseValue.setText("----");
			targetVolValue.setText("----");
		}
	}

	/**
	 * Any value not equal to 0 turns blue, including NaN.
	 */
	private void setColorByValue(TextView value, float data) {
		if (data != 0) {
			value.setTextColor(Color.BLUE);
		} else {
			value.setTextColor(Color.BLACK);
		}
	}

	public void refresh() {

		// currentIndex is still scroll-relative here. The guard keeps it in range after the offset
		// is added: with 100 bars and offset 20, only indexes below 80 are shown, and nothing at
		// all is updated otherwise.
		if (currentIndex < chartHost.getBars().size() - IndicatorChartView.scrollOffset) {

			// Runs before the offset is added below, because it adds the offset itself when it
			// reads the main chart value.
			updateCrossLinePosition();

			// Comparison mode: the first pair of rows shows the main instrument and the second
			// pair shows the compared instrument's matching bar.
			if (TabFragment.tredCompardFlag) {

				currentIndex = currentIndex + IndicatorChartView.scrollOffset;

				relatedNewsView.setVisibility(View.GONE);

				Candle target = chartHost.getBars().get(currentIndex);
				currentDate = target.getDate();
				currentTime = target.getIndex();

				setDateTimeText(target.getDate(), target.getIndex());

				// Main instrument rows take the main chart's line color; compared rows take the
				// first indicator line color.
				openValue.setTextColor(mainChart.lineColor);
				warrantVolValue.setTextColor(mainChart.lineColor);
				warrantCloseHeader.setTextColor(mainChart.lineColor);
				warrantVolHeader.setTextColor(mainChart.lineColor);

				lowValue.setTextColor(IndicatorChartView.lineColors[0]);
				closeValue.setTextColor(IndicatorChartView.lineColors[0]);
				lowHeader.setTextColor(IndicatorChartView.lineColors[0]);
				closeHeader.setTextColor(IndicatorChartView.lineColors[0]);

				CommodityData commodity = CommodityData.securitiesStore.get(PortfolioManager
						.getCurrentSymbol());

				// In this mode the open row holds the close and the second row holds volume. The
				// compared rows are cleared until a matching bar is found.
				openValue.setText(Formatter.formatPriceForStock(chartHost.getStockInfo(), target.getClose()));

				warrantVolValue.setText(Formatter.formatVolume(chartHost.getStockInfo(), target.getVolume()));
				lowValue.setText("");
				closeValue.setText("");
				switch (MainValueView.valueType) {
				case 0:
					break;

				// Percent change against the previous bar. A selection past the compare list
				// returns at once, which also skips the sub-chart selection at the end of refresh.
				case 1:
					if (currentIndex >= chartHost.getCompareBars().size()) {
						return;
					}
					float change = 0.0f;

					if (currentIndex > 0) {

						Candle bar2 = chartHost.getBars().get(currentIndex - 1);
						// With both closes finite and nonzero, the change is taken from the
						// formatted prices, so it matches the shown precision. If prices format to
						// two decimals, 10.456 and 10.123 give 10.46 - 10.12 = 0.34.
						if ((target.getClose() != 0.0f)
								&& (!Float.isNaN(target.getClose()))
								&& (!Float.isInfinite(target.getClose()))
								&& (bar2.getClose() != 0.0f)
								&& (!Float.isNaN(bar2.getClose()))
								&& (!Float.isInfinite(bar2.getClose()))) {

							change = Float.valueOf(Formatter.formatPriceForStock(chartHost.getStockInfo(),
									target.getClose()))
									- Float.valueOf(Formatter.formatPriceForStock(chartHost.getStockInfo(),
											bar2.getClose()));

						} else {

							change = target.getClose() - bar2.getClose();
						}
						Formatter.formatChange(chartHost.getStockInfo(), change);

						// Percent of the previous close; for a change of 0.5 on a previous close
						// of 20 this is 2.5.
						String ret = Formatter.formatPercent(((change / bar2.getClose()) * 100),
								true, true);

						if (bar2.getClose() == 0) {
							warrantVolValue.setText("");
						} else {
							warrantVolValue.setText(ret.contains("0.00") ? "0.00%" : ret);
						}

						// Color comes from the bar's own open versus close, not from the change
						// against the previous bar.
						int color = ColorPalette.getChangeColor(
								target.getOpen(), target.getClose());

						openValue.setTextColor(color);
						warrantVolValue.setTextColor(color);
					} else {

						warrantVolValue.setText("");

					}

					break;

				case 2:

					break;

				default:

					break;
				}

				// The compared instrument is the first chart condition's commodity. Weekly charts
				// search the trade bars; other periods search the compare bars.
				CommodityData cd = CommodityData.securitiesStore.get(Chart.chartConditions[0].commodityId);
				Candle subBar = null;
				List<Candle> bars = new ArrayList<Candle>();
				if (TechnicalChartFragment.currentPeriod == Period.WEEKLY) {
					bars = chartHost.getTradeBars();
				} else {
					bars = chartHost.getCompareBars();
				}

				// Linear search for the compared bar matching the selection. The first match fills
				// the compared rows and ends the loop; with no match the rows stay empty.
				for (int d = 0; d < bars.size(); d++) {
					subBar = bars.get(d);

					// Intraday periods need both an equal date and an equal time index.
					if (((TechnicalChartFragment.currentPeriod == Period.MINUTE_15)
							|| TechnicalChartFragment.currentPeriod == Period.MINUTE_15
							|| TechnicalChartFragment.currentPeriod == Period.MINUTE_30
							|| TechnicalChartFragment.currentPeriod == Period.MINUTE_5 || TechnicalChartFragment.currentPeriod == Period.MINUTE_60)
							&& (target.getDate() == subBar.getDate())
							&& (target.getIndex() == subBar.getIndex())) {

						// Compared close and volume, formatted for the compared commodity.
						lowValue.setText(Formatter.formatPriceForStock(cd, subBar.getClose()));
						closeValue.setText(Formatter.formatVolume(cd, subBar.getVolume()));

						switch (MainValueView.valueType) {
						case 0:
							break;

						case 1:
							if (currentIndex >= bars.size()) {
								return;
							}

							// Position of the matched bar in the compared list; its change is
							// measured against the compared bar just before it.
							int index = bars.indexOf(subBar);

							if (index - 1 > bars.size()) {
								return;

							}

							float change = 0.0f;
							if (index > 0) {

								Candle bar2 = bars.get(index - 1);
								if ((subBar.getClose() != 0.0f)
										&& (!Float.isNaN(subBar.getClose()))
										&& (!Float.isInfinite(subBar.getClose()))
										&& (bar2.getClose() != 0.0f)
										&& (!Float.isNaN(bar2.getClose()))
										&& (!Float.isInfinite(bar2.getClose()))) {

									// Same displayed-precision rule as above, but formatted by the
									// compared commodity's code.
									change = Float.valueOf(Formatter.formatPriceByCode(
											Chart.chartConditions[0].commodityId,
											subBar.getClose()))
											- Float.valueOf(Formatter.formatPriceByCode(
													Chart.chartConditions[0].commodityId,
													bar2.getClose()));

								} else {

									change = subBar.getClose() - bar2.getClose();
								}

								Formatter.formatChangeByCode(Chart.chartConditions[0].commodityId,
										change);

								String ret = Formatter.formatPercent(
										((change / bar2.getClose()) * 100), true, true);

								if (bar2.getClose() == 0) {
									closeValue.setText("");
								} else {
									closeValue.setText(ret.contains("0.00") ? "0.00%" : ret);
								}

								int color = ColorPalette.getChangeColor(
										subBar.getOpen(), subBar.getClose());

								lowValue.setTextColor(color);
								closeValue.setTextColor(color);

							} else {
								closeValue.setText("");
							}

							break;

						case 2:

							break;

						default:

							break;
						}

						break;
					} else if ((TechnicalChartFragment.currentPeriod == Period.DAILY)
							&& (target.getDate() == subBar.getDate())
							&& (target.getIndex() == subBar.getIndex())) {

						// Daily bars also match on date and time index; the change is computed as
						// in the intraday branch.
						lowValue.setText(Formatter.formatPriceForStock(cd, subBar.getClose()));
						closeValue.setText(Formatter.formatVolume(cd, subBar.getVolume()));

						switch (MainValueView.valueType) {
						case 0:
							break;

						case 1:
							if (currentIndex >= bars.size()) {
								return;
							}

							int index = bars.indexOf(subBar);

							if (index - 1 > bars.size()) {
								return;

							}

							float change = 0.0f;
							if (index > 0) {

								Candle bar2 = bars.get(index - 1);
								if ((subBar.getClose() != 0.0f)
										&& (!Float.isNaN(subBar.getClose()))
										&& (!Float.isInfinite(subBar.getClose()))
										&& (bar2.getClose() != 0.0f)
										&& (!Float.isNaN(bar2.getClose()))
										&& (!Float.isInfinite(bar2.getClose()))) {

									change = Float.valueOf(Formatter.formatPriceByCode(
											Chart.chartConditions[0].commodityId,
											subBar.getClose()))
											- Float.valueOf(Formatter.formatPriceByCode(
													Chart.chartConditions[0].commodityId,
													bar2.getClose()));

								} else {

									change = subBar.getClose() - bar2.getClose();
								}

								Formatter.formatChangeByCode(Chart.chartConditions[0].commodityId,
										change);

								String ret = Formatter.formatPercent(
										((change / bar2.getClose()) * 100), true, true);

								if (bar2.getClose() == 0) {
									closeValue.setText("");
								} else {
									closeValue.setText(ret.contains("0.00") ? "0.00%" : ret);
								}

								int color = ColorPalette.getChangeColor(
										subBar.getOpen(), subBar.getClose());

								lowValue.setTextColor(color);
								closeValue.setTextColor(color);

							} else {
								closeValue.setText("");
							}

							break;

						case 2:

							break;

						default:

							break;
						}

						break;
					} else if ((TechnicalChartFragment.currentPeriod == Period.WEEKLY)
							&& (target.getDate() == subBar.getDate())) {

						// Weekly bars match on date alone, searched in the trade bars chosen
						// above.
						lowValue.setText(Formatter.formatPriceForStock(cd, subBar.getClose()));
						closeValue.setText(Formatter.formatVolume(cd, subBar.getVolume()));

						switch (MainValueView.valueType) {
						case 0:
							break;

						case 1:
							if (currentIndex >= bars.size()) {
								return;
							}

							int index = bars.indexOf(subBar);

							if (index - 1 > bars.size()) {
								return;

							}

							float change = 0.0f;
							if (index > 0) {

								Candle bar2 = bars.get(index - 1);
								if ((subBar.getClose() != 0.0f)
										&& (!Float.isNaN(subBar.getClose()))
										&& (!Float.isInfinite(subBar.getClose()))
										&& (bar2.getClose() != 0.0f)
										&& (!Float.isNaN(bar2.getClose()))
										&& (!Float.isInfinite(bar2.getClose()))) {

									change = Float.valueOf(Formatter.formatPriceByCode(
											Chart.chartConditions[0].commodityId,
											subBar.getClose()))
											- Float.valueOf(Formatter.formatPriceByCode(
													Chart.chartConditions[0].commodityId,
													bar2.getClose()));

								} else {

									change = subBar.getClose() - bar2.getClose();
								}

								Formatter.formatChangeByCode(Chart.chartConditions[0].commodityId,
										change);

								String ret = Formatter.formatPercent(
										((change / bar2.getClose()) * 100), true, true);

								if (bar2.getClose() == 0) {
									closeValue.setText("");
								} else {
									closeValue.setText(ret.contains("0.00") ? "0.00%" : ret);
								}

								int color = ColorPalette.getChangeColor(
										subBar.getOpen(), subBar.getClose());

								lowValue.setTextColor(color);
								closeValue.setTextColor(color);

							} else {
								closeValue.setText("");
							}

							break;

						case 2:

							break;

						default:

							break;
						}

						break;
					} else if ((TechnicalChartFragment.currentPeriod == Period.MONTHLY)
							&& (target.getDate() >> 5 == subBar.getDate() >> 5)) {

						// Monthly bars match when their dates are equal above the low five bits,
						// the field setDateTimeText reads as the day.
						lowValue.setText(Formatter.formatPriceForStock(cd, subBar.getClose()));
						closeValue.setText(Formatter.formatVolume(cd, subBar.getVolume()));

						switch (MainValueView.valueType) {
						case 0:
							break;

						case 1:
							if (currentIndex >= bars.size()) {
								return;
							}

							int index = bars.indexOf(subBar);

							if (index - 1 > bars.size()) {
								return;

							}

							float change = 0.0f;
							if (index > 0) {

								Candle bar2 = bars.get(index - 1);
								if ((subBar.getClose() != 0.0f)
										&& (!Float.isNaN(subBar.getClose()))
										&& (!Float.isInfinite(subBar.getClose()))
										&& (bar2.getClose() != 0.0f)
										&& (!Float.isNaN(bar2.getClose()))
										&& (!Float.isInfinite(bar2.getClose()))) {

									change = Float.valueOf(Formatter.formatPriceByCode(
											Chart.chartConditions[0].commodityId,
											subBar.getClose()))
											- Float.valueOf(Formatter.formatPriceByCode(
													Chart.chartConditions[0].commodityId,
													bar2.getClose()));

								} else {

									change = subBar.getClose() - bar2.getClose();
								}

								Formatter.formatChangeByCode(Chart.chartConditions[0].commodityId,
										change);

								String ret = Formatter.formatPercent(
										((change / bar2.getClose()) * 100), true, true);

								if (bar2.getClose() == 0) {
									closeValue.setText("");
								} else {
									closeValue.setText(ret.contains("0.00") ? "0.00%" : ret);
								}

								int color = ColorPalette.getChangeColor(
										subBar.getOpen(), subBar.getClose());

								lowValue.setTextColor(color);
								closeValue.setTextColor(color);

							} else {
								closeValue.setText("");
							}

							break;

						case 2:

							break;

						default:

							break;
						}

						break;
					}
				}

			} else {

				// Normal mode converts to a bar-list index and clamps to the last bar.
				currentIndex = currentIndex + IndicatorChartView.scrollOffset;

				if (currentIndex >= chartHost.getBars().size()) {
					currentIndex = chartHost.getBars().size() - 1;
				}

				Candle target = chartHost.getBars().get(currentIndex);

				// Adjusted bars leave the texts and the sub-chart selection unchanged.
				if (target.isAdjusted()) {
					return;
				}
				// Daily ReKLine charts take the bar from the host's draw bars at the same index
				// when that list is long enough.
				if ((chartHost.getCurrentPeriod() == Period.DAILY) && (IndicatorChartView.chartType == ChartType.ReKLine)
						&& !TabFragment.tredCompardFlag) {
					if (currentIndex < chartHost.getDrawBars().size()) {
						target = chartHost.getDrawBars().get(currentIndex);
					}
				}

				// Publishes the selection for other classes before the texts are written.
				currentDate = target.getDate();
				currentTime = target.getIndex();

				CommodityData commodity = CommodityData.securitiesStore.get(PortfolioManager
						.getCurrentSymbol());
				setDateTimeText(target.getDate(), target.getIndex());

				// The related-news link appears only in full mode, and only when the host has a
				// stock tag for the bar's date; in that case the date is also passed to
				// RelatedNewsCommodity.
				if (TabFragment.simpleMode) {
					relatedNewsView.setVisibility(View.GONE);
				} else if (TabFragment.limitedMode) {
					relatedNewsView.setVisibility(View.GONE);
				} else {

					if (chartHost.hasStockTag(target.getDate())) {
						relatedNewsView.setVisibility(View.VISIBLE);
						RelatedNewsCommodity.setSector(target.getDate());
					} else {
						relatedNewsView.setVisibility(View.GONE);
					}
				}

				float openData = target.getOpen();
				float closeData = target.getClose();

				// Every value row shares one color, taken from the bar's open versus close.
				int color = ColorPalette.getChangeColor(openData,
						closeData);

				openValue.setTextColor(color);
				warrantVolValue.setTextColor(color);
				lowValue.setTextColor(color);
				closeValue.setTextColor(color);
				warrantCloseValue.setTextColor(color);
				warrantClose2Value.setTextColor(color);
				targetVolValue.setTextColor(color);
				upCloseValue.setTextColor(color);

				boolean isIndexStock = chartHost.isIndexStock();

				// Futures use the plain rounded formatter; other products use the stock-specific
				// price formatter.
				if (chartHost.getStockKind() == ProductType.Future) {
					openValue.setText(Formatter.formatPriceRounded(openData));
					warrantVolValue.setText(Formatter.formatPriceRounded(target.getHigh()));
					lowValue.setText(Formatter.formatPriceRounded(target.getLow()));
					closeValue.setText(Formatter.formatPriceRounded(closeData));
				} else {
					openValue.setText(Formatter.formatPriceForStock(chartHost.getStockInfo(), openData));
					warrantVolValue.setText(Formatter.formatPriceForStock(chartHost.getStockInfo(), target.getHigh()));
					lowValue.setText(Formatter.formatPriceForStock(chartHost.getStockInfo(), target.getLow()));
					closeValue.setText(Formatter.formatPriceForStock(chartHost.getStockInfo(), target.getClose()));
				}

				float changeData = 0.0f;
				// The first bar has no predecessor, so both change rows are blank.
				if (currentIndex > 0) {

					Candle bar2 = chartHost.getBars().get(currentIndex - 1);
					// Under the same ReKLine rule the previous bar also comes from the draw bars,
					// checked against the current index.
					if ((chartHost.getCurrentPeriod() == Period.DAILY) && (IndicatorChartView.chartType == ChartType.ReKLine)
							&& !TabFragment.tredCompardFlag) {
						if (currentIndex < chartHost.getDrawBars().size()) {
							bar2 = chartHost.getDrawBars().get(currentIndex - 1);
						}
					}
					// Change is taken from formatted prices when both closes are usable, so it
					// matches the displayed prices; otherwise the raw difference is used.
					if ((target.getClose() != 0.0f)
							&& (!Float.isNaN(target.getClose()))
							&& (!Float.isInfinite(target.getClose()))
							&& (bar2.getClose() != 0.0f)
							&& (!Float.isNaN(bar2.getClose()))
							&& (!Float.isInfinite(bar2.getClose()))) {

						changeData = Float.valueOf(Formatter.formatPriceForStock(
								chartHost.getStockInfo(),
								target.getClose()))
								- Float.valueOf(Formatter.formatPriceForStock(chartHost.getStockInfo(),
										bar2.getClose()));

					} else {

						changeData = target.getClose() - bar2.getClose();
					}

					String change = Formatter.formatChange(chartHost.getStockInfo(),
							changeData);

					// A change of exactly zero is written as "0.00" instead of the formatter's
					// text.
					warrantCloseValue.setText(changeData == 0.0f ? "0.00" : change);

					// Percent change is change divided by the previous close, times 100.
					String ret = Formatter.formatPercent(
							((changeData / bar2.getClose()) * 100), true, true);

					warrantClose2Value.setText(ret.contains("0.00") ? "0.00%" : ret);
				} else {
					warrantCloseValue.setText("");
					warrantClose2Value.setText("");
				}

				targetVolValue.setText(Formatter.formatVolume(chartHost.getStockInfo(),
						target.getVolume()));
			}

			// Syncs the main chart and all three sub-charts to the same bar-list index.
			mainChart.getSecondaryValue(currentIndex);
			firstSubChart.selectIndex(currentIndex);
			secondSubChart.selectIndex(currentIndex);
			thirdSubChart.selectIndex(currentIndex);
		}
	}

	private void setDateTimeText(int currentDate, int currentTime) {
		// An unmeasured date view is skipped and marked with -1, so onLayout can run refresh again
		// once it has a width.
		if (lastDateWidth <= 0) {
			lastDateWidth = -1;
			return;
		}

		String dateString = Formatter.formatDate(currentDate);
		// The low five bits of the date hold the day number shown for intraday bars.
		int day = currentDate & 0x1f;

		// With a time of day the text shows the day of month and hh:mm instead of the date
		if (currentTime > 0) {
			// The day is padded to two digits and followed by five spaces.
			StringBuilder sb = new StringBuilder();

			sb.append(day);
			if (day < 10) {
				sb.insert(0, '0');
			}

			// The time value is split by 60 into quotient and remainder, each padded to two
			// digits; day 5 with time 570 gives "05     09:30".
			int second = (currentTime) % 60;
			int minute = (currentTime) / 60;

			sb.append("     ");

			if (minute < 10) {
				sb.append('0');
			}

			sb.append(minute);

			sb.append(":");

			if (second < 10) {
				sb.append('0');
			}

			sb.append(second);

			dateString = sb.toString();
		}

		dateValue.setText(dateString);
	}
	
	/**
	 * Moves the cross line onto the selected bar and then places the panel opposite it.
	 */
	public void updateCrossLinePosition() {

		// Content x of the bar's left edge, from the still scroll-relative currentIndex.
		float x = currentIndex * TechnicalChartFragment.itemWidth2();

		// The main chart value is read at the bar-list index, so the offset is added here.
		float y = mainChart.getPrimaryValue(currentIndex + IndicatorChartView.scrollOffset);

		int[] location = new int[2];

		mainChart.getLocationInWindow(location);

		// Reduces to x minus the scroll; with index 30, item width 10 and scroll 120, the point is
		// at 180.
		float centerX = crossLine.getWidth() - (TechnicalChartFragment.scrollView.getScrollX()
				+ crossLine.getWidth() - x);
		// Turns the chart-relative y into a window y using the main chart's window position.
		float windowY = y + location[1];

		// convert window coordinates to the cross line's own coordinates
		crossLine.getLocationInWindow(location);

		// Subtracting the cross line's own window position gives coordinates local to the cross
		// line, which setPosition and setlayout both expect.
		crossX = crossPosition[0] = centerX - location[0];
		crossY = crossPosition[1] = windowY - location[1];

		crossLine.setPosition(crossPosition[0], crossPosition[1]);

		setlayout(crossPosition[0]);

	}

}
