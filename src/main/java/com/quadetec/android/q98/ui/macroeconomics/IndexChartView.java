/*
 * Draws a line, bar or gradient chart of a monthly index series, with an optional second series
 * plotted on its own scale for comparison. Callers pass the main series to setData and then the
 * comparison series to setCompareData or setCompareValues, since both align their entries to the
 * dates already held in mainData. Each entry is a HashMap whose "date" and "value" are strings,
 * and an empty "value" marks a month with no comparison data. onDraw recomputes the layout in
 * drawGrid, derives each scale from the axis drawing, and then draws the chosen series. Touches
 * store an x position that highlightAt snaps to the nearest plotted point to show its values.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class IndexChartView extends View {
	private float columnWidth;
	private float rowHeight;
	/**
	 * Nine horizontal grid rows; the axis labels sit on their boundaries, so there are eight value
	 * steps between the minimum and the maximum.
	 */
	private final int rowCount = 9;;
	/**
	 * At most 36 entries are plotted, and pointX has one slot per entry.
	 */
	private final int maxPoints = 36;
	private float axisTop = 0;
	private float compareAxisTop = 0;
	private float rightX = 0;
	private float bottomY = 0;
	private float leftMargin;
	private float gridHeight;
	private float topMargin;
	private float density;
	private int mainColor;
	private int compareColor;
	private final int axisColor = Color.GRAY;
	private final int highlightColor = Color.BLUE;
	private Canvas canvas = null;
	private Paint mainPaint;
	private Paint comparePaint;
	private Paint gridPaint;
	private Paint textPaint;
	private float maxValue;
	private float minValue;
	private float compareMax;
	private float compareMin;
	private float scale;
	private float compareScale;
	private float viewWidth;
	private float viewHeight;
	/**
	 * X positions of the points drawn in the last pass, which highlightAt searches; the drawing
	 * methods fill it from index 0.
	 */
	private float[] pointX = new float[maxPoints];
	private int dataCount;
	private int compareCount;
	private boolean useGradient = false;
	private boolean overlayLines = false;
	private boolean overlayBars = false;
	private boolean overlayGradient = false;
	private ArrayList mainData = new ArrayList();
	private ArrayList compareData = new ArrayList();
	private String compareLabel;
	private boolean compareMode = false;
    private DecimalFormat preciseFormat = new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US));
    private DecimalFormat format= new DecimalFormat("0.##");;
    private String period;

    public IndexChartView(Context context) {
        super(context);
        initPaints(context);
    }

    public IndexChartView(Context context, AttributeSet attrs){
        super(context, attrs);
        initPaints(context);
    }

    public IndexChartView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initPaints(context);
    }

	private float touchX;
	private boolean touched = false;

	/**
	 * DOWN and MOVE store the finger position and redraw. UP and CANCEL leave touched set, so the
	 * highlight stays after the finger lifts until setData clears it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			touched = true;
			touchX = event.getX();
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_UP:
			break;
		}
		return true;
	}

	/**
	 * Entries are reversed before plotting, and the minimum and maximum come only from the first
	 * dataCount entries. If the list is empty, the old range, period and count are kept and no
	 * redraw is requested.
	 */
	public void setData(List data, String p) {
		mainData.clear();
		mainData.addAll(data);
		touched = false;
		period = p;
		if(!mainData.isEmpty()){
			Collections.reverse(mainData);
			dataCount = minOf(mainData.size(),maxPoints);
			ArrayList shown = new ArrayList(mainData.subList(0, dataCount));
			maxValue =  maxValueOf(shown);
			minValue =  minValueOf(shown);
			invalidate();
		}
	}

	public void setCompareData(ArrayList data, String name) {
		compareData.clear();
		if(data.isEmpty()){
			return;
		}
		compareData.addAll(data);
		// Reached only when addAll left the list empty.
		if(compareData.isEmpty()){
			return;
		}
		compareLabel = name;

		// Reversed so the entries line up with the reversed main series. alignCompareData then
		// rebuilds the list in mainData order, which is why compareCount is computed a second
		// time.
		Collections.reverse(compareData);
		compareCount = minOf(compareData.size(),maxPoints);
		alignCompareData(mainData, compareData);
		compareCount = minOf(compareData.size(),maxPoints);
		compareMax =  maxValueOf(compareData);
		compareMin =  minValueOf(compareData);
		// When every aligned value is empty, maxValueOf returns negative infinity, and the list is
		// cleared so onDraw skips the comparison.
		if(compareMax == Float.NEGATIVE_INFINITY){
			compareData.clear();
		}
		invalidate();
	}

	/*
	 * 找Main的日期與Compa日期是否有跟main同一日, 若沒則填空白
	 */
	private void alignCompareData(ArrayList mainData,ArrayList compareData) {
		// Builds a list in mainData order. For each main date it appends every comparison entry
		// with the same date, or a placeholder with an empty value if none matches. Duplicate
		// comparison dates therefore add more than one entry for that month and shift the later
		// indexes.
		ArrayList alignData = new ArrayList();
		if(mainData.isEmpty() || compareData.isEmpty()){
			return;
		}
		for(int i=0;i<mainData.size(); i++){
			String mainDate = (String)((HashMap)mainData.get(i)).get("date");
			boolean isEmpty = true;
			for(int j=0; j<compareData.size(); j++){
				String dateA = (String)((HashMap)compareData.get(j)).get("date");
				if(mainDate.equals(dateA)){
					alignData.add((HashMap)compareData.get(j));
					isEmpty = false;
				}
			}
			if(isEmpty){
				HashMap emptyMap = new HashMap();
				emptyMap.put("date", (String)((HashMap)mainData.get(i)).get("date"));
				emptyMap.put("value", "");
				alignData.add(emptyMap);
			}
		}
		this.compareData.clear();
		this.compareData.addAll(alignData);
	}

	/**
	 * Candle input is matched to the main dates by computeCompareData. If no month matches,
	 * nothing is drawn and the old label is kept.
	 */
	public void setCompareValues(List data, String name) {
		compareData.clear();
		if (!data.isEmpty()) {
			computeCompareData(data);
			if(compareData.isEmpty()){
				return;
			}
			compareLabel = name;
			compareCount = minOf(compareData.size(), maxPoints);
			compareMax = maxValueOf(compareData);
			compareMin = minValueOf(compareData);
			invalidate();
		}
	}
	
	/**
	 * The three show*Mode methods choose how onDraw combines the two series in compare mode. Only
	 * the gradient mode also switches the main series to gradient bars.
	 */
	public void showLineMode() {
		overlayLines = true;
		overlayBars = false;
		overlayGradient = false;
		useGradient = false;
		invalidate();
	}
	
	public void showBarMode(){
		overlayLines =false;
		overlayBars = true;
		overlayGradient = false;
		useGradient = false;
		invalidate();
	}
	
	public void showGradientMode(){
		overlayLines = false;
		overlayBars = false;
		overlayGradient = true;
		useGradient = true;
		invalidate();
	}

	public void hideGradient() {
		useGradient = false;
		invalidate();
	}
	
	public void showGradient(){
		useGradient = true;
		invalidate();
	}

	/**
	 * Switching the mode in either direction drops any comparison data, so callers must supply the
	 * series again after turning it on.
	 */
	public void setCmopareMode(boolean flag) {
		compareMode = flag;
		compareData.clear();
		invalidate();
	}

	public void clearCompare() {
		compareData.clear();
		invalidate();
	}

	public boolean getCmopareMode() {
		return compareMode;
	}

	/**
	 * drawGrid must run first because it sets the layout fields that the other drawing methods
	 * read. The left axis must run before the main scale is computed.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas = canvas;
		if(mainData.isEmpty())
			return;
		drawGrid();
		axisTop = drawLeftAxis();
		// The axis returns one step above the top label. For example, with min 0 and max 80 it
		// returns 90, so a value of 80 sits eight rows up. When max equals min the divisor is 0,
		// the scale is infinite, and the NaN checks in the drawing methods move the series to the
		// vertical middle.
		scale = gridHeight / (axisTop - minValue);
		if (useGradient) {
			drawGradientLine(mainData);
		} else {
			drawMainLine(mainData);
		}
		// In the overlay modes the main series is drawn a second time, on top of or below the
		// comparison. An empty comparison list returns early, which also skips the touch
		// highlight.
		if (compareMode) {
			if(compareData.isEmpty()){
				return;
			}
			compareAxisTop = drawRightAxis();
			compareScale = gridHeight
					/ (compareAxisTop - compareMin);
			if (overlayLines) {
				drawMainLine(mainData);
				drawCompareLine(compareData);
			} else if (overlayBars) {
				// Bars are drawn first so the main line stays visible above them.
				drawCompareBars(compareData);
				drawMainLine(mainData);
			} else if (overlayGradient) {
				drawGradientLine(mainData);
				drawCompareLine(compareData);
			} else if (!overlayLines) {
				drawCompareLine(compareData);
			}
		}
		if(touched)
			highlightAt(touchX);
	}

	/**
	 * Margins and text size are given in dp and converted with the density from getDensity.
	 */
	private void initPaints(Context context) {
		density = getDensity();
		float textSize = toPx(15);
		leftMargin = toPx(65);
		topMargin = toPx(20);
		mainColor = ColorPalette.chartMainColor;
		compareColor = ColorPalette.chartCompareColor;
		mainPaint = new Paint();
		mainPaint.setColor(mainColor);
		mainPaint.setStrokeWidth(2);
		mainPaint.setStyle(Paint.Style.FILL);
		mainPaint.setTextSize(textSize);
		mainPaint.setAntiAlias(true);
		comparePaint = new Paint();
		comparePaint.setColor(compareColor);
		comparePaint.setStrokeWidth(2);
		comparePaint.setStyle(Paint.Style.FILL);
		comparePaint.setTextSize(textSize);	
		comparePaint.setAntiAlias(true);
		gridPaint = new Paint();
		gridPaint.setColor(axisColor);
		gridPaint.setStrokeWidth(1);
		gridPaint.setStyle(Paint.Style.STROKE);
		textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setStrokeWidth(1);
		textPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Density is clamped to 1 or 2. For example, 3.0 gives 2 and 1.5 gives 1.
	 */
	private float getDensity() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return metrics.density >= 2.0 ? 2 : 1;
	}

	/**
	 * Stores the view size and layout used by later drawing. 36 column widths fit between the
	 * first point at leftMargin plus 10dp and rightX. gridHeight equals bottomY, because the row
	 * height is bottomY divided by the row count.
	 */
	private void drawGrid() {
		viewWidth = getWidth();
		viewHeight = getHeight();
		rightX = viewWidth - toPx(55);
		bottomY = viewHeight - toPx(30);
		rowHeight = bottomY / rowCount;
		columnWidth = (rightX - leftMargin - toPx(10)) / maxPoints;
		gridHeight = rowHeight * rowCount;		
		canvas.drawRect(leftMargin, topMargin, rightX, bottomY, gridPaint);
		
		float top = bottomY;
		for (int i = 0; i < rowCount; i++) {
			canvas.drawLine(leftMargin, top, rightX, top, gridPaint);
			top -= rowHeight;
		}
	}

	/**
	 * Each entry draws a segment from its point to the next one. The last entry draws a
	 * zero-length segment at its own position. Every value string must parse as a float.
	 */
	private void drawMainLine(ArrayList data) {
		float left = leftMargin + toPx(10);
		float right = left;
		String previousValue = "";
		String mktDate = "";
		for (int i = 0; i < dataCount; i++) {
			float value = Float.parseFloat((String) ((HashMap) data.get(i)).get("value"));
			String date = (String) ((HashMap) data.get(i)).get("date");
			float top = bottomY - (value - minValue) * scale;
			float bottom = bottomY;
			float nextTop = 0;
			// The segment ends at the next point, and the last point ends on itself.
			if (i < dataCount - 1) {
				nextTop = bottomY
						- (Float.parseFloat((String) ((HashMap) data.get(i + 1))
								.get("value")) - minValue) * scale;
			} else {
				nextTop = top;
			}
			right = (i < dataCount - 1) ? (left + columnWidth) : left;
			// With an infinite scale, a flat series gives NaN and is drawn at the middle row
			// instead.
			if(Double.isNaN(nextTop)){
	 			bottom = (bottomY -rowHeight*4); top = bottom; nextTop = bottom;
			}
			canvas.drawLine(left, top, right, nextTop, mainPaint);
			// A label is drawn when the two-digit year differs from the last label text. For the
			// first three entries the year is shown only if the entry three ahead has the same
			// year. For example, entries in 22, 22, 23, 23 suppress the label at index 0. Because
			// previousValue then becomes empty, index 1 is checked again.
			if (!previousValue.equals(shortYear(date))) {
				mktDate = shortYear(date);
				if (i < (3)  && (i+3) < dataCount) { //三個月內相同才顯示
					mktDate = shortYear(date).equals(
							shortYear((String) ((HashMap) data.get(i + 3)).get("date"))) ? 	mktDate	: "";
				} 
				mktDate = filterLabel(mktDate,i);
				previousValue = mktDate;
				drawDateLabel(mktDate, left);
			}
			pointX[i] = left;
			left += columnWidth;
		}
	}
	
	/**
	 * In YEAR period only every fourth index keeps its label, and all other entries get an empty
	 * string.
	 */
	private String filterLabel(String shortYear, int i) { //季才render
		return (Period.YEAR.toString().equals(period)) && (i %4 !=0) ? "" : shortYear;
	}

	/**
	 * Empty values are skipped, and each non-empty point connects to the next non-empty one, so
	 * gaps are bridged. For example, with values 5, empty, 7 and index 0, j is 2 and the segment
	 * ends two columns to the right. The last entry never starts a segment.
	 */
	private void drawCompareLine(ArrayList data) {
		if (data.isEmpty()) {
			return;
		}
		int count = minOf(data.size(), maxPoints);
		float left = leftMargin + toPx(10);
		float nextLeft=0;
		// the next non-empty value after the current entry, or null when there is none
		String nextValue = null;
		for (int i = 0; i < count; i++) {
			if(!"".equals(((HashMap) data.get(i)).get("value")) && i+1 < count){
				float value = Float.parseFloat((String) ((HashMap) data.get(i)).get("value"));
				float top = bottomY - (value - compareMin) * compareScale;
				float bottom = bottomY;
				float nextTop = 0;
				// If no later non-empty entry exists, nextValue stays null and no segment is
				// drawn.
				nextValue = null;
				for(int j =1; j < count-i; j++){
					if(!"".equals(((HashMap) data.get(i+j)).get("value"))){
						nextValue = (String) ((HashMap) data.get(i+j)).get("value");
						nextLeft = (j*columnWidth)+left;
						break;
					}
				}
				if(nextValue == null){
					left += columnWidth;
					continue;
				}
				if (i < count - 1) {
					nextTop = bottomY
							- (Float.parseFloat(nextValue) - compareMin) * compareScale;
				} else {
					nextTop = top;
				}
				if(Double.isNaN(nextTop)){
		 			bottom = (bottomY -rowHeight*4); top = bottom; nextTop = bottom;
				}
				canvas.drawLine(left, top, nextLeft, nextTop, comparePaint);
			}
			left += columnWidth;
		}
	}
	
    /**
     * Takes the characters at positions 2 and 3, for example "23" from "2023-05". Shorter dates
     * throw.
     */
    private String shortYear(String s)
    {
        return s.substring(2, 4);
    }
    
	/**
	 * The loop returns the value one step above the last label, which onDraw uses as the axis top.
	 * When all values are equal, one label is drawn four rows up and the loop stops, so the
	 * returned value equals the minimum.
	 */
	private float drawLeftAxis() {		
		// The labels are drawn to the right of the grid.
		float baselineOffset = toPx(5);
		float endx = toPx(2);
		float step = (maxValue - minValue) / (rowCount - 1);
		float value = minValue;
		float top = bottomY;
		for (int i = 0; i < rowCount; i++) {		
			// Rounding each label to three decimals keeps float drift from accumulating across the
			// eight additions.
			value = Float.parseFloat(preciseFormat.format(value)); //ex. 11.650 == 11.6499996567 怕四捨五入錯誤
			float y = top + baselineOffset;
			if(maxValue==minValue){
				y = top+baselineOffset- rowHeight*4; //避免當全部資料只有同一個值, 左下會跑到正中間
			}
			canvas.drawText(formatValue(value), rightX + toPx(endx), y, textPaint);
			
			value += step;
			top -= rowHeight;
			if(maxValue ==minValue){
				break;
			}
		}
		return value;
	}
	
	/**
	 * Like the left axis but for the comparison range. The labels are drawn at a fixed small x
	 * offset near the left edge of the view.
	 */
	private float drawRightAxis() {
		float textSize = toPx(7);
		float endx = toPx(4);
		float step = (compareMax - compareMin) / (rowCount - 1);
		float value = compareMin;
		float top = bottomY;
		for (int i = 0; i < rowCount; i++) {
			value =  Float.parseFloat(preciseFormat.format(value)); //ex. 11.650 == 11.6499996567 怕四捨五入錯誤
			float y = top + endx;
			if(compareMax==compareMin){
				y = top +endx- rowHeight*4; //避免當全部資料只有同一個值, 左下會跑到正中間
			}
			canvas.drawText(formatValue(value), textSize, y, textPaint);
			value += step;
			top -= rowHeight;
			if(compareMax ==compareMin){
				break;
			}
		}
		return value;
	}
	
    /**
     * Values strictly between 100 and 1000 use two decimals, for example 150.456 becomes "150.46".
     * Otherwise, a string longer than six characters, such as "12345.6", is passed to
     * Formatter.formatVolumeFloat.
     */
    private String formatValue(float value){
            String strValue = String.valueOf(value);
            if(value < 1000 && value>100){
            	strValue = format.format(value);
            }else if(strValue.length() > 6){
            	strValue = Formatter.formatVolumeFloat(value, false);
            }
            return strValue;
    }
    
	private void drawDateLabel(String label, float x) {
		Paint p = new Paint();
		p.setColor(axisColor);
		p.setStrokeWidth(1);
		p.setStyle(Paint.Style.FILL);
		p.setTextSize(toPx(15));
		canvas.drawText(label, x-toPx(5), bottomY + toPx(20), p);
	}

	/**
	 * Each entry becomes a vertical bar from the bottom of the grid up to its value, with a
	 * horizontal gradient spanning 3dp on each side of the bar. Date labels follow the same rules
	 * as in drawMainLine.
	 */
	private void drawGradientLine(ArrayList data) {
		float left = leftMargin + toPx(10);
		float right = left;
		float bottom = bottomY;
		float top = 0;
		Paint paint = new Paint();
		paint.setStrokeWidth(6);
		Shader shader = null;
		String previousValue = "";
		String mktDate = "";
		for (int i = 0; i < dataCount; i++) {
			HashMap map = (HashMap) data.get(i);
			float value = Float.parseFloat((String) map.get("value"));
			String date = (String) map.get("date");
			top = bottomY - (value - minValue) * scale;
			float startX = left - toPx(3);
			float endX = left + toPx(3);
			shader = new LinearGradient(startX, 0, endX, 0, ColorPalette.mainBarGradient, null, Shader.TileMode.CLAMP);
			paint.setShader(shader);
			right = left;
			if(Double.isNaN(top)){
	 			top = (bottomY -rowHeight*4);
			}
			canvas.drawLine(left, bottom, right, top, paint);
			if (!previousValue.equals(shortYear(date))) {
				mktDate = shortYear(date);
				if (i < (3)  && (i+3) < dataCount) { //三個月內相同才顯示
					mktDate = shortYear(date).equals(
							shortYear((String) ((HashMap) data.get(i + 3)).get("date"))) ? mktDate: "";
				} 
				mktDate = filterLabel(mktDate,i);
				previousValue = mktDate;
				drawDateLabel(mktDate, left);						
			}
			pointX[i] = left;
			left += columnWidth;
		}
	}

	/**
	 * Bars use compareCount and the comparison scale. An unparsable value, such as an empty
	 * placeholder, gives a bar with no height at the bottom of the grid. pointX is overwritten
	 * with the same column positions.
	 */
	private void drawCompareBars(ArrayList data) {
		float left = leftMargin + toPx(10);
		float right = left;
		float bottom = bottomY;
		float top = 0;
		Paint barPaint = new Paint();
		barPaint.setStrokeWidth(6);
		Shader shader = null;
		for (int i = 0; i < compareCount; i++) {
			HashMap map = (HashMap) data.get(i);
			try{
				float value = Float.parseFloat((String) map.get("value"));
				top = bottomY - (value - compareMin) * compareScale;
			}catch(NumberFormatException e){
				top = bottomY - compareScale * 0;
			}
			shader = new LinearGradient(left - toPx(3), 0, left + toPx(3), 0, ColorPalette.compareBarGradient, null, Shader.TileMode.CLAMP);
			barPaint.setShader(shader);
			right = left;
			if(Double.isNaN(top)){
	 			top = (bottomY -rowHeight*4);
			}
			canvas.drawLine(left, bottom, right, top, barPaint);
			pointX[i] = left;
			left += columnWidth;
		}
	}

	private float toPx(float dp) {
		return density * dp;
	}

	/**
	 * Picks the plotted point whose x is nearest the touch. The first point wins a tie because the
	 * comparison is strict. The value shown for the comparison series is the entry at the same
	 * index, which was aligned by date.
	 */
	private void highlightAt(float x) {
		Paint origin = new Paint();
		origin.setColor(highlightColor);
		origin.setStrokeWidth(2);
		origin.setStyle(Paint.Style.STROKE);
		float gap = Float.POSITIVE_INFINITY;
		int index = 0;
		float left = 0;
		// Searches only the slots of the drawn points, so the nearest slot always lies before
		// dataCount.
		for (int i = 0; i < dataCount; i++) {
			if (Math.abs(x - pointX[i]) < gap) {
				gap = Math.abs(x - pointX[i]);
				left = pointX[i];
				index = i;
			}
		}
		if (dataCount >= index) {
			if (dataCount > index) {
				drawLegend((String) ((HashMap) mainData.get(index)).get("date"), (String) ((HashMap) mainData.get(index)).get("value"));
			}
			if (compareMode) {			
				if (!compareData.isEmpty() && (compareData.size()-1 >= index)) {
					String value = (String) ((HashMap) compareData.get(index)).get("value");	
					if(!"".equals(value)){
						drawCompareLabel(value);
					}		
				}
			}	
			canvas.drawLine(left, topMargin, left, bottomY, origin);
		}
	}

	/**
	 * Empty values are ignored. If there are none, the result stays at negative infinity, and
	 * minValueOf returns positive infinity in the same case.
	 */
	private float maxValueOf(ArrayList list) {
		float maximum = Float.NEGATIVE_INFINITY;
		HashMap m = new HashMap();
		for (int i = 0; i < list.size(); i++) {
			m = (HashMap) list.get(i);
			if (!"".equals(m.get("value"))) {
				float upper = Float.parseFloat((String) m.get("value"));
				if (upper > maximum) {
					maximum = upper;
				}
			}
		}
		return maximum;
	}

	private float minValueOf(ArrayList list) {
		float minimum = Float.POSITIVE_INFINITY;
		HashMap m = new HashMap();
		for (int i = 0; i < list.size(); i++) {
			m = (HashMap) list.get(i);
			if (!"".equals(m.get("value"))) {
				float lower = Float.parseFloat((String) m.get("value"));
				if (lower < minimum) {
					minimum = lower;
				}
			}
		}
		return minimum;
	}

	private int minOf(int a, int b) {
		return a < b ? a : b;
	}

	/**
	 * Builds one entry per main month, in mainData order. It holds the close of the first candle
	 * whose date formatted as YYYYMM equals the main date without its dash, for example "2023-05"
	 * becomes "202305". Months without a match hold an empty value. If no month matches, the list
	 * is emptied.
	 */
	private void computeCompareData(List data) {
		compareData.clear();
		boolean isEmpty = true;
		boolean noMatch = true;
		for(Iterator ite = mainData.iterator();ite.hasNext();){
			HashMap map = (HashMap)ite.next();
			HashMap m = new HashMap();
			isEmpty = true;
			Iterator it = data.iterator();
			while (it.hasNext()) {
				Candle info = (Candle) it.next();
				String dateA = removeDash((String) map.get("date"));
				if (dateA.equals(Formatter.formatDateByStyle(info.getDate(), DateFormat.YYYYMM))) {
					isEmpty = false;
					noMatch = false;
					m.put("value", String.valueOf(info.getClose()));
					break;
				}else{
					isEmpty = true;	
				}
			}
			if(isEmpty){
				m.put("value", "");
			}
			compareData.add(m);
		}
		if(noMatch){
			compareData.clear();
		}
	}

	/**
	 * Removes only the first dash. A date without a dash makes substring throw.
	 */
	private String removeDash(String date) {
		String beforeDash;
		String afterDash;
		int index = date.indexOf("-");
		beforeDash = date.substring(0, index);
		afterDash = date.substring(index + 1);
		date = beforeDash + afterDash;
		return date;
	}
	
	/**
	 * Values with a decimal point and at most six characters are shown with up to three decimals.
	 * Others go to the volume formatter. In the US region the date is reformatted by
	 * Formatter.formatYearMonth.
	 */
	private void drawLegend(String date, String value){
		value = isShortDecimal(value)?preciseFormat.format(Double.parseDouble(value)):Formatter.formatVolumeFloat(Float.parseFloat(value), false);
        date = Quadetec.isUsRegion() ? Formatter.formatYearMonth(date): date;
		String description = date + ": " + value;
        canvas.drawText(description, leftMargin, topMargin-toPx(5), mainPaint);
	}
	
	/**
	 * For example, "12.5" gives true, while "1234567" and "12" give false.
	 */
	private boolean isShortDecimal(String value){
		return value.length() >6 || value.indexOf(".") == -1? false: true;
	}
	
	/**
	 * Names longer than eight characters are cut to six plus "...". The cut is stored back into
	 * compareLabel, so it lasts until a new name is set.
	 */
	private void drawCompareLabel(String compareValue){
		if(compareLabel.length()>8){
			compareLabel = compareLabel.substring(0,6)+"...";
		}
		compareValue = preciseFormat.format(Float.parseFloat(compareValue));
		compareValue = formatValue(Float.parseFloat(compareValue));
		String name = compareLabel + ":" + compareValue;
        canvas.drawText(name, leftMargin+toPx(130), topMargin-toPx(5), comparePaint);
	}
}
