/*
 * Draws the price-axis labels beside the main technical chart and the indicator picker for that
 * chart. The host fragment must call bindViews first: it looks up the chart, the label rows, the
 * grid marks and the sub-value bars, and sets the click listener. After that, onMeasure places
 * each label row through layoutValueRows, and setValues and setCompareValues fill the rows. The
 * static valueType, together with TabFragment.tredCompardFlag, switches between one price scale
 * and a split layout that also shows a second commodity's scale. showIndicatorDialog stores the
 * group names and items, which setExpandableChecked later reads to check the current chart or
 * indicator type.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Exchange;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.chart.Chart;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.IndicatorChoiceDialog;
import com.quadetec.android.quadetec.ui.util.SmallButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class MainValueView extends RelativeLayout {
	MainContentChart chart; 
	TechnicalChartFragment host;
	private View spacerView;
	private View dateView;
	private View valueLayout;
	private View subValueView0;
	private View subValueView1;
	private View subValueView2;
	/**
	 * Each label array holds one entry per grid line, from index 0 (bottom) through VALUE_ROW_MAX
	 * (top), so it has VALUE_ROW_MAX + 1 slots; bindViews fills slots 0 to 6.
	 */
	public static final int VALUE_ROW_MAX = IndicatorChartView.defaultVisibleCount;
	public TextView[] valueTexts = new TextView[VALUE_ROW_MAX + 1];
	public TextView[] compareTexts = new TextView[VALUE_ROW_MAX + 1];
	SmallButton nameButton, compareNameButton;
	private final View[] markViews = new View[VALUE_ROW_MAX + 1];
	/**
	 * Static, so every instance shares it; it is the selected index of the trade_compare list, and
	 * 1 turns on the compare layout when TabFragment.tredCompardFlag is set.
	 */
	public static int valueType = 0;
	String[] klineGroupNames;
	String[][] indicatorGroups;
	private IndicatorChoiceDialog indicatorDialog;

	public MainValueView(Context context) {
		super(context);
	}

	public MainValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainValueView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Views come from the host fragment, not from this layout's own children; chart stays null
	 * until this runs, and layoutValueRows does nothing until then.
	 */
	public void bindViews(TechnicalChartFragment host) {
		this.host = host;
		chart = (MainContentChart) host.findChildView(ViewIds.mainChart);
		spacerView = host.findChildView(ViewIds.mainValueSpacer);
		valueLayout =  host.findChildView(ViewIds.valueLayout);
		subValueView1 = host.findChildView(ViewIds.subValueView1);
		subValueView2 = host.findChildView(ViewIds.subValueView2);
		subValueView0 = host.findChildView(ViewIds.subValueView0);
		dateView = host.findChildView(ViewIds.dateView);
		
		nameButton = (SmallButton)host.findChildView(ViewIds.mainValue_name);
		
		valueTexts[0] = (TextView)host.findChildView(ViewIds.mainValueText1);
		valueTexts[1] = (TextView)host.findChildView(ViewIds.mainValueText2);
		valueTexts[2] = (TextView)host.findChildView(ViewIds.mainValueText3);
		valueTexts[3] = (TextView)host.findChildView(ViewIds.mainValueText4);
		valueTexts[4] = (TextView)host.findChildView(ViewIds.mainValueText5);
		valueTexts[5] = (TextView)host.findChildView(ViewIds.mainValueText6);
		valueTexts[6] = (TextView)host.findChildView(ViewIds.mainValueText7);
		
		compareNameButton = (SmallButton)host.findChildView(ViewIds.mainValue_cmpname);
		
		compareTexts[0] = (TextView)host.findChildView(ViewIds.mainValueCmpText1);
		compareTexts[1] = (TextView)host.findChildView(ViewIds.mainValueCmpText2);
		compareTexts[2] = (TextView)host.findChildView(ViewIds.mainValueCmpText3);
		compareTexts[3] = (TextView)host.findChildView(ViewIds.mainValueCmpText4);
		compareTexts[4] = (TextView)host.findChildView(ViewIds.mainValueCmpText5);
		compareTexts[5] = (TextView)host.findChildView(ViewIds.mainValueCmpText6);
		compareTexts[6] = (TextView)host.findChildView(ViewIds.mainValueCmpText7);
		
		markViews[0] = host.findChildView(ViewIds.mainValueMark1);
		markViews[1] = host.findChildView(ViewIds.mainValueMark2);
		markViews[2] = host.findChildView(ViewIds.mainValueMark3);
		markViews[3] = host.findChildView(ViewIds.mainValueMark4);
		markViews[4] = host.findChildView(ViewIds.mainValueMark5);
		markViews[5] = host.findChildView(ViewIds.mainValueMark6);
		markViews[6] = host.findChildView(ViewIds.mainValueMark7);
		
		chart.refreshSeries();
		
		setOnClickListener(new MainValueClickListener(this));
	}

	public void settypename(String name){
		nameButton.setText(name);
	}
	public void alignToBottom() {
		RelativeLayout.LayoutParams layoutParams;
		layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layoutParams = (RelativeLayout.LayoutParams) spacerView
				.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layoutParams = (RelativeLayout.LayoutParams) dateView
				.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		requestLayout();
	}

	/**
	 * Only this view's own rule is checked, so nothing is undone unless alignToBottom ran earlier;
	 * passing 0 as the subject removes the bottom rule from all three views.
	 */
	public void clearBottomAlignment() {
		RelativeLayout.LayoutParams layoutParams;
		layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		if (layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			layoutParams = (RelativeLayout.LayoutParams) spacerView
					.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			layoutParams = (RelativeLayout.LayoutParams) dateView
					.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			requestLayout();
		}
	}
	
	/**
	 * The current valueType is passed as the preselected item; CompareModeSelectListener receives
	 * the user's choice.
	 */
	public void showCompareDialog() {
		DialogHelper compareDialog = new DialogHelper(getContext());
		compareDialog.showSingleChoiceStrings(
				host.getResources().getStringArray(ResourceIds.trade_compare),
				valueType,
				host.getResources().getString(ResourceIds2.select_type), 
				new CompareModeSelectListener(this));
	}

	public void showIndicatorDialog() {
		if(host==null)return;
			Resources resources = host.getResources();
			
			// Stored in fields because setExpandableChecked reads both arrays later to map the
			// current type to a list row.
			klineGroupNames = resources.getStringArray(ResourceIds.kline_group);
			
			CommodityData currentCommodity = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
			PortfolioEntry currentEntry = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
			String[] myIndicator = resources.getStringArray(ResourceIds.tech_indicator);
			// The extended daily list (kline_indicator_add) is offered only when the build is
			// neither trading edition nor Q98F, the period is daily, the commodity code is "TW",
			// the portfolio flag is TaiwanStockOTC, TaiwanStockTSE or Null, and the product is not
			// an index, market index or warrant. currentCommodity and currentEntry are
			// dereferenced here without null checks.
			if(!Quadetec.isTradingEdition()&&!Quadetec.isQ98F()&&
					host.getCurrentPeriod() == Period.DAILY&&currentCommodity.getCode().equals("TW")&&(currentEntry.getFlag()==Exchange.TaiwanStockOTC.ordinal()||currentEntry.getFlag()==Exchange.TaiwanStockTSE.ordinal()||currentEntry.getFlag()==Exchange.Null.ordinal())&&
					currentCommodity.getType()!=ProductType.Index&&currentCommodity.getType()!=ProductType.MarketIndex&&currentCommodity.getType()!=ProductType.Warrant){
				
				indicatorGroups = new String[][] {
						resources.getStringArray(ResourceIds.kline_indicator_add),myIndicator};
			}else{
				indicatorGroups = new String[][] {
						resources.getStringArray(ResourceIds.kline_indicator),myIndicator};
			}
			
			
			// The dialog is created once and reused; title, data and listener are reset on every
			// call, so it always shows the current commodity's lists.
			if(indicatorDialog == null)
				indicatorDialog = new IndicatorChoiceDialog(getContext());
			indicatorDialog.setTitle(resources.getString(ResourceIds2.select_indicator));
			indicatorDialog.setData(klineGroupNames, indicatorGroups);
			indicatorDialog.setOnActionListener(new IndicatorSelectListener(this,currentCommodity));
			indicatorDialog.show();
			
	}

	/**
	 * Checks the row that matches the chart's current state in the group that was tapped. For
	 * group 0 the child index is the chart type's ordinal, and for group 1 it is the indicator
	 * type's ordinal. The other group is collapsed, so only one group stays open.
	 */
	final void setExpandableChecked(int groupPosition) {
		Log.d("mainchart",groupPosition+"");

		int type;
		if(groupPosition==0){
			type = MainContentChart.chartType.ordinal();

			// When group 0 has only two entries, ordinal 2 falls back to child 1. For example,
			// chartType ordinal 2 with a two-item list checks the second row rather than a row
			// that does not exist.
			if (indicatorGroups[groupPosition].length == 2 && type == 2) {
				type = 1;
			}
			indicatorDialog.collapseGroup(1);
		}else{
			type = MainContentChart.indicatorType.ordinal();
			indicatorDialog.collapseGroup(0);
		}
		// If the tap collapsed the group, the checks are cleared; otherwise the packed group/child
		// position is turned into a flat list index, because setItemChecked works on flat
		// positions.
		if(!indicatorDialog.isGroupExpanded(groupPosition)){
			indicatorDialog.clearChoices();
		}else if(groupPosition < klineGroupNames.length) {
			long packedPosition = ExpandableListView.getPackedPositionForChild(groupPosition, type);
			int flatPosition = indicatorDialog.getFlatListPosition(packedPosition);
			indicatorDialog.setItemChecked(flatPosition, true);
			
		}
		
	}

	@Override protected void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// Top margins are set before super.onMeasure so RelativeLayout uses them in this same
		// pass; the heights read inside come from the views' last measurement.
		layoutValueRows();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	void layoutValueRows() {
		if (chart == null)
			return;
		float totalSpacerHeight = spacerView.getMeasuredHeight();
		int totalValueLayoutHeight = valueLayout.getMeasuredHeight();
		int mainValueBarHeight = 0;
		int mainSubValueViewHeight1 = 0;
		int mainSubValueViewHeight2 = 0;
		if(subValueView1.getVisibility() != View.GONE)
			mainSubValueViewHeight1 = subValueView1.getMeasuredHeight();
		if(subValueView2.getVisibility() != View.GONE)
			mainSubValueViewHeight2 = subValueView2.getMeasuredHeight();
		if(subValueView0.getVisibility() != View.GONE)
			mainValueBarHeight = subValueView0.getMeasuredHeight();
		// When the spacer spans the whole value layout, the visible sub-value bars are taken off,
		// so labels stop above them; bars marked GONE count as 0.
		if(totalSpacerHeight == totalValueLayoutHeight){
			totalSpacerHeight -= mainValueBarHeight + mainSubValueViewHeight1 + mainSubValueViewHeight2;
		}
		int dateViewHeight = dateView.getLayoutParams().height;
		// Space left for labels after the date row's declared height and a fixed 16-pixel gap;
		// grid row 0 sits at this y.
		float usableHeight = totalSpacerHeight - dateViewHeight - 16;
		
		
		RelativeLayout.LayoutParams layoutParams = 
			(RelativeLayout.LayoutParams) chart.getLayoutParams();
		int i;
		// Compare layout: the compare labels fill a lower band starting at compareTop, and the
		// main labels fill the band above it. The grid marks are not moved in this branch.
		if(TabFragment.tredCompardFlag==true && valueType==1){
			compareTexts[0].setVisibility(View.VISIBLE);
			CommodityData commodity = CommodityData.securitiesStore.get(Chart.chartConditions[0].commodityId);
			compareNameButton.setText(commodity.getName());
			RelativeLayout.LayoutParams y = (RelativeLayout.LayoutParams)compareTexts[0].getLayoutParams();
			float compareTop = (totalSpacerHeight - dateView.getHeight()+1 - 16);
			y.topMargin = (int) compareTop;
			
			// k is the height of the compare band. With h = tachart_value_height, k = (compareTop
			// - h) / 2 - h, so the compare labels rise from compareTop to compareTop - k.
			float k = (compareTop - this.host.getResources().getDimension(DimenResourceIds.tachart_value_height)) / 2.0f - this.host.getResources().getDimension(DimenResourceIds.tachart_value_height);
			float totalName = 0.0F;
			for (i = 1; i <= VALUE_ROW_MAX; i++){
				
				totalName = (compareTop - k * i / VALUE_ROW_MAX);
				compareTexts[i].setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams z = (RelativeLayout.LayoutParams)compareTexts[i].getLayoutParams();
				z.topMargin = (int) totalName;
			}
			valueTexts[0].setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams v = (RelativeLayout.LayoutParams)valueTexts[0].getLayoutParams();
			v.topMargin = (int) (totalName - this.host.getResources().getDimension(DimenResourceIds.tachart_value_height) - valueTexts[0].getHeight());
			float valueTop = totalName - this.host.getResources().getDimension(DimenResourceIds.tachart_value_height);
			
			// Main labels run from valueTop at i = 0 up to y = h at i = VALUE_ROW_MAX, since
			// valueTop - (valueTop - h) equals h.
			for (i = 1; i <= VALUE_ROW_MAX; i++) {
				TextView valueText = valueTexts[i];
				float rowTop = (valueTop - (valueTop - this.host.getResources().getDimension(DimenResourceIds.tachart_value_height)) * i/ VALUE_ROW_MAX);
				RelativeLayout.LayoutParams rowParams = (RelativeLayout.LayoutParams)valueText.getLayoutParams();
				rowParams.topMargin = (int) rowTop;
			}
			
		}else{
			valueTexts[0].setVisibility(View.VISIBLE);
			// Single layout: rows are spread evenly from usableHeight at the bottom up to the
			// chart's top margin. For example, usableHeight 300, topMargin 60 and VALUE_ROW_MAX 6
			// give rows at 300, 260, 220 and so on up to 60.
			float valueSpan = usableHeight - layoutParams.topMargin;
			for (i = 0; i <= VALUE_ROW_MAX; i++) {
				compareTexts[i].setVisibility(View.GONE);
				float rowHeight = usableHeight - valueSpan * i
					/ VALUE_ROW_MAX;
				TextView textView = valueTexts[i];
				RelativeLayout.LayoutParams rl =
					(RelativeLayout.LayoutParams)textView
					.getLayoutParams();
				// Raising the text by a third of its size roughly centres it on the line; the mark
				// sits one pixel above the line.
				rl.topMargin = (int)(rowHeight - textView.getTextSize() * 1/3f);
				rl = (RelativeLayout.LayoutParams)
					markViews[i].getLayoutParams();
				rl.topMargin = (int)(rowHeight - 1);
			}
		}
		
	}

	public void setCompareValues(float min, float max) {
		if(TabFragment.tredCompardFlag==true && valueType==1){
			CommodityData commodity = CommodityData.securitiesStore.get(Chart.chartConditions[0].commodityId);
			compareNameButton.setText(commodity.getName());
			compareNameButton.setVisibility(View.VISIBLE);
		}
		
		
		// Float.MAX_VALUE in both bounds means no compare data, and every row shows dashes. If
		// only min has that value, the scale starts at 0.
		if(min == Float.MAX_VALUE && max == Float.MAX_VALUE){
			for (TextView text : compareTexts) {
				text.setText("----");
			}
			return;
		}
		if(min == Float.MAX_VALUE)
			min = 0;
		
		// A zero range would put the same value on every row, so all compare labels are cleared
		// instead.
		float interval = max - min;
		if (interval == 0) {
			for (TextView text : compareTexts) {
				text.setText(null);
			}
			return;
		}
		for (int i = 0; i <= VALUE_ROW_MAX; i++) {
			// Evenly spaced values from min (row 0) to max (top row). For example, min 10, max 16
			// and VALUE_ROW_MAX 6 give row i the value 10 + i.
			float value = (interval * i / VALUE_ROW_MAX) + min;
			String text = "";
			// Market code "HK" uses the short price format; any other market formats by the
			// compare commodity's id.
			if(this.host.getMarketCode().equals("HK")) {
				text = Formatter.formatPriceShort(
					value, this.host.isIndexStock());
			} else {
				text = Formatter.formatPriceByCode(
					Chart.chartConditions[0].commodityId, value);
			}
			compareTexts[i].setText(text);
		}
	}

	public void setValues(float min, float max, boolean isPercent) {
		// Hides the compare name on every call, so in compare mode setCompareValues must run after
		// this to show it again.
		compareNameButton.setVisibility(View.GONE);
		float interval = max - min;
		// A zero range clears every label and hides the grid marks; the next non-flat range shows
		// them again below.
		if (interval == 0) {
			for (TextView text : valueTexts) {
				text.setText(null);
			}
			for (View view : markViews) {
				view.setVisibility(View.INVISIBLE);
			}
			return;
		}
		for (int i = 0; i <= VALUE_ROW_MAX; i++) {
			float value = (interval * i / VALUE_ROW_MAX) + min;
			String text = "";
			if(this.host.getMarketCode().equals("HK")) {
				if (isPercent) {
					text = formatPercent(value);
				} else {
					text = Formatter.formatPriceShort(
						value, this.host.isIndexStock());
				}
			} else {
				if (isPercent) {
					text = formatPercent(value);
				} else {
					text = Formatter.formatPriceFloat(
						value, this.host.isIndexStock());
				}
			}
			valueTexts[i].setText(text);
		}
		// Checking the first mark alone is enough, because the zero-range branch hides all of them
		// together.
		if (markViews[0].getVisibility() == View.INVISIBLE) {
			for (View view : markViews) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * The input is a fraction. 0.1234 becomes "+12.3%" with one decimal, and 1.5 becomes "+150%"
	 * with none, once the magnitude reaches 100.
	 */
	private String formatPercent(float value) {
		value *= 100f;
		if (Math.abs(value) < 100)
			return String.format("%+.1f%%", value);
		else
			return String.format("%+.0f%%", value);
	}
}
