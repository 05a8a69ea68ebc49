/*
 * Handles message 1 on the handler's thread by storing the fetched terms, rebuilding the lists,
 * and attaching a new adapter that SaveClickListener later refreshes.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class UpdateHandler2 extends Handler
{
	final TaSettingsView owner;

	UpdateHandler2(TaSettingsView owner)
	{
		this.owner = owner;
	}

	public void handleMessage(Message msg)
	{

		switch (msg.what)
		{
		// 處理自訂的狀態
		case 1:
			// saveTerms runs first so loadTerms rebuilds the lists from the freshly fetched terms.
			owner.saveTerms();
			owner.loadTerms();
			TaSettingsView.adapter = new TaSettingsAdapter(TaSettingsView.appContext,
					owner.abbreviations, owner.term_ids);
			owner.listView.setAdapter(TaSettingsView.adapter);

			// 取消ListView背景的縮圖
			owner.listView
					.setCacheColorHint(Color.parseColor("#00000000"));
			break;
		}
	}
}
