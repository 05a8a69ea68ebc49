/*
 * Draws one string rotated a quarter turn along a vertical path through the view's middle, going
 * down when direction is 0 and up otherwise. Measuring swaps the text's bounds, so the text height
 * becomes the view's width and the text width its height. The text must be non-null before
 * measuring because onMeasure reads its length.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.resources.ResStyleable;

public class VerticalTextView extends View {

	private String text;
	private int direction;   //0 means from top to bottom; otherwise from bottom to top
	private TextPaint textPaint;
	Rect textBounds = new Rect();

	public VerticalTextView(Context context) {
		super(context);
		initPaint(); 
	} 

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();

		// Indices of verticaltextview: 0 text, 1 color (default opaque black), 2 size (default 15
		// px), 3 direction (default 0).
		TypedArray array = context.obtainStyledAttributes(attrs, ResStyleable.verticaltextview);
		CharSequence s = array.getString(0);
		if (s != null)
			text = s.toString();
		int textSize = array.getDimensionPixelOffset(2, 15);
		// A resolved size of 0 or less keeps the 15 px set in initPaint.
		if (textSize > 0) {
			textPaint.setTextSize(textSize);
		}
		textPaint.setColor(array.getColor(1, 0xFF000000));
		direction = array.getInt(3, 0);
		array.recycle();
		requestLayout();
	 	invalidate(); 
	}

	private final void initPaint() {
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(15);
		textPaint.setColor(0xFF000000);
		// Center alignment places the text around the middle of the path's length.
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Before Jelly Bean the view switches to a software layer, so it is drawn without hardware
		// acceleration there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	} 

	public void setText(String text) {
		this.text = text;
		requestLayout();
		invalidate();
	}

	public void setTextSize(int size) {
		textPaint.setTextSize(size);
		requestLayout();
		invalidate();
	}

	/**
	 * Color does not change the bounds, so only a redraw is requested and no new layout.
	 */
	public void setTextColor(int color) {
		textPaint.setColor(color);
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// textBounds is refreshed here, and onDraw later reads its height to place the path.
		textPaint.getTextBounds(text, 0, text.length(), textBounds);  

		// The width spec is measured against the text height and the height spec against the text
		// width; setMeasuredDimension takes width first. Example: text 60 px wide and 20 px tall
		// under unspecified specs measures 20 wide and 60 tall.
		int height = measureHeight(widthMeasureSpec); 
		int width = measureWidth(heightMeasureSpec);    
		setMeasuredDimension(height, width); 
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = specSize;
		// EXACTLY uses the given size, AT_MOST caps the text size at the given size, and
		// UNSPECIFIED uses the text size alone.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else { 
			result = textBounds.height();   
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = specSize;
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = textBounds.width();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas); 
		int h = getHeight(); 
		int w = getWidth(); 
		int textHeight = textBounds.height();  
		Path path = new Path();
		if (direction == 0) {    
			// Downward text grows to the right of its path, so the path sits half the text height
			// left of center. Example: width 40 and text height 20 put it at x=10. Upward text
			// grows left, so its path sits at 30.
			int left = (w >> 1) - (textHeight >> 1); 
			path.moveTo(left, 0); 
			path.lineTo(left, h);
		} else {
			int left = (w >> 1) + (textHeight >> 1); 
			path.moveTo(left, h);  
			path.lineTo(left, 0);  
		}  
		canvas.drawTextOnPath(text, path, 0, 0, textPaint); 
	} 
}
