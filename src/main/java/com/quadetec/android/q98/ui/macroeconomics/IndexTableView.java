/*
 * Shows a four-row table of dated values with two compare columns. setData keeps the caller's row
 * maps and, for each row, computes the difference from the next row and from the row dated one
 * year earlier, then each difference as a percent of the row's value. These are written as strings
 * back into the same maps. It fills dates, values and the change-against-next columns, and the
 * title buttons open dialogs whose listeners refill a column from a chosen key. setData must run
 * before any refill, since the refills read the keys it adds.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class IndexTableView extends LinearLayout {
	Context context;

	/**
	 * A row is filled only when a later row exists to compare with, so five maps are needed to
	 * fill all four rows.
	 */
	private final int rowCount = 4;
	private Button compareTitle1;
	private Button compareTitle2;
	private TextView[] dateViews = new TextView[rowCount];
	private TextView[] valueViews = new TextView[rowCount];
	/**
	 * Filled by setData and refilled by the compare choice listener from the chosen key.
	 */
	TextView[] compareViews = new TextView[rowCount];
	TextView[] comparePercentViews = new TextView[rowCount];
	/**
	 * Holds the caller's own map objects; the compare keys are put into those maps, so the caller
	 * sees them as well.
	 */
	ArrayList dataList = new ArrayList();
	private boolean percentMode = false;
	/**
	 * The option checked in the compare dialog: 0 is the change against the next row, 1 the change
	 * against a year earlier.
	 */
	int compareMode = 0;
	int lastSelected = 0;

	public IndexTableView(Context context) {
		super(context);
		this.initViews(context);
	}

	public IndexTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}

	public IndexTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews(context);
	}

	/**
	 * Inflates the table layout into this view itself and caches the child views in four arrays
	 * indexed by row; in the US region both title buttons take the date text size.
	 */
	private void initViews(Context context) {
		this.context = context;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View indexTableView = layoutInflater.inflate(
				LayoutIds.q98_view_index_table, this);
		this.compareTitle1 = (Button) indexTableView
				.findViewById(ViewIds.compare_title1);
		this.compareTitle2 = (Button) indexTableView
				.findViewById(ViewIds.compare_title2);
		this.dateViews[0] = (TextView) indexTableView
				.findViewById(ViewIds.date_data1);
		this.dateViews[1] = (TextView) indexTableView
				.findViewById(ViewIds.date_data2);
		this.dateViews[2] = (TextView) indexTableView
				.findViewById(ViewIds.date_data3);
		this.dateViews[3] = (TextView) indexTableView
				.findViewById(ViewIds.date_data4);
		this.valueViews[0] = (TextView) indexTableView
				.findViewById(ViewIds.value_data1);
		this.valueViews[1] = (TextView) indexTableView
				.findViewById(ViewIds.value_data2);
		this.valueViews[2] = (TextView) indexTableView
				.findViewById(ViewIds.value_data3);
		this.valueViews[3] = (TextView) indexTableView
				.findViewById(ViewIds.value_data4);
		this.compareViews[0] = (TextView) indexTableView
				.findViewById(ViewIds.compare_data1);
		this.compareViews[1] = (TextView) indexTableView
				.findViewById(ViewIds.compare_data2);
		this.compareViews[2] = (TextView) indexTableView
				.findViewById(ViewIds.compare_data3);
		this.compareViews[3] = (TextView) indexTableView
				.findViewById(ViewIds.compare_data4);
		this.comparePercentViews[0] = (TextView) indexTableView
				.findViewById(ViewIds.compare_percent1);
		this.comparePercentViews[1] = (TextView) indexTableView
				.findViewById(ViewIds.compare_percent2);
		this.comparePercentViews[2] = (TextView) indexTableView
				.findViewById(ViewIds.compare_percent3);
		this.comparePercentViews[3] = (TextView) indexTableView
				.findViewById(ViewIds.compare_percent4);
		if (Quadetec.isUsRegion()) {
			this.compareTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					this.getResources().getDimension(
							DimenResourceIds.macroeconomics_date_text_size));
			this.compareTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					this.getResources().getDimension(
							DimenResourceIds.macroeconomics_date_text_size));
		}
		// Field initializers run before the rest of the constructor body, so this listener already
		// exists when initViews is called from a constructor.
		this.compareTitle1.setOnClickListener(compareDialogListener);
		this.compareTitle2.setOnClickListener(secondTitleListener);
	}

	/**
	 * Shows the given rows in the table and computes their compare columns.
	 * 
	 * @param percentMode
	 *            whether values get a percent sign appended.
	 */
	public void setData(ArrayList indexData, boolean percentMode) {
		// Clears the old text first, so rows beyond the new data show nothing.
		this.clearValues();
		this.dataList.clear();
		this.dataList.addAll(indexData);
		this.percentMode = percentMode;
		// The compare column restarts on the change against the next row whenever new data
		// arrives.
		this.compareMode = 0;
		this.lastSelected = 0;
		// An empty list leaves the table blank; a single map also fills no row, because each row
		// needs a following one.
		if (this.dataList.isEmpty()) {
			return;
		}
		// Differences must be computed before percents, which read the lastTimeCompare and
		// lastYearCompare keys.
		this.fillCompareValues(this.dataList);
		this.fillComparePercents(this.dataList);
		for (int i = 0; i < rowCount && indexData.size() > i + 1; i++) {
			HashMap map = (HashMap) this.dataList.get(i);
			// In the US region the date string is reformatted; elsewhere it is shown as it
			// arrives.
			if (Quadetec.isUsRegion()) {
				dateViews[i].setText(Formatter.formatYearMonth((String) map
						.get("date")));
			} else {
				dateViews[i].setText((CharSequence) map.get("date"));
			}
			valueViews[i].setText(this.formatValue((String) map.get("value")));
			this.setCompareText(compareViews[i],
					(String) map.get("lastTimeCompare"));
			this.setCompareText(comparePercentViews[i],
					(String) map.get("lastTimeComparePercent"));
		}
	}

	/**
	 * Empties the table.
	 */
	private void clearValues() {
		for (int i = 0; i < rowCount; ++i) {
			this.dateViews[i].setText("");
			this.valueViews[i].setText("");
			this.compareViews[i].setText("");
			this.comparePercentViews[i].setText("");
		}
	}

	/**
	 * Formats the value to appropriate precision.
	 */
	private String formatValue(String value) {
		// Decimals shorter than eight characters keep their text, e.g. "12.345"; others, such as
		// "1234567" or "12.34567", go through formatVolumeFloat. In percent mode a percent sign is
		// appended either way.
		if (value.indexOf(".") != -1 && value.length() < 8) {
			return appendPercent(value);
		}
		String result = Formatter.formatVolumeFloat(Float.parseFloat(value),
				false);
		return appendPercent(result);
	}

	/**
	 * Adds a percent sign to the string if percentMode is true.
	 */
	private String appendPercent(String value) {
		// For example, "3.5" becomes "3.5%" in percent mode.
		return this.percentMode ? (String.valueOf(value) + "%") : value;
	}

	/**
	 * Fills the change against the next entry and against the entry of the
	 * same date one year earlier.
	 */
	private void fillCompareValues(ArrayList indexData) {
		// Covers up to five rows, one more than are shown, and stops before the last map because
		// row r is compared with row r+1. Example: values "105" and "100" give lastTimeCompare
		// "5.00". When findLastYearValue finds no match it returns "0", so lastYearCompare becomes
		// "105.00".
		for (int r = 0; r < rowCount + 1 && indexData.size() > r + 1; ++r) {
			String lastTimeCompare;
			HashMap thisMap = (HashMap) indexData.get(r);
			String thisValue = (String) thisMap.get("value");
			HashMap lastTimeMap = (HashMap) indexData.get(r + 1);
			String lastTimeStr = (String) lastTimeMap.get("value");
			lastTimeCompare = this.subtractValues(thisValue, lastTimeStr);
			String lastYearValue = this.findLastYearValue((String) thisMap
					.get("date"));
			String lastYearCompare = this.subtractValues(thisValue,
					lastYearValue);
			thisMap.put("lastTimeCompare", lastTimeCompare);
			thisMap.put("lastYearCompare", lastYearCompare);
			// This stores the same map object again; the put calls above have already changed it
			// in place.
			indexData.set(r, thisMap);
		}
	}

	/**
	 * Fills in the percentage-value fields of the mapCollection.
	 */
	private void fillComparePercents(ArrayList mapCollection) {
		// Only the four shown rows get percents. Example: a difference of "5.00" on the value
		// "105" gives 5/105 ≈ 0.0476, which formats as about "4.76%" because two fraction digits
		// are required.
		for (int r = 0; r < rowCount && mapCollection.size() > r + 1; ++r) {
			String lastTimeCompare;
			String lastYearCompare;
			HashMap thisMap = (HashMap) mapCollection.get(r);
			String lastTimeCompareValue = (String) thisMap
					.get("lastTimeCompare");
			String thisValue = (String) ((HashMap) mapCollection.get(r))
					.get("value");
			lastTimeCompare = this.percentChange(lastTimeCompareValue,
					thisValue);
			String lastYearCompareValue = (String) thisMap
					.get("lastYearCompare");
			lastYearCompare = this.percentChange(lastYearCompareValue,
					thisValue);
			thisMap.put("lastTimeComparePercent", lastTimeCompare);
			thisMap.put("lastYearComparePercent", lastYearCompare);
			mapCollection.set(r, thisMap);
		}
	}

	/**
	 * Picks the text color for a compare value.
	 */
	private int pickColor(String value) {
		// Negative values other than "----" take the palette's negative color; everything else,
		// including "error" and "----", is red.
		return value.startsWith("-") && !value.equals("----") ? ColorPalette.negativeColor
				: Color.RED;
	}

	/**
	 * 處理比較欄
	 * 
	 * @param dataView
	 *            the textview to set the text to; cannot be null
	 * @param content
	 *            the text value to set; cannot be null
	 */
	private void setCompareText(TextView dataView, String content) {
		// Plain numbers, and long decimals of six or more characters, are shortened with units;
		// percents, short decimals, "----" and "error" are shown as they are.
		if (!content.endsWith("%")
				&& (content.indexOf(".") == -1 || content.length() >= 6)
				&& !content.equals("----") && !content.equals("error")) {
			// Example: "5.00" has five characters and is shown as it is, while "105.00" has six
			// and is parsed and passed to formatWithUnits with 5.
			dataView.setText(Formatter
					.formatWithUnits(Float.parseFloat(content), 5));
		} else {
			dataView.setText(content);
		}
		// The color follows the raw content, not the shortened text.
		dataView.setTextColor(this.pickColor(content));
	}

	/**
	 * 透過使用者選單作改變後，比較表的比較欄重新計算。
	 * 
	 * @param field
	 *            the map key to read from each row; cannot be null
	 * @param targets
	 *            destination TextView objects to place all values; cannot be
	 *            null
	 */
	final void fillColumn(ArrayList source, String field, TextView[] targets) {
		// Covers the same rows setData filled, so the chosen key is present for rows 0 to 3;
		// targets needs at least rowCount entries.
		if (source.isEmpty()) {
			return;
		}
		for (int r = 0; (r < rowCount) && (source.size() > r + 1); ++r) {
			HashMap thisMap = (HashMap) source.get(r);
			String targetValue = (String) thisMap.get(field);
			this.setCompareText(targets[r], targetValue);
		}
	}

	/**
	 * Finds the data of one year ago.
	 */
	private String findLastYearValue(String date) {
		// The first four characters are read as the year and reduced by one, then joined with
		// characters 4 to 6. For example, a date starting "2013" looks for "2012" followed by the
		// same three characters. Dates shorter than seven characters throw
		// StringIndexOutOfBoundsException.
		int thisYear = Integer.parseInt(date.substring(0, 4));
		int lastYear = thisYear - 1;
		String lastYearDate = String.valueOf(String.valueOf(lastYear))
				+ date.substring(4, 7);
		// Searches dataList, not a passed list; setData hands fillCompareValues that same list,
		// and the first exact date match wins.
		for (HashMap candidate : (ArrayList<HashMap>) this.dataList) {
			if (!((String) candidate.get("date")).equals(lastYearDate))
				continue;
			String result = (String) candidate.get("value");
			return result;
		}
		// With no match the year difference becomes the row's own value minus zero.
		return "0";
	}

	/**
	 * Subtracts one decimal value from the other.
	 */
	private String subtractValues(String minuend, String subtrahend) {
		// The pattern "0.##" with a minimum of two fraction digits prints exactly two decimals,
		// e.g. 100 − 95.5 gives "4.50", using the default locale's separator.
		DecimalFormat formatter = new DecimalFormat("0.##");
		formatter.setMinimumFractionDigits(2);
		float subtrahendValue = Float.parseFloat(subtrahend);
		float result = Float.parseFloat(minuend) - subtrahendValue;
		return formatter.format(result);
	}

	/**
	 * Calculates the percentage of one decimal value against the other.
	 */
	private String percentChange(String subtract, String thisValue) {
		String result = null;
		// Only the exact string "0" is caught here. "0.0" reaches the division, where 0/0 gives
		// NaN and any other value over 0 gives infinity; both are shown as "----".
		if ("0".equals(thisValue)) {
			result = "error";
		} else {
			NumberFormat formatter = NumberFormat.getPercentInstance();
			formatter.setMinimumFractionDigits(2);
			float thisFloat = Float.parseFloat(thisValue);
			float subFloat = Float.parseFloat(subtract);
			double percent = subFloat / thisFloat;
			result = Double.isNaN(percent) || Double.isInfinite(percent) ? "----"
					: formatter.format(percent);
		}
		return result;
	}

	/**
	 * Opens the dialog that lets the user choose which comparison the compare
	 * column shows.
	 */
	private View.OnClickListener compareDialogListener = new CompareDialogOpener(
			this);

	private OnClickListener secondTitleListener = new CompareSwitchClickListener(
			this);

	/**
	 * Refills the compare column with the comparison the user picked.
	 */
	DialogInterface.OnClickListener compareChoiceListener = new CompareChoiceListener(
			this);

	DialogInterface.OnClickListener secondChoiceListener = new CompareSwitchDialogListener(
			this);
}
