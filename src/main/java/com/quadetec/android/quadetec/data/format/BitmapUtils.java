/*
 * Decodes and downsamples bitmaps with a fixed set of decode options. createOptions and
 * configureOptions build options for RGB_565 decoding at a given sample size, and decodeResource
 * uses them to load a raw resource at full size. scaleBitmap compresses an existing bitmap to PNG
 * bytes and decodes them twice: first for bounds only, then at the power-of-two sample size that
 * calculateInSampleSize picks for the requested size.
 */
package com.quadetec.android.quadetec.data.format;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	/**
	 * Returns null when BitmapFactory cannot decode the stream. The stream is closed even if
	 * decoding throws.
	 */
	public static Bitmap decodeResource(Context context, int stringID) {
		Bitmap bitmap = null;
		InputStream inputStream = context.getResources().openRawResource(stringID);
		try {
			bitmap = BitmapFactory.decodeStream(inputStream, null, createOptions(1));
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				// nothing further to do once decoding has finished
			}
		}

		return bitmap;
	}

	public static Options createOptions(int inSampleSize) {
		return configureOptions(new Options(), inSampleSize);
	}

	/**
	 * Mutates the Options passed in and returns that same object. RGB_565 drops alpha and uses two
	 * bytes per pixel.
	 */
	public static Options configureOptions(Options options, int inSampleSize) {
		options.inPreferredConfig = Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		
		options.inSampleSize = inSampleSize;
		// Cleared so that a reused Options object left in bounds-only mode still yields pixels.
		options.inJustDecodeBounds = false;

		return options;
	}
	
	private static byte[] toPngBytes(final Bitmap bitmap) {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(CompressFormat.PNG, 85, baos);
		return baos.toByteArray();
	}

	/**
	 * The PNG round trip gives BitmapFactory encoded bytes to read. The first decode only fills
	 * outWidth and outHeight, and the second builds a new, smaller bitmap.
	 */
	public static Bitmap scaleBitmap(final Bitmap bitmap, final int reqWidth,
			final int reqHeight) {
		final Options options = new Options();
		options.inJustDecodeBounds = true;
		final byte[] data = toPngBytes(bitmap);
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	public static int calculateInSampleSize(final Options options,
			final int reqWidth, final int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Images already within the requested size keep a sample size of 1.
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Doubling continues only while both half-dimensions still exceed the request, so
			// neither decoded side drops below it. For 2000x1000 with 300x300 requested, the
			// halves are 1000 and 500. At 1 both exceed 300, so the size becomes 2. At 2, 250 is
			// not above 300, so the result is 2 and the decoded image is 1000x500.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}
}
