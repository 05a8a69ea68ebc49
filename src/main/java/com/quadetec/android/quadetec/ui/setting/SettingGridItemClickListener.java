/*
 * Turns a tap on a settings grid cell into a screen launch. The position picks the target activity
 * and extras, and each case starts it for a result with request code 0. Positions 0 and 4 open
 * WebViewActivity with a url extra, 1 and 3 open SettingConnection, and 2 opens
 * Q98_PreferencesSetting. Any other position starts nothing.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.q98.ui.webview.WebViewActivity;

class SettingGridItemClickListener implements AdapterView.OnItemClickListener{
	final SettingGridActivity activity;
	SettingGridItemClickListener(SettingGridActivity settingGridActivity){
		this.activity= settingGridActivity;

	}

	public void onItemClick(AdapterView parent,final View view,final int position,final long id){

		Intent intent = new Intent();
		switch(position){

			case 0:
				// Declared in case 0 but also used by cases 3 and 4, which assign a fresh Bundle
				// before use.
				Bundle bundle = new Bundle();
				bundle.putString("url", WebViewActivity
						.getPaymentUrl());
				intent.putExtras(bundle);
				// activity.activity is the self reference set in the grid activity's onCreate,
				// used here as the intent's Context.
				intent.setClass(activity.activity, WebViewActivity.class);
				activity.startActivityForResult(intent, 0);
				break;

			case 1: 
				intent.setClass(activity.activity, SettingConnection.class);
				activity.startActivityForResult(intent, 0);
				break;

			case 2: 
				intent.setClass(activity.activity, Q98_PreferencesSetting.class);
				activity.startActivityForResult(intent, 0);
				break;

			case 3: 

				bundle = new Bundle();
				// Same target as position 1, but with passwordMode set to true.
				bundle.putBoolean("passwordMode", true);
				intent.putExtras(bundle);
				intent.setClass(activity.activity, SettingConnection.class);
				activity.startActivityForResult(intent, 0);
				break;

			case 4:

				bundle = new Bundle();
				bundle.putString("url", WebViewActivity
						.getServiceUrl());
				intent.putExtras(bundle);
				intent.setClass(activity.activity, WebViewActivity.class);
				activity.startActivityForResult(intent, 0);
				break;

		}

	}


}
