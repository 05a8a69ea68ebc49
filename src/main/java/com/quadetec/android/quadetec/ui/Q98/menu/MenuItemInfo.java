/*
 * Plain holder pairing a resolved activity entry with its icon bitmap and title.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

public class MenuItemInfo 
{	
	ResolveInfo resolveInfo;
	Bitmap icon;
	String title;
}
