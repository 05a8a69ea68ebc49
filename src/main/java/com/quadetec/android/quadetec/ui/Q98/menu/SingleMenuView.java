/*
 * Shows one menu type as a grid of items. It inflates its own layout and builds a Q98MenuConfig
 * for the menu type, which MenuGridAdapter uses to fill the grid. Item clicks come back through
 * GridItemClickListener2 to onGridItemClick, which launches the item and shows a toast when
 * launching fails. The setting button is hidden in the warrant edition and otherwise opens the
 * stock menu.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class SingleMenuView  extends View{
	View rootView;
	Context context;
	GridView gridView;
	TextView titleText;
	private MenuFunction menuType;
	MenuGridAdapter adapter;
	private Q98MenuConfig menuLauncher;
	ImageButton settingButton;
	public SingleMenuView(Context context, String title, MenuFunction menuFunction) {
		super(context);
		this.context = context;
		// Inflated with no parent. Callers must add the view returned by getview, not this View.
		rootView = inflate(context, LayoutIds.singlemenufragment, null);
		settingButton = (ImageButton) rootView.findViewById(ViewIds.ib_setting);
		gridView = (GridView) rootView.findViewById(ViewIds.q98_grid_view);
		titleText = (TextView) rootView.findViewById(ViewIds.tv_title);
		titleText.setText(title);
		menuType = menuFunction;
		menuLauncher = new Q98MenuConfig(menuType);
		adapter = new MenuGridAdapter(context,gridView,menuLauncher);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GridItemClickListener2(this));
		if(!Quadetec.isWarrant()){
			settingButton.setOnClickListener(new StockMenuLaunchListener(this));
		}else{
			settingButton.setVisibility(View.GONE);
		}
	}

	public View getview(){
		return rootView;
	}
	
	/**
	 * The adapter's items are MenuFunction values. launchItem needs an Activity context and
	 * returns false when it cannot start the item, which shows the startactivity_error toast.
	 */
	public void onGridItemClick(GridView parent, View v, int position) {
		// A null context skips the click silently.
		if (context != null) {
			MenuFunction dest = (MenuFunction) adapter.getItem(position);
			if (!Q98MenuConfig.launchItem((Activity) context, dest)) {
				com.quadetec.android.quadetec.ui.util.ToastHelper
				.showToast(context.getApplicationContext(), context.getResources().getString(ResourceIds2.startactivity_error));
				}
		}

	}
}
