/*
 * Positions and fills the price-axis labels beside the main warrant chart. bindViews must run
 * first: it caches the sibling views found through the fragment, and until then onMeasure skips
 * label layout because mainChart is null. On each measure pass, layoutLabels spreads gridSteps + 1
 * label and tick pairs evenly over the chart's plotting height by setting their top margins.
 * setValueRange writes the matching values as signed percentages, or blanks them all when there is
 * no usable range.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.SmallButton;
import com.quadetec.android.resources.ViewIds;

public class WarrntMainValueView extends RelativeLayout {
	/**
	 * Number of intervals between axis labels; the label and tick arrays hold one more entry so
	 * both ends of the scale get a label.
	 */
	public static final int gridSteps = IndicatorChartView2.defaultStyle;
	public TextView[] valueTexts = new TextView[gridSteps + 1];
	private final View[] valueMarks = new View[gridSteps + 1];

	private WarrntChartFragment chartController;
	private WarrntMainContentChart mainChart;

	private View mainValueSpacer, valueLayout, subValueView1, subValueView2,
			dateView;
	SmallButton typeNameButton;

	public WarrntMainValueView(Context context) {
		super(context);
	}

	public WarrntMainValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WarrntMainValueView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Index i of valueTexts and valueMarks pairs the i-th label with its tick; index 0 is the
	 * bottom of the scale in layoutLabels and the minimum in setValueRange. The loops elsewhere
	 * read indices 0 through gridSteps, which the seven slots filled here cover only while
	 * gridSteps is at most 6.
	 */
	public void bindViews(WarrntChartFragment fragment) {
		chartController = fragment;
		mainChart = (WarrntMainContentChart) fragment
				.findChildView(ViewIds.mainChart);
		mainValueSpacer = fragment
				.findChildView(ViewIds.mainValueSpacer);
		valueLayout = fragment
				.findChildView(ViewIds.valueLayout);
		subValueView1 = fragment
				.findChildView(ViewIds.subValueView1);
		subValueView2 = fragment
				.findChildView(ViewIds.subValueView2);
		dateView = fragment.findChildView(ViewIds.dateView);
		typeNameButton = (SmallButton) fragment
				.findChildView(ViewIds.mainValue_name);
		valueTexts[0] = (TextView) fragment
				.findChildView(ViewIds.mainValueText1);
		valueTexts[1] = (TextView) fragment
				.findChildView(ViewIds.mainValueText2);
		valueTexts[2] = (TextView) fragment
				.findChildView(ViewIds.mainValueText3);
		valueTexts[3] = (TextView) fragment
				.findChildView(ViewIds.mainValueText4);
		valueTexts[4] = (TextView) fragment
				.findChildView(ViewIds.mainValueText5);
		valueTexts[5] = (TextView) fragment
				.findChildView(ViewIds.mainValueText6);
		valueTexts[6] = (TextView) fragment
				.findChildView(ViewIds.mainValueText7);

		valueMarks[0] = fragment
				.findChildView(ViewIds.mainValueMark1);
		valueMarks[1] = fragment
				.findChildView(ViewIds.mainValueMark2);
		valueMarks[2] = fragment
				.findChildView(ViewIds.mainValueMark3);
		valueMarks[3] = fragment
				.findChildView(ViewIds.mainValueMark4);
		valueMarks[4] = fragment
				.findChildView(ViewIds.mainValueMark5);
		valueMarks[5] = fragment
				.findChildView(ViewIds.mainValueMark6);
		valueMarks[6] = fragment
				.findChildView(ViewIds.mainValueMark7);

	}

	public void settypename(String title) {
		typeNameButton.setText(title);
	}

	/**
	 * Drops ALIGN_PARENT_BOTTOM from this view, the spacer and the date view together, but only if
	 * this view currently has it; a nonzero getRules() entry means the rule is set, and addRule
	 * with 0 clears it.
	 */
	public void resetBottomAlignment() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		if (params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0) {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			params = (RelativeLayout.LayoutParams) mainValueSpacer
					.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			params = (RelativeLayout.LayoutParams) dateView.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Label margins are set before super.onMeasure so the children are measured and placed
		// with the new offsets; the heights read inside come from the previous measure pass.
		layoutLabels();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void layoutLabels() {

		if (mainChart == null) {
			return;
		}
		int spacerHeight = mainValueSpacer.getMeasuredHeight();
		int valueLayoutHeight = valueLayout.getMeasuredHeight();

		int subValue1Height = 0;
		if (subValueView1.getVisibility() == View.VISIBLE) {
			subValue1Height = subValueView1.getMeasuredHeight();
		}

		int subValue2Height = 0;
		if (subValueView2.getVisibility() == View.VISIBLE) {
			subValue2Height = subValueView2.getMeasuredHeight();
		}

		// When the spacer is as tall as the whole value layout, the visible sub-chart panels are
		// subtracted to find the main chart's bottom, with hidden panels counting as zero;
		// otherwise the spacer height itself marks that bottom.
		float top = spacerHeight == valueLayoutHeight ? valueLayoutHeight
				- subValue1Height - subValue2Height : spacerHeight;
		// Uses the date view's declared layout height, not its measured height, plus one pixel.
		float bottom = dateView.getLayoutParams().height + 1;
		float areaStart = top - bottom;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainChart
				.getLayoutParams();
		// areaStart is the y of the lowest label (i = 0), and the usable height stops at the
		// chart's top margin plus 2 px, so for i = gridSteps y = topMargin + 2. Example: top 400,
		// date height 19 and topMargin 28 give areaStart 380, areaHeight 350 and a top label at y
		// 30.
		float areaHeight = areaStart - params.topMargin - 2;

		for (int i = 0; i <= gridSteps; i++) {
			float y = i * areaHeight / gridSteps;
			y = areaStart - y;

			TextView valueText = valueTexts[i];
			params = (RelativeLayout.LayoutParams) valueText.getLayoutParams();
			// Raising the label by a third of its text size puts its text roughly level with the
			// tick at y; the tick itself is shifted 1 px up.
			params.topMargin = (int) (y - (valueText.getTextSize() / 3.0f));

			View valueMark = valueMarks[i];
			params = (RelativeLayout.LayoutParams) valueMark.getLayoutParams();
			params.topMargin = (int) (y - 1.0f);

		}

	}

	public void setValueRange(float minValue, float maxValue, boolean logScale) {
		float range = maxValue - minValue;
		// A zero range or a bound equal to Float.MAX_VALUE means no usable scale, so every label
		// is blanked and every tick hidden.
		if (range == 0 || maxValue == Float.MAX_VALUE
				|| minValue == Float.MAX_VALUE) {

			for (TextView valueText : valueTexts) {
				valueText.setText(null);
			}

			for (View valueMark : valueMarks) {
				valueMark.setVisibility(View.INVISIBLE);
			}

		} else {
			String maxTxt = null;
			for (int i = 0; i <= gridSteps; i++) {
				// Label i is minValue + i * range / gridSteps, so index 0 shows minValue and index
				// gridSteps shows maxValue; min -0.05 and max 0.10 put -5.0% at the bottom and
				// +10.0% at the top.
				maxTxt = formatPercent(i * range / gridSteps + minValue);
				valueTexts[i].setText(maxTxt);
			}
			// The first tick's visibility stands for all ticks, since they are hidden and shown
			// together.
			if (valueMarks[0].getVisibility() == View.INVISIBLE) {
				for (View valueMark : valueMarks) {
					valueMark.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Input is a fraction, scaled by 100 and always signed: under 100% in magnitude one decimal is
	 * kept (0.1234 gives +12.3%), from 100% up none (1.5 gives +150%). Infinite or NaN input
	 * yields an empty label.
	 */
	private String formatPercent(float v) {
		if (Float.isInfinite(v) || Float.isNaN(v)) {
			return "";
		}
		v *= 100;
		if (Math.abs(v) < 100) {
			return String.format("%+.1f%%", v);
		} else {
			return String.format("%+.0f%%", v);
		}
	}
}
