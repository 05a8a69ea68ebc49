/*
 * Handles a pick in a single-choice dialog whose rows match accountNames: the row index becomes
 * the static tabIndex and the account button shows that row's name. The data for the current
 * function, held in static actionType2, is then reloaded for the new tab. Function 3 reloads the
 * settings list and swaps the bottom buttons, 0 reloads the holdings list and summary, 1 reloads
 * transaction details for tabs 0 to 5, and 2 rewrites the volume and count texts. Adapters are
 * built on first use and otherwise refreshed through small runnables posted with runOnUiThread.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.Sector;

class PeriodSelectDialogListener implements DialogInterface.OnClickListener {
    final StockManageMainActivity owner;

    PeriodSelectDialogListener(StockManageMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // brokerId is reset to 0 on every pick, before and whatever row was chosen.
        StockManageMainActivity.brokerId = 0;
        // Rows 0 to 7 set tabIndex to the row and copy accountNames[which] onto the button, so
        // accountNames needs at least which + 1 entries; any other which leaves tabIndex as it was
        // and the dialog is not dismissed here.
        if (which == 0) {
            // Rows 0 to 5 differ only in the index: picking row 2, for example, sets tabIndex 2,
            // shows accountNames[2] and un-hides the settings rows.
            StockManageMainActivity.tabIndex = 0;
            owner.accountButton.setText(owner.accountNames[which]);
            owner.setSettingsRowsHidden(Boolean.valueOf(false));
            dialog.dismiss();
        } else if (which == 1) {
            StockManageMainActivity.tabIndex = 1;
            owner.accountButton.setText(owner.accountNames[which]);
            owner.setSettingsRowsHidden(Boolean.valueOf(false));
            dialog.dismiss();
        } else if (which == 2) {
            StockManageMainActivity.tabIndex = 2;
            owner.accountButton.setText(owner.accountNames[which]);
            owner.setSettingsRowsHidden(Boolean.valueOf(false));
            dialog.dismiss();
        } else if (which == 3) {
            StockManageMainActivity.tabIndex = 3;
            owner.accountButton.setText(owner.accountNames[which]);
            owner.setSettingsRowsHidden(Boolean.valueOf(false));
            dialog.dismiss();
        } else if (which == 4) {
            StockManageMainActivity.tabIndex = 4;
            owner.accountButton.setText(owner.accountNames[which]);
            owner.setSettingsRowsHidden(Boolean.valueOf(false));
            dialog.dismiss();
        } else if (which == 5) {
            StockManageMainActivity.tabIndex = 5;
            owner.accountButton.setText(owner.accountNames[which]);
            owner.setSettingsRowsHidden(Boolean.valueOf(false));
            dialog.dismiss();
        } else if (which == 6) {
            StockManageMainActivity.tabIndex = 6;
            owner.accountButton.setText(owner.accountNames[which]);
            // Only tab 6 (the shared template) hides the settings rows; tabs 0 to 5 show them.
            owner.setSettingsRowsHidden(Boolean.valueOf(true));
            dialog.dismiss();
        } else if (which == 7) {
            // Row 7 neither hides nor shows the settings rows, so they keep whatever state the
            // previous tab left them in.
            StockManageMainActivity.tabIndex = 7;
            owner.accountButton.setText(owner.accountNames[which]);
            dialog.dismiss();
        }

        // This check stands apart from the if-else chain below, so function 3 reloads settings
        // here and then matches none of the later branches.
        if (StockManageMainActivity.actionType2 == 3) {
            if (owner.pendingList.size() > 0) {
                owner.pendingList.clear();
            }
            // The old list is emptied before the reference is replaced by a fresh
            // loadSettings(false) result.
            owner.pendingList = owner.loadSettings(false);
            // Tab 6 hides nextButton and gives backButton one label; every other tab shows
            // nextButton and uses the other label.
            if (StockManageMainActivity.tabIndex == 6) {
                owner.nextButton.setVisibility(View.INVISIBLE);
                owner.backButton.setText("恢復預設");
            } else {
                owner.nextButton.setVisibility(View.VISIBLE);
                owner.backButton.setText("套用範本");
            }
        }

        if (StockManageMainActivity.actionType2 == 0) {
            if (owner.items.size() > 0) {
                owner.items.clear();
            }
            // items is reloaded for the newly chosen tab; Sector.setPage then gets the range 0 to
            // items.size() and is skipped when the list is empty.
            owner.items = owner.loadItems(StockManageMainActivity.tabIndex);

            if (owner.items.size() > 0) {
                Sector.setPage(0, owner.items.size(), owner.items);
            }
            // refreshSummary runs even when the chosen tab has no items.
            owner.refreshSummary(StockManageMainActivity.tabIndex);

            if (owner.itemsA.size() > 0) {
                owner.itemsA.clear();
            }
            // itemsA, which RecordItemClickListener indexes by list position, is refilled from
            // getItems after the holdings load.
            owner.itemsA = owner.getItems();

            // The first reload builds ManagementListAdapter and ties the header scroll to the
            // list; later ones only notify adapterB, and since a dialog click runs on the UI
            // thread, runOnUiThread runs that runnable at once.
            if (owner.adapterB == null) {
                owner.adapterB = new ManagementListAdapter(owner, StockManageMainActivity.context);
                owner.scrollListB.setAdapter(owner.adapterB);
                owner.headListB.setListView(owner.scrollListB);
            } else {
                owner.runOnUiThread(new RefreshAdapterAfterSelectRunnable(this));
            }

        } else if (StockManageMainActivity.actionType2 == 1) {
            // Transaction details reload only for tabs 0 to 5; with tabIndex 6 or 7 this branch
            // leaves detailsRecords and adapterA untouched.
            if (StockManageMainActivity.tabIndex == 0) {
                if (owner.detailsRecords.size() > 0) {
                    owner.detailsRecords.clear();
                }
                // Records come from getTransactions with the tab index, so tab 3 reads
                // getTransactions(3); each tab posts its own PeriodNRefreshRunnable once adapterA
                // exists.
                owner.detailsRecords = owner.getTransactions(StockManageMainActivity.tabIndex);
                if (owner.adapterA == null) {
                    // All six tab branches share detailsListView and adapterA, so the adapter
                    // built on the first reload serves every later tab.
                    owner.adapterA = new TransactionListAdapter2(owner, StockManageMainActivity.context);
                    owner.detailsListView.setAdapter(owner.adapterA);
                    owner.detailsHeadScroll.setListView(owner.detailsListView);
                } else {
                    owner.runOnUiThread(new Period0RefreshRunnable(this));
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
                    owner.runOnUiThread(new Period1RefreshRunnable(this));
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
                    owner.runOnUiThread(new Period2RefreshRunnable(this));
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
                    owner.runOnUiThread(new Period3RefreshRunnable(this));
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
                    owner.runOnUiThread(new Period4RefreshRunnable(this));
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
                    owner.runOnUiThread(new Period5RefreshRunnable(this));
                }
            }

        } else if (StockManageMainActivity.actionType2 == 2) {
            // Function 2 only rewrites two texts: the volume for static stockCode and the
            // transaction count, each boxed, passed to formatNumber and joined to an empty string.
            owner.stockValueView.setText("" + owner.formatNumber(Integer.valueOf(owner.getVolume(StockManageMainActivity.stockCode))));
            owner.cashAmountText.setText("" + owner.formatNumber(Integer.valueOf(owner.getTransactionCount())));
        }
    }
}
