/*
 * Copies the edit dialog's four fields into currentIndicator, where text that is not a positive
 * integer keeps the old value. It then refreshes the list and rewrites the file with every
 * indicator's lengths. With no selected indicator it does nothing.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

class SaveClickListener implements DialogInterface.OnClickListener
{
	final TaSettingsView owner;

	SaveClickListener(TaSettingsView owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// 沒有對應的技術指標時不存檔
		if (TaSettingsView.currentIndicator == null)
			return;

		// 取出編輯欄位內的文字,並存回技術指標字典中
		TaSettingsView.currentIndicator.setDailyValue(owner.dailyEdit);
		TaSettingsView.currentIndicator.setWeeklyValue(owner.weeklyEdit);
		TaSettingsView.currentIndicator.setMonthlyValue(owner.monthlyEdit);
		TaSettingsView.currentIndicator.setMinuteValue(owner.minutelyEdit);

		// 通知listView更新資料
		TaSettingsView.adapter.notifyDataSetChanged();

		// 存檔
		TaIndicator.saveToFile(TaSettingsView.appContext);
	}
}
