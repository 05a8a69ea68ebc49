/*
 * Upper-cases the entered id and writes it back to the field. It stores the id and pwdEdit's text
 * as the account number in UserInfoStore, enables the store, and only then calls startLogin.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

import com.quadetec.android.quadetec.data.order.UserInfoStore;

class OrderSetupSaveListener implements View.OnClickListener
{
	  OrderSetupSaveListener(Q98OrderSetupActivity activity)
	  {
		  this.activity = activity;
	  }

	  public void onClick(View v)
	  {
		  String str = this.activity.idEdit.getText().toString().toUpperCase();
		  this.activity.idEdit.setText(str);
		  UserInfoStore.setEnabled(true);
		  UserInfoStore.setLoginId(str);
		  UserInfoStore.setAccountNo(this.activity.pwdEdit.getText().toString());
		    this.activity.startLogin();
		  }

	  final Q98OrderSetupActivity activity;
	}
