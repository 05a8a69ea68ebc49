/*
 * Builds a grid menu inside an inflated layout, and the caller takes that layout from getview(),
 * since this View draws nothing itself. Setup picks a column count and a fragment flag, then wires
 * one of two adapters: an app grid for Common_App or Apps (AppGridAdapter with
 * GridItemClickListener) or a function grid (MenuGridAdapter with GridItemWithIdClickListener).
 * forwardToApps, resume and pause reach only the app adapter. The two click handlers launch the
 * chosen entry and show an error toast when launching fails.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.GridView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class MenuGridView extends View {
	private MenuFunction menuMode;
	private Q98MenuConfig menuLauncher;
	private MenuGridAdapter menuAdapter;
	private AppGridAdapter appAdapter;
	private View view;
	private GridView gridView;
	private Activity activity;
	
	public MenuGridView(Context context, MenuFunction menuMode) {
		super(context);
		
		// Trend or premium menus get two columns with fragment creation, but only on a premium
		// plan and outside the KFs build: isTrend true, isQ98KFs false and isPremiumPlan true give
		// setup(..., 2, true). Pattern trading also gets two columns, and every other mode gets
		// three without fragments.
		if ((Quadetec.isTrend() || Quadetec.isPremiumMenu()) && !Quadetec.isQ98KFs() && Quadetec.isPremiumPlan()) {
			setup(context, menuMode, 2, true);
		}
		else if (menuMode.equals(MenuFunction.PATTERN_TRADING)) {
			setup(context, menuMode, 2, true);
		}
		else {
			setup(context, menuMode, 3, false);
		}
	}
	
	public MenuGridView(Context context, MenuFunction menuMode, int numCol, boolean createFragment) {
		super(context);
		setup(context, menuMode, numCol, createFragment);
	}
	
	public void setup(Context context, MenuFunction menuMode, int numCol, boolean createFragment) {
		// The context must be an Activity or this cast throws; this activity is what the adapters
		// and the launch helpers receive.
		activity = (Activity) context;
		view = inflate(context, LayoutIds.q98_menu_fragment, null);
		
		gridView = (GridView) view.findViewById(ViewIds.q98_grid_view);
		
		this.menuMode = menuMode;
        menuLauncher = new Q98MenuConfig(menuMode);
        
        gridView.setNumColumns(numCol);
        
        if (activity != null) {
	        // Each setup assigns exactly one of appAdapter and menuAdapter, chosen by mode, and
	        // the methods below either check for it or assume the matching one.
	        if (this.menuMode == MenuFunction.Common_App || this.menuMode == MenuFunction.Apps) {
	        	appAdapter = new AppGridAdapter(activity, this.menuMode);
	        	if (gridView != null) {
		        	gridView.setAdapter(appAdapter);
		        	appAdapter.setGridView(gridView);
	        	}
	        	
	        	if (Quadetec.isQ98KFs()) {
	        		gridView.setBackgroundColor(getResources().getColor(ColorIds.q98KTW_bg));
	        	}
	        	
	        	gridView.setOnItemClickListener(new GridItemClickListener(this));
	        }
	        else {
	        	menuAdapter = new MenuGridAdapter(activity, gridView, menuLauncher, createFragment);
	        	if (gridView != null) {
		        	gridView.setAdapter(menuAdapter);
	        	}
	        	
	        	gridView.setOnItemClickListener(new GridItemWithIdClickListener(this));
	        }
        }
	}
	
	public View getview() {
		return view;
	}

	/**
	 * In a menu (non-app) mode appAdapter stays null, so this call and resume and pause do nothing
	 * there.
	 */
	public void forwardToApps(String app0, String app1) {
		if (activity != null && appAdapter != null) {
	        appAdapter.loadAppIcons(activity, app0, app1);
		}
	}
	
	public void resume() {
		if (activity != null && appAdapter != null) {
	        appAdapter.loadAppLabels();
		}
	}
	
	public void pause() {
		if (activity != null && appAdapter != null) {
	        appAdapter.loadInstallDates();
		}
	}
	
	// Menu Page
	public void onGridItemClick(GridView parent, View v, int position, long id) {
		if (activity != null) {
			// menuAdapter is set only in non-app modes, so this handler relies on the grid being
			// in such a mode. The item at the position is a MenuFunction passed to
			// Q98MenuConfig.launchItem, and a false result shows the start-activity error toast.
			MenuFunction item = (MenuFunction) menuAdapter.getItem(position);
	    	boolean success = Q98MenuConfig.launchItem(activity, item);
			if (!success) {
				ToastHelper.showToast(activity.getApplicationContext(),
						activity.getResources().getString(ResourceIds2.startactivity_error));
			}
		}
	}
	
	// App Page
	public void onAppItemLongClick(GridView parent, View v, int position) {
		// This is the app-mode counterpart. The entry's ResolveInfo becomes a launch intent, an
		// entry without one does nothing, and a failed start shows the same error toast.
		if (activity != null) {
			MenuItemInfo info = appAdapter.getAppAt(position);
			ResolveInfo resolveinfo = info.resolveInfo;
			if (resolveinfo != null) {
				Intent intent = AppGridAdapter.createLaunchIntent(resolveinfo);
		        if (AppGridAdapter.startActivitySafely(intent, activity) == false) {
		        	ToastHelper.showToast(activity.getApplicationContext(),
							activity.getResources().getString(ResourceIds2.startactivity_error));
		        }
			}
		}
	}
}
