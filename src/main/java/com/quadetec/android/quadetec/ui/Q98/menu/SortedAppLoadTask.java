package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads only the system activities found in the system list and sorts them by list position.
 */
class SortedAppLoadTask extends AsyncTask
{
  final AppGridAdapter owner;
  
  SortedAppLoadTask(AppGridAdapter paramAppGridAdapter)
  {
    this.owner = paramAppGridAdapter;
  }
  
  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadSortedApps((String[])paramArrayOfObject);
  }
  
  protected void onPostExecute(Object paramObject)
  {
    deliverApps((List)paramObject);
  }
  
  protected List loadSortedApps(String... params) {
	ArrayList localArrayList = new ArrayList();
	List localList = owner.queryLauncherApps();
	if (localList != null) {
      int i;
      ResolveInfo localResolveInfo;
      MenuItemInfo localMenuItemInfo;
      for (i = 0; i < localList.size(); i++) {
    	localResolveInfo = (ResolveInfo) localList.get(i);
        // The opposite of the filtered loader: only entries found in the list are kept.
        if (AppGridAdapter.indexOfContaining(AppGridAdapter.systemActivityNames, localResolveInfo.activityInfo.name) == -1)
          continue;
        localMenuItemInfo = new MenuItemInfo();
        localMenuItemInfo.resolveInfo = localResolveInfo;
        localMenuItemInfo.title = localResolveInfo.loadLabel(owner.packageManager).toString();

        localArrayList.add(localMenuItemInfo);
      }
      // Sorting puts e.g. list positions 3, 0, 2 as 0, 2, 3.
      Collections.sort(localArrayList, new AppOrderComparator(this));
      return localArrayList;
    }
    return localArrayList;
  }
	
  protected void deliverApps(List paramList) {
    super.onPostExecute(paramList);
    owner.setApps(paramList);
    owner.notifyDataSetChanged();
  }
}
