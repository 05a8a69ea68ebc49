/*
 * Shows the basic terms of the current warrant in eleven value views, each filled from a static
 * WarrantData getter, with a placeholder when the value is missing. On resume, refresh looks up
 * the views, may give every row a computed height, registers a listener with WarrantData and draws
 * at once. An update reported through that listener starts a one-second timer, if none is running,
 * whose task redraws on the UI thread until the volume view holds a real value and then cancels
 * it. The activity and timer are static and shared by all instances.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.warrant.UpdateListener;
import com.quadetec.android.quadetec.data.warrant.WarrantData;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Timer;

public class WarrantBasicFragment extends BaseFragment2 {

	/**
	 * Read by RefreshTask to reach runOnUiThread; refresh and onActivityCreated overwrite it, so
	 * it holds the activity of whichever instance ran last.
	 */
	static Activity activity;
	/**
	 * Assigned only in onActivityCreated; the rest of this class reads warrant values through
	 * WarrantData's static getters.
	 */
	WarrantData warrantData;

	TextView brokerView;
	TextView callPullView;
	TextView styleView;
	TextView basicTargetView;
	TextView strikePriceView;
	TextView limitPriceView;
	TextView ratioView;
	TextView finalTradeDayView;
	TextView maturityDateView;
	TextView residualDayView;
	TextView releaseVolumeView;

	TextView textView1;
	TextView textView2;
	TextView textView3;
	TextView textView4;
	TextView textView5;
	TextView textView6;
	TextView textView7;
	TextView textView8;
	TextView textView9;
	TextView textView10;
	TextView textView11;

	/**
	 * One timer for all instances; null means no polling runs, which startTimer and stopTimer both
	 * rely on.
	 */
	static Timer timer = null;

	static String lastText = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before the lookups below, which search the activity's views rather than the
		// fragment's own.
		activity = getActivity();

		// Views are bound here only when a current index is set; refresh rebinds them on every
		// resume anyway.
		if (PortfolioManager.getCurrentIndex().compareTo("") != 0) {

			brokerView = (TextView) activity.findViewById(ViewIds.warrant_broker);
			callPullView = (TextView) activity.findViewById(ViewIds.warrant_callpull);
			styleView = (TextView) activity.findViewById(ViewIds.warrant_style);
			basicTargetView = (TextView) activity.findViewById(ViewIds.warrant_basic_target);
			strikePriceView = (TextView) activity.findViewById(ViewIds.warrant_strikePrice);
			limitPriceView = (TextView) activity.findViewById(ViewIds.warrant_limitPrice);
			ratioView = (TextView) activity.findViewById(ViewIds.warrant_ratio);
			finalTradeDayView = (TextView) activity.findViewById(ViewIds.warrant_finalTradeDay);
			maturityDateView = (TextView) activity.findViewById(ViewIds.warrant_maturityDate);
			residualDayView = (TextView) activity.findViewById(ViewIds.warrant_residualDay);
			releaseVolumeView = (TextView) activity.findViewById(ViewIds.warrant_releaseVolume);
			warrantData = new WarrantData(activity);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns no view when there is no container to attach to, so the fragment then has no UI.
		if (container == null)
			return null;
		return inflateLayout(inflater, container, LayoutIds.warrant_basic);
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/**
	 * Does nothing while detached, since getActivity then returns null and every lookup goes
	 * through the activity.
	 */
	public void refresh() {
		activity = getActivity();
		if (activity != null) {
			PortfolioManager.updateSymbol(PortfolioManager.getCurrentSymbol());
			bindViews();
			brokerView = (TextView) activity.findViewById(ViewIds.warrant_broker);
			callPullView = (TextView) activity.findViewById(ViewIds.warrant_callpull);
			styleView = (TextView) activity.findViewById(ViewIds.warrant_style);
			basicTargetView = (TextView) activity.findViewById(ViewIds.warrant_basic_target);
			strikePriceView = (TextView) activity.findViewById(ViewIds.warrant_strikePrice);
			limitPriceView = (TextView) activity.findViewById(ViewIds.warrant_limitPrice);
			ratioView = (TextView) activity.findViewById(ViewIds.warrant_ratio);
			finalTradeDayView = (TextView) activity.findViewById(ViewIds.warrant_finalTradeDay);
			maturityDateView = (TextView) activity.findViewById(ViewIds.warrant_maturityDate);
			residualDayView = (TextView) activity.findViewById(ViewIds.warrant_residualDay);
			releaseVolumeView = (TextView) activity.findViewById(ViewIds.warrant_releaseVolume);
			textView1 = (TextView) activity.findViewById(ViewIds.textView1);
			textView2 = (TextView) activity.findViewById(ViewIds.textView2);
			textView3 = (TextView) activity.findViewById(ViewIds.textView3);
			textView4 = (TextView) activity.findViewById(ViewIds.textView4);
			textView5 = (TextView) activity.findViewById(ViewIds.textView5);
			textView6 = (TextView) activity.findViewById(ViewIds.textView6);
			textView7 = (TextView) activity.findViewById(ViewIds.textView7);
			textView8 = (TextView) activity.findViewById(ViewIds.textView8);
			textView9 = (TextView) activity.findViewById(ViewIds.textView9);
			textView10 = (TextView) activity.findViewById(ViewIds.textView10);
			textView11 = (TextView) activity.findViewById(ViewIds.textView11);

			// Heights are forced on every screen except one whose smallest width is 360 and whose
			// height is at least 1280; that one keeps the layout's own heights.
			if (FragmentTabActivity.screenSmallestWidthDp != 360 || FragmentTabActivity.screenHeightPixels < 1280) {
				// Spread the height left below the header row over the eleven rows
				int rowHeight = (int) ((int) ((FragmentTabActivity.screenHeightPixels
						- getResources().getDimension(DimenResourceIds.q98_row_height)) / 11.0f)
						- getResources().getDimension(DimenResourceIds.q98_warrant_basic_padding) / 10.0f);

				textView1.setHeight(rowHeight);
				textView2.setHeight(rowHeight);
				textView3.setHeight(rowHeight);
				textView4.setHeight(rowHeight);
				textView5.setHeight(rowHeight);
				textView6.setHeight(rowHeight);
				textView7.setHeight(rowHeight);
				textView8.setHeight(rowHeight);
				textView9.setHeight(rowHeight);
				textView10.setHeight(rowHeight);
				textView11.setHeight(rowHeight);

				brokerView.setHeight(rowHeight);
				callPullView.setHeight(rowHeight);
				styleView.setHeight(rowHeight);
				basicTargetView.setHeight(rowHeight);
				strikePriceView.setHeight(rowHeight);
				limitPriceView.setHeight(rowHeight);
				ratioView.setHeight(rowHeight);
				finalTradeDayView.setHeight(rowHeight);
				maturityDateView.setHeight(rowHeight);
				residualDayView.setHeight(rowHeight);
				releaseVolumeView.setHeight(rowHeight);
			}

			// Set update listener
			WarrantData.setUpdateListener(dataListener);

			// Force update
			postUpdate();

		}
	}

	/**
	 * Looks up only the eleven value views; the label views are bound in refresh.
	 */
	private void bindViews() {
		brokerView = (TextView) activity.findViewById(ViewIds.warrant_broker);
		callPullView = (TextView) activity.findViewById(ViewIds.warrant_callpull);
		styleView = (TextView) activity.findViewById(ViewIds.warrant_style);
		basicTargetView = (TextView) activity.findViewById(ViewIds.warrant_basic_target);
		strikePriceView = (TextView) activity.findViewById(ViewIds.warrant_strikePrice);
		limitPriceView = (TextView) activity.findViewById(ViewIds.warrant_limitPrice);
		ratioView = (TextView) activity.findViewById(ViewIds.warrant_ratio);
		finalTradeDayView = (TextView) activity.findViewById(ViewIds.warrant_finalTradeDay);
		maturityDateView = (TextView) activity.findViewById(ViewIds.warrant_maturityDate);
		residualDayView = (TextView) activity.findViewById(ViewIds.warrant_residualDay);
		releaseVolumeView = (TextView) activity.findViewById(ViewIds.warrant_releaseVolume);
	}

	/**
	 * Created once per fragment and handed to WarrantData on each refresh; onStop replaces it with
	 * null so updates arriving while stopped cannot start the timer.
	 */
	private UpdateListener dataListener = new BasicDataListener(this);

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		// Only the listener is cleared; a running timer keeps going until RefreshTask sees a real
		// volume value and stops it.
		WarrantData.setUpdateListener(null);
		super.onStop();
	}

	/**
	 * A no-op while a timer exists, so repeated updates never stack tasks; the first run is
	 * immediate, since start is now, then every 1000 ms on the timer's own thread.
	 */
	final void startTimer() {
		if (timer == null) {
			Date start = new Date();
			timer = new Timer();
			timer.schedule(new RefreshTask(this), start, 1000);
		}
	}

	/**
	 * The field is nulled after cancel because a cancelled Timer takes no new tasks, so the next
	 * startTimer must build a fresh one.
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Must run on the UI thread after the views are bound. Missing means null or empty text, zero
	 * for prices and volume, zero or negative days, and the "1960/00/00" date, which counts as
	 * empty.
	 */
	final void updateViews() {

		// Security name and side accept null; style, underlying name and both dates only check for
		// empty, so their getters must not return null here.
		brokerView.setText(WarrantData.getSecurityName() == null || WarrantData.getSecurityName().equals("") ? "----" : WarrantData.getSecurityName());
		if (WarrantData.getSecurityName() == null || WarrantData.getSecurityName().equals(""))
			brokerView.setTextColor(Color.BLACK);
		else
			brokerView.setTextColor(Color.parseColor("#CC9900"));

		// Only null counts as missing for the side, so an empty string is written as is, in the
		// accent color.
		callPullView.setText(WarrantData.getSide() == null ? "----" : WarrantData.getSide());
		if (WarrantData.getSide() == null)
			callPullView.setTextColor(Color.BLACK);
		else
			callPullView.setTextColor(Color.parseColor("#CC9900"));

		styleView.setText(WarrantData.getExerciseStyle().equals("") ? "----" : WarrantData.getExerciseStyle());
		if (WarrantData.getExerciseStyle().equals(""))
			styleView.setTextColor(Color.BLACK);
		else
			styleView.setTextColor(Color.parseColor("#CC9900"));

		basicTargetView.setText(WarrantData.getUnderlyingName().equals("") ? "----" : WarrantData.getUnderlyingName());
		if (WarrantData.getUnderlyingName().equals(""))
			basicTargetView.setTextColor(Color.BLACK);
		else
			basicTargetView.setTextColor(Color.parseColor("#CC9900"));

		// The pattern groups thousands and keeps at most two decimals, so 12345.678 shows as
		// 12,345.68; DecimalFormat takes its separators from the default locale.
		strikePriceView.setText(WarrantData.getPrice() == 0.0 ? "----" : String.valueOf(new DecimalFormat("#,###.##").format(WarrantData.getPrice())));
		if (WarrantData.getPrice() == 0.0)
			strikePriceView.setTextColor(Color.BLACK);
		else
			strikePriceView.setTextColor(Color.parseColor("#800000"));

		// This value goes through String.valueOf rather than a pattern, so 1234.5 prints as
		// 1234.5, with no grouping or rounding.
		limitPriceView.setText(WarrantData.getHighPrice() == 0.0 ? "----" : String.valueOf(WarrantData.getHighPrice()));
		if (WarrantData.getHighPrice() == 0.0)
			limitPriceView.setTextColor(Color.BLACK);
		else
			limitPriceView.setTextColor(Color.parseColor("#0066FF"));

		// Up to three decimals here, so 1.23456 shows as 1.235 and trailing zeros are dropped.
		ratioView.setText(WarrantData.getLowPrice() == 0.0 ? "----" : String.valueOf(new DecimalFormat("#,###.###").format(WarrantData.getLowPrice())));
		if (WarrantData.getLowPrice() == 0.0)
			ratioView.setTextColor(Color.BLACK);
		else
			ratioView.setTextColor(Color.parseColor("#0066FF"));

		finalTradeDayView.setText(WarrantData.getIssueDate().equals("") || WarrantData.getIssueDate().equals("1960/00/00") ? "--/--/--" : WarrantData.getIssueDate());
		if (WarrantData.getIssueDate().equals("") || WarrantData.getIssueDate().equals("1960/00/00"))
			finalTradeDayView.setTextColor(Color.BLACK);
		else
			finalTradeDayView.setTextColor(Color.parseColor("#0066FF"));

		maturityDateView.setText(WarrantData.getExpiryDate().equals("") || WarrantData.getExpiryDate().equals("1960/00/00") ? "--/--/--" : String.valueOf(WarrantData
				.getExpiryDate()));
		if (WarrantData.getExpiryDate().equals("") || WarrantData.getExpiryDate().equals("1960/00/00"))
			maturityDateView.setTextColor(Color.BLACK);
		else
			maturityDateView.setTextColor(Color.parseColor("#0066FF"));

		// Zero and negative counts both show "----", so -3 displays the same as 0.
		residualDayView.setText(WarrantData.getDaysToExpiry() <= 0 ? "----" : String.valueOf(WarrantData.getDaysToExpiry()));
		if (WarrantData.getDaysToExpiry() <= 0)
			residualDayView.setTextColor(Color.BLACK);
		else
			residualDayView.setTextColor(Color.parseColor("#0066FF"));

		// RefreshTask polls this text: once it differs from "----" the timer stops. The pattern
		// has no decimals, so 1234567 shows as 1,234,567.
		releaseVolumeView.setText(WarrantData.getVolume() == 0.0f ? "----" : String.valueOf(new DecimalFormat("#,###,###").format(WarrantData.getVolume())));
		if (WarrantData.getVolume() == 0.0f)
			releaseVolumeView.setTextColor(Color.BLACK);
		else
			releaseVolumeView.setTextColor(Color.parseColor("#0066FF"));
	}

	/**
	 * Skipped while detached; called from refresh on the UI thread, runOnUiThread runs the update
	 * at once instead of queuing it.
	 */
	private void postUpdate() {
		if (activity != null) {
			activity.runOnUiThread(new UpdateViewRunnable(this));
		}
	}

}
