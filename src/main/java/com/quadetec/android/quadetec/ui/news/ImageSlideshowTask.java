/*
 * Runnable that shows the commercial row and displays the bitmap at a shared static rotation
 * index, then advances that index.
 */
package com.quadetec.android.quadetec.ui.news;

import android.view.View;

class ImageSlideshowTask implements Runnable {

	final MainNewsActivity activity;

	ImageSlideshowTask(MainNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.commercialRow.setVisibility(View.VISIBLE);
		// The index wraps before it is used, so with 3 bitmaps it runs 0, 1, 2, 0. A null slot
		// keeps the previous image but still advances the index.
		if (MainNewsActivity.commercialIndex >= activity.commercialBitmaps.length) {
			MainNewsActivity.commercialIndex = 0;
		}
		if (activity.commercialBitmaps[MainNewsActivity.commercialIndex] != null) {
			activity.commercialImage.setImageBitmap(activity.commercialBitmaps[MainNewsActivity.commercialIndex]);
		}
		++MainNewsActivity.commercialIndex;
	}

}
