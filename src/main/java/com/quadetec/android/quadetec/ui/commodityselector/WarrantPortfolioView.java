/*
 * Builds the warrant selection panel: a button naming the target commodity and a spinner that
 * picks a broker (issuer). attach registers the list listener, adopts the selector's selected
 * symbol as the WarrantSettings target when it is known, and hooks WarrantList's refresh callback.
 * It then may start a background download, which reports back through WarrantUpdateListener and
 * RefreshWarrantRunnable. Those reload the broker names and call rebuildWarrantList, which maps
 * the filter's indices into WarrantList, sorts the underlying codes by name and passes them to
 * updateListener. Helper classes in this package read and write the package-private fields
 * directly.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;
import com.quadetec.android.quadetec.data.warrant.RefreshListener;
import com.quadetec.android.quadetec.data.warrant.WarrantList;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.warrant.IssuerFilter;
import com.quadetec.android.quadetec.ui.warrant.WarrantSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Hosts the warrant list and search mechanisms.
 */
public class WarrantPortfolioView extends View
{
    /**
     * Registers the listener and loads the warrants of the current target.
     * @param listener Callback to be notified when warrant list changes.
     */
    public void attach(final WarrantListListener listener)
    {
        // The listener is set before any download starts, so the rebuild that follows a download
        // can report to it.
        setOnWarrantUpdateListener(listener);

    	// The selector's symbol replaces the saved target only when it is non-empty and present in
    	// the securities store.
    	if ((CommoditySelectorView.selectedSymbol.compareTo("") != 0)
    		&& (CommodityData.securitiesStore.get(CommoditySelectorView.selectedSymbol) != null))
    	{
    		WarrantSettings.setTarget(CommoditySelectorView.selectedSymbol, false);
    		
        }

        // The callback is registered before loading, so a refresh from the download reaches this
        // view.
        WarrantList.setListener(warrantUpdateCallback);
        if(WarrantSettings.getTarget()!=null){

	        // loadWarrantIfNeeded only downloads when symbolCache holds the target, so this call
	        // runs before it.
	        if(!(PortfolioManager.symbolCache.containsKey(WarrantSettings.getTarget()))){
	        	PortfolioManager.setUsIndex(WarrantSettings.getTarget());
	        }
        // WarrantDownloadRunnable reads selectedCode to build its request.
        selectedCode=WarrantSettings.getTarget();
  	    CommodityData warrantCommodity = CommodityData.securitiesStore.get(selectedCode);
	    // If the target is not in the store, the button keeps its previous text.
	    if(warrantCommodity != null)
        brokerButton.setText(warrantCommodity.getName());
        }else
        ToastHelper.showToast(activity, activity.getString(ResourceIds2.SmartAgent_MenuForWarrant));
        // Does nothing unless the user is logged in and a non-empty target has an entry in
        // symbolCache.
        loadWarrantIfNeeded();
    }
    public void detach()
    {
        // The listener is cleared first, so nothing reaches the former listener while WarrantList
        // is being unhooked.
        setOnWarrantUpdateListener(null);
        WarrantList.stopSubscribe();
        WarrantList.setListener((RefreshListener) null);
    }
    public void setOnWarrantUpdateListener(final WarrantListListener listener)
    {
        updateListener = listener;
    }

    /**
     * Called once from the constructor; context must be an Activity because it is cast to one.
     */
    private void setup(final Context context){
      activity = (Activity) context;
        warrantFilter = new IssuerFilter();
        contentView = inflate(context, LayoutIds.warrantaddportfolioview, null);
        // The filter starts on issuer 0; the saved broker index is applied only when reloadBrokers
        // runs.
        warrantFilter.filterByIssuer(0);
        brokerButton = (MainButton) contentView.findViewById(ViewIds.warrant_bt1);
        brokerSpinner = (FakeSpinnerButton) contentView.findViewById(ViewIds.warrant_bt2);
        brokerItems = new ArrayList();
        brokerItems.add(context.getString(ResourceIds2.all_item));
        // Settings are loaded only when no target is set yet, so a target already held in memory
        // is not overwritten.
        if (WarrantSettings.getTarget() == null)
            WarrantSettings.loadSettings(activity);
        selectedBrokerIndex = WarrantSettings.getBroker();
        // brokerNames starts with just the all-items entry, so the menu has something to show
        // before any issuers arrive.
        brokerNames[0] = activity.getString(ResourceIds2.all_item);
        brokerButton.setOnClickListener(new OpenSelectorClickListener(this));
        brokerSpinner.setOnClickListener(new BrokerMenuClickListener(this));
    }
    public View getView(){
        return contentView;
    }
    /** Create a warrant list according to the warrantFilter. */
    final void rebuildWarrantList()
    {
        // The list is cleared and refilled in place, so a listener holding the previously passed
        // list sees the new contents.
        warrantCodes.clear();

        // The loop reads a copy, so changes to WarrantList's own list do not affect this pass.
        final List wlist = new ArrayList(WarrantList.getList());
        for (int i = 0; i < warrantFilter.getFilteredIndices().size(); i++)
        {
            // Filtered indices point into the full warrant list; one outside it is skipped, for
            // example index 7 when there are 5 quotes.
            final int realIndex = ((Integer)warrantFilter.getFilteredIndices().get(i)).intValue();
            if (realIndex < wlist.size())
            {
                final WarrantQuote quote = (WarrantQuote) wlist.get(realIndex);
                if (quote != null)
                {
                    final CommodityData underlying = quote.getUnderlying();
                    if (underlying != null)
                    {
                        // Stores the underlying's full code, once per quote and without removing
                        // duplicates; quotes without an underlying are skipped.
                        warrantCodes.add(underlying.getFullCode());
                    }
                }
            }
        }

        // sorting securityCodes according to name (not available in code)
        Collections.sort(warrantCodes, new NameComparator(WarrantPortfolioView.this));

        // The listener receives the same list object that this view keeps.
        if (updateListener != null)
                updateListener.onListChanged(warrantCodes);
    }    
	
	/**
	 * Reloads issuers into the filter, rebuilds brokerItems as the all-items entry followed by
	 * each non-null broker name, reapplies the saved broker index and refreshes the spinner label.
	 */
	final void reloadBrokers()
    {
        warrantFilter.loadIssuers();

	    brokerItems.clear();
	    brokerItems.add(activity.getString(ResourceIds2.all_item));
	    
	    if (warrantFilter.getIssuers().size() > 0)
	    {
	    	final Iterator<BrokerRecord> iterator = warrantFilter.getIssuers().iterator();
	    	while (iterator.hasNext())
	    	{
	    		final BrokerRecord broker = iterator.next();
	    		if (broker != null)
	    	        brokerItems.add(broker.getBrokerName());
	        }	    	
	    }

	    // reset filter
	    warrantFilter.filterByIssuer(selectedBrokerIndex);

	    // Keeps the spinner text in step with the newly loaded issuers.
	    updateBrokerLabel();
    }

	private void updateBrokerLabel()
	{
        // brokerNames keeps all-items at index 0 and issuer i at index i + 1, so 3 issuers give an
        // array of length 4, and 0 issuers give length 1.
        int counter = 1;
	    if (warrantFilter.issuerCount() > 0)
	    {
	    	brokerNames = new String[warrantFilter.issuerCount() + 1];
	    	brokerNames[0] = activity.getString(ResourceIds2.all_item);

	        for (Iterator iterator = warrantFilter.getIssuers().iterator(); iterator.hasNext();)
	        {
	        	final BrokerRecord broker = (BrokerRecord)iterator.next();
	            brokerNames[counter] = broker.getBrokerName();
	            counter++;
	        }    	
	    }
	    else
	    {
	    	brokerNames = new String[warrantFilter.issuerCount() + 1];
	    	brokerNames[0] = activity.getString(ResourceIds2.all_item);
	    }

        // A saved index beyond the current issuers, for example 5 with 3 issuers, shows the
        // all-items label, while selectedBrokerIndex itself keeps its value.
        if (selectedBrokerIndex >= brokerNames.length)
        	brokerSpinner.setText(brokerNames[0]);
        else        
            brokerSpinner.setText(brokerNames[selectedBrokerIndex]);
	}

    /**
     * Needs an Activity as context; see setup.
     */
    public WarrantPortfolioView(final Context context)
    {
        super(context);
        setup(context);
    }
    
    private void loadWarrantIfNeeded()
    {
        // Download the warrant list if logged in and a target is set.
        if (Client.isLoggedIn() && (WarrantSettings.getTarget() != null) && (WarrantSettings.getTarget().compareTo("") != 0))
        {
            final PortfolioEntry entry = PortfolioManager.symbolCache.get(WarrantSettings.getTarget());
            // A Handler created without arguments is bound to the calling thread's Looper, so the
            // clear runnable later runs on this thread.
            final Handler refreshHandler = new Handler();
            if (entry != null)
            {
                final Runnable runnable = new WarrantDownloadRunnable(this,refreshHandler);

                // start new thread
                final Thread thread = new Thread(runnable);
                thread.start();
  			    // Runs right after the thread starts, with whatever issuers the filter holds then;
  			    // RefreshWarrantRunnable reloads them again once the download has finished.
  			    reloadBrokers();
            }            
       }
    }
    
    /**
     * Resets sort mode and issuer filter to 0 and saves broker index 0 in WarrantSettings.
     */
    final void resetBroker()
    {
        warrantFilter.setSortMode(0);
        warrantFilter.filterByIssuer(0);
	    brokerSpinner.setText(ResourceIds2.all_item);
	    selectedBrokerIndex = 0;
	    WarrantSettings.setBroker(selectedBrokerIndex);
    }	
    
    final void showBrokerMenu()
    {
        // Builds brokerNames fresh from the current issuers, in the same layout updateBrokerLabel
        // uses.
        int counter = 1;	
	    if (warrantFilter.issuerCount() > 0)
	    {
	    	brokerNames = new String[warrantFilter.issuerCount() + 1];
	    	brokerNames[0] = activity.getString(ResourceIds2.all_item);

	        for (Iterator iterator = warrantFilter.getIssuers().iterator(); iterator.hasNext();)
	        {
	        	final BrokerRecord broker = (BrokerRecord)iterator.next();
	            brokerNames[counter] = broker.getBrokerName();
	            counter++;
	        }    	
	    }
	    else
	    {
	    	brokerNames = new String[warrantFilter.issuerCount() + 1];
	    	brokerNames[0] = activity.getString(ResourceIds2.all_item);
	    }
    	
                // names keeps this exact array for the listener, so the selected index stays valid
                // even if brokerNames is replaced while the dialog is open.
                final String[] names = brokerNames;
                new DialogHelper(activity).showSingleChoiceStrings(
                    brokerNames,
                    selectedBrokerIndex,
                    activity.getString(ResourceIds2.Warrant_Menu_chooseBroker),
                    new BrokerSelectListener(this, names));
    	
    }
    /**
     * Set in setup from the constructor's context.
     */
    Activity activity = null;
    MainButton brokerButton;
    FakeSpinnerButton brokerSpinner;
    IssuerFilter warrantFilter;
    /**
     * Index into brokerNames, where 0 means all issuers; written by BrokerSelectListener and
     * resetBroker.
     */
    int selectedBrokerIndex = 0;
    /**
     * Target code whose warrants WarrantDownloadRunnable requests.
     */
    String selectedCode;
    /**
     * Underlying codes, one per filtered quote, sorted by name; one list object reused for the
     * view's whole life.
     */
    List warrantCodes = new ArrayList();

    /**
     * Holds only the all-items entry until issuers are loaded.
     */
    private String[] brokerNames = new String[1];
    /**
     * All-items entry followed by non-null broker names in issuer order.
     */
    private ArrayList brokerItems = null;
	private View contentView;
    /** Listener to update the security list. */
    WarrantListListener updateListener;
	
    /** Clears the warrant list after a failed download. */
    Runnable refreshRunnable = new ClearWarrantListRunnable(this);

	/** Callback for UI refresh. */
    final RefreshListener warrantUpdateCallback = new WarrantUpdateListener(this);

    /** Refresh UI during download. */
    final Runnable uiRefreshRunnable = new RefreshWarrantRunnable(this);
}
