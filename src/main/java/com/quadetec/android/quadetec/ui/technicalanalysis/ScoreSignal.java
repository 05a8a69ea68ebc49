/*
 * Scores trend strength from three checks per sample: K against D of a stochastic-style line, a
 * MACD-style histogram against 0, and a 10-sample mean against a 35-sample mean. computeValues
 * writes the per-sample direction of +1 or -1 (dataSeries2), its running total (dataSeries1) and a
 * score of agreeing checks (dataSeries3). adjustRange and draw work on the running total, and
 * updateLabels shows direction and score icons only where the direction flips. computeValues must
 * run first, because the other methods read the series it leaves on the chart.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.resources.DrawableRes;

class ScoreSignal implements IndicatorPanel {
	final SubChart chart;

	ScoreSignal(SubChart parentSubChart) {
		this.chart = parentSubChart;
	}

	@Override
	public int getType() {
		return 3;
	}

	@Override
	public void computeValues() {
		final int count = chart.chartValues.size();
		float[] Mean10Table = new float[count];
		float sum10 = 0F;

		float[] Mean35Table = new float[count];
		float sum35 = 0F;

		float[] rsvTable = new float[count];
		float[] kCalculatedWithRsv = new float[count];
		float[] dCalculatedWithK = new float[count];

		float[] forward12Table = new float[count];
		float[] forward26Table = new float[count];
		float[] packetData1 = new float[count];
		float[] packetFinalScore = new float[count];
		float[] averagePrice = new float[count];

		int[] kValueGoesUp = new int[count];
		int[] macdGoesUp = new int[count];
		int[] mean10GoesUp = new int[count];
		int[] allSignsGoUp = new int[count];
		int[] kValueGoesDown = new int[count];
		int[] macdGoesDown = new int[count];
		int[] mean10GoesDown = new int[count];
		int[] allSignsGoDown = new int[count];

		chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
		chart.dataSeries2 = chart.resetValues(chart.dataSeries2);
		chart.dataSeries3 = chart.resetValues(chart.dataSeries3);
		for (int i = 0; i < count; i++) {
			Candle value = (Candle) chart.chartValues.get(i);

			// Running sums give simple means. At i = 9 the ten closes 0..9 are averaged, then
			// close 0 is removed ready for i = 10. Until a window fills its mean stays 0, so up to
			// index 33 mean10 is compared against 0.
			sum10 = sum10 + value.getClose();
			if (i >= 10 - 1) {
				Mean10Table[i] = sum10 / 10F;
				sum10 = sum10
						- (((Candle) chart.chartValues.get(i - (10 - 1))).getClose());
			} else {
				Mean10Table[i] = 0.0F;
			}

			sum35 = sum35 + value.getClose();
			if (i >= 35 - 1) {
				Mean35Table[i] = sum35 / 35F;
				sum35 = sum35
						- (((Candle) chart.chartValues.get(i - (35 - 1))).getClose());
			} else {
				Mean35Table[i] = 0.0F;
			}

			float highest = Float.MIN_VALUE, lowest = Float.MAX_VALUE;
			// Takes the highest high and lowest low over at most 77 samples, stopping at index 0.
			// A flat window gives RSV 0.
			for (int j = i;j + 78 - 1 > i;j--) {
			    if (((Candle)chart.chartValues.get(j)).getHigh() > highest) {
				    highest = ((Candle) chart.chartValues.get(j)).getHigh();
                }
			    if (((Candle)chart.chartValues.get(j)).getLow() < lowest) {
                    lowest = ((Candle) chart.chartValues.get(j)).getLow();
                }
			    if (j == 0) {
			        break;
                }
            }
			if (highest == lowest) {
				rsvTable[i] = 0F;
			} else {
				rsvTable[i] = (100F * (value.getClose() - lowest))
						/ (highest - lowest);
			}

			if (i == 0) {
				kCalculatedWithRsv[i] = rsvTable[i];
				dCalculatedWithK[i] = kCalculatedWithRsv[i];
			} else {
				kCalculatedWithRsv[i] = (1F * rsvTable[i] + 10F
						* kCalculatedWithRsv[i - 1])
						/ (1F + 10F);
				if (i == 1) {
					dCalculatedWithK[i] = kCalculatedWithRsv[i];
				} else {
					dCalculatedWithK[i] = (1F * kCalculatedWithRsv[i] + 8F
							* dCalculatedWithK[i - 1]) / (1F + 8F);
				}
			}

			if (i == 0) {
				forward12Table[i] = value.getClose();
				forward26Table[i] = value.getClose();
			} else {
				// Fast and slow exponential averages of the close use weights 2/11 and 2/21. Their
				// difference is the MACD line, which is smoothed again with weight 2/51 into a
				// signal line.
				forward12Table[i] = (2F * value.getClose() + 9F
						* forward12Table[i - 1])
						/ (2F + 9F);
				forward26Table[i] = (2F * value.getClose() + 19F
						* forward26Table[i - 1])
						/ (2F + 19F);
			}

			packetData1[i] = forward12Table[i] - forward26Table[i];

			if (i == 0) {
				packetFinalScore[i] = packetData1[i];
			} else {
				packetFinalScore[i] = (2F * packetData1[i] + 49F
						* packetFinalScore[i - 1])
						/ (2F + 49F);
			}

			// Twice the gap between the MACD line and the signal line; only its sign is used
			// below.
			averagePrice[i] = 2F * (packetData1[i] - packetFinalScore[i]);

			if (kCalculatedWithRsv[i] >= dCalculatedWithK[i]) {
				kValueGoesUp[i] = +1;
			} else {
				kValueGoesUp[i] = 0;
			}

			if (averagePrice[i] >= 0F) {
				macdGoesUp[i] = +1;
			} else {
				macdGoesUp[i] = 0;
			}

			if (Mean10Table[i] >= Mean35Table[i]) {
				mean10GoesUp[i] = +1;
			} else {
				mean10GoesUp[i] = 0;
			}

			// Up flags are 0 or 1 and down flags 0 or -1, so allSignsGoUp ranges from 0 to 3 and
			// allSignsGoDown from -3 to 0.
			allSignsGoUp[i] = kValueGoesUp[i] + macdGoesUp[i]
					+ mean10GoesUp[i];
			if (kCalculatedWithRsv[i] < dCalculatedWithK[i]) {
				kValueGoesDown[i] = -1;
			} else {
				kValueGoesDown[i] = 0;
			}

			if (averagePrice[i] < 0F) {
				macdGoesDown[i] = -1;
			} else {
				macdGoesDown[i] = 0;
			}

			if (Mean10Table[i] < Mean35Table[i]) {
				mean10GoesDown[i] = -1;
			} else {
				mean10GoesDown[i] = 0;
			}

			allSignsGoDown[i] = kValueGoesDown[i] + macdGoesDown[i]
					+ mean10GoesDown[i];

			if (i == 0) {
				chart.dataSeries2[i] = 0.0;
			} else if ((averagePrice[i] >= 0F && kCalculatedWithRsv[i] >= dCalculatedWithK[i])) {
				chart.dataSeries2[i] = 1.0;
			} else {
				chart.dataSeries2[i] = -1.0;
			}

			if (i == 0) {
				chart.dataSeries1[i] = 0.0;
			} else {
				// Running total of directions: directions 0, 1, 1, -1 give totals 0, 1, 2, 1.
				chart.dataSeries1[i] = chart.dataSeries1[i - 1]
						+ chart.dataSeries2[i];
			}

			// At index 0 the direction is 0, so the score there comes from allSignsGoDown.
			if (chart.dataSeries2[i] == 1.0) {
				chart.dataSeries3[i] = allSignsGoUp[i];
			} else {
				chart.dataSeries3[i] = allSignsGoDown[i];
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		chart.drawTrendMarkers(canvas, chart.dataSeries1, chart.dataSeries2, chart.getHeight() - 1);
	}

	@Override
	public void showTitle() {
	}

	@Override
	public void updateLabels(int index) {
		if (index > 0) {
			// Icons appear only on a sample whose direction differs from the previous one. The
			// score picks the 40, 80 or 100 badge for an absolute value of 1, 2 or 3, and any
			// other score hides the badge.
			if (chart.dataSeries2[index] != chart.dataSeries2[index - 1]) {
				if (chart.dataSeries2[index] == 1.0) {
					chart.subValue1Image.setVisibility(View.VISIBLE);
					chart.subValue1Image.setImageBitmap(BitmapFactory.decodeResource(chart.getResources(), DrawableRes.redhot));

					switch ((int) chart.dataSeries3[index]) {
					case 1:
						chart.subValue2Image.setVisibility(View.VISIBLE);
						chart.subValue2Image.setImageBitmap(BitmapFactory.decodeResource(chart.getResources(), DrawableRes.plus40));
						break;
					case 2:
						chart.subValue2Image.setVisibility(View.VISIBLE);
						chart.subValue2Image.setImageBitmap(BitmapFactory.decodeResource(chart.getResources(), DrawableRes.plus80));
						break;
					case 3:
						chart.subValue2Image.setVisibility(View.VISIBLE);
						chart.subValue2Image.setImageBitmap(BitmapFactory.decodeResource(chart.getResources(), DrawableRes.plus100));
						break;
					default:
						chart.subValue2Image.setVisibility(View.GONE);
						break;
					}
				} else if (chart.dataSeries2[index] == -1.0) {
					chart.subValue1Image.setVisibility(View.VISIBLE);
					chart.subValue1Image.setImageBitmap(BitmapFactory.decodeResource(chart.getResources(), DrawableRes.greenhot));
					switch ((int) chart.dataSeries3[index]) {
					case -1:
						chart.subValue2Image.setVisibility(View.VISIBLE);
						chart.subValue2Image.setImageBitmap(BitmapFactory.decodeResource(chart.getResources(), DrawableRes.minus40));
						break;
					case -2:
						chart.subValue2Image.setVisibility(View.VISIBLE);
						chart.subValue2Image.setImageBitmap(BitmapFactory.decodeResource(chart.getResources(), DrawableRes.minus80));
						break;
					case -3:
						chart.subValue2Image.setVisibility(View.VISIBLE);
						chart.subValue2Image.setImageBitmap(BitmapFactory.decodeResource(chart.getResources(), DrawableRes.minus100));
						break;
					default:
						chart.subValue2Image.setVisibility(View.GONE);
						break;
					}
				} else {
					chart.subValue1Image.setVisibility(View.GONE);
					chart.subValue2Image.setVisibility(View.GONE);
				}
			} else {
				chart.subValue1Image.setVisibility(View.GONE);
				chart.subValue2Image.setVisibility(View.GONE);
			}
		} else {
			chart.subValue1Image.setVisibility(View.GONE);
			chart.subValue2Image.setVisibility(View.GONE);
		}
	}

	@Override
	public void adjustRange(int begin, int end) {
		// Only the lower bound of begin and the upper bound of end are clamped.
		if (begin < 0) {
			begin = 0;
		}
		if (end >= chart.sampleCount) {
			end = chart.sampleCount - 1;
		}
		// With an empty range (begin > end) both bounds stay infinite and are handled by the
		// fallback below.
		chart.maxValue = Double.NEGATIVE_INFINITY;
		chart.minValue = Double.POSITIVE_INFINITY;
		for (int i = begin; i <= end; ++i) {
			if (chart.maxValue < chart.dataSeries1[i]) {
				chart.maxValue = chart.dataSeries1[i];
			}
			if (chart.minValue > chart.dataSeries1[i]) {
				chart.minValue = chart.dataSeries1[i];
			}
		}

		// A flat view is widened by 1 on each side, so totals all equal to 4 give a range of 3 to
		// 5. An empty view falls back to -1 to 1.
		if (chart.minValue == chart.maxValue) {
			chart.minValue--;
			chart.maxValue++;
		} else if (chart.minValue > chart.maxValue) {
			if (chart.minValue != Double.POSITIVE_INFINITY) {
				chart.maxValue = chart.minValue + 1.0;
			} else if (chart.maxValue != Double.NEGATIVE_INFINITY) {
				chart.minValue = chart.maxValue - 1.0;
			} else {
				chart.maxValue = 1.0;
				chart.minValue = -1.0;
			}
		}
	}
}
