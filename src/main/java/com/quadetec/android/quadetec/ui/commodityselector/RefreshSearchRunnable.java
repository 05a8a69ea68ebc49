/*
 * Refreshes the selector's search after data changes. When Quadetec.shouldShowInterstitial holds,
 * it finishes the selection, reruns the commodity search and hides the progress bar. It then
 * either marks the search refreshed, or sets the search text again once so the text watchers fire.
 * It always ends by reloading the selected-items adapter.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;

class RefreshSearchRunnable implements Runnable
{
    RefreshSearchRunnable(final CommoditySelectorView owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        if (Quadetec.shouldShowInterstitial())
        {
	        owner.finishSelection();
	        owner.searchCommodities();
	        owner.progressBar.setVisibility(View.GONE);
        }    
        // refreshSearchText is a one-shot flag that the else branch clears after using it.
        if(owner.refreshSearchText==false){
            owner.searchRefreshed=true;
            // While the list is scrolling, finishSelection is skipped here, but searchRefreshed is
            // still set.
            if (! owner.isScrollingBusy())
                owner.finishSelection();
        }else{
            // setting the same text again triggers the text watchers
      	  owner.searchInput.setText(owner.searchInput.getText().toString());
	      	  // Puts the cursor back after the last character of the re-set text.
	      	  owner.searchInput.setSelection(owner.searchInput.getText().toString().length());
            owner.refreshSearchText=false;
        }
        // The adapter's list is refreshed before notifyDataSetChanged so the redraw uses the new
        // data.
        owner.selectedAdapter.refreshList();
        owner.selectedAdapter.notifyDataSetChanged();
    }

    private final CommoditySelectorView owner;
}
