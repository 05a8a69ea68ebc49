/*
 * Turns raw market numbers into display strings and a few layout numbers. Prices, changes and
 * percents are cut toward zero by adding a small epsilon, scaling by a power of ten, flooring and
 * formatting, with the number of decimals picked by magnitude band and, in several methods, by the
 * market code or product type of a CommodityData read from CommodityData.securitiesStore. Volumes
 * and large values shrink by repeated division into unit suffixes, and packed 16-bit dates are
 * decoded by bit fields into many text styles. Most invalid input (NaN, infinity, often zero)
 * yields "----". The only state is two static tables plus screen-size fields read from other
 * classes.
 */
package com.quadetec.android.quadetec.data.format;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.chart.RealtimeChartFragment;
import com.quadetec.android.quadetec.ui.chart.WarrantChartFragment;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.DimenResourceIds;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * All format conversion methods should be placed here. Use this class for
 * converting numbers to human readable text.
 */
public final class Formatter {

	/**
	 * Each suffix stands for a further factor of 1000 and is taken in order. The suffix loops in
	 * formatWithUnitSuffix, formatScaledUnits and formatScaledFixed are bounded by this array's
	 * length, so they divide at most five times.
	 */
	private final static char[] unitSuffixes = { 'K', 'M', 'B', 'T', 'Q' };

	// 10 的次方表，直到 int 上限
	private final static double[] powersOfTen;

	static {
		// Collects 1, 10, 100, … while each stays below Integer.MAX_VALUE (2147483647), so the
		// table ends at 1e9 and holds ten entries, indices 0 to 9. A scale whose magnitude exceeds
		// 9 throws ArrayIndexOutOfBoundsException in the scale methods.
		List<Double> list = new ArrayList<Double>();
		for (double d = 1.0; d < Integer.MAX_VALUE; d *= 10.0)
			list.add(d);
		powersOfTen = new double[list.size()];
		for (int i = 0; i < powersOfTen.length; i++)
			powersOfTen[i] = list.get(i);
	}

	/**
	 * Multiplies by 10^scale for a non-negative scale and divides by 10^-scale for a negative one,
	 * e.g. (12345, -2) gives 123.45f. The math is done in double and then narrowed, so results
	 * beyond about seven significant digits lose precision.
	 */
	public static float scaleIntToFloat(int value, int scale) {
		if (scale >= 0)
			return (float) (value * powersOfTen[scale]);
		else
			return (float) (value / powersOfTen[-scale]);
	}

	/**
	 * Same rule as scaleIntToFloat for a long input; large longs lose digits both in the double
	 * multiply and in the float cast.
	 */
	public static float scaleLongToFloat(long value, int scale) {
		if (scale >= 0)
			return (float) (value * powersOfTen[scale]);
		else
			return (float) (value / powersOfTen[-scale]);
	}

	/**
	 * Keeps the result as a double, so about fifteen significant digits survive, unlike the float
	 * variants.
	 */
	public static double scaleLongToDouble(long value, int scale) {
		if (scale >= 0)
			return value * powersOfTen[scale];
		else
			return value / powersOfTen[-scale];
	}

	/**
	 * Reads count 4-bit groups, most significant first, and builds a base-ten number from them,
	 * e.g. groups 1, 2, 3 give 123. Each group is added as read, so a group above 9 is not
	 * rejected; more than nine digits can overflow int and wrap.
	 */
	public static int readDigitsInt(BitReader in, int count) {
		int value = 0;
		for (int i = 0; i < count; i++) {
			value *= 10;
			value += in.readBits(4);
		}
		return value;
	}

	/**
	 * Same decimal-digit decoding into a long, which holds up to eighteen digits without overflow.
	 */
	public static long readDigitsLong(BitReader in, int count) {
		long value = 0;
		for (int i = 0; i < count; i++) {
			value *= 10;
			value += in.readBits(4);
		}
		return value;
	}

	/**
	 * Resolves the code to its CommodityData first; if the lookup returns null, formatChange falls
	 * through to its last, generic branch.
	 */
	public static String formatChangeByCode(String code, double value) {
		CommodityData data = CommodityData.securitiesStore.get(code);
		return formatChange(data, value);
	}

	/**
	 * Builds a sign prefix (nothing for zero), then formats the absolute value with decimals
	 * picked by market code or product type and by size. The epsilon added before flooring keeps a
	 * value such as 1.23 stored as 1.2299999 from dropping to 1.22. Example for code TW: -12.345
	 * gives floor(1234.5 + …) / 100 = 12.34, so "-12.34".
	 */
	public static String formatChange(CommodityData data, double value) {
		String str = "";
		if (Double.isNaN(value) || Double.isInfinite(value))
			return "----";

		if (value > 0) {
			str = "+";
		} else if (value < 0) {
			str = "-";
		}

		// The TW, SS and SZ codes share one table: two decimals below 100, one below 1000, none
		// above.
		if (data != null
				&& (data.getCode().toString().compareTo("TW") == 0
						|| data.getCode().toString().compareTo("SS") == 0 || data
						.getCode().toString().compareTo("SZ") == 0)) {
			if (Math.abs(value) < 100.00f) {
				return str
						+ String.format("%.2f",
								Math.floor((Math.abs(value) + 0.0001f) * 100) / 100);
			} else if (Math.abs(value) < 1000f) {
				return str
						+ String.format("%.1f",
								Math.floor((Math.abs(value) + 0.0001f) * 10) / 10);

			} else {
				return str + String.format("%.0f", Math.floor(Math.abs(value) + 0.0001f));
			}
		} else if (data != null && data.getCode().toString().compareTo("US") == 0) {
			// Three decimals are shown only for 0.001 ≤ |value| < 0.1 and only when the third
			// decimal is nonzero. 0.025 gives "0.025", while 0.02 formats as "0.020", ends with 0
			// and falls to the two-decimal branch as "0.02".
			if (Math.abs(value) < 0.1 && Math.abs(value) >= 0.001
					&& !String.format("%.3f",Math.floor((Math.abs(value)+0.0001f)*1000)/1000).endsWith("0")) {
				return str
						+ String.format("%.3f",
								Math.floor((Math.abs(value) + 0.0001f) * 1000) / 1000);
			} else if (Math.abs(value) < 1000f) {
				return str
						+ String.format("%.2f",
								Math.floor((Math.abs(value) + 0.0001f) * 100) / 100);
			} else if (Math.abs(value) < 10000f) {
				return str
						+ String.format("%.1f",
								Math.floor((Math.abs(value) + 0.0001f) * 10) / 10);
			} else {
				return str + String.format("%.0f", Math.floor(Math.abs(value)+0.0001f));
			}
		} else if (data != null && data.getType() == ProductType.Forex) {
			if (Math.abs(value) < 10f) {
				return str
						+ String.format("%.3f",
								Math.floor((Math.abs(value) + 0.00001f) * 1000) / 1000);
			} else if (Math.abs(value) < 100f) {
				return str
						+ String.format("%.2f",
								Math.floor((Math.abs(value) + 0.0001f) * 100) / 100);
			} else if (Math.abs(value) < 1000f) {
				return str
						+ String.format("%.1f",
								Math.floor((Math.abs(value) + 0.001f) * 10) / 10);
			} else {
				return str + String.format("%.0f", Math.floor(Math.abs(value) + 0.01f));
			}
		} else {
			if (Math.abs(value) < 10f) {
				return str
						+ String.format("%.3f",
								Math.floor((Math.abs(value) + 0.00001f) * 1000) / 1000);
			} else if (Math.abs(value) < 100f) {
				return str
						+ String.format("%.2f",
								Math.floor((Math.abs(value) + 0.0001f) * 100) / 100);
			} else if (Math.abs(value) < 1000f) {
				return str
						+ String.format("%.1f",
								Math.floor((Math.abs(value) + 0.001f) * 10) / 10);
			} else {
				return str + String.format("%.0f", Math.floor(Math.abs(value) + 0.01f));
			}
		}
	}

	/**
	 * Rounds through String.format instead of flooring. Only a positive value gets "+"; a negative
	 * value keeps the minus from the format and always lands in the first band because it is below
	 * 1000.
	 */
	public static String formatSignedChange(float value) {
		String str = "";
		if (value > 0)
			str = "+";
		if (value < 1000) {
			return str + String.format("%.2f", value);
		} else if (value < 10000) {
			return str + String.format("%.1f", value);
		} else {
			return str + String.format("%.0f", value);
		}
	}

	/**
	 * The code prefix fixes the decimals: TXF: shows none, CPF: and GBF: show three. Other codes
	 * use the magnitude bands of formatSignedChange. code must not be null.
	 */
	public static String formatChangeForCode(float value, String code) {
		String s = "";
		if (value > 0)
			s = "+";
		if (code.startsWith("TXF:"))
			return s + String.format("%.0f", value);
		else if (code.startsWith("CPF:") || code.startsWith("GBF:"))
			return s + String.format("%.3f", value);
		else {
			if (value < 1000) {
				return s + String.format("%.2f", value);
			} else if (value < 10000) {
				return s + String.format("%.1f", value);
			} else {
				return s + String.format("%.0f", value);
			}
		}
	}

	/**
	 * With isOpenInterest, values of 1000 and above get one decimal and smaller ones two;
	 * otherwise three decimals at any size. Values are rounded, not floored.
	 */
	public static String formatSignedFloat(float value, boolean isOpenInterest) {
		String s = "";
		if (value > 0)
			s = "+";
		if (isOpenInterest) {
			if (value >= 1000) {
				return s + String.format("%.1f", value);
			} else {
				return s + String.format("%.2f", value);
			}
		} else
			return s + String.format("%.3f", value);
	}

	// 帶正號的數字 小數點兩位或三位 數字格式為浮點數
	public static String formatSignedDouble(double value, boolean doFormat) {
		// doFormat chooses two decimals when true and three when false; the value is rounded by
		// String.format.
		String s = "";
		if (value > 0)
			s = "+";
		if (doFormat)
			return s + String.format("%.2f", value);
		else
			return s + String.format("%.3f", value);
	}

	//小數點一律兩位 數字格式為浮點數
	public static String formatFloorTwoDecimals(float value) {
		// Cuts toward zero at two decimals: floor for non-negative values and ceil for negative
		// ones, with the epsilon pushed away from zero each time. Example: -1.239 gives
		// ceil(-123.91) / 100 = -1.23.
		if (Float.isNaN(value) || Float.isInfinite(value))
			return "----";
		if (value >= 0)
			return String.format("%.2f", Math.floor((value+0.0001f)*100)/100);
		else
			return String.format("%.2f", Math.ceil((value-0.0001f)*100)/100);
	}
	//價格 數字格式為浮點數
	public static String formatPriceRounded(float price) {
		// Values with magnitude above 1 are nudged away from zero (0.2 from 10000 up, else 0.01)
		// and then cut to a whole number, so 12.995 becomes 13.005 and then "13". Values between
		// -1 and 1 are not nudged and keep one significant digit.
		int digit = 0;
		if (Float.isInfinite(price) || Float.isNaN(price))
			return "----";
		if (price > 0 && Math.abs(price) > 1) {
			if (Math.abs(price) >= 10000f) {
				price += 0.2f;
			} else {
				price += 0.01f;
			}
		} else {
			if (Math.abs(price) > 1) {
				if (Math.abs(price) >= 10000f) {
					price -= 0.2f;
				} else {
					price -= 0.01f;
				}
			}
		}
		// Exactly 1, zero, and every nudged value end here as a whole number; floor for positive
		// and ceil for negative both cut toward zero.
		if (Math.abs(price) >= 1 || price == 0) {
			if (price >= 0) {
				return String.format("%.0f", Math.floor(price));
			} else {
				return String.format("%.0f", Math.ceil(price));
			}
		}

		// The value is nonzero and finite here, so the loop ends. Example: 0.0456 scales twice to
		// 4.56, floor(4.561) = 4, 4 / 10^2 gives "0.04" via String.valueOf.
		while (Math.abs(price) < 1) {
			digit++;
			price *= 10;
		}
		if (price > 0) {
			return String.valueOf(Math.floor(price + 0.001) / Math.pow(10, digit));
		} else {
			return String.valueOf(Math.ceil(price - 0.001) / Math.pow(10, digit));
		}
	}
	//價格 數字格式為浮點數
	public static float roundPrice(float price) {
		int digit = 0;
		if (Float.isInfinite(price) || Float.isNaN(price))
			return price;
		if (price > 0 && Math.abs(price) > 1) {
			if (Math.abs(price) >= 10000f) {
				price += 0.2f;
			} else {
				price += 0.01f;
			}
		} else {
			if (Math.abs(price) > 1) {
				if (Math.abs(price) >= 10000f) {
					price -= 0.2f;
				} else {
					price -= 0.01f;
				}
			}
		}
		if (Math.abs(price) >= 1 || price == 0) {
			if (price >= 0) {
				return Float.parseFloat(String.format("%.0f", Math.floor(price)));
			} else {
				return Float.parseFloat(String.format("%.0f", Math.ceil(price)));
			}
		}

		while (Math.abs(price) < 1) {
			digit++;
			price *= 10;
		}
		if (price > 0) {
			return (float) (Math.floor(price + 0.001) / Math.pow(10, digit));
		} else {
			return (float) (Math.ceil(price - 0.001) / Math.pow(10, digit));
		}
	}

	/**
	 * The second argument is passed as the dot flag of formatPercentFull, and flooring uses the
	 * epsilon (isDownRound true).
	 */
	public static String formatPercent(double percent, boolean sign,
			boolean doSign) {
		return formatPercentFull(percent, sign, doSign, true);
	}

	/**
	 * Same as formatPercent but with the compact band layout of formatPercentCompactFull.
	 */
	public static String formatPercentCompact(double percent, boolean sign,
			boolean doSign) {
		return formatPercentCompactFull(percent, sign, doSign, true);
	}

	/**
	 * A zero total gives "----". Dividing by |total| makes the value alone decide the sign. With
	 * dot the ratio is turned into a percent first; no epsilon is added. Example: value 1, total
	 * -3, dot set gives 33.333 and then "33.33%"; without dot the raw 0.333 is shown with three
	 * decimals as "0.333".
	 */
	public static String formatRatioPercent(float value, float total,
			boolean dot, boolean sign) {
		if (total == 0)
			return "----";
		total = Math.abs(total);
		float percent = dot ? (value / total) * 100 : value / total;
		return formatPercentFull(percent, dot, sign, false);
	}

	/**
	 * A minus is added for any negative value; a plus only when doSign is set. With dot, "%" is
	 * appended and the bands are below 10 (two decimals), below 100 (one) and beyond (none).
	 * Without dot, they are three, two, one and zero decimals up to 1000. Example: 9.999 with dot
	 * and isDownRound: floor(999.9…) = 999, giving "9.99%".
	 */
	public static String formatPercentFull(double value, boolean dot,
			boolean doSign, boolean isDownRound) { // 比率類
		String percent = "";
		if (Double.isNaN(value) || Double.isInfinite(value))
			return "----";
		if (doSign && value > 0)
			percent = "+";
		else if (value < 0) {
			percent = "-";
		}
		if (isDownRound) {

			if (dot) {
				if (Math.abs(value) < 10) {
					percent += String.format("%.2f", Math.floor((Math.abs(value) + 0.00001f) * 100) / 100) + "%";
				} else if (Math.abs(value) < 100) {
					percent += String.format("%.1f", Math.floor((Math.abs(value) + 0.00001f) * 10) / 10) + "%";
				} else {
					percent += String.format("%.0f", Math.floor(Math.abs(value) + 0.00001f)) + "%";
				}
			} else {
				if (Math.abs(value) < 10) {
					percent += String.format("%.3f", Math.floor((Math.abs(value) + 0.000001f) * 1000) / 1000);
				} else if (Math.abs(value) < 100) {
					percent += String.format("%.2f", Math.floor((Math.abs(value) + 0.000001f) * 100) / 100);
				} else if (Math.abs(value) < 1000) {
					percent += String.format("%.1f", Math.floor((Math.abs(value) + 0.000001f) * 10) / 10);
				} else {
					percent += String.format("%.0f", Math.floor(Math.abs(value) + 0.000001f));
				}
			}
		} else {
			if (dot) {
				if (Math.abs(value) < 10) {
					percent += String.format("%.2f", Math.floor(Math.abs(value) * 100) / 100) + "%";
				} else if (Math.abs(value) < 100) {
					percent += String.format("%.1f", Math.floor(Math.abs(value) * 10) / 10) + "%";
				} else {
					percent += String.format("%.0f", Math.floor(Math.abs(value))) + "%";
				}
			} else {
				if (Math.abs(value) < 10) {
					percent += String.format("%.3f", Math.floor(Math.abs(value) * 1000) / 1000);
				} else if (Math.abs(value) < 100) {
					percent += String.format("%.2f", Math.floor(Math.abs(value) * 100) / 100);
				} else if (Math.abs(value) < 1000) {
					percent += String.format("%.1f", Math.floor(Math.abs(value) * 10) / 10);
				} else {
					percent += String.format("%.0f", Math.floor(Math.abs(value)));
				}
			}

		}
		return percent;
	}

	/**
	 * Differs from formatPercentFull only in the dot form, which has two bands: two decimals below
	 * 100 and none above, e.g. 45.678 becomes "45.67%".
	 */
	public static String formatPercentCompactFull(double value, boolean dot, boolean doSign, boolean isDownRound) { // 比率類
		String percent = "";
		if (Double.isNaN(value) || Double.isInfinite(value))
			return "----";
		if (doSign && value > 0)
			percent = "+";
		else if (value < 0) {
			percent = "-";
		}
		if (isDownRound) {
			if (dot) {
				if (Math.abs(value) < 100) {
					percent += String.format("%.2f", Math.floor((Math.abs(value) + 0.00001f) * 100) / 100) + "%";
				} else {
					percent += String.format("%.0f", Math.floor(Math.abs(value) + 0.00001f)) + "%";
				}
			} else {
				if (Math.abs(value) < 10) {
					percent += String.format("%.3f", Math.floor((Math.abs(value) + 0.000001f) * 1000) / 1000);
				} else if (Math.abs(value) < 100) {
					percent += String.format("%.2f", Math.floor((Math.abs(value) + 0.000001f) * 100) / 100);
				} else if (Math.abs(value) < 1000) {
					percent += String.format("%.1f", Math.floor((Math.abs(value) + 0.000001f) * 10) / 10);
				} else {
					percent += String.format("%.0f", Math.floor(Math.abs(value) + 0.000001f));
				}
			}
		} else {
			if (dot) {
				if (Math.abs(value) < 100) {
					percent += String.format("%.2f", Math.floor(Math.abs(value) * 100) / 100) + "%";
				} else {
					percent += String.format("%.0f", Math.floor(Math.abs(value))) + "%";
				}
			} else {
				if (Math.abs(value) < 10) {
					percent += String.format("%.3f", Math.floor(Math.abs(value) * 1000) / 1000);
				} else if (Math.abs(value) < 100) {
					percent += String.format("%.2f", Math.floor(Math.abs(value) * 100) / 100);
				} else if (Math.abs(value) < 1000) {
					percent += String.format("%.1f", Math.floor(Math.abs(value) * 10) / 10);
				} else {
					percent += String.format("%.0f", Math.floor(Math.abs(value)));
				}
			}
		}
		return percent;
	}

	/**
	 * Takes a fraction and multiplies it by 100 for display. The decimals depend on the fraction
	 * before scaling: above 10 none, above 1 one, else two; rounding comes from String.format. Any
	 * negative value takes the two-decimal form. Only NaN is screened.
	 */
	@Deprecated
	public static String formatPercentFloat(float value, boolean dot) { // 比率類
	String percent = "";
		if (Float.isNaN(value))
			return "----";
		if (value > 10 && dot)
			percent += String.format("%.0f", 100 * value) + "%";
		else if (value > 10 && !dot)
			percent += String.format("%.0f", 100 * value);
		else if (value > 1 && dot)
			percent += String.format("%.1f", 100 * value) + "%";
		else if (value > 1 && !dot)
			percent += String.format("%.1f", 100 * value);
		else if (dot)
			percent += String.format("%.2f", 100 * value) + "%";
		else
			percent += String.format("%.2f", 100 * value);
		return percent;
	}

	@Deprecated
	public static String formatPercentDefault(float value) { // 比率類
		// Always shows the percent sign.
		return formatPercentFloat(value, true);
	}

	// 數字格式為浮點數
	public static String formatPriceDouble(double price, boolean isOpenInterest) {
		if (price == 0.0 || Double.isNaN(price) || Double.isInfinite(price))
			return "----";
		if (isOpenInterest) {
			if (price < 1000) {
				return String.format("%.2f", price);
			} else {
				return String.format("%.1f", price);
			}
		}

		if (price < 50 && Math.round(price * 1000) % 10 > 0l) {
			return String.format("%.2f", price);
		} else if (price < 1000) {
			return String.format("%.2f", price);
		} else if (price < 10000) {
			if (Math.round(price * 100) % 10 > 0l)
				return String.format("%.2f", price);
			else
				return String.format("%.1f", price);
		} else {
			return String.format("%.0f", price);
		}
	}

	@Deprecated
	public static String formatPriceFloat(float price, boolean isOpenInterest) {
		if(price == 0.0 || Float.isNaN(price) || Float.isInfinite(price))
			return "----";
		if(isOpenInterest){
			if (price < 1000) {
				return String.format("%.2f", price);
			} else {
				return String.format("%.1f", price);
			}
		}
		
		if(price < 50 && Math.round(price*1000) % 10 > 0){
			return String.format("%.2f", price);
		}else if (price < 1000) {
			return String.format("%.2f", price);
		} else if (price < 10000) {
			if (Math.round(price * 100) % 10 > 0)
				return String.format("%.2f", price);
			else
				return String.format("%.1f", price);
		} else {
			return String.format("%.0f", price);
		}
	}
	/**
	 * Market string version of formatPriceForStock's bands; market must not be null. Values at or
	 * above the top threshold are floored to an int, so magnitudes past Integer.MAX_VALUE
	 * saturate. FX adds a four-decimal band below 10.
	 */
	public static String formatPriceByMarket(double price, String market) {
		// 數字格式為浮點數
		if(price == 0.0 || Double.isNaN(price) || Double.isInfinite(price))
			return "----";

		if (market.compareTo("TW") == 0 || market.compareTo("SS") == 0
				|| market.compareTo("SZ") == 0) {
			if (price < 1000.0) {
				return String.format("%.2f", Math.floor((price + 0.0001f) * 100.0) / 100.0);
			} else if (price < 10000.0) {
				return String.format("%.1f", Math.floor((price + 0.0001f) * 10.0) / 10.0);
			} else {
				return Integer.toString((int)Math.floor(price));
			}
		} 
		else if (market.compareTo("US") == 0) {
			if (price < 0.1 && price >= 0.001 && !String.format("%.3f",Math.floor((price+0.0001f)*1000)/1000).endsWith("0")) {
				return String.format("%.3f", Math.floor((price + 0.0001f) * 1000) / 1000);
			} else if (price < 10000.0) {
				return String.format("%.2f", Math.floor((price + 0.0001f) * 100) / 100);
			} else if (price < 100000.0) {
				return String.format("%.1f", Math.floor((price + 0.001f) * 10) / 10);
			} else {
				return Integer.toString((int)Math.floor(price));
			}
		} else if (market.compareTo("FX") == 0) {
			if (price < 10) {
				return String.format("%.4f", Math.floor((price + 0.000001f) * 10000) / 10000);
			} else if (price < 100.0) {
				return String.format("%.3f", Math.floor((price + 0.00001f) * 1000) / 1000);
			} else if (price < 1000.0) {
				return String.format("%.2f", Math.floor((price + 0.0001f) * 100) / 100);
			} else if (price < 10000.0) {
				return String.format("%.1f", Math.floor((price + 0.001f) * 10) / 10);
			} else {
				return Integer.toString((int)Math.floor(price));
			}
		} else {
			if (price < 100.0) {
				return String.format("%.3f", Math.floor((price + 0.00001f) * 1000) / 1000);
			} else if (price < 1000.0) {
				return String.format("%.2f", Math.floor((price + 0.00001f) * 100) / 100);
			} else if (price < 10000.0) {
				return String.format("%.1f", Math.floor((price + 0.00001f) * 10) / 10);
			} else {
				return Integer.toString((int)Math.floor(price));
			}
		}
	}

	/**
	 * Looks up the CommodityData for the code; a null result is handled by formatPriceForStock's
	 * default branch.
	 */
	public static String formatPriceByCode(String code, double price) {// 數字格式為浮點數
		CommodityData data = CommodityData.securitiesStore.get(code);
		return formatPriceForStock(data, price);
	}

	/**
	 * The market comes from data.getCode() and Forex from data.getType(). When data is null, every
	 * test fails and the default branch applies: three decimals below 100, two below 1000, one
	 * below 10000, whole numbers above.
	 */
	public static String formatPriceForStock(CommodityData data, double price) {// 數字格式為浮點數
		if(price == 0.0 || Double.isNaN(price) || Double.isInfinite(price))
			return "----";
		if (data != null
				&& (data.getCode().toString().compareTo("TW") == 0
						|| data.getCode().toString().compareTo("SS") == 0 || data
						.getCode().toString().compareTo("SZ") == 0)) {
			if (price < 1000.0) {
				return String.format("%.2f", Math.floor((price + 0.0001f) * 100.0) / 100.0);
			} else if (price < 10000.0) {
				return String.format("%.1f", Math.floor((price + 0.0001f) * 10.0) / 10.0);
			} else {
				return Integer.toString((int)Math.floor(price));
			}
		} 
		else if (data != null && data.getCode().toString().compareTo("US") == 0) {
			if (price < 0.1 && price >= 0.001 && !String.format("%.3f",Math.floor((price+0.0001f)*1000)/1000).endsWith("0")) {
				return String.format("%.3f", Math.floor((price + 0.0001f) * 1000) / 1000);
			} else if (price < 10000.0) {
				return String.format("%.2f", Math.floor((price + 0.0001f) * 100) / 100);
			} else if (price < 100000.0) {
				return String.format("%.1f", Math.floor((price + 0.001f) * 10) / 10);
			} else {
				return Integer.toString((int)Math.floor(price));
			}
		} else if (data != null && data.getType() == ProductType.Forex) {
			if (price < 10) {
				return String.format("%.4f", Math.floor((price + 0.000001f) * 10000) / 10000);
			} else if (price < 100.0) {
				return String.format("%.3f", Math.floor((price + 0.00001f) * 1000) / 1000);
			} else if (price < 1000.0) {
				return String.format("%.2f", Math.floor((price + 0.0001f) * 100) / 100);
			} else if (price < 10000.0) {
				return String.format("%.1f", Math.floor((price + 0.001f) * 10) / 10);
			} else {
				return Integer.toString((int)Math.floor(price));
			}
		} else {
			if (price < 100.0) {
				return String.format("%.3f", Math.floor((price + 0.00001f) * 1000) / 1000);
			} else if (price < 1000.0) {
				return String.format("%.2f", Math.floor((price + 0.00001f) * 100) / 100);
			} else if (price < 10000.0) {
				return String.format("%.1f", Math.floor((price + 0.00001f) * 10) / 10);
			} else {
				return Integer.toString((int)Math.floor(price));
			}
		}
	}

	/**
	 * isOpenInterest wins over the code prefix and always gives two decimals; otherwise TXF: shows
	 * none, CPF: and GBF: show three, and other codes use the magnitude bands, rounding via
	 * String.format.
	 */
	@Deprecated
	public static String formatPriceForCode(float price, boolean isOpenInterest, String code) {
		if(price == 0.0 || Float.isNaN(price) || Float.isInfinite(price))
			return "----";
		if (isOpenInterest) {
			return String.format("%.2f", price);
		} else if (code.startsWith("TXF:"))
			return String.format("%.0f", price);
		else if (code.startsWith("CPF:") || code.startsWith("GBF:"))
			return String.format("%.3f", price);
		else {
			if(price < 50 && Math.round(price*1000) % 10 > 0)
				return String.format("%.2f", price);
			else if (price < 1000)
				return String.format("%.2f", price);
			else if (price < 10000)
				return String.format("%.1f", price);
			else
				return String.format("%.0f", price);
		}
	}

	/**
	 * Uses the default-locale NumberFormat, so grouping and decimal separators follow the device
	 * locale and at most three fraction digits show.
	 */
	public static String formatThousands(float value) {
		if(value == 0.0 || Float.isNaN(value) || Float.isInfinite(value))
			return "----";
		return NumberFormat.getInstance().format(value);
	}


	/**
	 * Rounds to three decimals and then strips trailing zeros: 12.5 gives "12.500" and then
	 * "12.5"; 3.0 becomes "3".
	 */
	public static String formatPriceTrimmed(float f) {
		if(f == 0.0 || Float.isNaN(f) || Float.isInfinite(f))
			return "----";
		String s = String.format("%.3f", f);
		return trimTrailingZeros(s);
	}

	/**
	 * Walks back from the end to the last '.', dropping '0' characters and the '.' itself until
	 * another character appears. "12.50" becomes "12.5" and "100.00" becomes "100"; the loop stops
	 * at the period, so zeros in the integer part stay. Only '.' counts as the separator.
	 */
	public static String trimTrailingZeros(String s) {
		if (s == null || s.length() == 0)
			return "----";

		// Don't trim if there's no period
		int periodIndex = s.lastIndexOf('.');
		// An index of 0 (a string such as ".5") and a string with no period are both returned as
		// given.
		if (periodIndex <= 0)
			return s;

		int trimIndex = s.length();
		for (int i = trimIndex - 1; i >= periodIndex; i--) {
			char c = s.charAt(i);
			if (c == '0' || c == '.') {
				trimIndex--;
			} else {
				break;
			}
		}
		return s.substring(0, trimIndex);
	}

	/**
	 * Formats the price to two decimal places if less than 1000, or one place
	 * if less than 10000.
	 */
	public static String formatPriceAdaptive(float f) {
		// 價格顯示格式
		// 數字格式為浮點數
		if (Double.isNaN(f) || Double.isInfinite(f))
			return "----";
		// Bands by value: two decimals below 1000, one below 10000, then floored to an int.
		// Flooring also applies to negatives, which all fall in the first band.
		if (f < 1000) {
			return String.format("%.2f", Math.floor((f + 0.0001f) * 100) / 100);
		} else if (f < 10000) {
			return String.format("%.1f", Math.floor((f + 0.001f) * 10) / 10);
		} else {
			return Integer.toString((int)Math.floor(f));
		}
	}

	@Deprecated
	public static String formatPriceShort(float f, boolean isOpenInterest) {
		if(f == 0.0 || Float.isNaN(f) || Float.isInfinite(f))
			return "----";
		if (isOpenInterest) {
			return String.format("%.2f", f);
		} else
			return String.format("%.3f", f);
	}

	/**
	 * Floors with no epsilon, so a float like 1.23 stored just below may show as 1.229. From 1000
	 * up both branches round to a whole number.
	 */
	public static String formatPriceSmart(float f) {
		// 數字格式為浮點數
		if (Float.isNaN(f) || Float.isInfinite(f)) {
			return "----";
		} else if (f < 10f) {
			return String.format("%.3f", Math.floor(f * 1000) / 1000);
		} else if (f < 100f) {
			return String.format("%.2f", Math.floor(f * 100) / 100);
		} else if (f < 1000f) {
			return String.format("%.1f", Math.floor(f * 10) / 10);
		} else if (f < 10000f) {
			return String.format("%.0f", f);
		} else {
			return String.format("%.0f", f);
		}
	}

	/**
	 * Zero is treated as missing here, because forceScale is false.
	 */
	public static String formatWithUnits(float value, int maxLength) {
		return formatWithUnitSuffix(value, maxLength, false);
	}

	/**
	 * Starts from the rounded whole number and, while the text is longer than maxDigits, divides
	 * by 1000 and switches to two decimals with the next suffix. Example: 1234567 with maxDigits 5
	 * becomes "1234567", then "1234.57K" (still too long), then "1.23M", where it stops. The
	 * length count includes any minus sign. forceScale lets zero show as "0".
	 */
	public static String formatWithUnitSuffix(float value, int maxDigits,
			boolean forceScale) {
		if (!forceScale) {
			if (value == 0 || Float.isNaN(value) || Float.isInfinite(value))
				return "----";
		} else {
			if (Float.isNaN(value) || Float.isInfinite(value))
				return "----";
		}

		String s = String.format("%.0f", value);
		for (int i = 0, len = unitSuffixes.length; i < len && s.length() > maxDigits; i++) {
			value /= 1000f;
			s = String.format("%.2f%c", value, unitSuffixes[i]);
		}
		return s;
	}

	/**
	 * Resolves the code and formats unsigned; formatVolumeForStock calls methods on data, so the
	 * lookup must find an entry.
	 */
	public static String formatVolumeByCode(String code, double volume) {// 數字格式為浮點數
		CommodityData data = CommodityData.securitiesStore.get(code);
		return formatVolume(data, volume);
	}

	/**
	 * NaN gives "----" and zero "0". A negative value is always treated as signed, and n counts
	 * the sign character so the charAt tests below index the same digits. s starts as the sign
	 * plus the integer part and is returned unchanged if no scaling applies. data must not be
	 * null.
	 */
	public static String formatVolumeForStock(CommodityData data, double volume, boolean doSign) {
		String s = "";
		String str = "";
		String[] unit;
		int n = 0;

		double v = volume;
		boolean isSign = doSign;
		if (Double.isNaN(volume)) {
			return "----";
		} else if (v == 0) {
			return "0";
		} else {

			if (doSign && v > 0) {
				str = "+";
			} else if (v < 0) {
				str = "-";
				// 負數也以帶號格式處理
				isSign = true;
			}

			if (isSign) {
				n = 1;
			} else {
				n = 0;
			}

			v = Math.abs(v);

			s = str + String.valueOf((int)v);
		
			// TW indexes and market indexes scale by 10,000 per step into 萬 and then 億; other TW
			// items use the K/M/B ladder from 1,000,000, and all other markets from 100,000.
			if ((data.getCode().toString().compareTo("TW") == 0 && data.getType() == ProductType.Index)
					|| (data.getCode().toString().compareTo("TW")==0 && data.getType() == ProductType.MarketIndex)) {
				// The threshold drops tenfold for signed values because the sign uses one more
				// character. Example, unsigned 123456789: s has nine digits; v becomes 12345.6789,
				// shown as "12345萬" (still six characters); then v becomes 1.2346 and "1.234億";
				// the loop ends on the next pass.
				if (v >= 100000 || (v >= 10000 && isSign)) {
					unit = new String[] { "萬", "億" };
					for (int i = 0, len = unit.length; i < len; i++) {
						// The stop test: text with a '.' may use six characters and text without
						// one five, counting the sign and unit.
						if (s.contains(".") && s.length() <= 6 || !s.contains(".")&& s.length() <= 5) {
							break;
						} else if (v % 10000 == 0) {
							v = v / 10000;
							s = str + String.format("%.0f%s", v, unit[i]);
						} else {
							v = v / 10000;
							if (v < 10) {
								if(isSign)
									s = str + String.format("%.2f%s", Math.floor(v * 100) / 100, unit[i]);
								else
									s = str + String.format("%.3f%s", Math.floor(v * 1000) / 1000, unit[i]);
								// For the unsigned three-decimal form the two tested characters
								// are the last two decimals, so "1.200萬" is reduced to "1.2萬".
								if (s.charAt(3-n) == '0' && s.charAt(4-n) == '0')
									s = str + String.format("%.1f%s", Math.floor(v * 10) / 10, unit[i]);
							} else if (v < 100) {
								if(isSign)
									s = str + String.format("%.1f%s", Math.floor(v * 10) / 10, unit[i]);
								else
									s = str + String.format("%.2f%s", Math.floor(v * 100) / 100, unit[i]);
								if (s.charAt(4-n) == '0' && s.charAt(5-n) == '0')
									s = str + String.format("%.1f%s", Math.floor(v * 10) / 10, unit[i]);
							} else if (v < 1000) {
								if(isSign)
									s = str + String.format("%.0f%s", Math.floor(v), unit[i]);
								else
									s = str + String.format("%.1f%s", Math.floor(v * 10) / 10, unit[i]);
								
							} else {
								// Results of 1000 units or more are written whole; if that text is
								// still too long the next unit is tried.
								s = str + String.format("%.0f%s", Math.floor(v), unit[i]);
							}
						}
					}
				}
			} else if (data.getCode().toString().compareTo("TW") == 0) {
				// TW stocks that are not indexes scale only from 1,000,000.
				return formatScaledUnits(v, isSign, str, s, n, 1000000);
			} else {
				return formatScaledUnits(v, isSign, str, s, n, 100000);
			}
		}
		return s;
	}

	/**
	 * Float entry to the same K/M/B ladder with the 100,000 threshold; a sign is counted when
	 * doSign is set or the value is negative.
	 */
	public static String formatVolumeFloat(float volume, boolean doSign) {
		String s = "";
		String str = "";
		float v = volume;
		if (Float.isNaN(volume)) {
			return "----";
		} else if (v == 0) {
			return "0";
		} else {

			if (doSign && v > 0) {
				str = "+";
			} else if (v < 0) {
				str = "-";
			}
			
			int n;
			n = (doSign || v < 0)? 1 : 0;


			v = Math.abs(v);
			s = str + String.valueOf((int)v);
			return formatScaledUnits(v, n == 1, str, s, n, 100000);
		}
	}
	
	/**
	 * Shared ladder for the volume formatters. v is the absolute value, str the sign, s the
	 * starting text, and n the sign width. Example, unsigned 1234567 with unitSize 100000: the
	 * first step gives v = 1234.567 and s stays "1234567"; the second gives v = 1.2346 and
	 * "1.234M". The next pass sees six characters with a '.' and stops, so K is skipped.
	 */
	private static String formatScaledUnits(double v, boolean isSign, String str, String s, int n, int unitSize) {
		if (v >= unitSize || (v >= unitSize / 10 && isSign)) {
			for (int i = 0, len = unitSuffixes.length; i < len; i++) {
				if (s.contains(".") && s.length() <= 6 || !s.contains(".")
						&& s.length() <= 5) {
					break;
				} else if (v % 1000 == 0) {
					v = v / 1000;
					// Exact thousands stay whole: 2000000 becomes "2000K", which is five
					// characters and stops the loop.
					s = str + String.format("%.0f%c", v, unitSuffixes[i]);
				} else {
					v = v / 1000;
					if (v < 10) {
						if(isSign)
							s = str + String.format("%.2f%c", Math.floor(v * 100) / 100, unitSuffixes[i]);
						else
							s = str + String.format("%.3f%c", Math.floor(v * 1000) / 1000, unitSuffixes[i]);
						if (s.charAt(3-n) == '0' && s.charAt(4-n) == '0')
							s = str + String.format("%.1f%c", Math.floor(v * 10) / 10, unitSuffixes[i]);
					} else if (v < 100) {
						if(isSign)
							s = str + String.format("%.1f%c", Math.floor(v * 10) / 10, unitSuffixes[i]);
						else
							s = str + String.format("%.2f%c", Math.floor(v * 100) / 100, unitSuffixes[i]);
						if (s.charAt(4-n) == '0' && s.charAt(5-n) == '0')
							s = str + String.format("%.1f%c", Math.floor(v * 10) / 10, unitSuffixes[i]);
					} else if (v < 1000) {
						if(isSign)
							s = str + String.format("%.0f%c", Math.floor(v), unitSuffixes[i]);
						else
							s = str + String.format("%.1f%c", Math.floor(v * 10) / 10, unitSuffixes[i]);
						
					}
					// v >= 1000 時字串不變，繼續換下一個單位
				}
			}
		}
		
		return s;
	}

	/**
	 * Unsigned use of formatVolumeForStock, which needs a non-null data.
	 */
	public static String formatVolume(CommodityData data, double volume) { // 此Api需搭配上方法formatVolumeForStock
		return formatVolumeForStock(data, volume, false);
	}

	/**
	 * First picks a base text: whole number from 100, one decimal from 10, else two. Then, while
	 * |v| is 1000 or more, it divides by 1000, rounds to the chosen decimals through a Locale.US
	 * string round-trip so parseFloat always sees '.', and adds the next suffix. Example with
	 * decimals 1: 1234567 becomes 1234.6 ("1234.6K"), then 1.2 ("1.2M"), then stops. For decimals
	 * outside 0 to 3, v never shrinks and s keeps the base text.
	 */
	public static String formatScaledFixed(float v, int decimals) {
		String s = "";
		if (Float.isNaN(v))
			return "----";
		else if (v == 0)
			return "0";
		else {
			if (v >= 100 || v <= -100) {
				s = String.format("%.0f", v);
			} else if (v >= 10 || v <= -10) {
				s = String.format("%.1f", v);
			} else {
				s = String.format("%.2f", v);
			}
			for (int i = 0, len = unitSuffixes.length; i < len; i++) {
				if (v > 0 && v < 1000 || v < 0 && v > -1000) {
					break;
				} else if (decimals == 0) {
					v /= 1000;
					v = Float.parseFloat(String.format(Locale.US, "%.2f", v));
					if (v >= 10 || v <= -10) {
						s = String.format("%.0f%c", v, unitSuffixes[i]);
					} else {
						s = String.format("%.1f%c", v, unitSuffixes[i]);
					}
				} else if (decimals == 1) {
					v /= 1000;
					v = Float.parseFloat(String.format(Locale.US, "%.1f", v));
					s = String.format("%.1f%c", v, unitSuffixes[i]);
				} else if (decimals == 2) {
					v /= 1000;
					v = Float.parseFloat(String.format(Locale.US, "%.2f", v));
					s = String.format("%.2f%c", v, unitSuffixes[i]);
				} else if (decimals == 3) {
					v /= 1000;
					v = Float.parseFloat(String.format(Locale.US, "%.3f", v));
					s = String.format("%.3f%c", v, unitSuffixes[i]);
				}

			}
		}
		return s;
	}

	/**
	 * The cast to float keeps about seven significant digits before the unit logic runs.
	 */
	public static String formatWithUnitsDoubleScaled(double value, int maxLength) {
		return formatWithUnits((float) value, maxLength);
	}

	/**
	 * Treats time as minutes since midnight, so 570 gives "09:30". Zero yields "----", so midnight
	 * cannot be shown.
	 */
	public static String formatTime(int time) {
		if (time == 0) {
			return "----";
		} else {
			int hour = time / 60;
			int minute = time % 60;
			return String.format("%02d:%02d", hour, minute);
		}
	}

	public static String formatDate(int date) {
		// Adds 1960 to the packed year field; see formatDateWithBase for the layout.
		return formatDateWithBase(date, 1960);
	}

	public static String formatDateLegacy(int date) {
		// Same decoding with 49 added to the year field.
		return formatDateWithBase(date, 49);
	}

	public static String formatMonthDayFlag(int date, boolean flag) 
	{
		// flag is ignored; output is always the month/day form.
		return formatMonthDay(date);
	}

	/**
	 * Unpacks hours from bit 16 up, minutes from bits 8–15 and seconds from bits 0–7, e.g.
	 * 0x0A1E05 gives "10:30:05". Hours are not padded.
	 */
	public static String formatHms(int time) {
		int hours = (time >> 16);
		int minutes = (time >> 8) & 0xff;
		int seconds = time & 0xff;
		return String.format("%d:%02d:%02d", hours, minutes, seconds);
	}

	/**
	 * Keeps at most n + 1 characters and then drops a trailing '.', so "123.456" with n = 3
	 * becomes "123." and then "123". "----" is never shortened further by the period check. s must
	 * be non-empty, since the last-character test uses s.length() - 1.
	 */
	public static String formatTruncate(String s, int n) {
		String str = "";
		if (s.length() > n + 1) { // +1為多保留一個點
			s = s.substring(0, n + 1);
		}
		// 小數點去除
		if (!s.equals("----")
				&& s.substring(s.length() - 1, s.length()).equals(".")) {
			str = s.substring(0, s.length() - 1);
		} else {
			str = s;
		}

		return str;
	}

	/**
	 * The packed date holds a year offset in bits 9–15, month in bits 5–8 and day in bits 0–4.
	 * Most styles add 1960 to the year; Y_M_D2 adds 2000, Y_M_D3 adds 1900, and ROC styles also
	 * subtract 1911. Example: 32879 is (64 << 9) | (3 << 5) | 15, which is 2024, month 3, day 15.
	 * A zero date gives "" or "----" depending on the style.
	 */
	public static String formatDateByStyle(int date, DateFormat dateFormat) { // 週期
		date &= 0xFFFF; // a date from 2024 on comes in negative from a short
		String str = null;
		String dtStr = null;
		int month = 0;
		int m = 0;
		switch (dateFormat) {
		case Year: {// 年份
			if (date == 0)
				dtStr = "";
			else
				dtStr = String.format("%02d", (date >> 9) + 1960);
			str = dtStr;
		}
			break;
		case Y_M_D2: {// 年/月/日
			if (date == 0)
				dtStr = "";
			else
				dtStr = String.format("%d/%02d/%02d", (date >> 9) + 2000, (date >> 5) & 0xf, (date & 0x1f));
			str = dtStr;
		}
			break;
		case Y_M_D3: {// 年/月/日
			if (date == 0)
				dtStr = "";
			else
				dtStr = String.format("%d/%02d/%02d", (date >> 9) + 1900, (date >> 5) & 0xf, (date & 0x1f));
			str = dtStr;
		}
			break;
		case Y_M: {// 年/月
			if (date == 0)
				dtStr = "";
			else
				dtStr = String.format("%02d/%02d", (date >> 9) + 1960, (date >> 5) & 0xf);
			str = dtStr;
		}
			break;
		case M_Y: {// 月/年
			if (date == 0)
				dtStr = "";
			else
				dtStr = String.format("%02d/%02d", (date >> 5) & 0xf, (date >> 9) + 1960);
			str = dtStr;
		}
			break;
		case Q: {// 季度
			// Quarters run February–April (Q1), May–July (Q2), August–October (Q3) and
			// November–January (Q4). A month field of 0 or 13–15 gives Q0.
			month = (date >> 5) & 0xf;
			// 判斷是第幾季度
			if (month == 1 || (month >= 11 && month <= 12))
				m = 4;
			else if (month >= 2 && month <= 4)
				m = 1;
			else if (month >= 5 && month <= 7)
				m = 2;
			else if (month >= 8 && month <= 10)
				m = 3;
			else
				m = 0;
			// 季度
			if (date == 0)
				dtStr = "";
			else
				dtStr = String.format("Q%d", m);
			str = dtStr;
		}
			break;
		case YY_Q: {// 年/季度
			month = (date >> 5) & 0xf;
			// 判斷是第幾季度
			if (month == 1 || (month >= 11 && month <= 12))
				m = 4;
			else if (month >= 2 && month <= 4)
				m = 1;
			else if (month >= 5 && month <= 7)
				m = 2;
			else if (month >= 8 && month <= 10)
				m = 3;
			else
				m = 0;
			// 若月份是一月則要判斷季度是去年算的還是今年
			if (month == 1) {
				if (date == 0)
					dtStr = "";
				else
					dtStr = String.format("%02d/Q%d", (((date >> 9) + 1960) % 100) - 1, m);
			} else {
				// 正常產出年份
				if (date == 0)
					dtStr = "";
				else
					dtStr = String.format("%02d/Q%d", ((date >> 9) + 1960) % 100, m);
			}
			str = dtStr;
		}
			break;
		case YYYY_Q: {// 年/Q季度
			month = (date >> 5) & 0xf;
			// 判斷是第幾季度
			if (month == 1 || (month >= 11 && month <= 12))
				m = 4;
			else if (month >= 2 && month <= 4)
				m = 1;
			else if (month >= 5 && month <= 7)
				m = 2;
			else if (month >= 8 && month <= 10)
				m = 3;
			else
				m = 0;
			// 若月份是一月則要判斷季度是去年算的還是今年
			if (month == 1) {
				if (date == 0)
					dtStr = "";
				else
					dtStr = String.format("%04d/Q%d", (date >> 9) + 1960 - 1, m);
			} else {
				// 正常產出年份
				if (date == 0)
					dtStr = "";
				else
					dtStr = String.format("%04d/Q%d", (date >> 9) + 1960, m);
			}
			str = dtStr;
		}
			break;
		case ROC_Y_Q: {// ROC年Q季度
			month = (date >> 5) & 0xf;
			// 判斷是第幾季度
			if (month == 1 || (month >= 11 && month <= 12))
				m = 4;
			else if (month >= 2 && month <= 4)
				m = 1;
			else if (month >= 5 && month <= 7)
				m = 2;
			else if (month >= 8 && month <= 10)
				m = 3;
			else
				m = 0;

			if (date == 0)
				dtStr = "----";
			else
				dtStr = String.format("%02d-Q%d", (date >> 9) + 1960 - 1911, m);
			str = dtStr;
		}
			break;
		case YYYY_Q2: {// 年 Q季度
			month = (date >> 5) & 0xf;
			// 判斷是第幾季度
			if (month == 1 || (month >= 11 && month <= 12))
				m = 4;
			else if (month >= 2 && month <= 4)
				m = 1;
			else if (month >= 5 && month <= 7)
				m = 2;
			else if (month >= 8 && month <= 10)
				m = 3;
			else
				m = 0;
			// 若月份是一月則要判斷季度是去年算的還是今年
			if (month == 1) {
				if (date == 0)
					dtStr = "----";
				else
					dtStr = String.format("%04d Q%d", (date >> 9) + 1960 - 1, m);
			} else {
				// 正常產出年份
				if (date == 0)
					dtStr = "----";
				else
					dtStr = String.format("%04d Q%d", (date >> 9) + 1960, m);
			}
			str = dtStr;
		}
			break;
		case ROC_Y_Q2: {// ROC年 Q季度
			month = (date >> 5) & 0xf;
			// 判斷是第幾季度
			if (month == 1 || (month >= 11 && month <= 12))
				m = 4;
			else if (month >= 2 && month <= 4)
				m = 1;
			else if (month >= 5 && month <= 7)
				m = 2;
			else if (month >= 8 && month <= 10)
				m = 3;
			else
				m = 0;

			if (date == 0)
				dtStr = "----";
			else
				dtStr = String.format("%02d Q%d", (date >> 9) + 1960 - 1911, m);
			str = dtStr;
		}
			break;
		case Q_YY: {// 季度/年
			month = (date >> 5) & 0xf;
			// 判斷是第幾季度
			if (month == 1 || (month >= 11 && month <= 12))
				m = 4;
			else if (month >= 2 && month <= 4)
				m = 1;
			else if (month >= 5 && month <= 7)
				m = 2;
			else if (month >= 8 && month <= 10)
				m = 3;
			else
				m = 0;
			// 若月份是一月則要判斷季度是去年算的還是今年
			if (month == 1) {
				if (date == 0)
					dtStr = "----";
				else
					dtStr = String.format("Q%d/%02d", m, ((date >> 9) + 1960) % 100 - 1);
			} else {
				// 正常產出年份
				if (date == 0)
					dtStr = "----";
				else
					dtStr = String.format("Q%d/%02d", m, ((date >> 9) + 1960) % 100);
			}
			str = dtStr;
		}
			break;
		case ROC_Y_Q3: {// ROC年/Q季度
			month = (date >> 5) & 0xf;
			// 判斷是第幾季度
			if (month == 1 || (month >= 11 && month <= 12))
				m = 4;
			else if (month >= 2 && month <= 4)
				m = 1;
			else if (month >= 5 && month <= 7)
				m = 2;
			else if (month >= 8 && month <= 10)
				m = 3;
			else
				m = 0;

			if (date == 0)
				dtStr = "----";
			else
				dtStr = String.format("%02d/Q%d", (date >> 9) + 1960 - 1911, m);
			str = dtStr;
		}
			break;
		case Q_YYYY: {// 季度/年
			month = (date >> 5) & 0xf;
			// 判斷是第幾季度
			if (month == 1 || (month >= 11 && month <= 12))
				m = 4;
			else if (month >= 2 && month <= 4)
				m = 1;
			else if (month >= 5 && month <= 7)
				m = 2;
			else if (month >= 8 && month <= 10)
				m = 3;
			else
				m = 0;
			// 若月份是一月則要判斷季度是去年算的還是今年
			if (month == 1) {
				if (date == 0)
					dtStr = "----";
				else
					dtStr = String.format("Q%d/%04d", m, (date >> 9) + 1960 - 1);
			} else {
				// 正常產出年份
				if (date == 0)
					dtStr = "----";
				else
					dtStr = String.format("Q%d/%04d", m, (date >> 9) + 1960);
			}
			str = dtStr;
		}
			break;
		case MM_DD_YY: {// 月/日/年
			if (date == 0)
				dtStr = "";
			else
				dtStr = String.format("%02d/%02d/%02d", (date >> 5) & 0xf, (date & 0x1f), ((date >> 9) + 1960) % 100);
			str = dtStr;
		}
			break;
		case YY_MM_DD: {
			if (date == 0)
				dtStr = "";
			else
				dtStr = String.format("%02d/%02d/%02d", ((date >> 9) + 1960) % 100, (date >> 5) & 0xf, (date & 0x1f));
			str = dtStr;
		}
			break;
		case YYYY_MM_DD: {
			if (date == 0)
				dtStr = "";
			else
				dtStr = String.format("%04d%02d%02d", (date >> 9) + 1960, (date >> 5) & 0xf, (date & 0x1f));
			str = dtStr;
		}
			break;
            case YYYY_MM_DD2: {
                if (date == 0)
                    dtStr = "";
                else
                    dtStr = String.format("%04d-%02d-%02d", (date >> 9) + 1960, (date >> 5) & 0xf, (date & 0x1f));
                str = dtStr;
            }
                break;
		// YYYYMM falls through into the YYYY_MM block, where the dateFormat check picks the form
		// without a separator ("202403") or with a slash ("2024/03").
		case YYYYMM:
		case YYYY_MM: {
			if (date == 0)
				dtStr = "";
			else {
				if (dateFormat == DateFormat.YYYYMM) {
					dtStr = String.format("%04d%02d", (date >> 9) + 1960, (date >> 5) & 0xf);
				} else {
					dtStr = String.format("%04d/%02d", (date >> 9) + 1960, (date >> 5) & 0xf);
				}

			}
			str = dtStr;
		}
			break;
		case YYYY: {
			if (date == 0)
				dtStr = "";
			else
				dtStr = String.format("%04d", (date >> 9) + 1960);
			str = dtStr;
		}
			break;
		case YY: {
			if (date == 0)
				dtStr = "";
			else
				dtStr = String.format("%02d", ((date >> 9) + 1960) % 100);
			str = dtStr;
		}
			break;
		case M: {
			if (date == 0)
				dtStr = "";
			else
				dtStr = String.format("%02d", (date >> 5) & 0xf);
			str = dtStr;
		}
			break;
		case M_D: {
			if (date == 0)
				dtStr = "";
			else 
				dtStr = String.format("%02d/%02d", (date >> 5) & 0xf, (date & 0x1f));
			str = dtStr;
		}
			break;
		case D: {
			if (date == 0)
				dtStr = "";
			else
				dtStr = String.format("%02d", (date & 0x1f));
			str =  dtStr;
		}
			break;
		case ROC_Y_M_D: {
			if (date == 0)
				dtStr = "----";
			else
				dtStr = String.format("%d/%02d/%02d", (date >> 9) + 1960 - 1911, (date >> 5) & 0xf, (date & 0x1f));
			str = dtStr;
		}
			break;
		case ROC_Y_M_D2: {
			if (date == 0)
				dtStr = "----";
			else
				dtStr = String.format("%d/%02d/%02d", (date >> 9) + 2000 - 1911, (date >> 5) & 0xf, (date & 0x1f));
			str = dtStr;
		}
			break;
		case ROC_Y_M_D3: {
			if (date == 0)
				dtStr = "----";
			else
				dtStr = String.format("%d/%02d/%02d", (date >> 9) + 1900 - 1911, (date >> 5) & 0xf, (date & 0x1f));
			str = dtStr;
		}
			break;
		case ROC_Y_M: {
			if (date == 0)
				dtStr = "----";
			else
				dtStr = String.format("%d/%02d", (date >> 9) + 1960 - 1911, (date >> 5) & 0xf);
			str = dtStr;
		}
			break;
		case ROC_Y: {
			if (date == 0)
				dtStr = "----";
			else
				dtStr = String.format("%d", (date >> 9) + 1960 - 1911);
			str = dtStr;
		}
			break;
		default: {// 年/月/日
			if (date == 0)
				dtStr = "";
			else
				dtStr = String.format("%d/%02d/%02d", (date >> 9) + 1960, (date >> 5) & 0xf, (date & 0x1f));
			str = dtStr;
		}
			break;
		}

		return str;
	}

	/**
	 * The US region check picks month/day/year; every other region gets year/month/day. Both give
	 * eight dashes for a zero date. base is added to the year field, e.g. 32879 with base 1960
	 * gives "03/15/2024" or "2024/03/15".
	 */
	public static String formatDateWithBase(int date, int base) {
		date &= 0xFFFF; // a date from 2024 on comes in negative from a short
		if (Quadetec.isUsRegion()) {
			if (date == 0)
				return "--------";
			return String.format("%02d/%02d/%d", (date >> 5) & 0xf, (date & 0x1f), (date >> 9) + base);
		} else {
			if (date == 0)
				return "--------";
			return String.format("%d/%02d/%02d", (date >> 9) + base, (date >> 5) & 0xf, (date & 0x1f));
		}
	}

	/**
	 * The month and day fields are masked, so upper bits and sign do not affect them; zero gives
	 * eight dashes.
	 */
	public static String formatMonthDay(int date) {
		if (date == 0)
			return "--------";
		return String.format("%02d/%02d", (date >> 5) & 0xf, (date & 0x1f));
	}

	/**
	 * Returns a fixed integer by price band: with isOpenInterest, 16 from 10000 up and 17 below;
	 * otherwise 14 from 10000, 16 from 1000 and 17 below.
	 */
	public static int precisionForPrice(float price, boolean isOpenInterest) {
		int line = 16;

		if (isOpenInterest) {
			if (price >= 10000) {
				line = 16;
			} else if (price < 10000 && price >= 1000) {
				line = 17;
			} else {
				line = 17;
			}
		} else {
			if (price >= 10000)
				line = 14;
			else {
				if (price >= 1000)
					line = 16;
				else
					line = 17;
			}
		}
		return line;
	}

	/**
	 * Mirrors the positive bands for negatives using ≤ limits, so -5000 maps like 5000. Zero goes
	 * to the negative branch and gets 17.
	 */
	public static int precisionForVolume(float volume, boolean flag) {
		int line = 12;

		if (flag) {
			if (volume > 0) {
				if (volume >= 10000) {
					line = 12;
				} else if (volume < 10000 && volume >= 1000) {
					line = 14;
				} else if (volume < 1000 && volume >= 100) {
					line = 16;
				} else {
					line = 17;
				}
			} else {
				if (volume <= -10000)
					line = 12;
				else if (volume > -10000 && volume <= -1000)
					line = 14;
				else if (volume > -1000 && volume <= -100)
					line = 16;
				else
					line = 17;
			}
		} else {
			if (volume > 0) {
				if (volume >= 10000)
					line = 11;
				else if (volume < 10000) {
					if (volume >= 1000)
						line = 12;
					else if (volume < 1000 && volume >= 100)
						line = 15;
					else
						line = 17;
				}
			} else {
				if (volume <= -10000)
					line = 11;
				else if (volume > -10000 && volume <= -1000)
					line = 12;
				else if (volume > -1000 && volume <= -100)
					line = 15;
				else
					line = 17;
			}
		}
		return line;
	}

	/**
	 * Same banding shape as precisionForPrice; with isOpenInterest every value below 1000 gets 17.
	 */
	public static int precisionForRate(float rate, boolean isOpenInterest) {
		int line = 12;
		if (isOpenInterest) {
			if (rate >= 10000) {
				line = 12;
			} else if (rate < 10000 && rate >= 1000) {
				line = 14;
			} else if (rate < 1000 && rate >= 100) {
				line = 17;
			} else {
				line = 17;
			}
		} else {
			if (rate >= 10000)
				line = 10;
			else {
				if (rate >= 1000)
					line = 12;
				else if (rate < 1000 && rate >= 100)
					line = 14;
				else
					line = 17;
			}
		}
		return line;
	}

	/**
	 * Same shape with 16 as the small-value result; negatives always get the small-value result.
	 */
	public static int precisionForPercent(float percent, boolean isOpenInterest) {
		int line = 12;
		if (isOpenInterest) {
			if (percent >= 10000) {
				line = 12;
			} else if (percent < 10000 && percent >= 1000) {
				line = 14;
			} else if (percent < 1000 && percent >= 100) {
				line = 16;
			} else {
				line = 16;
			}
		} else {
			if (percent >= 10000)
				line = 10;
			else {
				if (percent >= 1000)
					line = 12;
				else if (percent < 1000 && percent >= 100)
					line = 14;
				else
					line = 16;
			}
		}
		return line;
	}

	/**
	 * Starts at 16 and keeps it for small magnitudes (below 100, or below 10 without
	 * isOpenInterest) and for zero. Otherwise both signs map by absolute size, e.g. -2500 without
	 * isOpenInterest gives 10.
	 */
	public static int precisionForRange(float range, boolean isOpenInterest) {
		int line = 16;
		if (isOpenInterest) {
			if (range > 0) {
				if (range >= 10000) {
					line = 10;
				} else if (range < 10000 && range >= 1000) {
					line = 12;
				} else if (range < 1000 && range >= 100) {
					line = 14;
				}
			} else {
				if (range <= -10000)
					line = 10;
				else if (range > -10000 && range <= -1000)
					line = 12;
				else if (range > -1000 && range <= -100)
					line = 14;
			}
		} else {
			if (range > 0) {
				if (range >= 10000)
					line = 8;
				else if (range < 10000 && range >= 1000)
					line = 10;
				else if (range < 1000 && range >= 100)
					line = 12;
				else if (range < 100 && range >= 10)
					line = 14;
			} else {
				if (range <= -10000)
					line = 8;
				else if (range > -10000 && range <= -1000)
					line = 10;
				else if (range > -1000 && range <= -100)
					line = 12;
				else if (range > -100 && range <= -10)
					line = 14;
			}
		}
		return line;
	}

	/**
	 * Three bands by rate: 15/16/17 with isOpenInterest and 14/15/17 without, split at 10000 and
	 * 1000.
	 */
	public static int precisionForCompact(float rate, boolean isOpenInterest)
	{
		int line = 15;
		if (isOpenInterest) {
			if (rate >= 10000) {
				line = 15;
			} else if (rate < 10000 && rate >= 1000) {
				line = 16;
			} else {
				line = 17;
			}
		} else {
			if (rate >= 10000)
				line = 14;
			else {
				if (rate >= 1000)
					line = 15;
				else
					line = 17;
			}
		}
		return line;
	}

	/**
	 * Looks up the current symbol's CommodityData, which must exist. Warrants branch on
	 * WarrantChartFragment.needsRefresh and that fragment's screenHeight; other products use
	 * RealtimeChartFragment.screenHeight. A 360dp smallest width with a height of up to 960, 1280
	 * or 1920 chooses a table, and other screens get a fallback. Within each table the width grows
	 * as the price gets smaller.
	 */
	public static int columnWidthForPrice(float price, boolean isOpenInterest) {
		int width = 25;
		CommodityData data;
		data = CommodityData.securitiesStore.get(PortfolioManager
				.getCurrentSymbol());
		if (data.getType() == ProductType.Warrant) {

			// 判斷是否為權證 是則以下width值調整
			if (!WarrantChartFragment.needsRefresh) {
				if (FragmentTabActivity.screenSmallestWidthDp == 360  
						&& WarrantChartFragment.screenHeight <= 960) // 判斷是480x854 還是 540x960
						{
					if (isOpenInterest) {
						if (price >= 10000) {
							width = 15;
						} else if (price < 10000 && price >= 100) {
							width = 14;
						} else {
							width = 20;
						}
					} else {
						if (price >= 10000) {
							width = 11;
						} else if (price < 10000 && price >= 1000) {
							width = 12;
						} else if (price < 1000 && price >= 100) {
							width = 18;
						} else {
							width = 20;
						}
					}
				} else if (FragmentTabActivity.screenSmallestWidthDp == 360  
						&& WarrantChartFragment.screenHeight <= 1280) // 判斷是720x1280
						{
					if (isOpenInterest) {
						if (price >= 10000) {
							width = 20;
						} else if (price < 10000 && price >= 100) {
							width = 25;
						} else {
							width = 30;
						}
					} else {
						if (price >= 10000) {
							width = 20;
						} else if (price < 10000 && price >= 1000) {
							width = 20;
						} else if (price < 1000 && price >= 100) {
							width = 25;
						} else {
							width = 30;
						}
					}
				} else if (FragmentTabActivity.screenSmallestWidthDp == 360  
						&& WarrantChartFragment.screenHeight <= 1920) // 判斷是1080 x 1920
						{
					if (isOpenInterest) {
						if (price >= 10000) {
							width = 32;
						} else if (price < 10000 && price >= 100) {
							width = 40;
						} else {
							width = 48;
						}
					} else {
						if (price >= 10000) {
							width = 32;
						} else if (price < 10000 && price >= 1000) {
							width = 32;
						} else if (price < 1000 && price >= 100) {
							width = 40;
						} else {
							width = 48;
						}
					}
				} else {
					if (isOpenInterest) {
						if (price >= 10000) {
							width = 15;
						} else if (price < 10000 && price >= 100) {
							width = 15;
						} else {
							width = 20;
						}
					} else {
						if (price >= 10000) {
							width = 11;
						} else if (price < 10000 && price >= 1000) {
							width = 12;
						} else if (price < 1000 && price >= 100) {
							width = 15;
						} else {
							width = 20;
						}
					}
				}
			} else
			{
				// When a refresh is pending, only the 360dp, up to 1280 height case has its own
				// table; the open-interest flag gives the same widths either way.
				if (isOpenInterest) {
					if (FragmentTabActivity.screenSmallestWidthDp == 360  
							&& WarrantChartFragment.screenHeight <= 1280) // 判斷是720x1280
					{
						if (price >= 10000) {
							width = 35;
						} else if (price < 10000 && price >= 1000) {
							width = 40;
						} else {
							width = 40;
						}
					} else {
						if (price >= 10000) {
							width = 25;
						} else if (price < 10000 && price >= 1000) {
							width = 30;
						} else {
							width = 30;
						}
					}
				} else {
					if (FragmentTabActivity.screenSmallestWidthDp == 360  
							&& WarrantChartFragment.screenHeight <= 1280) // 判斷是720x1280
					{
						if (price >= 10000) {
							width = 35;
						} else if (price < 10000 && price >= 1000) {
							width = 40;
						} else {
							width = 40;
						}
					} else {
						if (price >= 10000) {
							width = 25;
						} else if (price < 10000 && price >= 1000) {
							width = 30;
						} else {
							width = 30;
						}
					}
				}
			}
		} else // 一般個股及指數
		{
			if (isOpenInterest) {
				if (FragmentTabActivity.screenSmallestWidthDp == 360  
						&& RealtimeChartFragment.screenHeight <= 960) // 判斷是480x854 還是 540x960
					{
					if (price >= 10000) {
						width = 30;
					} else if (price < 10000 && price >= 1000) {
						width = 35;
					} else {
						width = 35;
					}
				} else if (FragmentTabActivity.screenSmallestWidthDp == 360  
						&& RealtimeChartFragment.screenHeight <= 1280) 
				{
					if (price >= 10000) {
						width = 35;
					} else if (price < 10000 && price >= 1000) {
						width = 40;
					} else {
						width = 40;
					}
				} else if (FragmentTabActivity.screenSmallestWidthDp == 360  
						&& RealtimeChartFragment.screenHeight <= 1920) {
					if (price >= 10000) {
						width = 65;
					} else if (price < 10000 && price >= 1000) {
						width = 70;
					} else {
						width = 70;
					}
				} else {
					if (price >= 10000) {
						width = 25;
					} else if (price < 10000 && price >= 1000) {
						width = 30;
					} else {
						width = 30;
					}
				}
			} else {
				if (FragmentTabActivity.screenSmallestWidthDp == 360
						&& RealtimeChartFragment.screenHeight <= 960) 
					{
					if (price >= 10000) {
						width = 25;
					} else if (price < 10000 && price >= 1000) {
						width = 25;
					} else {
						width = 30;
					}

				} else if (FragmentTabActivity.screenSmallestWidthDp == 360
						&& RealtimeChartFragment.screenHeight <= 1280) {
					if (price >= 10000) {
						width = 35;
					} else if (price < 10000 && price >= 1000) {
						width = 35;
					} else {
						width = 40;
					}
				} else if (FragmentTabActivity.screenSmallestWidthDp == 360 
						&& RealtimeChartFragment.screenHeight <= 1920) {
					if (price >= 10000) {
						width = 65;
					} else if (price < 10000 && price >= 1000) {
						width = 65;
					} else {
						width = 70;
					}
				} else {
					if (price >= 10000) {
						width = 25;
					} else if (price < 10000 && price >= 1000) {
						width = 25;
					} else {
						width = 30;
					}
				}
			}
		}

		return width;
	}

	/**
	 * Parses the trimmed text as an exact decimal and multiplies by scale; intValue drops the
	 * fraction and keeps only the low 32 bits on overflow. Example: "12.345" with scale 100 gives
	 * 1234.5 and then 1234. Null or malformed input is caught and yields 0.
	 */
	public static int parseScaledInt(String s, int scale) {
		int value = 0;
		try {
			BigDecimal price = new BigDecimal(s.trim());
			BigDecimal scaled = price.multiply(new BigDecimal(scale));
			value = scaled.intValue();
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Splits at length / 2, so an odd length puts the extra character in the second line: "abcde"
	 * becomes "ab\ncde".
	 */
	public static String splitTextHalf(String s) {
		String str = null;
		String firstHalf, secondHalf;
		firstHalf = s.substring(0, s.length() / 2);
		secondHalf = s.substring(s.length() / 2, s.length());

		str = firstHalf + "\n" + secondHalf;
		return str;
	}

	/**
	 * Splits one character later, so "abcde" becomes "abc\nde"; s must be non-empty or the first
	 * substring throws.
	 */
	public static String splitTextHalfPlus(String s) {
		String str = null;
		String firstHalf, secondHalf;
		firstHalf = s.substring(0, s.length() / 2 + 1);
		secondHalf = s.substring(s.length() / 2 + 1, s.length());
		str = firstHalf + "\n" + secondHalf;
		return str;
	}

	/**
	 * n must lie between 0 and s.length().
	 */
	public static String splitTextAt(String s, int n) {
		String str = null;
		String before, after;
		before = s.substring(0, n);
		after = s.substring(n, s.length());

		str = before + "\n" + after;
		return str;
	}

	// 取前七個字元，如 2015-12
	public static String yearMonthPrefix(String dateString) {
		// dateString must have at least seven characters.
		String str;
		str = dateString.substring(0, 7);
		return str;
	}

	// 2015-12 -> 12/2015
	public static String formatYearMonth(String s) {
		// Splits the first seven characters on '-' and swaps the parts, so "2015-12-31" becomes
		// "12/2015".
		String[] preYearMonth = s.substring(0, 7).split("-");
		return preYearMonth[1] + "/" + preYearMonth[0];
	}

	/**
	 * Greedy line filling using Paint measurements at textSize. The usable width is width minus
	 * 2.7 times the dip dimension resource, and text that fits is returned as is. For each line,
	 * end starts at the text end and steps back one character per pass until the slice fits and
	 * does not split a run of digits or periods. Lines are then joined with newlines.
	 */
	public static String wrapText(String s, int width, float textSize) {
		
		if (width == 0 || s == null)
			return s;

		String formatedString = "";
		// 目前行的起始字元
		int index = 0; 
		// 已加入lineText的行數
		int addTill = 0; 
		// 目前行的結尾(不含)
		int end = s.length(); 
		// 不拆開的字元
		List<String> ommittedchars = new ArrayList<String>(); 
		// 取得單行長度
		Paint p = new Paint();
		p.setTextSize(textSize);
		float measureWidth = p.measureText(s);

		for (int i = 0; i < 10; i++) {
			String tmp = String.valueOf(i);
			ommittedchars.add(tmp);
		}
		ommittedchars.add(".");

		// 排除左右的空間
          int maxlinewidth = (int) (width - Quadetec.getAppContext()
                                    .getResources().getDimension(DimenResourceIds.dip)*2.7);
		if (measureWidth <= maxlinewidth)
			return s;

                // The array holds the estimated line count plus one; once it is full the loop
                // stops.
                int lines = (int)
                        Math.ceil(measureWidth / (maxlinewidth))+1;
                String[] lineText = new String[lines];
		// 開始把文字分行
		while (index < s.length()) {
			// [index,end] 放得下才換行，否則縮短end
			float currWidth = p.measureText(s, index, end);
			if (currWidth <= maxlinewidth) {
				// 盡量不把連續的數字或小數點拆到兩行
				if (end < s.length()) {
					if (ommittedchars
							.contains(String.valueOf(s.charAt(end)))) {
						if (end - 1 >= index) {
							// When only one digit is left in the slice, there is no break point
							// that keeps the digit run whole, so breakText takes as many
							// characters as fit (at least one) to make sure progress is made.
							if (end - 1 == index && ommittedchars.contains(String.valueOf(s.charAt(end - 1)))) {
								// 整行都是數字或小數點時，只能在放得下的最寬處換行
								end = index + Math.max(1, p.breakText(s, index, s.length(), true, maxlinewidth, null));
								lineText[addTill] = (String) s.subSequence(index, end);
								addTill++;
								index = end;
								// Set one past the end because the end-- at the loop bottom runs
								// next, so the following line starts by measuring all remaining
								// text.
								end = s.length() + 1;
								if (addTill == lines)
									break;
							} else if (!ommittedchars.contains(String.valueOf(s
									.charAt(end - 1)))) { // 不為數字可以換行
								lineText[addTill] = (String) s.subSequence(
										index, end); 
								addTill++;
								// 下一行從end開始
								index = end; 
								end = s.length() + 1; 
								if (addTill == lines)
									break;
							}
						}
					} else {
						lineText[addTill] = (String) s.subSequence(index, end);
						addTill++;
						// 下一行從end開始
						index = end; 
						end = s.length() + 1;
						if (addTill == lines)
							break;
					}

				} else {// 剩下的文字放得下
					lineText[addTill] = (String) s.subSequence(index, end); 
					addTill++; 
					// 下一行從end開始
					index = end; 
					end = s.length() + 1; 
					if (addTill == lines)
						break;
				}
			}
			end--;
		}

		// Entries are filled from index 0 without gaps, so walking back from the last one and
		// prepending with "\n" joins the lines in order.
		for (int i = lines - 1; i >= 0; --i) {
			if (lineText[i] != null) {
				if (i == lines - 1 || lineText[i + 1] == null) {
					formatedString = lineText[i];
				} else {
					formatedString = lineText[i] + "\n" + formatedString;
				}
			}
		}
		
		return formatedString;
	}

    /*
     * 透過此method將dp值換算為像素，可自動配合使用者手機螢幕來換算
     */
    public static float dpToPx(Context con,float dp)
    {
        // The dp value is multiplied by the display density, e.g. 10dp at density 2.0 gives 20px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, con.getResources().getDisplayMetrics());
    }

	public static double getDefaultRatio() {
		return 1.43;
	}
}
