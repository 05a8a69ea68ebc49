/*
 * Switches the stock-management screen between four modes, picked by dialog index 0 to 3. Each
 * mode sets the static actionType2 flag, shows its own panels and hides the others, relabels the
 * function button from functionNames, refreshes the category list and reloads its data for the
 * static tabIndex. Tab 6 is reset to tab 0 when entering modes 1 or 2, and when entering modes 0
 * or 3 from a different mode. List adapters are created on first use and are otherwise refreshed
 * by runnables posted to the UI thread. After any choice the summary texts are updated, the dialog
 * is dismissed and the choice is stored in defaultGroupCode.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.commodity.Sector;

class ModeDialogClickListener implements DialogInterface.OnClickListener
{
	ModeDialogClickListener(StockManageMainActivity profitCalculator){
		owner = profitCalculator;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == 0) {
			// defaultGroupCode still holds the previous choice at this point. Tab 6 is therefore
			// reset only when arriving from another mode: if the previous mode was 2, choosing 0
			// resets it; if the previous mode was 0, the tab is kept.
			if ((StockManageMainActivity.tabIndex == 6) && (which != owner.defaultGroupCode)) {
				StockManageMainActivity.tabIndex = 0;
				owner.accountButton.setText(owner.accountNames[StockManageMainActivity.tabIndex]);
			}
			if (owner.items.size() > 0) {
				owner.items.clear();
			}
			owner.items = owner.loadItems(StockManageMainActivity.tabIndex);
			
			// Only mode 0 registers the quote listener. Modes 1 and 3 clear it, and mode 2 leaves
			// it as it was.
			StockRecord.setItemListener(owner.quoteListener);
			
			StockManageMainActivity.actionType2 = 0;
			
			owner.panelB.setVisibility(View.VISIBLE);
			owner.detailsRecordsLayout.setVisibility(View.GONE);
			owner.panelD.setVisibility(View.GONE);
			owner.scrollPanel.setVisibility(View.GONE);
			owner.rootLayout.setVisibility(View.GONE);
			
			owner.functionButton.setText(owner.functionNames[which]);
			// Overwrites the accountNames label that may have been set above with the summary
			// variant for the same tab.
			owner.accountButton.setText(owner.categoriesWithSummary[StockManageMainActivity.tabIndex]);
			owner.updateCategoryList();
			if (owner.items.size() > 0) {
				Sector.setPage(0, owner.items.size(), owner.items);
			}
			if (owner.itemsA.size() > 0) {
				owner.itemsA.clear();
			}
			owner.itemsA = owner.getItems();
			
			// The adapter is built and attached only on the first visit. Later visits refresh it
			// through a runnable posted to the UI thread.
			if (owner.adapterB == null) {
				owner.adapterB = new ManagementListAdapter(owner, StockManageMainActivity.context);
				owner.scrollListB.setAdapter(owner.adapterB);
				owner.headListB.setListView(owner.scrollListB);
			} else {
				owner.itemsA = owner.getItems();
				
				owner.runOnUiThread(new NotifyGroupAdapterRunnable(this));
			}
			owner.refreshSummary(StockManageMainActivity.tabIndex);
			
		} else if (which == 1) {
			// Unlike modes 0 and 3, this mode resets tab 6 to tab 0 whatever the previous mode
			// was.
			if (StockManageMainActivity.tabIndex == 6) {
				StockManageMainActivity.tabIndex = 0;
				owner.accountButton.setText(owner.accountNames[StockManageMainActivity.tabIndex]);
			}
			StockRecord.setItemListener((ItemUpdatedListener) null );
			
			StockManageMainActivity.actionType2 = 1;
			
			owner.panelB.setVisibility(View.GONE);
			owner.detailsRecordsLayout.setVisibility(View.VISIBLE);
			owner.panelD.setVisibility(View.GONE);
			owner.scrollPanel.setVisibility(View.GONE);
			owner.rootLayout.setVisibility(View.GONE);

			owner.functionButton.setText(owner.functionNames[which]);
			
			owner.updateCategoryList();
			
			// The six tab branches differ only in which notify runnable they post. A tabIndex
			// outside 0 to 5 leaves detailsRecords and adapterA untouched.
			if (StockManageMainActivity.tabIndex == 0) {
				if (owner.detailsRecords.size() > 0) {
					owner.detailsRecords.clear();
				}
				owner.detailsRecords = owner.getTransactions(StockManageMainActivity.tabIndex);
				if (owner.adapterA == null) {
					owner.adapterA = new TransactionListAdapter2(owner, StockManageMainActivity.context);
					owner.detailsListView.setAdapter(owner.adapterA);
					owner.detailsHeadScroll.setListView(owner.detailsListView);
				} else {
					owner.runOnUiThread(new NotifyListAdapterRunnableA(this));
				}
			} else if (StockManageMainActivity.tabIndex == 1) {
				if (owner.detailsRecords.size() > 0) {
					owner.detailsRecords.clear();
				}
				owner.detailsRecords = owner.getTransactions(StockManageMainActivity.tabIndex);
				if (owner.adapterA == null) {
					owner.adapterA = new TransactionListAdapter2(owner, StockManageMainActivity.context);
					owner.detailsListView.setAdapter(owner.adapterA);
					owner.detailsHeadScroll.setListView(owner.detailsListView);
				} else {
					owner.runOnUiThread(new NotifyListAdapterRunnableB(this));
				}
			} else if (StockManageMainActivity.tabIndex == 2) {
				if (owner.detailsRecords.size() > 0) {
					owner.detailsRecords.clear();
				}
				owner.detailsRecords = owner.getTransactions(StockManageMainActivity.tabIndex);
				if (owner.adapterA == null) {
					owner.adapterA = new TransactionListAdapter2(owner, StockManageMainActivity.context);
					owner.detailsListView.setAdapter(owner.adapterA);
					owner.detailsHeadScroll.setListView(owner.detailsListView);
				} else {
					owner.runOnUiThread(new NotifyListAdapterRunnableC(this));
				}
			} else if (StockManageMainActivity.tabIndex == 3) {
				if (owner.detailsRecords.size() > 0) {
					owner.detailsRecords.clear();
				}
				owner.detailsRecords = owner.getTransactions(StockManageMainActivity.tabIndex);
				if (owner.adapterA == null) {
					owner.adapterA = new TransactionListAdapter2(owner, StockManageMainActivity.context);
					owner.detailsListView.setAdapter(owner.adapterA);
					owner.detailsHeadScroll.setListView(owner.detailsListView);
				} else {
					owner.runOnUiThread(new NotifyListAdapterRunnableD(this));
				}
			} else if (StockManageMainActivity.tabIndex == 4) {
				if (owner.detailsRecords.size() > 0) {
					owner.detailsRecords.clear();
				}
				owner.detailsRecords = owner.getTransactions(StockManageMainActivity.tabIndex);
				if (owner.adapterA == null) {
					owner.adapterA = new TransactionListAdapter2(owner, StockManageMainActivity.context);
					owner.detailsListView.setAdapter(owner.adapterA);
					owner.detailsHeadScroll.setListView(owner.detailsListView);
				} else {
					owner.runOnUiThread(new NotifyListAdapterRunnableE(this));
				}
			} else if (StockManageMainActivity.tabIndex == 5) {
				if (owner.detailsRecords.size() > 0) {
					owner.detailsRecords.clear();
				}
				owner.detailsRecords = owner.getTransactions(StockManageMainActivity.tabIndex);
				if (owner.adapterA == null) {
					owner.adapterA = new TransactionListAdapter2(owner, StockManageMainActivity.context);
					owner.detailsListView.setAdapter(owner.adapterA);
					owner.detailsHeadScroll.setListView(owner.detailsListView);
				} else {
					owner.runOnUiThread(new NotifyListAdapterRunnableF(this));
				}
			}
		} else if (which == 2) {
			if (StockManageMainActivity.tabIndex == 6) {
				StockManageMainActivity.tabIndex = 0;
				owner.accountButton.setText(owner.accountNames[StockManageMainActivity.tabIndex]);
			}
			StockManageMainActivity.actionType2 = 2;
			owner.panelB.setVisibility(View.GONE);
			owner.detailsRecordsLayout.setVisibility(View.GONE);
			owner.panelD.setVisibility(View.VISIBLE);
			owner.scrollPanel.setVisibility(View.VISIBLE);
			owner.rootLayout.setVisibility(View.GONE);
			
			owner.functionButton.setText(owner.functionNames[which]);
			owner.updateCategoryList();
			
			// Loads records for the tab, stockCode and viewMode. If the transaction count is zero
			// or less afterwards, the settings view is shown instead.
			owner.reloadRecords(StockManageMainActivity.tabIndex, StockManageMainActivity.stockCode, StockManageMainActivity.viewMode);
			if (owner.getTransactionCount() <= 0) {
				owner.showSettingsView();
			}

		} else if (which == 3) {
			// Every entry into mode 3 resets the static brokerId to 0.
			StockManageMainActivity.brokerId = 0;
			if ((StockManageMainActivity.tabIndex == 6) && (which != owner.defaultGroupCode)) {
				StockManageMainActivity.tabIndex = 0;
				owner.accountButton.setText(owner.accountNames[StockManageMainActivity.tabIndex]);
			}
			// Tab 6 can only remain here when the previous mode was also 3. In that case the next
			// button is hidden and the back button gets the alternate label.
			if (StockManageMainActivity.tabIndex == 6) {
				owner.nextButton.setVisibility(View.INVISIBLE);
			} else {
				owner.nextButton.setVisibility(View.VISIBLE);
			}
			
			if (StockManageMainActivity.tabIndex == 6) {
				owner.backButton.setText("恢復預設");
			} else {
				owner.backButton.setText("套用範本");
			}
			
			StockRecord.setItemListener((ItemUpdatedListener) null );
			
			StockManageMainActivity.actionType2 = 3;
			
			owner.panelB.setVisibility(View.GONE);
			owner.detailsRecordsLayout.setVisibility(View.GONE);
			owner.panelD.setVisibility(View.GONE);
			owner.scrollPanel.setVisibility(View.GONE);
			owner.rootLayout.setVisibility(View.VISIBLE);
			
			owner.functionButton.setText(owner.functionNames[which]);
			owner.updateCategoryList();
			if (owner.pendingList.size() > 0) {
				owner.pendingList.clear();
			}
			// The old list is emptied, then the settings are reloaded into pendingList with the
			// argument false.
			owner.pendingList = owner.loadSettings(false);
		}
		// This runs for every choice, including values outside 0 to 3. The two count fields and
		// the volume for stockCode are reformatted from the owner's current data.
		owner.balanceText.setText("" + owner.formatNumber(Integer.valueOf(owner.getTransactionCount())));
		owner.cashAmountText.setText("" + owner.formatNumber(Integer.valueOf(owner.getTransactionCount())));
		owner.stockValueView.setText("" + owner.formatNumber(Integer.valueOf(owner.getVolume(StockManageMainActivity.stockCode))));
		// The dialog is dismissed before the choice is stored. defaultGroupCode then acts as the
		// previous mode on the next click.
		dialog.dismiss();
		owner.defaultGroupCode = which;
	}
	
	/**
	 * The activity whose views, lists and adapters every branch reads and replaces. The notify
	 * runnables reach its adapters through this field.
	 */
	final StockManageMainActivity owner;
}
