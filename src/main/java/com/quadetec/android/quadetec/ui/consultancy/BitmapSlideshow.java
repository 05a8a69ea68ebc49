/*
 * Cycles an ImageView through a list of bitmaps. Frame 0 is shown at once and frame 1 is posted
 * immediately. Each later frame follows after frameDelay milliseconds, wrapping back to 0 after
 * the last. Each posted Runnable schedules its successor and stores it in pendingTask, so reset
 * can cancel the chain.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;

public class BitmapSlideshow {
  private int frameDelay;
  ArrayList bitmaps;
  ImageView imageView;
  private Runnable pendingTask;
  int lastIndex;

  /**
   * Needs at least two bitmaps, since frame 1 is always scheduled.
   */
  public BitmapSlideshow(ImageView imageView, ArrayList bitmaps, int frameDelay) {
    this.imageView = imageView;
    this.bitmaps = bitmaps;
    this.frameDelay = frameDelay;
    this.lastIndex = bitmaps.size() - 1;

    this.imageView.setImageBitmap((Bitmap) this.bitmaps.get(0));
    scheduleStartFrame(1);
  }

  public void reset() {
    imageView.removeCallbacks(pendingTask);
    recycleImage(imageView);
  }

  /**
   * Clears the view and recycles its drawing-cache bitmap, if one exists, before the next frame is
   * set.
   */
  private void recycleImage(ImageView imageView) {
    if (imageView != null && imageView.getDrawingCache() != null) {
      Bitmap bitmap = imageView.getDrawingCache();
      imageView.setImageDrawable(null);
      if (bitmap != null) bitmap.recycle();
    }
  }

  private void scheduleNextFrame(final int frameIndex) {
    pendingTask = new Runnable() {
      @Override
      public void run() {
        recycleImage(imageView);
        imageView.setImageBitmap((Bitmap) bitmaps.get(frameIndex));
        if (frameIndex == lastIndex) scheduleNextFrame(0);
        else scheduleNextFrame(frameIndex + 1);
      }
    };
    imageView.postDelayed(pendingTask, frameDelay);
  }

  private void scheduleStartFrame(final int frameIndex) {
    pendingTask = new Runnable() {
      @Override
      public void run() {
        recycleImage(imageView);
        imageView.setImageBitmap((Bitmap) bitmaps.get(frameIndex));
        if (frameIndex == lastIndex) scheduleNextFrame(0);
        else scheduleNextFrame(frameIndex + 1);
      }
    };
    imageView.postDelayed(pendingTask, 0);
  }
}
