/*
 * Draws one candlestick that fills the view. Open and close are pixel heights measured up from the
 * bottom edge, so a value v is drawn at y = height - v. The body spans both values, the wicks run
 * from the view's top and bottom edges to the body, and an optional states array turns single
 * parts gray.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;

public class CandlestickView2 extends View {
    /**
     * Rise and fall colours are fixed once when the class loads, and Quadetec.isGreenRise()
     * decides which of the two is used for rises.
     */
    public static final int colorUp = Quadetec.isGreenRise() ? Color.parseColor("#239B3F") : Color.RED;
    public static final int colorDown = Quadetec.isGreenRise() ? Color.RED : Color.parseColor("#239B3F");

    public int openValue = 0;
    public int closeValue = 0;
    /**
     * When non-null, it must hold at least four entries: upper wick, outer body, inner body and
     * lower wick, in that order.
     */
    int[] states;

    boolean empty = false;
    Paint paint = new Paint();

    public CandlestickView2(Context context) {
        super(context);
        paint.setStrokeWidth(5.0f);
        invalidate();
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setValues(int open, int close, int[] states) {
        this.closeValue = close;
        this.openValue = open;
        this.states = states;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        int centerX = w / 2;
        int color;
        float y1;
        float y2;

        // The empty placeholder ignores the values and draws gray wicks over the top and bottom
        // quarters with a black outlined box over the middle half.
        if (isEmpty()) {
            paint.setStyle(Style.STROKE);
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(centerX, 0, centerX, h / 4, paint);
            canvas.drawLine(centerX, (h * 3) / 4, centerX, h, paint);
            paint.setColor(Color.BLACK);
            canvas.drawRect(0, h / 4, w, (h * 3) / 4, paint);
        } else {
            if (openValue > closeValue) {
                paint.setStyle(Style.FILL);
                color = colorDown;
                y1 = h - openValue;
                y2 = h - closeValue;
            } else if (openValue < closeValue) {
                paint.setStyle(Style.FILL);
                color = colorUp;
                y1 = h - closeValue;
                y2 = h - openValue;
            } else {
                color = Color.BLUE;
                paint.setStyle(Style.STROKE);
                y1 = h - closeValue;
                y2 = h - openValue;
                if (y1 == 0)
                    y2 += 5;
                else if (y2 == h)
                    y1 -= 5;
                else
                    y2 += 5;
            }

            // Without states, the body uses the rise or fall colour and both wicks are blue.
            if (states == null) {
                paint.setColor(color);
                canvas.drawRect(0, y1, w, y2, paint);
                paint.setStyle(Style.STROKE);
                paint.setColor(Color.BLUE);
                canvas.drawLine(centerX, 0, centerX, y1, paint);
                canvas.drawLine(centerX, y2, centerX, h, paint);
            } else {
                // The wicks and outer body turn gray from state 3 upward, while the inner body
                // turns gray from state 2.
                if (states[0] < 3) {
                    paint.setStyle(Style.STROKE);
                    paint.setColor(Color.BLUE);
                    canvas.drawLine(centerX, 0, centerX, y1, paint);
                } else {
                    paint.setStyle(Style.STROKE);
                    paint.setColor(Color.GRAY);
                    canvas.drawLine(centerX, 0, centerX, y1, paint);
                }

                if (states[1] < 3) {
                    paint.setStyle(Style.FILL);
                    paint.setColor(color);
                    canvas.drawRect(0, y1, w, y2, paint);
                } else {
                    paint.setStyle(Style.FILL);
                    paint.setColor(Color.GRAY);
                    canvas.drawRect(0, y1, w, y2, paint);
                }

                if (states[2] < 2) {
                    paint.setStyle(Style.FILL);
                    paint.setColor(color);
                    // The inner rectangle is inset 5 pixels on every side, which leaves a 5-pixel
                    // rim in the outer body's colour.
                    canvas.drawRect(5, y1 + 5, w - 5, y2 - 5, paint);
                } else {
                    paint.setStyle(Style.FILL);
                    paint.setColor(Color.GRAY);
                    canvas.drawRect(5, y1 + 5, w - 5, y2 - 5, paint);
                }

                if (states[3] < 3) {
                    paint.setStyle(Style.STROKE);
                    paint.setColor(Color.BLUE);
                    canvas.drawLine(centerX, y2, centerX, h, paint);
                } else {
                    paint.setStyle(Style.STROKE);
                    paint.setColor(Color.GRAY);
                    canvas.drawLine(centerX, y2, centerX, h, paint);
                }
            }
        }
    }

    /**
     * Returns the y of the body's upper edge from the larger of open and close; for example,
     * height 100 with open 30 and close 60 gives (int)(100 - 60 - 0.5) = 39.
     */
    public int getRectTop() {
        if (openValue < closeValue)
            return (int) (getHeight() - closeValue - 0.5f);
        else
            return (int) (getHeight() - openValue - 0.5f);
    }
}
