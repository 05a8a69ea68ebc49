package com.quadetec.android.quadetec.ui.warrant;

import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.resources.DimenResourceIds;

/**
 * Touch handler for the warrant chart: finds every plotted point near the touch and shows the info
 * and mark popups for them.
 */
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
		// State is reset on every event, so the hit list only ever reflects the latest touch
		// position.
		owner.hitCount = 0;
		owner.hit = false;
		int max = 30;
		owner.hitItems = new WarrantQuote[max];

		// A point counts as a hit when it lies within 8 density-scaled units of the touch, e.g. 16
		// px at density 2.
		for (int i = 0; i < owner.points.length; i++) {
			if (Math.sqrt(java.lang.Math.pow(event.getX() - owner.points[i][1],
					2)
					+ java.lang.Math.pow(event.getY() - owner.points[i][2], 2)) <= 8
					* WarrantAnalyzeActivity.density) {
				owner.hitCount++;
				owner.lastHit = owner.quotes[i];
				// The array grows by 10 before the next write would overflow it, so hitItems
				// always has room for index hitCount - 1.
				if (owner.hitCount >= max) {
					max += 10;
					WarrantQuote[] tmp = new WarrantQuote[owner.hitItems.length + 10];
					System.arraycopy(owner.hitItems, 0, tmp, 0,
							owner.hitItems.length);
					owner.hitItems = tmp;
				}
				owner.hitItems[owner.hitCount - 1] = owner.lastHit;
				owner.hit = true;
			}
		}
		// With no hits both popups are hidden instead of left showing stale data.
		if (owner.hit == false) {
			WarrantAnalyzeActivity.infoLayout.setVisibility(View.GONE);
			WarrantAnalyzeActivity.markLayout.setVisibility(View.GONE);
		} else {
			// Touches in the right part of the chart put the info panel on the left edge, and
			// other touches put it against the right edge, so the panel tends not to cover the
			// touch point.
			if (event.getX() - 60 * owner.density > (owner.width - 70
					* owner.density) / 2) {
				owner.infoParams.setMargins((int) (62 * owner.density),
						(int) (32 * owner.density), 0, 0);
			} else
				owner.infoParams.setMargins(
						(int) (owner.width - (11 * owner.density + owner
								.getResources()
								.getDimension(
										DimenResourceIds.q98_warrant_analysis_infoitem_width))),
						(int) (32 * owner.density), 0, 0);

			WarrantAnalyzeActivity.infoLayout.setLayoutParams(owner.infoParams);

			// Offsets by 8 density units so the mark is centred on the touch point.
			owner.markParams.setMargins(
					(int) (event.getX() - 8 * WarrantAnalyzeActivity.density),
					(int) (event.getY() - 8 * WarrantAnalyzeActivity.density),
					0, 0);
			owner.markParams.setMargins(
					(int) (event.getX() - 8 * WarrantAnalyzeActivity.density),
					(int) (event.getY() - 8 * WarrantAnalyzeActivity.density),
					0, 0);
			WarrantAnalyzeActivity.markLayout.setLayoutParams(owner.markParams);

			owner.activity.runOnUiThread(owner.showInfoRunnable);
			WarrantAnalyzeActivity.infoLayout.setVisibility(View.VISIBLE);
			WarrantAnalyzeActivity.markLayout.setVisibility(View.VISIBLE);
		}
		// Always consumes the event so the view keeps getting the move events that follow.
		return true;
	}
}
