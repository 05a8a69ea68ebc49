/*
 * Composes one divergence summary tile from an inflated layout. It holds a title and value for the
 * period and candle count, two arrow icons for the main chart and the indicator sub-chart, and
 * labels for five indicators. The public setDivergence maps a DivergenceConfig onto these views.
 * It gives the two arrows opposite directions and uses the largest enabled indicator angle for the
 * sub arrow. It also sets the visibility of each indicator label.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.r.DivergenceConfig;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class MyDivergenceIcon extends RelativeLayout {
    TextView titleText;
    TextView valueText;
    RelativeLayout titleLayout;
    Context context;
    DivergenceIconView mainIcon;
    DivergenceIconView subIcon;
    RelativeLayout indicatorLayout1;
    RelativeLayout indicatorLayout2;
    TextView volLabel;
    TextView kdLabel;
    TextView rsiLabel;
    TextView macdLabel;
    TextView obvLabel;

    public MyDivergenceIcon(Context context) {
        this(context, null);
    }

    public MyDivergenceIcon(Context context, AttributeSet set) {
        super(context, set);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent and then added, so the layout_ attributes on its
        // root are not applied; every child reference comes from this root.
        View root = inflater.inflate(LayoutIds.mydivergenceicon, null);
        titleText = (TextView) root.findViewById(ViewIds.tv1);
        valueText = (TextView) root.findViewById(ViewIds.tv2);
        titleLayout = (RelativeLayout) root.findViewById(ViewIds.relativeLayout);
        mainIcon = (DivergenceIconView) root.findViewById(ViewIds.main);
        subIcon = (DivergenceIconView) root.findViewById(ViewIds.sub);
        indicatorLayout1 = (RelativeLayout) root.findViewById(ViewIds.relativeLayout1);
        indicatorLayout2 = (RelativeLayout) root.findViewById(ViewIds.relativeLayout2);
        volLabel = (TextView) root.findViewById(ViewIds.tv_vol);
        kdLabel = (TextView) root.findViewById(ViewIds.tv_kd);
        rsiLabel = (TextView) root.findViewById(ViewIds.tv_rsi);
        macdLabel = (TextView) root.findViewById(ViewIds.tv_macd);
        obvLabel = (TextView) root.findViewById(ViewIds.tv_obv);
        addView(root);
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	// period: 0 day, 1 week, 2 month, 3 minutes
	private void setPeriod(int period, int count) {
		switch (period) {
			case 0:
				titleText.setText(context.getString(ResourceIds2.mydivergence_day));
                // The value is the count followed by the unit string; for example, count 5 in
                // period 0 shows 5 and then the day unit. A period outside 0..3 leaves both texts
                // as they were.
                valueText.setText(new StringBuilder()
                        .append(count)
                        .append(context.getString(ResourceIds2.mydivergence_dayUnit)));
				break;
			case 1:
				titleText.setText(context.getString(ResourceIds2.mydivergence_week));
                valueText.setText(new StringBuilder()
                        .append(count)
                        .append(context.getString(ResourceIds2.mydivergence_weekUnit)));
				break;
			case 2:
				titleText.setText(context.getString(ResourceIds2.mydivergence_month));
                valueText.setText(new StringBuilder()
                        .append(count)
                        .append(context.getString(ResourceIds2.mydivergence_monthUnit)));
				break;
			case 3:
				titleText.setText(context.getString(ResourceIds2.mydivergence_minuts));
                valueText.setText(new StringBuilder()
                        .append(count)
                        .append(context.getString(ResourceIds2.mydivergence_minutsUnit)));
				break;
		}
	}
	
	private void setMainChart(ChartDirection chart, int angle) {
		mainIcon.setChart(chart);
		mainIcon.setAngle(angle);
	}
	
	private void setSubChart(ChartDirection chart, int angle) {
		subIcon.setChart(chart);
		subIcon.setAngle(angle);
	}
	
	private void setIndicatorVisibility(boolean vol, boolean kd, boolean rsi, boolean macd, boolean obv) {
        // INVISIBLE rather than GONE keeps each hidden label's space, so the other labels stay in
        // place.
        volLabel.setVisibility(vol ?  View.VISIBLE :  View.INVISIBLE);
        kdLabel.setVisibility(kd ? View.VISIBLE : View.INVISIBLE);
        rsiLabel.setVisibility(rsi ? View.VISIBLE : View.INVISIBLE);
        macdLabel.setVisibility(macd ?  View.VISIBLE :  View.INVISIBLE);
        obvLabel.setVisibility(obv ?  View.VISIBLE :  View.INVISIBLE);
	}

    private void setLongOrShort(int longOrShort){
        mainIcon.setLongOrShort(longOrShort);
        subIcon.setLongOrShort(longOrShort);
    }
	
	/**
	 * A null config is ignored and the tile keeps its previous content.
	 */
	public void setDivergence(DivergenceConfig d) {
		if(d != null){
			// Session 0 draws the main arrow top to bottom and the sub arrow the other way; any
			// other session swaps both directions.
			setMainChart(d.getSession() == 0 ? ChartDirection.TOPTOBOTTOM : ChartDirection.BOTTOMTOTOP, d.getMainChartAngle());
			// Disabled indicators contribute Integer.MIN_VALUE, so they cannot win the max. For
			// example, kd on at 20, rsi on at 35 and the rest off gives 35. With no indicator
			// enabled, the result stays Integer.MIN_VALUE.
			int angle = Math.max((d.isKdFlag() ? d.getKdAngle() : Integer.MIN_VALUE),
                        Math.max((d.isRsiFlag() ? d.getRsiAngle() : Integer.MIN_VALUE),
                        		Math.max((d.isVolFlag() ? d.getVolAngle() : Integer.MIN_VALUE),
                        			Math.max((d.isMacdFlag() ? d.getMacdAngle() : Integer.MIN_VALUE),
                        					(d.isObvFlag() ? d.getObvAngle() : Integer.MIN_VALUE)))));
			setSubChart(d.getSession() == 0 ? ChartDirection.BOTTOMTOTOP : ChartDirection.TOPTOBOTTOM, angle);
            setPeriod(d.getPeriod(), d.getCandleCount());
			setIndicatorVisibility(d.isVolFlag(), d.isKdFlag(), d.isRsiFlag(), d.isMacdFlag(), d.isObvFlag());
            // The session value is also passed to both icons as their long-or-short value.
            setLongOrShort(d.getSession());
			// setChart and setAngle already invalidate; these calls ask for one more redraw once
			// every value has been set.
			mainIcon.invalidate();
			subIcon.invalidate();
		}
	}
}
