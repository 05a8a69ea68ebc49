/*
 * Opens the fundamental price screen for the candle shown in the cross info view when one of its
 * value fields is tapped. It returns early unless the edition is F, E or I, the period is daily,
 * weekly or monthly, and the header does not show the cash dividend label. The tapped text is
 * parsed as a price. The candle's packed date gives the start and end, widened to the whole week
 * or month for those periods. The dates and the price in hundredths go into static fields, then
 * FragmentTabActivity is started.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBroker;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;

/**
 * 點indicator進入fundamental點吃檔表
 */
class InfoValueClickListener implements View.OnClickListener {
	final CrossInfoView infoView;

	InfoValueClickListener(CrossInfoView view) {
		this.infoView = view;
	}

	@Override
	public void onClick(View v) {
		if (!(Quadetec.isEditionF() || Quadetec.isEditionE() || Quadetec.isEditionI())) {
			return;
		}

		// 只有日周月有支援
		if (!(TechnicalChartFragment.currentPeriod == Period.DAILY || 
			  TechnicalChartFragment.currentPeriod == Period.WEEKLY || 
			  TechnicalChartFragment.currentPeriod == Period.MONTHLY)) {
			return;
		}

		// 權證除權息價不點報價
		if (infoView.warrantCloseHeader.getText().toString().equals(infoView.getResources().getString(ResourceIds2.cash_dividend))) {
			return;
		}

		// The price stays 0 when the clicked view is none of the four fields. A text of "----" or
		// one containing "%" holds no price and ends the click.
		double price = 0;

		int id = v.getId();
		if (id == ViewIds.info_value_open) {
			if (infoView.openValue.getText() == null || 
				infoView.openValue.getText().toString().equals("----") || 
				infoView.openValue.getText().toString().contains("%")) {
				return;
			}

			price = Double.parseDouble(infoView.openValue.getText().toString());

		} else if (id == ViewIds.info_value_warrantvol) {
			if (infoView.warrantVolValue.getText() == null || 
					infoView.warrantVolValue.getText().toString().equals("----") || 
					infoView.warrantVolValue.getText().toString().contains("%") || 
					TabFragment.hideValues) {
				return;
			}

			price = Double.parseDouble(infoView.warrantVolValue.getText().toString());

		} else if (id == ViewIds.info_value_low) {
			if (infoView.lowValue.getText() == null || 
					infoView.lowValue.getText().toString().equals("----") || 
					infoView.lowValue.getText().toString().contains("%") || 
					TabFragment.hideValues) {
				return;
			}

			price = Double.parseDouble(infoView.lowValue.getText().toString());

		} else if (id == ViewIds.info_value_close) {
			if (infoView.closeValue.getText() == null || 
					infoView.closeValue.getText().toString().equals("----") || 
					infoView.closeValue.getText().toString().contains("%") || 
					TabFragment.hideValues) {
				return;
			}

			price = Double.parseDouble(infoView.closeValue.getText().toString());
		}

		// The date is packed with year minus 1960 from bit 9 up, month in bits 5 to 8 and day in
		// bits 0 to 4. For example, 30831 decodes to 30831 >> 9 = 60, giving 2020, then (963 & 15)
		// = 3 for March and 30831 & 31 = 15.
		Candle candle = infoView.chartHost.getBars().get(infoView.currentIndex);
		// 切到報價fragment
		if (TechnicalChartFragment.currentPeriod == Period.WEEKLY ||
			TechnicalChartFragment.currentPeriod == Period.MONTHLY) {
			
			Calendar cal;
			cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, ((candle.getDate() & 0xFFFF) >> 9) + 1960);
			// Calendar months are zero-based, hence the minus 1.
			cal.set(Calendar.MONTH, ((candle.getDate() >> 5) & 15) - 1);
			cal.set(Calendar.DAY_OF_MONTH, candle.getDate() & 31);

			// Move back to the first day of the week or month.
			if (TechnicalChartFragment.currentPeriod == Period.WEEKLY) {
				// DAY_OF_WEEK is 1 for Sunday and 2 for Monday, so this lands on Monday. A
				// Wednesday (4) moves back 2 days, and a Sunday moves forward 1.
				cal.add(Calendar.DATE, -cal.get(Calendar.DAY_OF_WEEK) + 2);
			} else {
				// Subtracting the day of month minus one lands on the 1st, so the 15th moves back
				// 14 days.
				cal.add(Calendar.DATE, -cal.get(Calendar.DATE) + 1);
			}

			// The end date stays the candle's own packed date, while the start is repacked from
			// the shifted calendar in the same layout.
			FundamentalPriceFragment.tabTwo = candle.getDate(); // end

			int y = cal.get(Calendar.YEAR) - 1960;
			int m = cal.get(Calendar.MONTH) + 1;
			int d = cal.get(Calendar.DAY_OF_MONTH);

			FundamentalPriceFragment.tabOne = (y << 9) + (m << 5) + d;// start

		} else {
			// Daily candles use the same date as both start and end.
			FundamentalPriceFragment.tabOne = candle.getDate();
			FundamentalPriceFragment.tabTwo = candle.getDate();
		}
		FundamentalPriceFragment.period = MinuteInterval.ZERO;

		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putString("Location", "3:9");
		intent.setClass(infoView.chartHost.hostActivity, FragmentTabActivity.class);
		intent.putExtras(bundle);

		// CLEAR_TOP reuses an existing FragmentTabActivity in the task and closes the activities
		// above it instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		FundamentalBroker.dataLoaded = false;
		// The price is stored in hundredths, so 12.34 gives floor(1234.01) = 1234. The added 0.01
		// absorbs floating-point results just below a whole number.
		FundamentalBroker.selectedIndex = (int) Math.floor((price * 100) + 0.01);
		infoView.chartHost.hostActivity.startActivity(intent);

	}

}
