/*
 * Draws a two-line list item by hand. The first line holds a title at the left and, at the right,
 * a label followed by a count, with a percentage under the count; the second line holds a
 * subtitle. setData stores the strings and must run before the view is first drawn, because onDraw
 * measures them. The paints are created in the constructor and styled once by initPaints from
 * dimension resources. The title and the subtitle each switch to a second paint when they would
 * crowd the right-hand block.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;

public class fa_item_2r extends View {
    String title;
    String subtitle;
    String countText;
    String percentText;
    /**
     * Width of a resource string measured with the subtitle paint, recomputed each time setData
     * runs.
     */
    float labelWidth;
    /**
     * Refreshed from getWidth at the start of each draw; every right-hand x position is an offset
     * from it.
     */
    int viewWidth;
    private Paint titlePaint;
    private Paint smallTitlePaint;
    private Paint subtitlePaint;
    private Paint labelPaint;
    private Paint smallSubtitlePaint;
    private Paint valuePaint;
    /**
     * Added to every baseline so the first line's text does not sit flush against the top edge.
     */
    float padding;

    public fa_item_2r(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.smallSubtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.smallTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.padding = 4.0F;
        initPaints();
    }

    /**
     * Text sizes come from dimension resources. Only valuePaint is right-aligned, so the x given
     * when drawing a value marks its right edge, not its left.
     */
    public void initPaints() {
        this.titlePaint.setColor(Color.BLUE);
        this.titlePaint.setTextSize(getResources().getDimension(DimenResourceIds.item2r_text_size1));
        this.titlePaint.setTextAlign(Paint.Align.LEFT);
        this.titlePaint.setStyle(Paint.Style.FILL);
        this.smallTitlePaint.setColor(Color.BLUE);
        this.smallTitlePaint.setTextSize(getResources().getDimension(DimenResourceIds.item2r_text_size3));
        this.smallTitlePaint.setTextAlign(Paint.Align.LEFT);
        this.smallTitlePaint.setStyle(Paint.Style.FILL);
        this.subtitlePaint.setColor(Color.BLACK);
        this.subtitlePaint.setTextSize(getResources().getDimension(DimenResourceIds.item2r_text_size2));
        this.subtitlePaint.setTextAlign(Paint.Align.LEFT);
        this.subtitlePaint.setStyle(Paint.Style.FILL);
        this.labelPaint.setColor(Color.BLACK);
        this.labelPaint.setTextSize(getResources().getDimension(DimenResourceIds.item2r_text_size4));
        this.labelPaint.setTextAlign(Paint.Align.LEFT);
        this.labelPaint.setStyle(Paint.Style.FILL);
        this.smallSubtitlePaint.setColor(Color.BLACK);
        this.smallSubtitlePaint.setTextSize(getResources().getDimension(DimenResourceIds.item2r_text_size4));
        this.smallSubtitlePaint.setTextAlign(Paint.Align.LEFT);
        this.smallSubtitlePaint.setStyle(Paint.Style.FILL);
        this.valuePaint.setColor(Color.RED);
        this.valuePaint.setTextSize(getResources().getDimension(DimenResourceIds.item2r_text_size4));
        this.valuePaint.setTextAlign(Paint.Align.RIGHT);
        this.valuePaint.setStyle(Paint.Style.FILL);
    }

    public void setData(String title, String subtitle, float count, float ratio) {
        this.labelWidth = this.subtitlePaint.measureText(getResources().getString(ResourceIds2.fa_1_8_2));
        this.title = title;
        this.subtitle = subtitle;
        // The count is truncated toward zero, so 12.9 becomes "12". The ratio is scaled to a
        // percentage before formatting, so 0.125 is passed as 12.5.
        this.countText = String.valueOf((int) count);
        this.percentText = Formatter.formatPercent(ratio * 100.0F, true, false);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.viewWidth = getWidth();

        String labelText = getResources().getString(ResourceIds2.fa_1_8_4);

        // Use the smaller title paint when the title would run into the right-hand values
        if (this.titlePaint.measureText(this.title) < this.viewWidth -
                this.labelPaint.measureText(getResources().getString(ResourceIds2.fa_1_8_3)) -
                this.valuePaint.measureText(this.countText))
            canvas.drawText(this.title, 0.0F, this.titlePaint.getTextSize() + this.padding, this.titlePaint);
        else {
            // Whichever paint draws the title, the baseline still uses titlePaint's size, so the
            // line's vertical position does not change.
            canvas.drawText(this.title, 0.0F, this.titlePaint.getTextSize() + this.padding, this.smallTitlePaint);
        }

        // The right-hand block starts at the view width minus the width of a second resource
        // string measured with labelPaint, and the label is drawn left-aligned from that point.
        canvas.drawText(getResources().getString(ResourceIds2.fa_1_8_3), this.viewWidth -
                this.labelPaint.measureText(labelText), this.titlePaint.getTextSize() + this.padding, this.labelPaint);
        // Because valuePaint is right-aligned, adding the count's own width puts the count's left
        // edge just after the label. With a width of 480, a 120-pixel block string, a 40-pixel
        // label and a 30-pixel count, the label spans 360 to 400 and the count ends at 430, so it
        // starts at 400.
        canvas.drawText(this.countText, this.viewWidth -
                this.labelPaint.measureText(labelText) +
                this.labelPaint.measureText(getResources().getString(ResourceIds2.fa_1_8_3)) +
                this.valuePaint.measureText(this.countText), this.titlePaint.getTextSize() + this.padding, this.valuePaint);
        // The percentage starts at the same x as the count, one value-line height plus 4 pixels
        // lower.
        canvas.drawText(this.percentText, this.viewWidth -
                this.labelPaint.measureText(labelText) +
                this.labelPaint.measureText(getResources().getString(ResourceIds2.fa_1_8_3)) +
                this.valuePaint.measureText(this.percentText), this.titlePaint.getTextSize() + this.valuePaint.getTextSize() + 4.0F + this.padding, this.valuePaint);

        // The subtitle switches to the second paint when it is wider than the space left of the
        // right-hand block. Either way its baseline sits one subtitle height plus 6 pixels below
        // the first line.
        if (this.subtitlePaint.measureText(this.subtitle) > this.viewWidth - this.labelPaint.measureText(labelText))
            canvas.drawText(this.subtitle, 0.0F, this.titlePaint.getTextSize() + this.subtitlePaint.getTextSize() + 6.0F + this.padding, this.smallSubtitlePaint);
        else
            canvas.drawText(this.subtitle, 0.0F, this.titlePaint.getTextSize() + this.subtitlePaint.getTextSize() + 6.0F + this.padding, this.subtitlePaint);
    }
}
