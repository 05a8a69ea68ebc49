/*
 * Updates the app grid after a package is installed or removed. It edits a copy of the adapter's
 * list in the background and swaps it in on the UI thread. updateForPackage takes the package name
 * and broadcast action as parameters, while the constructor's action only picks the toast. Unknown
 * actions and cancelled tasks yield null, which leaves the grid unchanged.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PackageChangeTask extends AsyncTask
{
  String action;
  Context context;
  final AppGridAdapter owner;
  
  public PackageChangeTask(AppGridAdapter adapter, Context context, String action)
  {
    this.owner = adapter;
    this.context = context;
    this.action = action;
  }

  protected Object doInBackground(Object[] params)
  {
    return updateForPackage((String[])params);
  }
  
  protected void onCancelled(Object result)
  {
    deliverCancel((List)result);
  }
  
  protected void onPostExecute(Object result)
  {
    deliverResult((List)result);
  }
  
  // params[0] is the package name, params[1] the broadcast action
  protected List updateForPackage(String... params) {
	String packageName = null;
    String broadcastAction = null;
    if (!isCancelled()) {
      packageName = params[0];
      broadcastAction = params[1];
      // The adapter's current list is copied so that the background thread does not edit the list
      // the grid is showing.
      List apps = new ArrayList(owner.getApps());
      if (broadcastAction.equals("android.intent.action.PACKAGE_REMOVED")) {
        for (int i = 0; i < apps.size(); i++) {
          MenuItemInfo item = (MenuItemInfo)apps.get(i);
          if (!item.resolveInfo.activityInfo.packageName.equals(packageName)) {
            continue;
          }
          // Stops at the first entry from that package, so at most one entry is removed per
          // broadcast.
          apps.remove(i);
          break;
        }
        return apps;
      }if (broadcastAction.equals("android.intent.action.PACKAGE_ADDED")) {
        List launcherApps = owner.queryLauncherApps();
        // Matches are by package, and apps grows inside this loop, so only the first launcher
        // activity of a newly seen package is added. Launchers whose package is already listed are
        // skipped.
        for (ResolveInfo resolveInfo : (List<ResolveInfo>)launcherApps) {
          boolean i = false;
          MenuItemInfo item;
          for (Iterator iterator = apps.iterator(); iterator.hasNext(); ){
        	  item = (MenuItemInfo)iterator.next();
            if (!item.resolveInfo.activityInfo.packageName.equals(resolveInfo.activityInfo.packageName)) {
              continue;
            }
            i = true;
            break;
          }
          // Applies the same exclusions as FilteredAppLoadTask, then re-sorts the list with
          // sortApps.
          if ((!i) && (!resolveInfo.activityInfo.name.equals("com.quadetec.android.appswitcher.AppSwitcher")) && (AppGridAdapter.indexOfContaining(AppGridAdapter.systemActivityNames, resolveInfo.activityInfo.name) == -1))
          {
            item = new MenuItemInfo();
            item.resolveInfo = resolveInfo;
            item.title = resolveInfo.loadLabel(owner.packageManager).toString();

            apps.add(item);
          }
        }
        owner.sortApps(apps);
        return apps;
      }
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
	
  protected void deliverResult(List apps)
  {
    super.onPostExecute(apps);
    // A null result, from cancellation or an unrecognised action, skips both the list update and
    // the toast.
    if (apps != null)
    {
      this.owner.setApps(apps);
      this.owner.notifyDataSetChanged();
      if (this.action.equals("android.intent.action.PACKAGE_REMOVED")) {
        ToastHelper.showToast(this.context, this.context.getResources().getString(ResourceIds2.App_remove_success));
      }else if (this.action.equals("android.intent.action.PACKAGE_ADDED")) {
        ToastHelper.showToast(this.context, this.context.getResources().getString(ResourceIds2.App_install_success));
      }
    }
  }
  
  protected void deliverCancel(List apps) {
	super.onCancelled(apps);
	}
}
