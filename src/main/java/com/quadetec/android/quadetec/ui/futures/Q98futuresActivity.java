/*
 * Sets up the futures quote list and keeps it in step with the activity lifecycle. onCreate
 * selects the futures group, builds the sorted symbol list, creates the adapter and adds a
 * ListFragment; onPostCreate then attaches the adapter and the list listeners to that fragment's
 * list view. onResume registers the quote and data listeners and requests the first page of
 * quotes, and onPause removes both listeners. The sort choice is kept in a static field, so a
 * recreated activity starts with the last sort.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.watchlist.WatchlistSorter;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Futures quote list: the contracts of the first futures group, sorted by the chosen sort, with
 * quotes requested for the rows on screen. A row tap opens the symbol's tab screen.
 */
public class Q98futuresActivity extends Activity {

	/** The chosen sort, shared by every instance. */
	static int sortIndex = 0;

	Intent intent = new Intent();
	View contentView;
	/**
	 * setDefaultSortIndex replaces this list rather than refilling it, so code still holding the
	 * old list keeps the old order.
	 */
	List<String> symbols = new ArrayList<String>();
	WatchlistFutureAdapter adapter;
	ListFragment listFragment;
	ListViewHeadScroll headScroll;
	TextView sortLabel;
	String[] sortNames;
	StockRecord currentQuote;
	int screenWidth, columnWidth, itemHeight;

	/**
	 * Both listeners are registered only between onResume and onPause, so updates reach this
	 * screen only while it is in the foreground.
	 */
	private final ItemUpdatedListener quoteListener = new QuoteUpdateListener(this);
	private final CompletionListener loadListener = new DataLoadListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.layout_q98futures);
		contentView = findViewById(ViewIds.fragment_content);
		headScroll = (ListViewHeadScroll) findViewById(ViewIds.linearHead);
		sortLabel = (TextView) findViewById(ViewIds.MarketMover_Setting_TextView_Sort);
		sortNames = getResources().getStringArray(ResourceIds.abridge_sort_names);
		// sortIndex must be a valid index into sortNames.
		sortLabel.setText(sortNames[sortIndex]);
		findViewById(ViewIds.Button_sort).setOnClickListener(new ShowDialogClickListener(this));
		// getDimension returns pixels, and the cast drops any fraction.
		itemHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_item_height);

		// This must run before setDefaultSortIndex, because the sorter works from the selected
		// group's codes.
		selectFuturesGroup();
		setDefaultSortIndex(sortIndex);
		adapter = new WatchlistFutureAdapter(this, this);

		listFragment = new ListFragment();
		getFragmentManager().beginTransaction().replace(ViewIds.fragment_content, listFragment).commit();
	}

	/**
	 * The list fragment has its list view once the activity is created, so the list is wired here.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		listFragment.getListView().setAdapter(adapter);
		listFragment.getListView().setOnItemClickListener(new ItemClickListener(this));
		listFragment.getListView().setOnScrollListener(new ScrollStateListener(this));
		headScroll.setListView(listFragment.getListView());
	}

	@Override
	protected void onResume() {
		super.onResume();
		StockRecord.setItemListener(quoteListener);
		CommodityData.setClearListener(loadListener);
		// Requests the first 12 symbols as the current page.
		Sector.setPage(0, 12, symbols);
		// Rows are bound again so they show the data current on return to the screen.
		adapter.notifyDataSetChanged();
		// Posting defers the help task until after onResume returns.
		contentView.post(new ShowHelpTask(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The casts select the listener type when passing null.
		StockRecord.setItemListener((ItemUpdatedListener) null);
		CommodityData.setClearListener((CompletionListener) null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The help task is posted on every key press, before the default key handling runs.
		contentView.post(new ShowHelpTask(this));
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 600 builds the single-choice sort dialog with the current sortIndex checked; any
		// other id goes to the default handling.
		if (id == 600) {
			return new AlertDialog.Builder(this).setTitle(ResourceIds2.sort_way)
					.setSingleChoiceItems(sortNames, sortIndex, new SortDialogClickListener(this))
					.create();
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Rebuilds symbols from the selected group's codes in the order of the given sort.
	 */
	void setDefaultSortIndex(int index) {
		// The sorted codes are read from the sorter's static field and copied, so a later sort
		// does not change this list.
		new WatchlistSorter(1).sort(index);
		symbols = new ArrayList<String>(WatchlistSorter.stockCodes);
	}

	/**
	 * Selects the first contract group under the first top-level futures sector; warrants are
	 * skipped as in the quote fragment.
	 */
	private void selectFuturesGroup() {
		Sector futures = null;
		Sector group = null;
		// Both passes run under the map's lock, so the two lookups see the same set of sectors.
		synchronized (Sector.sectorsById) {
			for (Iterator it = Sector.sectorsById.values().iterator(); it.hasNext();) {
				Sector s = (Sector) it.next();
				if (s.getParentId() == 0 && s.getSecurityType() == ProductType.Future) {
					futures = s;
					break;
				}
			}
			if (futures != null) {
				// The first child found in map order that is not a warrant is taken; for example,
				// a warrant child followed by a future child selects the future.
				for (Iterator it = Sector.sectorsById.values().iterator(); it.hasNext();) {
					Sector s = (Sector) it.next();
					if (s.getParentId() == futures.getSectorId()
							&& s.getSecurityType() != ProductType.Warrant) {
						group = s;
						break;
					}
				}
			}
		}
		// With no such child, the top-level futures sector itself is selected; if there is no
		// futures sector, nothing is selected.
		if (group != null) {
			Sector.selectById(group.getSectorId());
		} else if (futures != null) {
			Sector.selectById(futures.getSectorId());
		}
	}
}
