/*
 * Handles a click by starting BranchDaySelection from the fragment's activity with request code 0.
 * The bundle names the caller and asks for a calendar, and the result comes back to that
 * activity's onActivityResult.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.fundamental.BranchDaySelection;

class BranchDayClickListener
  implements View.OnClickListener
{
  final BranchFragment fragment;

  BranchDayClickListener(BranchFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
	Bundle bundle = new Bundle();
	bundle.putString("from", "BranchSettingFragment");
	bundle.putBoolean("needCalendar", true);
	
    fragment.activity.startActivityForResult(new Intent(fragment.activity, BranchDaySelection.class).putExtras(bundle), 0);
    		
  }
}
