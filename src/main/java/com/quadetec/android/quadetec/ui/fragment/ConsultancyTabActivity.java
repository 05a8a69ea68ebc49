/*
 * Hosts the consultancy tab fragment for the current portfolio symbol and drives its buttons and
 * online help. onCreate records screen metrics, finds the fragment, picks the starting main and
 * sub tab from an optional "Location" extra of the form "main:sub", and for warrants subscribes to
 * quotes and fetches warrant data. onResume relabels, resizes, shows and hides the fragment's
 * buttons by product type, screen size and the Q98F flag, and fills in a reference symbol when
 * none is set. The online-help menu item runs showOnlineHelp. That method clears every view tag,
 * re-tags the views of the current tabs unless tagsLocked is set, picks a help XML file by main
 * tab, sub tab and product type, and hands it to SymbolCache.loadSymbols. The static fields share
 * the fragment, activity and screen sizes with other classes, so the fragment must be found in
 * onCreate before onResume or any tag method runs.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.warrant.WarrantData;
import com.quadetec.android.quadetec.ui.chart.RealtimeChartFragment;
import com.quadetec.android.quadetec.ui.chart.RealtimeCountFragment;
import com.quadetec.android.quadetec.ui.chart.RealtimeListFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBroker;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBrokerPlusFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalFinanceFragment;
import com.quadetec.android.quadetec.ui.news.NewsCommodity;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaSettingsView;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.WarrntChartFragment;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.io.IOException;

/**
 * Despite the name, it is used as an activity: it sets its own content view, reads its intent and
 * window, and answers key, menu and dialog callbacks.
 */
public class ConsultancyTabActivity extends BaseResumePauseFragment{
     /**
      * Set in onCreate from the fragment declared in this screen's layout. onResume and all the
      * tag methods dereference it without a null check.
      */
     static ConsultancyTabFragment consultancyFragment;
     
     /**
      * Smallest screen width in dp, which does not change with orientation. onResume compares it
      * with 360 and 600 to pick warrant title sizes.
      */
     public static int screenWidthDp;
     /**
      * Display height in pixels, used only together with screenWidthDp == 360 to choose between
      * the 960, 1280 and 1920 size bands.
      */
     public static int screenHeight;
     
     /**
      * Last created instance, shared statically. onDestroy clears it only while it still points to
      * the instance being destroyed, so a newer instance stays registered.
      */
     public static Activity activity;
     /**
      * When true, showOnlineHelp still clears all tags and picks a help file but skips
      * setMainButtonTags and setSubButtonTags, so the views stay untagged.
      */
     public static Boolean tagsLocked = false;
     
     /**
      * Cleared at the end of a full onResume pass. An early return for a missing stock leaves it
      * unchanged.
      */
     public static boolean pendingRefresh = false;
     public static boolean defaultEnabled = true;
     
  	 /**
  	  * These four fields are bound each time the settings dialog is built in onCreateDialog.
  	  * Values read before that dialog exists are null.
  	  */
  	 EditText dailyEditText;
  	 EditText weeklyEditText;
  	 EditText monthlyEditText;
  	 EditText minutelyEditText;
  	 /**
  	  * Only settingsDialogId has a case in onCreateDialog. Any other id, alternateDialogId
  	  * included, yields a null dialog.
  	  */
  	 private final int settingsDialogId = 1;
  	 private final int alternateDialogId = 2;
  	 /**
  	  * Looked up once when the instance is built; the lookup yields null when the current symbol
  	  * is not in securitiesStore. onCreate repeats the lookup so the value matches the symbol at
  	  * creation time.
  	  */
  	 CommodityData currentStock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
    
    public ConsultancyTabActivity() {
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	// Re-read because the current symbol may have changed between construction and onCreate.
    	// The warrant check at the end of this method relies on this value.
    	currentStock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());

    	DisplayMetrics metrics = new DisplayMetrics();
		// heightPixels is the raw pixel height. The width stored below comes from the
		// configuration in dp, so the two values use different units.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);		
		screenHeight = metrics.heightPixels;
		screenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
		
 	    // The layout must be set before findFragmentById, because the consultancy fragment is
 	    // declared inside this layout.
 	    setContentView(LayoutIds.activity_fragment_tab_consultancy);

    	activity = this;	
		Bundle bundle = getIntent().getExtras();
		// A null result here is not checked, so onResume would fail when it dereferences the
		// fragment.
		consultancyFragment = (ConsultancyTabFragment)	getFragmentManager().findFragmentById(ViewIds.fragment_tab_consultancy);
	
        if (bundle != null) {
            Log.d("ConsultancyLeo", "bundle");
            
            // "Location" holds "main:sub". For example, "2:4" gives main tab 2 and sub tab 4, the
            // finance view that onKeyDown handles. A value without a colon throws
            // ArrayIndexOutOfBoundsException at tmpSplit[1], and non-numeric parts throw
            // NumberFormatException. Parts after the second are only logged.
            if ( bundle.containsKey("Location") ) {
            	String tabIds = bundle.getString("Location");
            	String []tmpSplit = tabIds.split(":");
            	
            	// Logs each part of the split location, not just the two that are used.
            	for( String element: tmpSplit) { 
            		Log.d("ConsultancyLeo", element);
            	}      	
            	
            	ConsultancyTabFragment.setMainTab(Integer.parseInt(tmpSplit[0]));
            	ConsultancyTabFragment.setSubTab(Integer.parseInt(tmpSplit[1]));
            } else {
            	// Extras without a "Location" key open the first main tab and first sub tab, the
            	// same as having no extras at all.
            	ConsultancyTabFragment.setMainTab(0);            	
            	ConsultancyTabFragment.setSubTab(0);
            }
                                
        } else {
            Log.d("ConsultancyLeo", "bundle == null");
            
        	ConsultancyTabFragment.setMainTab(0);            	
        	ConsultancyTabFragment.setSubTab(0);
        }
        // Only warrants get a quote subscription and a warrant data fetch here. Any exception from
        // the fetch is printed and swallowed, so the screen still opens without warrant data.
        if(currentStock!=null && currentStock.getType() == ProductType.Warrant){        		
    		subscribeQuote(PortfolioManager.getCurrentSymbol());
    		try {
				WarrantData.fetchData();
			} catch (Exception e) {
				e.printStackTrace();
			}	
        }
    }  
    
   

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Matches on the item's title text against the online-help string resource rather than on
		// an item id. Any item whose title equals that string opens help. The method always
		// returns false after calling super.
		if (item.getTitle().equals(getResources().getString(ResourceIds2.online_helper_on))) {
			showOnlineHelp();
		}		
		super.onOptionsItemSelected(item);
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back-key handling runs only while SymbolCache.isEnabled() is false. Each handled case
		// returns before super.onKeyDown, so it only switches an inner view back instead of taking
		// the normal back path.
		boolean result = false;
		
		if(keyCode == KeyEvent.KEYCODE_BACK && !SymbolCache.isEnabled()) {
			FundamentalBroker broker = FundamentalBrokerPlusFragment.brokerView;
			
			// Main tab 2 with sub tab 4 swaps the finance chart back to the finance list. If the
			// chart is already hidden, control falls through to super without checking the broker
			// branches below.
			if(ConsultancyTabFragment.mainTab == 2 && ConsultancyTabFragment.subTab == 4) {
				if( FundamentalFinanceFragment.financeChartLayout.getVisibility() == View.VISIBLE ) {
					FundamentalFinanceFragment.financeChartLayout.setVisibility(View.GONE);
					FundamentalFinanceFragment.financeListLayout.setVisibility(View.VISIBLE);
					return false;
				}
			} else if(FundamentalBroker.branchTab == 2 && !FundamentalBroker.useDefaultBroker) {
				broker.showContent(View.GONE, View.VISIBLE);				
				return false;
			} else if (FundamentalBroker.branchTab == 3) {
				// Passes the literal 1 as the second argument, unlike the View constant used for
				// branch tab 2.
				broker.showContent(View.GONE, 1);				
				return false;
			}
		}
		
		result = super.onKeyDown(keyCode, event);		
		return result;
	}


	@Override
     protected Dialog onCreateDialog(int id) {
 		Dialog dialog = null;
 		LayoutInflater layoutInflater;
 		View layout;

 		// Only the settings dialog is built. The four edit fields are kept in instance fields, and
 		// the positive button gets a SettingsDialogListener built with this activity. The cancel
 		// button has no listener, so it only dismisses the dialog.
 		switch (id) {
 	    	case settingsDialogId: //日K線Edit Dialog
 	    		layoutInflater = LayoutInflater.from(this);
 	    		layout = layoutInflater.inflate(LayoutIds.ta_settings_edit, null);
 	    		dailyEditText = (EditText) layout.findViewById(ViewIds.daily_edit);
 	    		weeklyEditText = (EditText) layout.findViewById(ViewIds.weekly_edit);
 	    		monthlyEditText =(EditText) layout.findViewById(ViewIds.monthly_edit);
 	    		minutelyEditText =(EditText) layout.findViewById(ViewIds.minutely_edit);
 	    		// The title is the current indicator's toString, read when the dialog is created.
 	    		dialog =
 	    			new AlertDialog.Builder(this)
 	    		.setTitle(TaSettingsView.currentIndicator.toString())
 	    		.setView(layout)
 	    		.setPositiveButton(ResourceIds2.ok_btn, new SettingsDialogListener(this))
 	    		.setNegativeButton(ResourceIds2.cancal_btn, null).create();
 	    		break;
 		        
 		}
 		return dialog;
     }

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this activity with the fragment class on every resume, before the stock check,
		// so that assignment happens even when the method returns early.
		ConsultancyTabFragment.currentActivity = this;
		CommodityData stock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		// When the current symbol is not in securitiesStore, no button is changed and
		// pendingRefresh keeps its value.
		if(stock == null) {
			return;
		}
		consultancyFragment.showStock(
				stock.getName(),
				PortfolioManager.getCurrentSymbol());

		// Only non-warrants get a comparison symbol. An empty reference symbol means none is set.
		if(stock.getType() != ProductType.Warrant) {
			// If a reference symbol exists but is not in securitiesStore, nothing is shown and no
			// default is applied.
			if(!PortfolioManager.getReferenceSymbol().equals("")) {
				if(CommodityData.securitiesStore.contains(PortfolioManager.getReferenceSymbol())) {
					consultancyFragment.setCompareName(
							CommodityData.securitiesStore.get(PortfolioManager.getReferenceSymbol()).getName(),
							PortfolioManager.getReferenceSymbol());
				}
			} else {
				// No reference symbol yet: fall back to the default one
				PortfolioManager.setReferenceSymbol("^tse01:TW", false);
				// The default reference symbol is set without the second-flag behaviour and then
				// saved under slot 0. Its name is shown only if the store already holds it.
				PortfolioManager.saveReferenceSymbol(0, PortfolioManager.getReferenceSymbol());
				if(CommodityData.securitiesStore.contains(PortfolioManager.getReferenceSymbol())) {
					consultancyFragment.setCompareName(
							CommodityData.securitiesStore.get(PortfolioManager.getReferenceSymbol()).getName(),
							PortfolioManager.getReferenceSymbol());
				}
			}
		}

		// For warrants under Q98F, four title buttons are hidden and the immediate button gets
		// weight 0.38 in its LinearLayout. The text and size code below still runs on the hidden
		// buttons.
		if(stock.getType() == ProductType.Warrant) {
			if(Quadetec.isQ98F()) {
				consultancyFragment.newsButton.setVisibility(View.GONE);
				consultancyFragment.basicButton.setVisibility(View.GONE);
				consultancyFragment.bargainButton.setVisibility(View.GONE);
				consultancyFragment.technologyButton.setVisibility(View.GONE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.38F);
				consultancyFragment.immediateButton.setLayoutParams(params);
			}

			// Warrant tab titles sized by screen width and height
			if(screenWidthDp == 360 && screenHeight <= 960) {
				consultancyFragment.newsButton.setText("\u60c5\u5883\u8a66\u7b97");
				consultancyFragment.newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25.0F);
				consultancyFragment.newsButton.setPadding(3, 0, 3, 10);
				consultancyFragment.basicButton.setText("\u57fa\u672c\u8cc7\u6599");
				consultancyFragment.basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25.0F);
				consultancyFragment.basicButton.setPadding(3, 0, 3, 10);
				consultancyFragment.bargainButton.setText("\u50f9\u503c\u5206\u6790");
				consultancyFragment.bargainButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25.0F);
				consultancyFragment.bargainButton.setPadding(3, 0, 3, 10);
				consultancyFragment.technologyButton.setText("\u6b77\u53f2\u5c0d\u7167");
				consultancyFragment.technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25.0F);
				consultancyFragment.technologyButton.setPadding(3, 0, 3, 10);
				consultancyFragment.immediateButton.setText("\u5373\u6642\u5c0d\u7167");
				consultancyFragment.immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25.0F);
				consultancyFragment.immediateButton.setPadding(3, 0, 3, 10);
			} else if(screenWidthDp == 360 && screenHeight <= 1280) {
				consultancyFragment.newsButton.setText("\u60c5\u5883\u8a66\u7b97");
				consultancyFragment.newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33.0F);
				consultancyFragment.newsButton.setPadding(3, 0, 3, 12);
				consultancyFragment.basicButton.setText("\u57fa\u672c\u8cc7\u6599");
				consultancyFragment.basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33.0F);
				consultancyFragment.basicButton.setPadding(3, 0, 3, 12);
				consultancyFragment.bargainButton.setText("\u50f9\u503c\u5206\u6790");
				consultancyFragment.bargainButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33.0F);
				consultancyFragment.bargainButton.setPadding(3, 0, 3, 12);
				consultancyFragment.technologyButton.setText("\u6b77\u53f2\u5c0d\u7167");
				consultancyFragment.technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33.0F);
				consultancyFragment.technologyButton.setPadding(3, 0, 3, 12);
				consultancyFragment.immediateButton.setText("\u5373\u6642\u5c0d\u7167");
				consultancyFragment.immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33.0F);
				consultancyFragment.immediateButton.setPadding(3, 0, 3, 12);
			} else if(screenWidthDp == 360 && screenHeight <= 1920) {
				consultancyFragment.newsButton.setText("\u60c5\u5883\u8a66\u7b97");
				consultancyFragment.newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50.0F);
				consultancyFragment.newsButton.setPadding(3, 0, 3, 20);
				consultancyFragment.basicButton.setText("\u57fa\u672c\u8cc7\u6599");
				consultancyFragment.basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50.0F);
				consultancyFragment.basicButton.setPadding(3, 0, 3, 20);
				consultancyFragment.bargainButton.setText("\u50f9\u503c\u5206\u6790");
				consultancyFragment.bargainButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50.0F);
				consultancyFragment.bargainButton.setPadding(3, 0, 3, 20);
				consultancyFragment.technologyButton.setText("\u6b77\u53f2\u5c0d\u7167");
				consultancyFragment.technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50.0F);
				consultancyFragment.technologyButton.setPadding(3, 0, 3, 20);
				consultancyFragment.immediateButton.setText("\u5373\u6642\u5c0d\u7167");
				consultancyFragment.immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50.0F);
				consultancyFragment.immediateButton.setPadding(3, 0, 3, 20);
			} else if(screenWidthDp >= 600) {
				consultancyFragment.newsButton.setText("\u60c5\u5883\n\u8a66\u7b97");
				consultancyFragment.newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
				consultancyFragment.newsButton.setPadding(3, 0, 3, 0);
				consultancyFragment.basicButton.setText("\u57fa\u672c\n\u8cc7\u6599");
				consultancyFragment.basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
				consultancyFragment.basicButton.setPadding(3, 0, 3, 0);
				consultancyFragment.bargainButton.setText("\u50f9\u503c\n\u5206\u6790");
				consultancyFragment.bargainButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
				consultancyFragment.bargainButton.setPadding(3, 0, 3, 0);
				consultancyFragment.technologyButton.setText("\u6b77\u53f2\n\u5c0d\u7167");
				consultancyFragment.technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
				consultancyFragment.technologyButton.setPadding(3, 0, 3, 0);
				consultancyFragment.immediateButton.setText("\u5373\u6642\n\u5c0d\u7167");
				consultancyFragment.immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
				consultancyFragment.immediateButton.setPadding(3, 0, 3, 0);
			} else {
				consultancyFragment.newsButton.setText("\u60c5\u5883\u8a66\u7b97");
				consultancyFragment.newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21.0F);
				consultancyFragment.newsButton.setPadding(3, 0, 3, 10);
				consultancyFragment.basicButton.setText("\u57fa\u672c\u8cc7\u6599");
				consultancyFragment.basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21.0F);
				consultancyFragment.basicButton.setPadding(3, 0, 3, 10);
				consultancyFragment.bargainButton.setText("\u50f9\u503c\u5206\u6790");
				consultancyFragment.bargainButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21.0F);
				consultancyFragment.bargainButton.setPadding(3, 0, 3, 10);
				consultancyFragment.technologyButton.setText("\u6b77\u53f2\u5c0d\u7167");
				consultancyFragment.technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21.0F);
				consultancyFragment.technologyButton.setPadding(3, 0, 3, 10);
				consultancyFragment.immediateButton.setText("\u5373\u6642\u5c0d\u7167");
				consultancyFragment.immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21.0F);
				consultancyFragment.immediateButton.setPadding(3, 0, 3, 10);
			}
		} else {
			// The Q98F branch first undoes the warrant layout by giving the immediate button
			// weight 1.0. Its GONE for newsButton is then overridden by the VISIBLE calls that
			// follow. Under Q98F the news button is hidden again near the end of this method.
			if(Quadetec.isQ98F()) {
				consultancyFragment.newsButton.setVisibility(View.GONE);
				consultancyFragment.basicButton.setVisibility(View.VISIBLE);
				consultancyFragment.bargainButton.setVisibility(View.VISIBLE);
				consultancyFragment.technologyButton.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
				consultancyFragment.immediateButton.setLayoutParams(params);
			}
			consultancyFragment.newsButton.setVisibility(View.VISIBLE);
			consultancyFragment.basicButton.setVisibility(View.VISIBLE);
			consultancyFragment.bargainButton.setVisibility(View.VISIBLE);
			consultancyFragment.technologyButton.setVisibility(View.VISIBLE);
			consultancyFragment.immediateButton.setVisibility(View.VISIBLE);
			// Non-warrant titles come from string resources, and all five share the q98_text_size
			// dimension.
			consultancyFragment.newsButton.setText(getResources().getString(ResourceIds2.news));
			consultancyFragment.newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(DimenResourceIds.q98_text_size));
			consultancyFragment.basicButton.setText(getResources().getString(ResourceIds2.basic));
			consultancyFragment.basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(DimenResourceIds.q98_text_size));
			consultancyFragment.bargainButton.setText(getResources().getString(ResourceIds2.bargaing_chip));
			consultancyFragment.bargainButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(DimenResourceIds.q98_text_size));
			consultancyFragment.technologyButton.setText(getResources().getString(ResourceIds2.technology));
			consultancyFragment.technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(DimenResourceIds.q98_text_size));
			consultancyFragment.immediateButton.setText(getResources().getString(ResourceIds2.immediate));
			consultancyFragment.immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(DimenResourceIds.q98_text_size));
		}

		// Visibility of the search-warrants and distribute buttons. For a Stock, code "TW" shows
		// both and any other code shows only distribute. For a non-stock, a Future or a code other
		// than "TW" hides both. A "TW" Index or MarketIndex shows only search-warrants, and any
		// other "TW" type shows both.
		if(stock != null) {
			if(stock.getType() != ProductType.Stock) {
				if(stock.getType() != ProductType.Future && stock.getCode().equals("TW")) {
					if(stock.getType() != ProductType.Index && stock.getType() != ProductType.MarketIndex) {
						consultancyFragment.searchWarrantsButton.setVisibility(View.VISIBLE);
						consultancyFragment.distributeButton.setVisibility(View.VISIBLE);
					} else {
						consultancyFragment.searchWarrantsButton.setVisibility(View.VISIBLE);
						consultancyFragment.distributeButton.setVisibility(View.GONE);
					}
				} else {
					consultancyFragment.searchWarrantsButton.setVisibility(View.GONE);
					consultancyFragment.distributeButton.setVisibility(View.GONE);
				}
			} else if(!stock.getCode().equals("TW")) {
				consultancyFragment.searchWarrantsButton.setVisibility(View.GONE);
				consultancyFragment.distributeButton.setVisibility(View.VISIBLE);
			} else {
				consultancyFragment.searchWarrantsButton.setVisibility(View.VISIBLE);
				consultancyFragment.distributeButton.setVisibility(View.VISIBLE);
			}
		}

		// Forex always hides the AVL button and forces avlEnabled off. Any other type shows the
		// button and restores the flag from the "tabfragment" preferences key "AVL_flag", which
		// defaults to false when it has never been saved.
		if(stock.getType() == ProductType.Forex) {
			consultancyFragment.avlButton.setVisibility(View.GONE);
			ConsultancyTabFragment.avlEnabled = false;
		} else {
			consultancyFragment.avlButton.setVisibility(View.VISIBLE);
			ConsultancyTabFragment.avlEnabled = getSharedPreferences("tabfragment", MODE_PRIVATE).getBoolean("AVL_flag", false);
		}

		// Runs last so that, under Q98F, distribute and news stay hidden whatever the branches
		// above set.
		if(Quadetec.isQ98F()) {
			consultancyFragment.distributeButton.setVisibility(View.GONE);
			consultancyFragment.newsButton.setVisibility(View.GONE);
		}
		pendingRefresh = false;
	}
     
    
	@Override
	protected void onDestroy() {
		// The identity check keeps a newer instance, already stored in the static field, from
		// being cleared by an older instance's destroy.
		if(activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	 /**
	  * Looks up the symbol in PortfolioManager.symbolCache and subscribes the entry through
	  * StockRecord. A symbol with no cache entry is silently not subscribed.
	  */
	 public void subscribeQuote(String symbol) {
			PortfolioEntry entry = PortfolioManager.symbolCache.get(symbol);
			
			if( entry != null ) { StockRecord.subscribeItem(entry); }
	 }
	 
	/**
	 * Tags the main tab buttons and the stock-name button. It dereferences the current stock
	 * without a check, so the current symbol must be in securitiesStore. Warrants get
	 * "w_"-prefixed tags. Other products get plain tags, with "_free" variants under Q98F for the
	 * basic and bargain buttons.
	 */
	private void setMainButtonTags() {
		CommodityData currentStock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());		

		if(currentStock.getType() == ProductType.Warrant) {
			consultancyFragment.immediateButton.setTag("w_imm_button");
			consultancyFragment.technologyButton.setTag("w_ta_button");
		    consultancyFragment.basicButton.setTag("w_basic_button");
		    consultancyFragment.bargainButton.setTag("w_chip_button");
		    consultancyFragment.newsButton.setTag("w_news_button");	
		    consultancyFragment.stockButton.setTag("w_stock_name");		    
		} else {
			consultancyFragment.immediateButton.setTag("imm_button");
		    consultancyFragment.technologyButton.setTag("ta_button");
		    
		    if(Quadetec.isQ98F())
			    consultancyFragment.basicButton.setTag("basic_button_free");
		    else
			    consultancyFragment.basicButton.setTag("basic_button");
		    
		    // The bargain tag is chosen in order: Future first, then a product whose sectors
		    // contain category 599 ("emer_"), then the plain chip tag. Each choice has a "_free"
		    // form under Q98F.
		    if(currentStock.getType() == ProductType.Future) {			    
		    		if(Quadetec.isQ98F())
		    			consultancyFragment.bargainButton.setTag("future_chip_button_free");
		    	else
			    		consultancyFragment.bargainButton.setTag("future_chip_button");
		    } else {
		    	if (consultancyFragment.containsCategory599(currentStock.getSectors()))  {
		    		if(Quadetec.isQ98F())
		    			consultancyFragment.bargainButton.setTag("emer_chip_button_free");
		    		else
		    			consultancyFragment.bargainButton.setTag("emer_chip_button");
			    } else {
			    	if(Quadetec.isQ98F())
			    		consultancyFragment.bargainButton.setTag("chip_button_free");
			    	else
			    		consultancyFragment.bargainButton.setTag("chip_button");
			    }
		    }
		    
		    consultancyFragment.newsButton.setTag("news_button");
		    consultancyFragment.stockButton.setTag("stock_name");
		}		          
	}

	/**
	 * Tags the sub tab views for the current main tab. It also requires the current stock to be in
	 * securitiesStore. Views left untouched keep the empty tag from clearButtonTags.
	 */
	private void setSubButtonTags() {
		CommodityData currentStock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		
		if(currentStock.getType() != ProductType.Warrant) {
	    	// On main tab 0 for non-warrants, pendingReload decides the scope. When set, the full
	    	// set of realtime buttons is tagged. When clear, only the trend, detail, price and
	    	// distribute buttons are tagged.
	    	if( ConsultancyTabFragment.pendingReload && ConsultancyTabFragment.mainTab == 0) {
	    		consultancyFragment.tredButton.setTag("tred_button");
	    		consultancyFragment.detailButton.setTag("detail_button");
	    		consultancyFragment.priceButton.setTag("price_button");
	    		consultancyFragment.distributeButton.setTag("distribute_button");
	    		consultancyFragment.tredCompardButton.setTag("tred_compard_button");
	    		consultancyFragment.showHighLowButton.setTag("zoom_button");
	    		consultancyFragment.cdpButton.setTag("cdp_button");
	    		consultancyFragment.searchWarrantsButton.setTag("search_warrants_button");
	    		
	    		// The add-portfolio button is tagged only when the symbol is in no portfolio yet,
	    		// and the reference-compare button only while it is visible.
	    		if (PortfolioManager.hasInAnyPortfolio(PortfolioManager.getCurrentSymbol())) {
	    			consultancyFragment.addPortfolioButton.setTag("");
	    		} else {	    			
	    			consultancyFragment.addPortfolioButton.setTag("add_portfolio_button");
	    		}
	    		
	    		if (consultancyFragment.tredCompardRefButton.getVisibility() == View.GONE) {
	    			consultancyFragment.tredCompardRefButton.setTag("");
	    		} else {
	    			consultancyFragment.tredCompardRefButton.setTag("tred_compard");
	    		}
	    	} else if( !ConsultancyTabFragment.pendingReload && ConsultancyTabFragment.mainTab == 0) {
	    		consultancyFragment.tredButton.setTag("tred_button");
	    		consultancyFragment.detailButton.setTag("detail_button");
	    		consultancyFragment.priceButton.setTag("price_button");
	    		consultancyFragment.distributeButton.setTag("distribute_button");
	    	}    	
		}
    	
    	// Main tabs 0 and 4 have cases that set nothing. Tags are added only for tabs 1, 2 and 3.
    	switch(ConsultancyTabFragment.mainTab) {
	    	case 0:
	    		switch(ConsultancyTabFragment.subTab) {
	    			case 0:
	    				break;
	    			case 1:
	    				break;
	    			case 2:
	    				break;
	    			case 3:
	    				break;
	    		};
	    		
	    		break;
	    	case 1:
	    		switch(ConsultancyTabFragment.subTab) {
		    		// Sub tabs 0 and 1 share the full chart toolbar set. Sub tab 4 below tags only
		    		// the first six of those views.
		    		case 0: 
		    		case 1:
		    			consultancyFragment.dayChartButton.setTag("daychart");
			    		consultancyFragment.monthChartButton.setTag("monthchart");
			    		consultancyFragment.weekChartButton.setTag("weekchart");
			    		consultancyFragment.cutChartButton.setTag("cutchart");
			    		
			    		if(Quadetec.isQ98F())
				    		consultancyFragment.parameterButton.setTag("parameter_free");		    		
			    		else
				    		consultancyFragment.parameterButton.setTag("parameter");
			    		
			    		consultancyFragment.fieldButton.setTag("field");
			    		consultancyFragment.multChartButton.setTag("mutledchart");
			    		consultancyFragment.paintButton.setTag("paint");
			    		consultancyFragment.easerButton.setTag("easer");
			    		consultancyFragment.deduseButton.setTag("deduse");
			    		consultancyFragment.reduceButton.setTag("reduse");	
		    			break;
		    		case 2:
		    			break;
		    		case 3:
		    			break;
		    		case 4:
	    				consultancyFragment.dayChartButton.setTag("daychart");
			    		consultancyFragment.monthChartButton.setTag("monthchart");
			    		consultancyFragment.weekChartButton.setTag("weekchart");
			    		consultancyFragment.cutChartButton.setTag("cutchart");

			    		if(Quadetec.isQ98F())
				    		consultancyFragment.parameterButton.setTag("parameter_free");		    		
			    		else
				    		consultancyFragment.parameterButton.setTag("parameter");
			    		
			    		consultancyFragment.fieldButton.setTag("field");
		    			break;
	    		};
	    		
	    		break;
	    	// Fundamentals tags are the same for every sub tab. Only income and dividend switch to
	    	// "_free" tags under Q98F.
	    	case 2:
	    		consultancyFragment.companyButton.setTag("company");
	    		
	    		if(Quadetec.isQ98F()) {
	    			consultancyFragment.incomeButton.setTag("revenue_free");
	    			consultancyFragment.exButton.setTag("dividend_free");
	    		} else {
		    		consultancyFragment.incomeButton.setTag("revenue");
		    		consultancyFragment.exButton.setTag("dividend");
	    		}
	    		
	    		consultancyFragment.epsButton.setTag("eps");
	    		consultancyFragment.reportButton.setTag("finance");
	    		break;
	    	case 3:{
	    		// Futures get "future_"-prefixed tags for the first three buttons. The main and
	    		// main_plus tags are the same for both product kinds.
	    		if(currentStock.getType() == ProductType.Future) {
	    			consultancyFragment.inventoryButton.setTag("future_inventory");
		    		consultancyFragment.financingButton.setTag("future_loan");
		    		consultancyFragment.mainThreeButton.setTag("future_three_corp");
		    		consultancyFragment.mainButton.setTag("main");
		    		consultancyFragment.stockerButton.setTag("main_plus");		    		
	    		} else {
		    		consultancyFragment.inventoryButton.setTag("inventory");
		    		consultancyFragment.financingButton.setTag("loan");
		    		consultancyFragment.mainThreeButton.setTag("three_corp");
		    		consultancyFragment.mainButton.setTag("main");
		    		consultancyFragment.stockerButton.setTag("main_plus");
	    		}
	    		
	    		// Q98 Tags
	    		if (consultancyFragment.warrantRow.getVisibility() == View.GONE) {
	    			consultancyFragment.warrantRow.setTag("");
	    		} else {
	    			consultancyFragment.warrantRow.setTag("warranthsitoryarea");
	    		}
	    		
	    		if (consultancyFragment.inventoryButton.getVisibility() == View.GONE) {
	    			consultancyFragment.inventoryButton.setTag("");
	    		}
	    		
	    		if (consultancyFragment.financingButton.getVisibility() == View.GONE) {
	    			consultancyFragment.financingButton.setTag("");
	    		}
	    		
	    		if (consultancyFragment.mainThreeButton.getVisibility() == View.GONE) {
	    			consultancyFragment.mainThreeButton.setTag("");
	    		}
	    		
	    		if (consultancyFragment.mainButton.getVisibility() == View.GONE) {
	    			consultancyFragment.mainButton.setTag("");
	    		}
	    		
	    		if (consultancyFragment.stockerButton.getVisibility() == View.GONE) {
	    			consultancyFragment.stockerButton.setTag("");
	    		}
	    		// Q98 Tags
	    		break;
	    	}
	    	case 4:
	    		switch(ConsultancyTabFragment.subTab) {
	    			case 0:
	    				break;
	    			case 1:
	    				break;
	    			case 2:
	    				break;
	    			case 3:
	    				break;
	    		};
	    		
	    		break;
    	};
	}
	
	/**
	 * Resets every tag this class sets to the empty string and calls the realtime, technical,
	 * news, warrant-chart and finance fragments' own clear methods. showOnlineHelp calls it first
	 * so tags from an earlier tab do not carry into the next help overlay.
	 */
	public void clearButtonTags() {
		// Common Tags
		consultancyFragment.tredCompardButton.setTag("");
		consultancyFragment.tredCompardRefButton.setTag("");
		consultancyFragment.showHighLowButton.setTag("");
		consultancyFragment.cdpButton.setTag("");
		consultancyFragment.searchWarrantsButton.setTag("");
		consultancyFragment.addPortfolioButton.setTag("");
	
		// Indices Tags
		consultancyFragment.tredButton.setTag("");
		consultancyFragment.detailButton.setTag("");
		consultancyFragment.priceButton.setTag("");
		consultancyFragment.distributeButton.setTag("");
		
		// tab two
		consultancyFragment.dayChartButton.setTag("");
	    consultancyFragment.monthChartButton.setTag("");
	    consultancyFragment.weekChartButton.setTag("");
	    consultancyFragment.cutChartButton.setTag("");
	    consultancyFragment.parameterButton.setTag("");
	    consultancyFragment.fieldButton.setTag("");
	    consultancyFragment.multChartButton.setTag("");
	    consultancyFragment.paintButton.setTag("");
	    consultancyFragment.easerButton.setTag("");
	    consultancyFragment.deduseButton.setTag("");
	    consultancyFragment.reduceButton.setTag("");	 

		// tab three
	  	consultancyFragment.warrantRow.setTag("");
	  	consultancyFragment.companyButton.setTag("");
	  	consultancyFragment.incomeButton.setTag("");
	  	consultancyFragment.exButton.setTag("");
	  	consultancyFragment.epsButton.setTag("");
	  	consultancyFragment.reportButton.setTag("");	
	    
	  	// Q98 Tags
	  	consultancyFragment.inventoryButton.setTag("");
  		consultancyFragment.financingButton.setTag("");
  		consultancyFragment.mainThreeButton.setTag("");
 		consultancyFragment.mainButton.setTag("");
 		consultancyFragment.stockerButton.setTag("");
	  	// Q98 Tags
		
	    // Main tab buttons
		consultancyFragment.immediateButton.setTag("");
		consultancyFragment.technologyButton.setTag("");
		consultancyFragment.basicButton.setTag("");
		consultancyFragment.bargainButton.setTag("");
		consultancyFragment.newsButton.setTag("");	 
		// Q98 Tags      	
		consultancyFragment.stockButton.setTag("");	
		
		// Tab zero
		RealtimeChartFragment.clearInfoArea();
		RealtimeListFragment.clearInfoTag();
		RealtimeCountFragment.clearTags();
		
		// Tab one
		TechnicalChartFragment.clearViewTags();
		
		// Tab four
		NewsCommodity.clearListTag();
	    
		// The warrant chart fragments may be absent, so each is cast and cleared only when the
		// field is non-null.
		if(consultancyFragment.warrantTaChartFragment != null ) {
			((WarrntChartFragment) consultancyFragment.warrantTaChartFragment).clearTags();
	    }
	    
	    if(consultancyFragment.warrantFlushChartFragment != null) {
	    	((WarrntChartFragment) consultancyFragment.warrantFlushChartFragment).clearTags();    	
	    }
    	    
	    FundamentalFinanceFragment.clearItemTags();		
	}    
	
	/**
	 * The order matters: clear every tag, re-tag for the current tabs unless tagsLocked, pick a
	 * help file and let some fragments tag their own views, then load. If no case sets a file, the
	 * realtime chart file set here is used. For example, main tab 3 with sub tab 1 picks the
	 * future three-main file for a Future and the loan file for anything else.
	 */
	private void showOnlineHelp() {
		clearButtonTags();
		String fileName = "online_helper_rtChart.xml";
		
		if(tagsLocked == false) {
			setMainButtonTags();

			setSubButtonTags();
		}
		
		CommodityData currentStock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());

	    switch(ConsultancyTabFragment.mainTab) {
	    	case 0: {
	    		// On main tab 0 a warrant always gets the warrant help file. Other products choose
	    		// by lastSubTab, not subTab, and each case marks its fragment's views before
	    		// setting the file.
	    		if(currentStock.getType() == ProductType.Warrant) {
	    			fileName = "online_helper_warrant_imm.xml";
	    		} else {
		    		switch(ConsultancyTabFragment.lastSubTab) {
			    		case 0:
			    			if(currentStock.getType() == ProductType.Warrant) {
			    				//pass
			    			} else {
			    				RealtimeChartFragment.markInfoArea();
			    				fileName = "online_helper_rtChart.xml";
			    			}
		    				
			    			break;
			    		case 1:
			    			if(currentStock.getType() == ProductType.Warrant) {
			    				//pass
			    			} else {
			    				RealtimeListFragment.setInfoTag();
			    				fileName = "online_helper_rtList.xml";
			    			}
		    				
			    			break;
			    		case 2:
			    			if(currentStock.getType() == ProductType.Warrant) {
			    				//pass
			    			} else {
			    				RealtimeCountFragment.resetTags();
			    				fileName = "online_helper_rtCount.xml";
			    			}
			    			
			    			break;
			    		case 3:
			    			if(currentStock.getType() == ProductType.Warrant) {
			    				//pass
			    			} else {
			    				RealtimeCountFragment.setCountTags();
			    				fileName = "online_helper_rtCount2.xml";
			    			}
			    			
			    			break;
		    			default:
		    				break;
		    		}
	    		}

	    		break;
	    	}
		    case 1: {
		    	// On the technical tab, sub tabs 0 and 2 share the TA chart help. Sub tab 1
		    	// changes the file only when the warrant TA chart fragment exists. Sub tab 4 picks
		    	// the parameter file when chartMode is 0 and the branch parameter file otherwise.
		    	if(currentStock.getType() == ProductType.Warrant) {
		    		fileName = "online_helper_warrant_history.xml";
		    	} else {
			    	switch(ConsultancyTabFragment.subTab) {
		    			case 0:
		    			case 2:
		    				TechnicalChartFragment.updateViewTags();
		    				fileName = "tachart_online_helper.xml";
		    				break;
			    		case 1:
			    			if(consultancyFragment.warrantTaChartFragment != null ) {
			    				((WarrntChartFragment) consultancyFragment.warrantTaChartFragment).applyTags();
			    				fileName = "online_helper_warranttachart.xml";
			    		    }
			    			break;
			    		case 3:
			    			break;
			    		case 4:
			    			if(ConsultancyTabFragment.chartMode == 0) {
			    				fileName = "online_helper_parameter.xml";
			    			} else {
			    				fileName = "online_helper_branch_parameter.xml";
			    			}
			    			
			    			break;
			    	};
	    		}
		    	
		    	break;
		    }
		    case 2: {
		    	if(currentStock.getType() == ProductType.Warrant) {
		    		fileName = "online_helper_warrant_basic.xml";
		    	} else {
		    		// Fundamentals files map one-to-one to sub tabs 0 to 4. Only the finance view
		    		// (sub tab 4) updates its own item tags first.
		    		switch(ConsultancyTabFragment.subTab) {
		    			case 0:
		    				fileName = "online_helper_company.xml";		    			
		    				break;
		    			case 1:
		    				fileName = "online_helper_revenues.xml";
		    				break;
		    			case 2:
		    				fileName = "online_helper_dividend.xml";
		    				break;
		    			case 3:
		    				fileName = "online_helper_eps.xml";
		    				break;
		    			case 4: {
		    				FundamentalFinanceFragment.updateItemTags();
		    				fileName = "online_helper_finance.xml";
		    				break;
		    			}
		    		};
		    	}
		    	
		    	break;
		    }
		    case 3: {
		    	if(currentStock.getType() == ProductType.Warrant) {
		    		fileName = "online_helper_warrant_value.xml";
		    	} else {
			    	// Sub tabs 4, 5 and 7 share the main-plus help file. Sub tab 6 uses the
			    	// warrant chart help only when the flush chart fragment exists, and otherwise
			    	// keeps the default file.
			    	switch(ConsultancyTabFragment.subTab) {
			    		case 0:
			    			if(currentStock.getType() == ProductType.Future) {
			    				fileName = "online_helper_future_inventory.xml";
			    			} else {
			    				fileName = "online_helper_inventory.xml";	
			    			}
			    			
			    			break;
			    		case 1:
			    			if(currentStock.getType() == ProductType.Future) {
			    				fileName = "online_helper_future_three_main.xml";
			    			} else {
			    				fileName = "online_helper_loan.xml";	
			    			}
			    			
			    			break;
			    		case 2:
			    			if(currentStock.getType()  == ProductType.Future) {
			    				fileName = "online_helper_future_open_interest.xml";    				
			    			} else {
			    				fileName = "online_helper_three_main.xml";
			    			}
			    			
			    			break;
			    		case 3:
			    			fileName = "online_helper_main.xml";
			    			break;
			    		case 4:
			    			fileName = "online_helper_main_plus.xml";
			    			break;
			    		case 5:
			    			fileName = "online_helper_main_plus.xml";
			    			break;
			    		case 6:
			    			// Warrant
			    			if(    consultancyFragment.warrantFlushChartFragment != null  ) {
				    			((WarrntChartFragment) consultancyFragment.warrantFlushChartFragment).applyTags();
				    			fileName = "online_helper_warranttachart.xml";
				    	    }
			    			break;
			    		case 7:
			    			fileName = "online_helper_main_plus.xml";
			    			break;    			
			    	};
		    	}
		    	
		    	break;
		    }
		    case 4: {
		    	if(currentStock.getType() == ProductType.Warrant) {
		    		fileName = "online_helper_warrant_situation.xml";
		    	} else {
			    	// Only news sub tab 0 has its own help. It tags the list title first. Other
			    	// news sub tabs keep the default file.
			    	switch(ConsultancyTabFragment.subTab) {
			    		case 0:
			    			NewsCommodity.setTitleTag();	    		
			    			fileName = "online_helper_newscommodity.xml";
			    			break;
			    		case 1:
			    			break;
			    		case 2:
			    			break;
			    		case 3:
			    			break;
			    	};
		    	}
		    	break;
		    }
    	};
	    
	    // The root view of tredButton covers the whole window hierarchy, so tags on any view in
	    // this screen can be found. Two fixed tab-fragment files load together with the chosen
	    // file.
	    SymbolCache.loadSymbols(
	    		this,
	    		consultancyFragment.tredButton.getRootView(),
	    		"online_helper_tabfragment.xml",
	    		"online_helper_tabfragment_top.xml",
	    		fileName
	    );
	}
}
