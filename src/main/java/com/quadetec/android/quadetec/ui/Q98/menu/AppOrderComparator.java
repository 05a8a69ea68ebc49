package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

class AppOrderComparator
  implements Comparator
{
  final SortedAppLoadTask owner;
  
  AppOrderComparator(SortedAppLoadTask paramSortedAppLoadTask)
  {
    this.owner = paramSortedAppLoadTask;
  }
  
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareApps((MenuItemInfo)paramObject1, (MenuItemInfo)paramObject2);
  }
  
  
  /**
   * Result sign follows list position; the positive value is the gap, e.g. 5 and 2 give 3.
   */
  public int compareApps(MenuItemInfo paramMenuItemInfo1, MenuItemInfo paramMenuItemInfo2) {
    int i;
    int j;
    int k;
    ResolveInfo localResolveInfo1 = paramMenuItemInfo1.resolveInfo;
    ResolveInfo localResolveInfo2 = paramMenuItemInfo2.resolveInfo;
    
    i = AppGridAdapter.indexOfContaining(AppGridAdapter.systemActivityNames, localResolveInfo1.activityInfo.name);
    j = AppGridAdapter.indexOfContaining(AppGridAdapter.systemActivityNames, localResolveInfo2.activityInfo.name);
    if (i - j > 0)
       k = i - j;
    else if (i - j < 0) {
       k = -1;
    }else k = 0;
    return k;
  }
}
