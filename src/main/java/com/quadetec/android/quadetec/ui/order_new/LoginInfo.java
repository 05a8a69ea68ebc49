/*
 * Plain record of one account's name, number and type, tied to the activity that created it.
 */
package com.quadetec.android.quadetec.ui.order_new;

class LoginInfo
{
  String accountName;
  String accountNo;
  int type;
  final Q98MulitpleLoginActivity activity;
  
  LoginInfo(Q98MulitpleLoginActivity paramQ98MulitpleLoginActivity)
  {
    this.activity = paramQ98MulitpleLoginActivity;
  }
}
