/*
 * Builds the app grid's list off the UI thread. It takes the launcher activities from the adapter
 * and drops the app switcher and every activity named in systemActivityNames. It then labels the
 * rest, sorts them with the adapter's sortApps, and hands the list to the adapter on the UI
 * thread, which then redraws the grid.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

class FilteredAppLoadTask extends AsyncTask
{
  final AppGridAdapter owner;
  
  FilteredAppLoadTask(AppGridAdapter adapter)
  {
    this.owner = adapter;
  }
  
  protected Object doInBackground(Object[] params)
  {
    return loadApps((String[])params);
  }
  
  protected void onPostExecute(Object result)
  {
    deliverApps((List)result);
  }
  
  /**
   * When queryLauncherApps gives null, returns an empty list rather than null, so deliverApps can
   * pass the result straight to setApps.
   */
  protected List loadApps(String... params) {
	ArrayList apps = new ArrayList();
	List launcherApps = owner.queryLauncherApps();
	ResolveInfo resolveInfo;
    MenuItemInfo item;
	if (launcherApps != null) {
		for (int i = 0; i < launcherApps.size(); i++) {
			resolveInfo = (ResolveInfo) launcherApps.get(i);
			// skip the app switcher itself and the activities listed separately
			if ((resolveInfo.activityInfo.name
					.equals("com.quadetec.android.appswitcher.AppSwitcher"))
					|| (AppGridAdapter.indexOfContaining(
							AppGridAdapter.systemActivityNames,
							resolveInfo.activityInfo.name) != -1))
				continue;
			item = new MenuItemInfo();
			item.resolveInfo = resolveInfo;
			item.title = resolveInfo.loadLabel(
					owner.packageManager).toString();

			apps.add(item);
		}

		owner.sortApps(apps);
		return apps;
	}

	return apps;
  }
  
     protected void deliverApps(List apps) {
	super.onPostExecute(apps);
	owner.setApps(apps);
	owner.notifyDataSetChanged();
  }
  
}
