/*
 * Draws one technical-analysis sub chart below the main chart: an indicator, volume,
 * institutional-trade or broker-branch series, plus its header labels. The ChartIndicator from
 * getIndicator() yields a ChartSeries for this view, and the view hands that series the work of
 * computing values, computing the range, drawing and filling labels. The usual order is
 * attachChart, then loadBars, then computeSeriesRange or updateSeriesRange, then onDraw. The range
 * passes reset maxValue and minValue before the series fills them, and the draw helpers scale
 * values to pixels with those fields. Branch ids, broker id and the previous exchange id are kept
 * per sub-chart id, partly in static fields.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTradeListData;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.TechnicalIndicator;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * The view's id, either subChart1 or subChart2, selects which of the fragment's label views, table
 * row and state slots it uses.
 */
public class ConsultancySubChart extends View {

	ImageView firstValueImage;
	ImageView secondValueImage;
	/**
	 * Holds firstValueImage or secondValueImage, depending on which sub chart this view is.
	 */
	private ImageView activeImage;

	/**
	 * Header titles and values for up to three series lines; refreshLabels decides which of them
	 * are visible.
	 */
	TextView title1;
	TextView title2;
	TextView title3;
	TextView value1;
	TextView value2;
	TextView value3;
	private TableRow tableRow;

	/**
	 * Companion view that shows scale labels and the series name; it is found and tagged in
	 * attachChart.
	 */
	ConsultancySubValueView valueView;

	ConsultancyChartFragment chartFragment;
	ChartIndicator indicator;
	boolean flag1, flag2;

	public ConsultancySubChart(Context context) {
		super(context);
	}

	public ConsultancySubChart(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ConsultancySubChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Re-attaching repeats every child-view lookup and installs a new touch listener, so the call
	 * is skipped when the fragment is unchanged.
	 */
	public void setChartFragment(ConsultancyChartFragment fragment) {
		if (fragment != chartFragment) {
			attachChart(fragment);
		}
	}

	public void attachChart(ConsultancyChartFragment fragment) {
		chartFragment = fragment;

		// The two branches below differ only in which child-view ids they look up; both value
		// images are resolved whichever sub chart this is.
		final int id = getId();
		firstValueImage = (ImageView) fragment
				.findChildView(ViewIds.subValue1_Image);
		secondValueImage = (ImageView) fragment
				.findChildView(ViewIds.subValue2_Image);
		if (id == ViewIds.subChart1) {

			valueView = (ConsultancySubValueView) fragment
					.findChildView(ViewIds.subValueView1);
			activeImage = firstValueImage;

			title1 = (TextView) fragment.findChildView(ViewIds.subChart1_Title1);
			title2 = (TextView) fragment.findChildView(ViewIds.subChart1_Title2);
			title3 = (TextView) fragment.findChildView(ViewIds.subChart1_Title3);
			value1 = (TextView) fragment.findChildView(ViewIds.subChart1_value1);
			value2 = (TextView) fragment.findChildView(ViewIds.subChart1_value2);
			value3 = (TextView) fragment.findChildView(ViewIds.subChart1_value3);
			tableRow = (TableRow) fragment.findChildView(ViewIds.tableRow1);
			valueView.setTag("SubValueView1");
		} else if (id == ViewIds.subChart2) {

			valueView = (ConsultancySubValueView) fragment
					.findChildView(ViewIds.subValueView2);
			activeImage = secondValueImage;

			title1 = (TextView) fragment.findChildView(ViewIds.subChart2_Title1);
			title2 = (TextView) fragment.findChildView(ViewIds.subChart2_Title2);
			title3 = (TextView) fragment.findChildView(ViewIds.subChart2_Title3);

			value1 = (TextView) fragment.findChildView(ViewIds.subChart2_value1);
			value2 = (TextView) fragment.findChildView(ViewIds.subChart2_value2);
			value3 = (TextView) fragment.findChildView(ViewIds.subChart2_value3);
			tableRow = (TableRow) fragment.findChildView(ViewIds.tableRow2);
			valueView.setTag("SubValueView2");

		}

		// Runs after the id-specific lookups so that valueView refers to the companion matching
		// this sub chart.
		valueView.attachHost(fragment);

		// strokePaint is shared by every draw helper; drawLine sets the width to 3 again itself,
		// because the bar helpers leave a shader on this paint.
		strokePaint.setStrokeWidth(3.0f);
		strokePaint.setAntiAlias(true);

		this.setOnTouchListener(new SubChartTouchListener(this));

	}

	/**
	 * A null trade list clears both the branch id list and the record list in the value view, so
	 * no stale branches stay on display.
	 */
	public void setBranch(BrokerTradeListData branch) {
		if (branch != null) {
			valueView.setMultiBranchId(branch.getItems());
			valueView.setBranchList(branch.getRecords());
		} else {
			valueView.setMultiBranchId(null);
			valueView.setBranchList(null);
		}
	}

	public List getMultiBranchId() {
		return valueView.getMultiBranchId();
	}

	/**
	 * The chart, its value view and its header row are hidden or shown together, so the layout
	 * never keeps a label row without its chart.
	 */
	public void hide() {
		this.setVisibility(GONE);
		valueView.setVisibility(GONE);
		tableRow.setVisibility(GONE);
	}

	public void show() {
		this.setVisibility(VISIBLE);
		valueView.setVisibility(VISIBLE);
		tableRow.setVisibility(VISIBLE);

	}

	public void layoutValueView() {
		valueView.layoutLabels();
	}

	/**
	 * Pins the chart and its value view to the parent bottom. shiftUp then lowers the row's bottom
	 * margin by the value view's layout-param height, not its measured height. For example, a
	 * height of 40 turns a margin of 0 into -40. attachToBottom adds the same amount back.
	 */
	public void detachFromBottom() {
		RelativeLayout.LayoutParams chartParams = (RelativeLayout.LayoutParams) this
				.getLayoutParams();
		// RelativeLayout stores a verb rule as RelativeLayout.TRUE or 0; the check makes
		// detach and attach idempotent, so the table row margin is shifted only once per change of
		// state.
		if (chartParams.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != RelativeLayout.TRUE) {
			chartParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			RelativeLayout.LayoutParams tableParams = (RelativeLayout.LayoutParams) valueView
					.getLayoutParams();
			tableParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			shiftUp(tableRow, tableParams.height);
		}
	}

	/**
	 * Mirrors detachFromBottom. Setting the rule to 0 clears it. shiftDown then restores the
	 * margin that shiftUp took, so a detach followed by an attach leaves the table row's margin
	 * unchanged.
	 */
	public void attachToBottom() {
		RelativeLayout.LayoutParams chartParams = (RelativeLayout.LayoutParams) this
				.getLayoutParams();
		if (chartParams.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0) {
			chartParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			RelativeLayout.LayoutParams tableParams = (RelativeLayout.LayoutParams) valueView
					.getLayoutParams();
			tableParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			shiftDown(tableRow, tableParams.height);
		}
	}

	/**
	 * Both shift helpers keep the table row itself aligned to the parent bottom; only its bottom
	 * margin moves.
	 */
	private void shiftUp(View view, int distance) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		params.bottomMargin -= distance;
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	}

	private void shiftDown(View view, int distance) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		params.bottomMargin += distance;
		// A rule value of 1 is treated as set, the same as TRUE, since RelativeLayout only tests for
		// non-zero on verb rules.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
	}

	/**
	 * y is in parent coordinates. The band of the top margin just above the chart counts as
	 * inside. For example, with top 200, topMargin 10 and height 100, y=190 gives -10 and is
	 * inside, while y=300 gives 100 and is outside.
	 */
	public boolean isYWithin(float y) {
		float localY = y - getTop();

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		return localY >= -layoutParams.topMargin && localY < getHeight();
	}

	/**
	 * In drawing mode the first sub chart always adopts the fragment's drawing indicator. The
	 * stored field is overwritten, so the indicator set before is not restored automatically.
	 */
	public ChartIndicator getIndicator() {
		if (ConsultancyChartFragment.isDrawingMode()
				&& getId() == ViewIds.subChart1) {
			indicator = chartFragment.getDrawingIndicator();
		}
		return indicator;
	}

	/**
	 * Returns true only when the indicator actually changed. The name text is refreshed and an
	 * IndicatorSubChart series is reset so that it recomputes from scratch.
	 */
	public boolean setIndicator(ChartIndicator indicator1) {
		if (indicator != indicator1) {
			indicator = indicator1;
			valueView.refreshNameText();
			if (indicator.getSeries(this) instanceof IndicatorSubChart) {
				((IndicatorSubChart) indicator.getSeries(this)).reset();
			}
			return true;
		}
		return false;
	}

	/**
	 * An IndicatorSubChart series reports its own cross-signal state. BaseSeries and
	 * InstitutionalSeriesBase always report true, and any other series type reports false.
	 */
	public boolean hasCrossSignal() {
		if (getIndicator().getSeries(this) instanceof IndicatorSubChart) {
			IndicatorSubChart indicator = (IndicatorSubChart) getIndicator()
					.getSeries(this);
			return indicator.hasCrossSignal();
		} else {
			return getIndicator().getSeries(this) instanceof BaseSeries
					|| getIndicator().getSeries(this) instanceof InstitutionalSeriesBase;
		}
	}

	public boolean isBranchSeries() {
		return getIndicator().getSeries(this) instanceof BranchSubChart;
	}

	/**
	 * Subscribes the entry to the data its series needs: tables for institutional series, series
	 * descriptors for formula series, and columns for the rest, which are cast to BaseSeries.
	 */
	public void fillPortfolioEntry(PortfolioEntry entry) {
		if (getIndicator().getSeries(this) instanceof InstitutionalSeriesBase) {
			DatabaseManager.subscribe(entry, ((InstitutionalSeriesBase) getIndicator()
					.getSeries(this)).getTables());
		} else if (getIndicator().getSeries(this) instanceof IndicatorSubChart) {
			DatabaseManager.subscribe(entry, ((IndicatorSubChart) getIndicator().getSeries(
					this)).getSeriesDescriptors());
		} else {
			DatabaseManager.subscribe(entry, ((BaseSeries) getIndicator().getSeries(this))
					.getColumns());
		}
	}

	/**
	 * Reloads broker-branch data when the branch selection or the exchange changes. Group index 0
	 * takes its branches from the multi-branch selection, and indices 1 to 5 read a saved branch
	 * group from preferences. A change starts FundamentalsFacade.load and shows the loading dialog
	 * for this sub chart if it is visible. An exchange change also rebuilds bars and range with
	 * the reset flag set. The exchange is recorded at the end so that the next call can compare
	 * against it.
	 */
	public void updateBranchData(PortfolioEntry prePI, PortfolioEntry nextPI) {
		int branchType = getIndicator().indexInGroup();
		switch (branchType) {
		case 0:
			// Java binds && tighter than ||, so this reads as (a selection exists and it differs
			// from the value view's) or (the exchange changed).
			if (getMultiBrokerBranchId().size() != 0
					&& !getMultiBrokerBranchId().equals(
							valueView.getMultiBranchId())
					|| !getPrePiId().equals(prePI.getExchange())) {
				valueView.setMultiBranchId(getMultiBrokerBranchId());
				List<BrokerBranch> branch = new ArrayList<BrokerBranch>();
				// Resolves each stored code to its BrokerBranch through the cache, keeping the
				// order of the selection.
				for (int b_index = 0; b_index < getMultiBrokerBranchId().size(); b_index++) {
					branch.add(BrokerBranchCache.getByCode((String) getMultiBrokerBranchId()
							.get(b_index)));
				}

				// Data is requested only when at least one branch is selected; an exchange change
				// with no selection still reaches the bar reload below.
				if(getMultiBrokerBranchId().size() != 0){
					FundamentalsFacade.load(branch, prePI, 0, 780);
					if (getId() == ViewIds.subChart1) {
						if(getVisibility() == View.VISIBLE)
							chartFragment.showLoadingDialog();
					} else if (getId() == ViewIds.subChart2){
						if(getVisibility() == View.VISIBLE)
							chartFragment.showSecondLoadingDialog();
					}
				}
				
				if (!getPrePiId().equals(prePI.getExchange())) {
					setBranchReset(true);
					loadBars();
					computeSeriesRange();
				}
			}
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			// The selected set and its array are static, so both sub charts overwrite the same
			// snapshot each time this branch runs.
			selectedBranches = AppPreferences
					.getInstance(Quadetec.getAppContext()).getBranchGroup(
							branchType);
			selectedBranchArray = selectedBranches.toArray();

			List<BrokerBranch> branch = new ArrayList<BrokerBranch>();
			for (int i = 0; i < selectedBranchArray.length; i++) {
				// Saved entries may carry a prefix before a colon. Only the part after the first
				// colon is used as the branch code, so "X:1234" looks up "1234".
				if (selectedBranchArray[i].toString().contains(":")) {
					branch.add(BrokerBranchCache
							.getByCode(selectedBranchArray[i].toString().split(
									":")[1]));
				} else {
					branch.add(BrokerBranchCache
							.getByCode(selectedBranchArray[i].toString()));
				}
			}

			// Codes are collected so that the new selection can be compared with the stored code
			// list by equals, which depends on order.
			List<String> branchStr = new ArrayList<String>();

			for (int s = 0; s < branch.size(); s++) {
				branchStr.add(branch.get(s).getCode());
			}
			// When neither the branches nor the exchange changed, no new data is requested; the
			// bars are rebuilt with the reset flag cleared.
			if (getMultiBrokerBranchId() != null
					&& !getMultiBrokerBranchId().equals(branchStr)
					|| !getPrePiId().equals(prePI.getExchange())) {

				FundamentalsFacade.load(
						branch,
						prePI,
						0,780);
				if (getId() == ViewIds.subChart1) {
					if(getVisibility() == View.VISIBLE)
						chartFragment.showLoadingDialog();
				} else if (getId() == ViewIds.subChart2) {
					if(getVisibility() == View.VISIBLE)
						chartFragment.showSecondLoadingDialog();
				}
			} else {
				setBranchReset(false);
				loadBars();
				computeSeriesRange();

			}

			// When the exchange changed, this runs after the load request above, so the bars are
			// rebuilt a second time with the reset flag set.
			if (!getPrePiId().equals(prePI.getExchange())) {
				setBranchReset(true);
				loadBars();
				computeSeriesRange();
			}
			// Stores the codes of the resolved branches, replacing the previous list, and passes
			// the same live list to the value view.
			setMultiBrokerBranchId(branch);

			valueView.setMultiBranchId(getMultiBrokerBranchId());
			break;
		default:
			break;
		}
		setPrePiId(prePI.getExchange() + "");
	}

	/**
	 * With cross info shown, formula series take their title visibility from SubchartDao flags "1"
	 * to "3" for the group index. Other series show as many titles as their row count, so a count
	 * of 2 shows title1 and title2. Without cross info all three are shown. Value views follow
	 * their titles, and all text is cleared before the series refills it.
	 */
	public void refreshLabels(boolean isShowCrossInfo) {
		if (isShowCrossInfo) {
			ChartSeries series = getIndicator().getSeries(this);
			if (series instanceof IndicatorSubChart) {
				title1.setTextColor(colorMagenta);
				title2.setTextColor(colorBlue);
				title3.setTextColor(colorOrange);

				title1.setVisibility(SubchartDao.getFormatValue(
						getIndicator().indexInGroup(), "1") == 1 ? View.VISIBLE
						: View.GONE);
				title2.setVisibility(SubchartDao.getFormatValue(
						getIndicator().indexInGroup(), "2") == 1 ? View.VISIBLE
						: View.GONE);
				title3.setVisibility(SubchartDao.getFormatValue(
						getIndicator().indexInGroup(), "3") == 1 ? View.VISIBLE
						: View.GONE);

			} else {
				// A row count of 0 or of 3 and more falls through to the last branch, which
				// colours all three titles.
				final int type = getIndicator().getSeries(this).getRowCount();
				title1.setVisibility(type >= 1 ? View.VISIBLE : View.GONE);
				title2.setVisibility(type >= 2 ? View.VISIBLE : View.GONE);
				title3.setVisibility(type >= 3 ? View.VISIBLE : View.GONE);
				if (type == 1) {
					title1.setTextColor(colorMagenta);

				} else if (type == 2) {
					title1.setTextColor(colorMagenta);
					title2.setTextColor(colorBlue);
				} else {
					title1.setTextColor(colorMagenta);
					title2.setTextColor(colorBlue);
					title3.setTextColor(colorOrange);
				}
			}
		} else {
			title1.setVisibility(View.VISIBLE);
			title2.setVisibility(View.VISIBLE);
			title3.setVisibility(View.VISIBLE);
		}
		// Values are made visible only beside visible titles, so hidden lines leave no empty value
		// slots.
		value1.setVisibility(title1.getVisibility() == View.VISIBLE ? View.VISIBLE
				: View.GONE);
		value2.setVisibility(title2.getVisibility() == View.VISIBLE ? View.VISIBLE
				: View.GONE);
		value3.setVisibility(title3.getVisibility() == View.VISIBLE ? View.VISIBLE
				: View.GONE);

		value1.setText("");
		value2.setText("");
		value3.setText("");

		title1.setText("");
		title2.setText("");
		title3.setText("");

		// Must run after the texts are cleared, or the series' titles would be wiped.
		getIndicator().getSeries(this).updateTitles();
	}

	/**
	 * Range of the main scale. Both bounds are reset to 0 before each range pass, and the series'
	 * computeRange then fills them.
	 */
	double maxValue;
	// Scale used by the centred ratio bars
	double maxAbs;
	double minValue;
	// Range of the second scale, used by the branch series
	double secondaryMax;
	double secondaryMin;

	// Data flags read by the volume and ratio series; isMarketIndex and isFuture are set from the
	// product type
	boolean hideAbsoluteValues;
	boolean noData;
	boolean amountMode;
	boolean largeUnit;
	boolean usePriceData;
	boolean isMarketIndex;
	boolean isFuture;

	public double getMaxValue() {
		return maxValue;
	}

	public double getMinValue() {
		return minValue;
	}

	/**
	 * Number of bars in barList, set by loadBars; the range passes and showValueAt use it as their
	 * bound.
	 */
	int barCount;
	/**
	 * Static, so these lists are shared by every instance of this view.
	 */
	static public List branchRefs = new ArrayList();
	static public List branchKeys = new ArrayList();
	List<Candle> barList = null;

	/**
	 * Reuses the array when it already has at least barCount slots and otherwise allocates exactly
	 * barCount. The whole array is filled with Double.MIN_VALUE, the "no value" marker the draw
	 * helpers and formatters skip. An array of 150 slots reused for 120 bars keeps all 150 slots
	 * marked. Double.MIN_VALUE is the smallest positive double, not a negative one, so it is only
	 * ever tested by equality.
	 */
	double[] resetArray(double[] values) {
		if (values.length < barCount) {
			values = new double[barCount];
		}
		Arrays.fill(values, Double.MIN_VALUE);
		return values;
	}

	public void loadBars() {
		if (chartFragment == null) {
			return;
		}
		// A null bar list is counted as zero bars, so the check below returns quietly.
		barList = chartFragment.getBarList();
		barCount = barList == null ? 0 : barList.size();
		if (barList == null || barCount == 0) {
			return;
		}
		// Values are computed only when bars exist; with no bars the series keeps whatever it held
		// before.
		getIndicator().getSeries(this).computeValues();
	}

	/**
	 * Recomputes the range over every bar. With barCount 0 the series receives an end index of -1.
	 */
	public void computeSeriesRange() {
		if (chartFragment == null) {
			return;
		}
		maxValue = 0;
		minValue = 0;
		// Runs after both bounds are zeroed, so each pass starts from 0 rather than from the
		// previous range.
		getIndicator().getSeries(this).computeRange(0, barCount - 1);
		valueView.updateLabels();
		invalidate();
	}

	double unusedValue;

	public void updateSeriesRange(int start, int end) {
		if (chartFragment == null) {
			return;
		}
		// Like computeSeriesRange, but limited to the visible window from the main chart, and it
		// also moves the value labels to the last visible bar when no cross info is shown.
		maxValue = 0;
		minValue = 0;
		getIndicator().getSeries(this).computeRange(start, end);
		valueView.updateLabels();
		if (!chartFragment.isCrossInfoShown()) {
			// end is exclusive (the main chart's lastIndex), so showValueAt is given end - 1, the
			// last visible bar; showValueAt ignores indices outside 0..barCount-1.
			showValueAt(end - 1);
		}
		invalidate();
	}

	/**
	 * Unlike the other type checks, this one tolerates a missing indicator.
	 */
	public boolean isInstitutionalSeries() {
		if (getIndicator() == null) {
			return false;
		}
		return getIndicator().getSeries(this) instanceof InstitutionalSeriesBase;
	}

	/**
	 * Draws the fragment's time grid first and then the active series over it, using the bar list
	 * from the last loadBars.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (chartFragment == null) {
			return;
		}

		getWidth();
		// The last pixel row is height - 1, so values at the range bottom land on a visible row.
		float height = getHeight() - 1;

		// A fresh paint each frame keeps the grid's grey line separate from the shared
		// strokePaint.
		Paint linePaint = new Paint();
		linePaint.setStrokeWidth(1);
		linePaint.setColor(Color.GRAY);
		linePaint.setAntiAlias(true);
		chartFragment.drawTimeGrid(canvas, 0, height, linePaint, barList);
		getIndicator().getSeries(this).draw(canvas);
	}

	/**
	 * Every marked slot gets a ball of barWidth square. All balls share one height, derived from
	 * investment: s = f - f*(investment-minValue)/(maxValue-minValue). For example, f=99 with a
	 * range of 0 to 100 and investment 50 gives 49.5. The sign of each value only chooses red for
	 * zero or more and green otherwise. The x position advances on every slot, so balls stay
	 * aligned with bar indices.
	 */
	void drawBalls(Canvas canvas, double[] values, double investment,
			float f) {
		int q;
		float s, y;
		q = 0;
		int barWidth = ConsultancyChartFragment.getBarWidth();
		float height = getHeight() - 1;
		double total = maxValue - minValue;
		Bitmap redRoundBall = BitmapFactory.decodeResource(getResources(),
				DrawableRes.rball);
		Bitmap greenRoundBall = BitmapFactory.decodeResource(getResources(),
				DrawableRes.gball);
		for (double value : values) {
			if (value != Double.MIN_VALUE) {
				s = (float) (f - f * (investment - minValue) / total);

				// Clamps the point into the drawable band: values below the range sit half a pixel
				// under the last row, and values above sit at 0.
				if (s >= height) {
					y = height + (float) 0.5;
				} else if (s < 0) {
					y = 0;
				} else {
					y = s;
				}

				Rect src = new Rect(q, (int) y - barWidth / 2, q + barWidth,
						(int) y + barWidth / 2);
				if (value >= 0) {
					canvas.drawBitmap(redRoundBall, null, src, null);
				} else {
					canvas.drawBitmap(greenRoundBall, null, src, null);
				}
				double lastY = y;
			}
			q += barWidth;
		}
	}

	/**
	 * Maps each value into f - barWidth pixels, offset by half a bar, so balls stay inside the
	 * chart. For example, f=99 and barWidth 10 with a range of 0 to 100 place 100 at 5 and 0 at
	 * 94. signals must be at least as long as values. Colour follows the sign of the signal, not
	 * of the value.
	 */
	void drawHotBalls(Canvas canvas, double[] values, double[] signals,
			float f) {
		float z, y;
		int q = 0;
		int barWidth = ConsultancyChartFragment.getBarWidth();
		double bk = Double.MIN_VALUE;
		double investment;
		float height = getHeight() - 1;
		double total = maxValue - minValue;
		Bitmap redRoundBall = BitmapFactory.decodeResource(getResources(),
				DrawableRes.rball);
		Bitmap greenRoundBall = BitmapFactory.decodeResource(getResources(),
				DrawableRes.gball);
		Bitmap redHotBall = BitmapFactory.decodeResource(getResources(),
				DrawableRes.redhot);
		Bitmap greenHotBall = BitmapFactory.decodeResource(getResources(),
				DrawableRes.greenhot);

		for (int i = 0; i < values.length; i++) {
			investment = values[i];
			if (investment != Double.MIN_VALUE) {
				z = (float) (f
						- (barWidth / 2)
						- (investment - minValue) * (f - barWidth) / total);

				if (z >= height) {
					y = height + (float) 0.5;
				} else if (z < 0) {
					y = 0;
				} else {
					y = z;
				}

				// A changed signal is marked with a larger hot ball
				if (i > 0 && signals[i] != signals[i - 1]) {
					Rect src = new Rect(q, (int) y - barWidth, q + barWidth,
							(int) y + barWidth / 2);
					if (signals[i] >= 0) {
						canvas.drawBitmap(redHotBall, null, src, null);

					} else {
						canvas.drawBitmap(greenHotBall, null, src, null);
					}
				} else {
					// A plain ball needs an earlier plotted value, so the first marked slot is not
					// drawn unless its signal changed.
					if (bk != Double.MIN_VALUE) {
						Rect src = new Rect(q, (int) y - barWidth / 2, q
								+ barWidth, (int) y + barWidth / 2);
						if (signals[i] >= 0) {
							canvas.drawBitmap(redRoundBall, null, src, null);
						} else {
							canvas.drawBitmap(greenRoundBall, null, src, null);
						}
					}
				}
				bk = y;
			}
			q += barWidth;
		}
	}

	/**
	 * Joins consecutive plotted values with segments. previousXX keeps the x of the last plotted
	 * point, so gaps marked Double.MIN_VALUE are bridged by a single straight segment. f is the
	 * pixel height to scale into. For example, f=99 with a range of -50 to 50 places 0 at 49.5.
	 */
	void drawLine(Canvas canvas, int color, double[] values, float f) {

		int previousX = 0;
		int previousXX = 0;

		float y, z;
		int barWidth = ConsultancyChartFragment.getBarWidth();
		double bk = Double.MIN_VALUE;
		double investment;
		float height = getHeight() - 1;
		double total = maxValue - minValue;
		// Clears any gradient left by a bar helper on the shared paint, so the line is drawn in
		// plain colour.
		strokePaint.setShader(null);
		strokePaint.setColor(color);
		strokePaint.setStrokeWidth(3.0f);

		for (int i = 0; i < values.length; i++) {
			investment = values[i];
			if (investment != Double.MIN_VALUE) {

				z = (float) (f - (investment - minValue) * f / total);
				if (z >= height) {
					y = height + (float) 0.5;
				} else if (z < 0) {
					y = 0;
				} else {
					y = z;
				}

				if (bk != Double.MIN_VALUE) {
					canvas.drawLine(previousXX, (float) bk, previousX, y,
							strokePaint);
				}

				bk = y;
				previousXX = previousX;
			}
			previousX += barWidth;
		}
	}

	/**
	 * Scales into the full drawable height, down to the last pixel row.
	 */
	final void drawLine(Canvas canvas, int color, double[] values) {
		drawLine(canvas, color, values, getHeight() - 1);
	}

	/**
	 * Bars are getBarGap() wide and spaced getBarWidth() apart. Each rises from the bottom in
	 * proportion to maxValue alone, without minValue. For example, height 100 and maxValue 2000
	 * put a volume of 500 at y=75.
	 */
	void drawVolumeBars(Canvas canvas, double[] volumes) {
		float barPos;
		final int barWidth = chartFragment.getBarGap();

		int k = 0;
		int bg = ConsultancyChartFragment.getBarWidth();

		final float height = getHeight();
		for (double volume : volumes) {
			if (volume != Double.MIN_VALUE) {
				barPos = (float) (height - (volume) * height / maxValue);

				gradient = new LinearGradient(k, height, k + barWidth, height,
						ColorPalette.volumeGradient, null, Shader.TileMode.CLAMP);

				strokePaint.setShader(gradient);

				canvas.drawRect(k, barPos, k + barWidth, height, strokePaint);
			}
			k += bg;
		}

	}

	/**
	 * Bars always run from the value's y down to the bottom edge, not down to a zero line. The
	 * rise gradient is used for values of zero or more and the fall gradient for negatives.
	 */
	void drawRedGreenBars(Canvas canvas, double[] values) {
		final float height;
		float y;
		int k = 0;
		final int barWidth = chartFragment.getBarGap();
		int bg = ConsultancyChartFragment.getBarWidth();
		height = getHeight();
		double total = maxValue - minValue;
		for (double pi : values) {
			if (pi != Double.MIN_VALUE) {
				y = (float) (height - (pi - minValue) * height / total);
				if (pi >= 0) {
					gradient = new LinearGradient(k, height, k + barWidth,
							height, ColorPalette.riseGradient, null, Shader.TileMode.CLAMP);

				} else {
					gradient = new LinearGradient(k, height, k + barWidth,
							height, ColorPalette.fallGradient, null, Shader.TileMode.CLAMP);

				}

				strokePaint.setShader(gradient);
				canvas.drawRect(k, y, k + barWidth, height, strokePaint);

			}
			k = k + bg;
		}
	}

	/**
	 * Bars hang from the top edge down to the value's y, always with the fall gradient.
	 */
	void drawGradientBars(Canvas canvas, double[] values) {
		float y;
		int k = 0;
		final int barWidth = chartFragment.getBarGap();
		int bg = ConsultancyChartFragment.getBarWidth();
		final float height = getHeight();
		double total = maxValue - minValue;
		for (double pi : values) {
			if (pi != Double.MIN_VALUE) {

				y = (float) (height - (pi - minValue) * height / total);

				gradient = new LinearGradient(k, y, k + barWidth, y,
						ColorPalette.fallGradient, null, Shader.TileMode.CLAMP);

				strokePaint.setShader(gradient);
				canvas.drawRect(k, 0, k + barWidth, y, strokePaint);

			}
			k = k + bg;
		}
	}

	/**
	 * Draws around a centre line mh scaled by maxValue. Positive bars grow upward from mh, and
	 * negative bars start at mh + 1, leaving one pixel of gap. Any non-zero value is drawn at
	 * least one pixel tall. For example, height 101 gives mh=50; with maxValue 200, 100 spans 25
	 * to 50 and -1 spans 51 to 52.
	 */
	void drawSignedBars(Canvas canvas, double[] values) {

		float y;
		int k = 0;
		final int barWidth = chartFragment.getBarGap();
		int bg = ConsultancyChartFragment.getBarWidth();
		int mh = (getHeight() - 1) / 2;

		for (double pi : values) {
			if (pi != Double.MIN_VALUE) {
				y = (float) (pi * mh / maxValue);
				if (y > 0) {
					if (y < 1) {
						y = 1;
					}
					gradient = new LinearGradient(k, mh, k + barWidth, mh,
							ColorPalette.riseGradient, null, Shader.TileMode.CLAMP);

					strokePaint.setShader(gradient);
					canvas.drawRect(k, mh - y, k + barWidth, mh, strokePaint);
				} else if (y < 0) {
					if (y > -1) {
						y = -1;
					}
					gradient = new LinearGradient(k, mh + 1 - y, k + barWidth,
							mh + 1 - y, ColorPalette.fallGradient, null,
							Shader.TileMode.CLAMP);

					strokePaint.setShader(gradient);
					canvas.drawRect(k, mh + 1, k + barWidth, mh + 1 - y,
							strokePaint);
				}

			}
			k = k + bg;
		}
	}

	/**
	 * The same centred drawing as drawSignedBars, but scaled by maxAbs, so positive and negative
	 * ratios share one symmetric scale.
	 */
	final void drawRatioBars(Canvas canvas, double[] values) {

		float y;
		int k = 0;
		final int barWidth = chartFragment.getBarGap();
		int bg = ConsultancyChartFragment.getBarWidth();
		int mh = (getHeight() - 1) / 2;

		for (double pi : values) {
			if (pi != Double.MIN_VALUE) {
				y = (float) (pi * mh / maxAbs);
				if (y > 0) {
					if (y < 1) {
						y = 1;
					}
					gradient = new LinearGradient(k, mh, k + barWidth, mh,
							ColorPalette.riseGradient, null, Shader.TileMode.CLAMP);

					strokePaint.setShader(gradient);
					canvas.drawRect(k, mh - y, k + barWidth, mh, strokePaint);
				} else if (y < 0) {
					if (y > -1) {
						y = -1;
					}
					gradient = new LinearGradient(k, mh + 1 - y, k + barWidth,
							mh + 1 - y, ColorPalette.fallGradient, null,
							Shader.TileMode.CLAMP);

					strokePaint.setShader(gradient);
					canvas.drawRect(k, mh + 1, k + barWidth, mh + 1 - y,
							strokePaint);
				}

			}
			k = k + bg;
		}
	}

	/**
	 * Fixed groups of data tables, shared by every instance.
	 */
	static final DataTable[] institutionTypes = { DataTable.INSTITUTE_FOREIGN };
	static final DataTable[] tradeTypes = { DataTable.TRADE_FOREIGN,
			DataTable.TRADE_FUND, DataTable.TRADE_BROKER };
	static final DataTable[] marginTypes = { DataTable.MARGIN_TRADEING };
	static final DataTable[] futuresTypes = { DataTable.FUTURES_TRADE_FOREIGN,
			DataTable.FUTURES_TRADE_FUND, DataTable.FUTURES_TRADE_BROKER };
	/**
	 * Each view builds its own series objects, each bound to this view. Field initializers run in
	 * textual order, so the series are built before strokePaint, the colour fields and lineValues
	 * below them exist. A series constructor must therefore not read those fields.
	 */
	final ChartSeries volSeries = new VolumeMaSeries(this);
	final ChartSeries rsiSeries = new RsiIndicatorSeries(this);
	final ChartSeries kdjSeries = new KdjSeries(this);
	final ChartSeries macdSeries = new MacdSeries(this);
	final ChartSeries biasSeries = new BiasSubChart(this);
	final ChartSeries obvSeries = new ObvSeries(this);
	final ChartSeries psySeries = new PsyIndicatorSeries(this);
	final ChartSeries wrSeries = new WilliamsRSeries(this);
	final ChartSeries mtmSeries = new MomentumSeries(this);
	final ChartSeries oscSeries = new OscSeries(this);
	final ChartSeries arbrSeries = new MaCrossSubChart(this);
	final ChartSeries dmiSeries = new DmiAdxPlot(this);
	final ChartSeries vrSeries = new VolumeRatioSeries(this);
	final ChartSeries foreignValueSeries = new VolumeSeriesSource(this);
	final ChartSeries foreignInstituteSeries = new SecondarySeriesSource(this);
	final ChartSeries foreignRatioSeries = new PercentSeriesSource(this);
	final ChartSeries brokerInstituteSeries = new ValueListSubChart(this);
	final ChartSeries fundInstituteSeries = new OtherSeriesSource(this);
	final ChartSeries threeInstitutesSeries = new FuturesSignedVolumeSeries(this);
	final ChartSeries amountValueSeries = new AmountSeries(this);
	final ChartSeries amountOffsetSeries = new SignedVolumeSeries(this);
	final ChartSeries amountRatioSeries = new PercentSeries(this);
	final ChartSeries shareValueSeries = new VolumeSeries2(this);
	final ChartSeries shareOffsetSeries = new SignedVolumeSeries2(this);
	final ChartSeries shareRatioSeries = new PercentSeries2(this);
	final ChartSeries shareAmountRatioSeries = new PercentRatioSeries(this);
	final ChartSeries loanOffsetSeries = new AbsoluteVolumeSeries(this);
	final ChartSeries loanVolRatioSeries = new AbsolutePercentSeries(this);
	final ChartSeries amountVolRatioSeries = new RatioSeries(this);
	final ChartSeries shareVolRatioSeries = new RatioSeries2(this);
	final ChartSeries amountShareOffsetSeries = new VolumeDiffSeries(this);
	final ChartSeries amountShareSumSeries = new VolumeSeries(this);
	final ChartSeries volLoanOffsetSeries = new AbsoluteVolumeDiffSeries(this);
	/**
	 * Six separate branch series, so each branch group keeps its own series object.
	 */
	final ChartSeries branch1Series = new BranchSubChart(this);
	final ChartSeries branch2Series = new BranchSubChart(this);
	final ChartSeries branch3Series = new BranchSubChart(this);
	final ChartSeries branch4Series = new BranchSubChart(this);
	final ChartSeries branch5Series = new BranchSubChart(this);
	final ChartSeries branch6Series = new BranchSubChart(this);
	/**
	 * The argument is the formula group index, 0 to 4.
	 */
	final ChartSeries format1Series = new IndicatorSubChart(this, 0);
	final ChartSeries format2Series = new IndicatorSubChart(this, 1);
	final ChartSeries format3Series = new IndicatorSubChart(this, 2);
	final ChartSeries format4Series = new IndicatorSubChart(this, 3);
	final ChartSeries format5Series = new IndicatorSubChart(this, 4);
	final ChartSeries decisionSeries = new KdjSubChart(this);
	final ChartSeries traceSeries = new CompositeOscillatorPlot(this);
	final ChartSeries threeLineBreakSeries = new OpenCloseSeries(this);
	final ChartSeries futureForeignSeries = new ForeignTradeSeries(this);
	final ChartSeries futureFundSeries = new ConsultancyDataFiller(this);
	final ChartSeries futureBrokerSeries = new BrokerTradeSeries(this);
	final ChartSeries futureThreeSeries = new InstitutionalTotalSeries(this);
	final ChartSeries futureThreeAmountShareSumSeries = new InstitutionalNetSeries(this);
	final ChartSeries priceDiffSeries = new FuturePriceDiffSeries(this);

	/**
	 * Static and written only by updateBranchData; the two sub charts share it.
	 */
	static private Set selectedBranches;
	static private Object[] selectedBranchArray;

	/**
	 * The last shader a bar helper created; strokePaint keeps using it until drawLine clears it.
	 */
	LinearGradient gradient;

	final Paint strokePaint = new Paint();
	final Paint fillPaint = new Paint();

	/**
	 * Titles are coloured in the order magenta, blue, orange for lines one to three.
	 */
	final int colorOrange = Color.rgb(255, 128, 16);
	final int colorMagenta = 0xffff00ff;
	final int colorBlue = Color.rgb(95, 159, 255);
	final int colorLightYellow = Color.rgb(224, 224, 150);
	final int colorDarkOrange = Color.rgb(255, 128, 0);
	final int colorGrayBlue = Color.rgb(144, 175, 175);
	final int colorCyan = Color.rgb(96, 224, 224);

	/**
	 * The arrays start empty so that nothing is drawn before applyTechnicalIndicator fills them.
	 */
	double[] lineValues1 = new double[0];
	double[] lineValues2 = new double[0];
	double[] lineValues3 = new double[0];

	// Per-chart state is kept separately for the first and the second sub chart
	private static int brokerId1;
	/**
	 * Being static, these slots are shared by every view with the same id, including views created
	 * later.
	 */
	private static int brokerId2;

	/**
	 * Static lists that are never reassigned, only cleared and refilled, so a caller holding one
	 * sees later changes.
	 */
	private static List multiBrokerIds1 = new ArrayList();
	private static List multiBrokerIds2 = new ArrayList();

	/**
	 * The reset and click flags are per instance, while the broker ids, code lists and previous
	 * exchange ids are static.
	 */
	private boolean branchReset1;
	private boolean branchReset2;
	private static String prePiId1 = "";
	private static String prePiId2 = "";
	private boolean changeByClick1;
	private boolean changeByClick2;

	/**
	 * Any id other than subChart1 uses the second slot, whereas setBrokerId ignores ids other than
	 * the two sub charts.
	 */
	public void setBranchReset(boolean branchreset) {
		if (getId() == ViewIds.subChart1) {
			branchReset1 = branchreset;
		} else {
			branchReset2 = branchreset;
		}
	}

	public boolean getBranchReset() {
		return getId() == ViewIds.subChart1 ? branchReset1 : branchReset2;
	}

	public void setBrokerId(int codeId) {
		if (getId() == ViewIds.subChart1) {
			brokerId1 = codeId;
		} else if (getId() == ViewIds.subChart2) {
			brokerId2 = codeId;
		}
	}

	public int getBrokerId() {
		return getId() == ViewIds.subChart1 ? brokerId1 : brokerId2;
	}

	/**
	 * Stores the codes of the BrokerBranch elements in place of the old contents; null just clears
	 * the list. Every element must be a BrokerBranch.
	 */
	public void setMultiBrokerBranchId(List multibrokerBranch) {
		if (getId() == ViewIds.subChart1) {
			multiBrokerIds1.clear();
			if (multibrokerBranch != null) {
				for (int i = 0; i < multibrokerBranch.size(); i++) {
					multiBrokerIds1.add(((BrokerBranch) multibrokerBranch
							.get(i)).getCode());
				}
			}
		} else if (getId() == ViewIds.subChart2) {
			multiBrokerIds2.clear();
			if (multibrokerBranch != null) {
				for (int i = 0; i < multibrokerBranch.size(); i++) {
					multiBrokerIds2.add(((BrokerBranch) multibrokerBranch
							.get(i)).getCode());
				}
			}

		}

	}

	/**
	 * Returns the live static list, not a copy.
	 */
	public List getMultiBrokerBranchId() {
		if (getId() == ViewIds.subChart1) {
			return multiBrokerIds1;
		} else {
			return multiBrokerIds2;
		}
	}

	public void setPrePiId(String prePiId) {
		if (getId() == ViewIds.subChart1) {
			prePiId1 = prePiId;
		} else {
			prePiId2 = prePiId;
		}
	}

	public String getPrePiId() {
		return getId() == ViewIds.subChart1 ? prePiId1 : prePiId2;
	}

	public void setChangeByClick(boolean changeByClick) {
		if (getId() == ViewIds.subChart1) {
			changeByClick1 = changeByClick;
		} else {
			changeByClick2 = changeByClick;
		}
	}

	public boolean getChangeByClick() {
		return getId() == ViewIds.subChart1 ? changeByClick1 : changeByClick2;
	}

	/**
	 * Indices outside 0 to barCount-1 are ignored, including every index when no bars are loaded.
	 */
	public void showValueAt(int i) {
		if (i < 0 || i >= barCount) {
			return;
		}
		getIndicator().getSeries(this).updateLabels(i);
	}

	/**
	 * The no-value marker becomes an empty string. Otherwise String.format uses the default
	 * locale, so "%.1f" turns 3.14159 into "3.1", with a comma in some locales.
	 */
	static String formatWithPattern(double value, String pattern) {
		if (value == Double.MIN_VALUE) {
			return "";
		}
		return String.format("" + pattern, value);
	}

	/**
	 * Zero-pads the number to two digits and appends a colon, so ("MA", 5) gives "MA05:".
	 */
	static String formatPrefixedIndex(String prefix, int value) {
		return String.format("%s%02d:", prefix, value);
	}

	static String formatTwoDecimals(double value) {
		if (value == Double.MIN_VALUE) {
			return "";
		}
		return String.format("%.2f", value);
	}

	static String formatPrefixedLabel(String prefix, int value) {
		return String.format("%s%02d:", prefix, value);
	}

	/**
	 * Positive values map to the rise colour, negative values to the fall colour, and zero to
	 * orange.
	 */
	private int colorForSign(int value) {
		if (value > 0) {
			return ColorPalette.riseColor;
		} else if (value < 0) {
			return ColorPalette.fallColor;
		} else {
			return colorOrange;
		}
	}

	/**
	 * Only the sign of the direction reported for index matters to the colour.
	 */
	int colorForTrend(double[] values, int index) {
		return colorForSign(PriceFormatter.trendDirection(values, index));
	}

	/**
	 * Asks the indicator for its value under the fragment's current chart period.
	 */
	int getIndicatorValue(TaIndicator indicator) {
		return indicator.getValue(chartFragment.getPeriod());
	}

	/**
	 * calculate must run before the getters. The three lines and the range are taken straight from
	 * the indicator, not from a computeRange pass.
	 */
	void applyTechnicalIndicator(TechnicalIndicator indicator) {
		indicator.calculate();
		lineValues1 = indicator.getLine1();
		lineValues2 = indicator.getLine2();
		lineValues3 = indicator.getLine3();
		maxValue = indicator.getMaxValue();
		minValue = indicator.getMinValue();
	}

}
