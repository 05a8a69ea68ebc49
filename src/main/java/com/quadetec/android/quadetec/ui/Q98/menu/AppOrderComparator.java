/*
 * Orders MenuItemInfo entries by the position of their activity name in
 * AppGridAdapter.systemActivityNames, so that SortedAppLoadTask can sort the system apps it loads
 * into that list's order.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

class AppOrderComparator
  implements Comparator
{
  final SortedAppLoadTask owner;
  
  AppOrderComparator(SortedAppLoadTask task)
  {
    this.owner = task;
  }
  
  public int compare(Object o1, Object o2)
  {
    return compareApps((MenuItemInfo)o1, (MenuItemInfo)o2);
  }
  
  
  /**
   * A positive result is the actual gap between the two positions, so positions 5 and 2 give 3.
   * Any lower first position gives -1, and equal positions give 0.
   */
  public int compareApps(MenuItemInfo item1, MenuItemInfo item2) {
    int i;
    int j;
    int k;
    ResolveInfo resolveInfo1 = item1.resolveInfo;
    ResolveInfo resolveInfo2 = item2.resolveInfo;
    
    i = AppGridAdapter.indexOfContaining(AppGridAdapter.systemActivityNames, resolveInfo1.activityInfo.name);
    j = AppGridAdapter.indexOfContaining(AppGridAdapter.systemActivityNames, resolveInfo2.activityInfo.name);
    if (i - j > 0)
       k = i - j;
    else if (i - j < 0) {
       k = -1;
    }else k = 0;
    return k;
  }
}
