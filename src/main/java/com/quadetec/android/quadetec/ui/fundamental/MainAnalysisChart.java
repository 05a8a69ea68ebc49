/*
 * Draws a two-sided area chart for a list of AnalysisBranch values. Positive values fill a shaded
 * region above a central zero line, growing in from the right edge, and non-positive values fill a
 * region below it on the left. Each onDraw sizes the plot from the view, draws the percentage axis
 * and captions, then builds both paths and labels the zero line with count ticks. It also records
 * each region's triangle area along with the side sums and counts. The area getters split those
 * areas by a weighted concentration ratio computed from the same sums, so they rely on the most
 * recent draw.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.view.View;

import com.quadetec.android.quadetec.data.fundamentals.AnalysisBranch;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 區間主力買賣超
 */

public class MainAnalysisChart extends View {
	/**
	 * These are static, so every instance shares one width and height. onDraw overwrites both
	 * through setSize before each draw.
	 */
	private static float chartWidth = 318;
	private static float chartHeight = 187;
	/**
	 * drawAreas rebuilds these totals and counts on each draw, and computeRatio reads them
	 * afterwards. A zero value is counted on the negative side.
	 */
	private double positiveSum = 0;
	private double negativeSum = 0;
	private int positiveCount = 0;
	private int negativeCount = 0;
	private int type = 0;
	private List list = new ArrayList();
	/**
	 * The plot frame starts at the width of the "100%" label, so the axis labels sit in the strip
	 * to its left.
	 */
	RectF bounds = new RectF();
	private Paint gridPaint = new Paint(), shadePaint = new Paint();
	private Paint accentTextPaint = new Paint();
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint[] linePaints = new Paint[] { new Paint(Paint.ANTI_ALIAS_FLAG),
			new Paint(Paint.ANTI_ALIAS_FLAG),
			new Paint(Paint.ANTI_ALIAS_FLAG),
			new Paint(Paint.ANTI_ALIAS_FLAG),
			new Paint(Paint.ANTI_ALIAS_FLAG)};
	private Paint[] fillPaints = new Paint[] { new Paint(Paint.ANTI_ALIAS_FLAG),
			new Paint(Paint.ANTI_ALIAS_FLAG),
			new Paint(Paint.ANTI_ALIAS_FLAG),
			new Paint(Paint.ANTI_ALIAS_FLAG),
			new Paint(Paint.ANTI_ALIAS_FLAG)};
	/**
	 * drawAreas rebuilds these paths on every call and sets them back to null after filling, so
	 * its null test marks the first point of each path.
	 */
	Path positivePath, negativePath;
	LinearGradient[] gradients = new LinearGradient[5];
	Path scratchPath = new Path();
	private float ratioA,ratioB;
	private float ratioC,ratioD;
	/** 總面積(0%負方向區塊)總面積大小*/
	private float areaE;
	/** 總面積(0%正方向區塊)總面積大小*/
	private float areaF;

	public MainAnalysisChart(Context context) {
		super(context);
		initPaints();
	}

	public MainAnalysisChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public MainAnalysisChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	/**
	 * One text row is taken off the height for the broker captions under the plot. For a 320 by
	 * 200 view with 20px text, onDraw passes 318 by 195, and the plot height becomes 175.
	 */
	public void setSize(float width, float height) {
		chartWidth = width;
		chartHeight = height - textPaint.getTextSize();
		bounds.set(textPaint.measureText("100%"), 0.1f, chartWidth, chartHeight);
	}

	/**
	 * Each constructor calls this, so the paints are ready before the first draw. The label paints
	 * share one text size, so drawAxes can align labels by measured width.
	 */
	public void initPaints() {
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(getResources().getDimension(R.dimen.eps_paint_text_size2));
		textPaint.setTextAlign(Align.LEFT);
		textPaint.setStyle(Paint.Style.FILL);
		accentTextPaint.setColor(Color.rgb(49, 52, 181));
		accentTextPaint.setTextSize(getResources().getDimension(R.dimen.eps_paint_text_size2));
		accentTextPaint.setTextAlign(Align.LEFT);
		accentTextPaint.setStyle(Paint.Style.FILL);
		gridPaint.setARGB(255, 200, 200, 200);
		gridPaint.setStrokeWidth(1);
		gridPaint.setStyle(Paint.Style.STROKE);
		shadePaint.setColor(Color.GRAY);
		shadePaint.setAlpha(170);
		shadePaint.setStyle(Paint.Style.FILL);

		linePaints[0].setColor(ColorPalette.LINE_COLOR_0);
		linePaints[0].setStrokeWidth(0.99f);
		linePaints[0].setTextSize(getResources()
				.getDimension(R.dimen.eps_paint_text_size1));
		linePaints[0].setTextAlign(Align.LEFT);
		linePaints[0].setStyle(Paint.Style.FILL);
		linePaints[1].setColor(ColorPalette.LINE_COLOR_1);
		linePaints[1].setStrokeWidth(0.99f);
		linePaints[1].setTextSize(getResources()
				.getDimension(R.dimen.eps_paint_text_size1));
		linePaints[1].setTextAlign(Align.LEFT);
		linePaints[1].setStyle(Paint.Style.FILL);
		linePaints[2].setColor(ColorPalette.LINE_COLOR_2);
		linePaints[2].setStrokeWidth(0.99f);
		linePaints[2].setTextSize(getResources()
				.getDimension(R.dimen.eps_paint_text_size1));
		linePaints[2].setTextAlign(Align.LEFT);
		linePaints[2].setStyle(Paint.Style.FILL);
		linePaints[3].setColor(ColorPalette.LINE_COLOR_3);
		linePaints[3].setStrokeWidth(0.99f);
		linePaints[3].setTextSize(getResources()
				.getDimension(R.dimen.eps_paint_text_size1));
		linePaints[3].setTextAlign(Align.LEFT);
		linePaints[3].setStyle(Paint.Style.FILL);
		linePaints[4].setColor(ColorPalette.LINE_COLOR_4);
		linePaints[4].setStrokeWidth(0.99f);
		linePaints[4].setTextSize(getResources()
				.getDimension(R.dimen.eps_paint_text_size1));
		linePaints[4].setTextAlign(Align.LEFT);
		linePaints[4].setStyle(Paint.Style.FILL);
	}

	/**
	 * Percent labels sit at the top, quarter, middle, three-quarter and bottom of the plot height.
	 * Each is shifted by its width difference from "100%" so they line up against the frame. The
	 * broker captions go in the reserved row, one flush right and one at the frame's left edge.
	 */
	private void drawAxes(Canvas canvas, int type) {
		canvas.drawRect(bounds, gridPaint);
		canvas.drawText("100%", 0, textPaint.getTextSize(), textPaint);
		canvas.drawText("50%", textPaint.measureText("100%") - textPaint.measureText("50%"), chartHeight / 4 + textPaint.getTextSize() / 2, textPaint);
		canvas.drawText("0%", textPaint.measureText("100%") - textPaint.measureText("0%"), chartHeight / 2 + textPaint.getTextSize() / 2, textPaint);
		canvas.drawText("50%", textPaint.measureText("100%") - textPaint.measureText("50%"), chartHeight / 4 * 3 + textPaint.getTextSize() / 2, textPaint);
		canvas.drawText("100%", 0, chartHeight, textPaint);
		canvas.drawText(getResources().getString(R.string.analysis_buy_broker),
				chartWidth - textPaint.measureText(getResources().getString(R.string.analysis_buy_broker)),
				chartHeight + textPaint.getTextSize(), textPaint);
		canvas.drawText(getResources().getString(R.string.analysis_sell_broker),
				textPaint.measureText("100%"),
				chartHeight + textPaint.getTextSize(), textPaint);
		canvas.drawLine(textPaint.measureText("100%"), chartHeight / 2, chartWidth, chartHeight / 2, gridPaint);
	}

	synchronized private void drawAreas(Canvas canvas) {

		// The plot width is split into one slot per list entry. The indexing below places positive
		// entries by list index from the right edge and the rest after them, so positive entries
		// are expected first in the list.
		float metrics = (chartWidth-textPaint.measureText("100%")) / list.size();
		double posYDec = 0;
		double posYInc = 0;
		float yUnits = 0;
		// Every derived value is reset, so the getters and computeRatio never mix results from an
		// earlier list.
		ratioA=0;
		ratioB=0;
		ratioC=0;
		ratioD=0;
		areaE=0;
		areaF=0;
		positiveSum = 0;
		negativeSum = 0;
		positiveCount = 0;
		negativeCount = 0;

		for ( int i = 0; i < list.size(); i++) {
			if (((AnalysisBranch)list.get(i)).getValue() > 0) {
				positiveSum += ((AnalysisBranch)list.get(i)).getValue();
				positiveCount++;
			} else {
				negativeSum += Math.abs(((AnalysisBranch)list.get(i)).getValue());
				negativeCount++;
			}
		}
		// These running remainders let each entry's height reflect what is left of its side's
		// total.
		posYDec = positiveSum;
		posYInc = negativeSum;
		for (int i = 0; i < list.size(); i++) {
			double value = ((AnalysisBranch)list.get(i)).getValue();
			// Example with positives 60, 30, 10 and plot height 200: positiveSum is 100, so the
			// heights are 100, 40 and 10. The first only opens the path at the top right corner.
			// The next two sit 60 and 90 pixels from the top.
			if (value > 0) {
				yUnits = (float)(chartHeight / 2 * (posYDec / positiveSum));
				posYDec -= value;
			} else {
				// The negative side subtracts first, so its depth grows away from the line. With
				// -20 then -30 and height 200, the depths are 40 then 100. If every non-positive
				// value is zero, negativeSum is 0 and the full half is used, with no division.
				posYInc -= Math.abs(value);
				yUnits =(float)(chartHeight /2 - (negativeSum == 0 ? 0 : chartHeight /2 *(posYInc / negativeSum)));
			}
			// A zero value takes the negative branch above for its height and joins the negative
			// path here, because both tests are >.
			if (value > 0) {
				// The first positive entry only places the top right corner. Each later entry adds
				// a point one slot further left.
				if (positivePath == null) {
					positivePath = new Path();
					positivePath.moveTo(chartWidth, 0);
				} else
					positivePath.lineTo(chartWidth - i * metrics, chartHeight / 2 - yUnits);
			} else {
				// The negative path starts on the zero line at its first entry's slot. Each later
				// entry plots at the left edge of its own slot, so the last entry reaches the
				// frame's left edge.
				if (negativePath == null) {
					negativePath = new Path();
					negativePath.moveTo(chartWidth - i * metrics, chartHeight / 2);
				}else
					negativePath.lineTo(chartWidth - (i + 1) * metrics, yUnits + chartHeight / 2);
			}
		}

		if (positivePath != null) {
			// The path drops to the zero line at the left end of the positive region, runs back to
			// the right edge and closes.
			positivePath.lineTo(chartWidth - positiveCount * metrics, chartHeight / 2);
			positivePath.lineTo(chartWidth, chartHeight / 2);
			positivePath.close();
			// This is the area of a triangle from the top right corner down to that left end. With
			// 3 slots of 50px and height 200, it is 3*50*100/2 = 7500.
			areaF = ((positiveCount * metrics)*(chartHeight/2))/2;
			// A new vertical gradient over the plot height is attached on each draw, so the fill
			// follows the current size.
			gradients[0] = new LinearGradient(0, 0, 0, chartHeight, ColorPalette.POSITIVE_AREA_GRADIENT, null, TileMode.CLAMP);
			fillPaints[0].setShader(gradients[0]);
			canvas.drawPath(positivePath, fillPaints[0]);
			positivePath = null;
		}
		if (negativePath != null) {
			negativePath.lineTo(textPaint.measureText("100%"), chartHeight / 2);
			// A single negative entry has only its moveTo point, so the frame's bottom left corner
			// is added to make a triangle.
			if(negativeCount==1){
				negativePath.lineTo(textPaint.measureText("100%"), chartHeight);
			}else{
				negativePath.lineTo(chartWidth + negativeCount * metrics, chartHeight / 2);
			}
			negativePath.close();
			// This uses the same triangle formula as areaF, but with the negative slot count.
			areaE=((negativeCount * metrics)*(chartHeight/2))/2;
			gradients[1] = new LinearGradient(0, 0, 0, chartHeight, ColorPalette.NEGATIVE_AREA_GRADIENT, null, TileMode.CLAMP);
			fillPaints[1].setShader(gradients[1]);
			canvas.drawPath(negativePath, fillPaints[1]);
			negativePath = null;
		}

		float maxData;
		// The larger side count sets the tick scale, and on a tie the positive branch below is
		// taken.
		if(positiveCount>negativeCount){
			maxData=(float) positiveCount;
		}else{
			maxData=negativeCount;
		}

		//正數大於負數
		if(maxData==positiveCount && maxData !=0){
			String val = "0";
			// The boundary between the negative and positive slots is labelled 0, one text row
			// below the zero line less two dip units.
			canvas.drawText(val, textPaint.measureText("100%") + negativeCount * metrics ,  chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2 +  textPaint.getTextSize(), textPaint);
			//邊界fix
			if(maxData==1){
				canvas.drawText(String.valueOf((int)maxData) , chartWidth - textPaint.measureText("1") , chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2 +  textPaint.getTextSize(), textPaint);
			}else{

				// Example with 8 positives and 3 negatives: ticks 2, 4 and 6 go 2, 4 and 6 slots
				// right of the boundary, each moved left by half the label column.
				if((int)(maxData/4)>0){
					val = String.valueOf((int)(maxData/4));
					canvas.drawText(val , textPaint.measureText("100%") / 2 + negativeCount * metrics +(int) (maxData/4) * metrics,
							chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2 +  textPaint.getTextSize(), textPaint);
				}

				if((int)(maxData/2)>0){
					val = String.valueOf((int)(maxData/2));
					canvas.drawText(val , textPaint.measureText("100%") / 2 + negativeCount * metrics + (int)(maxData/2) * metrics,
							chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2 +  textPaint.getTextSize(), textPaint);
				}

				if((int)(maxData/4*3)>0){
					val = String.valueOf((int)(maxData/4*3));
					canvas.drawText(val , textPaint.measureText("100%") / 2 + negativeCount * metrics + (int)(maxData/4*3) * metrics,
							chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2 +  textPaint.getTextSize(), textPaint);
				}

			}

			// Above the line, a tick is drawn that many slots left of the boundary only if the
			// negative side is that long. With 3 negatives, 2 fits while 4 and 6 are skipped. When
			// the quarter tick cannot go there, the negative count is written at the frame edge.
			if((int)(maxData/4)<=negativeCount && (int)(maxData/4)>0){
				//資料位移置
				if(textPaint.measureText("100%") + textPaint.getTextSize()*1.2f  <  textPaint.measureText("100%") + negativeCount * metrics - metrics*Math.floor(maxData/4)){
					canvas.drawText(String.valueOf((int)(maxData/4)) , (float)(textPaint.measureText("100%") + negativeCount * metrics - metrics*Math.floor(maxData/4)) , chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2, textPaint);
				}else{
					canvas.drawText(String.valueOf((int)(maxData/4)) , (textPaint.measureText("100%")/ 2+textPaint.getTextSize()*1.2f), chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2, textPaint);
				}
			}else{
				canvas.drawText(String.valueOf(negativeCount) , textPaint.measureText("100%") , chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2, textPaint);
			}

			// The half and three-quarter ticks follow the same rule, but nothing is drawn when
			// they do not fit.
			if((int)(maxData/2)<=negativeCount && (int)(maxData/2)>0){
				//資料位移置
				if(textPaint.measureText("100%") + textPaint.getTextSize()*1.2f  <  textPaint.measureText("100%") + negativeCount * metrics - metrics*Math.floor(maxData/2)){
					canvas.drawText(String.valueOf((int)(maxData/2)) , (float)(textPaint.measureText("100%") + negativeCount * metrics - metrics*Math.floor(maxData/2)) , chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2, textPaint);
				}else{
					canvas.drawText(String.valueOf((int)(maxData/2)) , (textPaint.measureText("100%")/ 2+textPaint.getTextSize()*1.2f), chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2, textPaint);
				}
			}

			if((int)(maxData/4*3)<=negativeCount && (int)(maxData/4*3)>0){
				//資料位移置
				if(textPaint.measureText("100%") + textPaint.getTextSize()*1.2f  <  textPaint.measureText("100%") + negativeCount * metrics - metrics*Math.floor(maxData/4*3)){
					canvas.drawText(String.valueOf((int)(maxData/4*3)) , (float)(textPaint.measureText("100%") + negativeCount * metrics - metrics*Math.floor(maxData/4*3)) , chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2, textPaint);
				}else{
					canvas.drawText(String.valueOf((int)(maxData/4*3)) , (textPaint.measureText("100%")/ 2+textPaint.getTextSize()*1.2f), chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2, textPaint);
				}

			}

			//負數大於正數
		}else if(maxData==negativeCount && maxData !=0){
			String val = "0";
			canvas.drawText(val, textPaint.measureText("100%") + negativeCount * metrics ,  chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2 +  textPaint.getTextSize(), textPaint);

			// A tick that floors to 0 is skipped. With maxData 3, the quarter tick is skipped and
			// the others are 1 and 2.
			if((int)(maxData/4)<=0){

			}else{
				val = String.valueOf((int)(maxData/4));
				canvas.drawText(val , textPaint.measureText("100%") / 2 + negativeCount * metrics - (int)(maxData/4) * metrics ,
						chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2, textPaint);
			}

			if((int)(maxData/2)<=0){

			}else{
				val = String.valueOf((int)(maxData/2));
				canvas.drawText(val , textPaint.measureText("100%") / 2 + negativeCount * metrics -(int) (maxData/2) * metrics, chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2, textPaint);
			}

			if((int)(maxData/4*3)<=0){

			}else{
				val = String.valueOf((int)(maxData/4*3));
				canvas.drawText(val , textPaint.measureText("100%") / 2 + negativeCount * metrics -(int) (maxData/4*3) * metrics, chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2, textPaint);
			}

			// A positive tick is drawn only when it is strictly below positiveCount. It is pinned
			// two text heights from the right edge if it would run past it.
			if((int)(maxData/4)<positiveCount && (int)(maxData/4)>0){

				if(textPaint.measureText("100%") / 2 + negativeCount * metrics + (int)(maxData/4) * metrics <chartWidth-textPaint.getTextSize()*2){
					canvas.drawText(String.valueOf((int)(maxData/4)) , textPaint.measureText("100%") / 2 + negativeCount * metrics + (int)(maxData/4) * metrics, chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2 +  textPaint.getTextSize(), textPaint);
				}else{
					canvas.drawText(String.valueOf((int)(maxData/4)) , chartWidth-textPaint.getTextSize()*2, chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2 +  textPaint.getTextSize(), textPaint);
				}

			}

			if((int)(maxData/2)<positiveCount && (int)(maxData/2)>0){

				if(textPaint.measureText("100%") / 2 + negativeCount * metrics + (int)(maxData/2) * metrics <chartWidth-textPaint.getTextSize()*2){
					canvas.drawText(String.valueOf((int)(maxData/2)) , textPaint.measureText("100%") / 2  + negativeCount * metrics + (int)(maxData/2) * metrics, chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2 +  textPaint.getTextSize(), textPaint);
				}else{
					canvas.drawText(String.valueOf((int)(maxData/2)) , chartWidth-textPaint.getTextSize()*2, chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2 +  textPaint.getTextSize(), textPaint);
				}

			}

			if((int)(maxData/4*3)<positiveCount && (int)(maxData/4*3)>0){

				if(textPaint.measureText("100%") / 2+negativeCount * metrics + metrics*Math.floor(maxData/4*3) <chartWidth-textPaint.getTextSize()*2){
					canvas.drawText(String.valueOf((int)(maxData/4*3))  ,
							(float)(textPaint.measureText("100%") / 2+negativeCount * metrics + metrics*Math.floor(maxData/4*3)),
							chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2 +  textPaint.getTextSize(), textPaint);
				}else{
					canvas.drawText(String.valueOf((int)(maxData/4*3)) , chartWidth-textPaint.getTextSize()*2, chartHeight / 2 - getResources().getDimension(R.dimen.dip) * 2 +  textPaint.getTextSize(), textPaint);
				}

			}

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Sizing is redone from the current view each time, leaving a small margin. The axes are
		// drawn first, so the fills paint over the frame and zero line.
		super.onDraw(canvas);
		setSize(getWidth() - 2, getHeight() - 5);
		drawAxes(canvas, type);
		drawAreas(canvas);
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return this.type;
	}

	public void setList(List list) {
		// A copy is stored, so later changes to the caller's list do not reach the chart. The new
		// data appears on the next draw.
		this.list = new ArrayList (list);
	}

	public List<AnalysisBranch> getList() {
		return this.list;
	}
	/**
	 * 取得100%參考面積
	 * @return areaA
	 */
	synchronized public float getAreaA(){
		// The positive triangle is split by the concentration ratio: with areaF 7500 and ratio
		// 0.5, both A and B are 3750. Before any draw, the area and counts are 0, so the result is
		// 0.
		return areaF*(1-computeRatio(0));
	}
	/**
	 * 取得0%參考面積
	 * @return areaB
	 */
	synchronized public float getAreaB(){
		return areaF*computeRatio(0);
	}
	/**
	 * 取得0%負數參考面積
	 * @return areaC
	 */
	synchronized public float getAreaC(){
		// The negative triangle is split the same way, using the ratio computed from the end of
		// the list.
		return areaE*(1-computeRatio(1));
	}

	/**
	 *取得100%負數參考面積
	 * @return areaD
	 */
	synchronized public float getAreaD(){
		return areaE*computeRatio(1);
	}

	synchronized public float getAreaE(){
		return areaE;
	}
	synchronized public float getAreaF(){
		return areaF;
	}

	/**
	 * 梯型公式
	 * @param i
	 * -i==0 positive formula
	 * -i==1 negative formula
	 * @return result
	 */
	private synchronized float computeRatio(int i){
		double result = 0,sums = 0;
		if(i == 0){
			// A count of 0 or 1 gives a ratio of 0, so getAreaA and getAreaC return the whole
			// triangle while getAreaB and getAreaD return 0.
			if(positiveCount <= 1){
				//沒有資料時直接回傳0
				return (float) result;
			}else{
				for(int j = 0 ; j < positiveCount ; j++){
					// The weight simplifies to j+1, so the first list entry gets weight 1.
					double x = (positiveCount - (positiveCount - j)+1) * ((AnalysisBranch)list.get(j)).getValue();
					sums += x;
				}
				double y = positiveSum/positiveCount*2;
				// With a count of one, deno would be zero, so that case returns 0 above. This is the same
				// case drawAreas handles separately.
				double deno = positiveCount * (positiveCount -1); //分母
				double nume = (positiveCount + 1 ) * positiveSum - 2 * sums;
				// This equals nume / ((n-1) * positiveSum). Example 60, 30, 10: sums is 60+60+30 =
				// 150 and nume is 4*100 - 300 = 100, so the result is 100/200 = 0.5. Equal values
				// give 0, and a dominant first entry approaches 1.
				result = 2 / deno*nume/y;

				return (float)result;
			}
		}else{
			if(negativeCount <= 1){
				//沒有資料時直接回傳0
				return (float) result;
			}else{
				int negativeCountTemp = negativeCount;
				// The walk goes back from the list's end, giving weight 1 to the last entry and
				// one more to each earlier entry. With -20 then -30 last, sums1 is 30 + 2*20 = 70,
				// and the result is (3*50 - 140)/(1*50) = 0.2.
				int x = list.size() - 1;
				double sums1 = 0;
				while(negativeCountTemp > 0){
					double xx = (negativeCount - negativeCountTemp+1) *  Math.abs(((AnalysisBranch)list.get(x)).getValue())   ;
					sums1 += xx;
					negativeCountTemp--;
					x--;
				}
				double y = negativeSum/negativeCount*2;
				double deno = negativeCount * (negativeCount -1); //分母
				double nume = (negativeCount + 1 ) * negativeSum - 2 * sums1;//分子
				result = 2 / deno*nume/y;
				return (float)result;
			}

		}

	}

}
