/*
 * Hit-tests each touch against the chart's plotted points and collects every quote within 8
 * density-scaled pixels into owner.clickable, with owner.selected as the count. With no hit both
 * popups are hidden; otherwise the info panel goes on the side away from the finger, the marker is
 * centered on the touch, and a refresh is queued on the UI thread.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.resources.DimenResourceIds;

class ChartTouchListener implements View.OnTouchListener {

	/**
	 * Instantiates a new chart touch listener.
	 *
	 * @param chartBase the chart base
	 */
	ChartTouchListener(ChartBase chartBase) {
		this.owner = chartBase;
	}

	final ChartBase owner;

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.selected = 0;
		owner.touched = false;
		int max = 30;
		// Each touch starts a fresh 30-slot array, and the list adapter reads its first selected
		// entries.
		owner.clickable = new WarrantQuote[max];

		for (int i = 0; i < owner.plotPoints.length; i++) {
			// Rows of plotPoints hold x at index 1 and y at index 2. For example, with density 2 a
			// point up to 16 px away counts.
			if (Math.sqrt(java.lang.Math.pow(event.getX() - owner.plotPoints[i][1],
					2)
					+ java.lang.Math.pow(event.getY() - owner.plotPoints[i][2], 2)) <= 8
					* WarrantAnalyzeActivity.density) {
				owner.selected++;
				owner.currentQuote = owner.quotes[i];
				// Grows the array by 10 once the count reaches its size: the 30th hit makes it 40
				// slots, and the next growth comes at 40.
				if (owner.selected >= max) {
					max += 10;
					WarrantQuote[] tmp = new WarrantQuote[owner.clickable.length + 10];
					System.arraycopy(owner.clickable, 0, tmp, 0,
							owner.clickable.length);
					owner.clickable = tmp;
				}
				owner.clickable[owner.selected - 1] = owner.currentQuote;
				owner.touched = true;
			}
		}
		if (owner.touched == false) {
			WarrantAnalyzeActivity.infoLayout.setVisibility(View.GONE);
			WarrantAnalyzeActivity.markLayout.setVisibility(View.GONE);
		} else {
			// A touch right of the chart's midline puts the panel at the left margin; otherwise it
			// sits at the right edge minus its own width.
			if (event.getX() - 60 * owner.scale > (owner.width - 70
					* owner.scale) / 2) {
				owner.wrapParams.setMargins((int) (62 * owner.scale),
						(int) (32 * owner.scale), 0, 0);
			} else
				owner.wrapParams.setMargins(
						(int) (owner.width - (11 * owner.scale + owner
								.getResources()
								.getDimension(
										DimenResourceIds.q98_warrant_analysis_infoitem_width))),
						(int) (32 * owner.scale), 0, 0);

			WarrantAnalyzeActivity.infoLayout.setLayoutParams(owner.wrapParams);

			owner.wrapParams2.setMargins(
					(int) (event.getX() - 8 * WarrantAnalyzeActivity.density),
					(int) (event.getY() - 8 * WarrantAnalyzeActivity.density),
					0, 0);
			owner.wrapParams2.setMargins(
					(int) (event.getX() - 8 * WarrantAnalyzeActivity.density),
					(int) (event.getY() - 8 * WarrantAnalyzeActivity.density),
					0, 0);
			WarrantAnalyzeActivity.markLayout.setLayoutParams(owner.wrapParams2);

			owner.activity.runOnUiThread(owner.refreshRunnable);
			WarrantAnalyzeActivity.infoLayout.setVisibility(View.VISIBLE);
			WarrantAnalyzeActivity.markLayout.setVisibility(View.VISIBLE);
		}
		return true;
	}
}
