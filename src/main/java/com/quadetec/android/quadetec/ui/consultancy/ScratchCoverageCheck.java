/*
 * Measures how much of a card's scratch layer has been cleared. Once more than 70 percent of its
 * pixels are fully transparent, it marks the card complete and asks for a redraw, which works from
 * any thread.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

class ScratchCoverageCheck implements Runnable {
	private int[] pixels;
	final GuaGuaKa card;

	ScratchCoverageCheck(GuaGuaKa card) {
		this.card = card;
	}

	@Override
	public void run() {
		int w = card.getWidth();
		int h = card.getHeight();

		float allPixels = w * h;

		float cleared = 0;
		Bitmap scratchBitmap = card.scratchBitmap;
		pixels = new int[w * h];
		scratchBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				int index = i + (j * w);
				if (pixels[index] == Color.TRANSPARENT) {
					cleared++;
				}
			}
		}

		if (cleared > 0 && allPixels > 0) {
			// Integer division truncates: 7001 of 10000 pixels gives 70, which is not enough,
			// while 7100 gives 71.
			int percent = (int) (cleared * 100 / allPixels);

			Log.e("TAG", percent + "");
			if (percent > 70) {
				card.complete = true;
				card.postInvalidate();
				;
			}
		}
	}
}
