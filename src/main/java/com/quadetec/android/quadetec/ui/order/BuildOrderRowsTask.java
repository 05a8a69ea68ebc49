package com.quadetec.android.quadetec.ui.order;

import static com.quadetec.android.resources.ResourceIds2.alldollar;
import static com.quadetec.android.resources.ResourceIds2.nodata;
import static com.quadetec.android.resources.ResourceIds2.ntdollar;
import static com.quadetec.android.resources.ResourceIds2.usdollar;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.ReportGroup;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

import java.util.List;

/**
 * Flattens the page records into accountValues as one run of display strings per record; the
 * adapter reads them by position.
 */
class BuildOrderRowsTask implements Runnable {

	final OrderQueryCallback2 callback;

	BuildOrderRowsTask(OrderQueryCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// The commodity is looked up once, from the user's stored order index, and only used by
		// the non-extended branch for its name and label.
		Commodity future = (Commodity) LoginManager.getInstance().getCommodities()
				.get(UserInfoStore.getOrderIndex());
		// Starts from empty so a reload does not append to the previous page's values.
		callback.activity.accountValues.clear();
		try {
			for (ReportGroup record : (List<ReportGroup>) RequestManager.pageRecords) {
				// Extended mode emits 28 values per record: the caption of item 0 followed by
				// summary text1 to text27, each formatted.
				if (Quadetec.isExtendedMode()) {
					// Extended mode always reads item 0 and ignores currencyType.
					callback.activity.accountValues.add(record.findItem(0).caption);
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text1));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text2));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text3));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text4));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text5));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text6));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text7));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text8));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text9));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text10));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text11));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text12));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text13));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text14));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text15));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text16));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text17));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text18));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text19));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text20));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text21));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text22));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text23));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text24));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text25));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text26));
					callback.activity.accountValues.add(Formatter
							.formatValue(record.findItem(0).summary.text27));
				} else {
					// Non-extended mode emits 21 values: name and label joined by a space, title,
					// subtitle, the primary and secondary values, then the summary fields listed,
					// with gaps in the numbering kept as they stand, plus a currency label.
					callback.activity.accountValues.add(String.valueOf(new StringBuilder(
							String.valueOf(future.getName())).append(' ')
							.append(future.getDetail().getLabel().toString()).toString()));
					callback.activity.accountValues.add(String.valueOf(record.getTitle()
							.toString()));
					callback.activity.accountValues.add(String.valueOf(record.getSubtitle()
							.toString()));
					// The item is chosen by currencyType, the same index that picks the currency
					// label below.
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).primaryValue));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).secondaryValue));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value1));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value2));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value3));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value4));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value5));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value6));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value9));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value14));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value17));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value18));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value19));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value20));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value21));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value22));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value23));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value24));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).summary.value25));

					// Values 0, 1 and 2 add an all, NT dollar or US dollar label; any other value
					// adds no label, which shortens the run by one.
					switch (callback.activity.currencyType) {
					case 0:
						callback.activity.accountValues.add(callback.activity.getResources()
								.getString(alldollar));
						break;
					case 1:
						callback.activity.accountValues.add(callback.activity.getResources()
								.getString(ntdollar));
						break;
					case 2:
						callback.activity.accountValues.add(callback.activity.getResources()
								.getString(usdollar));
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
			// On any failure the values already added stay, and a blank run is appended after
			// them: 28 blanks in extended mode, 26 otherwise, then the currency label.
			if (Quadetec.isExtendedMode()) {
				callback.activity.accountValues.add("");
				callback.activity.accountValues.add("");
			}
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");

			switch (callback.activity.currencyType) {
			case 0:
				callback.activity.accountValues.add(callback.activity.getResources().getString(
						alldollar));
				break;
			case 1:
				callback.activity.accountValues.add(callback.activity.getResources().getString(
						ntdollar));
				break;
			case 2:
				callback.activity.accountValues.add(callback.activity.getResources().getString(
						usdollar));
				break;
			default:
				break;
			}
		}

		// Never true here, since this task only runs when pageRecords is non-empty.
		if (RequestManager.pageRecords.size() == 0) {
			ToastHelper.showToast(callback.activity.context, callback.activity
					.getResources().getString(nodata));
		}
		callback.activity.adapter.notifyDataSetChanged();
	}

}
