/*
 * Applies the date chosen in the calendar dialog. It writes the date to the date field, packs it
 * into dateKey, shows or hides two layout rows depending on whether the date is before today, and
 * refreshes the cash figure. The date comes from the values CalendarDateSetListener2 stored when
 * selectionFlag is set, otherwise from today. selectionFlag ends false either way, so each opening
 * of the dialog needs a new pick.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;

//建立日曆的ok監聽器
class CalendarOkListener2 implements DialogInterface.OnClickListener{

	CalendarOkListener2(CalendarDialogOpener stockmanage_addportfoliov2_calendardialogopener) {
		opener = stockmanage_addportfoliov2_calendardialogopener;
	}

	//on CLICK  事件
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// Without a pick this session the date falls back to today. MONTH starts at 0.
		if (!opener.owner.selectionFlag) {
			Calendar calendar = Calendar.getInstance();
			opener.owner.year = calendar.get(Calendar.YEAR);
			opener.owner.month = calendar.get(Calendar.MONTH);
			opener.owner.month++;
			opener.owner.day = calendar.get(Calendar.DAY_OF_MONTH);
			opener.owner.pageTitle = new StringBuilder(String.valueOf(opener.owner.year)).append("/").append(opener.owner.month).append("/").append(opener.owner.day).toString();
			opener.owner.pageTitle = opener.owner.formatRegionDate(opener.owner.pageTitle);
			opener.owner.dateInput.setText(opener.owner.pageTitle);
		} else {
			// pageTitle was already formatted by the date listener, so it is shown as it is.
			opener.owner.dateInput.setText(opener.owner.pageTitle);
			opener.owner.selectionFlag = false;
		}
		// dateKey and todayKey are both packed with packDate and a 1-based month before they are
		// compared.
		opener.owner.dateKey = DataUtils.packDate(opener.owner.year, opener.owner.month, opener.owner.day);
		Calendar calendar1 = Calendar.getInstance();
		int currentYear = calendar1.get(Calendar.YEAR);
		int currentMonth = calendar1.get(Calendar.MONTH) + 1;
		int currentDay = calendar1.get(Calendar.DAY_OF_MONTH);
		int todayKey = DataUtils.packDate(currentYear, currentMonth, currentDay);
		// A positionSide other than 0 or 1 leaves both rows as they were.
		if (opener.owner.positionSide == 0) {
			// A past date hides both rows, and today shows them; both
			// position sides do the same.
			if (opener.owner.dateKey < todayKey) {
				LinearLayout linearlayout = (LinearLayout) opener.owner.findViewById(ViewIds.LinearLayout55);
				LinearLayout linearlayout2 = (LinearLayout) opener.owner.findViewById(ViewIds.LinearLayout57);
				linearlayout.setVisibility(View.GONE);
				linearlayout2.setVisibility(View.GONE);
			} else {
				LinearLayout linearlayout1 = (LinearLayout) opener.owner.findViewById(ViewIds.LinearLayout55);
				LinearLayout linearlayout3 = (LinearLayout) opener.owner.findViewById(ViewIds.LinearLayout57);
				linearlayout1.setVisibility(View.VISIBLE);
				linearlayout3.setVisibility(View.VISIBLE);
			}
		} else
		if (opener.owner.positionSide == 1) {
			if (opener.owner.dateKey < todayKey) {
				LinearLayout linearlayout4 = (LinearLayout) opener.owner.findViewById(ViewIds.LinearLayout55);
				LinearLayout linearlayout6 = (LinearLayout) opener.owner.findViewById(ViewIds.LinearLayout57);
				linearlayout4.setVisibility(View.GONE);
				linearlayout6.setVisibility(View.GONE);
			} else {
				LinearLayout linearlayout5 = (LinearLayout) opener.owner.findViewById(ViewIds.LinearLayout55);
				LinearLayout linearlayout7 = (LinearLayout) opener.owner.findViewById(ViewIds.LinearLayout57);
				linearlayout5.setVisibility(View.VISIBLE);
				linearlayout7.setVisibility(View.VISIBLE);
			}
		}
		// The summary is built for the chosen dateKey and the current positionSide under the
		// "stockmanage_details" key, then shown with a "$" prefix, so "1200" appears as "$1200".
		opener.owner.positionSummaryText = opener.owner.buildPositionSummary(opener.owner.getBaseContext(), opener.owner.dateKey, "stockmanage_details", opener.owner.positionSide);
		opener.owner.cashRemainderView.setText((new StringBuilder("$")).append(opener.owner.positionSummaryText).toString());
	}

	final CalendarDialogOpener opener;
}
