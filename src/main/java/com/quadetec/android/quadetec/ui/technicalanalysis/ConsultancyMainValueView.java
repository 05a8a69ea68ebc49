/*
 * Places and labels the value scale beside the main chart and lets the user pick what the main
 * chart shows. attach must run first: it looks up the sibling views through the chart fragment,
 * and later methods read those references. Before each measure pass, layoutValueRows spreads the
 * label rows evenly between the bottom spacer and the chart top. setValueRange fills the same rows
 * with values interpolated from the bottom of the range to the top. showIndicatorDialog opens an
 * expandable two-level list, and setExpandableChecked keeps its checked item in step with the
 * chart's current style or indicator.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Exchange;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.SmallButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ConsultancyMainValueView extends RelativeLayout {

		/**
		 * Highest row index. The label and mark arrays hold one slot more, so rows run from 0 to
		 * this value inclusive.
		 */
		public static final int maxRowIndex = IndicatorChartView3.maxLineCount;

		/* Main Indicator Dialog */
		List groupData;
		/**
		 * Child titles for each group, built by showIndicatorDialog. A group name with no matching
		 * entry here gets no child list.
		 */
		String[][] indicatorGroups;
		String[] groupNames;

		/* Indicator Dialog */
		final String nameKey = "NAME";
		/**
		 * Every group row and child row is a single-entry map under nameKey, bound to the one text
		 * field listed in textIds.
		 */
		final String[] nameKeys = new String[] {nameKey};
		final int[] textIds = new int[] {android.R.id.text1};

		private ExpandableListView listView;
		AlertDialog dialog;

		SmallButton titleButton;
		private View mainValueSpacer;
		private View valueLayout;
		private View subValueView1;
		private View subValueView2;
		private View dateView;

		public ConsultancyMainValueView(Context context) {
			super(context);
		}

		public ConsultancyMainValueView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public ConsultancyMainValueView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		/**
		 * One label per row, with index 0 as the bottom row. attach fills seven slots from the
		 * fragment's views.
		 */
		public TextView[] valueTexts = new TextView[maxRowIndex + 1];
		private final View[] markViews = new View[maxRowIndex + 1];
		
		ConsultancyChartFragment chartFragment;

		ConsultancyMainContentChart mainChart;
		
		/**
		 * Caches views that belong to the fragment rather than to this layout. layoutValueRows
		 * does nothing until mainChart is set here, and setValueRange needs the label and mark
		 * slots filled.
		 */
		public void attach(ConsultancyChartFragment chart) {
			this.chartFragment = chart;
			this.mainChart = (ConsultancyMainContentChart) chart.findChildView(ViewIds.mainChart);
			this.mainValueSpacer = chart.findChildView(ViewIds.mainValueSpacer);
			
			this.valueLayout = chart.findChildView(ViewIds.valueLayout);
			this.subValueView1 = chart.findChildView(ViewIds.subValueView1);
			this.subValueView2 = chart.findChildView(ViewIds.subValueView2);
			this.dateView = chart.findChildView(ViewIds.dateView);
			this.titleButton = (SmallButton) chart.findChildView(ViewIds.mainValue_name);//setup indicator title
			
			valueTexts[0] = (TextView) chart.findChildView(ViewIds.mainValueText1);
			valueTexts[1] = (TextView) chart.findChildView(ViewIds.mainValueText2);
			valueTexts[2] = (TextView) chart.findChildView(ViewIds.mainValueText3);
			valueTexts[3] = (TextView) chart.findChildView(ViewIds.mainValueText4);
			valueTexts[4] = (TextView) chart.findChildView(ViewIds.mainValueText5);
			valueTexts[5] = (TextView) chart.findChildView(ViewIds.mainValueText6);
			valueTexts[6] = (TextView) chart.findChildView(ViewIds.mainValueText7);
			markViews[0] = chart.findChildView(ViewIds.mainValueMark1);
			markViews[1] = chart.findChildView(ViewIds.mainValueMark2);
			markViews[2] = chart.findChildView(ViewIds.mainValueMark3);
			markViews[3] = chart.findChildView(ViewIds.mainValueMark4);
			markViews[4] = chart.findChildView(ViewIds.mainValueMark5);
			markViews[5] = chart.findChildView(ViewIds.mainValueMark6);
			markViews[6] = chart.findChildView(ViewIds.mainValueMark7);
			mainChart.updateTitleText();
			
			setOnClickListener(new ConsultancyMainValueClickListener(this));

		}

		public void settypename(String TXT) {
			titleButton.setText(TXT);
		}
		
		/**
		 * Pins this view, the spacer and the date view to the parent's bottom together.
		 * clearBottomAlign relies on the three changing as one.
		 */
		public void alignToBottom() {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
			int align = RelativeLayout.ALIGN_PARENT_BOTTOM;
			lp.addRule(align, RelativeLayout.TRUE);
			lp = (RelativeLayout.LayoutParams) mainValueSpacer.getLayoutParams();
			lp.addRule(align, RelativeLayout.TRUE);
			lp = (RelativeLayout.LayoutParams) dateView.getLayoutParams();
			lp.addRule(align, RelativeLayout.TRUE);
			this.requestLayout();
		}

		public void clearBottomAlign() {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
			int align = RelativeLayout.ALIGN_PARENT_BOTTOM;
			// Only this view's rule is checked, because the three are set and cleared together. A
			// view that was never aligned is left untouched.
			if (lp.getRules()[align] != 0) {
				lp.addRule(align, 0);
				lp = (RelativeLayout.LayoutParams) mainValueSpacer.getLayoutParams();
				lp.addRule(align, 0);
				lp = (RelativeLayout.LayoutParams) dateView.getLayoutParams();
				lp.addRule(align, 0);
			}
		}

	      
		/**
		 * Rebuilds the group data, child data, list view and dialog on every call, replacing the
		 * previous ones. With no attached fragment nothing happens.
		 */
		public void showIndicatorDialog() {
			if (chartFragment != null) {
				
				Map groupMap;
				List<Map> childList;
				groupData = new ArrayList();
				final List children = new ArrayList();
				Resources res = chartFragment.getResources();

				groupNames = res.getStringArray(ResourceIds.kline_group);
				CommodityData currentData = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
				PortfolioEntry pSelec = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
				// The extended first-group list is offered only when all of these hold:
				// Quadetec.isQ98F() is false, the period is daily, the code is TW, the flag is the
				// OTC, TSE or Null exchange, and the type is not an index, market index or
				// warrant. Every other case gets the plain list.
				if (!Quadetec.isQ98F() && ((chartFragment.getPeriod() == Period.DAILY) && currentData.getCode().equals("TW")) && ((pSelec.getFlag() == Exchange.TaiwanStockOTC.ordinal()) 
						|| pSelec.getFlag() == Exchange.TaiwanStockTSE.ordinal() || pSelec.getFlag() == Exchange.Null.ordinal())
						&& (currentData.getType() != ProductType.Index && (currentData.getType() != ProductType.MarketIndex) && currentData.getType() != ProductType.Warrant )) {
					
					indicatorGroups = new String[][] { res.getStringArray(ResourceIds.kline_indicator_add),
							res.getStringArray(ResourceIds.tech_indicator)};
				} else {
					indicatorGroups = new String[][] { res.getStringArray(ResourceIds.kline_indicator),
							res.getStringArray(ResourceIds.tech_indicator)};
				}
				
				for (int g = 0; g < groupNames.length; g++) {	
					groupMap = Collections.singletonMap(nameKey, groupNames[g]);
					groupData.add(groupMap);
					childList = new ArrayList();		
					// Groups past the end of indicatorGroups still appear as headers but add no
					// child list, so children can be shorter than groupData.
					if (g < indicatorGroups.length) {
						for (String indicator : indicatorGroups[g]) {
							childList.add(Collections.singletonMap(nameKey, indicator));
						}
						children.add(childList);
					}
				}

				listView = new ExpandableListView(getContext());
				listView.setGroupIndicator(null);
				listView.setBackgroundColor(Color.WHITE);
				listView.setAdapter(new ConsultancyGroupAdapter(this,getContext(), groupData, LayoutIds.expandable_list_item, nameKeys, textIds, children,
								LayoutIds.expandable_list_item_single_choice, nameKeys, textIds));
				listView.setCacheColorHint(0);
				// Single choice mode lets setExpandableChecked mark one child as the current
				// selection.
				listView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
				listView.setOnGroupExpandListener(new GroupExpandListener2(this));
				listView.setOnChildClickListener(new ConsultancyChildClickListener(this,currentData));
				dialog = new AlertDialogBuilder(getContext()).setTitleCompat(ResourceIds2.select_indicator).setNegativeButton(ResourceIds2.cancal_btn, null)
						.setView(listView).create();
				dialog.show();
			}
		}

		/**
		 * Marks the current choice in group g and collapses the other of the two groups, so only
		 * one list is open. Group 0 uses the chart style ordinal; any other group uses the main
		 * chart's indicator ordinal.
		 */
		final void setExpandableChecked(int g) {
			Log.d("mainchart", g + "");
			int c;
			if (g == 0) {
				c = ConsultancyMainContentChart.chartStyle.ordinal();
				// a two-item list has no index 2, so fall back to its last item
				if (indicatorGroups[g].length == 2 && c == 2) {
					c = 1;
				}
				listView.collapseGroup(1);
			} else {
				c = mainChart.indicatorType.ordinal();
				listView.collapseGroup(0);
			}
			// A collapsed group has no visible children to check, so any old choice is cleared
			// instead.
			if (!listView.isGroupExpanded(g)) {
				listView.clearChoices();
			} else if (g < groupNames.length) {
				// setItemChecked takes a flat index that counts group headers, so the packed child
				// position is converted first. For example, with group 0 collapsed, child 3 of
				// group 1 sits at flat index 5: the headers take 0 and 1, and children start at 2.
				long pos = ExpandableListView.getPackedPositionForChild(g, c);
				pos = listView.getFlatListPosition(pos);
				listView.setItemChecked((int) pos, true);
			}
		}
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Row margins are set before the parent measures, so the new margins are used in this
			// same pass. The heights read inside come from the views' latest measurement.
			layoutValueRows();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		/**
		 * Row i sits at the base height minus i/maxRowIndex of the span up to the chart's top
		 * margin, so row 0 is lowest and the last row meets the chart top. For example, a base of
		 * 400, a top margin of 40 and maxRowIndex 6 give a step of 60, which puts row 3 at y 220.
		 */
		void layoutValueRows() {
			if (mainChart != null) {
				int spacerHeight = mainValueSpacer.getMeasuredHeight();
				int valuesHeight = valueLayout.getMeasuredHeight();

				int subValueHeight1 = (subValueView1.getVisibility() == View.VISIBLE) ? subValueView1.getMeasuredHeight() : 0;
				int subValueHeight2 = (subValueView2.getVisibility() == View.VISIBLE) ? subValueView2.getMeasuredHeight() : 0;

				int topSpacerHeight = spacerHeight;

					// A spacer exactly as tall as the value block still includes the visible sub
					// value views, so their heights are removed from the base. Hidden ones count
					// as zero.
					if (topSpacerHeight == valuesHeight) {
						topSpacerHeight -= (subValueHeight1 + subValueHeight2);
					}

				// go up 1 because of bottom border
				topSpacerHeight -= (dateView.getLayoutParams().height + 1);

				int valuesDelta = topSpacerHeight - ((RelativeLayout.LayoutParams) mainChart.getLayoutParams()).topMargin;
				for (int i = 0; i <= ConsultancyMainValueView.maxRowIndex; i++) {
					float topY = topSpacerHeight - (i * valuesDelta / (float) ConsultancyMainValueView.maxRowIndex);
					TextView tv = valueTexts[i];
					((RelativeLayout.LayoutParams) tv.getLayoutParams()).topMargin = (int) (topY - (tv.getTextSize() / 3));
					((RelativeLayout.LayoutParams) markViews[i].getLayoutParams()).topMargin = (int) (topY - 1);
				}
			}
		}
		
		/**
		 * Row i shows first plus i/maxRowIndex of the span, so first labels the bottom row and
		 * last labels the top. For example, 100 to 130 over six steps gives 110 on row 2. An empty
		 * span blanks every label and hides every mark.
		 */
		public void setValueRange(float first, float last, boolean isSub) {
			float diff = last - first;
			if (diff == 0) {
				for (TextView tv : valueTexts) {
					tv.setText(null);
				}
				for (View mark : markViews) {
					mark.setVisibility(View.INVISIBLE);
				}
				return;
			}
			for (int i = 0; i <= ConsultancyMainValueView.maxRowIndex; i++) {
				float value = first + (i * diff) / ConsultancyMainValueView.maxRowIndex;
				String valueStr;
				// In both branches isSub selects a percent label; only the price formatter
				// differs. HK codes use formatPriceShort and all others use formatPriceFloat, each
				// given the fragment's index-stock flag.
				if((chartFragment.getStockCode()).equals("HK")){
					 if (isSub) {
							
							valueStr = formatPercent(value);
						} else {
							boolean particalFlag =chartFragment.isIndexStock();
							valueStr = Formatter.formatPriceShort(value, particalFlag);
						}
				}else{
					 if (isSub) {
							valueStr = formatPercent(value);
						} else {
							boolean particalFlag =chartFragment.isIndexStock();
							valueStr = Formatter.formatPriceFloat(value, particalFlag);
						}
				}
				
				valueTexts[i].setText(valueStr);
			}
			// Marks are hidden and shown only as a whole, so checking the first one tells whether
			// an empty range hid them.
			if (markViews[0].getVisibility() == View.INVISIBLE) {
				for (View mark : markViews) {
					mark.setVisibility(View.VISIBLE);
				}
			}
		}
		/**
		 * Treats value as a fraction and prints a signed percent, with one decimal below 100
		 * percent and none from there up. So 0.0523 gives +5.2% and -1.5 gives -150%.
		 */
		private String formatPercent(float value) {
			value *= 100.0f;
			String result = (Math.abs(value) < 100.0f) ? "%+.1f%%" : "%+.0f%%";
			return String.format(result, value);
		}
		
}
