/*
 * Handles each date pick on the performance screen. It sets dataLoaded, then checks the pick
 * against a value taken from the trade record whose timestamp matches the intent's "timestamp"
 * extra. It stores either the pick or today's date in year, month, day and a padded dateText for
 * the OK handler to show.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.TradeRecordBean;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Calendar;
import java.util.List;

class PerformanceDateSetListener implements CalendarDateListener {

	PerformanceDateSetListener(StockManage_add_Portfolio_To_Performance stockmanage_add_portfolio_to_performance) {
		owner = stockmanage_add_portfolio_to_performance;
	}

	@Override
	public void onDateChanged(CalendarView calendarview, final int _y, final int _m, final int _d) {
		owner.dataLoaded = true;
		// The picker month is zero-based, so _m + 1 is packed.
		int day = DataUtils.packDate(_y, _m + 1, _d);
		// The intent must carry a numeric "timestamp" extra, because Long.valueOf throws
		// NumberFormatException on null or non-numeric text.
		String pad_timestamp = owner.getIntent().getStringExtra("timestamp");
		int compareday = 0;
		List lsPortfolioRecord = owner.portfolioDb.getAllTrades();
		// Every record is scanned: with several matches the last one's quantity wins, and with
		// none compareday stays 0.
		for(int y=0 ; y<lsPortfolioRecord.size(); y++){
			TradeRecordBean record = (TradeRecordBean) lsPortfolioRecord.get(y);
			if(record.getTimestamp() == Long.valueOf(pad_timestamp).longValue())
				compareday  = record.getQuantity();
		}		
		if(day < compareday){
			ToastHelper.showToast(owner, owner.getString(ResourceIds2.stockmanage_portfolio_management_Toast_Message));
			Calendar cal3 = Calendar.getInstance();
			owner.year = cal3.get(Calendar.YEAR);
			owner.month = cal3.get(Calendar.MONTH) + 1;
			owner.day = cal3.get(Calendar.DAY_OF_MONTH);
			owner.dateText = owner.year + "/" + owner.month + "/" + owner.day;
			owner.dateText = owner.padDate(owner.dateText);
		}else{
			owner.year = _y;
			owner.month = _m + 1;
			owner.day = _d;
			owner.dateText = _y + "/" + owner.month + "/" + owner.day;
			owner.dateText = owner.padDate(owner.dateText);
		}
	}

	final StockManage_add_Portfolio_To_Performance owner;
}
