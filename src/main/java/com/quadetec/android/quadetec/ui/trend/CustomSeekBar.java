/*
 * Hand-drawn horizontal slider. A grey track is inset by trackInset on both sides, and a blue
 * thumb bar sits at the point proportional to progress within minValue to maxValue. The progress
 * number is drawn under the thumb, and the min and max labels sit above the track ends. Dragging
 * converts the touch x back to a value and stores it through setProgress, which triggers a redraw.
 * The min, max, bar width and text size setters also redraw immediately.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.resources.DimenResourceIds;

public class CustomSeekBar extends View implements View.OnTouchListener {
    float density;
    Paint paint;
    /**
     * The default 100 on the default 60 to 180 range places the thumb a third of the way along the
     * track.
     */
    float progress = 100.0f;
    int minValue = 60;
    int maxValue = 180;
    /**
     * This default and barWidth's are replaced in init by multiples of the dip dimension.
     */
    float trackInset = 40.0f;
    float barWidth = 20.0f;
    float textSize = 20.0f;

    public CustomSeekBar(Context context) {
        super(context);
        init(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        setOnTouchListener(this);
        this.textSize = context.getResources().getDimension(DimenResourceIds.q98_text_size_small);
        // The dip dimension scales fixed sizes. The inset becomes 40 units and the bar 10 units.
        this.trackInset = context.getResources().getDimension(DimenResourceIds.dip) * 40.0f;
        this.barWidth = context.getResources().getDimension(DimenResourceIds.dip) * 10.0f;
        this.density = context.getResources().getDimension(DimenResourceIds.dip);
        this.paint = new Paint();
    }

    /**
     * No clamping is done here, so a value outside min to max draws the thumb beyond the track
     * ends.
     */
    public void setProgress(int progress) {
        this.progress = (float) progress;
        invalidate();
    }

    public float getMin() {
        return (float) this.minValue;
    }

    public void setMin(int min) {
        this.minValue = min;
        invalidate();
    }

    public float getMax() {
        return (float) this.maxValue;
    }

    public void setMax(int max) {
        this.maxValue = max;
        invalidate();
    }

    public float getBar_width() {
        return this.barWidth;
    }

    public void setBar_width(float bar_width) {
        this.barWidth = bar_width;
        invalidate();
    }

    public float getText_size() {
        return this.textSize;
    }

    public void setText_size(float text_size) {
        this.textSize = text_size;
        invalidate();
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // Drawable track length: a width of 400 with an inset of 40 gives 320.
        int length = (int) (((float) getWidth()) - (this.trackInset * 2.0f));
        float range = (float) (this.maxValue - this.minValue);
        this.paint.setStrokeWidth(this.density * 15.0f);
        this.paint.setColor(Color.parseColor("#c0c0c0"));
        canvas.drawLine(this.trackInset, (float) (height / 2), this.trackInset + ((float) length), (float) (height / 2), this.paint);
        this.paint.setStrokeWidth(this.density * 3.0f);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.parseColor("#0000ff"));
        // Centre of the thumb on the track
        float position = this.trackInset + ((float) ((int) (((this.progress - ((float) this.minValue)) / range) * ((float) length))));
        // The thumb spans from a quarter to three quarters of the height, centred on the track.
        canvas.drawRect(position - (this.barWidth / 2.0f), (float) (height / 4), position + (this.barWidth / 2.0f), (float) ((height * 3) / 4), this.paint);
        this.paint.setTextSize(this.textSize);
        this.paint.setColor(Color.BLACK);
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        // The progress text is centred on the thumb, with its baseline at the view's bottom edge.
        canvas.drawText(String.valueOf((int) this.progress), position - (this.paint.measureText(String.valueOf((int) this.progress)) / 2.0f), (float) height, this.paint);
        this.paint.setColor(Color.BLACK);
        this.paint.setTypeface(Typeface.DEFAULT);
        float min = this.paint.measureText(String.valueOf(this.minValue));
        float max = this.paint.measureText(String.valueOf(this.maxValue));
        // The min and max labels are centred on the two track ends, with their baseline at quarter
        // height.
        canvas.drawText(String.valueOf(this.minValue), this.trackInset - (min / 2.0f), (float) (height / 4), this.paint);
        canvas.drawText(String.valueOf(this.maxValue), (((float) length) + this.trackInset) - (max / 2.0f), (float) (height / 4), this.paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = (float) ((int) event.getX());
        switch (event.getAction()) {
            // A plain tap does not move the thumb.
            case MotionEvent.ACTION_MOVE:
                // This inverts the onDraw mapping. With width 400 and inset 40, x = 200 gives
                // (160/320)*120 + 60 = 120. The int cast truncates toward zero, so x slightly left
                // of the inset still yields minValue. Results outside the range leave the thumb
                // where it is.
                int val = ((int) (((x - this.trackInset) / (((float) getWidth()) - (this.trackInset * 2.0f))) * ((float) (this.maxValue - this.minValue)))) + this.minValue;
                if (val >= this.minValue && val <= this.maxValue) {
                    setProgress(val);
                }
                break;
            default:
                break;
        }
        // Every event is consumed so the view keeps receiving the rest of the drag.
        return true;
    }
}
