/*
 * Decodes drawable resources at reduced memory cost. It first reads only the image bounds, then
 * picks a whole-number subsample factor and decodes at that reduced size. loadScaledBitmap returns
 * that sampled bitmap as is. loadSampledBitmap also stretches it to exactly the requested width
 * and height and frees the intermediate bitmap.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BallBitmapLoader {
  public static Bitmap loadScaledBitmap(Context context, int id, int width, int height) {
    return decodeScaledResource(context.getResources(), id, width, height);
  }

  public static Bitmap loadSampledBitmap(Context context, int id, int width, int height) {
    Resources resources = context.getResources();

    BitmapFactory.Options options = new BitmapFactory.Options();
    // A bounds-only pass fills outWidth and outHeight without allocating pixels, and it must run
    // before calculateSampleSize reads them.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(resources, id, options);

    options.inSampleSize = calculateSampleSize(options, width, height);

    // Turned off again so the second decode returns real pixels at the chosen sample size.
    options.inJustDecodeBounds = false;
    Bitmap bitmap = BitmapFactory.decodeResource(resources, id, options);

    return scaleBitmap(bitmap, width, height, options.inSampleSize);
  }

  /**
   * Returns 1 when the source fits inside the target, otherwise the smaller of the rounded height
   * and width ratios, so one side stays near the target size. Example: a 1000x800 source with a
   * 200x200 target gives ratios 4 and 5, so 4.
   */
  private static int calculateSampleSize(BitmapFactory.Options options, int width, int height) {
    int imgWidth = options.outHeight;
    int imgHeight = options.outWidth;
    int sampleSize = 1;

    if (imgWidth > height || imgHeight > width) {
      int heightRatio = Math.round((float) imgWidth / (float) height);
      int widthRatio = Math.round((float) imgHeight / (float) width);
      sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
    }

    return sampleSize;
  }

  private static Bitmap decodeScaledResource(Resources res, int id, int width, int height) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(res, id, options);

    options.inSampleSize = calculateSampleSize(options, width, height);

    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeResource(res, id, options);
  }

  private static Bitmap scaleBitmap(Bitmap src, int width, int height, int calculatedSampleSize) {
    // createScaledBitmap may return the source itself when no resize is needed, so the source is
    // recycled only when a distinct copy was made.
    Bitmap decodedBitmap = Bitmap.createScaledBitmap(src, width, height, false);
    if (src != decodedBitmap) src.recycle();
    return decodedBitmap;
  }
}
