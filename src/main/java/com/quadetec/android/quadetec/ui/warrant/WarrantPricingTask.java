/*
 * Computes an implied volatility and a leverage figure for each quote in a copy of WarrantList,
 * storing them in two maps keyed by the underlying's exchange. The underlying price comes from the
 * cached portfolio entry of the static warrantId, and days to expiry come from the quote's ratio
 * field read as a date. A zero input or a thrown exception records -999 and no leverage. The maps
 * replace activity.quoteCache and WarrantAnalyzeActivity.analysisCache, and then
 * PricingDoneRunnable runs on the UI thread.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.util.Log;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.warrant.BlackScholes;
import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.WarrantData;
import com.quadetec.android.quadetec.data.warrant.WarrantList;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The Class WarrantPricingTask.
 */
class WarrantPricingTask implements Runnable {

	/** The activity. */
	final WarrantAnalyzeActivity activity;

	/**
	 * Instantiates a new warrant pricing task.
	 *
	 * @param activity the activity
	 */
	WarrantPricingTask(WarrantAnalyzeActivity activity) {

		this.activity = activity;
	}

	@Override
	public void run() {
		// Iterates a snapshot, so later changes to WarrantList's list do not alter this pass.
		ArrayList<WarrantQuote> clone = new ArrayList<WarrantQuote>(
				WarrantList.getList());
		if (clone.size() > 0) {
			HashMap<String, Float> impVolMap = new HashMap<String, Float>();
			HashMap<String, Float> leverageMap = new HashMap<String, Float>();
			for (int i = 0; i < clone.size(); i++) {
				WarrantQuote quote = clone.get(i);
				// Quotes without an underlying or exchange appear in neither map.
				if (quote.getUnderlying() != null
						&& quote.getUnderlying().getExchange() != null) {
					/**
					 * 購售別 call : true put : false
					 */
					BlackScholes blackScholes = new BlackScholes();
					// Defaults to call. A null or other option type records -999 but processing
					// goes on, so a later successful computation overwrites that mark as a call.
					boolean cop = true;
					if (quote.getOptionType() != null) {
						if (quote.getOptionType().compareTo(OptionType.CALL) == 0)
							cop = true;
						else if (quote.getOptionType().compareTo(OptionType.PUT) == 0)
							cop = false;
						else
							impVolMap.put(quote.getUnderlying().getExchange(),
									-999.0F);
					} else
						impVolMap.put(quote.getUnderlying().getExchange(),
								-999.0F);

					// entry is read again after loadSymbolData; if it is still null, the dereference
					// below throws and the catch records -999 for this quote.
					PortfolioEntry entry = PortfolioManager.symbolCache
							.get(WarrantAnalyzeActivity.warrantId);
					// Every quote uses this one entry for warrantId, so its last price serves as
					// the underlying price for all.
					if (entry == null) {
						PortfolioManager
								.loadSymbolData(WarrantAnalyzeActivity.warrantId);
						entry = PortfolioManager.symbolCache
								.get(WarrantAnalyzeActivity.warrantId);
					}
					try {
						/**
						 * 標的股現價
						 */
						float last_Dealprice = entry.quoteHolder
								.getLastPrice();
						float last_LastPrice = entry.quoteHolder
								.getLastPrice();
						/**
						 * 到價日
						 */
						int arrivePriceYear = Integer.parseInt(Formatter
								.formatDateByStyle(quote.getRatio(),
										DateFormat.Year));
						// The ratio field is formatted as a date and parsed into year, month and
						// day, and a non-numeric result throws into the catch.
						int arrivePriceMon = Integer.parseInt(Formatter
								.formatDateByStyle(quote.getRatio(),
										DateFormat.M));
						int arrivePriceDay = Integer.parseInt(Formatter
								.formatDateByStyle(quote.getRatio(),
										DateFormat.D));

						Calendar nowCl = Calendar.getInstance();

						int now_year = nowCl.get(Calendar.YEAR);
						// Calendar.MONTH is zero-based, which is why the expiry month is passed
						// minus one.
						int now_mon = nowCl.get(Calendar.MONTH);
						int now_day = nowCl.get(Calendar.DAY_OF_MONTH);

						int now_hour = nowCl.get(Calendar.HOUR_OF_DAY);
						int now_min = nowCl.get(Calendar.MINUTE);

						// Packs the clock time as hhmm, so 13:45 becomes 1345 and compares
						// directly with 1330.
						int now_time = now_hour * 100 + now_min;

						int arrivePrice_Date = 0;

						// After 13:30 the day count is used as is; otherwise one is added, so a
						// daysBetween of 10 gives 10 or 11.
						if (now_time > 1330) {
							arrivePrice_Date = (int) WarrantData.daysBetween(
									arrivePriceYear, arrivePriceMon - 1,
									arrivePriceDay, now_year, now_mon, now_day);
						} else {
							arrivePrice_Date = (int) (1 + WarrantData
									.daysBetween(arrivePriceYear,
											arrivePriceMon - 1, arrivePriceDay,
											now_year, now_mon, now_day));
						}

						// Years on a 365-day basis, so 73 days gives T = 0.2.
						double T = (double) arrivePrice_Date / 365.0;

						/**
						 * 標的股現價
						 */
						double s = last_Dealprice == 0 ? last_LastPrice
								: last_Dealprice;
						/**
						 * 履約價（元）
						 */
						double X = quote.getOpen();// Strike
													// Price
						double r = Formatter.getDefaultRatio() / 100.0;
						/**
						 * 參與比例
						 */
						double ratio = quote.getTheta();

						/**
						 * 認購價格
						 */
						double cm = quote.getBid() != 0 ? quote.getBid() : quote
								.getDelta() != 0 && quote.getGamma() != 0 ? (quote
								.getDelta() + quote.getGamma()) / 2f : quote
								.getDelta() != 0 ? quote.getDelta() : quote
								.getGamma() != 0 ? quote.getGamma() : quote
								.getAsk();

						// cm is the first nonzero of bid, the mean of delta and gamma when both
						// are set, delta, gamma, then ask. For example, bid 0, delta 1.2 and gamma
						// 1.4 give 1.3.
						if (cm == 0 || s == 0 || X == 0 || ratio == 0) {
							impVolMap.put(quote.getUnderlying().getExchange(),
									-999.0F);
						} else {

							Log.d("testSC",
									"ID : "
											+ quote.getUnderlying().getExchange() + " "
											+ quote.getBid() + " "
											+ quote.getDelta() + " "
											+ quote.getGamma());
							float Impvol = (float) blackScholes.impliedVolatility(cop,
									s, X, T, r, ratio, cm, 0);
							// Quotes sharing an exchange key overwrite each other, and the last in
							// list order wins.
							impVolMap.put(quote.getUnderlying().getExchange(),
									Impvol);

							float Rho = (float) (blackScholes.rho(cop, s, X, T,
									Formatter.getDefaultRatio() / 100.0,
									Formatter.getDefaultRatio() / 100.0, Impvol)
									* ratio); // - 敏感度指標

							// Underlying price over warrant price times the ratio-scaled rho: s
							// 50, cm 2 and rho 0.5 give 12.5.
							float lever = (float) (last_Dealprice / cm * Rho);

							Log.d("lever",
									quote.getUnderlying().getName());
							Log.d("lever", "lever: " + lever);
							Log.d("lever", "target_dealPrice: "
									+ last_Dealprice);
							Log.d("lever", "price" + cm);
							Log.d("lever", " BuyPrice():" + quote.getDelta());
							Log.d("lever", " SellPrice:" + quote.getGamma());
							Log.d("lever", "Delta: " + Rho);
							leverageMap.put(quote.getUnderlying().getExchange(),
									lever);

							Log.d("testSC",
									"ID : " + quote.getUnderlying().getExchange() + " Impvol :" + Impvol + " dueDay :" + arrivePrice_Date
											+ " s " + s + " X " + X + " T " + T
											+ " r " + r + " ratio " + ratio
											+ " cm " + cm);
						}

					} catch (Exception e) {
						Log.d("testSC",
								"eID : " + quote.getUnderlying().getExchange()
										+ " eImpvol :0");
						impVolMap.put(quote.getUnderlying().getExchange(),
								-999.0F);
					}
				}
			}
			// Maps are replaced wholesale, so keys missing from this pass disappear.
			activity.quoteCache = impVolMap;
			WarrantAnalyzeActivity.analysisCache = leverageMap;
		} else
			activity.loading = false;
		// Runs on both branches, so the view is redrawn even for an empty list.
		activity.activity.runOnUiThread(new PricingDoneRunnable(this));
	}
}
