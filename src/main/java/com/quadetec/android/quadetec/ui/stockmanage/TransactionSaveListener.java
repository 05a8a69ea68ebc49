/*
 * Saves the trading-cost settings typed on the stock management page when its save button is
 * clicked. The click handler reads thirteen text fields from the owning page. If any of the ten
 * numeric fields is blank or does not parse as a number, it shows a dialog and stops. Otherwise it
 * writes one settings record through a StockManager chosen by the page's static tab index,
 * updating the record when a load for that kind finds one and inserting one when it does not. For
 * tabs 0 to 5 it then relabels that tab in three label arrays and on the account button, and any
 * run that gets past validation ends with a confirmation dialog.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio.ActionKind;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.StockManager;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易設定儲存
 */
class TransactionSaveListener implements View.OnClickListener {
	/**
	 * Page whose input fields, label arrays and account button are read and written on each click.
	 * It is set once in the constructor and never replaced.
	 */
	final StockManageMainActivity owner;

	/**
	 * Runs as the view's click callback. Every early return below leaves storage and labels
	 * untouched, so a rejected save changes nothing.
	 */
	@Override
	public void onClick(View v) {

		// Replaced by the load result in whichever tab case runs. Case 6 and the default branch
		// never read it.
		List<?> list = new ArrayList<Object>();

		// The three free-text fields are never validated and may be saved empty. Case 6 does not
		// save them at all.
		String firstText = owner.inputJ.getText().toString().trim();
		String secondText = owner.inputK.getText().toString().trim();
		String thirdText = owner.inputL.getText().toString().trim();
		// Each value is trimmed first, so a field holding only spaces counts as blank in the check
		// below.
		String costStr = owner.costEdit.getText().toString().trim();
		String feeRateStr = owner.feeRateInput.getText().toString().trim();
		String buyPriceStr = owner.buyPriceInput.getText().toString().trim();
		String listedMarginRateStr = owner.inputP.getText().toString().trim();
		String otcMarginRateStr = owner.inputQ.getText().toString().trim();
		String marginInterestStr = owner.inputR.getText().toString().trim();
		String listedShortRateStr = owner.inputV.getText().toString().trim();
		String otcShortRateStr = owner.inputS.getText().toString().trim();
		String balanceStr = owner.balanceEdit.getText().toString().trim();
		String shortFeeStr = owner.inputU.getText().toString().trim();

		// The combined test only decides whether to enter the detailed checks. Inside, the checks
		// run in their own order, which puts listedShortRateStr last instead of where it sits in
		// this condition. Example: with the fee field and the listed short-rate field both blank
		// and the cost field filled, only the fee message appears.
		if (costStr.length() <= 0 || feeRateStr.length() <= 0
				|| buyPriceStr.length() <= 0 || listedMarginRateStr.length() <= 0
				|| otcMarginRateStr.length() <= 0
				|| marginInterestStr.length() <= 0
				|| otcShortRateStr.length() <= 0 || balanceStr.length() <= 0
				|| shortFeeStr.length() <= 0
				|| listedShortRateStr.length() <= 0) {

			// Each branch returns at once, so at most one message is shown per click and later
			// blank fields go unreported until the next try.
			if (costStr.length() <= 0) {
				Formats.showInfoDialog(StockManageMainActivity.context, "證交稅不正確!");
				return;
			}

			if (feeRateStr.length() <= 0) {
				Formats.showInfoDialog(StockManageMainActivity.context, "手續費不正確!");
				return;
			}

			if (buyPriceStr.length() <= 0) {
				Formats.showInfoDialog(StockManageMainActivity.context, "最低維持率不正確!");
				return;
			}

			if (listedMarginRateStr.length() <= 0) {
				Formats.showInfoDialog(StockManageMainActivity.context, "市融資率不正確!");
				return;
			}

			if (otcMarginRateStr.length() <= 0) {
				Formats.showInfoDialog(StockManageMainActivity.context, "櫃融資率不正確!");
				return;
			}

			if (marginInterestStr.length() <= 0) {
				Formats.showInfoDialog(StockManageMainActivity.context, "融資息不正確!");
				return;
			}

			if (otcShortRateStr.length() <= 0) {
				Formats.showInfoDialog(StockManageMainActivity.context, "櫃融券率不正確!");
				return;
			}

			if (balanceStr.length() <= 0) {
				Formats.showInfoDialog(StockManageMainActivity.context, "融券息不正確!");
				return;
			}

			if (shortFeeStr.length() <= 0) {
				Formats.showInfoDialog(StockManageMainActivity.context, "融券費不正確!");
				return;
			}

			if (listedShortRateStr.length() <= 0) {
				Formats.showInfoDialog(StockManageMainActivity.context, "市融券率不正確!");
				return;
			}

		}

		// Parsing here only validates the values. The same strings are parsed again inside each
		// case, and those calls cannot throw because every one of them already passed this loop.
		try {
			for (String s : new String[] { costStr, feeRateStr, buyPriceStr,
					listedMarginRateStr, otcMarginRateStr, marginInterestStr,
					listedShortRateStr, otcShortRateStr, balanceStr, shortFeeStr }) {
				// The parsed value is discarded; only the exception matters. Double.valueOf also
				// accepts forms such as 1e3, NaN or Infinity, so text like that passes this check.
				Double.valueOf(s);
			}
		} catch (NumberFormatException e) {
			// One generic message covers all ten fields, so the user is not told which field
			// failed to parse.
			Formats.showInfoDialog(StockManageMainActivity.context, "數值不正確!");
			return;
		}

		// The tab index is a static field read at click time. Cases 0 to 5 each map to one
		// ActionKind and pass the same number as the StockManager's third argument, and case 6
		// passes 999. Any other value saves nothing but still reaches the confirmation dialog.
		switch (StockManageMainActivity.tabIndex) {
		case 0:
			// Every case uses the same storage name. Only the third argument and the ActionKind
			// differ from case to case.
			StockManager pendingStockManager = new StockManager(StockManageMainActivity.context,
					"stockmanage_settings_transactionV3",
					0);

			// 只存一個交易設定, 有取到list 先清空
			list = pendingStockManager.loadBySort(ActionKind.Pending);
			// The size is taken before the clear below, so the update-or-insert choice still
			// follows what the load returned.
			int listSize = list.size();

			if (listSize > 0) {
				list.clear();
			}

			// A non-empty load means a record already exists and is overwritten. An empty load
			// means this is the first save for the kind. Every rate text was already checked to
			// parse as a number before the switch.
			if (listSize > 0) {
				// The broker id is stored as its decimal string form, next to the three free-text
				// fields and the ten numeric rates in a fixed argument order. That order must
				// match the parameters of updateSettings and insertSettings.
				pendingStockManager.updateSettings(ActionKind.Pending,
						String.valueOf(StockManageMainActivity.brokerId), firstText, secondText,
						thirdText, Double.valueOf(costStr).doubleValue(),
						Double.valueOf(feeRateStr).doubleValue(),
						Double.valueOf(buyPriceStr).doubleValue(),
						Double.valueOf(listedMarginRateStr).doubleValue(),
						Double.valueOf(otcMarginRateStr).doubleValue(),
						Double.valueOf(marginInterestStr).doubleValue(),
						Double.valueOf(listedShortRateStr).doubleValue(),
						Double.valueOf(otcShortRateStr).doubleValue(),
						Double.valueOf(balanceStr).doubleValue(),
						Double.valueOf(shortFeeStr).doubleValue());
			} else {
				// Reached on the first save for this tab, when the load came back empty. The
				// arguments are in the same order as in the update call above.
				pendingStockManager.insertSettings(ActionKind.Pending,
						String.valueOf(StockManageMainActivity.brokerId), firstText, secondText,
						thirdText, Double.valueOf(costStr).doubleValue(),
						Double.valueOf(feeRateStr).doubleValue(),
						Double.valueOf(buyPriceStr).doubleValue(),
						Double.valueOf(listedMarginRateStr).doubleValue(),
						Double.valueOf(otcMarginRateStr).doubleValue(),
						Double.valueOf(marginInterestStr).doubleValue(),
						Double.valueOf(listedShortRateStr).doubleValue(),
						Double.valueOf(otcShortRateStr).doubleValue(),
						Double.valueOf(balanceStr).doubleValue(),
						Double.valueOf(shortFeeStr).doubleValue());
			}

			// The broker name comes from the static broker id, not from the saved record. When no
			// broker is found, the name is an empty string.
			BrokerRecord broker1 = BrokerCache.getBroker(StockManageMainActivity.brokerId);
			// lastQuery holds the name, so all three labels below are built from the same string.
			owner.lastQuery = (broker1 == null ? ""
					: broker1.getBrokerName());

			// Slot 0 of each label array takes the letter A, and tabs 1 to 5 use B to F in the
			// matching slot. Example: a broker named X gives the label "A X", and a missing broker
			// gives "A " with a trailing space.
			owner.categoriesWithSummary[0] = ("A " + owner.lastQuery);
			owner.categoriesAtoF[0] = ("A " + owner.lastQuery);
			owner.categoriesWithSettings[0] = ("A " + owner.lastQuery);

			// The button shows the new label at once, taken from the summary array that was just
			// written.
			owner.accountButton.setText(owner.categoriesWithSummary[0]);
			break;
		case 1:
			// Same flow as case 0, with index 1, ActionKind.Active and the letter B.
			StockManager activeStockManager = new StockManager(StockManageMainActivity.context,
					"stockmanage_settings_transactionV3",
					1);

			list = activeStockManager.loadBySort(ActionKind.Active);
			int listSize1 = list.size();

			if (listSize1 > 0) {
				list.clear();
			}

			// listSize1 was captured before the clear, so this test still sees the loaded count.
			if (listSize1 > 0) {
				activeStockManager.updateSettings(ActionKind.Active,
						String.valueOf(StockManageMainActivity.brokerId), firstText, secondText,
						thirdText, Double.valueOf(costStr).doubleValue(),
						Double.valueOf(feeRateStr).doubleValue(),
						Double.valueOf(buyPriceStr).doubleValue(),
						Double.valueOf(listedMarginRateStr).doubleValue(),
						Double.valueOf(otcMarginRateStr).doubleValue(),
						Double.valueOf(marginInterestStr).doubleValue(),
						Double.valueOf(listedShortRateStr).doubleValue(),
						Double.valueOf(otcShortRateStr).doubleValue(),
						Double.valueOf(balanceStr).doubleValue(),
						Double.valueOf(shortFeeStr).doubleValue());
			} else {
				activeStockManager.insertSettings(ActionKind.Active,
						String.valueOf(StockManageMainActivity.brokerId), firstText, secondText,
						thirdText, Double.valueOf(costStr).doubleValue(),
						Double.valueOf(feeRateStr).doubleValue(),
						Double.valueOf(buyPriceStr).doubleValue(),
						Double.valueOf(listedMarginRateStr).doubleValue(),
						Double.valueOf(otcMarginRateStr).doubleValue(),
						Double.valueOf(marginInterestStr).doubleValue(),
						Double.valueOf(listedShortRateStr).doubleValue(),
						Double.valueOf(otcShortRateStr).doubleValue(),
						Double.valueOf(balanceStr).doubleValue(),
						Double.valueOf(shortFeeStr).doubleValue());
			}

			// The lookup runs after the write, so the label changes only when the save call
			// returns without throwing.
			BrokerRecord broker2 = BrokerCache.getBroker(StockManageMainActivity.brokerId);
			owner.lastQuery = (broker2 == null ? ""
					: broker2.getBrokerName());

			owner.categoriesWithSummary[1] = ("B " + owner.lastQuery);
			owner.categoriesAtoF[1] = ("B " + owner.lastQuery);
			owner.categoriesWithSettings[1] = ("B " + owner.lastQuery);

			// Only slot 1 is written, so the labels of the other tabs keep their earlier text.
			owner.accountButton.setText(owner.categoriesWithSummary[1]);
			break;
		case 2:
			// Same flow with index 2, ActionKind.Closed and the letter C.
			StockManager closedStockManager = new StockManager(StockManageMainActivity.context,
					"stockmanage_settings_transactionV3",
					2);
			list = closedStockManager.loadBySort(ActionKind.Closed);
			int listSize2 = list.size();

			if (listSize2 > 0) {
				list.clear();
			}

			// A non-empty load means a Closed record already exists, so it is updated instead of a
			// second one being inserted.
			if (listSize2 > 0) {
				closedStockManager.updateSettings(ActionKind.Closed,
						String.valueOf(StockManageMainActivity.brokerId), firstText, secondText,
						thirdText, Double.valueOf(costStr).doubleValue(),
						Double.valueOf(feeRateStr).doubleValue(),
						Double.valueOf(buyPriceStr).doubleValue(),
						Double.valueOf(listedMarginRateStr).doubleValue(),
						Double.valueOf(otcMarginRateStr).doubleValue(),
						Double.valueOf(marginInterestStr).doubleValue(),
						Double.valueOf(listedShortRateStr).doubleValue(),
						Double.valueOf(otcShortRateStr).doubleValue(),
						Double.valueOf(balanceStr).doubleValue(),
						Double.valueOf(shortFeeStr).doubleValue());
			} else {
				closedStockManager.insertSettings(ActionKind.Closed,
						String.valueOf(StockManageMainActivity.brokerId), firstText, secondText,
						thirdText, Double.valueOf(costStr).doubleValue(),
						Double.valueOf(feeRateStr).doubleValue(),
						Double.valueOf(buyPriceStr).doubleValue(),
						Double.valueOf(listedMarginRateStr).doubleValue(),
						Double.valueOf(otcMarginRateStr).doubleValue(),
						Double.valueOf(marginInterestStr).doubleValue(),
						Double.valueOf(listedShortRateStr).doubleValue(),
						Double.valueOf(otcShortRateStr).doubleValue(),
						Double.valueOf(balanceStr).doubleValue(),
						Double.valueOf(shortFeeStr).doubleValue());
			}

			BrokerRecord broker3 = BrokerCache.getBroker(StockManageMainActivity.brokerId);
			owner.lastQuery = (broker3 == null ? ""
					: broker3.getBrokerName());

			// Slot 2 of each label array takes the letter C, followed by the broker name or an
			// empty string.
			owner.categoriesWithSummary[2] = ("C " + owner.lastQuery);
			owner.categoriesAtoF[2] = ("C " + owner.lastQuery);
			owner.categoriesWithSettings[2] = ("C " + owner.lastQuery);

			owner.accountButton.setText(owner.categoriesWithSummary[2]);
			break;
		case 3:
			// Same flow with index 3, ActionKind.Stopped and the letter D.
			StockManager stopStockManager = new StockManager(StockManageMainActivity.context,
					"stockmanage_settings_transactionV3",
					3);
			list = stopStockManager.loadBySort(ActionKind.Stopped);

			int listSize3 = list.size();

			if (listSize3 > 0) {
				list.clear();
			}

			// As in the earlier cases, the choice depends on the size saved before the clear.
			if (listSize3 > 0) {
				stopStockManager.updateSettings(ActionKind.Stopped,
						String.valueOf(StockManageMainActivity.brokerId), firstText, secondText,
						thirdText, Double.valueOf(costStr).doubleValue(),
						Double.valueOf(feeRateStr).doubleValue(),
						Double.valueOf(buyPriceStr).doubleValue(),
						Double.valueOf(listedMarginRateStr).doubleValue(),
						Double.valueOf(otcMarginRateStr).doubleValue(),
						Double.valueOf(marginInterestStr).doubleValue(),
						Double.valueOf(listedShortRateStr).doubleValue(),
						Double.valueOf(otcShortRateStr).doubleValue(),
						Double.valueOf(balanceStr).doubleValue(),
						Double.valueOf(shortFeeStr).doubleValue());
			} else {
				stopStockManager.insertSettings(ActionKind.Stopped,
						String.valueOf(StockManageMainActivity.brokerId), firstText, secondText,
						thirdText, Double.valueOf(costStr).doubleValue(),
						Double.valueOf(feeRateStr).doubleValue(),
						Double.valueOf(buyPriceStr).doubleValue(),
						Double.valueOf(listedMarginRateStr).doubleValue(),
						Double.valueOf(otcMarginRateStr).doubleValue(),
						Double.valueOf(marginInterestStr).doubleValue(),
						Double.valueOf(listedShortRateStr).doubleValue(),
						Double.valueOf(otcShortRateStr).doubleValue(),
						Double.valueOf(balanceStr).doubleValue(),
						Double.valueOf(shortFeeStr).doubleValue());
			}

			BrokerRecord broker4 = BrokerCache.getBroker(StockManageMainActivity.brokerId);
			owner.lastQuery = (broker4 == null ? ""
					: broker4.getBrokerName());

			// Slot 3 takes D. The three arrays are always written together, so they stay the same
			// for this slot.
			owner.categoriesWithSummary[3] = ("D " + owner.lastQuery);
			owner.categoriesAtoF[3] = ("D " + owner.lastQuery);
			owner.categoriesWithSettings[3] = ("D " + owner.lastQuery);

			owner.accountButton.setText(owner.categoriesWithSummary[3]);
			break;
		case 4:
			// Same flow with index 4, ActionKind.Expired and the letter E.
			StockManager expiredStockManager = new StockManager(StockManageMainActivity.context,
					"stockmanage_settings_transactionV3",
					4);
			list = expiredStockManager.loadBySort(ActionKind.Expired);

			int listSize4 = list.size();

			if (listSize4 > 0) {
				list.clear();
			}

			// An existing Expired record is overwritten. Otherwise one is inserted with the same
			// eleven values.
			if (listSize4 > 0) {
				expiredStockManager.updateSettings(ActionKind.Expired,
						String.valueOf(StockManageMainActivity.brokerId), firstText, secondText,
						thirdText, Double.valueOf(costStr).doubleValue(),
						Double.valueOf(feeRateStr).doubleValue(),
						Double.valueOf(buyPriceStr).doubleValue(),
						Double.valueOf(listedMarginRateStr).doubleValue(),
						Double.valueOf(otcMarginRateStr).doubleValue(),
						Double.valueOf(marginInterestStr).doubleValue(),
						Double.valueOf(listedShortRateStr).doubleValue(),
						Double.valueOf(otcShortRateStr).doubleValue(),
						Double.valueOf(balanceStr).doubleValue(),
						Double.valueOf(shortFeeStr).doubleValue());
			} else {
				expiredStockManager.insertSettings(ActionKind.Expired,
						String.valueOf(StockManageMainActivity.brokerId), firstText, secondText,
						thirdText, Double.valueOf(costStr).doubleValue(),
						Double.valueOf(feeRateStr).doubleValue(),
						Double.valueOf(buyPriceStr).doubleValue(),
						Double.valueOf(listedMarginRateStr).doubleValue(),
						Double.valueOf(otcMarginRateStr).doubleValue(),
						Double.valueOf(marginInterestStr).doubleValue(),
						Double.valueOf(listedShortRateStr).doubleValue(),
						Double.valueOf(otcShortRateStr).doubleValue(),
						Double.valueOf(balanceStr).doubleValue(),
						Double.valueOf(shortFeeStr).doubleValue());
			}

			BrokerRecord broker5 = BrokerCache.getBroker(StockManageMainActivity.brokerId);
			owner.lastQuery = (broker5 == null ? ""
					: broker5.getBrokerName());

			// Slot 4 takes E, and the button below shows the summary entry for that slot.
			owner.categoriesWithSummary[4] = ("E " + owner.lastQuery);
			owner.categoriesAtoF[4] = ("E " + owner.lastQuery);
			owner.categoriesWithSettings[4] = ("E " + owner.lastQuery);

			owner.accountButton.setText(owner.categoriesWithSummary[4]);
			break;
		case 5:
			// Same flow with index 5, ActionKind.Cancelled and the letter F, the last of the six
			// labeled tabs.
			StockManager cancelStockManager = new StockManager(StockManageMainActivity.context,
					"stockmanage_settings_transactionV3",
					5);
			list = cancelStockManager.loadBySort(ActionKind.Cancelled);
			int listSize5 = list.size();

			if (listSize5 > 0) {
				list.clear();
			}

			// The update-or-insert choice again uses the count taken before the clear.
			if (listSize5 > 0) {
				cancelStockManager.updateSettings(ActionKind.Cancelled,
						String.valueOf(StockManageMainActivity.brokerId), firstText, secondText,
						thirdText, Double.valueOf(costStr).doubleValue(),
						Double.valueOf(feeRateStr).doubleValue(),
						Double.valueOf(buyPriceStr).doubleValue(),
						Double.valueOf(listedMarginRateStr).doubleValue(),
						Double.valueOf(otcMarginRateStr).doubleValue(),
						Double.valueOf(marginInterestStr).doubleValue(),
						Double.valueOf(listedShortRateStr).doubleValue(),
						Double.valueOf(otcShortRateStr).doubleValue(),
						Double.valueOf(balanceStr).doubleValue(),
						Double.valueOf(shortFeeStr).doubleValue());
			} else {
				cancelStockManager.insertSettings(ActionKind.Cancelled,
						String.valueOf(StockManageMainActivity.brokerId), firstText, secondText,
						thirdText, Double.valueOf(costStr).doubleValue(),
						Double.valueOf(feeRateStr).doubleValue(),
						Double.valueOf(buyPriceStr).doubleValue(),
						Double.valueOf(listedMarginRateStr).doubleValue(),
						Double.valueOf(otcMarginRateStr).doubleValue(),
						Double.valueOf(marginInterestStr).doubleValue(),
						Double.valueOf(listedShortRateStr).doubleValue(),
						Double.valueOf(otcShortRateStr).doubleValue(),
						Double.valueOf(balanceStr).doubleValue(),
						Double.valueOf(shortFeeStr).doubleValue());
			}

			BrokerRecord broker6 = BrokerCache.getBroker(StockManageMainActivity.brokerId);
			owner.lastQuery = (broker6 == null ? ""
					: broker6.getBrokerName());

			// Slot 5 takes F. This is the highest slot these cases write, so each label array
			// needs at least six entries.
			owner.categoriesWithSummary[5] = ("F " + owner.lastQuery);
			owner.categoriesAtoF[5] = ("F " + owner.lastQuery);
			owner.categoriesWithSettings[5] = ("F " + owner.lastQuery);

			owner.accountButton.setText(owner.categoriesWithSummary[5]);
			break;

		// The broker id and the three free-text fields are stored as empty strings, so whatever
		// the user typed in them is dropped. No tab label and no button text changes here.
		case 6:
			// 預設交易設定, 不含券商資料
			StockManager defaultStockManager = new StockManager(StockManageMainActivity.context,
					"stockmanage_settings_transactionV3",
					999);

			// Unlike the tab cases, the load result is tested directly and never kept or cleared.
			if (defaultStockManager.loadBySort(ActionKind.DEFAULT).size() > 0) {
				// Only the ten numeric values carry data in this call, in the same order as in the
				// tab cases.
				defaultStockManager.updateSettings(ActionKind.DEFAULT, "",
						"", "", "", Double.valueOf(costStr).doubleValue(),
						Double.valueOf(feeRateStr).doubleValue(),
						Double.valueOf(buyPriceStr).doubleValue(),
						Double.valueOf(listedMarginRateStr).doubleValue(),
						Double.valueOf(otcMarginRateStr).doubleValue(),
						Double.valueOf(marginInterestStr).doubleValue(),
						Double.valueOf(listedShortRateStr).doubleValue(),
						Double.valueOf(otcShortRateStr).doubleValue(),
						Double.valueOf(balanceStr).doubleValue(),
						Double.valueOf(shortFeeStr).doubleValue());
			} else {
				// First save of the defaults. An empty load leads to an insert.
				defaultStockManager.insertSettings(ActionKind.DEFAULT, "",
						"", "", "", Double.valueOf(costStr).doubleValue(),
						Double.valueOf(feeRateStr).doubleValue(),
						Double.valueOf(buyPriceStr).doubleValue(),
						Double.valueOf(listedMarginRateStr).doubleValue(),
						Double.valueOf(otcMarginRateStr).doubleValue(),
						Double.valueOf(marginInterestStr).doubleValue(),
						Double.valueOf(listedShortRateStr).doubleValue(),
						Double.valueOf(otcShortRateStr).doubleValue(),
						Double.valueOf(balanceStr).doubleValue(),
						Double.valueOf(shortFeeStr).doubleValue());
			}

			// No broker lookup follows, so lastQuery keeps whatever value an earlier save left in
			// it.
			break;
		// Unknown tab index: nothing is stored, yet the flow still reaches the confirmation below.
		default:
			break;
		}

		// Runs after every break in the switch, so it confirms tabs 0 to 6 and also appears for an
		// unmatched index.
		AlertDialogBuilder alert = new AlertDialogBuilder(StockManageMainActivity.context);
		alert.setMessage("儲存完畢!");
		// The button label comes from a string resource, and no click action is attached to it.
		alert.setNeutralButton(
				StockManageMainActivity.context.getResources().getString(ResourceIds2.ok_btn),
				null);
		alert.show();
	}

	/**
	 * The listener holds the page reference it is given. It also reads the static context, tab
	 * index and broker id from StockManageMainActivity at click time, not at construction time.
	 */
	TransactionSaveListener(StockManageMainActivity page) {
		// The page is kept for the listener's whole lifetime. onClick reads from it on every
		// click, so it must not be null.
		owner = page;
	}
}
