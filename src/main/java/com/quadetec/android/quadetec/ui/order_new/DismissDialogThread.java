package com.quadetec.android.quadetec.ui.order_new;

/**
 * Hides the loading dialog half a second after the contract lists were rebuilt.
 */
class DismissDialogThread extends Thread {
    final OrderListRefresher refresher;

    DismissDialogThread(OrderListRefresher refresher) {
        this.refresher = refresher;
    }


    @Override
    public void run() {
        try {
            // The interrupt is ignored; the dialog is still dismissed after the wait.
            super.sleep(500L);
        } catch (Exception e) {
        }
        // Checked so an already closed dialog is not dismissed again.
        if (TradeManagementActivity.loadingDialog.isShowing()) {
            TradeManagementActivity.loadingDialog.dismiss();
        }
    }
}
