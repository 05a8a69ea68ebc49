/*
 * Feeds a portfolio list from the static PortfolioView.displayedItems. When Quadetec reports
 * premium menu without premium fs, each row is bound to an alert item with two editable limit
 * fields. A row's sub-views are built once per recycled view and kept in an ItemViewHolder. Each
 * bind then refreshes the name, the listeners' symbol and the delete handler for the current
 * position. The shared touch listener records the touched field in selector.editField, and the
 * focus listeners compare against it. A touch scroll makes the focused field commit its edit
 * before selector.saveNotifyConditions runs.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.watchlist.AlertItem;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Lists displayedItems. In the alert-settings layout, rows carry editable buy and stop limits
 * bound to WiselyNotifySetting.alertItems.
 */
public class CommoditySelectorAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	/**
	 * Parent view whose editField, pendingIds and save method are shared by the row listeners and
	 * the scroll handler.
	 */
	final PortfolioView selector;
	LayoutInflater inflater;

	/**
	 * One instance serves every row's limit fields, because it only records which field was
	 * touched and keeps no per-row state.
	 */
	private View.OnTouchListener touchListener;

	{
		touchListener = new RecordFocusTouchListener(this);
	}

	CommoditySelectorAdapter(PortfolioView parent, Context context) {
		selector = parent;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Count and items come from a static list on PortfolioView, so all adapters read the same
		// data.
		return PortfolioView.displayedItems.size();
	}

	@Override
	public Object getItem(int position) {
		return PortfolioView.displayedItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;

		holder = new ItemViewHolder(this);

		// A view is inflated only when there is none to recycle. The premium flags choose both the
		// layout and which holder fields get filled, and the holder is stored as the view's tag.
		if (convertView == null)  {
			if (Quadetec.isPremiumMenu() 
					&& (Quadetec.isPremiumFs() == false)) {
				convertView = inflater.inflate(LayoutIds.manageportfolio_item_q98_k, null);

				holder.deleteIcon = (ImageView)convertView.findViewById(ViewIds.imageView1);
				holder.fitNameView = (FontFitTextView)convertView.findViewById(ViewIds.textView1);
				holder.moveIcon = (ImageView)convertView.findViewById(ViewIds.imageView2);

				holder.gainField = (EditText)convertView.findViewById(ViewIds.gain_tv);
				holder.stopField = (EditText)convertView.findViewById(ViewIds.stop_tv);

				// The buy field's listener checks against the stop field and the stop field's
				// listener against the buy field, so each value is kept on its own side of the
				// other.
				holder.upperListener = new UpperLimitFocusListener(selector, holder.stopField);
				holder.lowerListener = new LowerLimitFocusListener(selector, holder.gainField);
				
				holder.gainField.setOnFocusChangeListener(holder.upperListener);
				holder.stopField.setOnFocusChangeListener(holder.lowerListener);
	
				holder.gainField.setOnTouchListener(touchListener);
				holder.stopField.setOnTouchListener(touchListener);
			} else {
				convertView = inflater.inflate(LayoutIds.manageportfolio_item_q98, null);

				holder.deleteIcon = (ImageView)convertView.findViewById(ViewIds.imageView1);
				holder.nameView = (TextView)convertView.findViewById(ViewIds.textView1);
				holder.moveIcon = (ImageView)convertView.findViewById(ViewIds.imageView2);
			}

			holder.deleteIcon.setTag("iv_delete");
			holder.moveIcon.setTag("iv_move");

			convertView.setTag(holder);
		} else {
			// A recycled view brings back the holder and listeners made when it was inflated; only
			// the data below is rebound.
			holder = (ItemViewHolder)convertView.getTag();
		}

		if (Quadetec.isPremiumMenu() 
				&& (Quadetec.isPremiumFs() == false)) {
			AlertItem alertItem; 
			String key;

			alertItem = WiselyNotifySetting.alertItems.get(position);
			key = alertItem.getStockCode();
			
			// Listeners are reused across positions, so their symbol must be reset on every bind
			// or an edit would be saved to the item the row showed before.
			holder.upperListener.symbol = key;
			holder.lowerListener.symbol = key;
			
			if (alertItem != null) {
				PortfolioEntry pair; 

				pair  = PortfolioManager.symbolCache.get(key);
				
				if (pair != null) {
					// A key ending in ":US" shows the exchange. Any other key shows the display
					// name if it is under 20 characters, and the exchange otherwise. A symbol
					// missing from symbolCache leaves the row's previous text.
					if (key.endsWith(":" + "US")) {
						holder.fitNameView.setText(pair.getExchange());
					} else {
						if(pair.getDisplayName().length() < 20) {
							holder.fitNameView.setText(pair.getDisplayName());
						} else {
							holder.fitNameView.setText(pair.getExchange());
						}
					}
				}

				// The buy field shows getBuyCondition and the stop field shows getExtraText, each
				// turned into text by string concatenation.
				holder.gainField.setText("" + alertItem.getBuyCondition());
				holder.stopField.setText("" + alertItem.getExtraText());
			}
		} else {
			String key; 

			key = PortfolioView.displayedItems.get(position); 
			
			PortfolioEntry pair;
			
			pair  = PortfolioManager.symbolCache.get(key);
			
			if (pair != null) {
				if (key.endsWith(":" + "US")) {
					holder.nameView.setText(pair.getExchange());
				} else {
					if(pair.getDisplayName().length() < 20) {
						holder.nameView.setText(pair.getDisplayName());
					} else {
						holder.nameView.setText(pair.getExchange());
					}
				}
			}
		}

		// A new handler is set on every bind so the delete icon acts on the position the row
		// currently shows.
		holder.deleteIcon.setOnClickListener(new ItemDeleteClickListener(this, position));
		
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// On scroll list changed - and then the list view's item location changed, 
		// we do not know what value is covered in the text view that this current having focus.
		// We can only force the current focused text view to loose focus
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			if (selector.editField != null) {
				// clearFocus fires the field's focus-lost handler, which normalizes and stores the
				// edit; requestFocus then returns focus to the same field.
				selector.editField.clearFocus();
				selector.editField.requestFocus();
			}

			selector.saveNotifyConditions();
		}
	}
}
