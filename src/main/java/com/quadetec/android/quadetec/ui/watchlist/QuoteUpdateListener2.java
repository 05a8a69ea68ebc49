/*
 * Handles each quote tick for a watched symbol by checking the alert items that share its code. It
 * skips everything while alert checks are paused. Outside trading-system mode it updates the
 * item's alert kind and sends a price-limit notice, and it also sends a volume notice when the
 * volume ratio reaches the item's threshold. Notices go out only for ticks dated today whose time
 * is no earlier than one less than the current minute-of-day count. In trading-system mode, a
 * single all-conditions notice is sent instead, and only when the account has the strategy-alert
 * authority. After the scan, service.stopRunnable runs on a new thread.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.Calendar;
import java.util.List;

class QuoteUpdateListener2 implements ItemUpdatedListener {
    final WiselyNotifyService service;

	QuoteUpdateListener2(WiselyNotifyService wiselyNotifyService) {
        this.service = wiselyNotifyService;
    }

	@Override
	public void onItemUpdated(PortfolioEntry entry) {
		if(Quadetec.isAlertCheckPaused()){
			return;
		}
        SharedPreferences sp = WiselyNotifyService.appContext.getSharedPreferences("AlertTrade", Context.MODE_PRIVATE);
        // Time_Range falls back to 6 when no value has been saved, and it is passed to
        // checkAlertByType.
        int timeRange = sp.getInt("Time_Range", 6);
		// Get current time
		String key = entry.getKey();
		StockRecord tickData = entry.quoteHolder;
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Normalize month and day
		String months = "" + month;
		String days = "" + day;
		months = (month < 10) ? "0" + month : months;
		days = (day < 10) ? "0" + day : days;
		// Month and day are zero-padded, for example month 3 and day 5 become "03" and "05", so
		// the string can be compared as text with Formatter.formatDate output.
		String date = calendar.get(Calendar.YEAR) + "/" + months + "/" + days;
		// The current time is counted in minutes since midnight, for example 14:30 gives 14 * 60 +
		// 30 = 870.
		int time = calendar.get(Calendar.HOUR_OF_DAY) * 60;
		time = time + calendar.get(Calendar.MINUTE);
		// Process each alert item
		synchronized (WiselyNotifySetting.alertItems) {
			for (AlertItem alertItem : WiselyNotifySetting.alertItems) {
				// Skip unrelated alert item
				if (alertItem.getStockCode().compareTo(key) != 0) {
					continue;
				}
				if(!Quadetec.isTradingSystem()){
					alertItem.setKind(service.checkAlertByType(tickData, timeRange, alertItem));
					if (Formatter.formatDate(tickData.getDateValue()).compareTo(date) == 0 && tickData.getTimeValue() + 1 >= time) {
						service.notifyPriceLimits(entry.quoteHolder.getLastPrice(), alertItem, tickData);
					}
					// An empty source text turns off the volume check. Any other text is parsed as
					// a float threshold, and a value that cannot be parsed throws
					// NumberFormatException.
					if (!alertItem.getSourceText().equals("") && Float.valueOf(alertItem.getSourceText()) <= entry.quoteHolder.getVolumeRatio()) {
						// The stored ratio stops a repeat notice while the ratio stays the same on
						// later ticks.
						if (alertItem.getRatio() != entry.quoteHolder.getVolumeRatio()) {
							alertItem.setRatio(entry.quoteHolder.getVolumeRatio());
							// Compare time
							if (Formatter.formatDate(tickData.getDateValue()).compareTo(date) == 0 && tickData.getTimeValue() + 1 >= time) {
								service.notifyVolumeAbnormal(alertItem);
							}
						}
					}
				}else{
					if (Formatter.formatDate(tickData.getDateValue()).compareTo(date) == 0 && tickData.getTimeValue() + 1 >= time
							&& Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert()) {
						service.notifyAllConditions(entry.quoteHolder.getLastPrice(), alertItem, tickData);
					}
				}
			}
		}
        // The stop runnable runs on a new thread only after the alertItems lock has been released.
        Thread thread = new Thread(null, service.stopRunnable);
		thread.start();
	}
}
