/*
 * Keeps three login-type check boxes mutually exclusive: each click clears all three, then checks
 * one box and sets loginType from the clicked id.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

import com.quadetec.android.resources.R;

class CheckBoxGroupListener implements View.OnClickListener {

	final Q98LogininSettingActivity activity;

	CheckBoxGroupListener(Q98LogininSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		int i = view.getId();
		activity.typeCheck0.setChecked(false);
		activity.typeCheck2.setChecked(false);
		activity.typeCheck1.setChecked(false);
        if (i==R.id.check1)
        {
        	activity.typeCheck0.setChecked(true);
        	activity.loginType=0;
        }
		else if (i==R.id.check2)
		{
			  activity.typeCheck2.setChecked(true);
		      activity.loginType=2;
		}
		else if (i==R.id.check3)
		{
			  activity.typeCheck1.setChecked(true);
		      activity.loginType=1;
		}
		
	}

}
