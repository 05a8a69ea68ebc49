/*
 * Draws one of up to three indicator sub-charts below the host technical chart and keeps per-chart
 * broker and branch selections. bindChartHost ties a SubChart to its host fragment and picks its
 * title, value and layout views by this view's id. The same id picks which static slot holds its
 * broker id, branch codes, previous stock key and flags, so that state outlives any one view
 * instance. Data moves from the host's bars through loadValues to the current indicator type's
 * renderer (computeValues), then through resetRange or setRange (adjustRange), and finally into
 * onDraw, where the renderer paints with the drawing helpers defined here. advanceSubChart cycles
 * through indicator groups, and applyQuotePair loads branch data and triggers recomputation when
 * the stock or branch selection changes.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTradeListData;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.ui.divergence.DivergenceFragment;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.TechnicalIndicator;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Two SubChart objects with the same view id read and write the same static slots below, so their
 * broker, branch and previous-stock state is shared, not per object.
 */
public class SubChart extends View {

	// Broker and branch selections kept per sub-chart
	private static int brokerIdChart0;

	/**
	 * One static slot per sub-chart id; setBrokerId and getBrokerId choose the slot by comparing
	 * getId() with the three sub-chart ids.
	 */
	private static int brokerIdChart1;
	private static int brokerIdChart2;

	private static Set branchCodeSet;

	private static Object[] branchCodeArray;

	public static List sharedBranchList = new ArrayList();

	public static List sharedValueList = new ArrayList();

	public static List sharedTagList = new ArrayList();

	private static List multiBrokerBranchIdsChart1 = new ArrayList();
	private static List multiBrokerBranchIdsChart2 = new ArrayList();
	private static List multiBrokerBranchIdsChart0 = new ArrayList();

	private static String prePiIdChart1 = "";
	private static String prePiIdChart2 = "";
	private static String prePiIdChart0 = "";

	/**
	 * Package-visible constant groupings of DataTable values. Each week or month variant puts one
	 * period table in front of the tables of a plain set: for example, marginWeekTypes is
	 * MARGIN_TRADE_WEEK followed by the single table in marginTypes.
	 */
	static final DataTable[] instituteForeignTypes = new DataTable[] {
			DataTable.INSTITUTE_FOREIGN };

	static final DataTable[] tradeTypes = new DataTable[] {
			DataTable.TRADE_FOREIGN, DataTable.TRADE_FUND,
			DataTable.TRADE_BROKER };

	static final DataTable[] threeMainWeekTypes = new DataTable[] {
			DataTable.ThreeMain_Week, DataTable.INSTITUTE_FOREIGN };

	static final DataTable[] threeMainMonthTypes = new DataTable[] {
			DataTable.ThreeMain_Month, DataTable.INSTITUTE_FOREIGN };

	static final DataTable[] threeMainWeekTradeTypes = new DataTable[] {
			DataTable.ThreeMain_Week, DataTable.TRADE_FOREIGN,
			DataTable.TRADE_FUND, DataTable.TRADE_BROKER };

	static final DataTable[] threeMainMonthTradeTypes = new DataTable[] {
			DataTable.ThreeMain_Month, DataTable.TRADE_FOREIGN,
			DataTable.TRADE_FUND, DataTable.TRADE_BROKER };

	static final DataTable[] marginTypes = new DataTable[] {
			DataTable.MARGIN_TRADEING };

	static final DataTable[] marginWeekTypes = new DataTable[] {
			DataTable.MARGIN_TRADE_WEEK, DataTable.MARGIN_TRADEING };

	static final DataTable[] marginMonthTypes = new DataTable[] {
			DataTable.MARGIN_TRADE_MONTH, DataTable.MARGIN_TRADEING };

	// resources for title, value, row-layout
	TextView titleView1;
	TextView titleView2;
	TextView titleView3;

	TextView valueView1;
	TextView valueView2;
	TextView valueView3;

	private LinearLayout valueRow1Layout;
	private LinearLayout valueRow2Layout;
	private LinearLayout valueRow3Layout;

	private TableRow tableRow;

	SubValueView subValueView;
	ImageView currentImage;

	ImageView subValue1Image;
	ImageView subValue2Image;

	private ImageView subValue0Image;

	private EditText noteEditText;

	private LinearLayout rootLinearLayout;

	// host chart
	TechnicalChartFragment chartHost;

	// value range of the drawn series
	double maxValue;
	/**
	 * Scale used only by drawCenteredBarsSecondary. Every other helper scales against maxValue and
	 * minValue.
	 */
	double secondaryMaxValue;
	double minValue;
	double secondaryMinValue;

	// sample count of current stock history
	int sampleCount;

	boolean drawEnabled;

	boolean layoutLocked;
	/**
	 * Index range last passed to setRange. The divergence drawings multiply these by the item
	 * width to get pixel bounds, so they stay at their last values until setRange runs again.
	 */
	private int rangeStart;
	private int rangeEnd;

	// indicating which indicator is showing on this sub chart
	IndicatorType2 indicatorType;

	final int blueColor;
	final int paleYellowColor;
	final int orangeColor;
	final int greyColor;
	final int cyanColor;

	/**
	 * Bars taken from the host: drawn bars in re-K-line mode, otherwise plain bars. The draw
	 * helpers cast each element to Candle, and its size becomes sampleCount. It stays null until
	 * loadValues runs with a host attached, and onDraw reads its size without a null check.
	 */
	List chartValues;

	/**
	 * Up to three computed series with one entry per bar, where Double.MIN_VALUE (the smallest
	 * positive double) marks a bar with no value and every draw loop skips such entries. They
	 * start empty; applyChartData replaces them and resetValues resizes and blanks them.
	 */
	double dataSeries1[];
	double dataSeries2[];
	double dataSeries3[];

	/**
	 * Rebuilt from scratch by drawDivergenceMarkers and drawDivergenceMarked on every call, so it
	 * only ever holds the markers of the latest draw.
	 */
	List circleMarkers;

	/**
	 * Shared by most drawing helpers. Gradient helpers leave a shader installed on it, so
	 * drawColoredLine and drawPriceDots clear the shader before drawing flat colors.
	 */
	final Paint fillPaint = new Paint();

	// Renderers of the indicators
	final IndicatorPanel trendLineRenderer = new VolumeBarRenderer(this);
	/**
	 * Each renderer is built once per chart and receives this chart, so it can read the series,
	 * range and helpers here. The current IndicatorType2 picks which one is active through
	 * getLine(this). Field names do not follow the classes they hold (macdRenderer holds an
	 * RsiIndicator, for example), so trace a renderer by its class.
	 */
	final IndicatorPanel macdRenderer = new RsiIndicator(this);
	final IndicatorPanel kdRenderer = new StochasticIndicator(this);
	final IndicatorPanel rsiRenderer = new MacdIndicator(this);
	final IndicatorPanel barRenderer = new BiasIndicator(this);
	final IndicatorPanel lineRenderer = new ObvIndicator(this);
	final IndicatorPanel histogramRenderer = new PsyIndicator(this);
	final IndicatorPanel dotRenderer = new WrIndicator(this);
	final IndicatorPanel crossRenderer = new MtmIndicator(this);
	final IndicatorPanel candleRenderer = new RocIndicator(this);
	final IndicatorPanel areaRenderer = new ArBrIndicator(this);
	final IndicatorPanel stepRenderer = new DmiRenderer(this);
	final IndicatorPanel ribbonRenderer = new VrIndicator(this);
	final IndicatorPanel fillRenderer = new AtrIndicator(this);
	final IndicatorPanel gradientRenderer = new CciIndicator(this);
	private final IndicatorPanel markerRenderer = new MoneyFlowIndexIndicator(
			this);

	private final Paint strokePaint = new Paint();

	private final Paint circlePaint = new Paint();

	final IndicatorPanel gapRenderer = new VolumeSeries3(this);

	final IndicatorPanel spikeRenderer = new ExtraSeriesX(this);

	final IndicatorPanel dashRenderer = new PercentSeries4(this);

	final IndicatorPanel bubbleRenderer = new PeriodDataSource(this);

	final IndicatorPanel wedgeRenderer = new ExtraSeriesY(this);

	final IndicatorPanel flagRenderer = new AggregatedVolumeSeries(this);

	final IndicatorPanel arrowRenderer = new AmountSeries2(this);

	final IndicatorPanel hollowRenderer = new SignedVolumeSeries3(this);

	final IndicatorPanel outlineRenderer = new PercentSeries3(this);

	final IndicatorPanel dotSeriesRenderer = new VolumeSeries4(this);

	final IndicatorPanel linePixelGapRenderer = new AbsoluteVolumeCalc(this);

	final IndicatorPanel coloredBarRenderer = new ShareOffsetSeries(this);

	final IndicatorPanel pillarRenderer = new PercentSeries5(this);

	final IndicatorPanel sideRenderer = new PercentIndicator(this);

	final IndicatorPanel ballRenderer = new AbsoluteVolumeIndicator(this);

	final IndicatorPanel ballHotRenderer = new AbsolutePercentIndicator(this);

	final IndicatorPanel tickRenderer = new RatioSeries3(this);

	final IndicatorPanel stripRenderer = new RatioSeries4(this);

	final IndicatorPanel lineSegRenderer = new SpreadSeries(this);

	final IndicatorPanel dualLineRenderer = new TotalVolumeSeries(this);

	/**
	 * Seven distinct BranchIndicator instances. isBlankRenderer returns true whenever the current
	 * type's renderer belongs to this class.
	 */
	final IndicatorPanel emptyRendererP = new BranchIndicator(this);
	final IndicatorPanel emptyRendererQ = new BranchIndicator(this);
	final IndicatorPanel emptyRendererR = new BranchIndicator(this);
	final IndicatorPanel emptyRendererS = new BranchIndicator(this);
	final IndicatorPanel emptyRendererT = new BranchIndicator(this);
	final IndicatorPanel emptyRendererU = new BranchIndicator(this);
	final IndicatorPanel emptyRendererV = new BranchIndicator(this);

	/**
	 * IndicatorValueSource renderers for slots 0 to 4. hasValueRenderer asks them for hasSignal,
	 * setIndicatorType resets them when it persists a change, and applyQuote subscribes their
	 * series.
	 */
	final IndicatorPanel branchRenderer0 = new IndicatorValueSource(this, 0);
	final IndicatorPanel branchRenderer1 = new IndicatorValueSource(this, 1);
	final IndicatorPanel branchRenderer2 = new IndicatorValueSource(this, 2);
	final IndicatorPanel branchRenderer3 = new IndicatorValueSource(this, 3);
	final IndicatorPanel branchRenderer4 = new IndicatorValueSource(this, 4);

	final IndicatorPanel volumeRenderer = new MultiSignalIndicator(this);
	final IndicatorPanel amountRenderer = new ScoreSignal(this);
	final IndicatorPanel valueBarRenderer = new AttentionReversal(this);
	final IndicatorPanel valueLineRenderer = new HotSignal(this);
	final IndicatorPanel signalRenderer = new OpenCloseRenderer(this);

	final IndicatorPanel hotRenderer = new FuturesForeignIndicator(this);
	final IndicatorPanel gainRenderer = new FuturesTradeFundRenderer(this);
	final IndicatorPanel vortexRenderer = new FuturesBrokerIndicator(this);
	final IndicatorPanel foreignRenderer = new FuturesTradeDailySeries(this);
	final IndicatorPanel tradeRenderer = new FuturesTradeSeries(this);
	final IndicatorPanel marginRenderer = new FuturePriceDiffIndicator(this);

	final IndicatorPanel futureRenderer = new ProfitRenderer(this);
	final IndicatorPanel futureLineRenderer = new ReturnRateRenderer(this);
	final IndicatorPanel fallbackRenderer = new GainIndicator(this);

	final Paint linePaint = new Paint();

	final int yellowColor = Color.rgb(255, 128, 16);

	private final int bgColor = -65281;

	/**
	 * Holds the last shader built by a gradient helper. A new LinearGradient is created for every
	 * bar drawn.
	 */
	LinearGradient gradient;

	View chartFrame;

	/**
	 * Unlike the static slots above, these per-chart flags are instance fields, so each new view
	 * starts them at false. They are written only through setBranchReset and setChangeByClick.
	 */
	private boolean branchResetChart1;
	private boolean branchResetChart2;
	private boolean branchResetChart0;

	private boolean changeByClickChart1;
	private boolean changeByClickChart2;
	private boolean changeByClickChart0;

	/**
	 * All three constructors perform the same setup: no bars, empty series so draw loops do
	 * nothing before data arrives, and the shared colors used by renderers. Child views, paints
	 * and listeners are set up later in bindChartHost.
	 */
	public SubChart(Context context) {
		super(context);

		chartValues = null;

		dataSeries1 = new double[0];
		dataSeries2 = new double[0];
		dataSeries3 = new double[0];

		circleMarkers = new ArrayList();

		// initialize common color, the following are used in drawing chart
		blueColor = Color.rgb(95, 159, 255);
		paleYellowColor = Color.rgb(224, 224, 150);
		orangeColor = Color.rgb(255, 128, 0);
		greyColor = Color.rgb(144, 175, 175);
		cyanColor = Color.rgb(96, 224, 224);
	}

	public SubChart(Context context, AttributeSet attrs) {
		super(context, attrs);

		chartValues = null;

		dataSeries1 = new double[0];
		dataSeries2 = new double[0];
		dataSeries3 = new double[0];

		circleMarkers = new ArrayList();

		// initialize common color, the following are used in drawing chart
		blueColor = Color.rgb(95, 159, 255);
		paleYellowColor = Color.rgb(224, 224, 150);
		orangeColor = Color.rgb(255, 128, 0);
		greyColor = Color.rgb(144, 175, 175);
		cyanColor = Color.rgb(96, 224, 224);

	}

	public SubChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		chartValues = null;

		dataSeries1 = new double[0];
		dataSeries2 = new double[0];
		dataSeries3 = new double[0];

		circleMarkers = new ArrayList();

		// initialize common color, the following are used in drawing chart
		blueColor = Color.rgb(95, 159, 255);
		paleYellowColor = Color.rgb(224, 224, 150);
		orangeColor = Color.rgb(255, 128, 0);
		greyColor = Color.rgb(144, 175, 175);
		cyanColor = Color.rgb(96, 224, 224);

	}

	/**
	 * Set host chart
	 * 
	 * @param mainChart
	 *            host
	 */
	public void setChartHost(TechnicalChartFragment mainChart) {

		// Rebinding only when the host changes avoids repeating the view lookups, paint setup and
		// listener registration.
		if (mainChart != this.chartHost) {
			bindChartHost(mainChart);
		}

	}

	/**
	 * Must run before any method that touches subValueView, tableRow or the title and value views.
	 * This view's id picks the set of child views to bind, and only subChart1 also binds the note
	 * field and the root layout. For any other id, subValueView keeps its earlier value, and the
	 * bindHost call below throws if that value is still null.
	 */
	public void bindChartHost(TechnicalChartFragment mainChart) {
		this.chartHost = mainChart;
		int viewId = this.getId();

		subValue1Image = (ImageView) mainChart
				.findChildView(ViewIds.subValue1_Image);
		subValue2Image = (ImageView) mainChart
				.findChildView(ViewIds.subValue2_Image);
		subValue0Image = (ImageView) mainChart
				.findChildView(ViewIds.subValue0_Image);
		chartFrame = mainChart.findChildView(ViewIds.chartFrame);
		if (viewId == ViewIds.subChart1) {
			subValueView = (SubValueView) mainChart
					.findChildView(ViewIds.subValueView1);
			currentImage = subValue1Image;

			titleView1 = (TextView) mainChart
					.findChildView(ViewIds.subChart1_Title1);
			titleView2 = (TextView) mainChart
					.findChildView(ViewIds.subChart1_Title2);
			titleView3 = (TextView) mainChart
					.findChildView(ViewIds.subChart1_Title3);
			valueView1 = (TextView) mainChart
					.findChildView(ViewIds.subChart1_value1);
			valueView2 = (TextView) mainChart
					.findChildView(ViewIds.subChart1_value2);
			valueView3 = (TextView) mainChart
					.findChildView(ViewIds.subChart1_value3);

			valueRow1Layout = (LinearLayout) mainChart
					.findChildView(ViewIds.subChart1_linear1);
			valueRow2Layout = (LinearLayout) mainChart
					.findChildView(ViewIds.subChart1_linear2);
			valueRow3Layout = (LinearLayout) mainChart
					.findChildView(ViewIds.subChart1_linear3);

			tableRow = (TableRow) mainChart.findChildView(ViewIds.tableRow1);

			noteEditText = (EditText) mainChart.findChildView(ViewIds.et_note);

			rootLinearLayout = (LinearLayout) mainChart
					.findChildView(ViewIds.linearlayout);

			subValueView.setTag("SubValueView1");

		} else if (viewId == ViewIds.subChart2) {
			subValueView = (SubValueView) mainChart
					.findChildView(ViewIds.subValueView2);
			currentImage = subValue2Image;

			titleView1 = (TextView) mainChart
					.findChildView(ViewIds.subChart2_Title1);
			titleView2 = (TextView) mainChart
					.findChildView(ViewIds.subChart2_Title2);
			titleView3 = (TextView) mainChart
					.findChildView(ViewIds.subChart2_Title3);
			valueView1 = (TextView) mainChart
					.findChildView(ViewIds.subChart2_value1);
			valueView2 = (TextView) mainChart
					.findChildView(ViewIds.subChart2_value2);
			valueView3 = (TextView) mainChart
					.findChildView(ViewIds.subChart2_value3);

			valueRow1Layout = (LinearLayout) mainChart
					.findChildView(ViewIds.subChart2_linear1);
			valueRow2Layout = (LinearLayout) mainChart
					.findChildView(ViewIds.subChart2_linear2);
			valueRow3Layout = (LinearLayout) mainChart
					.findChildView(ViewIds.subChart2_linear3);

			tableRow = (TableRow) mainChart.findChildView(ViewIds.tableRow2);

			subValueView.setTag("SubValueView2");
		} else if (viewId == ViewIds.subChart0) {
			subValueView = (SubValueView) mainChart
					.findChildView(ViewIds.subValueView0);
			currentImage = subValue0Image;

			titleView1 = (TextView) mainChart
					.findChildView(ViewIds.subChart0_Title1);
			titleView2 = (TextView) mainChart
					.findChildView(ViewIds.subChart0_Title2);
			titleView3 = (TextView) mainChart
					.findChildView(ViewIds.subChart0_Title3);
			valueView1 = (TextView) mainChart
					.findChildView(ViewIds.subChart0_value1);
			valueView2 = (TextView) mainChart
					.findChildView(ViewIds.subChart0_value2);
			valueView3 = (TextView) mainChart
					.findChildView(ViewIds.subChart0_value3);

			valueRow1Layout = (LinearLayout) mainChart
					.findChildView(ViewIds.subChart0_linear1);
			valueRow2Layout = (LinearLayout) mainChart
					.findChildView(ViewIds.subChart0_linear2);
			valueRow3Layout = (LinearLayout) mainChart
					.findChildView(ViewIds.subChart0_linear3);

			tableRow = (TableRow) mainChart.findChildView(ViewIds.tableRow0);

			subValueView.setTag("SubValueView0");
		}

		subValueView.bindHost(mainChart);
		// initialize the bar, stroke and circle paints

		fillPaint.setStrokeWidth(3);
		fillPaint.setAntiAlias(true);

		// The black outline and yellow fill are drawn together for each divergence circle marker:
		// fill first, then outline on top.
		strokePaint.setStrokeWidth(3);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.BLACK);

		circlePaint.setStrokeWidth(3);
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.YELLOW);

		// Attaches fresh click and touch listeners on every bind, each holding a reference to this
		// chart.
		this.setOnClickListener(new ChartClickListener(this));
		this.setOnTouchListener(new ChartTouchListener2(this));

	}

	/**
	 * Branch setting
	 * 
	 * @param branchList
	 */
	public void setBranch(BrokerTradeListData branchList) {
		// Passes the list's items as branch ids and its records as the branch list; a null
		// argument clears both on the value view.
		if (branchList != null) {
			subValueView.setMultiBranchId(branchList.getItems());
			subValueView.setBranchList(branchList.getRecords());
		} else {
			subValueView.setMultiBranchId(null);
			subValueView.setBranchList(null);
		}
	}

	/**
	 * Reads the ids held by the value view, not the static per-chart list returned by
	 * getMultiBrokerBranchId. applyQuotePair compares the two to decide whether to reload.
	 */
	public List getMultiBranchId() {
		return subValueView.getMultiBranchId();
	}

	public void setBrokerId(int brokerId) {
		// An id other than the three sub-chart ids stores nothing here, yet getBrokerId returns
		// the subChart0 slot for such an id.
		if (this.getId() == ViewIds.subChart1)
			brokerIdChart1 = brokerId;
		else if (this.getId() == ViewIds.subChart2)
			brokerIdChart2 = brokerId;
		else if (this.getId() == ViewIds.subChart0)
			brokerIdChart0 = brokerId;
	}

	public int getBrokerId() {
		return this.getId() == ViewIds.subChart1 ? brokerIdChart1 : this
				.getId() == ViewIds.subChart2 ? brokerIdChart2 : brokerIdChart0;
	}

	/**
	 * Keeps the chart, its table row of labels and its value view in the same visibility state.
	 */
	public void setChartVisibility(int visibility) {
		this.setVisibility(visibility);
		this.tableRow.setVisibility(visibility);
		this.subValueView.setVisibility(visibility);

	}

	/**
	 * Empties the slot's list and refills it with the code of each BrokerBranch, so a null
	 * argument leaves the list empty. The list object itself is kept, so anyone holding a
	 * reference from getMultiBrokerBranchId sees the new codes.
	 */
	public void setMultiBrokerBranchId(List branchList) {

		if (this.getId() == ViewIds.subChart1) {
			multiBrokerBranchIdsChart1.clear();
			if (branchList != null)
				for (int i = 0; i < branchList.size(); i++)
					multiBrokerBranchIdsChart1
							.add(((BrokerBranch) branchList.get(i)).getCode());
		} else if (this.getId() == ViewIds.subChart2) {
			multiBrokerBranchIdsChart2.clear();
			if (branchList != null)
				for (int i = 0; i < branchList.size(); i++)
					multiBrokerBranchIdsChart2
							.add(((BrokerBranch) branchList.get(i)).getCode());
		} else if (this.getId() == ViewIds.subChart0) {
			multiBrokerBranchIdsChart0.clear();
			if (branchList != null)
				for (int i = 0; i < branchList.size(); i++)
					multiBrokerBranchIdsChart0
							.add(((BrokerBranch) branchList.get(i)).getCode());
		}

	}

	/**
	 * Returns the live static list, not a copy. Callers that keep it see later changes made
	 * through setMultiBrokerBranchId.
	 */
	public List getMultiBrokerBranchId() {

		return this.getId() == ViewIds.subChart1 ? multiBrokerBranchIdsChart1
				: this.getId() == ViewIds.subChart2 ? multiBrokerBranchIdsChart2
						: multiBrokerBranchIdsChart0;

	}

	/**
	 * Any id other than subChart1 or subChart2 writes the subChart0 slot. The same fallback
	 * applies to the pre-stock key and the change-by-click flag below.
	 */
	public void setBranchReset(boolean reset) {
		if (this.getId() == ViewIds.subChart1) {
			branchResetChart1 = reset;
		} else if (this.getId() == ViewIds.subChart2)
			branchResetChart2 = reset;
		else
			branchResetChart0 = reset;
	}

	public boolean getBranchReset() {
		return this.getId() == ViewIds.subChart1 ? branchResetChart1
				: this.getId() == ViewIds.subChart2 ? branchResetChart2
						: branchResetChart0;
	}

	/**
	 * Holds the key of the stock last handled by applyQuotePair. When the incoming stock's key
	 * differs, that method sets the branch reset flag and reloads values.
	 */
	public void setPrePiId(String piId) {
		if (this.getId() == ViewIds.subChart1) {
			prePiIdChart1 = piId;
		} else if (this.getId() == ViewIds.subChart2)
			prePiIdChart2 = piId;
		else
			prePiIdChart0 = piId;
	}

	public String getPrePiId() {
		return this.getId() == ViewIds.subChart1 ? prePiIdChart1
				: this.getId() == ViewIds.subChart2 ? prePiIdChart2
						: prePiIdChart0;
	}

	public void setChangeByClick(boolean change) {
		if (this.getId() == ViewIds.subChart1) {
			changeByClickChart1 = change;
		} else if (this.getId() == ViewIds.subChart2)
			changeByClickChart2 = change;
		else
			changeByClickChart0 = change;
	}

	public boolean getChangeByClick() {
		return this.getId() == ViewIds.subChart1 ? changeByClickChart1
				: this.getId() == ViewIds.subChart2 ? changeByClickChart2
						: changeByClickChart0;
	}

	/**
	 * Sets GONE, not INVISIBLE. loadValues, resetRange and onDraw skip work only when the view is
	 * INVISIBLE, so a hidden chart still computes.
	 */
	public void hide() {
		this.setVisibility(View.GONE);
		this.subValueView.setVisibility(View.GONE);
		this.tableRow.setVisibility(View.GONE);
	}

	public void show() {
		this.setVisibility(View.VISIBLE);
		this.subValueView.setVisibility(View.VISIBLE);
		this.tableRow.setVisibility(View.VISIBLE);
	}

	/**
	 * Sizes this chart and its value view so the sub-charts share the screen height left below the
	 * trend-line layout. Only subChart1 and subChart2 get a table-row margin; subChart0 keeps its
	 * table row as it is.
	 */
	public void setTrendLineMode(View scrollView) {
		LinearLayout.LayoutParams trendLineParams = (LinearLayout.LayoutParams) TabFragment.trendLineLayout
				.getLayoutParams();
		DisplayMetrics outMetrics = new DisplayMetrics();
		Quadetec.getCurrentActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		int screenHeight = outMetrics.heightPixels; // 螢幕總高
		int valueLayoutHeight = (int) Quadetec.getAppContext().getResources()
				.getDimension(DimenResourceIds.tachart_value_height); // 每個 valueLayout 的高
		int trendLineLayoutHeigth = trendLineParams.height; // K 線總高
		int indeatorTitleHeigth = (int) Quadetec.getAppContext().getResources()
				.getDimension(DimenResourceIds.tachart_mainchart_erro);

		int ID = this.getId();

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this
				.getLayoutParams();
		RelativeLayout.LayoutParams tableLP = (RelativeLayout.LayoutParams) tableRow
				.getLayoutParams();
		RelativeLayout.LayoutParams chartValueLP = (RelativeLayout.LayoutParams) subValueView
				.getLayoutParams();

		// Starts from screen height minus the trend-line layout height and minus the scroll view's
		// width, then subtracts three value rows, 16 pixels and the indicator title height. For
		// example, 2000 - 700 - 600 - 3*40 - 16 - 44 leaves 520.
		int bottomRemainHeight = screenHeight - trendLineLayoutHeigth
				- scrollView.getWidth();
		bottomRemainHeight -= valueLayoutHeight * 3; // 三個 valueLayout 的高
		bottomRemainHeight -= 16;
		bottomRemainHeight -= indeatorTitleHeigth;

		// Continuing the example: half is 260, so the chart is 220 tall, pushed down 40 to leave
		// room for its value row, and the value view is 260 tall.
		int heightForSubAndValue = bottomRemainHeight / 2; // 切一半給 sub 圖與其 valueLayout
		lp.height = heightForSubAndValue - valueLayoutHeight; // 扣掉 valueHeight
		lp.topMargin = valueLayoutHeight; // 往下推一個格子
		chartValueLP.height = heightForSubAndValue;

		// In the example, subChart1's row sits 520 - 40 = 480 above the bottom and subChart2's
		// sits 260 - 40 = 220 above it, which stacks the first chart above the second.
		if (ID == ViewIds.subChart1) { // 第一張 sub 圖
			int margin = bottomRemainHeight - valueLayoutHeight;
			tableLP.bottomMargin = margin;
			tableLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			tableRow.setLayoutParams(tableLP);

		} else if (ID == ViewIds.subChart2) { // 第二張 sub 圖

			int margin = bottomRemainHeight / 2 - valueLayoutHeight;
			tableLP.bottomMargin = margin;
			tableLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			tableRow.setLayoutParams(tableLP);
		}

		// The scroll view and value frame are invalidated, and refresh re-lays out the value
		// labels, so the new sizes take effect at once.
		this.setVisibility(View.VISIBLE);
		scrollView.invalidate();
		TechnicalChartFragment.valueFrame.invalidate();
		refresh();
	}

	/**
	 * Delegates to the value view, which positions its labels from its current layout parameters.
	 */
	public void refresh() {
		subValueView.layoutValueLabels();
	}

	/**
	 * 底部折疊
	 */
	public void collapseBottom() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this
				.getLayoutParams();
		// TRUE is taken to mean the rule is already set, so repeated calls do not keep
		// shrinking the bottom margin.
		if (lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != RelativeLayout.TRUE) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

			// The value view is aligned to the bottom as well, and the table row's bottom margin
			// shrinks by the value view's height; expandBottom adds the same amount back.
			RelativeLayout.LayoutParams valueLP = (RelativeLayout.LayoutParams) subValueView
					.getLayoutParams();
			valueLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			int valueLayoutHeight = valueLP.height;
			reduceBottomMargin(tableRow, valueLayoutHeight);
		}
	}

	/**
	 * 底部展開
	 */
	public void expandBottom() {
		// Runs only while the chart still has the bottom rule, so repeated calls add the height
		// only once. The table row keeps its bottom rule and moves up by the value view's height.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this
				.getLayoutParams();
		if (lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

			RelativeLayout.LayoutParams valueLP = (RelativeLayout.LayoutParams) subValueView
					.getLayoutParams();
			valueLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			int valueLayoutHeight = valueLP.height;
			increaseBottomMargin(tableRow, valueLayoutHeight);
		}
	}

	/**
	 * Places this chart's label row above the other chart. For example, with this chart 220 tall,
	 * the other visible with row margin 220 and value height 40, the margin becomes 480. If the
	 * other chart is not visible, the margin is just this chart's height.
	 */
	public void setValueMarginBottom(SubChart subChart) {
		int valueLayoutHeight = (int) Quadetec.getAppContext().getResources()
				.getDimension(DimenResourceIds.tachart_value_height); // 每個 valueLayout 的高

		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) this
				.getLayoutParams();
		RelativeLayout.LayoutParams tableLP1 = (RelativeLayout.LayoutParams) tableRow
				.getLayoutParams();

		RelativeLayout.LayoutParams tableLP2 = (RelativeLayout.LayoutParams) subChart.tableRow
				.getLayoutParams();

		boolean hasSubChart2 = subChart.getVisibility() == View.VISIBLE;
		if (hasSubChart2) {
			int marginBottom2 = tableLP2.bottomMargin;
			tableLP1.bottomMargin = lp1.height + marginBottom2 + valueLayoutHeight;
		} else
			tableLP1.bottomMargin = lp1.height;
	}

	/**
	 * Only changes layout parameters. The caller relies on the view being laid out again before
	 * the change shows.
	 */
	private void reduceBottomMargin(View view, int subValueLayoutHeight) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		lp.bottomMargin -= subValueLayoutHeight;
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	}

	private void increaseBottomMargin(View view, int subValueLayoutHeight) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		lp.bottomMargin += subValueLayoutHeight;
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
	}

	/**
	 * Show next indicator of current sub chart
	 */
	final void advanceSubChart() {
		// Moves to the next entry in the current group, or to entry 0 of another group once the
		// current group is used up. The target depends on edition, market and product type.
		// Nothing happens in reward mode.
		int targetIndex = 0;

		if (TabFragment.isRewardMode == false) {
			// Each group's size is the gap between consecutive IndicatorType2 start constants, so
			// an index below size - 1 means the group still has a next entry.
			int currentIndex = this.getIndicatorType().getIndexInGroup();
			int targetGroup = this.getIndicatorType().getGroup();

			switch (this.getIndicatorType().getGroup()) {

			// 台股
			case 0:
				if (!chartHost.isFutureStock()) {

					// For non-futures the bound is two lower than for futures, so the last two
					// entries of group 0 are not reached. At the end of the group, the trading
					// edition goes to VOL's group, non-Taiwan markets choose by edition checks,
					// and Taiwan moves to group 1.
					if (currentIndex < IndicatorType2.foreignValueStart - 2 - 1)
						targetIndex = currentIndex + 1;
					else if (Quadetec.isTradingEdition()) {
						targetGroup = IndicatorType2.VOL.getGroup();
					} else if (!chartHost.isTaiwanMarket()) {
						if (TabFragment.isRewardMode
								&& currentIndex < IndicatorType2.rewardsStart - 1) {

							targetGroup = IndicatorType2.GAIN.getGroup();

						} else if (Quadetec.density() || Quadetec.isQ98S()
								|| Quadetec.isQuadetecAny()) {

							targetGroup = IndicatorType2.Format1.getGroup();

						} else {

							targetGroup = IndicatorType2.VOL.getGroup();

						}
					} else {
						targetGroup = targetGroup + 1;
					}
				}

				else if (currentIndex < IndicatorType2.foreignValueStart - 1) {
					targetIndex = currentIndex + 1;
				} else {
					targetGroup = IndicatorType2.Future_FOREIGN.getGroup();
				}
				break;
			// 期貨
			case 1:
				// Group 1 holds amountValueStart - foreignValueStart entries. With a gap of 6,
				// indexes 0 to 4 step forward and index 5 moves on to group 2.
				if (currentIndex < IndicatorType2.amountValueStart
						- IndicatorType2.foreignValueStart - 1) {
					targetIndex = currentIndex + 1;
				} else {
					targetGroup = targetGroup + 1;
				}

				break;
			case 2:

				if (currentIndex < IndicatorType2.futureForeignStart
						- IndicatorType2.amountValueStart - 1) {

					targetIndex = currentIndex + 1;

				} else if (TabFragment.isRewardMode && !Quadetec.density()
						&& !Quadetec.isQ98S() && !Quadetec.isQuadetecAny()) {

					targetGroup = IndicatorType2.GAIN.getGroup();

				} else if (!Quadetec.density() && !Quadetec.isQ98S()
						&& !Quadetec.isQuadetecAny()) {

					targetGroup = IndicatorType2.VOL.getGroup();

				} else {

					// Before this chart leaves for a later group, exactly one of the host's three
					// refresh flags is raised, chosen by which value view this chart owns.
					if (this.subValueView.getId() == ViewIds.subValueView1) {
						TechnicalChartFragment.setMainBarRefresh(true);
						TechnicalChartFragment.setSubBarRefresh(false);
						TechnicalChartFragment.setValueBarRefresh(false);
					} else if (this.subValueView.getId() == ViewIds.subValueView2) {
						TechnicalChartFragment.setMainBarRefresh(false);
						TechnicalChartFragment.setSubBarRefresh(true);
						TechnicalChartFragment.setValueBarRefresh(false);
					} else if (this.subValueView.getId() == ViewIds.subValueView0) {
						TechnicalChartFragment.setMainBarRefresh(false);
						TechnicalChartFragment.setSubBarRefresh(false);
						TechnicalChartFragment.setValueBarRefresh(true);
					}

					// Skips group 3 and lands on index 0 of group 4.
					targetGroup = targetGroup + 2;
				}
				break;

			case 3:

				if (currentIndex < IndicatorType2.branch1Start
						- IndicatorType2.futureForeignStart - 1) {

					targetIndex = currentIndex + 1;
				} else {
					// Editions that pass these checks go on to Format1's group. Others go to
					// GAIN's group in reward mode and otherwise to VOL's group.
					if (Quadetec.density() || Quadetec.isQ98S()
							|| Quadetec.isQuadetecAny()) {

						if (this.subValueView.getId() == ViewIds.subValueView1) {
							TechnicalChartFragment.setMainBarRefresh(true);
							TechnicalChartFragment.setSubBarRefresh(false);
							TechnicalChartFragment.setValueBarRefresh(false);
						} else if (this.subValueView.getId() == ViewIds.subValueView2) {
							TechnicalChartFragment.setMainBarRefresh(false);
							TechnicalChartFragment.setSubBarRefresh(true);
							TechnicalChartFragment.setValueBarRefresh(false);
						} else if (this.subValueView.getId() == ViewIds.subValueView0) {
							TechnicalChartFragment.setMainBarRefresh(false);
							TechnicalChartFragment.setSubBarRefresh(false);
							TechnicalChartFragment.setValueBarRefresh(true);
						}

						targetGroup = IndicatorType2.Format1.getGroup();
					} else if (TabFragment.isRewardMode) {
						targetGroup = IndicatorType2.GAIN.getGroup();
					} else {
						targetGroup = IndicatorType2.VOL.getGroup();
					}
				}
				break;
			case 4:
				// In group 4 the refresh flags are set while stepping within the group, not when
				// leaving it. After the last entry the target is group 5.
				if (currentIndex < IndicatorType2.format1Start
						- IndicatorType2.branch1Start - 1) {

					if (this.subValueView.getId() == ViewIds.subValueView1) {
						TechnicalChartFragment.setMainBarRefresh(true);
						TechnicalChartFragment.setSubBarRefresh(false);
						TechnicalChartFragment.setValueBarRefresh(false);
					} else if (this.subValueView.getId() == ViewIds.subValueView2) {
						TechnicalChartFragment.setMainBarRefresh(false);
						TechnicalChartFragment.setSubBarRefresh(true);
						TechnicalChartFragment.setValueBarRefresh(false);
					} else if (this.subValueView.getId() == ViewIds.subValueView0) {
						TechnicalChartFragment.setMainBarRefresh(false);
						TechnicalChartFragment.setSubBarRefresh(false);
						TechnicalChartFragment.setValueBarRefresh(true);
					}

					targetIndex = currentIndex + 1;
				} else
					targetGroup = targetGroup + 1;
				break;
			case 5:
				// Group 5's size comes from SubchartDao.getGroupCount, not from a start constant,
				// so it follows the stored formats.
				if (currentIndex < SubchartDao.getGroupCount() - 1)
					targetIndex = currentIndex + 1;

				else if (TabFragment.isRewardMode)
					targetGroup = IndicatorType2.GAIN.getGroup();

				else
					targetGroup = IndicatorType2.VOL.getGroup();
				break;

			default:
				// Unknown groups reselect the current index, so the same indicator is applied
				// again.
				targetIndex = currentIndex;
				break;
			}

			// Set before onIndicatorSelected runs, so getChangeByClick already reports true while
			// the value view applies the selection.
			setChangeByClick(true);

			subValueView.onIndicatorSelected(targetGroup, targetIndex);

		}

	}

	/**
	 * Whether the given y position lies within this chart
	 */
	public boolean containsY(float y) {
		// The top margin counts as part of the chart, which covers the value row placed above it.
		// With top 300, top margin 40 and height 200, y from 260 up to, but not including, 500 is
		// accepted.
		float offset = y - getTop();
		return offset >= -((RelativeLayout.LayoutParams) getLayoutParams()).topMargin
				&& offset < getHeight();
	}

	/**
	 * Get current chart's indicator type
	 * 
	 * @return
	 */
	public IndicatorType2 getIndicatorType() {

		// This getter has side effects. In multi-chart mode subChart1 copies the host's type. In
		// branch mode subChart1 is forced to Branch1 through setIndicatorType, which may persist
		// the choice.
		if (TechnicalChartFragment.isMultiChartMode()
				&& this.getId() == ViewIds.subChart1)
			indicatorType = this.chartHost.getIndicatorType();
		else if (TechnicalChartFragment.isBranchMode()
				&& this.getId() == ViewIds.subChart1)
			this.setIndicatorType(IndicatorType2.Branch1);

		return indicatorType;
	}

	/**
	 * Set current chart's indicator type
	 * 
	 * @param type
	 */
	public boolean setIndicatorType(IndicatorType2 type) {
		// Returns true only when the type actually changed, after the value view's title has been
		// updated.
		boolean change = false;

		if (this.indicatorType != type) {

			this.indicatorType = type;
			subValueView.updateTitle();

			// Persisting is suppressed in multi-chart, restoring, reward and locked modes, so
			// temporary selections do not overwrite saved preferences.
			if (TechnicalChartFragment.isMultiChartMode() == false
					&& TechnicalChartFragment.restoringFromPause == false
					&& TabFragment.isRewardMode == false
					&& TabFragment.isLockedMode == false) {

				// The saved slot is 0 for subChart1, 1 for subChart2 and 2 for every other id.
				SharedPreferences.Editor editor = chartHost.getPrefs().edit();
				chartHost
						.saveSubIndicator(
								editor,
								this.getId() == ViewIds.subChart1 ? 0
										: this.getId() == ViewIds.subChart2 ? 1 : 2);

				editor.commit();

				// 如果是branch重置給值
				if (this.indicatorType.getLine(this) instanceof IndicatorValueSource)
					((IndicatorValueSource) this.indicatorType.getLine(this))
							.reset();
			}

			change = true;
		}
		return change;
	}

	/**
	 * Value-source renderers answer through hasSignal. BaseIndicatorPanel and FutureThreeBase
	 * renderers always count, and any other renderer does not.
	 */
	public boolean hasValueRenderer() {

		if (this.getIndicatorType().getLine(this) instanceof IndicatorValueSource)

		{
			IndicatorValueSource reader = (IndicatorValueSource) this
					.getIndicatorType().getLine(this);
			return reader.hasSignal();
		} else if (this.getIndicatorType().getLine(this) instanceof BaseIndicatorPanel
				|| this.getIndicatorType().getLine(this) instanceof FutureThreeBase)
			return true;
		else
			return false;
	}

	public boolean isBlankRenderer() {
		if (this.getIndicatorType().getLine(this) instanceof BranchIndicator) {
			return true;
		} else {
			return false;
		}

	}

	public void applyQuote(PortfolioEntry item) {

		// The data tables attached to the entry depend on the renderer's class. Any renderer that
		// is not a FutureThreeBase or IndicatorValueSource must be a BaseIndicatorPanel, or the cast
		// fails.
		if (this.getIndicatorType().getLine(this) instanceof FutureThreeBase) {

			FutureThreeBase l = (FutureThreeBase) this.getIndicatorType()
					.getLine(this);
			DataTable[] series = l.getRequiredTypes();
			// Subscribes the portfolio entry to every table the renderer reads, so the data is
			// fetched for this chart's indicator.
			DatabaseManager.subscribe(item, series);
		} else if (this.getIndicatorType().getLine(this) instanceof IndicatorValueSource) {

			IndicatorValueSource l = (IndicatorValueSource) this.getIndicatorType()
					.getLine(this);
			DataTable[] series = l.getSeries();
			DatabaseManager.subscribe(item, series);

		} else {
			BaseIndicatorPanel container = (BaseIndicatorPanel) this
					.getIndicatorType().getLine(this);
			DataTable[] series = container.getSeriesDefs();
			DatabaseManager.subscribe(item, series);
		}
	}

	/**
	 * Only group indexes 0 to 6 do anything. Index 0 uses the branch codes already stored for this
	 * chart, and indexes 1 to 6 rebuild the branch list from preferences. In every case the stock
	 * key is stored at the end, so the next call can detect a change of stock.
	 */
	public void applyQuotePair(PortfolioEntry me, PortfolioEntry he) {

		int currentIndex = this.getIndicatorType().getIndexInGroup();
		switch (currentIndex) {

		case 0:
			// Reloads when stored codes exist and differ from those on the value view, or when the
			// stock differs from the one last handled.
			if ((this.getMultiBrokerBranchId().size() != 0 && !this
					.getMultiBrokerBranchId()
					.equals(this.subValueView.getMultiBranchId()))
					|| !this.getPrePiId().equals(me.getExchange())) {

				subValueView.setMultiBranchId(this.getMultiBrokerBranchId());

				List brokerBranchList = new ArrayList();

				// Codes are turned back into BrokerBranch objects through the cache. A code
				// unknown to the cache adds a null entry here.
				for (int k = 0; k < this.getMultiBrokerBranchId().size(); k++)
					brokerBranchList.add(BrokerBranchCache
							.getByCode((String) this
									.getMultiBrokerBranchId().get(k)));

				// Branch data is fetched only for plain stocks with at least one branch. The
				// loading dialog matches the chart and appears only when the chart is visible.
				if ((this.getMultiBrokerBranchId().size() != 0)
						&& (chartHost.getStockInfo().getType() == ProductType.Stock)) {

					FundamentalsFacade.load(brokerBranchList, me,
							0, 780);

					if (this.getId() == ViewIds.subChart1) {
						if (this.getVisibility() == View.VISIBLE)
							chartHost.showLoadingDialogA();

					} else if (this.getId() == ViewIds.subChart2) {
						if (this.getVisibility() == View.VISIBLE)
							chartHost.showLoadingDialogB();
					} else if (this.getId() == ViewIds.subChart0
							&& this.getVisibility() == View.VISIBLE) {
						chartHost.showLoadingDialogC();
					}

				}

				// A new stock forces a reset and an immediate recompute and rescale, whether or
				// not a fetch was started above.
				if (!this.getPrePiId().equals(me.getExchange())) {
					setBranchReset(true);
					this.loadValues();
					resetRange();
				}

			}
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6: {
			List multiBranchId = new ArrayList();
			// Index 6 uses the branch ranking. The first entry equal to the stock key, or starting
			// with the key and a colon, is taken, and every colon-separated part after the first
			// is a branch code: "K:b1:b2" gives b1 and b2.
			if (currentIndex == 6) {
				branchCodeSet = AppPreferences.getInstance(
						Quadetec.getAppContext()).getBranchRank();
				Iterator it = branchCodeSet.iterator();
				String currentBranchList = "";
				// take the first ranking entry of the current stock
				while (it.hasNext() && currentBranchList.equals("")) {
					String tmp = (String) it.next();
					if (tmp.equals(me.getExchange()) || tmp.startsWith(me.getExchange() + ":"))
						currentBranchList = tmp;
				}
				for (int z = 1; z < currentBranchList.split(":").length; z++) {
					if (BrokerBranchCache.getByCode(currentBranchList
							.split(":")[z]) != null)
						multiBranchId.add(BrokerBranchCache
								.getByCode(currentBranchList.split(":")[z]));
				}
			} else {
				// Indexes 1 to 5 use the numbered branch group. An entry with a colon uses the
				// part after the first colon, otherwise the whole entry is the code, and codes
				// missing from the cache are skipped.
				branchCodeSet = AppPreferences.getInstance(
						Quadetec.getAppContext()).getBranchGroup(currentIndex);
				branchCodeArray = branchCodeSet.toArray();
				for (int i = 0; i < branchCodeArray.length; i++) {
					if (branchCodeArray[i].toString().contains(":")
							&& BrokerBranchCache
									.getByCode(branchCodeArray[i]
											.toString().split(":")[1]) != null)
						multiBranchId.add(BrokerBranchCache
								.getByCode(branchCodeArray[i]
										.toString().split(":")[1]));
					else if ((BrokerBranchCache
							.getByCode(branchCodeArray[i].toString())) != null)
						multiBranchId.add(BrokerBranchCache
								.getByCode(branchCodeArray[i]
										.toString()));
				}
			}
			// Codes are compared as strings so the new selection can be checked against the stored
			// list.
			List multiBranchList2 = new ArrayList();
			for (int i = 0; i < multiBranchId.size(); i++)
				multiBranchList2.add(((BrokerBranch) multiBranchId.get(i))
						.getCode());
			// A fetch starts when the codes changed or the stock changed, and only for plain
			// stocks. Otherwise the chart recomputes right away with the reset flag cleared.
			if ((this.getMultiBrokerBranchId() != null && !this
					.getMultiBrokerBranchId().equals(multiBranchList2)
					|| !this.getPrePiId().equals(me.getExchange()))
					&& chartHost.getStockInfo().getType() == ProductType.Stock) {
				FundamentalsFacade.load(multiBranchId, me, 0, 780);
				if (this.getId() == ViewIds.subChart1) {
					if (this.getVisibility() == View.VISIBLE)
						chartHost.showLoadingDialogA();
				} else if (this.getId() == ViewIds.subChart2) {
					if (this.getVisibility() == View.VISIBLE)
						chartHost.showLoadingDialogB();
				} else if (this.getId() == ViewIds.subChart0
						&& this.getVisibility() == View.VISIBLE) {
					chartHost.showLoadingDialogC();
				}
			}

			else {
				this.setBranchReset(false);
				this.loadValues();
				resetRange();
			}

			// On a stock change the chart recomputes again with the reset flag set, even if a
			// fetch was just started.
			if (!this.getPrePiId().equals(me.getExchange())) {
				setBranchReset(true);
				this.loadValues();
				resetRange();
			}

			// The new selection is stored only after the comparison above, so the comparison sees
			// the previous codes.
			this.setMultiBrokerBranchId(multiBranchId);
			subValueView.setMultiBranchId(this.getMultiBrokerBranchId());
			break;
		}
		default:
			break;

		}

		// Concatenating with "" stores the key as a String for later comparison.
		this.setPrePiId(me.getExchange() + "");

	}

	/**
	 * With v2 false all three value rows are shown and the colors stay as they are. With v2 true
	 * the visible rows and title colors come from the renderer.
	 */
	public void updateLabels(boolean v2) {

		if (!v2) {
			valueRow1Layout.setVisibility(View.VISIBLE);
			valueRow2Layout.setVisibility(View.VISIBLE);
			valueRow3Layout.setVisibility(View.VISIBLE);
		} else {
			// Value-source indicators take each row's visibility from the stored format flags for
			// their index, where 1 means shown.
			if (this.getIndicatorType().getLine(this) instanceof IndicatorValueSource) {

				titleView1.setTextColor(bgColor);
				titleView2.setTextColor(blueColor);
				titleView3.setTextColor(yellowColor);

				valueRow1Layout
						.setVisibility(SubchartDao.getFormatValue(this
								.getIndicatorType().getIndexInGroup(), "1") == 1 ? View.VISIBLE
								: View.GONE);
				valueRow2Layout
						.setVisibility(SubchartDao.getFormatValue(this
								.getIndicatorType().getIndexInGroup(), "2") == 1 ? View.VISIBLE
								: View.GONE);
				valueRow3Layout
						.setVisibility(SubchartDao.getFormatValue(this
								.getIndicatorType().getIndexInGroup(), "3") == 1 ? View.VISIBLE
								: View.GONE);

			} else {
				// getType gives the renderer's line count here. With 2 lines, rows 1 and 2 show
				// and row 3 is gone.
				int lineCount = this.getIndicatorType().getLine(this)
						.getType();

				valueRow1Layout.setVisibility(lineCount >= 1 ? View.VISIBLE
						: View.GONE);
				valueRow2Layout.setVisibility(lineCount >= 2 ? View.VISIBLE
						: View.GONE);
				valueRow3Layout.setVisibility(lineCount >= 3 ? View.VISIBLE
						: View.GONE);

				if (lineCount == 1) {
					titleView1.setTextColor(bgColor);
				} else if (lineCount == 2) {
					titleView1.setTextColor(bgColor);
					titleView2.setTextColor(blueColor);
				} else {
					titleView1.setTextColor(bgColor);
					titleView2.setTextColor(blueColor);
					titleView3.setTextColor(yellowColor);
				}
			}
		}
		// Each value view follows its title's visibility, which this method does not change.
		valueView1.setVisibility(titleView1.getVisibility() == View.VISIBLE ? View.VISIBLE
				: View.GONE);
		valueView2.setVisibility(titleView2.getVisibility() == View.VISIBLE ? View.VISIBLE
				: View.GONE);
		valueView3.setVisibility(titleView3.getVisibility() == View.VISIBLE ? View.VISIBLE
				: View.GONE);

		// Texts are cleared before showTitle, so the renderer fills fresh titles and no stale
		// value remains.
		valueView1.setText("");
		valueView2.setText("");
		valueView3.setText("");

		titleView1.setText("");
		titleView2.setText("");
		titleView3.setText("");

		subValueView.requestLayout();

		this.getIndicatorType().getLine(this).showTitle();
	}

	public double getMaxValue() {
		return maxValue;
	}

	public double getMinValue() {
		return minValue;
	}

	/** The setting of indicator for the chart's current period. */
	int getIndicatorValue(TaIndicator indicator) {
		return indicator.getValue(chartHost.getPeriod());
	}

	/**
	 * Reuses the array when it is long enough, else allocates sampleCount entries; either way
	 * every entry becomes the no-value marker. For example, an empty array with sampleCount 120
	 * becomes 120 blank entries. An array longer than sampleCount keeps its length.
	 */
	double[] resetValues(double values[]) {

		if (values.length < sampleCount) {
			values = new double[sampleCount];
		}
		Arrays.fill(values, Double.MIN_VALUE);
		return values;
	}

	/**
	 * Refresh data series so that it may be drawn later
	 */
	public void loadValues() {
		// Only INVISIBLE skips work; a GONE chart still recomputes.
		if (this.getVisibility() == View.INVISIBLE)
			return;

		if (chartHost != null) {
			// Re-K-line mode uses the host's drawn bars, so series indexes line up with what is
			// drawn.
			if (chartHost.isReKLineMode()) {
				chartValues = chartHost.getDrawBars();

			} else
				chartValues = chartHost.getBars();

			if (chartValues != null) {
				sampleCount = chartValues.size();
				// With no bars the series are blanked instead of computed, because renderers would
				// have nothing to read.
				if (sampleCount == 0) {
					dataSeries1 = resetValues(dataSeries1);
					dataSeries2 = resetValues(dataSeries2);
					dataSeries3 = resetValues(dataSeries3);
				} else {
					this.getIndicatorType().getLine(this).computeValues();
				}
			}
		}

	}

	/**
	 * Reset range max min value of data series
	 */
	public void resetRange() {

		if (chartHost == null || this.getVisibility() == View.INVISIBLE)
			return;

		// The range is zeroed before the renderer's adjustRange runs, so no earlier range carries
		// over.
		maxValue = 0;
		minValue = 0;

		int startA = 0;
		// The full data range is used. With no samples the end index is -1.
		int endA = sampleCount - 1;

		this.getIndicatorType().getLine(this).adjustRange(startA, endA);

		subValueView.updateScaleLabels();
		this.invalidate();
	}

	// set the range max min value
	public void setRange(int start, int end) {
		if (chartHost == null || this.getVisibility() == View.INVISIBLE)
			return;

		maxValue = 0;
		minValue = 0;
		// Stored for the divergence drawings, which turn these indexes into pixel bounds.
		rangeStart = start;
		rangeEnd = end;

		this.getIndicatorType().getLine(this).adjustRange(start, end);
		subValueView.updateScaleLabels();

		// Unless the crosshair info is showing, the labels follow the last visible bar, end - 1.
		if (!chartHost.isCrossInfoShowing())
			this.selectIndex(end - 1);

		this.invalidate();
	}

	public boolean isSpecialType() {

		// False before any indicator type is set.
		if (getIndicatorType() == null) {
			return false;

		}
		return getIndicatorType().getLine(this) instanceof FutureThreeBase;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (chartHost != null) {

			if (this.getVisibility() == View.INVISIBLE)
				return;

			// Drawing happens only while animation is enabled or the trend-line chart is not
			// disabled.
			if (IndicatorChartView.animateEnabled || !trendlinechart.disabled) {

				// rs is the number of bars from the main chart's start index to its end.
				int rs = TechnicalChartFragment.mainChart.count
						- TechnicalChartFragment.mainChart.startIndex;

				// Skips drawing when those bars fit within the scroll view width, more bars exist
				// than that, and neither flush nor locked mode is on.
				if ((rs * TechnicalChartFragment.itemWidth2() <= MainContentChart
						.getScrollViewWidth())
						&& chartValues.size() > rs
						&& TabFragment.isFlushMode == false
						&& TabFragment.isLockedMode == false) {
					// the whole data fits on screen, nothing to draw
				} else {

					float height = getHeight() - 1;

					final Paint paint = new Paint();
					paint.setStrokeWidth(1);
					paint.setColor(Color.GRAY);
					paint.setAntiAlias(true);
					// When the trend-line status is hidden and trend lines exist, the main chart's
					// scroll position is updated before this chart draws.
					if (!trendlinechart.statusVisible) {
						if (TechnicalChartFragment.trendLineChart.lines.size() != 0)
							TechnicalChartFragment.mainChart
									.updateScrollPosition(true);
					}
					// Period lines are drawn first, so the indicator draws on top of them.
					chartHost.drawPeriodLines(canvas, 0, height, paint,
							chartValues);
					this.getIndicatorType().getLine(this).draw(canvas);

				}

			}

		}

	}

	/**
	 * 畫籌碼分析中的分點分析標記
	 * 
	 * @param canvas
	 * @param y
	 * @param values
	 */
	void drawDivergenceMarkers(Canvas canvas, float y, double values[]) {
		// Draws only when the current stock and indicator match the divergence selection. Bars
		// whose formatted date equals the begin or end date get a circle, and a line through the
		// two points is extended across the full height.
		if (PortfolioManager.getCurrentKey().equals(DivergenceFragment.getStockCode())
				&& this.getIndicatorType().name().equals(DivergenceFragment.getIndicatorType())) {

			float height = getHeight();
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			float _height = getHeight() - 1;
			// A zero range makes the divisions below produce infinite or NaN coordinates, and the
			// later checks replace them with mid-height.
			double deltaValue = maxValue - minValue;

			// x 軸要加上 K 棒寬帶一半
			float _moveRight = chartHost.itemSpacing() / 2.0F;

			circleMarkers.clear();

			// Pixel right edge of the visible range. The line is drawn only if at least one point
			// lies left of it.
			int endA = (int) (rangeEnd * TechnicalChartFragment.itemWidth2());
			int startA = (int) (rangeStart * TechnicalChartFragment.itemWidth2());

			float aX2 = 0;
			float y1 = 0;
			int aIndex2 = 0;
			float aY = 0;
			float aX = 0;
			int aIndex = 0;

			// The values array must hold at least one entry per bar, since it is indexed by bar
			// position.
			for (int i = 0; i < chartValues.size(); i++) {
				Candle bar = (Candle) chartValues.get(i);

				double value = values[i];
				if (Formatter.formatDate(bar.getDate()).equals(DivergenceFragment.getBeginDate())) {
					aIndex = chartValues.indexOf(bar);
					aX = TechnicalChartFragment.itemWidth2() * aIndex;

					if (value != Double.MIN_VALUE) {
						// Maps the value into the range measured from baseline y. With y 200, min
						// 0, max 100 and value 25, aY is 200 - 50 = 150, then clamped to between 0
						// and height + 0.5.
						aY = (float) (y - y * (value - minValue) / deltaValue);

						if (deltaValue == 0) {
							aY = 0.5f + _height / 2.0F;
						} else if (aY >= _height) {
							aY = _height + 0.5f;
						} else if (aY < 0)
							aY = 0;

						CircleMarker m1 = new CircleMarker(
								TechnicalChartFragment.mainChart);
						m1.setPosition(aX, aY, TechnicalChartFragment
								.itemWidth2(), Color.BLUE, aIndex);
						this.circleMarkers.add(m1);
					}
				}

				if (Formatter.formatDate(bar.getDate()).equals(
						DivergenceFragment.getEndDate())) {
					aIndex2 = chartValues.indexOf(bar);
					aX2 = TechnicalChartFragment.itemWidth2() * aIndex2;

					if (value != Double.MIN_VALUE) {

						y1 = (float) (y - (value - minValue) * y / deltaValue);

						if (deltaValue == 0) {
							y1 = 0.5f + _height / 2.0F;
						} else if (y1 >= _height) {
							y1 = _height + 0.5f;
						} else if (y1 < 0)
							y1 = 0;

						fillPaint.setColor(Color.YELLOW);

						CircleMarker m2 = new CircleMarker(
								TechnicalChartFragment.mainChart);
						m2.setPosition(aX2, y1, TechnicalChartFragment
								.itemWidth2(), Color.BLUE, aIndex2);
						this.circleMarkers.add(m2);
					}
				}
			}

			// Each marker gets a filled circle and then an outline, both offset by half the bar
			// spacing so they are centered on the bar.
			for (Iterator iterator = circleMarkers.iterator(); iterator.hasNext();) {

				CircleMarker m = (CircleMarker) iterator.next();

				canvas.drawCircle(m.getX() + _moveRight, m.getY(),
						m.getRadius(), circlePaint);
				canvas.drawCircle(m.getX() + _moveRight, m.getY(),
						m.getRadius(), strokePaint);
			}

			// A match at index 0 cannot be told apart from no match, so the line needs both dates
			// after the first bar.
			if (aIndex != 0 && aIndex2 != 0 && (aX < endA || aX2 < endA)) {
				float xA = computeLineX(aX, aX2, aY, y1, 0.0F, true);
				float x2A = computeLineX(aX, aX2, aY, y1, height, true);
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(4.0f);
				canvas.drawLine(xA, 0.0F, x2A, height, paint);
			}
		}
	}

	/**
	 * 繪製籌碼分析中主力線的標記點
	 * 
	 * @param canvas
	 * @param y
	 */
	void drawDivergenceMarked(Canvas canvas, float y) {

		// Same selection check as drawDivergenceMarkers, but points come from bar volume scaled by
		// maxValue, with no clamping, and each match is logged.
		if (PortfolioManager.getCurrentKey().equals(DivergenceFragment.getStockCode())
				&& this.getIndicatorType().name().equals(DivergenceFragment.getIndicatorType())) {
			float height = getHeight();
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			float _moveRight = chartHost.itemSpacing() / 2.0F;

			circleMarkers.clear();

			int endA = (int) (rangeEnd * TechnicalChartFragment.itemWidth2());
			int startA = (int) (rangeStart * TechnicalChartFragment.itemWidth2());

			float aX2 = 0;
			float y2 = 0;
			int aIndex2 = 0;
			float aY = 0;
			float aX = 0;
			int aIndex = 0;

			for (int i = 0; i < chartValues.size(); i++) {

				Candle bar = (Candle) chartValues.get(i);

				if (Formatter.formatDate(bar.getDate()).equals(DivergenceFragment.getBeginDate())) {
					aIndex = chartValues.indexOf(bar);
					aX = TechnicalChartFragment.itemWidth2() * aIndex;

					// Volume equal to maxValue maps to 0 (the top), and zero volume maps to y.
					aY = (float) (y - bar.getVolume() * y / maxValue);

					CircleMarker m1 = new CircleMarker(
							TechnicalChartFragment.mainChart);
					m1.setPosition(aX, aY, TechnicalChartFragment.itemWidth2(),
							Color.BLUE, aIndex);
					Log.e("ChartDebug", "beginX" + aX + "end:" + rangeEnd
							* TechnicalChartFragment.itemWidth2() + "mstart:"
							+ rangeStart * TechnicalChartFragment.itemWidth2());
					this.circleMarkers.add(m1);
				}

				if (Formatter.formatDate(bar.getDate()).equals(DivergenceFragment.getEndDate())) {
					aIndex2 = chartValues.indexOf(bar);
					aX2 = TechnicalChartFragment.itemWidth2() * aIndex2;

					y2 = (float) (y - bar.getVolume() * y / maxValue);

					CircleMarker m2 = new CircleMarker(
							TechnicalChartFragment.mainChart);
					m2.setPosition(aX2, y2, TechnicalChartFragment.itemWidth2(),
							Color.BLUE, aIndex2);
					Log.e("ChartDebug", "endX" + aX2);
					this.circleMarkers.add(m2);
				}
			}

			for (Iterator iterator = circleMarkers.iterator(); iterator.hasNext();) {

				CircleMarker m = (CircleMarker) iterator.next();

				canvas.drawCircle(m.getX() + _moveRight, m.getY(),
						m.getRadius(), circlePaint);
				canvas.drawCircle(m.getX() + _moveRight, m.getY(),
						m.getRadius(), strokePaint);
			}

			// The line is solved at y = 0 and y = height so it spans the whole chart through both
			// points.
			if (aIndex != 0 && aIndex2 != 0 && (aX < endA || aX2 < endA)) {
				float xA = computeLineX(aX, aX2, aY, y2, 0.0F, true);
				float xA2 = computeLineX(aX, aX2, aY, y2, height, true);
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(4.0f);
				canvas.drawLine(xA, 0.0F, xA2, height, paint);
			}
		}
	}

	/**
	 * 繪製籌碼分析中主力線的線段
	 * 
	 * @param canvas
	 * @param y
	 */
	void drawDivergenceLine(Canvas canvas, float y) {
		// Draws only the extended line through the two volume points, with no markers.
		if (PortfolioManager.getCurrentKey().equals(DivergenceFragment.getStockCode())
				&& this.getIndicatorType().name().equals(DivergenceFragment.getIndicatorType())) {
			float height = getHeight();
			float aY = 0;
			float y2 = 0;
			float aX = 0;
			float aX2 = 0;
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			float _moveRight = chartHost.itemSpacing() / 2.0F;
			int endA = (int) (rangeEnd * TechnicalChartFragment.itemWidth2());
			int startA = (int) (rangeStart * TechnicalChartFragment.itemWidth2());
			int aIndex = 0;
			int aIndex2 = 0;

			for (int i = 0; i < chartValues.size(); i++) {
				Candle bar = (Candle) chartValues.get(i);

				if (Formatter.formatDate(bar.getDate()).equals(DivergenceFragment.getBeginDate())) {
					aIndex = chartValues.indexOf(bar);
					aX = aIndex * TechnicalChartFragment.itemWidth2();
					aY = (float) (y - bar.getVolume() * y / maxValue);
				}

				if (Formatter.formatDate(bar.getDate()).equals(DivergenceFragment.getEndDate())) {
					aIndex2 = chartValues.indexOf(bar);
					aX2 = aIndex2 * TechnicalChartFragment.itemWidth2();
					y2 = (float) (y - bar.getVolume() * y / maxValue);
				}
			}

			if (aIndex != 0 && aIndex2 != 0 && (aX < endA || aX2 < endA)) {
				float solveY_0 = computeLineX(aX, aX2, aY, y2, 0.0F, true);
				float solveY = computeLineX(aX, aX2, aY, y2, height, true);
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(4.0f);
				canvas.drawLine(solveY_0, 0.0F, solveY, height, paint);
			}
		}
	}

	/**
	 * 繪製籌碼分析中分點分析的線段
	 * 
	 * @param canvas
	 * @param y
	 * @param values
	 */
	final void drawDivergenceSegment(Canvas canvas, float y, double values[]) {
		// Like drawDivergenceMarkers but without circles: points come from the values array,
		// clamped the same way.
		if (PortfolioManager.getCurrentKey().equals(DivergenceFragment.getStockCode())
				&& this.getIndicatorType().name().equals(DivergenceFragment.getIndicatorType())) {
			float height = getHeight();
			float aY = 0;
			float y2 = 0;
			float aX = 0;
			float aX2 = 0;
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			float _height = getHeight() - 1;
			double deltaValue = maxValue - minValue;
			float _moveRight = chartHost.itemSpacing() / 2.0F;
			circleMarkers.clear();
			int endA = (int) (rangeEnd * TechnicalChartFragment.itemWidth2());
			int startA = (int) (rangeStart * TechnicalChartFragment.itemWidth2());
			int aIndex = 0;
			int aIndex2 = 0;

			for (int i = 0; i < this.chartValues.size(); i++) {
				Candle bar = (Candle) this.chartValues.get(i);

				double value = values[i];
				if (Formatter.formatDate(bar.getDate()).equals(DivergenceFragment.getBeginDate())) {
					aIndex = chartValues.indexOf(bar);
					aX = aIndex * TechnicalChartFragment.itemWidth2();

					if (value != Double.MIN_VALUE) {
						aY = (float) (y - y * (value - minValue) / deltaValue);
						if (deltaValue == 0) {
							aY = _height / 2.0F + 0.5f;
						} else if (aY >= _height) {
							aY = 0.5f + _height;
						} else if (aY < 0) {
							aY = 0;
						}
					}
				}

				if (Formatter.formatDate(bar.getDate()).equals(
						DivergenceFragment.getEndDate())) {
					aIndex2 = chartValues.indexOf(bar);
					aX2 = TechnicalChartFragment.itemWidth2() * aIndex2;

					if (value != Double.MIN_VALUE) {
						y2 = (float) (y - (value - minValue) * y / deltaValue);
						if (deltaValue == 0) {
							y2 = _height / 2.0F + 0.5f;
						} else if (y2 >= _height) {
							y2 = 0.5f + _height;
						} else if (y2 < 0) {
							y2 = 0;
						}
						fillPaint.setColor(Color.YELLOW);
					}
				}
			}

			// Both dates must match bars after the first bar, and one point must lie left of the
			// visible range's right edge.
			if (aIndex != 0 && aIndex2 != 0) {
				if (aX < endA || aX2 < endA) {
					float solveY_0 = computeLineX(aX, aX2, aY, y2, 0, true);
					float solveY = computeLineX(aX, aX2, aY, y2, height, true);

					paint.setColor(Color.BLACK);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(4.0f);

					canvas.drawLine(solveY_0, 0, solveY, height, paint);
				}
			}

		}
	}

	/**
	 * Solves for x on the line through (sx, sy) and (ex, ey), written as y = m x + b. For example,
	 * (0,100) and (10,50) give m = -5 and b = 100, so ty = 0 yields x = 20 and ty = 200 yields x =
	 * -20.
	 */
	private float computeLineX(float sx, float ex, float sy, float ey,
			float ty, boolean isHor) {
		float x = sx;
		float m;
		float b;
		// For a horizontal segment, ey is shifted by one pixel so the slope is not zero and the
		// later division by m stays finite.
		if (ey == sy) {
			b = (sx * (ey - 1) - ex * (sy)) / (sx - ex);
			m = (sy - (ey - 1)) / (sx - ex);
		} else {
			b = (sx * (ey) - ex * (sy)) / (sx - ex);
			m = ((sy) - (ey)) / (sx - ex);
		}
		// For a vertical segment with isHor true, sx is returned unchanged.
		if (sx - ex == 0) {
			if (!isHor) {
				x = m * ty + b;
			}
		} else {
			if (isHor) {
				x = (ty - b) / m;
			} else {
				x = m * ty + b;
			}
		}
		return x;
	}

	/**
	 * Draws a ball bitmap for each value, red for non-negative and green for
	 * negative values
	 * 
	 * @param canvas
	 *            canvas to paint
	 * @param values
	 * @param value
	 *            level at which the balls are placed
	 * @param zeroLineY
	 */
	void drawBallMarkers(Canvas canvas, double[] values, double value,
			float zeroLineY) {
		// obtain maximum width for each item and padding height
		float itemWidth = TechnicalChartFragment.itemWidth2();
		// The bottom limit for clamping is one pixel inside the view.
		int height = getHeight() - 1;

		float top = 0;

		double deltaValue = maxValue - minValue;

		// Both bitmaps are decoded from resources on each call.
		Bitmap rball = BitmapFactory.decodeResource(getResources(),
				DrawableRes.rball);
		Bitmap gball = BitmapFactory.decodeResource(getResources(),
				DrawableRes.gball);

		Log.e("ChartDebug", "values" + values.length);

		int _x = 0;

		// Entries with no value are skipped, but x still advances one item, so each ball stays
		// under its bar.
		for (double i : values) {

			if (i != Double.MIN_VALUE) {

				// Every ball is placed at the same level, given by the value parameter; only the
				// sign of each entry chooses red or green.
				top = (float) (zeroLineY - ((zeroLineY * (value - minValue)) / deltaValue));

				if (top >= height) {
					top = 0.5f + height;
				} else if (top < 0)
					top = 0;

				// A square one item wide centered on top: itemWidth 12 and top 100 give the
				// rectangle from 94 to 106.
				Rect xR = new Rect(_x, (int) top - ((int) itemWidth / 2),
						(int) itemWidth + _x, (int) top
								+ ((int) itemWidth / 2));

				if (i >= 0.0) {

					canvas.drawBitmap(rball, null, xR, null);
				} else
					canvas.drawBitmap(gball, null, xR, null);

			}

			_x = (int) (_x + itemWidth);
		}

	}

	/**
	 * The parameter named dataSeries1 shadows the field, while height comes from the field
	 * dataSeries3. All three arrays must hold at least one entry per bar.
	 */
	void drawHotMarkers(Canvas canvas, double[] dataSeries1,
			double[] dataSeries4, float zeroLineY) {
		// obtain maximum width for each item and padding height
		float itemWidth = TechnicalChartFragment.itemWidth2();
		int height = getHeight() - 1;
		float top = 0;
		double deltaValue = maxValue - minValue;
		Bitmap rball = BitmapFactory.decodeResource(getResources(),
				DrawableRes.rball);
		Bitmap gball = BitmapFactory.decodeResource(getResources(),
				DrawableRes.gball);

		Bitmap redhot = BitmapFactory.decodeResource(getResources(),
				DrawableRes.redhot);
		Bitmap greenhot = BitmapFactory.decodeResource(getResources(),
				DrawableRes.greenhot);

		Bitmap yball = BitmapFactory.decodeResource(getResources(),
				DrawableRes.yball);

		int _x = 0;

		// Iterates over bars, not the series, so a null bar leaves a gap while x keeps advancing.
		for (int i = 0; i < chartValues.size(); i++) {

			double value = dataSeries1[i];

			double value2 = dataSeries4[i];

			Candle bar = (Candle) chartValues.get(i);

			if (bar != null) {

				// Markers sit at the level of the field dataSeries3 for each bar.
				top = (float) (zeroLineY - ((zeroLineY * (this.dataSeries3[i] - minValue)) / deltaValue));

				if (top >= height) {
					top = 0.5f + height;
				} else if (top < 0)
					top = 0;

				Rect xR = new Rect(_x, (int) top - ((int) itemWidth / 2),
						(int) itemWidth + _x, (int) top
								+ ((int) itemWidth / 2));

				// The hot icons use a taller rectangle, reaching a full item above top instead of
				// half.
				Rect xR_ = new Rect(_x, (int) top - ((int) itemWidth),
						(int) itemWidth + _x, (int) top
								+ ((int) itemWidth / 2));

				// A value of 1 after a 0 draws the red hot icon and any other 1 draws a red ball.
				// A 0 after a 1 draws the green hot icon, and every other value draws a green
				// ball.
				if (value == 1.0) {
					if (i != 0 && value == 1.0
							&& dataSeries1[i - 1] == 0.0) {
						canvas.drawBitmap(redhot, null, xR_, null);
					} else
						canvas.drawBitmap(rball, null, xR, null);
				} else {
					if (i != 0 && value == 0.0
							&& dataSeries1[i - 1] == 1.0) {
						canvas.drawBitmap(greenhot, null, xR_, null);
					} else
						canvas.drawBitmap(gball, null, xR, null);
				}
				// From the second bar on, a yellow ball overlays when value is 1 and the second
				// series is above 99, or value is 0 and it is below 21.
				if (i != 0) {
					if (value == 1.0 && value2 > 99.0) {
						canvas.drawBitmap(yball, null, xR, null);
					} else if (value == 0.0 && value2 < 21.0) {
						canvas.drawBitmap(yball, null, xR, null);
					}
				}

			}

			_x = (int) (_x + itemWidth);
		}

	}

	/**
	 * The parameters named dataSeries1 and dataSeries2 shadow the fields. Markers sit at fixed
	 * levels 50, 75 and 25 of the scale, not at the values themselves.
	 */
	final void drawSignalMarkers(Canvas canvas, double[] dataSeries1,
			double[] dataSeries2, double[] dataSeries4, float zeroLineY) {
		// obtain maximum width for each item and padding height
		float itemWidth = TechnicalChartFragment.itemWidth2();
		int height = getHeight() - 1;
		float top = 0;
		float top2 = 0, top3 = 0;
		double deltaValue = maxValue - minValue;

		Bitmap rball = BitmapFactory.decodeResource(getResources(),
				DrawableRes.rball);
		Bitmap gball = BitmapFactory.decodeResource(getResources(),
				DrawableRes.gball);

		Bitmap redhot = BitmapFactory.decodeResource(getResources(),
				DrawableRes.redhot);
		Bitmap greenhot = BitmapFactory.decodeResource(getResources(),
				DrawableRes.greenhot);

		int _x = 0;

		for (int i = 0; i < dataSeries1.length; i++) {

			double value = dataSeries1[i];

			if (value != Double.MIN_VALUE) {

				// With min 0, max 100 and zeroLineY 200, the levels 50, 75 and 25 map to 100, 50
				// and 150.
				top = (float) (zeroLineY - ((zeroLineY * (50.0 - minValue)) / deltaValue));

				if (top >= height) {
					top = 0.5f + height;
				} else if (top < 0)
					top = 0;

				top2 = (float) (zeroLineY - ((zeroLineY * (75.0 - minValue)) / deltaValue));

				if (top2 >= height) {
					top2 = 0.5f + height;
				} else if (top2 < 0)
					top2 = 0;

				top3 = (float) (zeroLineY - ((zeroLineY * (25.0 - minValue)) / deltaValue));

				if (top3 >= height) {
					top3 = 0.5f + height;
				} else if (top3 < 0)
					top3 = 0;

				Rect xR = new Rect(_x, (int) top - ((int) itemWidth / 2),
						(int) itemWidth + _x, (int) top
								+ ((int) itemWidth / 2));

				// A ball appears at level 50 only when its matching hot series is not 1 at the
				// same bar: red for 1 and green for -1.
				if (value == 1.0 && dataSeries2[i] != 1.0)
					canvas.drawBitmap(rball, null, xR, null);
				else if (value == -1.0 && dataSeries4[i] != 1.0)
					canvas.drawBitmap(gball, null, xR, null);

				// Any nonzero entry draws a red hot icon at level 25 and a green hot icon at level
				// 75, independent of the ball.
				if (dataSeries2[i] != 0)
					canvas.drawBitmap(redhot, null, new Rect(_x, (int) top3
							- ((int) itemWidth / 2), (int) itemWidth + _x,
							(int) top3 + ((int) itemWidth / 2)), null);
				if (dataSeries4[i] != 0)
					canvas.drawBitmap(greenhot, null, new Rect(_x, (int) top2
							- ((int) itemWidth / 2), (int) itemWidth + _x,
							(int) top2 + ((int) itemWidth / 2)), null);

			}

			_x = (int) (_x + itemWidth);
		}

	}

	/**
	 * Places a marker at each value, with its color and shape taken from the sign of the second
	 * series.
	 */
	final void drawTrendMarkers(Canvas canvas, double[] dataSeries1,
			double[] dataSeries4, float zeroLineY) {
		// obtain maximum width for each item and padding height
		float itemWidth = TechnicalChartFragment.itemWidth2();
		int height = getHeight() - 1;
		float top = 0;
		double lastValue = Double.MIN_VALUE;
		double deltaValue = maxValue - minValue;

		Bitmap rball = BitmapFactory.decodeResource(getResources(),
				DrawableRes.rball);
		Bitmap gball = BitmapFactory.decodeResource(getResources(),
				DrawableRes.gball);

		Bitmap redhot = BitmapFactory.decodeResource(getResources(),
				DrawableRes.redhot);
		Bitmap greenhot = BitmapFactory.decodeResource(getResources(),
				DrawableRes.greenhot);

		int _x = 0;

		for (int i = 0; i < dataSeries1.length; i++) {

			double value = dataSeries1[i];

			if (value != Double.MIN_VALUE) {

				// keep half an item of padding at top and bottom
				top = (float) (zeroLineY - itemWidth / 2.0F - (value - minValue)
						* (zeroLineY - itemWidth) / deltaValue);

				if (top >= height) {
					top = 0.5f + height;
				} else if (top < 0)
					top = 0;

				// A sign change in the second series between neighbours draws a hot icon, red when
				// the new entry is not negative.
				if (i > 0 && dataSeries4[i] != dataSeries4[i - 1]) {
					Rect xR2 = new Rect(_x, (int) top - ((int) itemWidth),
							(int) itemWidth + _x, (int) top
									+ ((int) itemWidth / 2));
					if (dataSeries4[i] >= 0.0)
						canvas.drawBitmap(redhot, null, xR2, null);
					else
						canvas.drawBitmap(greenhot, null, xR2, null);

				} else if (lastValue != Double.MIN_VALUE) {
					Rect xR = new Rect(_x, (int) top - ((int) itemWidth / 2),
							(int) itemWidth + _x, (int) top
									+ ((int) itemWidth / 2));
					if (dataSeries4[i] >= 0.0)
						canvas.drawBitmap(rball, null, xR, null);
					else
						canvas.drawBitmap(gball, null, xR, null);
				}

				// lastValue only records that a point was already plotted, so the first plotted
				// point gets no ball unless the sign changed.
				lastValue = top;
			}

			_x = (int) (_x + itemWidth);
		}

	}

	/**
	 * Draw a line using a single color
	 * 
	 * @param canvas
	 *            surface to paint
	 * @param color
	 *            color of the line
	 * @param series
	 *            data series
	 * @param zeroLineY
	 */
	void drawColoredLine(Canvas canvas, int color, double series[],
			float zeroLineY) {
		// Connects consecutive plotted points in one color. An entry with no value does not break
		// the line; the next point joins the last plotted one.
		float x = 0, lastX = 0;
		float itemWidth = TechnicalChartFragment.itemWidth2();
		double lastY = Double.MIN_VALUE;
		float height = getHeight() - 1;
		float y = 0;
		double deltaValue = maxValue - minValue;

		fillPaint.setShader(null);
		fillPaint.setColor(color);
		fillPaint.setStrokeWidth(3);

		// Drawing starts at the scroll offset with x at 0, so pixel 0 corresponds to the first
		// scrolled bar.
		for (int i = IndicatorChartView.scrollOffset; i < series.length; i++) {
			double value = series[i];
			if (value != Double.MIN_VALUE) {
				y = (float) (zeroLineY - ((zeroLineY * (value - minValue)) / deltaValue));

				// A flat range is centered only when both bounds are nonzero; otherwise the point
				// goes through the ordinary clamping.
				if (deltaValue == 0 && (maxValue != 0 && minValue != 0)) {
					y = height / 2 + 0.5f;
				} else if (y >= height) {
					y = height + 0.5f;
				} else if (y < 0)
					y = 0;
				// The first plotted point has no predecessor, so drawing starts with the second
				// point.
				if (lastY != Double.MIN_VALUE)
					canvas.drawLine(lastX, (float) lastY, x, y, fillPaint);
				lastY = y;
				lastX = x;
			}
			x += itemWidth;
		}
	}

	/**
	 * Uses the bottom pixel row as the baseline, so minValue maps to the bottom edge.
	 */
	void drawColoredLineAtBottom(Canvas canvas, int color,
			double series[]) {
		this.drawColoredLine(canvas, color, series, getHeight() - 1);
	}

	// draw with gradient (used in amount ratio indicator)
	void drawGradientBars(Canvas canvas, double[] series) {
		// Bars are one item spacing wide and step one item width, leaving a gap between bars. Each
		// bar rises from the bottom to value / maxValue of the height.
		float x = 0;
		float itemWidth = chartHost.itemSpacing();
		float singleWidth = TechnicalChartFragment.itemWidth2();
		float bottom = (float) (getHeight());
		float top = 0;
		for (int i = IndicatorChartView.scrollOffset; i < series.length; i++) {
			double value = series[i];
			if (value != Double.MIN_VALUE) {
				// With height 200, maxValue 80 and value 20, top is 150. Negative values give a
				// top below the bottom edge.
				top = (float) (bottom - ((value * bottom) / maxValue));
				gradient = new LinearGradient(x, bottom, x + itemWidth, bottom,
						ColorPalette.volumeGradient,
						null, Shader.TileMode.CLAMP);
				fillPaint.setShader(gradient);
				canvas.drawRect(x, top, x + itemWidth, bottom, fillPaint);
			}
			x += singleWidth;
		}
	}

	/**
	 * Draws a dot at the price of each bar where the series has a value,
	 * colored by the sign of the value
	 */
	void drawPriceDots(Canvas canvas, double[] series,
			double minPrice, double maxPrice) {
		// Places a dot at each bar's close price scaled between minPrice and maxPrice, colored by
		// the sign of the series value.
		float singleWidth = TechnicalChartFragment.itemWidth2();
		float bottom = getHeight();
		double deltaValue = maxPrice - minPrice;
		float radius = singleWidth / 2.0F;
		// Half an item is kept free at top and bottom. With height 200 and item width 10, the
		// radius is 5 and the close at minPrice lands at y 195, at maxPrice at y 5.
		float drawHeight = bottom - 2.0F * radius;
		fillPaint.setShader(null);
		List bars = new ArrayList(chartValues);
		synchronized (bars) {
			float x = 0;
			for (int i = IndicatorChartView.scrollOffset; i < series.length; i++) {
				if (series[i] != Double.MIN_VALUE) {
					// Stops at the first series index past the copied bars, so a longer series
					// cannot read outside the bars.
					if (i >= bars.size()) {
						break;
					}
					float y = (float) (drawHeight - drawHeight
							* (((Candle) bars.get(i)).getClose() - minPrice)
							/ deltaValue) + radius;
					fillPaint.setColor(series[i] >= 0.0 ? ColorPalette.upColor
							: ColorPalette.downColor);
					canvas.drawCircle(x + radius, y, radius, fillPaint);
				}
				x += singleWidth;
			}
		}
		bars.clear();
	}

	/**
	 * Bars reach from the mapped value down to the bottom edge, with the up gradient for values
	 * not below zero and the down gradient otherwise.
	 */
	void drawGradientBarsUp(Canvas canvas, double[] series) {
		float x = 0;
		float itemWidth = chartHost.itemSpacing();
		float singleWidth = TechnicalChartFragment.itemWidth2();
		float bottom = (float) (getHeight());
		float top = 0;
		double deltaValue = maxValue - minValue;
		for (int i = IndicatorChartView.scrollOffset; i < series.length; i++) {
			double value = series[i];
			if (value != Double.MIN_VALUE) {
				// minValue maps to the bottom and maxValue to the top of the view.
				top = (float) (bottom - ((bottom * (value - minValue)) / deltaValue));
				if (value >= 0) {
					gradient = new LinearGradient(x, bottom, x + itemWidth,
							bottom,
							ColorPalette.upGradient,
							null, Shader.TileMode.CLAMP);
				} else {
					gradient = new LinearGradient(x, bottom, x + itemWidth,
							bottom,
							ColorPalette.downGradient,
							null, Shader.TileMode.CLAMP);
				}
				fillPaint.setShader(gradient);
				canvas.drawRect(x, top, x + itemWidth, bottom, fillPaint);
			}
			x += singleWidth;
		}
	}

	/**
	 * Bars hang from the top edge down to the mapped value, always in the down gradient.
	 */
	void drawGradientBarsDown(Canvas canvas, double[] series) {
		float x = 0;
		float itemWidth = chartHost.itemSpacing();
		float singleWidth = TechnicalChartFragment.itemWidth2();
		float bottom = (float) (getHeight());
		float top = 0;
		double deltaValue = maxValue - minValue;
		for (int i = IndicatorChartView.scrollOffset; i < series.length; i++) {
			double value = series[i];
			if (value != Double.MIN_VALUE) {
				top = (float) (bottom - (((value - minValue) * bottom) / deltaValue));
				gradient = new LinearGradient(x, top, x + itemWidth, top,
						ColorPalette.downGradient,
						null, Shader.TileMode.CLAMP);

				fillPaint.setShader(gradient);
				canvas.drawRect(x, 0, x + itemWidth, top, fillPaint);
			}
			x += singleWidth;
		}
	}

	/**
	 * Draws around a middle line: positive values rise from it and negative values drop below it.
	 */
	void drawCenteredBars(Canvas canvas, double[] series) {
		float x = 0;
		float itemWidth = chartHost.itemSpacing();
		float singleWidth = TechnicalChartFragment.itemWidth2();
		float middle;
		int height = getHeight() - 1;
		float y = 0;

		// Integer division: a height of 200 gives middle 100.
		middle = height / 2;

		for (int i = IndicatorChartView.scrollOffset; i < series.length; i++) {
			double value = series[i];
			if (value != Double.MIN_VALUE) {

				// Scaled so that maxValue reaches the top. With middle 100, maxValue 200 and value
				// 50, y is 25 and the bar spans from 75 to 100.
				y = (float) (value * middle / maxValue);
				if (y > 0) {
					// Small nonzero values still get a one-pixel bar, so they stay visible.
					if (y < 1)
						y = 1;
					gradient = new LinearGradient(x, middle, x + itemWidth,
							middle,
							ColorPalette.upGradient,
							null, Shader.TileMode.CLAMP);
					fillPaint.setShader(gradient);
					canvas.drawRect(x, middle - y, x + itemWidth, middle,
							fillPaint);

				} else if (y < 0) {
					if (y > -1)
						y = -1;
					// Negative bars start one pixel below the middle line. With y -25, the bar
					// spans from 101 to 126.
					gradient = new LinearGradient(x, 1 + middle - y, x
							+ itemWidth, 1 + middle - y,
							ColorPalette.downGradient,
							null, Shader.TileMode.CLAMP);
					fillPaint.setShader(gradient);
					canvas.drawRect(x, middle + 1, x + itemWidth,
							1 + middle - y, fillPaint);

				}
			}
			x += singleWidth;
		}
	}

	/**
	 * Same as drawCenteredBars but scaled by secondaryMaxValue.
	 */
	final void drawCenteredBarsSecondary(Canvas canvas, double[] series) {
		float x = 0;
		float itemWidth = chartHost.itemSpacing();
		float singleWidth = TechnicalChartFragment.itemWidth2();
		float middle;
		int height = getHeight() - 1;
		float y = 0;

		middle = height / 2;

		for (int i = IndicatorChartView.scrollOffset; i < series.length; i++) {
			double value = series[i];
			if (value != Double.MIN_VALUE) {

				y = (float) (value * middle / secondaryMaxValue);
				if (y > 0) {
					if (y < 1)
						y = 1;
					gradient = new LinearGradient(x, middle, x + itemWidth,
							middle,
							ColorPalette.upGradient,
							null, Shader.TileMode.CLAMP);
					fillPaint.setShader(gradient);
					canvas.drawRect(x, middle - y, x + itemWidth, middle,
							fillPaint);

				} else if (y < 0) {
					if (y > -1)
						y = -1;
					gradient = new LinearGradient(x, 1 + middle - y, x
							+ itemWidth, 1 + middle - y,
							ColorPalette.downGradient,
							null, Shader.TileMode.CLAMP);
					fillPaint.setShader(gradient);
					canvas.drawRect(x, middle + 1, x + itemWidth,
							1 + middle - y, fillPaint);

				}
			}
			x += singleWidth;
		}
	}

	/**
	 * Indexes outside 0 to sampleCount - 1 are ignored, so a stale index cannot reach the
	 * renderer.
	 */
	public void selectIndex(int index) {
		if (index >= 0 && index < sampleCount) {
			this.getIndicatorType().getLine(this).updateLabels(index);
		}
	}

	/**
	 * The no-value marker becomes an empty string, so a blank label shows instead of a number.
	 */
	static String formatWithPattern(double value, String pattern) {
		if (value == Double.MIN_VALUE) {
			return "";
		} else {
			return String.format("" + pattern, value);
		}
	}

	/**
	 * Index padded to two digits: ("MA", 5) gives "MA05:".
	 */
	static String formatPrefixedIndex(String prefix, int index) {
		return String.format("%s%02d:", prefix, index);
	}

	/**
	 * Also returns an empty string for the no-value marker.
	 */
	static String formatTwoDecimals(double value) {
		if (value == Double.MIN_VALUE) {
			return "";
		} else {
			return String.format("%.2f", value);
		}
	}

	private static String formatPrefixedIndexCopy(String prefix, int index) {
		return String.format("%s%02d:", prefix, index);
	}

	/**
	 * Zero maps to yellowColor, positive to the up color, and negative to the down color.
	 */
	private int colorForSign(int sign) {
		if (sign > 0) {
			return ColorPalette.upColor;
		} else if (sign < 0) {
			return ColorPalette.downColor;
		} else {
			return yellowColor;
		}
	}

	/**
	 * The trend direction at that index picks the color through colorForSign.
	 */
	int colorForValue(double[] priceSeries, int index) {
		return colorForSign(PriceFormatter.trendDirection(priceSeries, index));
	}

	/**
	 * Returns the indicator's setting for the host's current period, the same value as
	 * getIndicatorValue.
	 */
	int colorForItem(TaIndicator indicator) {
		return indicator.getValue(chartHost.getPeriod());

	}

	/**
	 * calculate must run first, since the getters read its results. The series and range are
	 * replaced together, so the scale always matches the data.
	 */
	void applyChartData(TechnicalIndicator data) {
		data.calculate();
		this.dataSeries1 = data.getLine1();
		this.dataSeries2 = data.getLine2();
		this.dataSeries3 = data.getLine3();
		this.maxValue = data.getMaxValue();
		this.minValue = data.getMinValue();
	}

}
