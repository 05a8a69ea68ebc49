/*
 * Shows a scenario grid for the selected warrant: eleven underlying prices from +7% to −7% of the
 * underlying's close, each against five implied volatilities around the warrant's own implied
 * volatility, with a model warrant price in every cell. bindViews looks up every view and, when an
 * underlying code is selected, fills the row and column headers and the editors.
 * calculateImpliedVolatility supplies the centre volatility, and calculateExpectedPrice with
 * cumulativeNormal prices each cell for fillResultTable. refresh drives this on resume after
 * onResume registers the quote and warrant-data listeners; onPause removes them again. Selection
 * state lives in PortfolioManager and warrant terms in WarrantData, both static, so most methods
 * read shared state rather than their arguments.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.WarrantLeg;
import com.quadetec.android.quadetec.data.warrant.BlackScholes;
import com.quadetec.android.quadetec.data.warrant.DataListener;
import com.quadetec.android.quadetec.data.warrant.WarrantData;
import com.quadetec.android.quadetec.data.warrant.WarrantEntry;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;

public class WarrantSituationalFragment extends BaseFragment2 {
	TextView stockNameView;
	TextView stockIdView;
	TextView resultView1;
	TextView resultView2;
	TextView resultView3;
	TextView resultView4;
	TextView resultView5;
	TextView resultView6;
	TextView resultView7;
	TextView resultView8;
	TextView resultView9;
	TextView resultView10;
	TextView resultView11;
	TextView resultView12;
	TextView resultView13;
	TextView resultView14;
	TextView resultView15;
	TextView resultView16;
	TextView resultView17;
	TextView resultView18;
	TextView resultView19;
	TextView resultView20;
	TextView resultView21;
	TextView resultView22;
	TextView resultView23;
	TextView resultView24;
	TextView resultView25;
	TextView resultView26;
	TextView resultView27;
	TextView resultView28;
	TextView resultView29;
	TextView resultView30;
	TextView resultView31;
	TextView resultView32;
	TextView resultView33;
	TextView resultView34;
	TextView resultView35;
	TextView resultView36;
	TextView resultView37;
	TextView resultView38;
	TextView resultView39;
	TextView resultView40;
	TextView resultView41;
	TextView resultView42;
	TextView resultView43;
	TextView resultView44;
	TextView resultView45;
	TextView resultView46;
	TextView resultView47;
	TextView resultView48;
	TextView resultView49;
	TextView resultView50;
	TextView resultView51;
	TextView resultView52;
	TextView resultView53;
	TextView resultView54;
	TextView resultView55;
	TextView priceView1;
	TextView priceView2;
	TextView priceView3;
	TextView priceView4;
	TextView priceView5;
	TextView priceView6;
	TextView priceView7;
	TextView priceView8;
	TextView priceView9;
	TextView priceView10;
	TextView priceView11;
	TextView ivPrev2View;
	TextView ivPrev1View;
	TextView ivView;
	TextView ivNext1View;
	TextView ivNext2View;
	EditText priceEdit;
	EditText fluctuationEdit;
	EditText evaluationDateEdit;
	/**
	 * Placeholder returned by calculateExpectedPrice when no price can be shown; clearResultTable
	 * writes empty text instead.
	 */
	private final String emptyValue = "----";

	/**
	 * currentMonth is 1-based, the form calculateExpectedPrice expects, while evaluationMonth
	 * below stays 0-based as Calendar returns it and gets one added only when bindViews shows it.
	 */
	public int currentYear = Calendar.getInstance().get(Calendar.YEAR);
	public int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
	public int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	public int evaluationYear = Calendar.getInstance().get(Calendar.YEAR);
	public int evaluationMonth = Calendar.getInstance().get(Calendar.MONTH);
	public int evaluationDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

	/**
	 * Underlying prices for the eleven grid rows, set by bindViews as multiples of the selected
	 * underlying's close price; e.g. a close of 50 gives priceUp7 53.5 and priceDown3 48.5.
	 */
	public float priceUp7 = 0;
	public float priceUp5 = 0;
	public float priceUp3 = 0;
	public float priceUp2 = 0;
	public float priceUp1 = 0;
	public float priceAtm = 0;
	public float priceDown1 = 0;
	public float priceDown2 = 0;
	public float priceDown3 = 0;
	public float priceDown5 = 0;
	public float priceDown7 = 0;
	/**
	 * Volatility columns in percent points: ivBase is calculateImpliedVolatility times 100, and
	 * the others are offset from it by −3, −1, +1 and +3 points.
	 */
	public float ivMinus3 = 0;
	public float ivMinus1 = 0;
	public float ivBase = 0;
	public float ivPlus1 = 0;
	public float ivPlus3 = 0;

	/**
	 * Date picked in the settings dialog, reset to today with a 1-based month each time
	 * showSettingDialog opens.
	 */
	int selectedYear;
	int selectedMonth;
	int selectedDay;
	Button settingButton;
	EditText settingEdit1;
	EditText settingEdit2;
	CalendarView settingCalendar;
	AlertDialog settingDialog;
	public View.OnClickListener settingClickListener = new ChartSwitchClickListener(this);
	private View.OnClickListener cancelClickListener = new DatePickerOpener(this);
	DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
	/**
	 * targetQuote and targetData are overwritten as a side effect of both volatility methods
	 * whenever an underlying code is selected.
	 */
	PortfolioEntry targetQuote;
	PortfolioEntry warrantQuote;
	private float lastPrice = 0;
	/**
	 * Last underlying code taken from a warrant leg by applyUnderlying; starts empty.
	 */
	private String underlyingCode = "";
	StockRecord targetData;
	WarrantEntry warrantInfo;
	WarrantQuote priceInfo;
	BlackScholes volatilityCalculator;
	private ItemUpdatedListener quoteListener = new DataChangeListener2(this);
	private DataListener pricingCallback = new WarrantDataSuccessListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup cage, Bundle session) {
		// With no container there is nothing to attach to, so no view is created.
		if (cage == null)
			return null;
		return inflateLayout(inflater, cage, LayoutIds.warrant_situational_table);
	}

	@Override
	public void onActivityCreated(Bundle session) {
		super.onActivityCreated(session);
		// Registers for quote updates and syncs PortfolioManager's selection before the current
		// index is read; the editors are wired only when an underlying code is set, otherwise they
		// stay as they were until bindViews looks them up.
		StockRecord.setItemListener(quoteListener);
		PortfolioManager.selectCurrent(PortfolioManager.getCurrentSymbol());
		if (PortfolioManager.getCurrentIndex().compareTo("") != 0) {
			// Only one of the two sources is reloaded here, chosen by the ranking screen's static
			// loaded flag; refresh later reloads both.
			if (WarrantRankingActivity.loaded)
				warrantInfo = PortfolioManager.getQuoteSource();
			else
				priceInfo = PortfolioManager.getPriceSource();
			priceEdit = (EditText) getActivity().findViewById(ViewIds.edit_ws_price);
			fluctuationEdit = (EditText) getActivity().findViewById(ViewIds.edit_ws_fluctuation);
			priceEdit.addTextChangedListener(new PriceInputWatcher(this));
			fluctuationEdit.addTextChangedListener(new FluctuationInputWatcher(this));
		}
	}

	/**
	 * Prices the warrant for one scenario with the Black-Scholes formula and returns it as
	 * two-decimal text, or emptyValue when it cannot. Inputs are decimal strings (goal price, and
	 * volatility in percent points) and a 1-based calendar date from which time to expiry is
	 * measured. The strike comes from WarrantData.getPrice(), the rate from
	 * Formatter.getDefaultRatio() in percent, and the result is scaled by
	 * WarrantData.getLowPrice(), the value the volatility methods pass as ratio.
	 */
	public String calculateExpectedPrice(String str_goalprice, String str_goalIV, int year, int month, int day) {
		Log.d("testSCc", "simulateCalc ============================== ");
		String expect_price = emptyValue;
		Log.d("testSCc", "str_goalprice:" + str_goalprice + " str_goalIV:" + str_goalIV + " year:" + year + " month:"
				+ month + " day:" + day);
		// The rate is given in percent, e.g. 1.5 becomes 0.015.
		double r = Formatter.getDefaultRatio() / 100.0;
		Calendar EndDate = Calendar.getInstance();
		// Calendar months are 0-based, so both dates subtract one from the 1-based month; other
		// fields, such as the time of day, keep whatever getInstance gave.
		EndDate.set(WarrantData.getExpiryYear(), WarrantData.getExpiryMonth() - 1, WarrantData.getExpiryDay());
		Calendar StartDate = Calendar.getInstance();
		StartDate.set(year, month - 1, day);
		// Long division drops any part of a day, then one day is added; e.g. 30 whole days give
		// 31, and T becomes 31/365 ≈ 0.085 years. A start date after expiry leaves T at zero or
		// below, which the check below turns into emptyValue.
		double T = (EndDate.getTimeInMillis() - StartDate.getTimeInMillis()) / 86400000L + 1;
		T = T / 365;
		Log.d("testSCc", "T: " + T);

		// Both scenario inputs and T must be positive; e.g. a volatility column that came out as
		// "-3.00" because ivBase was 0 yields emptyValue.
		if (Float.valueOf(str_goalprice) > 0 && Float.valueOf(str_goalIV) > 0 && !str_goalprice.equals(emptyValue)
				&& !str_goalIV.equals(emptyValue) && T > 0) {
			float s, sigma, x;
			s = Float.valueOf(str_goalprice);
			// Percent points to a decimal, e.g. 25.00 becomes 0.25.
			sigma = (float) (Float.valueOf(str_goalIV) / 100.0);
			x = WarrantData.getPrice();
			// d1 and d2 are the standard Black-Scholes terms with spot s, strike x, rate r,
			// volatility sigma and T in years.
			double d1 = (Math.log(s / x) + (r + sigma * sigma / 2.0) * T) / (sigma * Math.sqrt(T));
			double d2 = d1 - sigma * Math.sqrt(T);

			// Call value per unit of underlying, s·N(d1) − x·e^(−rT)·N(d2), multiplied by the
			// ratio factor.
			float wC = (float) ((s * cumulativeNormal(d1) - x * Math.pow(Math.E, -r * T) * cumulativeNormal(d2)) * WarrantData
					.getLowPrice());// Call
			// The put value is built from wC plus the ratio-scaled difference between the
			// discounted strike and s.
			float wP = (float) ((Math.pow(Math.E, -r * T) * x - s) * WarrantData.getLowPrice() + wC); // Put
			// Only the "認購" side takes wC; every other side string takes wP.
			if (WarrantData.getSide().equals("認購")) {
				Log.d("testSCc", "Wc : " + wC);
				// Values under 0.005 would print as 0.00, so they are left as "----".
				if (wC >= 0.005)
					expect_price = String.format("%.2f", wC);
			} else {
				Log.d("testSCc", "Wp : " + wP);
				if (wP >= 0.005)
					expect_price = String.format("%.2f", wP);
			}
		}
		Log.d("testSCc", "expect_price: " + expect_price);
		return expect_price;
	}

	/**
	 * Approximates the standard normal cumulative distribution with a fifth-degree polynomial in k
	 * = 1/(1 + 0.2316419·|x|) times the normal density at |x|, which gives N(|x|); negative x use
	 * N(x) = 1 − N(|x|). E.g. x = 0 gives k = 1, the five coefficients sum to about 1.2533, the
	 * density is about 0.39894, and their product is about 0.5, so N ≈ 1 − 0.5 = 0.5.
	 */
	private double cumulativeNormal(double x) {

		double a1 = 0.319381530;
		double a2 = -0.356563782;

		double a3 = 1.781477937;

		double a4 = -1.821255978;

		double a5 = 1.330274429;

		double L = Math.abs(x);

		double k = 1.0 / (1.0 + 0.2316419 * L);

		double L2 = Math.sqrt(2 * Math.PI);

		double r2 = Math.pow(L, 2.0);

		double r5 = Math.pow(k, 5.0);
		double r4 = Math.pow(k, 4.0);
		double r3 = Math.pow(k, 3.0);

		double r6 = Math.pow(k, 2.0);

		// Standard normal density at L.
		double r7 = 1 / L2 * Math.exp(-(r2 / 2));

		double N = 1.0 - (a1 * k + a2 * r6 + a3 * r3 + a4 * r4 + a5 * r5) * r7;

		if (x < 0) {
			N = 1.0 - N;
		}

		return N;
	}

	/**
	 * Fills the 55 result cells row by row: eleven price rows from priceUp7 down to priceDown7,
	 * each with five volatility columns ivMinus3, ivMinus1, ivBase, ivPlus1 and ivPlus3. Cell n
	 * therefore sits at row (n−1)/5 and column (n−1)%5; e.g. resultView28 gives 27/5 = 5 and 27%5
	 * = 2, which is priceAtm with ivBase. Every cell is priced from today's date in currentYear,
	 * currentMonth and currentDay. bindViews must have run first so the views and ladder fields
	 * are set. Each value is formatted to two decimals before calculateExpectedPrice parses it
	 * back.
	 */
	final void fillResultTable() {

		resultView1.setText(calculateExpectedPrice(String.format("%.2f", priceUp7), String.format("%.2f", ivMinus3),
				currentYear, currentMonth, currentDay));
		resultView2.setText(calculateExpectedPrice(String.format("%.2f", priceUp7), String.format("%.2f", ivMinus1),
				currentYear, currentMonth, currentDay));
		resultView3.setText(calculateExpectedPrice(String.format("%.2f", priceUp7), String.format("%.2f", ivBase),
				currentYear, currentMonth, currentDay));
		resultView4.setText(calculateExpectedPrice(String.format("%.2f", priceUp7), String.format("%.2f", ivPlus1),
				currentYear, currentMonth, currentDay));
		resultView5.setText(calculateExpectedPrice(String.format("%.2f", priceUp7), String.format("%.2f", ivPlus3),
				currentYear, currentMonth, currentDay));

		resultView6.setText(calculateExpectedPrice(String.format("%.2f", priceUp5), String.format("%.2f", ivMinus3),
				currentYear, currentMonth, currentDay));
		resultView7.setText(calculateExpectedPrice(String.format("%.2f", priceUp5), String.format("%.2f", ivMinus1),
				currentYear, currentMonth, currentDay));
		resultView8.setText(calculateExpectedPrice(String.format("%.2f", priceUp5), String.format("%.2f", ivBase),
				currentYear, currentMonth, currentDay));
		resultView9.setText(calculateExpectedPrice(String.format("%.2f", priceUp5), String.format("%.2f", ivPlus1),
				currentYear, currentMonth, currentDay));
		resultView10.setText(calculateExpectedPrice(String.format("%.2f", priceUp5), String.format("%.2f", ivPlus3),
				currentYear, currentMonth, currentDay));

		resultView11.setText(calculateExpectedPrice(String.format("%.2f", priceUp3), String.format("%.2f", ivMinus3),
				currentYear, currentMonth, currentDay));
		resultView12.setText(calculateExpectedPrice(String.format("%.2f", priceUp3), String.format("%.2f", ivMinus1),
				currentYear, currentMonth, currentDay));
		resultView13.setText(calculateExpectedPrice(String.format("%.2f", priceUp3), String.format("%.2f", ivBase),
				currentYear, currentMonth, currentDay));
		resultView14.setText(calculateExpectedPrice(String.format("%.2f", priceUp3), String.format("%.2f", ivPlus1),
				currentYear, currentMonth, currentDay));
		resultView15.setText(calculateExpectedPrice(String.format("%.2f", priceUp3), String.format("%.2f", ivPlus3),
				currentYear, currentMonth, currentDay));

		resultView16.setText(calculateExpectedPrice(String.format("%.2f", priceUp2), String.format("%.2f", ivMinus3),
				currentYear, currentMonth, currentDay));
		resultView17.setText(calculateExpectedPrice(String.format("%.2f", priceUp2), String.format("%.2f", ivMinus1),
				currentYear, currentMonth, currentDay));
		resultView18.setText(calculateExpectedPrice(String.format("%.2f", priceUp2), String.format("%.2f", ivBase),
				currentYear, currentMonth, currentDay));
		resultView19.setText(calculateExpectedPrice(String.format("%.2f", priceUp2), String.format("%.2f", ivPlus1),
				currentYear, currentMonth, currentDay));
		resultView20.setText(calculateExpectedPrice(String.format("%.2f", priceUp2), String.format("%.2f", ivPlus3),
				currentYear, currentMonth, currentDay));

		resultView21.setText(calculateExpectedPrice(String.format("%.2f", priceUp1), String.format("%.2f", ivMinus3),
				currentYear, currentMonth, currentDay));
		resultView22.setText(calculateExpectedPrice(String.format("%.2f", priceUp1), String.format("%.2f", ivMinus1),
				currentYear, currentMonth, currentDay));
		resultView23.setText(calculateExpectedPrice(String.format("%.2f", priceUp1), String.format("%.2f", ivBase),
				currentYear, currentMonth, currentDay));
		resultView24.setText(calculateExpectedPrice(String.format("%.2f", priceUp1), String.format("%.2f", ivPlus1),
				currentYear, currentMonth, currentDay));
		resultView25.setText(calculateExpectedPrice(String.format("%.2f", priceUp1), String.format("%.2f", ivPlus3),
				currentYear, currentMonth, currentDay));

		resultView26.setText(calculateExpectedPrice(String.format("%.2f", priceAtm), String.format("%.2f", ivMinus3),
				currentYear, currentMonth, currentDay));
		resultView27.setText(calculateExpectedPrice(String.format("%.2f", priceAtm), String.format("%.2f", ivMinus1),
				currentYear, currentMonth, currentDay));
		resultView28.setText(calculateExpectedPrice(String.format("%.2f", priceAtm), String.format("%.2f", ivBase),
				currentYear, currentMonth, currentDay));
		resultView29.setText(calculateExpectedPrice(String.format("%.2f", priceAtm), String.format("%.2f", ivPlus1),
				currentYear, currentMonth, currentDay));
		resultView30.setText(calculateExpectedPrice(String.format("%.2f", priceAtm), String.format("%.2f", ivPlus3),
				currentYear, currentMonth, currentDay));

		resultView31.setText(calculateExpectedPrice(String.format("%.2f", priceDown1), String.format("%.2f", ivMinus3),
				currentYear, currentMonth, currentDay));
		resultView32.setText(calculateExpectedPrice(String.format("%.2f", priceDown1), String.format("%.2f", ivMinus1),
				currentYear, currentMonth, currentDay));
		resultView33.setText(calculateExpectedPrice(String.format("%.2f", priceDown1), String.format("%.2f", ivBase),
				currentYear, currentMonth, currentDay));
		resultView34.setText(calculateExpectedPrice(String.format("%.2f", priceDown1), String.format("%.2f", ivPlus1),
				currentYear, currentMonth, currentDay));
		resultView35.setText(calculateExpectedPrice(String.format("%.2f", priceDown1), String.format("%.2f", ivPlus3),
				currentYear, currentMonth, currentDay));

		resultView36.setText(calculateExpectedPrice(String.format("%.2f", priceDown2), String.format("%.2f", ivMinus3),
				currentYear, currentMonth, currentDay));
		resultView37.setText(calculateExpectedPrice(String.format("%.2f", priceDown2), String.format("%.2f", ivMinus1),
				currentYear, currentMonth, currentDay));
		resultView38.setText(calculateExpectedPrice(String.format("%.2f", priceDown2), String.format("%.2f", ivBase),
				currentYear, currentMonth, currentDay));
		resultView39.setText(calculateExpectedPrice(String.format("%.2f", priceDown2), String.format("%.2f", ivPlus1),
				currentYear, currentMonth, currentDay));
		resultView40.setText(calculateExpectedPrice(String.format("%.2f", priceDown2), String.format("%.2f", ivPlus3),
				currentYear, currentMonth, currentDay));

		resultView41.setText(calculateExpectedPrice(String.format("%.2f", priceDown3), String.format("%.2f", ivMinus3),
				currentYear, currentMonth, currentDay));
		resultView42.setText(calculateExpectedPrice(String.format("%.2f", priceDown3), String.format("%.2f", ivMinus1),
				currentYear, currentMonth, currentDay));
		resultView43.setText(calculateExpectedPrice(String.format("%.2f", priceDown3), String.format("%.2f", ivBase),
				currentYear, currentMonth, currentDay));
		resultView44.setText(calculateExpectedPrice(String.format("%.2f", priceDown3), String.format("%.2f", ivPlus1),
				currentYear, currentMonth, currentDay));
		resultView45.setText(calculateExpectedPrice(String.format("%.2f", priceDown3), String.format("%.2f", ivPlus3),
				currentYear, currentMonth, currentDay));

		resultView46.setText(calculateExpectedPrice(String.format("%.2f", priceDown5), String.format("%.2f", ivMinus3),
				currentYear, currentMonth, currentDay));
		resultView47.setText(calculateExpectedPrice(String.format("%.2f", priceDown5), String.format("%.2f", ivMinus1),
				currentYear, currentMonth, currentDay));
		resultView48.setText(calculateExpectedPrice(String.format("%.2f", priceDown5), String.format("%.2f", ivBase),
				currentYear, currentMonth, currentDay));
		resultView49.setText(calculateExpectedPrice(String.format("%.2f", priceDown5), String.format("%.2f", ivPlus1),
				currentYear, currentMonth, currentDay));
		resultView50.setText(calculateExpectedPrice(String.format("%.2f", priceDown5), String.format("%.2f", ivPlus3),
				currentYear, currentMonth, currentDay));

		resultView51.setText(calculateExpectedPrice(String.format("%.2f", priceDown7), String.format("%.2f", ivMinus3),
				currentYear, currentMonth, currentDay));
		resultView52.setText(calculateExpectedPrice(String.format("%.2f", priceDown7), String.format("%.2f", ivMinus1),
				currentYear, currentMonth, currentDay));
		resultView53.setText(calculateExpectedPrice(String.format("%.2f", priceDown7), String.format("%.2f", ivBase),
				currentYear, currentMonth, currentDay));
		resultView54.setText(calculateExpectedPrice(String.format("%.2f", priceDown7), String.format("%.2f", ivPlus1),
				currentYear, currentMonth, currentDay));
		resultView55.setText(calculateExpectedPrice(String.format("%.2f", priceDown7), String.format("%.2f", ivPlus3),
				currentYear, currentMonth, currentDay));
	}

	/**
	 * Blanks all 55 cells with empty text rather than emptyValue; the views must already be bound
	 * by bindViews.
	 */
	public void clearResultTable() {
		resultView1.setText("");
		resultView2.setText("");
		resultView3.setText("");
		resultView4.setText("");
		resultView5.setText("");
		resultView6.setText("");
		resultView7.setText("");
		resultView8.setText("");
		resultView9.setText("");
		resultView10.setText("");
		resultView11.setText("");
		resultView12.setText("");
		resultView13.setText("");
		resultView14.setText("");
		resultView15.setText("");
		resultView16.setText("");
		resultView17.setText("");
		resultView18.setText("");
		resultView19.setText("");
		resultView20.setText("");
		resultView21.setText("");
		resultView22.setText("");
		resultView23.setText("");
		resultView24.setText("");
		resultView25.setText("");
		resultView26.setText("");
		resultView27.setText("");
		resultView28.setText("");
		resultView29.setText("");
		resultView30.setText("");
		resultView31.setText("");
		resultView32.setText("");
		resultView33.setText("");
		resultView34.setText("");
		resultView35.setText("");
		resultView36.setText("");
		resultView37.setText("");
		resultView38.setText("");
		resultView39.setText("");
		resultView40.setText("");
		resultView41.setText("");
		resultView42.setText("");
		resultView43.setText("");
		resultView44.setText("");
		resultView45.setText("");
		resultView46.setText("");
		resultView47.setText("");
		resultView48.setText("");
		resultView49.setText("");
		resultView50.setText("");
		resultView51.setText("");
		resultView52.setText("");
		resultView53.setText("");
		resultView54.setText("");
		resultView55.setText("");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Listeners are set before refresh so that updates triggered by its requests reach
		// this fragment.
		WarrantData.setDataListener(pricingCallback);
		StockRecord.setItemListener(quoteListener);
		refresh();
	}

	/**
	 * Rebinds views, reloads both the price and quote sources, and resolves the underlying before
	 * updating the headers. Returns early when detached, since every step needs getActivity.
	 * Outside warrant mode the selected underlying is cleared first. applyUnderlying then sets it
	 * from the current symbol's first leg, and if that leaves it empty, a quote subscription is
	 * requested for the current symbol.
	 */
	public void refresh() {
		if (getActivity() == null)
			return;
		// bindViews works from whatever underlying was selected before this refresh, because
		// applyUnderlying only changes the selection afterwards.
		bindViews();
		priceInfo = PortfolioManager.getPriceSource();
		warrantInfo = PortfolioManager.getQuoteSource();
		if (!Quadetec.isWarrant())
			clearSelectedCode();
		applyUnderlying(PortfolioManager.getCurrentSymbol());
		if (PortfolioManager.getCurrentIndex().length() == 0)
			requestQuote(PortfolioManager.getCurrentSymbol());
		if (PortfolioManager.getCurrentIndex().equals("")) {
			stockNameView.setText("");
		} else {
			stockNameView.setText(CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex()).getName());
		}
		if (PortfolioManager.getCurrentIndex().equals("")) {
			stockIdView.setText("");
		} else {
			// Unlike bindViews, this sets the id text without checking the current symbol for "^"
			// or changing visibility.
			stockIdView.setText(PortfolioManager.getCurrentIndex());
		}
		// Both header updates are posted to the UI thread rather than run inline.
		updateSettingsUi();
		updateStockHeaderUi();
	}

	/**
	 * Builds and shows a dialog seeded with the current price and volatility editor texts, with
	 * today's date stored as a 1-based month in selectedYear, selectedMonth and selectedDay.
	 * BuyDateListener is attached to the calendar. The negative button carries the ok label and
	 * ConfirmClickListener, while the positive button shows the cancel label and, with a null
	 * listener, only dismisses. priceEdit and fluctuationEdit must be bound first.
	 */
	public void showSettingDialog() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View dialog_content = inflater.inflate(LayoutIds.warrant_clc_setting2, null);
		settingEdit1 = (EditText) dialog_content.findViewById(ViewIds.warrant_setting_ed01);
		settingEdit2 = (EditText) dialog_content.findViewById(ViewIds.warrant_setting_ed02);
		settingCalendar = (CalendarView) dialog_content.findViewById(ViewIds.warrant_setting_calendar);
		settingButton = (Button) dialog_content.findViewById(ViewIds.warrant_setting_bt);
		settingEdit1.setText(priceEdit.getText().toString());
		settingEdit2.setText(fluctuationEdit.getText().toString());
		Calendar today = Calendar.getInstance();
		selectedYear = today.get(Calendar.YEAR);
		selectedMonth = today.get(Calendar.MONTH) + 1;
		selectedDay = today.get(Calendar.DAY_OF_MONTH);
		settingCalendar.setShowWeekNumber(false);
		settingCalendar.setOnDateChangeListener(new BuyDateListener(this));
		settingDialog = new AlertDialog.Builder(getActivity()).setView(dialog_content)
				.setNegativeButton(ResourceIds2.ok_btn, new ConfirmClickListener(this))
				.setPositiveButton(ResourceIds2.cancal_btn, null).show();
	}

	/**
	 * Writes an empty index only when one is set, so an already empty selection is left untouched.
	 */
	public void clearSelectedCode() {
		if (!PortfolioManager.getCurrentIndex().equals(""))
			PortfolioManager.setCurrentIndex("");
	}

	/**
	 * Sets the selected underlying from the first leg of the given symbol's cached entry, which
	 * must exist in symbolCache. With no leg data or an empty leg list nothing changes. A
	 * non-empty underlying code becomes both the current index and slot 0's symbol, and is also
	 * kept in underlyingCode.
	 */
	public void applyUnderlying(String code) {
		PortfolioEntry entry = PortfolioManager.symbolCache.get(code);

		if (entry.quoteHolder.getDataObjectD() == null || entry.quoteHolder.getDataObjectD().getLegs().size() <= 0)
			return;
		// Only the first leg is read, cast to WarrantLeg.
		underlyingCode = ((WarrantLeg) entry.quoteHolder.getDataObjectD().getLegs().get(0)).getUnderlying().getFullCode();
		if (underlyingCode.compareTo("") != 0) {
			PortfolioManager.setCurrentIndex(underlyingCode);
			PortfolioManager.setSlotSymbol(0, underlyingCode);
		}
	}

	/**
	 * Subscribes StockRecord to the cached entry for code; a code not in symbolCache is ignored.
	 */
	public void requestQuote(String code) {
		PortfolioEntry entry = PortfolioManager.symbolCache.get(code);
		if (entry == null)
			return;
		StockRecord.subscribeItem(entry);
	}

	/**
	 * Posted to the UI thread because refresh can run from data callbacks. getActivity must
	 * not be null at the time of the call.
	 */
	final void updateStockHeaderUi() {
		getActivity().runOnUiThread(new TargetPriceUpdater(this));
	}

	/**
	 * Same posting rule as updateStockHeaderUi: CodeNameUpdater runs on the UI thread, and
	 * getActivity must be non-null.
	 */
	final void updateSettingsUi() {
		getActivity().runOnUiThread(new CodeNameUpdater(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Sets both static listeners to null, undoing the registration onResume makes before each
		// refresh.
		StockRecord.setItemListener((ItemUpdatedListener) null);
		WarrantData.setDataListener((DataListener) null);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Looks up every table view from the activity. Then, only when an underlying code is selected,
	 * it computes and shows the volatility columns, price rows and editor defaults. Without a
	 * selected underlying the views are bound but their text is left as it was. It must run before
	 * fillResultTable or clearResultTable.
	 */
	private void bindViews() {
		stockNameView = (TextView) getActivity().findViewById(ViewIds.ws_stock_name);
		stockIdView = (TextView) getActivity().findViewById(ViewIds.ws_stock_id);
		resultView1 = (TextView) getActivity().findViewById(ViewIds.result1);
		resultView2 = (TextView) getActivity().findViewById(ViewIds.result2);
		resultView3 = (TextView) getActivity().findViewById(ViewIds.result3);
		resultView4 = (TextView) getActivity().findViewById(ViewIds.result4);
		resultView5 = (TextView) getActivity().findViewById(ViewIds.result5);

		resultView6 = (TextView) getActivity().findViewById(ViewIds.result6);
		resultView7 = (TextView) getActivity().findViewById(ViewIds.result7);
		resultView8 = (TextView) getActivity().findViewById(ViewIds.result8);
		resultView9 = (TextView) getActivity().findViewById(ViewIds.result9);
		resultView10 = (TextView) getActivity().findViewById(ViewIds.result10);

		resultView11 = (TextView) getActivity().findViewById(ViewIds.result11);
		resultView12 = (TextView) getActivity().findViewById(ViewIds.result12);
		resultView13 = (TextView) getActivity().findViewById(ViewIds.result13);
		resultView14 = (TextView) getActivity().findViewById(ViewIds.result14);
		resultView15 = (TextView) getActivity().findViewById(ViewIds.result15);

		resultView16 = (TextView) getActivity().findViewById(ViewIds.result16);
		resultView17 = (TextView) getActivity().findViewById(ViewIds.result17);
		resultView18 = (TextView) getActivity().findViewById(ViewIds.result18);
		resultView19 = (TextView) getActivity().findViewById(ViewIds.result19);
		resultView20 = (TextView) getActivity().findViewById(ViewIds.result20);

		resultView21 = (TextView) getActivity().findViewById(ViewIds.result21);
		resultView22 = (TextView) getActivity().findViewById(ViewIds.result22);
		resultView23 = (TextView) getActivity().findViewById(ViewIds.result23);
		resultView24 = (TextView) getActivity().findViewById(ViewIds.result24);
		resultView25 = (TextView) getActivity().findViewById(ViewIds.result25);

		resultView26 = (TextView) getActivity().findViewById(ViewIds.result26);
		resultView27 = (TextView) getActivity().findViewById(ViewIds.result27);
		resultView28 = (TextView) getActivity().findViewById(ViewIds.result28);
		resultView29 = (TextView) getActivity().findViewById(ViewIds.result29);
		resultView30 = (TextView) getActivity().findViewById(ViewIds.result30);

		resultView31 = (TextView) getActivity().findViewById(ViewIds.result31);
		resultView32 = (TextView) getActivity().findViewById(ViewIds.result32);
		resultView33 = (TextView) getActivity().findViewById(ViewIds.result33);
		resultView34 = (TextView) getActivity().findViewById(ViewIds.result34);
		resultView35 = (TextView) getActivity().findViewById(ViewIds.result35);

		resultView36 = (TextView) getActivity().findViewById(ViewIds.result36);
		resultView37 = (TextView) getActivity().findViewById(ViewIds.result37);
		resultView38 = (TextView) getActivity().findViewById(ViewIds.result38);
		resultView39 = (TextView) getActivity().findViewById(ViewIds.result39);
		resultView40 = (TextView) getActivity().findViewById(ViewIds.result40);

		resultView41 = (TextView) getActivity().findViewById(ViewIds.result41);
		resultView42 = (TextView) getActivity().findViewById(ViewIds.result42);
		resultView43 = (TextView) getActivity().findViewById(ViewIds.result43);
		resultView44 = (TextView) getActivity().findViewById(ViewIds.result44);
		resultView45 = (TextView) getActivity().findViewById(ViewIds.result45);

		resultView46 = (TextView) getActivity().findViewById(ViewIds.result46);
		resultView47 = (TextView) getActivity().findViewById(ViewIds.result47);
		resultView48 = (TextView) getActivity().findViewById(ViewIds.result48);
		resultView49 = (TextView) getActivity().findViewById(ViewIds.result49);
		resultView50 = (TextView) getActivity().findViewById(ViewIds.result50);

		resultView51 = (TextView) getActivity().findViewById(ViewIds.result51);
		resultView52 = (TextView) getActivity().findViewById(ViewIds.result52);
		resultView53 = (TextView) getActivity().findViewById(ViewIds.result53);
		resultView54 = (TextView) getActivity().findViewById(ViewIds.result54);
		resultView55 = (TextView) getActivity().findViewById(ViewIds.result55);

		priceView1 = (TextView) getActivity().findViewById(ViewIds.ws_price); // +7%
		priceView2 = (TextView) getActivity().findViewById(ViewIds.ws_price2); // +5%
		priceView3 = (TextView) getActivity().findViewById(ViewIds.ws_price3); // +3%
		priceView4 = (TextView) getActivity().findViewById(ViewIds.ws_price4); // +2%
		priceView5 = (TextView) getActivity().findViewById(ViewIds.ws_price5); // +1%
		priceView6 = (TextView) getActivity().findViewById(ViewIds.ws_price6); // 0%
		priceView7 = (TextView) getActivity().findViewById(ViewIds.ws_price7); // -1%
		priceView8 = (TextView) getActivity().findViewById(ViewIds.ws_price8); // -2%
		priceView9 = (TextView) getActivity().findViewById(ViewIds.ws_price9); // -3%
		priceView10 = (TextView) getActivity().findViewById(ViewIds.ws_price10); // -5%
		priceView11 = (TextView) getActivity().findViewById(ViewIds.ws_price11); // -7%

		ivPrev2View = (TextView) getActivity().findViewById(ViewIds.ws_iv_pre2); // -3
		ivPrev1View = (TextView) getActivity().findViewById(ViewIds.ws_iv_pre1); // -1
		ivView = (TextView) getActivity().findViewById(ViewIds.ws_iv); // 0
		ivNext1View = (TextView) getActivity().findViewById(ViewIds.ws_iv_next1); // +1
		ivNext2View = (TextView) getActivity().findViewById(ViewIds.ws_iv_next2); // +3

		priceEdit = (EditText) getActivity().findViewById(ViewIds.edit_ws_price);
		fluctuationEdit = (EditText) getActivity().findViewById(ViewIds.edit_ws_fluctuation);
		evaluationDateEdit = (EditText) getActivity().findViewById(ViewIds.edit_ws_evaluationDate);

		// Syncs the selection in PortfolioManager before the current index is read.
		PortfolioManager.selectCurrent(PortfolioManager.getCurrentSymbol());

		if (PortfolioManager.getCurrentIndex().compareTo("") != 0) {
			if (WarrantRankingActivity.loaded)
				warrantInfo = PortfolioManager.getQuoteSource();
			else
				priceInfo = PortfolioManager.getPriceSource();
			stockNameView.setText(CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex()).getName());
			// A "^" in the current symbol hides the id line instead of showing the underlying
			// code.
			if (!PortfolioManager.getCurrentSymbol().contains("^")) {
				stockIdView.setText(PortfolioManager.getCurrentIndex());
				stockIdView.setVisibility(View.VISIBLE);
			} else {
				stockIdView.setVisibility(View.GONE);
			}
			Log.d("testSC", "init() getImplyVolate()");
			// A result of -999.0 marks a non-finite solve and becomes a base of 0. The 0 returned
			// for a missing quote or unknown side also lands here, giving columns −3, −1, 0, 1 and
			// 3, and calculateExpectedPrice turns the non-positive ones into emptyValue. Otherwise
			// the decimal result becomes percent points, e.g. 0.254 gives 25.4.
			if (calculateImpliedVolatility() == -999.0)
				ivBase = 0;
			else
				ivBase = (float) calculateImpliedVolatility() * 100;
			// E.g. an ivBase of 25.4 gives columns 22.4, 24.4, 25.4, 26.4 and 28.4.
			ivMinus1 = ivBase - 1;
			ivMinus3 = ivBase - 3;
			ivPlus1 = ivBase + 1;
			ivPlus3 = ivBase + 3;

			// Row prices come from the close price of the selected underlying's cached entry,
			// which must exist in symbolCache.
			warrantQuote = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex());
			float base = warrantQuote.quoteHolder.getClosePrice();
			priceUp7 = 1.07f * base;
			priceUp5 = 1.05f * base;
			priceUp3 = 1.03f * base;
			priceUp2 = 1.02f * base;
			priceUp1 = 1.01f * base;
			priceAtm = base;
			// Down rows subtract a percentage of base, e.g. a base of 50 gives priceDown1 49.5 and
			// priceDown7 46.5.
			priceDown1 = base - 0.01f * base;
			priceDown2 = base - 0.02f * base;
			priceDown3 = base - 0.03f * base;
			priceDown5 = base - 0.05f * base;
			priceDown7 = base - 0.07f * base;

			// Row headers use Formatter.formatPriceByCode for the underlying code, while
			// fillResultTable formats the cell inputs separately to two decimals.
			priceView1.setText(Formatter.formatPriceByCode(PortfolioManager.getCurrentIndex(), priceUp7));
			priceView2.setText(Formatter.formatPriceByCode(PortfolioManager.getCurrentIndex(), priceUp5));
			priceView3.setText(Formatter.formatPriceByCode(PortfolioManager.getCurrentIndex(), priceUp3));
			priceView4.setText(Formatter.formatPriceByCode(PortfolioManager.getCurrentIndex(), priceUp2));
			priceView5.setText(Formatter.formatPriceByCode(PortfolioManager.getCurrentIndex(), priceUp1));
			priceView6.setText(Formatter.formatPriceByCode(PortfolioManager.getCurrentIndex(), priceAtm));
			priceView7.setText(Formatter.formatPriceByCode(PortfolioManager.getCurrentIndex(), priceDown1));
			priceView8.setText(Formatter.formatPriceByCode(PortfolioManager.getCurrentIndex(), priceDown2));
			priceView9.setText(Formatter.formatPriceByCode(PortfolioManager.getCurrentIndex(), priceDown3));
			priceView10.setText(Formatter.formatPriceByCode(PortfolioManager.getCurrentIndex(), priceDown5));
			priceView11.setText(Formatter.formatPriceByCode(PortfolioManager.getCurrentIndex(), priceDown7));

			// Values of 100 or more show one decimal and smaller ones two, e.g. 125.456 shows as
			// 125.5 and 25.456 as 25.46.
			ivPrev2View.setText(ivMinus3 >= 100 ? String.format("%.1f", ivMinus3) : String.format("%.2f", ivMinus3));
			ivPrev1View.setText(ivMinus1 >= 100 ? String.format("%.1f", ivMinus1) : String.format("%.2f", ivMinus1));
			ivView.setText(ivBase >= 100 ? String.format("%.1f", ivBase) : String.format("%.2f", ivBase));
			ivNext1View.setText(ivPlus1 >= 100 ? String.format("%.1f", ivPlus1) : String.format("%.2f", ivPlus1));
			ivNext2View.setText(ivPlus3 >= 100 ? String.format("%.1f", ivPlus3) : String.format("%.2f", ivPlus3));

			// The price editor starts at the unshifted close. The volatility editor is filled only
			// when canCalculateImpliedVolatility finds non-zero inputs, and is blanked otherwise.
			priceEdit.setText(String.format("%.2f", priceAtm));
			if (canCalculateImpliedVolatility())
				fluctuationEdit.setText(String.format("%.2f", calculateImpliedVolatility() * 100));
			else
				fluctuationEdit.setText("");
			// evaluationMonth is 0-based, hence the added one for display, e.g. a stored 2 shows
			// as 3; day and month are not zero-padded.
			evaluationDateEdit.setText(new StringBuilder(String.valueOf(evaluationYear)).append("-")
					.append(String.valueOf(evaluationMonth + 1)).append("-").append(String.valueOf(evaluationDay))
					.toString());
			// Not focusable, so the text cannot be typed into and a tap goes to the click listener
			// instead.
			evaluationDateEdit.setFocusable(false);
			evaluationDateEdit.setOnClickListener(new RefreshClickListener(this));
		}
	}

	public void showToast(String message) {
		ToastHelper.showToast(getActivity(), message);
	}

	/**
	 * Reports whether calculateImpliedVolatility gets non-zero inputs. The side must be "認購" or
	 * "認售", ratio and strike must be non-zero, and a cached quote must exist for the current
	 * symbol. Both the warrant price p and the underlying price S must also come out non-zero. It
	 * uses the same price fallbacks as calculateImpliedVolatility, and when an underlying is
	 * selected it also sets slot 0, targetQuote and targetData.
	 */
	final boolean canCalculateImpliedVolatility() {
		String type = WarrantData.getSide();
		float ratio = WarrantData.lowPrice;
		float warrantStrikePrice = WarrantData.getPrice();
		boolean calculatable = false;
		float BidPrice, AskPrice, bf_target_closePrice, bf_target_refPrice, ClosePrice, RefClose;

		if (!type.equals("認購") && !type.equals("認售")) {
			Log.d("testSC", "getImplyVolate( return)");
			return false;
		}

		if (ratio == 0)
			return false;

		if (warrantStrikePrice == 0)
			return false;

		PortfolioEntry warrantQuote = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());

		if (warrantQuote == null)
			return false;

		ClosePrice = warrantQuote.quoteHolder.getClosePrice();
		RefClose = warrantQuote.quoteHolder.getRefClose();
		BidPrice = warrantQuote.quoteHolder.getLimitDown();
		AskPrice = warrantQuote.quoteHolder.getLimitUp();
		bf_target_closePrice = 0;
		bf_target_refPrice = 0;

		if (!PortfolioManager.getCurrentIndex().equals("")) {
			PortfolioManager.setSlotSymbol(0, PortfolioManager.getCurrentIndex());
			targetQuote = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex());
			targetData = targetQuote.quoteHolder;
			bf_target_closePrice = targetData.getClosePrice();
			bf_target_refPrice = targetData.getRefClose();
		}

		// The warrant price falls back in order: the close, the midpoint of the limitDown and
		// limitUp values when both are set, either one alone, then the reference close. E.g. a
		// close of 0 with limitUp 1.2 and limitDown 0.8 gives 1.0, and all of them zero with a
		// reference close of 0.9 gives 0.9.
		float p = ClosePrice != 0 ? ClosePrice : AskPrice != 0 && BidPrice != 0 ? (BidPrice + AskPrice) / 2 : AskPrice != 0 ? AskPrice : BidPrice != 0 ? BidPrice : RefClose;

		// The underlying price is its close, or its reference close when the close is 0; with no
		// selected underlying both stay 0 and the result is false.
		float S = bf_target_closePrice != 0 ? bf_target_closePrice : bf_target_refPrice;

		if (p == 0 || S == 0) {
			calculatable = false;
		} else
			calculatable = true;

		return calculatable;
	}

	/**
	 * Solves for the warrant's implied volatility with a new BlackScholes instance and returns it
	 * as a decimal, e.g. 0.254 for 25.4%. Returns 0 when the current symbol has no cached quote or
	 * the side is neither "認購" nor "認售", and -999.0 when the solver gives NaN or infinity;
	 * bindViews maps -999.0 to a base of 0. Like canCalculateImpliedVolatility, it sets slot 0,
	 * targetQuote and targetData when an underlying is selected.
	 */
	final double calculateImpliedVolatility() {
		Log.d("testSC", "getImplyVolate()");
		volatilityCalculator = new BlackScholes();
		String type = WarrantData.getSide();
		boolean isCall;
		float ratio = WarrantData.lowPrice;
		float warrantStrikePrice = WarrantData.getPrice();
		float bf_target_closePrice;
		float bf_target_refPrice;
		double impliedVolatility;
		float BidPrice, AskPrice, ClosePrice, RefClose;

		PortfolioEntry warrantQuote = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());

		if (warrantQuote == null)
			return 0;

		if (type.equals("認購")) {
			isCall = true;
		} else if (type.equals("認售")) {
			isCall = false;
		} else {
			Log.d("testSC", "getImplyVolate( return)");
			return 0;
		}

		ClosePrice = warrantQuote.quoteHolder.getClosePrice();
		RefClose = warrantQuote.quoteHolder.getRefClose();
		BidPrice = warrantQuote.quoteHolder.getLimitDown();
		AskPrice = warrantQuote.quoteHolder.getLimitUp();
		bf_target_closePrice = 0;
		bf_target_refPrice = 0;

		if (!PortfolioManager.getCurrentIndex().equals("")) {
			PortfolioManager.setSlotSymbol(0, PortfolioManager.getCurrentIndex());
			targetQuote = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex());
			targetData = targetQuote.quoteHolder;
			bf_target_closePrice = targetData.getClosePrice();
			bf_target_refPrice = targetData.getRefClose();
		}

		// Underlying price for the solver is the close, else the reference close; with no selected
		// underlying it stays 0.
		double target_dealPrice = bf_target_closePrice != 0 ? bf_target_closePrice : bf_target_refPrice;

		// Time to expiry in years from WarrantData's day count, e.g. 73 days give 0.2; unlike
		// calculateExpectedPrice, no extra day is added here.
		double X = (double) WarrantData.getDaysToExpiry() / 365.0;

		// Same fallback chain for the warrant price as in canCalculateImpliedVolatility.
		double dealPrice =
				ClosePrice != 0 ? ClosePrice : AskPrice != 0 && BidPrice != 0 ? (BidPrice + AskPrice) / 2 : AskPrice != 0 ? AskPrice : BidPrice != 0 ? BidPrice : RefClose;

		Log.d("testSC", "isCall : " + isCall + "target_dealPrice : " + bf_target_closePrice + " warrantStrikePrice : " + warrantStrikePrice + " X : " + X + "ValueUtil.getRiskRate()/100.0" + Formatter.getDefaultRatio() / 100.0
				+ "ratio : " + ratio + "dealPrice!=0?dealPrice:(BidPrice+AskPrice)/2 " + dealPrice);

		// Arguments in order: call flag, underlying price, strike, years to expiry, rate as a
		// decimal, ratio, warrant price, and a final 0.
		impliedVolatility = volatilityCalculator.impliedVolatility(isCall, target_dealPrice, warrantStrikePrice, X, Formatter.getDefaultRatio() / 100.0, ratio, dealPrice, 0);

		if (Double.isInfinite(impliedVolatility) || Double.isNaN(impliedVolatility)) {
			Log.d("testSC", "getImplyVolate 0");
			return -999.0;
		} else {
			Log.d("testSC", "getImplyVolate : " + impliedVolatility);
			return impliedVolatility;
		}
	}
}
