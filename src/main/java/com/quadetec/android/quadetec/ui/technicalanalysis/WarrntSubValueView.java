/*
 * Lays out and fills the three y-axis labels and tick marks beside one sub-chart. bind picks the
 * first or second sub-chart and its label views by this view's own id, places them once with
 * layoutTexts, and installs the click listener. updateName shows the chart type's name in mode 0.
 * After each redraw, updateAxisLabels reads the chart's maxValue and minValue and writes values
 * that suit its VolumeType, or blanks everything when maxValue is zero.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.SmallButton;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class WarrntSubValueView extends RelativeLayout {
	WarrntSubChart chart = null;
	WarrntChartFragment controller;
    final String fromKey = "NAME";
    final String[] fromKeys = {fromKey};
    final int[] toIds = {android.R.id.text1};
    /**
     * Four slots, but bind fills only indices 0 to 2, with index 0 the lowest label; the null
     * checks in updateAxisLabels cover the empty slot.
     */
    private final TextView[] valueTexts = new TextView[4];
    private final View[] valueMarks = new View[4];
    private SmallButton nameButton;
    private String title;
	public WarrntSubValueView(Context context) {
		super(context);
	}

	public WarrntSubValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WarrntSubValueView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void bind(WarrntChartFragment fragment) {
		this.controller = fragment;
		final int id = getId();

		// bind expects this view's id to be subValueView1 or subValueView2; any other id leaves
		// chart null for layoutTexts below.
		if (id == ViewIds.subValueView1) {
			chart = (WarrntSubChart) fragment.findChildView(ViewIds.subChart1);
			valueTexts[0] = (TextView) fragment.findChildView(ViewIds.subValue1_Text1);
			valueTexts[1] = (TextView) fragment.findChildView(ViewIds.subValue1_Text2);
			valueTexts[2] = (TextView) fragment.findChildView(ViewIds.subValue1_Text3);
	        
			valueMarks[0] = fragment.findChildView(ViewIds.subValue1_Mark1);
			valueMarks[1] = fragment.findChildView(ViewIds.subValue1_Mark2);
			valueMarks[2] = fragment.findChildView(ViewIds.subValue1_Mark3);
			title= fragment.getString(ResourceIds2.select_sub_chart_1);
			nameButton=(SmallButton)fragment.findChildView(ViewIds.subValue1_name);
		} else if (id == ViewIds.subValueView2) {
			chart = (WarrntSubChart) fragment.findChildView(ViewIds.subChart2);
			valueTexts[0] = (TextView) fragment.findChildView(ViewIds.subValue2_Text1);
			valueTexts[1] = (TextView) fragment.findChildView(ViewIds.subValue2_Text2);
			valueTexts[2] = (TextView) fragment.findChildView(ViewIds.subValue2_Text3);
	        
			valueMarks[0] = fragment.findChildView(ViewIds.subValue2_Mark1);
			valueMarks[1] = fragment.findChildView(ViewIds.subValue2_Mark2);
			valueMarks[2] = fragment.findChildView(ViewIds.subValue2_Mark3);
			title= fragment.getString(ResourceIds2.select_sub_chart_2);
			nameButton=(SmallButton)fragment.findChildView(ViewIds.subValue2_name);
		}


        layoutTexts();
        
        setOnClickListener(new WarrntSubValueClickListener(this));	
        
	}
	public void updateName()
	{
		if (controller.getMode()==0)
		{
			nameButton.setVisibility(View.VISIBLE);
			nameButton.setText(chart.getChartType().toString());
		}
		else
		{
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			nameButton.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Works from declared LayoutParams heights, not measured ones, so it can run inside bind.
	 * Label j (1 to 3) sits at top - j * chartHeight / 4: own height 102 and chart height 81 give
	 * y = 80, 60 and 40, index 0 lowest. Text is lifted by half its size plus 2 px to centre it on
	 * the tick, which sits 1 px up.
	 */
	private void layoutTexts() {
		float top = getLayoutParams().height - 2;
		float bottom = chart.getLayoutParams().height - 1;
		// Mirrors the chart only when it is INVISIBLE; any other chart state, GONE included, makes
		// this panel visible.
		if (chart.getVisibility() == View.INVISIBLE) {
			setVisibility(View.INVISIBLE);
		} else {
			setVisibility(View.VISIBLE);
		}
		
		RelativeLayout.LayoutParams params;
		for (int i = 0, j = 1; j < 4; i++, j++) {
			TextView valueText = valueTexts[i];
			View valueMark = valueMarks[i];

			float y = top - j * bottom / 4.0f;
			params = (RelativeLayout.LayoutParams) valueText.getLayoutParams();
			params.topMargin = (int) (y - valueText.getTextSize() / 2.0f - 2);
			params = (RelativeLayout.LayoutParams) valueMark.getLayoutParams();
			params.topMargin = (int) (y - 1);
		}
	}
	
	/**
	 * With last set, positive values are unit-scaled and zero or negative ones go through
	 * formatPercent; without it every value is unit-scaled. The text is also returned so the
	 * caller can reuse it.
	 */
	private String formatValue(TextView tv, double value, boolean last) {
		String s;
		if (last) {
			if (value/1000000.0 > 0) {
				String signedPrefix = value >= 0 ?  "" : "-";

				s = signedPrefix + Formatter.formatWithUnitsDoubleScaled(value, 7);
			} else {
				s = Formatter.formatPercent(value, false,  last);
			}
		} else {
			s = Formatter.formatWithUnitsDoubleScaled(value, 7);
		}
		tv.setText(s);
		return s;
	}
	
	public void updateAxisLabels() {
		double maxValue = chart.getMaxValue();
		// A zero maximum means the chart has no range, so labels are cleared and ticks hidden.
		if (maxValue == 0) {
			for (TextView textView : valueTexts) {
				if (textView != null) {
					textView.setText("");
				}
			}
			for (View valueMark : valueMarks) {
				if (valueMark != null) {
					valueMark.setVisibility(View.INVISIBLE);
				}
			}
			return;
		}
		
		double minValue = 0;
		String s;
		final VolumeType vt = chart.getChartType();
		
		switch (vt) {
		case VOL:
		case WARRANTVOL:
			// Quarter points of maxValue from the bottom up: a maximum of 400 gives 100, 200 and
			// 300.
			for (int i = 0, j = 1; j < 4 ; i++, j++) {
				double value = j * maxValue / 4.0;
				formatValue(valueTexts[i], value, false);
			}
			break;
		case BROKER_INSTITUTE: 
		case WARRANTBROKER_INSTITUTE:
			
			// first and third are the positive and negative value, second is 0 
			valueTexts[1].setText("0");
			// The loop runs once (i = 1): the top label gets maxValue / 2 and the bottom one the
			// same text with a minus sign. In drawBars maxValue spans the half height from the
			// middle line, so a label a quarter of the height away reads maxValue / 2.
			for (int i = 1; i < 2 ; i++) {
				double value = i * maxValue / 2;
				s = formatValue(valueTexts[2], value, true);
				valueTexts[0].setText("-" + s);
			}
			break;
		case out_vol:
			minValue = chart.getMinValue();
			for (int i = 0, j = 1; j < 4 ; i++, j++) {
				// Quarter points between minValue and maxValue: 100 and 500 give 200, 300 and 400.
				double value = (maxValue - minValue) * j / 4.0 + minValue;
				formatValue(valueTexts[i], value, false);
			}
			break;
		default:
			break;
		
		}

		// Ticks are hidden and shown together, so the first one's state stands for all.
		if (valueMarks[0].getVisibility() == View.INVISIBLE) {
			for (View valueMark : valueMarks) {
				if (valueMark != null) {
					valueMark.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
