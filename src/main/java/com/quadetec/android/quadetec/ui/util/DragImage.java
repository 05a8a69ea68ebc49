/*
 * Shows a translucent floating snapshot of a view in its own window. show copies the view's
 * drawing cache into a bitmap and adds an ImageView holding it to the window manager at the given
 * offsets. moveTo repositions that same window, and dismiss removes it. At most one snapshot is on
 * screen at a time, because show dismisses any earlier one after capturing.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class DragImage {

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	Context context;
	private ImageView imageView;
	boolean shown = false;

	public DragImage(Context context) {
		this.context = context;
	}

	public boolean isShown() {
		return this.shown;
	}

	Object tag;

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public ImageView getImageView() {
		return this.imageView;
	}

	public void show(View view, int x, int y) {
		// The drawing cache is enabled before it is read so that getDrawingCache can supply the
		// pixels to copy.
		view.setDrawingCacheEnabled(true);
		Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());

		this.dismiss();

		// 設置顯示
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.TOP;
		layoutParams.x = x;
		layoutParams.y = y;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The overlay takes neither focus nor touches, so touch events keep reaching the windows
		// beneath it. It keeps the screen on, and it is laid out against the whole screen.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.windowAnimations = 0;
		// 0.8 alpha leaves the content under the snapshot partly visible.
		layoutParams.alpha = 0.8F;

		ImageView imageView = new ImageView(this.context);
		imageView.setImageBitmap(bm);
		windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(imageView, layoutParams);
		this.imageView = imageView;
		this.shown = true;

	}

	/**
	 * Does nothing when no snapshot is showing. Otherwise it removes the window and clears both
	 * the view reference and the shown flag.
	 */
	public void dismiss() {

		if (this.imageView != null) {
			if (((BitmapDrawable) this.imageView.getDrawable()).getBitmap()
					.isRecycled()) {
				((BitmapDrawable) this.imageView.getDrawable()).getBitmap()
						.isRecycled();
			}
			this.windowManager.removeView(this.imageView);
			this.imageView = null;
			this.shown = false;
		}

	}

	// 移動
	public void moveTo(int x, int y) {
		if (this.imageView != null) {
			this.shown = true;
			layoutParams.x = x;
			layoutParams.y = y;
			windowManager.updateViewLayout(imageView, layoutParams);
		}
	}

}
