package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Updates the app list in the background after a package is added or removed, then shows a toast.
 */
class PackageChangeTask extends AsyncTask
{
  String action;
  Context context;
  final AppGridAdapter owner;
  
  public PackageChangeTask(AppGridAdapter paramAppGridAdapter, Context paramContext, String paramString)
  {
    this.owner = paramAppGridAdapter;
    this.context = paramContext;
    this.action = paramString;
  }

  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return updateForPackage((String[])paramArrayOfObject);
  }
  
  protected void onCancelled(Object paramObject)
  {
    deliverCancel((List)paramObject);
  }
  
  protected void onPostExecute(Object paramObject)
  {
    deliverResult((List)paramObject);
  }
  
  // params[0] is the package name, params[1] the broadcast action
  protected List updateForPackage(String... params) {
	String str1 = null;
    String str2 = null;
    if (!isCancelled()) {
      str1 = params[0];
      str2 = params[1];
      // Works on a copy so the adapter's list stays unchanged until the result is delivered on the
      // UI thread.
      List localList = new ArrayList(owner.getApps());
      if (str2.equals("android.intent.action.PACKAGE_REMOVED")) {
        for (int i = 0; i < localList.size(); i++) {
          MenuItemInfo localMenuItemInfo = (MenuItemInfo)localList.get(i);
          if (!localMenuItemInfo.resolveInfo.activityInfo.packageName.equals(str1)) {
            continue;
          }
          // Only the first entry of the removed package is dropped; more entries from the same
          // package stay.
          localList.remove(i);
          break;
        }
        return localList;
      }if (str2.equals("android.intent.action.PACKAGE_ADDED")) {
        List localObject2 = owner.queryLauncherApps();
        // Adds every launcher app whose package is not listed yet, filtered as in the full load.
        for (ResolveInfo localResolveInfo : (List<ResolveInfo>)localObject2) {
          boolean i = false;
          MenuItemInfo localMenuItemInfo;
          for (Iterator localIterator = localList.iterator(); localIterator.hasNext(); ){
        	  localMenuItemInfo = (MenuItemInfo)localIterator.next();
            if (!localMenuItemInfo.resolveInfo.activityInfo.packageName.equals(localResolveInfo.activityInfo.packageName)) {
              continue;
            }
            i = true;
            break;
          }
          if ((!i) && (!localResolveInfo.activityInfo.name.equals("com.quadetec.android.appswitcher.AppSwitcher")) && (AppGridAdapter.indexOfContaining(AppGridAdapter.systemActivityNames, localResolveInfo.activityInfo.name) == -1))
          {
            localMenuItemInfo = new MenuItemInfo();
            localMenuItemInfo.resolveInfo = localResolveInfo;
            localMenuItemInfo.title = localResolveInfo.loadLabel(owner.packageManager).toString();

            localList.add(localMenuItemInfo);
          }
        }
        owner.sortApps(localList);
        return localList;
      }
      // Other actions give null, so the adapter is left unchanged and no toast is shown.
      return null;
    }
    return null;
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
  }
  
  protected void onCancelled()
  {
    super.onCancelled();
  }
	
  protected void deliverResult(List paramList)
  {
    super.onPostExecute(paramList);
    // A null result, from cancel or an unknown action, leaves the list as it is.
    if (paramList != null)
    {
      this.owner.setApps(paramList);
      this.owner.notifyDataSetChanged();
      if (this.action.equals("android.intent.action.PACKAGE_REMOVED")) {
        ToastHelper.showToast(this.context, this.context.getResources().getString(ResourceIds2.App_remove_success));
      }else if (this.action.equals("android.intent.action.PACKAGE_ADDED")) {
        ToastHelper.showToast(this.context, this.context.getResources().getString(ResourceIds2.App_install_success));
      }
    }
  }
  
  protected void deliverCancel(List paramList) {
	super.onCancelled(paramList);
	}
}
