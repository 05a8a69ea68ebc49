/*
 * Opens a single-choice dialog when the select button is tapped. The dialog lists the activity's
 * brokerList, with loginStep as the preselected index. Choices go to BrokerChoiceListener2 and the
 * cancel button goes to NoOpDialogListener, both built with this listener.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class OrderSetupSelectListener
  implements View.OnClickListener
{
  OrderSetupSelectListener(Q98OrderSetupActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    int id = view.getId();
    // Taps on any other view id do nothing.
    if (id == ViewIds.button_select) {
      new AlertDialog.Builder(this.activity).setTitle("請選擇").setSingleChoiceItems(this.activity.brokerList, this.activity.loginStep, new BrokerChoiceListener2(this)).setNegativeButton(Quadetec.getAppContext().getString(ResourceIds2.cancal_btn), new NoOpDialogListener(this)).create().show();
    }
  }
  
  final Q98OrderSetupActivity activity;
}
