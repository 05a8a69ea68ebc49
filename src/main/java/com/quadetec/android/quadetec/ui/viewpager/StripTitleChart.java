/*
 * Draws a scale line: "-N%" at the left, "+N%" at the right, "0%" between them when N is not zero,
 * and a rule along the bottom edge. N is the largest absolute percent change across the codes,
 * rounded up. Nothing is drawn while codes is empty. Each draw rereads prices from
 * PortfolioManager.symbolCache.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.DimenResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings ("rawtypes")
public class StripTitleChart extends View {

    // Copied from codes.size() in setData, so computePercents covers that many codes even if the
    // list changes size later.
    private int count;

    private List percents = new ArrayList();
    private List codes = new ArrayList();

    private float bias;

    private double maxAbsPercent;
    private int paneWidth;
    private int paneHeight;
    // Replaced from resources on every draw.
    private float leftMargin = 140;
    private float rightBound;

    Paint axisPaint = new Paint();
    Paint textPaint = new Paint();

    Float current;
    Float previous;
    Float difference;
    Float changePercent;


    public StripTitleChart (Context context, AttributeSet set, int code)

    {
        super(context, set, code);
    }


    public StripTitleChart (Context context, AttributeSet set)

    {
        super(context, set);
    }


    public StripTitleChart (Context context)

    {
        super(context);
    }



    @Override protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);
        if (codes.size()==0){
            return;
        }

        configurePaints();
        computePercents();

        setTitle(canvas);

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);      
        paneWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Height comes straight from the spec, so the labels sit 8 units above whatever bottom
        // edge the layout gives.
        paneHeight = MeasureSpec.getSize(heightMeasureSpec); 
        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec); 

    }

    private void configurePaints ()

    {
        axisPaint.setColor(ColorPalette.foregroundColor);
        textPaint.setColor(ColorPalette.foregroundColor);
        textPaint.setAntiAlias(true);

        leftMargin = this.getResources().getDimension(DimenResourceIds.viewpager_paint_startx) - 5;
        rightBound = this.getResources().getDimension(DimenResourceIds.viewpager_paint_endbound) - this.getResources().getDimension(
                DimenResourceIds.viewpager_paint_endbound_bias);


        axisPaint.setTextSize(this.getResources().getDimension(DimenResourceIds.viewpager_paint_text_size1));

        textPaint.setTextSize(this.getResources().getDimension(DimenResourceIds.viewpager_paint_text_size6));
    }

    // Same rule as StripChart.computePercents, but it covers every code, the first included, with
    // no mode check.
    private void computePercents ()

    {   
        percents.clear();
        for(int i=0;i<count;i++)
        { 
            PortfolioEntry entry = PortfolioManager.symbolCache.get(codes.get(i));
            if(entry == null)
            {
                current = 0.0f;
                previous = 0.0f;
            }
            else
            {
                current = entry.quoteHolder.getClosePrice();
                previous = entry.quoteHolder.getRefClose();
            }
            difference = current - previous;
            changePercent = difference * 100 / previous;

            if (previous !=0.0 && current != 0.0)
                percents.add(changePercent);
            else
                percents.add( 0.0f);
        }

    }

    private void setTitle (Canvas canvas) {


        double maxOriginalValue = (float) Collections.max(percents);
        double minOriginalValue = (float) Collections.min(percents);


        // 1.2 and -3.4 give 4, drawn as "-4%" and "+4%".
        if (Math.abs(maxOriginalValue) > Math.abs(minOriginalValue))
            maxAbsPercent = Math.ceil(Math.abs(maxOriginalValue));


        else
            maxAbsPercent = Math.ceil(Math.abs(minOriginalValue));


        canvas.drawText("-" +String.format("%1.0f", maxAbsPercent ) + "%", leftMargin + 5 , paneHeight - 8 ,textPaint);
        // rightBound is the width kept for the right label: the end-bound dimension less its bias
        // dimension.
        canvas.drawText("+" +String.format("%1.0f", maxAbsPercent ) + "%", paneWidth - rightBound, paneHeight - 8 ,textPaint);

        if(maxAbsPercent != 0.0){
            // x is the midpoint of leftMargin and paneWidth less 15; paneWidth 480 and leftMargin
            // 40 give 245.
            canvas.drawText("0%", (paneWidth + leftMargin)/2 -15,  paneHeight - 8  ,textPaint);
        }
        // The rule runs along the last pixel row, from leftMargin to 10 units short of the right
        // edge, the same right offset as the StripChart frame.
        canvas.drawLine( leftMargin,
                paneHeight - 1,
                (paneWidth - 10),
                paneHeight - 1,
                axisPaint );

    }


    // Keeps the list by reference and stores vertical as bias; it does not request a redraw.
    public void setData (List codes, float vertical) {
        this.codes = codes ;
        count = codes.size();
        bias = vertical;
    }

}
