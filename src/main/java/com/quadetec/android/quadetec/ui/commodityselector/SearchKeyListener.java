/*
 * Watches key events in the search field. In simple layout it reacts only to the delete key on an
 * empty field, swapping in an adapter with no suggestions. In other layouts each key release sends
 * a symbol request for new non-empty text, using the same sectionItems check and extraFlag as the
 * search button.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;
import com.quadetec.android.resources.LayoutIds;

class SearchKeyListener implements View.OnKeyListener {

	final CommoditySelectorView commoditySelector;
	
	SearchKeyListener(CommoditySelectorView commoditySelector) {
		this.commoditySelector = commoditySelector;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (Quadetec.isSimpleLayout()) {
            // delete key on an empty field clears the suggestions
            if (keyCode == KeyEvent.KEYCODE_DEL && commoditySelector.searchInput.getText().length() == 0) {
                // This check ignores the event's action, so it runs on both the press and the
                // release of the key.
                commoditySelector.searchInput.setAdapter(new ArrayAdapter<String>(commoditySelector.getContext(), LayoutIds.commodityselector_search_item, new String[0]));
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // Only ACTION_UP reaches here, so one keystroke triggers at most one request.
            String searchText = commoditySelector.searchInput.getText().toString();
            if (searchText.length() > 0 && !CommoditySelectorView.sectionItems.contains(searchText)) {
                CommoditySelectorView.sectionItems.add(searchText);
                commoditySelector.extraFlag = true;
                PacketSender.send(new SymbolRequestBuilder(), new Object[]{searchText});
            }
        }
		// Returning false leaves the event unconsumed, so the field still handles the key itself.
		return false;
	}

}
