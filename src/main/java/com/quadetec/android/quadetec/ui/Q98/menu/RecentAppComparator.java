/*
 * Orders grid entries so that activities named in googleActivityNames come first, in that list's
 * order. All other activities follow, ordered by the dates getInstallDate returns for their
 * packages, earlier first. Entries without a ResolveInfo come last.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.pm.ResolveInfo;

import java.util.Comparator;
import java.util.Date;

class RecentAppComparator
  implements Comparator
{
  final AppGridAdapter owner;
  
  RecentAppComparator(AppGridAdapter adapter)
  {
    this.owner = adapter;
  }
  
  public int compare(Object o1, Object o2)
  {
    return compareApps((MenuItemInfo)o1, (MenuItemInfo)o2);
  }
  
  /**
   * For example, list positions 0 and 3 give -1, and an unlisted activity against a listed one
   * gives 1. Two unlisted apps give 0 when either date is null.
   */
  public int compareApps(MenuItemInfo item1, MenuItemInfo item2) {
	int j;
    int k = 0;
    ResolveInfo resolveInfo1 = item1.resolveInfo;
    ResolveInfo resolveInfo2 = item2.resolveInfo;
    // Entries without resolve info come after all others and count as equal among themselves.
    if ((resolveInfo1 == null) || (resolveInfo2 == null)) {
      if (resolveInfo1 != null) {
        return -1;
      }
      if (resolveInfo2 != null) {
        return 1;
      }
      return 0;
    }
    int i = AppGridAdapter.indexOfContaining(AppGridAdapter.googleActivityNames, resolveInfo1.activityInfo.name);
    j = AppGridAdapter.indexOfContaining(AppGridAdapter.googleActivityNames, resolveInfo2.activityInfo.name);

    // apps outside the list are ordered by install date, listed ones first and by list position
    if ((j == -1) && (i == -1)) {
    	Date installDate1 = this.owner.getInstallDate(this.owner.packageManager,resolveInfo1.activityInfo.packageName);
        Date installDate2 = this.owner.getInstallDate(this.owner.packageManager,resolveInfo2.activityInfo.packageName);
        // If either date is missing, k stays 0 and the pair counts as equal.
        if ((installDate1 != null) && (installDate2 != null)) {
            try{
    	      k = installDate1.compareTo(installDate2);
            }catch(NullPointerException e){
              e.printStackTrace();
            }
        }
    }else if ((j == -1) && (i != -1))
       k = -1;
    else if ((i == -1) && (j != -1))
       k = 1;
    else if (i - j > 0)
       k = 1;
    else if (i - j < 0) {
       k = -1;
    }
    return k;
  }
}
