/*
 * Shows the fragment's decoded bitmap in its image view. refresh posts it to the UI thread, and it
 * skips the update while no bitmap has been decoded.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

class CommercialBitmapRefresher implements Runnable {
	final CommercialFragment fragment;

	CommercialBitmapRefresher(CommercialFragment commercialFragment) {
		fragment = commercialFragment;
	}

	public void run() {
		if (fragment.bitmaps[0] != null)
			fragment.imageView.setImageBitmap(fragment.bitmaps[0]);
	}
}
