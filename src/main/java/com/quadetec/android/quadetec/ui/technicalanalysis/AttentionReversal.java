/*
 * Builds an RSI-based reversal panel. computeValues runs a 9-sample smoothed RSI over
 * chart.chartValues and marks each sample where RSI drops through 21 (dataSeries2) or climbs
 * through 79 (dataSeries3). From those marks it derives a plot state of 1, -1 or 0 in dataSeries1.
 * draw passes all three series to the parent SubChart, and updateLabels reads the two mark series
 * back to fill three price labels and an arrow for the selected sample.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.resources.DrawableRes;

import java.util.List;

class AttentionReversal implements IndicatorPanel {
	final SubChart chart;

	AttentionReversal(SubChart parentSubChart) {
		this.chart = parentSubChart;
	}

	@Override
	public void computeValues() {
		double[] directionValues = new double[0];//dataSeries2
		double[] recordTopPrices = new double[0];//dataSeries3
		final int count = chart.chartValues.size();

		// computeRsi fills this only from index 9 on, and earlier entries stay 0. A drop through
		// 21 can therefore first be marked at index 10, while a rise through 79 can already be
		// marked at index 9.
		float[] rsiTimedTable = new float[count];
		directionValues = chart.resetValues(directionValues);
		recordTopPrices = chart.resetValues(recordTopPrices);

		// The four distances live outside the loop, so when a scan finds no mark the interval
		// keeps its value from an earlier sample. MAX_VALUE means no mark has been seen yet.
		int interval1 = Integer.MAX_VALUE;

		computeRsi(rsiTimedTable, 9, chart.chartValues);
		int interval2 = Integer.MAX_VALUE;
		int interval3 = Integer.MAX_VALUE;
		int interval4 = Integer.MAX_VALUE;

		chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
		for (int i = 0; i < count; i++) {
			// The first and last samples are never marked, which also keeps the i - 1 lookback in
			// range.
			if (i == 0 || i == (count - 1)) {
				directionValues[i] = 0.0;
				recordTopPrices[i] = 0.0;
			} else {
				// RSI falls below 21
				if (rsiTimedTable[i] < 21.0 && rsiTimedTable[i - 1] > 21.0) {
					directionValues[i] = 1.0;
				} else {
					directionValues[i] = 0.0;
				}

				// RSI rises above 79
				if (rsiTimedTable[i] > 79.0 && rsiTimedTable[i - 1] < 79.0) {
					recordTopPrices[i] = 1.0;
				} else {
					recordTopPrices[i] = 0.0;
				}

				// distances to the latest marked crossings
				for (int j = directionValues.length - 2; j > 0; j--) {
					if (directionValues[j] == 1.0) {
						interval1 = i - j;
						break;
					}
				}

				for (int j = directionValues.length - 3; j > 0; j--) {
					if (directionValues[j] == 1.0) {
						interval2 = i - j - 1;
						break;
					}
				}

				for (int j = recordTopPrices.length - 2; j > 0; j--) {
					if (recordTopPrices[j] == 1.0) {
						interval3 = i - j;
						break;
					}
				}

				for (int j = recordTopPrices.length - 3; j > 0; j--) {
					if (recordTopPrices[j] == 1.0) {
						interval4 = i - j - 1;
						break;
					}
				}
			}

			boolean bottomSignal = false;
			boolean flag2 = false;
			boolean topSignal = false;
			boolean flag4 = false;
			// bottomSignal stays false while no bottom crossing has been found yet, because
			// interval1 is still at Integer.MAX_VALUE.
			if (directionValues[i] == 0.0 && (interval1 == Integer.MAX_VALUE || interval1 > interval4 || interval3 == 0)) {
				bottomSignal = false;
			} else {
				// Reached when this sample is a bottom mark, or when a bottom mark has been seen,
				// interval1 <= interval4 and interval3 is not 0.
				bottomSignal = true;
			}

			if (directionValues[i] != 0.0 && interval2 >= interval3) {
				flag2 = false;
			}

			if (recordTopPrices[i] == 0.0 && interval3 >= interval2) {
				topSignal = false;
			} else {
				// Reached when this sample is a top mark or interval3 < interval2. With both
				// intervals still MAX_VALUE it is not reached.
				topSignal = true;
			}

			if (recordTopPrices[i] != 0.0 && interval1 >= interval4) {
				flag4 = false;
			}

			// bottomSignal wins over topSignal, so a sample meeting both conditions is plotted as 1.0.
			if (bottomSignal == true) {
				chart.dataSeries1[i] = 1.0;
			} else if (topSignal == true) {
				chart.dataSeries1[i] = -1.0;
			} else {
				chart.dataSeries1[i] = 0.0;
			}
		}
		chart.dataSeries2 = directionValues;
		chart.dataSeries3 = recordTopPrices;
	}

	@Override
	public void adjustRange(int begin, int end) {
		// The panel is RSI-based, so the vertical range is fixed at 0 to 100 whatever begin and
		// end are.
		chart.maxValue = 100D;
		chart.minValue = 0D;
	}

	@Override
	public void draw(Canvas canvas) {
		chart.drawSignalMarkers(canvas, chart.dataSeries1, chart.dataSeries2, chart.dataSeries3, chart.getHeight() - 1);
	}

	@Override
	public void showTitle() {
		chart.titleView1.setText("注意轉折1:");
		chart.titleView2.setText("注意轉折2:");
		chart.titleView3.setText("注意價:");
	}

	@Override
	public void updateLabels(int index) {
		Log.e("robin", "index"+index);
		// Needs at least 30 earlier samples; otherwise the labels keep their previous text.
		if(index-30 >= 0 && chart.chartValues.size() != 0){
			int AA2 = 0;
			int BB2 = 0;
			// The search starts strictly before index, so a mark at index itself is not its own
			// anchor. If nothing is marked down to index 1, AA2 stays 0 and the anchor is the
			// candle at index.
			for (int j = index - 1; j > 0; j--) {
				if (chart.dataSeries2[j] == 1.0) {
					AA2 = index - j;
					Log.e("robin", "AA2" + AA2);
					break;
				}
			}
			for (int j = index - 1; j > 0; j--) {
				if (chart.dataSeries3[j] == 1.0) {
					BB2 = index - j;
					Log.e("robin", "BB2" + BB2);
					break;
				}
			}
	
			Candle a2 = (Candle) chart.chartValues.get(index - AA2);
			Candle b2 = (Candle) chart.chartValues.get(index - BB2);
	
			float q2 = a2.getOpen()*2;
			float w2 = a2.getLow();
			float e2 = b2.getOpen()*2;
			float r2 = b2.getHigh();
			float cc2 = (q2+w2)/3;
			float dd2 = (e2+r2)/3;
			float stop1;
			float stop2;
			if (dd2 > cc2) {
				stop1 = dd2;
			} else {
				stop1 = cc2;
			}
			if (cc2 <= dd2) {
				stop2 = cc2;
			} else {
				stop2 = dd2;
			}
			double s382 = 0.382*(stop1 - stop2);
			// Example: cc2 = 100 and dd2 = 110 give a span of 10, so a21 = 6.18 and a22 = 8.09. A
			// bottom mark then shows about 110.82, 117.39 and 100, and a top mark about 99.19,
			// 92.61 and 110.
			double a21 = 0.618*(stop1 - stop2);
			double a22 = 0.809*(stop1 - stop2);
	
			Log.e("robin", "mValues2[index]" + chart.dataSeries2[index] + "mValues3[index]" + chart.dataSeries3[index]);
			if (chart.dataSeries2[index] == 1.0) {
				Log.e("robin", "注意轉折2:"+(cc2+2.15*a22));
				Log.e("robin", "注意轉折1:"+ (cc2+1.75*a21));
				Log.e("robin", "轉折價:"+cc2);
				Log.e("robin", "drawIconRED");
				chart.valueView1.setText(String.format("%.2f", cc2+a21*1.75));
				chart.valueView2.setText(String.format("%.2f", cc2+a22*2.15));
				chart.valueView3.setText(String.format("%.2f", cc2));
				chart.currentImage.setVisibility(View.VISIBLE);
				chart.currentImage.setImageBitmap(BitmapFactory.decodeResource(chart.getResources(), DrawableRes.rarrow));
			} else if (chart.dataSeries3[index] == 1.0) {
	
				Log.e("robin", "注意轉折2:"+(dd2-2.15*a22));
				Log.e("robin", "注意轉折1:"+ (dd2-1.75*a21));
				Log.e("robin", "轉折價:"+dd2);
				Log.e("robin", "drawIconGREEN");
				chart.valueView1.setText(String.format("%.2f", dd2 - a21*1.75));
				chart.valueView2.setText(String.format("%.2f", dd2 - a22*2.15));
				chart.valueView3.setText(String.format("%.2f", dd2));
				chart.currentImage.setVisibility(View.VISIBLE);
				chart.currentImage.setImageBitmap(BitmapFactory.decodeResource(chart.getResources(), DrawableRes.garrow));
			} else {
				chart.valueView1.setText("");
				chart.valueView2.setText("");
				chart.valueView3.setText("");
				chart.currentImage.setVisibility(View.GONE);
			}
		}else {
			
			Log.e("robin", "return");
		
		}
	}

	@Override
	public int getType() {
		return 3;
	}

	// smoothed RSI over the given number of days
	private void computeRsi(float[] rsiTimedTable, int days, List values) {
		float forwardAsc = 0F;
		float forwardDes = 0F;
		for (int i = 1; i < values.size(); i++) {
			float delta = ((Candle) values.get(i)).getClose() - ((Candle) values.get(i - 1)).getClose();
			float A = 0.0F;
			float D = 0.0F;
			// The first days deltas are summed into gains and losses, and at i == days both sums
			// become plain averages. A zero delta goes to the gain branch and adds nothing.
			if (i <= days) {
				if (delta >= 0.0F) {
					forwardAsc = forwardAsc + delta;
				} else {
					forwardDes = forwardDes - delta;
				}
				if (i == days) {
					forwardAsc = forwardAsc / days;
					forwardDes = forwardDes / days;
				}
			} else {
				A = delta > 0.0F ? delta : 0.0F;
				D = delta < 0.0F ? -delta : 0.0F;
				// After that seed, each average is Wilder-smoothed: with days = 9, new = (old * 8
				// + today) / 9.
				forwardAsc = ((forwardAsc * (days - 1)) + A) / days;
				forwardDes = ((forwardDes * (days - 1)) + D) / days;
			}
			if (i >= days) {
				// A flat stretch with both averages at 0 yields 50 instead of dividing by zero.
				rsiTimedTable[i] = (forwardAsc + forwardDes) != 0.0F ? 100F * forwardAsc / (forwardAsc + forwardDes) : 50F;
			}
		}
	}
}
