/*
 * Empties the id and password fields of the setup screen when tapped. Nothing stored in
 * UserInfoStore changes.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

class OrderSetupClearListener implements View.OnClickListener
{
  OrderSetupClearListener(Q98OrderSetupActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    this.activity.idEdit.setText("");
    this.activity.pwdEdit.setText("");
  }
  
  final Q98OrderSetupActivity activity;
}
