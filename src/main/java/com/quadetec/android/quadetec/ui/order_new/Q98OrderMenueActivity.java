/*
 * Shows a grid menu of order functions, filled by OrderMenuAdapter and handled by
 * OrderMenuItemClickListener. The click listener is built in the constructor, so it already exists
 * when onCreate attaches it to the grid. Both onCreate and the back key finish the static
 * Q98MulitpleLoginActivity.currentActivity5, so that login screen is not left in the back stack
 * behind this menu.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class Q98OrderMenueActivity extends BaseActivity
{

  GridView gridView;
  OrderMenuAdapter menuAdapter;
  Context appContext;
  final boolean menuEnabled = false;
  Activity activity;
  private AdapterView.OnItemClickListener itemClickListener;
  public Q98OrderMenueActivity()
  {
    this.itemClickListener = new OrderMenuItemClickListener(this);
  }
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    appContext= getApplicationContext();
    activity=this;
    setContentView(LayoutIds.q98ordermenue_layout);
    gridView=(GridView)findViewById(ViewIds.gridview);
    menuAdapter = new OrderMenuAdapter(this, appContext);
    gridView.setAdapter(menuAdapter);
    gridView.setOnItemClickListener(itemClickListener);
    // Only a null check guards this call, so an activity that is already finishing is asked to
    // finish again.
    if (Q98MulitpleLoginActivity.currentActivity5!=null) (Q98MulitpleLoginActivity.currentActivity5).finish();

  }



  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back finishes the login activity only when it exists and is not already finishing, and then
    // the default handling runs.
    if ((keyCode==KeyEvent.KEYCODE_BACK) && (Q98MulitpleLoginActivity.currentActivity5!=null) && (!(Q98MulitpleLoginActivity.currentActivity5).isFinishing()))
    {
      (Q98MulitpleLoginActivity.currentActivity5).finish();
    }
    return super.onKeyDown(keyCode, event);
  }
}
