/*
 * Draws a full-height vertical line and a full-width horizontal line crossing at a point set from
 * outside, in a color taken from resources.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.resources.ColorIds;

public class WarrntCrossLineView extends View
{
  private final Paint paint = new Paint();
  /**
   * Cross point in this view's own coordinates; both are 0 until setCrossPosition is first called.
   */
  private float crossX;
  private float crossY;

  public WarrntCrossLineView(Context context)
  {
    super(context);
    initPaint();
  }

  public WarrntCrossLineView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public WarrntCrossLineView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint();
  }

  private void initPaint() {
    int color = getResources().getColor(ColorIds.crossline);
    this.paint.setColor(color);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawLine(this.crossX, 0.0F, this.crossX, getHeight(), this.paint);
    canvas.drawLine(0.0F, this.crossY, getWidth(), this.crossY, this.paint);
  }

  public void setCrossPosition(float x, float y) {
    // Equal coordinates skip invalidate, so repeated calls for the same candle cause no redraw.
    if ((this.crossX != x) || (this.crossY != y)) {
      this.crossX = x;
      this.crossY = y;
      invalidate();
    }
  }
}
