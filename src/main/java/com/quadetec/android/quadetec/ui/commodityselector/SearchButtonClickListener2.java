/*
 * Runs a symbol search when the search button is clicked. Non-empty text not yet in the shared
 * sectionItems list is added to that list, extraFlag is set, and a symbol request is sent through
 * PacketSender; in simple layout a progress bar is also shown. In simple layout only, empty or
 * already-recorded text instead resets and re-runs the local search.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;

class SearchButtonClickListener2 implements View.OnClickListener {

	final CommoditySelectorView commoditySelector;
	
	SearchButtonClickListener2(CommoditySelectorView commoditySelector) {
		this.commoditySelector = commoditySelector;
	}
	
	@Override
	public void onClick(View view) {
        // The text is written back unchanged and the cursor is moved to its end; for example "ABC"
        // leaves the cursor at 3.
        String inputText = commoditySelector.searchInput.getText().toString();
        int sel = commoditySelector.searchInput.getText().toString().length();
        commoditySelector.searchInput.setText(inputText);
        commoditySelector.searchInput.setSelection(sel);
        String searchText = commoditySelector.searchInput.getText().toString();
        // sectionItems filters out duplicates, so each distinct text is requested only once while
        // it stays in that list.
        if (searchText.length() > 0 && !CommoditySelectorView.sectionItems.contains(searchText)) {
            if (Quadetec.isSimpleLayout()) {
                // The progress bar is shown only in simple layout.
                commoditySelector.progressBar.setVisibility(View.VISIBLE);
            }
            CommoditySelectorView.sectionItems.add(searchText);
            commoditySelector.extraFlag = true;
            PacketSender.send(new SymbolRequestBuilder(), new Object[]{searchText});
        } else if (Quadetec.isSimpleLayout()) {
            // The same rewrite and cursor move follows the local search, so the cursor ends after
            // the text.
            commoditySelector.resetSearch();
            commoditySelector.searchCommodities();
            commoditySelector.searchInput.setText(commoditySelector.searchInput.getText().toString());
            commoditySelector.searchInput.setSelection(commoditySelector.searchInput.getText().toString().length());
        }
	}

}
