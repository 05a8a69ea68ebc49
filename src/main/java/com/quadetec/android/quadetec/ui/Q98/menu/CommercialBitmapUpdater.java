/*
 * onActivityCreated posts this once. It puts the fragment's decoded bitmap into the image view
 * when one exists.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

class CommercialBitmapUpdater implements Runnable {
	final CommercialFragment fragment;

	CommercialBitmapUpdater(CommercialFragment commercialFragment) {
		fragment = commercialFragment;
	}

	public void run() {
		if (fragment.bitmaps[0] != null)
			fragment.imageView.setImageBitmap(fragment.bitmaps[0]);
	}
}
