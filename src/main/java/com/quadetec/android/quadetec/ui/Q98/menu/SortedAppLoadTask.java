/*
 * In the background, loads only the launcher activities whose names appear in systemActivityNames
 * and labels them. It then sorts them into that list's order with AppOrderComparator and gives the
 * result to the adapter on the UI thread before the grid is redrawn.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SortedAppLoadTask extends AsyncTask
{
  final AppGridAdapter owner;
  
  SortedAppLoadTask(AppGridAdapter adapter)
  {
    this.owner = adapter;
  }
  
  protected Object doInBackground(Object[] params)
  {
    return loadSortedApps((String[])params);
  }
  
  protected void onPostExecute(Object result)
  {
    deliverApps((List)result);
  }
  
  protected List loadSortedApps(String... params) {
	ArrayList apps = new ArrayList();
	List launcherApps = owner.queryLauncherApps();
	// A null query yields an empty list rather than null.
	if (launcherApps != null) {
      int i;
      ResolveInfo resolveInfo;
      MenuItemInfo item;
      for (i = 0; i < launcherApps.size(); i++) {
    	resolveInfo = (ResolveInfo) launcherApps.get(i);
        // This is the reverse of FilteredAppLoadTask's filter: here, activities not in the list
        // are skipped.
        if (AppGridAdapter.indexOfContaining(AppGridAdapter.systemActivityNames, resolveInfo.activityInfo.name) == -1)
          continue;
        item = new MenuItemInfo();
        item.resolveInfo = resolveInfo;
        item.title = resolveInfo.loadLabel(owner.packageManager).toString();

        apps.add(item);
      }
      Collections.sort(apps, new AppOrderComparator(this));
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
