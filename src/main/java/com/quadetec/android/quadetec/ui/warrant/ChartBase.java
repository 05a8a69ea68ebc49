/*
 * Draws a scatter chart of warrant quotes on a custom View. onDraw resets the value ranges and
 * paints the frame and dashed grid. It then calls drawPoints, which first runs drawAxes to filter
 * WarrantAnalyzeActivity.warrants into quotes, set the min/max ranges and pixel scales, and label
 * both axes, then places one bitmap per quote. The static xAxisIndex, yAxisIndex and titleIndex of
 * WarrantAnalyzeActivity choose the axis values and which option types appear. The quote being
 * processed, its entry and its x/y values live in shared fields, so getItemXvalue and
 * getItemYvalue read whatever quote the calling loop just set.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;

/**
 * This is the one that Chart use for painting
 * 
 * 
 */
public class ChartBase extends View {
	/**
	 * Static: each new ChartBase replaces it in its constructor with an adapter bound to that
	 * chart.
	 */
	public static WarrantListAdapter2 chartType;

	Canvas canvas;
	Paint paint = new Paint();
	Activity activity;
	int selected = 0;
	boolean touched = false;
	PortfolioEntry entry;
	/**
	 * Initial capacity of 500: drawAxes writes one entry per accepted quote and grows these
	 * arrays when more plottable warrants arrive.
	 */
	WarrantQuote[] quotes = new WarrantQuote[500], plotted = new WarrantQuote[500], clickable;
	/**
	 * Recomputed on every draw; scaleX and scaleY are pixels per data unit, and gridX/gridY hold
	 * the offset of the last grid line drawn.
	 */
	float minX, maxX, minY, maxY, scaleX, scaleY, stepY, stepX, xValue, yValue, gridY, gridX;
	/**
	 * scale multiplies every fixed pixel margin and is picked in the constructor from the screen
	 * size.
	 */
	float defaultTextSize, labelTextSize, scale;
	/**
	 * quoteCount counts the quotes drawAxes accepted in the current draw; only that many leading
	 * slots of quotes are current.
	 */
	int quoteCount, width;
	/**
	 * One row per plotted quote: {index into quotes, screen x, screen y}; rebuilt by each
	 * drawPoints.
	 */
	float[][] plotPoints = new float[0][0];
	WarrantQuote currentQuote;
	FrameLayout.LayoutParams wrapParams, wrapParams2;

	private Handler handler = new Handler();

	private AdapterView.OnItemClickListener itemClickListener = new ChartItemClickListener(this);
	private OnTouchListener touchListener = new ChartTouchListener(this);
	final Runnable refreshRunnable = new AdapterRefreshRunnable(this);
	private Runnable hideInfoRunnable = new HideInfoRunnable(this);

	@Override
	public void onDraw(Canvas canvas) {
		this.canvas = canvas;
		Log.d("lever", "onDraw");

		//Reset the maximum and minimum
		minX = Float.POSITIVE_INFINITY;
		maxX = Float.NEGATIVE_INFINITY;
		minY = Float.POSITIVE_INFINITY;
		maxY = Float.NEGATIVE_INFINITY;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		// The grid goes first so points drawn next sit on top; drawAxes, run from drawPoints,
		// needs the infinite starting ranges set above for its min/max comparisons.
		drawGrid(canvas);
		drawPoints(canvas);
	}

	private void drawGrid(Canvas canvas) {
		// Frame is 3*scale thick; the plot area is inset 60*scale on the left, 10*scale on the
		// right and 30*scale top and bottom.
		paint.setStrokeWidth((1 * 3 * scale));
		canvas.drawRect((60 * scale), (30 * scale), getWidth() - 10 * scale, getHeight() - 30 * scale, paint);
		paint.setStrokeWidth(0);
		DashPathEffect d = new DashPathEffect(new float[] {1, 2, 1, 2}, 1 * scale);		
		for(int ii = 1; ii <= 4; ii++) {
			paint.setPathEffect(d);
			// Four interior lines each way split the plot into fifths: height 460 at scale 1
			// leaves 400 pixels, so gridY steps 80, 160, 240, 320.
			gridY = (float) ((getHeight() - 60 * scale) / 5.0 * ii);
			gridX = (float) ((getWidth() - 70 * scale) / 5.0 * ii);	
			Path p1 = new Path();
			Path p2 = new Path();
			p1.moveTo(60 * scale, 30 * scale + gridY);
			p1.quadTo(60 * scale, 30 * scale + gridY, getWidth() - 10 * scale, 30 * scale + gridY);
			p2.moveTo(60 * scale + gridX, 30 * scale);
			p2.quadTo(60 * scale + gridX, 30 * scale, 60 * scale + gridX, getHeight() - 30 * scale);
			canvas.drawPath(p1, paint);
			canvas.drawPath(p2, paint);
		}
		// Clears the dash effect so the labels and lines drawn later are solid.
		paint.setPathEffect(null);
	}

	//Function that draws the data points
	private void drawPoints(Canvas canvas) {
		// drawAxes must run first: it fills quotes, sets quoteCount and the ranges and scales used
		// below.
		this.drawAxes(canvas);

		int count = 0;
		// The minimums drawAxes settled on, used for every point position in this pass.
		float origMinX = minX, origMinY = minY;
		paint.setTextSize(12);
		paint.setColor(Color.RED);
		// Sized to quoteCount but filled only up to count, so rows after the last plotted quote
		// stay zero.
		plotPoints = new float[quoteCount][3];

		for(int var = 0; var < quoteCount; var++) {
			currentQuote = quotes[var];
			entry = PortfolioManager.symbolCache.get(WarrantAnalyzeActivity.warrantId);
			// Quotes with a negative y are not plotted in any mode, though drawAxes still counted
			// them in the ranges.
			yValue = getItemYvalue();

			//Filter for C & P
			if (currentQuote.getOptionType() != null) {
				// titleIndex 0 shows calls as circles and puts as triangles, 1 draws only calls, 2
				// only puts; drawAxes already dropped the other type for 1 and 2.
				switch (WarrantAnalyzeActivity.titleIndex) {
				case 0:
					if (yValue >= 0) {
						xValue = getItemXvalue();
						if (currentQuote.getOptionType().compareTo(OptionType.CALL) == 0) {
							paint.setColor(Color.RED);
							// The bitmap is centred on the point by subtracting half its size; x
							// grows right from the left margin and y is measured up from the
							// bottom margin, so larger values sit higher.
							canvas.drawBitmap(WarrantAnalyzeActivity.circleBitmap, 											
									60 * scale + (xValue - origMinX) * scaleX - (float) (WarrantAnalyzeActivity.circleBitmap.getWidth() / 2.0),
									getHeight() - 30 * scale - (yValue - origMinY) * scaleY - (float) (WarrantAnalyzeActivity.circleBitmap.getHeight() / 2.0),
									null);
						} else if (currentQuote.getOptionType().compareTo(OptionType.PUT) == 0) {
							paint.setColor(Color.GREEN);
							canvas.drawBitmap(WarrantAnalyzeActivity.triangleBitmap, 
									60 * scale + (xValue - origMinX) * scaleX  - (float) (WarrantAnalyzeActivity.triangleBitmap.getWidth() / 2.0),
									getHeight() - 30 * scale - (yValue - origMinY) * scaleY - (float) (WarrantAnalyzeActivity.triangleBitmap.getHeight() / 2.0),
									null);
						} 
						plotted[count] = currentQuote;
						// Worked: minX 10, scaleX 63, scale 1 and x 12 give screen x 60 + 2 * 63 =
						// 186.
						plotPoints[count] = new float[] {var, 60 * scale + (xValue - origMinX) * scaleX, getHeight() - 30 * scale - (yValue - origMinY) * scaleY};

						count++;
					}
					break;
				case 1:
					if (yValue >= 0) {
						xValue = getItemXvalue();
						if (currentQuote.getOptionType().compareTo(OptionType.CALL) == 0) {
							paint.setColor(Color.RED);
							canvas.drawBitmap(WarrantAnalyzeActivity.circleBitmap, 											
									60 * scale + (xValue - origMinX) * scaleX - (float) (WarrantAnalyzeActivity.circleBitmap.getWidth() / 2.0),
									getHeight() - 30 * scale - (yValue - origMinY) * scaleY - (float) (WarrantAnalyzeActivity.circleBitmap.getHeight() / 2.0),
									paint);
						} 
						plotted[count] = currentQuote;
						plotPoints[count] = new float[] {var, 60 * scale + (xValue - origMinX) * scaleX, getHeight() - 30 * scale - (yValue - origMinY) * scaleY};
						count++;
					}
					break;
				case 2:
					if (yValue >= 0) {
						xValue = getItemXvalue();
						if (currentQuote.getOptionType().compareTo(OptionType.PUT) == 0) {
							paint.setColor(Color.GREEN);
							canvas.drawBitmap(WarrantAnalyzeActivity.triangleBitmap, 
									60 * scale + (xValue - origMinX) * scaleX  - (float) (WarrantAnalyzeActivity.triangleBitmap.getWidth() / 2.0),
									getHeight() - 30 * scale - (yValue - origMinY) * scaleY - (float) (WarrantAnalyzeActivity.triangleBitmap.getHeight() / 2.0),
									paint);
						} 
						plotted[count] = currentQuote;
						plotPoints[count] = new float[] {var, 60 * scale + (xValue - origMinX) * scaleX, getHeight() - 30 * scale - (yValue - origMinY) * scaleY};
						count++;
					}
					break;
				}
			}
		}
	} 

	//Function that draws the axes
	private void drawAxes(Canvas canvas) {
		width = getWidth();
		// Rebuilt from scratch each draw; quotes is overwritten from slot 0.
		quoteCount = 0;
		float tempMaxX;
		// Portfolio entry of the analysed warrant id; its quoteHolder prices feed the x range, the
		// spot marker and both value getters.
		entry = PortfolioManager.symbolCache.get(WarrantAnalyzeActivity.warrantId);
		for (int var =0; var < WarrantAnalyzeActivity.warrants.size(); var++) {
			currentQuote = WarrantAnalyzeActivity.warrants.get(var);
			if (currentQuote.getOptionType() == null) continue;
			// titleIndex 1 keeps only calls and 2 only puts; any other value keeps both.
			switch (WarrantAnalyzeActivity.titleIndex) {
			case 1:
				if (currentQuote.getOptionType().compareTo(OptionType.CALL) != 0) continue;
				break;
			case 2:
				if (currentQuote.getOptionType().compareTo(OptionType.PUT) != 0) continue;
				break;
			}
			yValue = getItemYvalue();
			// Quotes whose y is NaN are left out of the ranges and the plot.
			if (Float.isNaN(yValue) || currentQuote.getOptionType() == null) continue;
			// The underlying's last price also enters the x range, so the spot line falls inside
			// it.
			tempMaxX = entry.quoteHolder.getLastPrice();
			quoteCount++;
			xValue = getItemXvalue();
			// Doubles capacity when full: the 501st accepted quote grows both arrays from 500 to
			// 1000.
			if (quoteCount > quotes.length) {
				quotes = Arrays.copyOf(quotes, quotes.length * 2);
				plotted = Arrays.copyOf(plotted, quotes.length);
			}
			quotes[quoteCount-1] = currentQuote;
			if (maxY < yValue) maxY = yValue;
			if (minY > yValue) minY = yValue;
			if (maxX < xValue) maxX = xValue;
			if (maxX < tempMaxX) maxX = tempMaxX;
			if (minX > xValue) minX = xValue;
			if (minX > tempMaxX) minX = tempMaxX;
		}
		// A single quote gives zero ranges; widening y by 5 and x to at least 5 keeps the steps
		// non-zero.
		if (quoteCount == 1) {
			maxY = minY + 5;
			if (minX + 5 > maxX) {
				maxX = minX + 5;
			}
		}
		paint.setTextSize(labelTextSize);	
		// Five label intervals per axis, matching the five cells drawGrid draws.
		stepY = (float) ((maxY - minY) / 5.0);
		stepX = (float) ((maxX - minX) / 5.0);
		if (stepX != 0) {
			// Pixels per data unit: a 630-pixel plot with x from 10 to 20 gives stepX 2 and scaleX
			// 630 / 5 / 2 = 63.
			scaleX = (float) ((getWidth() - 70 * scale) / 5.0  / stepX);
		} else {
			// A zero step means all values are equal; 1 avoids dividing by zero.
			scaleX = 1;
		}
		if (stepY != 0) {
			scaleY = (float) ((getHeight() - 60 * scale) / 5.0 / stepY);
		} else {
			scaleY = 1;
		}

		for (int i = 0; i <= 5; i++) {
			paint.setColor(Color.BLACK);
			gridY = (float) ((getHeight() - 60 * scale) / 5.0 * i);
			float tempYValue = maxY - (stepY * i);
			// With no accepted quotes the ranges stay infinite, so the labels fall back to 5 down
			// to 0.
			if (!Float.isInfinite(tempYValue) && !Float.isNaN(tempYValue)) {
				canvas.drawText(String.format("%.2f", tempYValue), 5, 20 * scale + gridY, paint);
			} else {
				canvas.drawText(String.format("%.2f", (float) (5 - i)), 5, 20 * scale + gridY, paint);
			}
			float tempXValue = minX + (stepX * i); 
			// In percentage x mode, positive labels turn blue for calls and negative ones for
			// puts; the colour is reset to black at the top of each pass.
			if (WarrantAnalyzeActivity.titleIndex == 1 
					&& WarrantAnalyzeActivity.xAxisIndex == 1) {
				if (tempXValue > 0) paint.setColor(Color.BLUE);
			} else if (WarrantAnalyzeActivity.titleIndex == 2 
					&& WarrantAnalyzeActivity.xAxisIndex == 1) { 
				if (tempXValue < 0) paint.setColor(Color.BLUE);
			}
			gridX = (float) ((getWidth() - 70 * scale) / 5.0 * i);
			if (!Float.isInfinite(tempXValue) && !Float.isNaN(tempXValue)) {
				// Fewer decimals as values grow, so labels fit: 123.456 prints 123.46, 1234.5
				// prints 1234.5, 12345.6 prints 12346.
				if (tempXValue < 1000) {
					canvas.drawText(String.format("%.2f", tempXValue), 15 * scale + gridX, getHeight() - 8 * scale, paint);			
				} else if (tempXValue < 10000) {
					canvas.drawText(String.format("%.1f", tempXValue), 15 * scale + gridX, getHeight() - 8 * scale, paint);			
				} else {
					canvas.drawText(String.format("%.0f", tempXValue), 15 * scale + gridX, getHeight() - 8 * scale, paint);			
				}
			} else {
				canvas.drawText(String.format("%.2f", (float) i), 15 * scale + gridX, getHeight() - 8 * scale, paint);
			}
		}
		// The spot marker appears only when x is the open value, so spot and x share units.
		if (WarrantAnalyzeActivity.xAxisIndex == 0) {
			if (quoteCount != 0) {
				paint.setColor(Color.parseColor("#F39A06"));
				float spot = 0f;
				// Falls back to the reference close when the last price is 0.
				if (entry.quoteHolder.getLastPrice() != 0) {
					spot = entry.quoteHolder.getLastPrice();
				} else {
					spot = entry.quoteHolder.getRefClose();
				}
				// xx is the spot's screen x with a fixed, unscaled offset of 55.
				float xx = (spot - minX) * scaleX + 55;
				String str = Formatter.formatPriceForStock(
						CommodityData.securitiesStore.get(entry.getKey()), spot);
				int labelWidth = (int)(measureText(paint, str) / (str.length() / 2) * scale);
				if (spot != 0) {
					// Placement: shifted right when the label is wider than the spot's distance
					// from the left of the plot, drawn at xx when it fits, pinned to the left
					// margin when spot is below minX, otherwise pinned to the right edge.
					if (labelWidth > ((spot - minX) * scaleX)) {
						int newLabelWidth = (int) (labelWidth - ((spot - minX) * scaleX));
						canvas.drawText(Formatter.formatPriceForStock(
								CommodityData.securitiesStore.get(entry.getKey()), spot), xx + newLabelWidth, 15 * scale, paint);
					} else if ((xx < (getWidth() - 65 * scale) && spot >= minX) &&  labelWidth < ((spot - minX) * scaleX)) {
						canvas.drawText(Formatter.formatPriceForStock(
								CommodityData.securitiesStore.get(entry.getKey()), spot), xx, 15 * scale, paint);
					} else if (spot < minX) {
						canvas.drawText(Formatter.formatPriceForStock(
								CommodityData.securitiesStore.get(entry.getKey()), spot),  (60 + 5) * scale, 15 * scale, paint);
					} else {
						canvas.drawText(Formatter.formatPriceForStock(
								CommodityData.securitiesStore.get(entry.getKey()), spot), getWidth() - (65) * scale, 15 * scale, paint);
					}
					paint.setStrokeWidth((1 * 3 * scale));
					// Clamps the vertical spot line to the plotted x range so it stays inside the
					// frame.
					if (spot > maxX) {
						spot = maxX;
					} else if (spot < minX) {
						spot = minX;
					}
					canvas.drawLine(60 * scale + (spot - minX) * scaleX, 30 * scale, 60 * scale + (spot - minX) * scaleX, getHeight() - 30 * scale, paint);	
				}
				// Restores hairline stroke width for later drawing.
				paint.setStrokeWidth(0);
			}
		}
	}

	// Constructor
	public ChartBase(Context context) {
		super(context);
		defaultTextSize = 12;
		// Smallest width of at least 360dp with height up to 1280px gives scale 1.5 and label size
		// 25; taller screens get 2.2 and 40; narrower ones 1 and 18.
		if (context.getResources().getConfiguration().smallestScreenWidthDp >= 360) {
			if (context.getResources().getDisplayMetrics().heightPixels <= 1280 ) {
				scale = 1.5f;
				labelTextSize = 25;
			} else {
				scale = 2.2f;
				labelTextSize = 40;
			}
		} else {
			scale = 1;
			labelTextSize = 18;
		}
		wrapParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		wrapParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		this.setOnTouchListener(touchListener);
		chartType = new WarrantListAdapter2(this, context);

		// The context must be an Activity; ChartItemClickListener starts screens from it.
		activity = (Activity) context;
		// WarrantAnalyzeActivity.infoListView must exist before construction, since its adapter
		// and click listener are set here.
		WarrantAnalyzeActivity.infoListView.setAdapter(chartType);
		WarrantAnalyzeActivity.infoListView.setOnItemClickListener(itemClickListener);
	}

    // Computes the X-axis value of the current quote for the selected axis type
    private float getItemXvalue() {
		float value = 0;
		// xAxisIndex 0 uses the open value; 1 uses (last - open) / open * 100 for calls and (open
		// - last) / open * 100 for puts; any other index gives 0.
		switch (WarrantAnalyzeActivity.xAxisIndex) {
		case 0:
			return currentQuote.getOpen();
		case 1:
			if (currentQuote.getOptionType().compareTo(OptionType.CALL) == 0) {
				value = (entry.quoteHolder.getLastPrice() - currentQuote.getOpen()) / currentQuote.getOpen();
				value *= 100;
			} else if (currentQuote.getOptionType().compareTo(OptionType.PUT) == 0) {
				value = (currentQuote.getOpen() - entry.quoteHolder.getLastPrice()) / currentQuote.getOpen();
				value *= 100;
			}
			// Truncates toward zero at one decimal: last 110 and open 97 give 13.402, returned as
			// 13.4; -2.57 becomes -2.5.
			value = new BigDecimal(value).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
			return value;
		default:
			return value;			
		}
	}

	// Computes the Y-axis value of the current quote for the selected axis type
	private float getItemYvalue() {
		// yAxisIndex 0 counts whole days from now to the date unpacked from getRatio, then adds
		// one after 13:30 local time and two at or before it.
		if (WarrantAnalyzeActivity.yAxisIndex == 0) {
			Calendar today = Calendar.getInstance();
			Calendar toDate = DataUtils.unpackDate(currentQuote.getRatio());
			long temp = toDate.getTimeInMillis() - today.getTimeInMillis();
			// Integer division drops the partial day: 3.6 days becomes 3, and at 10:00 the result
			// is 5.
			float diff = (int) (temp / (1000 * 60 * 60 * 24));
			int now = today.get(Calendar.HOUR_OF_DAY) * 100 + today.get(Calendar.MINUTE);
			if (now > 1330) {
				diff++;
			} else {
				diff += 2;
			}

			return diff;
		} else {
			float value = 0;
			switch (WarrantAnalyzeActivity.yAxisIndex) {
			case 1:
				// Values are keyed by the underlying's exchange; a missing key leaves 0.
				if (WarrantAnalyzeActivity.analysisCache.containsKey(currentQuote.getUnderlying().getExchange())) {
					value = (Float) WarrantAnalyzeActivity.analysisCache.get(currentQuote.getUnderlying().getExchange());
				}
				return value;
			case 2:
				// Entries equal to -999 are skipped and give 0; others are scaled by 100.
				if (WarrantAnalyzeActivity.quoteCache.containsKey(currentQuote.getUnderlying().getExchange())
						&& (Float) WarrantAnalyzeActivity.quoteCache.get(currentQuote.getUnderlying().getExchange()) != -999) {
					value = (Float) WarrantAnalyzeActivity.quoteCache.get(currentQuote.getUnderlying().getExchange());
					value *= 100;
				}
				return value;
			case 3:
				float number = 0;
				// Takes the first non-zero of gamma, delta and ask; if all are 0 the result is 0.
				if (currentQuote.getGamma() != 0) {
					number = currentQuote.getGamma();
				} else if (currentQuote.getDelta() != 0) {
					number = currentQuote.getDelta();
				} else {
					number = currentQuote.getAsk();
				}
				if (number != 0) {
					float newValue = 0;
					if (currentQuote.getOptionType().compareTo(OptionType.CALL) == 0) {
						// Calls: number / theta truncated to one decimal is added to open, and the
						// percentage above the last price is returned; number 2, theta 4, open
						// 100, last 100 give 100.5 and 0.5.
						BigDecimal ratio = new BigDecimal(number / currentQuote.getTheta()).setScale(1, BigDecimal.ROUND_DOWN);
						float open = currentQuote.getOpen();
						float realPrice = ratio.floatValue() + open;
						newValue = ((realPrice - entry.quoteHolder.getLastPrice()) * 100 / entry.quoteHolder.getLastPrice());
					} else if (currentQuote.getOptionType().compareTo(OptionType.PUT) == 0) {
						// Puts: the truncated ratio is subtracted from open, and the percentage
						// below the last price is used.
						BigDecimal ratio =new BigDecimal(number / currentQuote.getTheta()).setScale(1, BigDecimal.ROUND_DOWN);
						float diff = currentQuote.getOpen() - ratio.floatValue();
						float realPrice = diff;
						newValue = ((entry.quoteHolder.getLastPrice() - realPrice) * 100 / entry.quoteHolder.getLastPrice());
					} else {
						newValue = 0f;
					}
					// Floors to one decimal, toward negative infinity: 1.27 becomes 1.2 and -1.23
					// becomes -1.3.
					value = (float) (Math.floor(newValue * 10) / 10);
				}
				return value;
			case 4:
				value = currentQuote.getLeverage();
				return value;
			default:								
				return value;
			}
		}
	}

	/**
	 * Sums each character's width rounded up, so widths 6.2 and 7.0 give 14; null or empty text
	 * gives 0.
	 */
	public static int measureText(Paint paint, String data) {
		if (data == null) return 0;
		int len;
		if ((len = data.length()) == 0) return 0;
		float[] widths = new float[len];
		paint.getTextWidths(data, widths);
		int newLen = 0;
		for (int i = 0; i < len; i++) {
			newLen += (int) Math.ceil(widths[i]);
		}
		return newLen;
	}
}
