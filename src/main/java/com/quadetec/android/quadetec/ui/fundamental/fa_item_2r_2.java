/*
 * Custom view that draws a fixed five-line text block: a title pair, two rows of label and value
 * in a left and a right column, then a remark line and a count line. setData formats the numbers
 * into strings and measures the first label, and onDraw measures the rest and paints. setData must
 * run before the first draw, because onDraw calls equals on the stored strings. Each of the four
 * values equal to "----" is drawn black, and any other in red.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;

public class fa_item_2r_2 extends View {
	/**
	 * Title text, left-aligned; its text size also sets the row height used for every line's
	 * baseline.
	 */
	private Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);;
	/**
	 * Same color as the title at a different size, used only when the title pair is too wide for
	 * the view.
	 */
	private Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);;
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint emptyLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Right-aligned, so the x given to drawText is the value's right edge.
	 */
	private Paint negativePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Matches negativePaint's alignment and size, so a placeholder sits where a value would.
	 */
	private Paint emptyValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
    /**
     * Top offset added to every baseline.
     */
    float lineSpacing = 4;
    float secondLabelWidth;
    float firstLabelWidth;
    /**
     * Width of the right column, a label plus the wider value, recomputed on every draw.
     */
    float rightColumnWidth;
    
    String leftText;
    String rightText;

    String value1;
    String value2;
    String value3;
	String value4;
	String countText;
    String remark;
	int width;
	
	
	public fa_item_2r_2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	public void initPaints() {		
		titlePaint.setColor(Color.BLUE);
		titlePaint.setTextSize(getResources().getDimension(DimenResourceIds.item2r_text_size1));
		titlePaint.setTextAlign(Align.LEFT);
		titlePaint.setStyle(Style.FILL);
		
		highlightPaint.setColor(Color.BLUE);
		highlightPaint.setTextSize(getResources().getDimension(DimenResourceIds.item2r_text_size3));
		highlightPaint.setTextAlign(Align.LEFT);
		highlightPaint.setStyle(Style.FILL);
		
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(getResources().getDimension(DimenResourceIds.item2r_text_size2));
		textPaint.setTextAlign(Align.LEFT);
		textPaint.setStyle(Style.FILL);
		
		emptyLabelPaint.setColor(Color.BLACK);
		emptyLabelPaint.setTextSize(getResources().getDimension(DimenResourceIds.item2r_text_size2));
		emptyLabelPaint.setTextAlign(Align.LEFT);/*左靠齊*/
		emptyLabelPaint.setStyle(Style.FILL);
		
		negativePaint.setColor(Color.RED);
		negativePaint.setTextSize(getResources().getDimension(DimenResourceIds.item2r_text_size2));
		negativePaint.setTextAlign(Align.RIGHT);/*右靠齊*/
		negativePaint.setStyle(Style.FILL);
		
		emptyValuePaint.setColor(Color.BLACK);
		emptyValuePaint.setTextSize(getResources().getDimension(DimenResourceIds.item2r_text_size2));
		emptyValuePaint.setTextAlign(Align.RIGHT);/*右靠齊*/
		emptyValuePaint.setStyle(Style.FILL);
	}

	public void setData(CommodityData stock, String leftText, String rightText, float value1,
			float value2, float value3, float value4, int countText, String remark){

		this.leftText = leftText;
		this.rightText = rightText;
		// Measured once here; onDraw places left-column values just after this width.
		firstLabelWidth = textPaint.measureText(getResources().getString(ResourceIds2.fa_1_8_5));
		this.value1 =  Formatter.formatVolume(stock, value1);
		this.value2 =  Formatter.formatPriceForStock(stock, value2);
		secondLabelWidth = textPaint.measureText(getResources().getString(ResourceIds2.fa_1_8_6));
		this.value3 = Formatter.formatVolume(stock, value3);
		this.value4 = Formatter.formatVolume(stock, value4);
		// Only the low 16 bits of the int are passed to formatDate; e.g. 0x10203 becomes 0x0203.
		this.countText = Formatter.formatDate(countText & 0xFFFF);
		this.remark = remark;
		
	}
	
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Read on every draw, so a resize takes effect without another setData.
		width = getWidth();
		
		// The wider of value3 and value4 sets the column width, paired with its own row's label:
		// e.g. label 60, value3 90 and value4 70 give 150, so on a 480 px view the right labels
		// start at x 330 and the values end at 480.
		if(negativePaint.measureText(value3) > negativePaint.measureText(value4)){
			rightColumnWidth = textPaint.measureText(getResources().getString(ResourceIds2.fa_1_8_6)) + negativePaint.measureText(value3);
		}
		else{
			rightColumnWidth = textPaint.measureText(getResources().getString(ResourceIds2.fa_1_8_7)) + negativePaint.measureText(value4);
		}
	
		// In both branches positions come from titlePaint measurements, so the highlight size
		// changes only the glyphs, not the 5 px gap or the x offset.
		if(titlePaint.measureText(leftText) + 5 + titlePaint.measureText(rightText) <= width)
		{/*資料標題(leftText)+空格+rightText<=寬度*/
		// Line n has its baseline at lineSpacing + title size * n for n = 1 to 5; e.g. a title
		// size of 20 gives baselines 24, 44, 64, 84 and 104.
		canvas.drawText(leftText, 0, lineSpacing + titlePaint.getTextSize(), titlePaint);
		canvas.drawText(rightText, 5 + titlePaint.measureText(leftText), lineSpacing + titlePaint.getTextSize(), titlePaint);
		}
		else
		{	/*資料標題(leftText)+空格+rightText>寬度*/
		canvas.drawText(leftText, 0, lineSpacing + titlePaint.getTextSize(), highlightPaint);
		canvas.drawText(rightText, 5 + titlePaint.measureText(leftText), lineSpacing + titlePaint.getTextSize(), highlightPaint);
		}
		/*第一欄第一行資料標題*/
		canvas.drawText(getResources().getString(ResourceIds2.fa_1_8_5), 0, 
				lineSpacing + titlePaint.getTextSize() * 2,
				textPaint);
		/*第一欄第一行資料數值*/
		if(value1.equals("----")){
			// x is firstLabelWidth plus the value's own width under right alignment, so the value
			// starts just after the first label; e.g. label 60 and value 50 put the right edge at
			// 110.
			canvas.drawText(value1,firstLabelWidth + negativePaint.measureText(value1),
					lineSpacing + titlePaint.getTextSize() * 2,
					emptyValuePaint);
		}
		else{
			canvas.drawText(value1,
					firstLabelWidth + negativePaint.measureText(value1),
					lineSpacing + titlePaint.getTextSize() * 2,
					negativePaint);
		}
		
		
		
		/*第二欄第一行資料標題*/
		canvas.drawText(getResources().getString(ResourceIds2.fa_1_8_6), 
				width - rightColumnWidth,
				lineSpacing + titlePaint.getTextSize() * 2,
				textPaint);
		/*第二欄第一行資料數值*/
		if(value3.equals("----")){
			// Right-column values are anchored at the view's right edge.
			canvas.drawText(value3, width,
					lineSpacing + titlePaint.getTextSize() * 2,
					emptyValuePaint);
		}
		else{
			canvas.drawText(value3, width,
					lineSpacing + titlePaint.getTextSize() * 2,
					negativePaint);
		}
		
		
		/*第一欄第二行資料標題*/
		canvas.drawText(getResources().getString(ResourceIds2.fa_1_8_8), 
				0, 
				lineSpacing + titlePaint.getTextSize() * 3,
				textPaint);
		/*第一欄第二行資料數值*/
		if(value2.equals("----")){
			// The second row also offsets from the first row's label width, not from its own
			// label's width.
			canvas.drawText(value2,firstLabelWidth + negativePaint.measureText(value2),
					lineSpacing + titlePaint.getTextSize() * 3,
					emptyValuePaint);
		}
		else{
			canvas.drawText(value2,
					firstLabelWidth + negativePaint.measureText(value2),
					lineSpacing + titlePaint.getTextSize() * 3,
					negativePaint);
		}
		
		/*第二欄第二行資料標題*/
		canvas.drawText(getResources().getString(ResourceIds2.fa_1_8_7), 
				width - rightColumnWidth,
				lineSpacing + titlePaint.getTextSize() * 3,
				textPaint);
		/*第二欄第二行資料數值*/
		if(value4.equals("----")){
			canvas.drawText(value4, width,
					lineSpacing + titlePaint.getTextSize() * 3,
					emptyValuePaint);
		}
		else{
			canvas.drawText(value4, width,
					lineSpacing + titlePaint.getTextSize() * 3,
					negativePaint);
		}
		
		/*第四行資料標題與資料數值*/
		if(remark.equals("----")){
			// Label and value are drawn as one string from x 0; a placeholder only switches the
			// paint to emptyLabelPaint.
			canvas.drawText(getResources().getString(ResourceIds2.fa_1_8_9) + remark,
					0, 
					lineSpacing + titlePaint.getTextSize() * 4,
					emptyLabelPaint);
		}
		else{
			canvas.drawText(getResources().getString(ResourceIds2.fa_1_8_9) + remark,
					0, 
					lineSpacing + titlePaint.getTextSize() * 4,
					textPaint);
		}
		
		/*第五行資料標題與資料數值*/
		if(countText.equals("----")){
			canvas.drawText(getResources().getString(ResourceIds2.fa_1_8_10) + countText,
					0, 
					lineSpacing + titlePaint.getTextSize() * 5,
					emptyLabelPaint);
		}
		else{
			canvas.drawText(getResources().getString(ResourceIds2.fa_1_8_10) + countText,
					0, 
					lineSpacing + titlePaint.getTextSize() * 5,
					textPaint);
		}
		
		
		
	}
}
