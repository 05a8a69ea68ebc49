/*
 * Runs on the UI thread for result code 6. It collects the getCurrencyName text of every item in
 * every ReportGroup of RequestManager.pageRecords, in order, into one flat list. It then shows a
 * single-choice dialog of those names, kept in the activity's accountDialog. The same list goes to
 * CurrencyChoiceListener so a picked index maps back to its name, and CancelDialogListener4
 * handles cancel.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.ReportDetail;
import com.quadetec.android.quadetec.data.order.ReportGroup;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ShowCurrencyChoiceTask implements Runnable {
  final QueryCallbackHandler owner;

  ShowCurrencyChoiceTask(QueryCallbackHandler owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    List list = new ArrayList();
    Iterator iterator = RequestManager.pageRecords.iterator();
    do
    {
      if(!iterator.hasNext())
        break;

      ReportGroup reportgroup = (ReportGroup)iterator.next();
      // Indexes run across all groups. With groups of 2 and 3 items, the first item of the second
      // group is index 2.
      if(BrokerConfig.brokerType == BrokerType.MEGA)
      {
        // MEGA reads items through findItem(j), while JIHSUN casts getItems().get(k) to
        // ReportDetail. Other broker types add nothing, so the dialog has no choices.
        for(int j = 0; j < reportgroup.getItems().size(); j++)
          list.add(owner.activity.getCurrencyName(reportgroup.findItem(j).kind));

      } else
      if(BrokerConfig.brokerType == BrokerType.JIHSUN)
      {
        for(int k = 0; k < reportgroup.getItems().size(); k++)
          list.add(owner.activity.getCurrencyName(((ReportDetail)reportgroup.getItems().get(k)).kind));

      }
    } while(true);
    // The first choice starts checked. The title is a fixed string, and the list is copied into a
    // String array for the dialog.
    owner.activity.accountDialog = (new AlertDialog.Builder(owner.activity.activity)).setTitle("\u8ACB\u9078\u64C7\u5E63\u5225").setSingleChoiceItems((CharSequence[])list.toArray(new String[list.size()]), 0, new CurrencyChoiceListener(this, list)).setNegativeButton(ResourceIds2.alert_dialog_cancel, new CancelDialogListener4(this)).create();
    owner.activity.accountDialog.show();
  }
}
