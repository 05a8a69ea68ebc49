/*
 * Draws the price axis beside the main chart, with one value label and one tick mark at each of
 * GRID_DIVISIONS + 1 evenly spaced heights. bind finds the chart, spacer, layouts and the label
 * and mark views, and must run first. onMeasure spaces the labels and marks from the measured
 * layout heights before measuring. setValueRange fills the labels with prices from low at the
 * bottom to high at the top.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.resources.ViewIds;

public class newsMainValueView extends RelativeLayout {

	/**
	 * The number of intervals on the axis, taken from NewsKLineView, so there are GRID_DIVISIONS +
	 * 1 labels and marks.
	 */
	public static final int GRID_DIVISIONS = NewsKLineView.lineWidth;
	
	Display display;
	public TextView[] valueTexts;
	LinearLayout valueContainer;
	private View valueLayout;
	private View dateView;
	private View spacer;
	private NewsChartFragment host;
	private newsMainContentChart chart;
	private final View[] markViews;
	
	public newsMainValueView(Context context) {
		super(context);

		this.valueTexts = new TextView[GRID_DIVISIONS + 1];
		this.markViews = new View[GRID_DIVISIONS + 1];
	}

	public newsMainValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.valueTexts = new TextView[GRID_DIVISIONS + 1];
		this.markViews = new View[GRID_DIVISIONS + 1];
	}

	public newsMainValueView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.valueTexts = new TextView[GRID_DIVISIONS + 1];
		this.markViews = new View[GRID_DIVISIONS + 1];
	}

	public void bind(NewsChartFragment host) {
		this.host = host;
	    this.chart = (newsMainContentChart) host.findViewById2(ViewIds.mainChart);
	    this.spacer = host.findViewById2(ViewIds.mainValueSpacer);
	    this.valueContainer = (LinearLayout) host.findViewById2(ViewIds.mainchartvalue);
	    this.valueLayout = host.findViewById2(ViewIds.valueLayout);
	    this.dateView = host.findViewById2(ViewIds.dateView);
	    // Only slots 0 to 3 are filled here, and the loops below read every slot up to
	    // GRID_DIVISIONS.
	    this.valueTexts[0] = (TextView) host.findViewById2(ViewIds.mainValueText1);
	    this.valueTexts[1] = (TextView) host.findViewById2(ViewIds.mainValueText2);
	    this.valueTexts[2] = (TextView) host.findViewById2(ViewIds.mainValueText3);
	    this.valueTexts[3] = (TextView) host.findViewById2(ViewIds.mainValueText4);
	    
	    this.markViews[0] = host.findViewById2(ViewIds.mainValueMark1);
	    this.markViews[1] = host.findViewById2(ViewIds.mainValueMark2);
	    this.markViews[2] = host.findViewById2(ViewIds.mainValueMark3);
	    this.markViews[3] = host.findViewById2(ViewIds.mainValueMark4);
	    this.display = ((WindowManager) host.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Margins are set before super.onMeasure, so this pass applies them. The heights read come
		// from the previous measure.
		layoutMarks();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private void layoutMarks() {
		if (this.chart != null) {
			this.spacer.getMeasuredHeight();
			// The usable height is the value layout minus the date strip and one pixel. The
			// chart's top margin is then taken off. For example, 201 - 20 - 1 = 180, and with a
			// margin of 30 the span is 150.
			float dateViewHeight = this.dateView.getLayoutParams().height;
			float valueLayoutHeight = (float) this.valueLayout.getMeasuredHeight();
			float chartHeight = valueLayoutHeight - dateViewHeight - 1;									
			float chartTopMargin = ((RelativeLayout.LayoutParams) this.chart.getLayoutParams()).topMargin;
			float actualChartHeight = chartHeight - chartTopMargin;
			for (int i = 0; i <= GRID_DIVISIONS; i++) {
 	            // Slot 0 sits at the bottom and each step moves up by span / GRID_DIVISIONS. With
 	            // a span of 150 and 3 divisions, the heights are 180, 130, 80 and 30.
 	            float yPos = chartHeight - ((((float) i) * actualChartHeight) / ((float) GRID_DIVISIONS));
 	            TextView valueText = this.valueTexts[i];
 	            ((RelativeLayout.LayoutParams) valueText.getLayoutParams()).topMargin = (int) ((yPos - (valueText.getTextSize() / 2.0f)) - 2.0f);
 	            ((RelativeLayout.LayoutParams) this.markViews[i].getLayoutParams()).topMargin = (int) (yPos - 1.0f);
 	        }
		}
	}

	public void setValueRange(float low, float high) {
		float range = high - low;
		// A flat range gives no scale, so the labels are blanked and the marks hidden.
		if (range == 0.0f) {
 	        for (TextView textView : this.valueTexts) {
 	            textView.setText(null);
 	        }
 	        View[] markViews = this.markViews;
 	        int markCount = markViews.length;
 	        for (int i = 0; i < markCount; i++) {
 	            markViews[i].setVisibility(View.INVISIBLE);
 	        }
	        return;
	    }

		for (int i = 0; i <= GRID_DIVISIONS; i++) {
 	        // Slot i gets low + i * range / GRID_DIVISIONS. For example, low 10, high 16 and 3
 	        // divisions give 10, 12, 14 and 16.
 	        float yPrice = (i * range) / GRID_DIVISIONS;
 	        yPrice = yPrice + low;
 	        String text = null;
 	        
 	        // The symbol "HK" takes priority over the future type when choosing the price format.
 	        if (host.getSymbol().equals("HK")) {
 	        	text = Formatter.formatPriceShort(yPrice, host.isIndex());
 	        }
 	      else if (host.getInstrumentType() == ProductType.Future) {
             text = Formatter.formatWithUnits(yPrice, 7);
 	        }
 	        else {
 	        	text = Formatter.formatPriceFloat(yPrice, host.isIndex());  
 	        }
 	        this.valueTexts[i].setText(text);
 	    }
        // Marks hidden by an earlier flat range are shown again. Checking the first mark stands
        // for all of them.
        if (this.markViews[0].getVisibility() == View.INVISIBLE) {
 	        for (View markView : this.markViews) {
 	            markView.setVisibility(View.VISIBLE);
 	        }
	    }
	}

}
