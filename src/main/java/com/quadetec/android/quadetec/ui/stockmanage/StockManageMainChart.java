/*
 * Draws a line chart of asset values over the daily bars of a benchmark symbol, with a dashed
 * grid, month dividers and a touch crosshair. onDraw runs drawGrid first, which sets topOffset and
 * chartHeight, and then drawChart. drawChart loads the bars and trims both the bars and the asset
 * points to the period chosen in the parent chart. It then scales and draws the line, stores each
 * plotted point as an "x:y" string in touchPoints and sends six axis labels to the parent.
 * onTouchEvent reads touchPoints back to move the CrossLineView and report the touched date and
 * values, so setParentActivity and setCrossLineView must both be called before the first draw.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.chart.ChartView;
import com.quadetec.android.quadetec.ui.technicalanalysis.CrossLineView;
import com.quadetec.android.resources.DimenResourceIds;

import java.util.ArrayList;
import java.util.List;

public class StockManageMainChart extends View {
	/**
	 * Daily bars of the benchmark symbol, reloaded from the portfolio cache on every draw.
	 */
	private List rawData = new ArrayList();
	private Paint blackPaint, textPaint, bluePaint;
	private StockManageAssestChart assestChart;
	/**
	 * Bars left after trimByPeriod; the candle index i in drawChart and onTouchEvent refers to
	 * this list.
	 */
	private List filteredData = new ArrayList();
	private CrossLineView crossLineView;
	/**
	 * Vertical layout set by drawGrid and read by drawChart, so drawGrid must run first in each
	 * onDraw.
	 */
	private float topOffset = 0;
	private int chartHeight = 0;
	/**
	 * One "x:y" pixel position per asset point, written by drawChart and split on ':' in
	 * onTouchEvent; it stays null until a draw gets past the empty-bars check.
	 */
	private String[] touchPoints;

	public StockManageMainChart(Context context) {
		super(context);
		initPaints();
	}

	public StockManageMainChart(Context context, AttributeSet attr) {
		super(context, attr);
		initPaints();
	}

	public StockManageMainChart(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	/**
	 * Sets the text size from the same dimension that drawGrid later uses as the top margin, so
	 * the top labels fit above the first grid line.
	 */
	private void initPaints() {
		blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		blackPaint.setColor(Color.BLACK);
		blackPaint.setStyle(Style.STROKE);

		bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bluePaint.setColor(Color.BLUE);
		bluePaint.setStyle(Style.STROKE);
		bluePaint.setStrokeWidth(2);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.BLACK);
		textPaint.setStyle(Style.STROKE);
		textPaint.setTextSize(getResources().getDimension(
				DimenResourceIds.tachart_text_size));
	}

	private void drawGrid(Canvas canvas) {
		// The plot area starts one text height from the top and ends one small-text height above
		// the bottom, which leaves a strip for month labels.
		topOffset = getResources().getDimension(
				DimenResourceIds.tachart_text_size);
		chartHeight = (int) (getHeight()
				- getResources()
						.getDimension(DimenResourceIds.q98_text_size_small) - topOffset);
		int widthOfChart = (int) (getHeight() - topOffset);
		float intervalY = chartHeight / 5f;
		// Draws five dashed rows, each raised by the top-line height dimension; the solid line
		// below marks the bottom of the plot area.
		for (int j = 0; j < 5; j++) {
			ChartView.drawDashedLine(0, j * intervalY + topOffset
					- getResources().getDimension(
							DimenResourceIds.assest_topline_height),
					getWidth(), j * intervalY + topOffset
							- getResources().getDimension(
									DimenResourceIds.assest_topline_height),
					2, canvas, blackPaint);
		}

		canvas.drawLine(0, topOffset + chartHeight, getWidth(), topOffset
				+ chartHeight, blackPaint);
		canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1,
				blackPaint);
		// Gives the crosshair the same top margin so its lines line up with the plot area.
		crossLineView.settop(topOffset);
	}

	private void drawChart(Canvas canvas) {
		// 取個股資訊
		PortfolioManager.loadSymbol(StockManageAssestChart.benchmarkSymbol);
		rawData = (PortfolioManager.symbolCache
				.get(StockManageAssestChart.benchmarkSymbol)).chartHolder
				.getBars(Period.DAILY);
		// With no bars the method returns before touching touchPoints or the labels, so both keep
		// their values from the last draw.
		if (rawData.size() == 0)
			return;

		// trim
		filteredData = new ArrayList<Candle>(
				trimByPeriod(rawData));

		List AssestValues = new ArrayList<AssetChartPoint>(getAssestItem());
		touchPoints = new String[AssestValues.size()];

		// For n bars the line spans n-1 gaps; e.g. width 1000 and 11 bars give stepX 100 and
		// drawStep (1000-100)/10 = 90, so the last point sits at 900 and the flat tail drawn after
		// the loop runs from 900 to 1000.
		float stepX = getWidth() / (((filteredData.size() - 1) * 1.0f));
		float drawStep = getWidth() - stepX;
		drawStep /= ((filteredData.size() - 1) * 1.0f);

		double maxHigh = Double.NEGATIVE_INFINITY;
		double minLow = Double.POSITIVE_INFINITY;
		// Both ends of the range are taken from getLow of each point, and the infinite starting
		// values remain only when there are no points.
		for (int i = 0; i < AssestValues.size(); i++) {
			if (maxHigh < ((AssetChartPoint) AssestValues.get(i)).getLow()) {
				maxHigh = ((AssetChartPoint) AssestValues.get(i)).getLow();
			}
			if (minLow > ((AssetChartPoint) AssestValues.get(i)).getLow()) {
				minLow = ((AssetChartPoint) AssestValues.get(i)).getLow();
			}
		}
		if (!Double.isInfinite(maxHigh) && !Double.isInfinite(minLow)) {
			// Rounds the range outward to multiples of calcStep; e.g. 12345 and 2345 give step
			// 500, so maxHigh becomes 25*500 = 12500 and minLow becomes 4*500 = 2000.
			int devisorV = calcStep(maxHigh, minLow);
			if (maxHigh > 0) {
				if ((int) (maxHigh / devisorV) * devisorV == (int) maxHigh) {
					maxHigh = (int) (maxHigh / devisorV) * devisorV;
				} else {
					maxHigh = ((int) (maxHigh / devisorV) + 1) * devisorV;
				}
			} else {
				maxHigh = (int) (maxHigh / devisorV) * devisorV;
			}
			if (minLow > 0) {
				minLow = (int) (minLow / devisorV) * devisorV;
			} else {
				if ((int) (minLow / devisorV) * devisorV == (int) minLow) {
					minLow = (int) (minLow / devisorV) * devisorV;
				} else {
					minLow = ((int) (minLow / devisorV) - 1) * devisorV;
				}
			}

			// A flat series would make maxHigh - minLow zero and the y division below undefined,
			// so the top is raised by 50.
			if (maxHigh == minLow) {
				maxHigh = maxHigh + 50;
			}
		}

		// i walks the bars and j walks the asset points, and j advances only when a bar's date
		// equals the point's position, so both lists stay aligned by date.
		int j = 0;
		double lastY = 0;
		for (int i = 0; i < AssestValues.size() - 1; i++) {
			if (i >= filteredData.size() - 1 || j >= AssestValues.size() - 1) {
				break;
			}

			// y grows downward, so maxHigh maps to topOffset and minLow maps to topOffset +
			// chartHeight.
			double startY = chartHeight
					* (maxHigh - ((AssetChartPoint) AssestValues.get(j))
							.getLow()) / (maxHigh - minLow);
			startY += topOffset;
			lastY = chartHeight
					* (maxHigh - ((AssetChartPoint) AssestValues.get(j + 1))
							.getLow()) / (maxHigh - minLow);
			lastY += topOffset;

			if (((Candle) filteredData.get(i)).getDate() == ((AssetChartPoint) AssestValues
					.get(j)).getPosition()) {
				canvas.drawLine(drawStep * i, (float) startY, drawStep * (i + 1),
						(float) lastY, bluePaint);
				j = j + 1;
			} else// 假日資料為Null
			{
				// When the dates differ, a segment is still drawn if the point's value is NaN, but
				// j does not advance.
				if (Double.isNaN(((AssetChartPoint) AssestValues.get(j))
						.getLow())) {
					canvas.drawLine(drawStep * i, (float) startY, drawStep
							* (i + 1), (float) lastY, bluePaint);
				}
			}

			// i + 1 stays in bounds because i never reaches the last index of the points array,
			// which is sized to the asset point count.
			touchPoints[i] = String.valueOf(i * drawStep) + ":"
					+ String.valueOf(startY);
			touchPoints[i + 1] = String.valueOf((i + 1) * drawStep) + ":"
					+ String.valueOf(lastY);

			if (i != 0) {

				// A divider is drawn where the month moves to the next one, since (month - 1) % 12
				// equals the previous month % 12 (January after December gives 0 == 0). Period
				// ordinal 3 keeps only months 1, 4, 7 and 10, and ordinal 4 keeps only months 1
				// and 7; the label is the month number centred on the divider.
				if ((((((Candle) filteredData.get(i)).getDate() >> 5) & 0xf) - 1)
						% 12 == ((((Candle) filteredData
						.get(i - 1)).getDate() >> 5) & 0xf) % 12
						&& !(assestChart.getPeriod().ordinal() == 3 && (((((Candle) filteredData
								.get(i)).getDate() >> 5) & 0xf) - 1) % 3 != 0)
						&& !(assestChart.getPeriod().ordinal() == 4 && (((((Candle) filteredData
								.get(i)).getDate() >> 5) & 0xf) - 1) % 6 != 0)

				) {
					ChartView.drawDashedLine(i * drawStep, topOffset, i * drawStep, topOffset
							+ chartHeight, 2, canvas, blackPaint);
					canvas.drawText(
							String.valueOf((((((Candle) filteredData
									.get(i)).getDate() >> 5) & 0xf))), drawStep
									* i
									- (textPaint.measureText(String
											.valueOf((((((Candle) filteredData
													.get(i)).getDate() >> 5) & 0xf))))) / 2f,
							getHeight()
									- (getResources()
											.getDimension(
													DimenResourceIds.tachart_text_size) / 3f),
							textPaint);
				}
			}
		}
		// Extends the line flat from the last bar position to the right edge at the last y.
		canvas.drawLine(drawStep * (filteredData.size() - 1), (float) lastY,
				getWidth(), (float) lastY, bluePaint);
		// For period ordinal 2 the loop never labels the first month, so a "1" is drawn at the
		// left edge.
		if (assestChart.getPeriod().ordinal() == 2) {
			canvas.drawText(
					"1",
					textPaint.measureText("1") / 2f,
					getHeight()
							- (getResources().getDimension(
									DimenResourceIds.tachart_text_size) / 3f),
					textPaint);
		}

		if (maxHigh != Double.NEGATIVE_INFINITY
				&& minLow != Double.POSITIVE_INFINITY) {
			// Six labels go from top to bottom at maxHigh - k * range / 5 for k = 0..5; e.g. 12500
			// to 2000 gives 12500, 10400, 8300, 6200, 4100 and 2000. Each label is "0" when zero,
			// grouped below one billion, and scaled with units above that.
			assestChart.setMainValues(maxHigh == 0 ? "0"
					: (maxHigh < 1000000000) ? Formats
							.formatGrouped(maxHigh) : Formatter
							.formatWithUnitsDoubleScaled(maxHigh, 6),
					(maxHigh - (maxHigh - minLow) / 5.0) == 0 ? "0"
							: (maxHigh - (maxHigh - minLow) / 5.0) < 1000000000 ? Formats
									.formatGrouped(maxHigh - (maxHigh - minLow)
											/ 5.0) : Formatter
									.formatWithUnitsDoubleScaled(
											(maxHigh - (maxHigh - minLow) / 5.0),
											6),
					(maxHigh - (maxHigh - minLow) / 5.0 * 2) == 0 ? "0"
							: (maxHigh - (maxHigh - minLow) / 5.0 * 2) < 1000000000 ? Formats
									.formatGrouped(maxHigh - (maxHigh - minLow)
											/ 5.0 * 2)
									: Formatter
											.formatWithUnitsDoubleScaled(
													(maxHigh - (maxHigh - minLow) / 5.0 * 2),
													6),
					(maxHigh - (maxHigh - minLow) / 5.0 * 3) == 0 ? "0"
							: (maxHigh - (maxHigh - minLow) / 5.0 * 3) < 1000000000 ? Formats
									.formatGrouped(maxHigh - (maxHigh - minLow)
											/ 5.0 * 3)
									: Formatter
											.formatWithUnitsDoubleScaled(
													(maxHigh - (maxHigh - minLow) / 5.0 * 3),
													6),
					(maxHigh - (maxHigh - minLow) / 5.0 * 4) == 0 ? "0"
							: (maxHigh - (maxHigh - minLow) / 5.0 * 4) < 1000000000 ? Formats
									.formatGrouped(maxHigh - (maxHigh - minLow)
											/ 5.0 * 4)
									: Formatter
											.formatWithUnitsDoubleScaled(
													(maxHigh - (maxHigh - minLow) / 5.0 * 4),
													6), (minLow == 0) ? "0"
							: (minLow < 1000000000) ? Formats
									.formatGrouped(minLow) : Formatter
									.formatWithUnitsDoubleScaled(minLow, 6));
		} else {
			assestChart.setMainValues("", "", "", "", "", "");
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawGrid(canvas);
		drawChart(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The null check lets layout happen before setParentActivity; the parent places its label
		// views here.
		if (assestChart != null) {
			assestChart.layoutMainValues();
			assestChart.layoutSubValues();
		}
	}

	public void setParentActivity(StockManageAssestChart chart) {
		assestChart = chart;
	}

	public void setCrossLineView(CrossLineView cv) {
		crossLineView = cv;
	}

	/**
	 * Takes a non-empty list and walks back from the newest bar to find where the period starts,
	 * then returns a subList view from that index. The code reads year as bits 9-15 plus 1960,
	 * month as bits 5-8 and day as bits 0-4, so e.g. 2020-03-15 is 30720 + 96 + 15 = 30831. Index
	 * 0 is never tested, so when nothing matches the whole list is returned.
	 */
	private List trimByPeriod(List v) {
		int endYear = ((((Candle) v.get(v.size() - 1)).getDate() & 0xFFFF) >> 9) + 1960;
		int endMonth = (((Candle) v.get(v.size() - 1)).getDate() >> 5) & 0xf;
		int endDay = ((Candle) v.get(v.size() - 1)).getDate() & 0x1f;
		for (int i = v.size() - 1; i > 0; i--) {
			int startYear = ((((Candle) v.get(i)).getDate() & 0xFFFF) >> 9) + 1960;
			int startMonth = (((Candle) v.get(i)).getDate() >> 5) & 0xf;
			int startDay = ((Candle) v.get(i)).getDate() & 0x1f;
			switch (assestChart.getPeriod().ordinal()) {
			case 0:
				// Keeps data from the first bar, counting back, that falls on or before the same
				// day three months earlier. For end 2020-05-20, the bar 2020-03-25 fails both
				// tests, while 2020-03-20 matches and becomes the start. When the end month is 3
				// or less, the test moves to the previous year with the month shifted by 12.
				if (endMonth > 3) {

					if (endYear == startYear && endMonth - 3 >= startMonth
							&& endDay >= startDay) {
						v = v.subList(i, v.size());
						return v;
					} else if (endYear == startYear
							&& endMonth - 3 > startMonth) {
						v = v.subList(i, v.size());
						return v;
					}
				} else {
					if (endYear - 1 == startYear && (endMonth + 12) - 3 >= startMonth
							&& endDay >= startDay) {
						v = v.subList(i, v.size());
						return v;
					} else if (endYear - 1 == startYear
							&& (endMonth + 12) - 3 > startMonth) {
						v = v.subList(i, v.size());
						return v;
					}
				}
				break;
			case 1:
				// Works the same way as case 0 but with a six-month gap.
				if (endMonth > 6) {
					if (endYear == startYear && endMonth - 6 >= startMonth
							&& endDay >= startDay) {
						v = v.subList(i, v.size());
						return v;
					} else if (endYear == startYear
							&& endMonth - 6 > startMonth) {
						v = v.subList(i, v.size());
						return v;
					}
				} else {
					if (endYear - 1 == startYear && (endMonth + 12) - 6 >= startMonth
							&& endDay >= startDay) {
						v = v.subList(i, v.size());
						return v;
					} else if (endYear - 1 == startYear
							&& (endMonth + 12) - 6 > startMonth) {
						v = v.subList(i, v.size());
						return v;
					}
				}
				break;
			case 2:
				// The day test always holds because of the 0x1f mask. The cut is made at the first
				// bar of the previous year, and i + 1 keeps only the end year's bars; e.g. end
				// 2021-03-10 stops at 2020-12-31 and the result starts at the first 2021 bar.
				if (endYear - 1 == startYear && startMonth <= 12
						&& startDay <= 31) {
					v = v.subList(i + 1, v.size());
					return v;
				}
				break;
			case 3:
				// Keeps data from the first bar found on or before the same month and day one year
				// earlier.
				if (endYear - 1 == startYear && endMonth > startMonth) {
					v = v.subList(i, v.size());
					return v;
				} else if (endYear - 1 == startYear && endMonth >= startMonth
						&& endDay >= startDay) {
					v = v.subList(i, v.size());
					return v;
				}
				break;
			case 4:
				// Works the same way as case 3 but reaches back three years.
				if (endYear - 3 == startYear && endMonth > startMonth) {
					v = v.subList(i, v.size());
					return v;
				} else if (endYear - 3 == startYear && endMonth >= startMonth
						&& endDay >= startDay) {
					v = v.subList(i, v.size());
					return v;
				}
				break;
			default:
				break;
			}

		}
		return v;
	}

	/**
	 * Applies the same period trimming to the parent's daily asset points, using getPosition as
	 * the packed date, so the result lines up with trimByPeriod's bars. Without a parent it
	 * returns an empty list and skips the loop.
	 */
	private List getAssestItem() {
		List v;

		if (assestChart != null) {
			v = assestChart.getDailyValues();
		} else {
			v = new ArrayList<AssetChartPoint>();
		}

		if (v.size() != 0) {
			int endYear = ((((AssetChartPoint) v.get(v.size() - 1))
					.getPosition() & 0xFFFF) >> 9) + 1960;
			int endMonth = (((AssetChartPoint) v.get(v.size() - 1))
					.getPosition() >> 5) & 0xf;
			int endDay = ((AssetChartPoint) v.get(v.size() - 1)).getPosition() & 0x1f;
			for (int i = v.size() - 1; i > 0; i--) {
				int startYear = ((((AssetChartPoint) v.get(i)).getPosition() & 0xFFFF) >> 9) + 1960;
				int startMonth = (((AssetChartPoint) v.get(i)).getPosition() >> 5) & 0xf;
				int startDay = ((AssetChartPoint) v.get(i)).getPosition() & 0x1f;
				switch (assestChart.getPeriod().ordinal()) {
				case 0:
					if (endMonth > 3) {

						if (endYear == startYear
								&& endMonth - 3 >= startMonth
								&& endDay >= startDay) {
							v = v.subList(i, v.size());
							return v;
						} else if (endYear == startYear
								&& endMonth - 3 > startMonth) {
							v = v.subList(i, v.size());
							return v;
						}
					} else {
						if (endYear - 1 == startYear
								&& (endMonth + 12) - 3 >= startMonth
								&& endDay >= startDay) {
							v = v.subList(i, v.size());
							return v;
						} else if (endYear - 1 == startYear
								&& (endMonth + 12) - 3 > startMonth) {
							v = v.subList(i, v.size());
							return v;
						}
					}
					break;
				case 1:
					if (endMonth > 6) {
						if (endYear == startYear
								&& endMonth - 6 >= startMonth
								&& endDay >= startDay) {
							v = v.subList(i, v.size());
							return v;
						} else if (endYear == startYear
								&& endMonth - 6 > startMonth) {
							v = v.subList(i, v.size());
							return v;
						}
					} else {
						if (endYear - 1 == startYear
								&& (endMonth + 12) - 6 >= startMonth
								&& endDay >= startDay) {
							v = v.subList(i, v.size());
							return v;
						} else if (endYear - 1 == startYear
								&& (endMonth + 12) - 6 > startMonth) {
							v = v.subList(i, v.size());
							return v;
						}
					}
					break;
				case 2:
					if (endYear - 1 == startYear && startMonth <= 12
							&& startDay <= 31) {
						v = v.subList(i + 1, v.size());
						return v;
					}
					break;
				case 3:
					if (endYear - 1 == startYear && endMonth > startMonth) {
						v = v.subList(i, v.size());
						return v;
					} else if (endYear - 1 == startYear && endMonth >= startMonth
							&& endDay >= startDay) {
						v = v.subList(i, v.size());
						return v;
					}
					break;
				case 4:
					if (endYear - 3 == startYear && endMonth > startMonth) {
						v = v.subList(i, v.size());
						return v;
					} else if (endYear - 3 == startYear && endMonth >= startMonth
							&& endDay >= startDay) {
						v = v.subList(i, v.size());
						return v;
					}
					break;
				default:
					break;
				}

			}

		}

		return v;
	}

	/**
	 * Picks a grid step from the size of the range. E.g. for a difference of 10000, devisor rises
	 * to 4 (10000/10^4 = 1 < 10), giving 10^4 / 20 = 500. For a difference of 300 it gives 100 /
	 * 20 = 5, which the floor raises to 50. An empty range takes the else branch, giving 100 / 20
	 * = 5 and then 50.
	 */
	private int calcStep(double high, double low) {
		int dif = (int) (Math.abs((high - low)));
		int devisor = 1;
		while (true) {
			if (dif / Math.pow(10, devisor) >= 10) {
				devisor++;
			} else {
				break;
			}
		}
		if ((high - low) > 0)
			devisor = (int) Math.pow(10, devisor);
		else
			devisor = (int) Math.pow(10, devisor + 1);
		devisor /= 20;
		return devisor < 50 ? 50 : devisor;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_DOWN:
			crossLineView.setVisibility(View.VISIBLE);
			// Here the hit width is width / n, not the drawing's drawStep, and getAssestItem is
			// rebuilt on every call, so the touched index follows the same trimming as the last
			// draw.
			float stepX = getWidth()
					/ (((filteredData.size()) * 1.0f));
			if (touchPoints == null) {
				crossLineView.setVisibility(View.GONE);
				break;
			}
			for (int i = 0; i < filteredData.size()
					&& i < touchPoints.length
					&& i < (getAssestItem().size()); i++) {
				// A null entry means that point was not drawn, so the crosshair is hidden and the
				// search stops.
				if (touchPoints[i] == null) {
					crossLineView.setVisibility(View.GONE);
					break;
				} else {
					float x = Float.parseFloat(touchPoints[i].split(":")[0]);
					float y = Float.parseFloat(touchPoints[i].split(":")[1]);

					// The first point after index 0 whose right half-step edge passes the finger
					// wins and ends the search.
					if ((x + stepX / 2f) > event.getX() && i != 0) {
						crossLineView.setPosition(x, y);
						assestChart
								.setFirstValue(
										Formatter
												.formatDate(((Candle) filteredData
														.get(i)).getDate()),
										((AssetChartPoint) getAssestItem()
												.get(i)).getLow());
						assestChart.setSecondValue(
								Formatter
										.formatDate(((Candle) filteredData
												.get(i)).getDate()),
								((AssetChartPoint) getAssestItem().get(i))
										.getHigh()
										- ((AssetChartPoint) getAssestItem()
												.get(i)).getCount());
						break;
					} else if ((event.getX() < stepX / 2f)) {
						crossLineView.setPosition(x + 1, y);
						assestChart
								.setFirstValue(
										Formatter
												.formatDate(((Candle) filteredData
														.get(i)).getDate()),
										((AssetChartPoint) getAssestItem()
												.get(i)).getLow());
						assestChart.setSecondValue(
								Formatter
										.formatDate(((Candle) filteredData
												.get(i)).getDate()),
								((AssetChartPoint) getAssestItem().get(i))
										.getHigh()
										- ((AssetChartPoint) getAssestItem()
												.get(i)).getCount());
						break;
					} else if (!Float.isNaN(y)) {
						crossLineView.setPosition(x, y);
						assestChart
								.setFirstValue(
										Formatter
												.formatDate(((Candle) filteredData
														.get(i)).getDate()),
										((AssetChartPoint) getAssestItem()
												.get(i)).getLow());
						assestChart.setSecondValue(
								Formatter
										.formatDate(((Candle) filteredData
												.get(i)).getDate()),
								((AssetChartPoint) getAssestItem().get(i))
										.getHigh()
										- ((AssetChartPoint) getAssestItem()
												.get(i)).getCount());
					}
				}
			}
			break;

		}
		// Returning true keeps the MOVE events of the gesture coming to this view; other actions
		// leave the crosshair as it was.
		return true;
	}

}
