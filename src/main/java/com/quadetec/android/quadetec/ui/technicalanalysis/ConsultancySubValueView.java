/*
 * Draws the value-axis labels and tick marks for one of two sub charts hosted by a
 * ConsultancyChartFragment, plus the button that names the chart's indicator. attachHost must run
 * before anything else: it uses this view's own id to look up the matching chart, three labels,
 * three marks, name button and title in the host. After that, layoutLabels places labels and marks
 * from the layout heights, updateLabels writes their text from the chart's indicator and min/max,
 * and refreshNameText sets the button text. Branch lists are kept in static lists on
 * ConsultancySubChart, so they are shared by every instance.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTradeListItem;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.util.SmallButton;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class ConsultancySubValueView extends RelativeLayout {

	/**
	 * Source of the indicator and the min/max that drive every label; it stays null until
	 * attachHost finds it, so the layout and label methods depend on that call.
	 */
	private ConsultancySubChart chart = null;
	private ConsultancyChartFragment host;
	private int brokerId;
	/**
	 * Holds a copy of the ids passed to setMultiBranchId; getMultiBranchId hands out this same
	 * list, not a copy.
	 */
	private List multiBranchIds = new ArrayList<String>();
	private String subChartTitle;
	private ImageView activeImage, firstImage, secondImage;
	private SmallButton nameButton;
	final String nameKey = "NAME";
    final String[] nameKeys = new String[] { nameKey };
    final int[] toIds = new int[] { android.R.id.text1 };		
	private ExpandableListView expandableList;

	public ConsultancySubValueView(Context context) {
		super(context);
	}

	public ConsultancySubValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConsultancySubValueView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Expects this view's id to be subValueView1 or subValueView2; each id selects its own chart,
	 * label, mark, title and button ids, so the two instances never share widgets.
	 */
	public void attachHost(ConsultancyChartFragment host) {
		this.host = host;
		int id = getId();
		firstImage = (ImageView) host.findChildView(ViewIds.subValue1_Image);
		secondImage = (ImageView) host.findChildView(ViewIds.subValue2_Image);

		if (id == ViewIds.subValueView1) {
			chart = (ConsultancySubChart) host.findChildView(ViewIds.subChart1);
			activeImage = firstImage;
			labelViews[0] = (TextView) host.findChildView(ViewIds.subValue1_Text1);
			labelViews[1] = (TextView) host.findChildView(ViewIds.subValue1_Text2);
			labelViews[2] = (TextView) host.findChildView(ViewIds.subValue1_Text3);
			markViews[0] = host.findChildView(ViewIds.subValue1_Mark1);
			markViews[1] = host.findChildView(ViewIds.subValue1_Mark2);
			markViews[2] = host.findChildView(ViewIds.subValue1_Mark3);
			subChartTitle = host.getString(ResourceIds2.select_sub_chart_1);
			nameButton = (SmallButton) host.findChildView(ViewIds.subValue1_name);
		} else if (id == ViewIds.subValueView2) {
			chart = (ConsultancySubChart) host.findChildView(ViewIds.subChart2);
			activeImage = secondImage;
			labelViews[0] = (TextView) host.findChildView(ViewIds.subValue2_Text1);
			labelViews[1] = (TextView) host.findChildView(ViewIds.subValue2_Text2);
			labelViews[2] = (TextView) host.findChildView(ViewIds.subValue2_Text3);
			markViews[0] = host.findChildView(ViewIds.subValue2_Mark1);
			markViews[1] = host.findChildView(ViewIds.subValue2_Mark2);
			markViews[2] = host.findChildView(ViewIds.subValue2_Mark3);
			subChartTitle = host.getString(ResourceIds2.select_sub_chart_2);
			nameButton = (SmallButton) host.findChildView(ViewIds.subValue2_name);
		}
		
		// Both the selection image and the name button start hidden.
		activeImage.setVisibility(View.GONE);
		nameButton.setVisibility(View.GONE);	


		// On this build the per-chart title is replaced by one generic title used by both views.
		if(Quadetec.isQ98F()){
			subChartTitle = host.getString(ResourceIds2.select_sub_chart);
		}		


	}
	
	/**
	 * View 1 fills ConsultancySubChart.branchRefs and any other id fills branchKeys; both are
	 * static, so the last call from either view instance replaces the contents for all. Each
	 * element is cast to BrokerTradeListItem, so any other element type throws ClassCastException
	 * partway through the copy.
	 */
	public void setBranchList(List list) {

		if(getId() == ViewIds.subValueView1){
			ConsultancySubChart.branchRefs.clear();
				for (int i = 0; i < list.size(); i++) {
					ConsultancySubChart.branchRefs.add((BrokerTradeListItem) list.get(i));
				}
		}else{
			ConsultancySubChart.branchKeys.clear();
				for (int i = 0; i < list.size(); i++) {
					ConsultancySubChart.branchKeys.add((BrokerTradeListItem) list.get(i));
				}
		}
	}
	
	/**
	 * Returns the shared static list itself, so a caller that changes it also changes what the
	 * charts see.
	 */
	public List getBranchList(){
		
		if(getId() == ViewIds.subValueView1){
			return ConsultancySubChart.branchRefs;
		}else{
			return ConsultancySubChart.branchKeys;
		}
		
	}
	
	/**
	 * Clears first and then copies, so the stored ids are exactly the passed ones, each cast to
	 * String.
	 */
	public void setMultiBranchId(List multiBranchId){
		multiBranchIds.clear();
		for(int i = 0; i < multiBranchId.size(); i++){
			multiBranchIds.add((String) multiBranchId.get(i));
		}
	}
	
	public List getMultiBranchId(){
		return multiBranchIds;
	}
	
	public void setBrokerId(int brokerId){
		this.brokerId = brokerId;
	}	

	/**
	 * Does nothing until attachHost has set host. Group 0 indicators take their name from the
	 * technical_indicators string array, indexed by position in the group. Branch1 builds a broker
	 * or branch name, and every other indicator uses its toString.
	 */
	public void refreshNameText(){

		if(host != null){
			if (chart.getIndicator().groupIndex() == 0) {
				String[] name = host.getResources().getStringArray(ResourceIds.technical_indicators);
				nameButton.setText(name[chart.getIndicator().indexInGroup()]);
			} else if (chart.getIndicator().equals(ChartIndicator.Branch1)) {

				// When the chart has no branch id list, the button keeps whatever text it had
				// before.
				if (chart.getMultiBrokerBranchId() != null) {
					if (chart.getMultiBrokerBranchId().size() == 1 && 
							BrokerCache.getBroker(chart.getBrokerId()) != null) {
						// A broker name is shown only for a single branch id whose cached broker
						// exists and whose branch rank equals the broker id. Example: broker 1234
						// with branch code "1234" shows the broker name alone, while a branch of
						// rank 1234 named differently shows the broker name followed by the branch
						// name.
						if (BrokerBranchCache.getByCode((String) chart.getMultiBrokerBranchId().get(0)).getRank() != chart.getBrokerId()) {
							nameButton.setText(chart.getIndicator().toString());
						} else if (((String) chart.getMultiBrokerBranchId().get(0)).equals(String.valueOf((chart.getBrokerId())))
								|| BrokerBranchCache.getByCode((String) chart.getMultiBrokerBranchId().get(0)).getName().equals(BrokerCache.getBroker(chart.getBrokerId()).getBrokerName())) {
							nameButton.setText(BrokerCache.getBroker(chart.getBrokerId()).getBrokerName());
						} else {
							nameButton.setText(BrokerCache.getBroker(chart.getBrokerId()).getBrokerName() + 
									BrokerBranchCache.getByCode((String) chart.getMultiBrokerBranchId().get(0)).getName());
						}
					} else {
						nameButton.setText(chart.getIndicator().toString());
					}		
				}
			} else {
				nameButton.setText(chart.getIndicator().toString());
			}
		}

	}
	
	/**
	 * Shifts the indicator's group index back by 5 for futures and by 7 for any stock code other
	 * than "TW" before using it as a list group. Example: group 9 on a future becomes 4. The
	 * indicator's child row is checked only when that group is expanded and i is not past it;
	 * otherwise all choices are cleared.
	 */
	private void setExpandableChecked(int i) {

		int groupIndex = chart.getIndicator().groupIndex();
		if(host.isFutureStock())
			groupIndex = groupIndex -5;
		else if(!host.getStockCode().equals("TW"))
			groupIndex = groupIndex -7;
		
		if (!expandableList.isGroupExpanded(groupIndex)) {
			expandableList.clearChoices();
		} else {
			if (i <= groupIndex) {
				int childIndex = chart.getIndicator().indexInGroup();
				int childPosition = expandableList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupIndex, childIndex));
				expandableList.setItemChecked(childPosition, true);
			}
		}
	}	

	/**
	 * h is this view's layout height minus 2 and H is the chart's layout height minus 1; y is
	 * measured down from h, so labelViews[0] sits lowest and labelViews[2] highest. Nothing moves
	 * while the chart has no indicator.
	 */
	public void layoutLabels() {
		int measuredHeight0 = getLayoutParams().height;
		float h = measuredHeight0 - 2;
		float H = chart.getLayoutParams().height - 1;

		if(chart.getIndicator() != null){

			// Indicators in the Future_FOREIGN group, except Future_Price_Diff, get ticks at 2/5,
			// 3/5 and 4/5 of the chart height, and their labels first get the text "2", "3" and
			// "4".
			if(chart.getIndicator().groupIndex() == ChartIndicator.Future_FOREIGN.groupIndex() &&
					!chart.getIndicator().equals(ChartIndicator.Future_Price_Diff)) {
				int j = 0;
				for(int i = 2; i < 5; i++, j++) {
					TextView view = labelViews[j];
					view.setVisibility(View.VISIBLE);
					View mark = markViews[j];
					view.setText(String.valueOf(i));
					// Example: with h 98 and H 99, i = 2 gives y = 98 - 39.6 = 58.4.
					float y = h - (i * H / 5.0f);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
					float size = view.getTextSize();
					// Subtracting half the text size centres the text on y, and the extra 2 pixels
					// nudge it up; the mark is placed 1 pixel above y.
					lp.topMargin = (int)(y - size / 2.0f - 2.0f);
					lp = (RelativeLayout.LayoutParams) mark.getLayoutParams();
					lp.topMargin = (int)(y - 1.0f);
				}

			}else{
				// Other indicators use quarter ticks. Example: with h 98 and H 99, i = 1 gives y =
				// 73.25, so the mark's top margin is 72, and a 20-pixel text gets a margin of 61.
				for (int i = 1, j = 0; i < 4; i++, j++) {
					TextView view = labelViews[j]; 
					View mark = markViews[j];
					float y = h - ( i * H / 4.0f);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
					float size = view.getTextSize();
					lp.topMargin = (int)(y - size / 2.0f - 2.0f);
					lp = (RelativeLayout.LayoutParams) mark.getLayoutParams();
					lp.topMargin = (int)(y - 1.0f);
				}	
			}
		}
	}

	/**
	 * Sets and returns the text. With b true, positive values use the unit format scaled by 7,
	 * while zero, negatives and NaN go to the percent format; with b false, every value uses the
	 * unit format.
	 */
	private String formatLabel(final TextView tv, final double value, final boolean b) {
		final String str;

		if(b){
			if(value/1E6 > 0){
				str = (value < 0.0 ? "-" : "") + Formatter.formatWithUnitsDoubleScaled(value, 7);
			}else{
				str = Formatter.formatPercent(value, false, b);
			}
		}else{
			str = Formatter.formatWithUnitsDoubleScaled(value, 7);
		}
		tv.setText(str);

		return str;
	}


	/**
	 * Four slots, but attachHost fills only 0 to 2; the loops that walk the whole array skip null
	 * entries for that reason.
	 */
	private final TextView[] labelViews = new TextView[4];
	private final View[] markViews = new View[4];

	/**
	 * A max and min of both zero mean an empty range, which blanks the labels and hides the marks.
	 * Otherwise the indicator picks one labelling scheme; indicators with no case leave the old
	 * text in place.
	 */
	public void updateLabels(){
		final double max = chart.getMaxValue();
		final double min = chart.getMinValue();
		if(max != 0.0 || min != 0.0) {

			switch(chart.getIndicator()) {
			case Branch1:
			case Branch2:
			case Branch3:
			case Branch4:
			case Branch5:
			case Branch6: {
				for(int i = 1, v = 0; i < 4; i++, v++) {

					double value;
					// An infinite min or max means the range was never set, so each label gets NaN
					// instead of a value. Otherwise the labels show the quarter points, for
					// example 100, 200 and 300 for a range of 0 to 400.
					if(min==Double.POSITIVE_INFINITY || max==Double.NEGATIVE_INFINITY){
						value=Double.NaN;
					}else{
						value = min + (max - min) * i / 4.0;
					}
					labelViews[v].setText(PriceFormatter.formatInteger(value));	
				}
			} break;
			case Format1:
			case Format2:
			case Format3:
			case Format4:
			case Format5:
			case Future_format1:
			case Future_format2:
			case Future_format3:
			case Future_format4:
			case Future_format5:
			case CHUSHK_format1:
			case CHUSHK_format2:
			case CHUSHK_format3:
			case CHUSHK_format4:
			case CHUSHK_format5:{
				if(min >= 0.0) {
					// A flat non-negative series is labelled as quarters of its value, for example
					// 2, 4 and 6 when min and max are both 8.
					if(max == min) {
						for(int i = 1, v = 0; i < 4; i++, v++) {
							labelViews[v].setText(PriceFormatter.formatChange(max * i / 4.0));
						}
					} else {
						for(int i = 1, v = 0; i < 4; i++, v++) {
							labelViews[v].setText(PriceFormatter.formatChange(min + (max - min) * i / 4.0));
						}
					}
				} else if(max > 0.0) {
					// A range that crosses zero always labels the middle tick 0. Example: min -20
					// and max 60 give delta 20, so the bottom reads 0 and the top reads 40.
					labelViews[1].setText("0");
					double delta = (max - min) / 4.0;
					labelViews[2].setText(PriceFormatter.formatChange(max - delta));
					labelViews[0].setText(PriceFormatter.formatChange(min + delta));
				} else {
					for(int i = 1, v = 0; i < 4; i++, v++) {
						labelViews[v].setText(PriceFormatter.formatChange(min + (max - min) * i / 4.0));
					}
				}
			} break;
			case Future_Three_Line_Break:
			case CHUSHK_Three_Line_Break:
			case Three_Line_Break:{
				// v advances only when a label is written, so an infinite value is skipped and
				// later values move down into lower slots.
				for(int i = 1, v = 0; i < 4; i++) {
					double value = min + (max - min) * i / 4.0;
					if(!Double.isInfinite(value))
						labelViews[v++].setText(Formatter.formatPriceDouble(value, host.isIndexStock()));
				}
			} break;
			case Future_Price_Diff:{
				for(int i = 1, v = 0; i < 4; i++, v++) {
					double value;
					if(min==Double.POSITIVE_INFINITY || max==Double.NEGATIVE_INFINITY){
						value=Double.NaN;
					}else{
						value = min + (max - min) * i / 4.0;
					}
					labelViews[v].setText(PriceFormatter.formatChange(value));	
				}
			} break;
			case VOL:
			case Future_VOL:
			case CHUSHK_VOL:
			case LOAN_OFFSET:
			case VOL_LOAN_OFFSET:{
				for(int i = 1, v = 0; i < 4; i++,v++) {
					// Volume-type scales start at zero and ignore min. Example: max 8000 gives
					// 2000, 4000 and 6000 in the unit format.
					final double value = i * max / 4.0;
					formatLabel(labelViews[v], value, false);
				}

			} break;
			case AMOUNT_VALUE: {
				// The market index uses ten-thousand formatting and leaves the switch through this
				// break; any other market falls through to the unit-format quarters below.
				if(host.getMarketType() == ProductType.MarketIndex) {
					for(int i = 1, v = 0; i < 4; i++, v++) {
						labelViews[v].setText(PriceFormatter.formatTenThousand(min + (max - min) * i / 4.0));
					}
					break;
				}
			}
			case FOREIGN_VALUE:
			case SHARE_VALUE:
			case AMOUNT_SHARE_OFFSET:
			case AMOUNT_SHARE_SUM:
			case Future_AMOUNT_SHARE_SUM:{
				for(int i = 1, v = 0; i < 4; i++,v++) {
					final double value = min + (max - min) * i / 4.0;
					formatLabel(labelViews[v], value, false);
				}
			} break;

			case Future_FOREIGN:
			case Future_FUND:
			case Future_BROKER:
			case Future_THREE:	
			case Future_THREE_AMOUNT_SHARE_SUM:{
				// The top label shows max and the bottom label shows -max, with 0 between them.
				labelViews[0].setText("-" + Formatter.formatWithUnitsDoubleScaled(max, 7));
				labelViews[1].setText("0");
				labelViews[2].setText(Formatter.formatWithUnitsDoubleScaled(max, 7));
			} break;

			case AMOUNT_OFFSET: {
				// For the market index the loops only write middle 0, top max/2 and bottom -max/2.
				// Example: max 100000 gives ±50000 in ten-thousand format. Other markets fall
				// through, past the next case's own check, to the zero-centred block.
				if(host.getMarketType() == ProductType.MarketIndex) {
					for(int i = 1; i < 4; i++) {
						labelViews[1].setText("0");
						for(int k = 1; k < 2; k++) {
							final double value = k * max / 2;
							labelViews[2].setText(new StringBuilder().append(PriceFormatter.formatTenThousand(value)).toString());
							labelViews[0].setText("-" + PriceFormatter.formatTenThousand(value));
						}
					}
					break;
				}
			}
			case SHARE_OFFSET: {
				// Here the half-max value is printed as a raw double, so max 100000 shows as
				// 50000.0 and -50000.0.
				if(host.getMarketType() == ProductType.MarketIndex) {
					for(int i = 1; i < 4; i++) {
						labelViews[1].setText("0");
						for(int k = 1; k < 2; k++) {
							final double value = k * max / 2;
							labelViews[2].setText(new StringBuilder().append(value).toString());
							labelViews[0].setText("-" + value);
						}
					}
					break;
				}
			}
			// outside the market index both offsets use the zero-centred labels below
			case CHUSHK_MACD:
			case MACD:
			case Future_MACD:
			case BIAS:
			case CHUSHK_BIAS:
			case Future_BIAS:
			case Future_MTM:
			case CHUSHK_MTM:
			case MTM:
			case OBV:
			case Future_OBV:
			case CHUSHK_OBV:
			case FOREIGN_INSTITUTE:
			case BROKER_INSTITUTE:
			case FUND_INSTITUTE:
			case THREE_INSTITUTES:{
				final String zero;
				// The oscillator-style indicators mark the centre as "0.0", and the rest as "0".
				switch(chart.getIndicator()) {
				case MACD:
				case Future_MACD:
				case CHUSHK_MACD:
				case BIAS:
				case CHUSHK_BIAS:
				case Future_BIAS:
				case Future_MTM:
				case CHUSHK_MTM:
				case MTM:
					zero = "0.0";
					break;
				default:
					zero = "0";
					break;
				}

				labelViews[1].setText(zero);
				// Runs once, with value = max/2 for the top tick and its negative for the bottom
				// one.
				for(int i = 1; i < 2; i++) {
					final double value = i * max / 2;

					boolean percentStyle = false;

					switch(chart.getIndicator()) {
					case Future_MACD:
					case Future_MTM:
					case Future_BIAS:	
					case CHUSHK_MACD:
					case CHUSHK_MTM:
					case CHUSHK_BIAS:
					case MACD:
					case MTM:
					case BIAS:
						percentStyle = false;
						break;
					default:
						percentStyle = true;
						break;
					}

					// The percent-style path formats the top label with formatLabel and reuses
					// that same string, with a leading minus, for the bottom.
					if(percentStyle) {
						final String label = formatLabel(labelViews[2], value, true);
						labelViews[0].setText("-" + label);
					} else {
						// Two decimals below 100 and one above. Example: max 3 gives "-1.50" and
						// "+1.50", and max 300 gives "-150.0" and "+150.0".
						final String label = String.format(value < 100.0 ? "%.2f" : "%.1f", value);

						labelViews[0].setText('-' + label);
						labelViews[2].setText('+' + label);
					}
				}
			} break;
			case LOAN_VOL_RATIO: {
				for(int i = 1, v = 0; i < 4; i++, v++) {
					// Starts at zero. Example: max 2 gives 0.50, 1.00 and 1.50.
					labelViews[v].setText(String.format("%.2f", i * max / 4.0));
				}
			} break;
			case CHUSHK_OSC:
			case CHUSHK_ARBR:
			case CHUSHK_DMI:
			case CHUSHK_VR:
			case OSC:
			case Future_OSC:
			case ARBR:
			case Future_ARBR:
			case DMI:
			case Future_DMI:
			case VR:
			case Future_VR:
			case FOREIGN_RATIO:
			case AMOUNT_RATIO:
			case SHARE_RATIO:
			case SHARE_AMOUNT_RATIO:
			case AMOUNT_VOL_RATIO:
			case SHARE_VOL_RATIO:{

				String fmt;
				// The number of decimals depends on the indicator: three for ARBR, one for OSC,
				// DMI and VR, and two for the ratio indicators.
				switch(chart.getIndicator()) {
				case ARBR:
				case CHUSHK_ARBR:
				case Future_ARBR:
					fmt = "%.3f";
					break;
				case OSC:
				case CHUSHK_OSC:
				case DMI:
				case CHUSHK_DMI:
				case VR:
				case CHUSHK_VR:
				case Future_OSC:
				case Future_DMI:
				case Future_VR:
					fmt = "%.1f";
					break;
				default:
					fmt = "%.2f";
					break;
				}

				for(int i = 1, v = 0; i < 4; i++,v++) {
					final double value = min + (max - min) * i / 4.0;
					labelViews[v].setText(String.format(fmt, value));
				}
			} break;
			case CHUSHK_RSI:
			case CHUSHK_KDJ:
			case CHUSHK_PSY:
			case CHUSHK_WR:
			case RSI:
			case Future_RSI:
			case KDJ:
			case Future_KDJ:
			case PSY:
			case Future_PSY:
			case WR:
			case Future_WR:{

				// WR scales run from the top down
				boolean b90 = false;
				switch(chart.getIndicator()) {					
				case WR:
				case Future_WR:
				case CHUSHK_WR:	
					b90 = true;
				}

				//percentage
				for(int i = 1, v = 0; i < 4; i++,v++) {
					// These scales are fixed at 25, 50 and 75 whatever the min or max. WR families
					// run reversed, with 4 - i, so the bottom reads 75 and the top reads 25.
					final double divisor = b90 ? 4 - i : i;
					labelViews[v].setText(Formatter.formatWithUnitsDoubleScaled((divisor * 100.0 / 4), 7));
				}				
			} break;
			case Consultancy_DECISION:
			case Consultancy_TRACE:
				// These indicators get blank labels but keep their marks.
				for(TextView tv :this.labelViews) if(tv!=null) tv.setText("");
				break;
			}

		} else {
			// With an empty range the marks are hidden, and the check at the end of this method
			// brings them back on the next update that has a range.
			for(TextView tv : labelViews) if(tv != null) tv.setText("");
			for(View mark : markViews) if(mark != null) mark.setVisibility(View.INVISIBLE);
			return;
		}

		// Marks hidden by an earlier empty range are made visible again once real data arrives.
		if(markViews[0].getVisibility() == View.INVISIBLE) {
			for(View mark : markViews) if(mark != null) mark.setVisibility(View.VISIBLE);
		}

	}

}
