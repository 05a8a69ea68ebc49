/*
 * Hosts a WatchlistFragment and keeps screen metrics, a loading dialog and a handler in static
 * fields. Creation shows the loading dialog only while Quadetec.flagE is false and the portfolio
 * has items, then sets the flag. Pausing dismisses open dialogs, stores the group index and
 * show-all flag in the "PortfolioFragment" preferences, and saves notify settings in Setting mode.
 * A ringtone picker result is stored per alert slot in the "AlertTrade" preferences, and its title
 * is shown on the matching spinner.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.viewpager.SquareChartList;
import com.quadetec.android.resources.ResourceIds2;

public class PortfolioActivity extends ActionMenuActivity{

	public static Handler handler = new Handler();
	
	public static boolean alertShown = false;
	
	public static Context appContext;
	public static int screenWidth;
	
	public static float screenDensity;
	
	public static LoadingDialog loadingDialog;
	
		private static WatchlistFragment portfolioFragment;
	
	public static boolean progressPending = false;
	public static boolean dialogPending = false;
	
	public static boolean firstLaunch = true;
	
	AlertHistoryView portfolioHelper;
	WiselyNotifySetting notifySetting = new WiselyNotifySetting();
	WatchListView notifyDialog;
	
	static Runnable refreshTask = new BlinkRunnable();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		appContext = this;
		
		loadingDialog = new LoadingDialog(appContext);
		loadingDialog.setTitle(getResources().getString(ResourceIds2.q98_menu3_1));
        loadingDialog.setMessage(getResources().getString(ResourceIds2.main_bargaining_chip_loading));
        loadingDialog.setProgressStyle(0);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
		if(!Quadetec.flagE){
			if (loadingDialog != null
					&& !loadingDialog.isShowing()
					&& PortfolioManager.getAllPortfolio().items.size() != 0)
				loadingDialog.show();
			
			Quadetec.flagE = true;
		}
		
		SquareChartList.loaded = true;

		notifyDialog = new WatchListView(appContext,0);
		portfolioHelper = new AlertHistoryView(PortfolioActivity.this);
		
		Display display = getWindowManager().getDefaultDisplay();
	    screenWidth = display.getWidth();
	    screenDensity  = getResources().getDisplayMetrics().density;
	    
	    Intent data = getIntent();
	    // An intent whose notify extra is 999 opens the fragment in Alert mode.
	    if(data.getExtras() != null && data.getExtras().getInt("notify") == 999 && firstLaunch){
	    	WatchlistFragment.mode = ItemMenuAction.Alert;
	    }
	    
	    firstLaunch = true;
	    
	    // The fragment is added only on a fresh start, so a restored fragment is not joined by a
	    // second copy; the static portfolioFragment keeps the last instance created here.
	    if (savedInstanceState == null) {
	    	portfolioFragment = new WatchlistFragment();
	    	getFragmentManager().beginTransaction().add(android.R.id.content, portfolioFragment).commit();
	    	portfolioFragment.setHasOptionsMenu(true);
	    }

     	
	}
	
	protected void onPause() {
		super.onPause();
		if (progressPending) {
			if(WatchlistFragment.groupDialog != null) WatchlistFragment.groupDialog.dismiss();
		}
		
		if(dialogPending) WatchListView.sortDialog.dismiss();
		
		portfolioHelper.unregisterNotify();
		
	    SharedPreferences.Editor editor = getSharedPreferences("PortfolioFragment", Context.MODE_PRIVATE).edit();
	    
	    // In Edit mode the stored position is one past groupIndex, e.g. 2 is saved as 3; other
	    // modes save it unchanged.
	    if(WatchlistFragment.mode == ItemMenuAction.Edit) {
	    	editor.putInt("sortposition", WatchlistFragment.groupIndex + 1);
	    } else {
	    	editor.putInt("sortposition", WatchlistFragment.groupIndex);
	    }
	    editor.putBoolean("isAll", WatchlistFragment.showAll);
	    
	    editor.commit();
	    
	    if(WatchlistFragment.mode == ItemMenuAction.Setting){
	    	notifySetting.saveSettings(appContext);
	    }
	}
	

	@Override
	public void onResume() {
		super.onResume();
		
		WatchlistFragment.pager.setCurrentItem(WatchlistFragment.currentPage);
		
		if(Quadetec.getAppContext() == null)	Quadetec.startUpdateThread(this);		
		// Drops any pending post of refreshTask, then runs it once directly on the UI thread.
		handler.removeCallbacks(refreshTask);
		refreshTask.run();
		
		if (WatchlistFragment.refreshPending) {
			WatchlistFragment.refreshPending = false;
		}

		// Alert conditions are reloaded only when the portfolio has items but no alert items are
		// loaded yet.
		if((PortfolioManager.getAllPortfolio().items.size() != 0 ) && (WiselyNotifySetting.alertItems.size()==0)){
				WiselyNotifySetting.reloadConditions();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static dialog is dismissed and cleared, dropping its reference to this activity.
		if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
		loadingDialog = null;
				
	}

	
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case 990:
	      if(portfolioFragment != null) portfolioFragment.showGroupDialog();
	        break;
	      case 991:
	    	  if (notifyDialog != null)notifyDialog.showSortDialog();
	        break;
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    // Handled only while WiselyNotifySetting.currentTab is 4 and the picker returned data.
	    if (WiselyNotifySetting.currentTab == 4 && data != null) {
	        Uri uri = (Uri) data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
	        
	        RingtoneManager manager = new RingtoneManager(appContext);
	        manager.setType(RingtoneManager.TYPE_NOTIFICATION);
	        
	        int rPosition = manager.getRingtonePosition(uri);
	        // A position of -1 means the URI is not among the notification ringtones, and the slot
	        // then shows the fixed label instead of a title.
	        boolean validURI = rPosition != -1;
	        
	        SharedPreferences.Editor editor = appContext.getSharedPreferences("AlertTrade", Context.MODE_PRIVATE).edit();
	        
	        Ringtone title = manager.getRingtone(rPosition);
	        // The manager's cursor is closed once the position and ringtone have been read.
	        Cursor ringCursor = manager.getCursor();
	        if (ringCursor != null) ringCursor.close();
	        
	        // A missing URI is replaced, so toString below has an object to call.
	        if(uri == null) uri = Uri.parse("");
	        
	        // Request codes 100, 101 and 102 select slots Ring1, Ring2 and Ring3 and their
	        // spinners; any other code writes nothing, although commit still runs.
	        switch (requestCode) {
	          case 100:
	            editor.putString("Ring1", uri.toString());
	            
	            if(validURI) AlertSetting.ring1Spinner.setText(title.getTitle(appContext));
	              else AlertSetting.ring1Spinner.setText("靜音");
	            
	            break;
	            
	          case 101:
	            editor.putString("Ring2", uri.toString());
	            
	            if (validURI) AlertSetting.ring2Spinner.setText(title.getTitle(appContext));
	            else AlertSetting.ring2Spinner.setText("靜音");
	            break;
	            
	          case 102:
	            editor.putString("Ring3", uri.toString());
	            
	            if (validURI) AlertSetting.ring3Spinner.setText(title.getTitle(appContext));
	            else AlertSetting.ring3Spinner.setText("靜音");
	            break;
	        }
	        
	        editor.commit();
	    }
	}
}
