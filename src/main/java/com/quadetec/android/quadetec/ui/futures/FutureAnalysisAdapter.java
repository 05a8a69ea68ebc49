/*
 * Builds the rows of the futures analysis list, one per contract, showing its name, last price,
 * theory price and four differences. The row count comes from the fragment's itemCount, and each
 * row's key comes from displayKeys at the same position. Names come from
 * CommodityData.securitiesStore and quotes from PortfolioManager.symbolCache. The theory price
 * comes from FutureAnalysisFragment.theoryValue, using the end date of the related symbol at that
 * position in the selected product. Binding row 0 stores the fragment's spreadLow and spreadHigh,
 * which every other row's horizontal columns are measured against.
 */
package com.quadetec.android.quadetec.ui.futures;

import java.util.Locale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.data.future.FutureProduct;
import com.quadetec.android.quadetec.data.future.RelatedSymbol;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class FutureAnalysisAdapter extends BaseAdapter {

	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	private AnalysisViewHolder holder;
	private LayoutInflater inflater;
	PortfolioEntry portfolioEntry;

	StockRecord stockRecord;
	/**
	 * Values for the row being bound, overwritten on each getView call; changeRate holds the row's
	 * rounded theory price, which is shown in the theory price column.
	 */
	float lastPrice, prevClose, priceChange, changeRate, referenceDiff,
			theoryDiff, openDiff, theoryDeviation;
	String lastText, referenceDiffText, theoryPriceText, theoryDiffText,
			openDiffText, theoryDeviationText;
	final FutureAnalysisFragment analysisFragment;

	FutureAnalysisAdapter(FutureAnalysisFragment analysisFragment, Context context) {
		this.analysisFragment = analysisFragment;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// displayKeys and the selected product's relatedSymbols are read at the same positions, so
		// each needs at least this many entries.
		return this.analysisFragment.itemCount;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no item object; getView reads each row's data by its position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a newly inflated row looks up its views and sets its column widths; a recycled row
		// reuses the holder kept in its tag.
		if (convertView == null) {
			holder = new AnalysisViewHolder(this);

			convertView = inflater.inflate(
					LayoutIds.layout_future_analysis_item,
					null);
			holder.nameView = (FontFitTextView) convertView
					.findViewById(ViewIds.wStockName);
			holder.valueView = (FontFitTextView) convertView
					.findViewById(ViewIds.wfuture_value);
			holder.theoryPriceView = (FontFitTextView) convertView
					.findViewById(ViewIds.wfuture_theory_price);
			holder.diffView = (FontFitTextView) convertView
					.findViewById(ViewIds.wfuture_diff);
			holder.deviationView = (FontFitTextView) convertView
					.findViewById(ViewIds.wfuture_devaition);
			holder.horDiffView = (FontFitTextView) convertView
					.findViewById(ViewIds.wfuture_hor_diff);
			holder.theoryHorDiffView = (FontFitTextView) convertView
					.findViewById(ViewIds.wfuture_theory_hor_diff);
			holder.headScroll = (ListViewHeadScroll) convertView
					.findViewById(ViewIds.linearHead);
			// Each inflation stores the current display width in pixels in the fragment's offsetY.
			analysisFragment.offsetY = this.analysisFragment.getActivity()
					.getWindowManager().getDefaultDisplay().getWidth();
			// The name column is four text sizes plus 8 px wide, and the value columns share the
			// rest equally with integer division. For example, a width of 1080 and a text size of
			// 30 give mx = 128; with a columnCount of 6, each column is (1080 - 128) / 6 = 158 px.
			int mx = (int) (analysisFragment.getResources().getDimension(
					DimenResourceIds.q98_text_size) * 4 + 8);

			analysisFragment.offsetX = (analysisFragment.offsetY - mx)
					/ analysisFragment.columnCount;

			holder.headScroll.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			holder.nameView.setLayoutParams(new LinearLayout.LayoutParams(mx,
					LinearLayout.LayoutParams.FILL_PARENT));
			holder.valueView.setLayoutParams(new LinearLayout.LayoutParams(
					analysisFragment.offsetX, LinearLayout.LayoutParams.FILL_PARENT));
			holder.theoryPriceView.setLayoutParams(new LinearLayout.LayoutParams(
					analysisFragment.offsetX, LinearLayout.LayoutParams.FILL_PARENT));
			holder.diffView.setLayoutParams(new LinearLayout.LayoutParams(
					analysisFragment.offsetX, LinearLayout.LayoutParams.FILL_PARENT));
			holder.deviationView.setLayoutParams(new LinearLayout.LayoutParams(
					analysisFragment.offsetX, LinearLayout.LayoutParams.FILL_PARENT));
			holder.horDiffView.setLayoutParams(new LinearLayout.LayoutParams(
					analysisFragment.offsetX, LinearLayout.LayoutParams.FILL_PARENT));
			holder.theoryHorDiffView.setLayoutParams(new LinearLayout.LayoutParams(
					analysisFragment.offsetX, LinearLayout.LayoutParams.FILL_PARENT));

			convertView.setTag(holder);
		} else {

			holder = (AnalysisViewHolder) convertView.getTag();
		}
		// Colours are reset on every bind because a recycled row still has the colours of the row
		// it showed before.
		holder.nameView
				.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		holder.valueView
				.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		holder.theoryPriceView
				.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		holder.diffView
				.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		holder.deviationView
				.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		holder.horDiffView
				.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		holder.theoryHorDiffView
				.setBackgroundColor(android.graphics.Color.TRANSPARENT);

		holder.nameView.setTextColor(android.graphics.Color.BLACK);
		holder.valueView.setTextColor(android.graphics.Color.BLACK);
		holder.theoryPriceView.setTextColor(android.graphics.Color.BLACK);
		holder.diffView.setTextColor(android.graphics.Color.BLACK);
		holder.deviationView.setTextColor(android.graphics.Color.BLACK);
		holder.horDiffView.setTextColor(android.graphics.Color.BLACK);
		holder.theoryHorDiffView.setTextColor(android.graphics.Color.BLACK);
		// The same displayKeys entry keys both the name lookup and the quote lookup below; an
		// unknown commodity shows dashes as its name.
		CommodityData commodity = CommodityData.securitiesStore.get((String) analysisFragment.displayKeys.get(position));
		if(commodity!=null){
			holder.nameView.setText(commodity.getName());
		}else
			holder.nameView.setText("----");
		
		holder.nameView.setTextColor(android.graphics.Color.BLUE);
		portfolioEntry = PortfolioManager.symbolCache.get(analysisFragment.displayKeys
				.get(position));
		// With no cached entry, every value cell shows dashes in the no-data colour.
		if (portfolioEntry == null) {
			holder.valueView.setText("----");
			holder.theoryPriceView.setText("----");
			holder.diffView.setText("----");
			holder.deviationView.setText("----");
			holder.horDiffView.setText("----");
			holder.theoryHorDiffView.setText("----");
			holder.valueView.setTextColor(ColorPalette.noDataColor);
			holder.theoryPriceView.setTextColor(ColorPalette.noDataColor);
			holder.diffView.setTextColor(ColorPalette.noDataColor);
			holder.deviationView.setTextColor(ColorPalette.noDataColor);
			holder.horDiffView.setTextColor(ColorPalette.noDataColor);
			holder.theoryHorDiffView.setTextColor(ColorPalette.noDataColor);
		} else {
			stockRecord = portfolioEntry.quoteHolder;

			// The price is rounded to two decimals with the US locale, so the decimal point is a
			// dot that Float.valueOf can parse. It is then run through formatTruncate with 5 and
			// parsed back, so the differences below start from this processed value rather than
			// the raw price.
			lastPrice = Float.valueOf(Formatter.formatTruncate(String.format(Locale.US,
					"%1.2f", stockRecord.getLastPrice()), 5));
			prevClose = stockRecord.getRefClose();

			priceChange = (lastPrice - prevClose);
			// For example, a last price of 9850.00 and a priceMultiplier of 9800 give a
			// referenceDiff of 50, which is shown as +50.0.
			referenceDiff = lastPrice - analysisFragment.priceMultiplier;
			// Takes the related symbol at this row's position in the selected product and prices
			// its end date with theoryValue, rounding it the same way as the last price.
			changeRate = Float
					.valueOf(Formatter.formatTruncate(
							String.format(Locale.US,
									"%1.2f",
									FutureAnalysisFragment.theoryValue(analysisFragment, ((RelatedSymbol) ((FutureProduct) analysisFragment.analysisItems
											.get(FutureAnalysisFragment.selectedIndex)).relatedSymbols
											.get(position)).endDate)), 5));
			theoryDiff = lastPrice - changeRate;
			// Row 0 is the baseline, so its own two horizontal differences are 0. For example, if
			// row 0 has last 9850 and theory 9870 and row 1 has last 9900 and theory 9915, row 1
			// shows 50.00 and 45.00. A row bound before row 0 uses whatever baseline was stored
			// earlier.
			if (position == 0) {
				analysisFragment.spreadLow = lastPrice;
				analysisFragment.spreadHigh = changeRate;
			}
			openDiff = lastPrice - analysisFragment.spreadLow;
			theoryDeviation = changeRate - analysisFragment.spreadHigh;

			// A zero last price counts as missing: every text becomes dashes and the colour
			// choices below are skipped, so the cells stay black.
			if (lastPrice == 0.0f) {

				lastText = "----";
				referenceDiffText = "----";
				theoryPriceText = "----";
				theoryDiffText = "----";
				openDiffText = "----";
				theoryDeviationText = "----";
			} else {

				lastText = String.format("%1.2f", lastPrice);
				referenceDiffText = String.format("%1.1f", referenceDiff);
				theoryPriceText = String.format("%1.2f", changeRate);
				theoryDiffText = String.format("%1.2f", theoryDiff);
				openDiffText = String.format("%1.2f", openDiff);
				theoryDeviationText = String.format("%1.2f", theoryDeviation);

				// In each column, a positive value is red, a negative value uses downColor and
				// zero is blue; positive differences also get a leading plus, but the last price
				// does not. A NaN matches no branch and stays black.
				if (priceChange > 0.0f) {
					holder.valueView.setTextColor(android.graphics.Color.RED);
				} else if (priceChange < 0.0f) {
					holder.valueView.setTextColor(ColorPalette.downColor);
				} else if (priceChange == 0.0f) {
					holder.valueView.setTextColor(android.graphics.Color.BLUE);
				}
				if (referenceDiff > 0.0f) {
					holder.diffView.setTextColor(android.graphics.Color.RED);
					referenceDiffText = "+" + referenceDiffText;
				} else if (referenceDiff < 0.0f) {
					holder.diffView.setTextColor(ColorPalette.downColor);
				} else if (referenceDiff == 0.0f) {
					holder.diffView.setTextColor(android.graphics.Color.BLUE);
				}
				if (theoryDiff > 0.0f) {
					holder.deviationView.setTextColor(android.graphics.Color.RED);
					theoryDiffText = "+" + theoryDiffText;
				} else if (theoryDiff < 0.0f) {
					holder.deviationView.setTextColor(ColorPalette.downColor);
				} else if (theoryDiff == 0.0f) {
					holder.deviationView.setTextColor(android.graphics.Color.BLUE);
				}
				if (openDiff > 0.0f) {
					holder.horDiffView.setTextColor(android.graphics.Color.RED);
					openDiffText = "+" + openDiffText;
				} else if (openDiff < 0.0f) {
					holder.horDiffView.setTextColor(ColorPalette.downColor);
				} else if (openDiff == 0.0f) {
					holder.horDiffView.setTextColor(android.graphics.Color.BLUE);
				}
				if (theoryDeviation > 0.0f) {
					holder.theoryHorDiffView.setTextColor(android.graphics.Color.RED);
					theoryDeviationText = "+" + theoryDeviationText;
				} else if (theoryDeviation < 0.0f) {
					holder.theoryHorDiffView.setTextColor(ColorPalette.downColor);
				} else if (theoryDeviation == 0.0f) {
					holder.theoryHorDiffView.setTextColor(android.graphics.Color.BLUE);
				}
			}

			// A zero priceMultiplier blanks every column except the last price and sets the
			// difference columns back to black, overriding the colours chosen above.
			if (analysisFragment.priceMultiplier == 0.0f) {
				referenceDiffText = "----";
				theoryPriceText = "----";
				theoryDiffText = "----";
				openDiffText = "----";
				theoryDeviationText = "----";

				holder.diffView.setTextColor(android.graphics.Color.BLACK);
				holder.deviationView.setTextColor(android.graphics.Color.BLACK);
				holder.horDiffView.setTextColor(android.graphics.Color.BLACK);
				holder.horDiffView.setTextColor(android.graphics.Color.BLACK);
				holder.theoryHorDiffView.setTextColor(android.graphics.Color.BLACK);
			}
			// Every text, dashes included, passes through formatTruncate with 5 before it is
			// shown.
			lastText = Formatter.formatTruncate(lastText, 5);
			referenceDiffText = Formatter.formatTruncate(referenceDiffText, 5);
			theoryPriceText = Formatter.formatTruncate(theoryPriceText, 5);
			theoryDiffText = Formatter.formatTruncate(theoryDiffText, 5);
			openDiffText = Formatter.formatTruncate(openDiffText, 5);
			theoryDeviationText = Formatter.formatTruncate(theoryDeviationText,
					5);

			holder.valueView.setText(lastText);
			holder.theoryPriceView.setText(theoryPriceText);
			holder.diffView.setText(referenceDiffText);
			holder.deviationView.setText(theoryDiffText);
			holder.horDiffView.setText(openDiffText);
			holder.theoryHorDiffView.setText(theoryDeviationText);
		}

		convertView.setTag(holder);
		convertView.getHeight();
		return convertView;
	}

}
