/*
 * Works out an implied volatility and a scaled rho figure for each warrant in a snapshot of
 * WarrantList, using BlackScholes, and keys both by the underlying's exchange string. The price of
 * the underlying comes from the PortfolioManager entry for WarrantView.currentStockId, which is
 * stored in fragment.entry. When the list is non-empty, the two new maps replace
 * fragment.textCache4 and fragment.textCache5, which ImpVolComparator and ImpVolRatioComparator
 * sort by. At the end a LoadingDoneRunnable is posted to the UI thread whether or not any work was
 * done.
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
import java.util.List;

class ImpVolCalculator implements Runnable {
	final WarrantView fragment;

	ImpVolCalculator(WarrantView fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Works on a copy, so the indexed loop below does not depend on later changes to
		// WarrantList's own list.
		final List<WarrantQuote> warrants = new ArrayList<WarrantQuote>(WarrantList.getList());
		if (warrants.size() > 0) {
			final HashMap<String, Double> result = new HashMap<String, Double>();
			// resultCache gets an entry only when a volatility was computed, while result also
			// records -999 for warrants that were skipped.
			final HashMap<String, Double> resultCache = new HashMap<String, Double>();
			for (int i = 0; i < warrants.size(); i++) {
				final WarrantQuote warrant = warrants.get(i);
				// A warrant with no underlying or no exchange gets no entry in either map, and the
				// comparators then read it as 0.
				if (warrant.getUnderlying() != null) {
					if (warrant.getUnderlying().getExchange() != null) {
						final BlackScholes bs = new BlackScholes();
						boolean call = true;
						// -999 marks a warrant whose volatility could not be computed
						if (warrant.getOptionType() != null) {
							if (warrant.getOptionType().compareTo(OptionType.CALL) == 0) {
								call = true;
							} else if (warrant.getOptionType().compareTo(OptionType.PUT) == 0) {
								call = false;
							} else {
								result.put(warrant.getUnderlying().getExchange(), -999d);
								continue;
							}
						} else {
							result.put(warrant.getUnderlying().getExchange(), -999d);
							continue;
						}

						// The lookup depends only on currentStockId, so every warrant in the loop
						// uses the same underlying entry.
						fragment.entry = PortfolioManager.symbolCache.get(WarrantView.currentStockId);

						if (fragment.entry == null) {
							PortfolioManager.ensureLoaded(WarrantView.currentStockId);
						}
						// An exception anywhere from parsing the due date to running the model
						// goes to the catch below, which records -999 for this warrant.
						try {
							final float lastPrice = fragment.entry.quoteHolder.getLastPrice();
							final float referencePrice = fragment.entry.quoteHolder.getRefClose();
							final int dueYear = Integer.parseInt(Formatter.formatDateByStyle(warrant.getRatio(), DateFormat.Year));
							// The due date's year, month and day are read from getRatio() through
							// Formatter and parsed as integers.
							final int dueMonth = Integer.parseInt(Formatter.formatDateByStyle(warrant.getRatio(), DateFormat.M));
							final int dueDate = Integer.parseInt(Formatter.formatDateByStyle(warrant.getRatio(), DateFormat.D));
							int realDueDate;
							final Calendar cal = Calendar.getInstance();
							final int currentYear = cal.get(Calendar.YEAR);
							// Calendar.MONTH is zero-based, which is why the parsed due month is
							// passed below as dueMonth - 1.
							final int currentMonth = cal.get(Calendar.MONTH);
							final int currentDay = cal.get(Calendar.DATE);
							final int currentHour = cal.get(Calendar.HOUR_OF_DAY);
							final int currentMin = cal.get(Calendar.MINUTE);
							// Packs the clock time as HHMM: 14:05 gives 1405, which is past the
							// 1330 cutoff.
							final int currentTime = currentHour * 100 + currentMin;
							// after 13:30 the current day no longer counts toward the remaining days
							if (currentTime > 13 * 100 + 30) {
								realDueDate = (int) WarrantData.daysBetween(dueYear, dueMonth - 1, dueDate, currentYear, currentMonth, currentDay); 
							} else {
								// At or before 13:30 one day is added, so the same due date counts
								// one more remaining day in the morning than in the late
								// afternoon.
								realDueDate = (int) (WarrantData.daysBetween(dueYear, dueMonth - 1, dueDate, currentYear, currentMonth, currentDay) + 1); 
							}
							final double s, strike, r, time, ratio, cm;
							// Years to expiry on a 365-day basis: 73 remaining days give 0.2.
							time = realDueDate / 365d;
							// A last price of 0 means there is none, so the reference close is
							// used instead.
							s = lastPrice == 0.0f ? referencePrice : lastPrice;
							strike = warrant.getOpen();
							// getDefaultRatio() is read as a percentage, so 1.5 becomes 0.015.
							r = Formatter.getDefaultRatio() / 100d;
							ratio = warrant.getTheta();
							// The premium is the first non-zero value among: getBid(); the mean of
							// getDelta() and getGamma() when both are non-zero (1.20 and 1.30 give
							// 1.25); getDelta(); getGamma(). If all of these are zero, getAsk() is
							// used.
							cm = warrant.getBid() != 0.0f ? warrant.getBid() : (warrant.getDelta() != 0.0f && warrant.getGamma() != 0.0f ? (warrant.getDelta() + warrant.getGamma()) / 2 : (warrant.getDelta() != 0.0f ? warrant.getDelta() : (warrant.getGamma() != 0.0f ? warrant.getGamma() : warrant.getAsk())));

							// If any of premium, price, strike or ratio is zero, the model is
							// skipped and -999 is recorded.
							if (cm != 0 && s != 0 && strike != 0 && ratio != 0) {
								Log.d("testSC", "ID : " + warrant.getUnderlying().getExchange() + " " + warrant.getBid() + " " + warrant.getDelta() + " " + warrant.getGamma());
								final double impvol = bs.impliedVolatility(call, s, strike, time, r, ratio, cm, 0);
								result.put(warrant.getUnderlying().getExchange(), impvol);

								// The figure is ratio × BlackScholes rho at the implied volatility
								// × lastPrice / cm. It uses lastPrice, not the fallback s, and
								// passes the default rate twice.
								final double newRho = ratio * bs.rho(call, s, strike, time, Formatter.getDefaultRatio() / 100d, Formatter.getDefaultRatio() / 100d, impvol) * (lastPrice / cm);
								resultCache.put(warrant.getUnderlying().getExchange(), newRho);

								Log.d("testSC", "ID : " + warrant.getUnderlying().getExchange() + " Impvol :" + impvol + " dueDay :" + realDueDate + " s " + s + " X " + strike + " T " + time
										+ " r " + r + " ratio " + ratio + " cm " + cm);
							} else {
								result.put(warrant.getUnderlying().getExchange(), -999d);
							}
						} catch (final Exception ex) {
							Log.d("testSC", "eID : " + warrant.getUnderlying().getExchange() + " eImpvol :" + 0);
							result.put(warrant.getUnderlying().getExchange(), -999d);
						}
					}
				}
			}
			// Both maps are replaced whole rather than merged, so a warrant left out of this pass
			// loses its earlier value.
			fragment.textCache4 = result;
			fragment.textCache5 = resultCache;
		}
		// This is posted even for an empty list, so downloading is cleared every time.
		fragment.activity.runOnUiThread(new LoadingDoneRunnable(this));
	}
}
