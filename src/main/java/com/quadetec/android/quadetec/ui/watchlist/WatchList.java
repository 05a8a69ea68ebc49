/*
 * Hosts the watch-list screen and drives a WatchListView presenter through the lifecycle. The
 * presenter is built in onCreate from the Mode extra, its view is set as content in each onStart,
 * its data is refreshed in onResume, and its state is saved in onPause. The options menu depends
 * on presenter mode, Quadetec.flagD and whether the info panel is shown. onCreateOptionsMenu adds
 * the items, and onPrepareOptionsMenu adjusts their enabled state, titles and the presence of item
 * 10 each time the menu opens. Touches are forwarded to the presenter.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector;
import com.quadetec.android.resources.ResourceIds2;


public class WatchList extends ActionMenuActivity {

	WatchListView presenter;	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getExtras();
        presenter = new WatchListView(this, args.getInt("Mode"));
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Setting the content here, not in onCreate, lets the info-panel toggle below call onStart
        // again to rebuild the layout with or without the panel.
        setContentView(presenter.getView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.refreshData();
        System.gc();
    }
    
    @Override
	protected void onPause() {
		super.onPause();
        presenter.saveState();
	}

    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            
        super.onCreateOptionsMenu(menu);
        
        // optional menus
        switch(presenter.getMode()) {
        // Item ids are the menu contract with onOptionsItemSelected: 0 edit portfolio, 1 change
        // portfolio, 5 change commodity, 9 info-panel toggle, 10 info page. Item 9 exists only
        // when flagD is off, and a mode other than 0 or 1 adds no mode items.
        case 0: // for portfolio mode with personal settings
            menu.add(0, 0, 0, ResourceIds2.WatchList_menu_EditPortfolio);
            menu.add(0, 1, 1, ResourceIds2.WatchList_menu_ChangePortfolio);
            if(!Quadetec.flagD)
            	menu.add(0, 9, 9, ResourceIds2.WatchList_menu_InfoPanel_open);
            
            break;
        case 1: // for market mode, switching among markets
            menu.add(0, 5, 5, ResourceIds2.WatchList_menu_ChangeCommodity);
            if(!Quadetec.flagD)
            	menu.add(0, 9, 9, ResourceIds2.WatchList_menu_InfoPanel_open);
            break;
        }
        
        // Item 10 is added when flagD is set, or when the info panel is already showing at
        // creation time.
        if(Quadetec.flagD)
        	menu.add(0, 10, 10, this.getResources().getString(ResourceIds2.changePageForInfoMsg));
        else if(presenter.getShowInfoPanel())
        	menu.add(0, 10, 10, this.getResources().getString(ResourceIds2.changePageForInfoMsg));

        return true;
    }
    
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // num is the number of portfolio items in mode 0 and the number of selected sector codes
        // in mode 1. It decides whether the info-panel toggle is usable.
        int num = 0;
        switch(presenter.getMode())
        {
        	case 0:
                if(!Quadetec.flagD) {
		            num = PortfolioManager.getCurrentPortfolio().items.size();
		    
		            // With at least one entry, the toggle is enabled and titled open or close to
		            // match the current panel state. Item 10 is enabled only if it is present.
		            if(num > 0)
		            {
		            	menu.findItem(9).setEnabled(true);
		            	if(!presenter.getShowInfoPanel()) {
		            		menu.findItem(9).setTitle(ResourceIds2.WatchList_menu_InfoPanel_open);
		            	}
		            	else {
		            		menu.findItem(9).setTitle(ResourceIds2.WatchList_menu_InfoPanel_close);
		            		if(menu.findItem(10)!=null)
	            				menu.findItem(10).setEnabled(true);
		            	}
		            }
		            else if(PortfolioManager.getCurrentPortfolio().items.size() == 0) {
		            	menu.findItem(9).setEnabled(false);
		            	menu.findItem(9).setTitle(ResourceIds2.WatchList_menu_InfoPanel_open);
		            	if(presenter.getShowInfoPanel() && menu.findItem(10)!=null) {
	            			menu.findItem(10).setEnabled(false);
	            		}
		            }
                }
	            else {// FLAG D
	            	menu.findItem(10).setEnabled(true);
	            }
        		break;
        	case 1:
                if(!Quadetec.flagD) {
		            num = Sector.getSelectedCodes().size();
				    	
		            if(num > 0)
		            {
		            	menu.findItem(9).setEnabled(true);
		            	if(!presenter.getShowInfoPanel())
		            		menu.findItem(9).setTitle(ResourceIds2.WatchList_menu_InfoPanel_open);
		            	else{
		            		menu.findItem(9).setTitle(ResourceIds2.WatchList_menu_InfoPanel_close);
		            		if(menu.findItem(10)!=null)
	            				menu.findItem(10).setEnabled(true);
		            	}
		            }
		            else if(Sector.getSelectedCodes().size() == 0) {
		            	menu.findItem(9).setEnabled(false);
		            	menu.findItem(9).setTitle(ResourceIds2.WatchList_menu_InfoPanel_open);
		            	if(presenter.getShowInfoPanel() && menu.findItem(10)!=null)
	            			menu.findItem(10).setEnabled(false);
		            }
                }
	            else {// FLAG D
	            	menu.findItem(10).setEnabled(true);
	            }
        		break;
        }
                
        // After the mode branch, the presence of item 10 is reconciled. With flagD it is added if
        // missing. Otherwise it is added when the panel is showing and removed when it is not.
        if(Quadetec.flagD) {
        	if(menu.findItem(10)==null){
        		menu.add(0, 10, 10, this.getResources().getString(ResourceIds2.changePageForInfoMsg));
        		menu.findItem(10).setIcon(android.R.drawable.ic_menu_directions );
        	}
        }
        else {
        	if(presenter.getShowInfoPanel()) {
        		if(menu.findItem(10)==null) {
        			menu.add(0, 10, 10, this.getResources().getString(ResourceIds2.changePageForInfoMsg));
        			menu.findItem(10).setIcon(android.R.drawable.ic_menu_directions );
        		}
        	}
        	else if(menu.findItem(10)!=null)
        		menu.removeItem(10);
        	// In portrait the toggle is disabled and titled open, which overrides whatever the
        	// mode branch set.
        	if(presenter.getOrientation()==Configuration.ORIENTATION_PORTRAIT){
        		menu.findItem(9).setEnabled(false);
        		menu.findItem(9).setTitle(ResourceIds2.WatchList_menu_InfoPanel_open);
        	}
        }
        
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// The method returns true whether or not an id matched.
    	super.onOptionsItemSelected(item);
    	
    	// Only mode 0 uses the portfolio id set; any other mode uses the market set.
    	if(presenter.getMode()==0)
    		switch(item.getItemId()) {
    			case 0: // edit portfolio; add/remove items
    				presenter.openManagePortfolio();
    				break;
    			case 1: // change the portfolio to use
					presenter.showPortfolioDialog();
    				break;
    			case 4: // add alert
    				startActivity(new Intent(this, WiselyNotifySetting.class));
    				break;
    			case 8:
        			presenter.showPageDialog();
                    break;	
                case 9: // toggle info panel
                	presenter.toggleInfoPanel();
                	// Calling onStart again reinstalls the presenter's view so the toggled panel
                	// takes effect right away.
                	onStart();
                    break;
    			case 10:
    				presenter.changeDataPolicyForInfoPanel();
    				break;

    		}
    	else
    		switch(item.getItemId()){
    			case 5:
    	        	// Sets the static CommoditySelectorView.initialMode before starting the
    	        	// selector screen.
    	        	CommoditySelectorView.initialMode = 4;
    	        	Intent intent = new Intent();
    	        	intent.setClass(this, Commodityselector.class);
                    startActivity(intent);
    				break;
    			case 8:
        			presenter.showPageDialog();
                    break;
                case 9:
                	presenter.toggleInfoPanel();
                	onStart();
                    break;					
    			case 10:
    				presenter.changeDataPolicyForInfoPanel();
    				break;
    			
    		}

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        presenter.setOnToutchForParent(event);
        // Returning true marks every touch as consumed once the presenter has seen it.
        return true;
    }

}
