package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.pm.ResolveInfo;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders apps: those in the known activity list come first by list position, the rest by install
 * date.
 */
class RecentAppComparator
  implements Comparator
{
  final AppGridAdapter owner;
  
  RecentAppComparator(AppGridAdapter paramAppGridAdapter)
  {
    this.owner = paramAppGridAdapter;
  }
  
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareApps((MenuItemInfo)paramObject1, (MenuItemInfo)paramObject2);
  }
  
  public int compareApps(MenuItemInfo paramMenuItemInfo1, MenuItemInfo paramMenuItemInfo2) {
	int j;
    int k = 0;
    ResolveInfo localResolveInfo1 = paramMenuItemInfo1.resolveInfo;
    ResolveInfo localResolveInfo2 = paramMenuItemInfo2.resolveInfo;
    // Entries without resolve info come after all others and count as equal among themselves.
    if ((localResolveInfo1 == null) || (localResolveInfo2 == null)) {
      if (localResolveInfo1 != null) {
        return -1;
      }
      if (localResolveInfo2 != null) {
        return 1;
      }
      return 0;
    }
    int i = AppGridAdapter.indexOfContaining(AppGridAdapter.googleActivityNames, localResolveInfo1.activityInfo.name);
    j = AppGridAdapter.indexOfContaining(AppGridAdapter.googleActivityNames, localResolveInfo2.activityInfo.name);

    // apps outside the list are ordered by install date, listed ones first and by list position
    if ((j == -1) && (i == -1)) {
    	Date localDate1 = this.owner.getInstallDate(this.owner.packageManager,localResolveInfo1.activityInfo.packageName);
        Date localDate2 = this.owner.getInstallDate(this.owner.packageManager,localResolveInfo2.activityInfo.packageName);
        // If either install date is unknown the two apps count as equal.
        if ((localDate1 != null) && (localDate2 != null)) {
            try{
    	      k = localDate1.compareTo(localDate2);
            }catch(NullPointerException localNullPointerException){
              localNullPointerException.printStackTrace();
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
