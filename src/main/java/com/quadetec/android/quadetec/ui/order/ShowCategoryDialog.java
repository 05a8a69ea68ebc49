/*
 * Builds and shows the currency picker for Q98FutureQueryActivity. It finds the fallback record
 * whose description matches the current sub-account and lists that record's base entries, then its
 * detail entries, each with a prefix label. CategoryItemClickListener relies on this exact order
 * to map a tapped index back to an entry.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.ResponseData;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.resources.R;

class ShowCategoryDialog implements Runnable {
       
        ShowCategoryDialog(final Q98FutureQueryActivity activity) {
            this._main = activity;
        }
        
        @Override
        public void run() {
            // If no record matches, tempo stays null and is passed to setItems as it is.
            String [] tempo = null;
            for (final ResponseData data: RequestManager.fallbackRecords) {
                if(data.description.equals(UserInfoStore.getSubAccount())) {
                    // i keeps counting across both loops, so with 2 base and 3 detail entries the
                    // details fill indexes 2 to 4.
                    tempo = new String[data.entries.size() + data.children.size()];
                    int i = 0;
                    for(int j = 0; j < data.entries.size(); j++) {                      
                        tempo[i] = "基本幣別:" + data.entries.get(j).toString(); 
                        i++;
                    }
                    for(int j = 0; j < data.children.size(); j++) {
                        tempo[i] = "明細幣別:" + data.children.get(j).toString(); 
                        i++;
                    }
                    break;
                }
             }
            new AlertDialog.Builder(this._main.context)
                    .setTitle("請選擇幣別")
                    .setItems(tempo,
                            new CategoryItemClickListener(this))
                    .setNegativeButton(R.string.alert_dialog_cancel, new CancelClickListener2(this))
                    .create().show();
        }
        
        final Q98FutureQueryActivity _main;
}
