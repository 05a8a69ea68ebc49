package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener that forwards touch events from the chart view
 * to the chart source. Only consumes them when not zooming or drawing.
 */
class ChartTouchListener4 implements View.OnTouchListener
{
    final ConsultancyMainContentChart chart;

    ChartTouchListener4(ConsultancyMainContentChart chart)
    {
        this.chart = chart;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // While zooming or drawing, touches pass through unconsumed so other handlers can take
        // them.
        if (!ConsultancyTrendLineChart.eraseMode && !ConsultancyTrendLineChart.drawMode) {
            this.chart.chartSource.handleTouch(event);
            result = true;
		}
        // True only when the chart source handled the event.
        return result;
	}

}
