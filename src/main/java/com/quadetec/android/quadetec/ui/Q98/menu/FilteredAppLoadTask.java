package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads launcher apps in the background, leaving out the app switcher and system activities.
 */
class FilteredAppLoadTask extends AsyncTask
{
  final AppGridAdapter owner;
  
  FilteredAppLoadTask(AppGridAdapter paramAppGridAdapter)
  {
    this.owner = paramAppGridAdapter;
  }
  
  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadApps((String[])paramArrayOfObject);
  }
  
  protected void onPostExecute(Object paramObject)
  {
    deliverApps((List)paramObject);
  }
  
  protected List loadApps(String... params) {
	ArrayList localArrayList = new ArrayList();
	List localList = owner.queryLauncherApps();
	ResolveInfo localResolveInfo;
    MenuItemInfo localMenuItemInfo;
	// A null query result gives an empty list, not null.
	if (localList != null) {
		for (int i = 0; i < localList.size(); i++) {
			localResolveInfo = (ResolveInfo) localList.get(i);
			// skip the app switcher itself and the activities listed separately
			if ((localResolveInfo.activityInfo.name
					.equals("com.quadetec.android.appswitcher.AppSwitcher"))
					|| (AppGridAdapter.indexOfContaining(
							AppGridAdapter.systemActivityNames,
							localResolveInfo.activityInfo.name) != -1))
				continue;
			localMenuItemInfo = new MenuItemInfo();
			localMenuItemInfo.resolveInfo = localResolveInfo;
			// Labels are loaded here, off the UI thread, since loading them may be slow.
			localMenuItemInfo.title = localResolveInfo.loadLabel(
					owner.packageManager).toString();

			localArrayList.add(localMenuItemInfo);
		}

		owner.sortApps(localArrayList);
		return localArrayList;
	}

	return localArrayList;
  }
  
     /**
      * Runs on the UI thread, so the adapter is changed and refreshed there.
      */
     protected void deliverApps(List paramList) {
	super.onPostExecute(paramList);
	owner.setApps(paramList);
	owner.notifyDataSetChanged();
  }
  
}
