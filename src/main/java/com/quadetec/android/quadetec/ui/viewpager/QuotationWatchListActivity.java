/*
 * Shows a quote list for the stock sectors under one parent category, chosen by the "type" extra,
 * with a button that opens a single-choice dialog of those sectors. onCreate sizes the header
 * columns, collects top-level stock sectors, then the sectors under the type, sorted, and
 * preselects the one named by the "item" extra. onResume selects that sector, or for type 2000
 * merges the codes of all its child sectors, sets the visible page of codes through Sector.setPage
 * and registers the quote and clear listeners; onPause removes them. The listener and helper
 * objects are created with this activity as their argument.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuotationWatchListActivity extends ActionMenuActivity
{
	// === CONSTANTS ===
	private final String placeholder = "----";
	/**
	 * Static, so the choice outlives a single instance of the activity; it indexes both typeItems
	 * and itemNames.
	 */
	static int selectedIndex = 0;
	private Context context;
	/**
	 * Parent sector id from the intent: it picks the dialog title for 21, 2, 400, 500 and 2000,
	 * and is the parent id loadItemsByType filters by.
	 */
	int type = 0;
	private String title;
	/**
	 * Divides the width left after the name column; see applyColumnLayout.
	 */
	private final int columnCount = 3;

	// === MEMBERS ===
	TitleBar titleBar;
	TextView subjectView, timeView, stockNameView, buyPriceView,
			sellPriceView,
			closePriceView, changeRateView, changePointView, singleVolumeView,
			totalVolumeView, highPriceView,
			lowPriceView;

	FakeSpinnerButton spinnerButton;
	Intent intent = new Intent();
	/**
	 * Codes currently shown; replaced by selectItem or loadSubItems and paged through
	 * Sector.setPage.
	 */
	List displayItems = new ArrayList();
	ListView listView;
	ListViewHeadScroll headScroll;
	private int headerHeight;
	int pendingIndex;
	int screenWidth, columnWidth;
	private String itemKey;
	/**
	 * Top-level stock sectors, used only as a non-empty gate before typeItems and childItems are
	 * filled.
	 */
	private final List stockItems = new ArrayList();
	/**
	 * Children of the type sector, sorted by QuotationRankComparator; their order matches
	 * itemNames and the dialog's choices.
	 */
	private final List typeItems = new ArrayList();
	/**
	 * Children of the selected type item, filled only for type 2000 in onResume.
	 */
	private final List childItems = new ArrayList();
	private List sortedItems = new ArrayList();
	String[] itemNames;
	private final int singleChoiceDialogId = 800;
	StockRecord quoteSubscriber;
	/**
	 * When both bounds are non-zero they replace the default page; a 0 in either falls back to the
	 * default.
	 */
	int rangeStart = 0;
	int rangeEnd = 0;
	private View.OnClickListener buttonClickListener
			= new SelectButtonListener(this);
	private AdapterView.OnItemClickListener itemClickListener
			= new WatchListItemClickListener(this);
	private ItemUpdatedListener quoteCallback = new WatchListQuoteListener(
			this);
	QuotationRowAdapter adapter;
	int firstVisiblePosition, visibleItemCount;
	private AbsListView.OnScrollListener scrollListener
			= new WatchListScrollListener(this);
	private final CompletionListener completionListener =
			new WatchListUpdateListener(
					this);

	// === OVERRIDES @Activity ===
	@Override
	protected void onCreate(Bundle state)
	{
		super.onCreate(state);
		setContentView(LayoutIds.layout_q98quotation);
		titleBar = (TitleBar) findViewById(ViewIds.titleBar);
		subjectView = (TextView) findViewById(ViewIds.subject);
		spinnerButton = (FakeSpinnerButton) findViewById(ViewIds
				                                                 .btnSelect);
		spinnerButton.setOnClickListener(buttonClickListener);

		timeView = (TextView) findViewById(ViewIds.time);
		timeView.setTextColor(ColorPalette.timeTextColor);
		timeView.setVisibility(View.INVISIBLE);
		stockNameView = (TextView) findViewById(ViewIds.StockName);
		buyPriceView = (TextView) findViewById(ViewIds.buyPrice);
		sellPriceView = (TextView) findViewById(ViewIds.sellPrice);
		closePriceView = (TextView) findViewById(ViewIds.closePrice);
		highPriceView = (TextView) findViewById(ViewIds.heightPrice);
		lowPriceView = (TextView) findViewById(ViewIds.lowPrice);
		changePointView = (TextView) findViewById(ViewIds.changePoint);
		changeRateView = (TextView) findViewById(ViewIds.changeRate);
		singleVolumeView = (TextView) findViewById(ViewIds.singelVolume);
		totalVolumeView = (TextView) findViewById(ViewIds.totalVolume);
		headScroll = (ListViewHeadScroll) findViewById(ViewIds
				                                               .linearHead);
		headScroll.setListView((ListView) findViewById(ViewIds
				                                               .mlistview));
		headerHeight = (int) getResources().getDimension(
				DimenResourceIds.q98_listview_header_height);
		pendingIndex = -1;

		listView = (ListView) findViewById(ViewIds.mlistview);

		context = getApplicationContext();
		Bundle b = new Bundle();
		// Requires extras holding "type" and "item"; b is used without a null check.
		b = getIntent().getExtras();
		type = b.getInt("type");

		// Any other type leaves title null, so the dialog shows no title text.
		if( type == 21)
			title = getResources().getString(ResourceIds2.onMarket);
		else if( type == 2)
			title = getResources().getString(ResourceIds2.onOTC);
		else if( type == 400)
			title = getResources().getString(ResourceIds2.onGroup);
		else if( type == 500)
			title = getResources().getString(ResourceIds2.onConcept);
		else if( type == 2000)
			title = getResources().getString(ResourceIds2.onIndustry);

		itemKey = b.getString("item");
		// Must follow the findViewById calls and the headerHeight read, because it sets layout
		// params on those views using that height.
		applyColumnLayout();
		loadStockItems();
		// Fills itemNames, which the next lines use; an empty typeItems leaves the button text
		// unset.
		loadItemsByType(type);
		// Returns 0 when no name matches, so the first sector is shown by default.
		selectedIndex = indexOfTypeItem(itemKey);
		// With no sectors itemNames is empty, and indexing it would throw, so the button text is
		// left as is.
		if(itemNames.length > 0)
			spinnerButton.setText( itemNames[selectedIndex]);
		headScroll.getListView().setOnScrollListener(scrollListener);
		adapter = new QuotationRowAdapter(this,
		                                  QuotationWatchListActivity.this);
		headScroll.getListView().setAdapter(adapter);
		headScroll.getListView().setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onResume()
	{
		setTransitionType(1);
		super.onResume();
		// Type 2000 merges the codes of every child of the chosen sector; other types show the
		// chosen sector's own codes.
		if(type == 2000 && typeItems.size() > 0)
		{
			loadChildItems(selectedIndex);
			loadSubItems(selectedIndex, true);
		}
		else if(typeItems.size() > 0)
			selectItem(selectedIndex, true);

		sortedItems.clear();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Rows that fit on screen, minus one: a 1920 px high screen with 96 px rows gives 20 - 1 =
		// 19. The item height is truncated to int before dividing.
		final int pageCount =
				dm.heightPixels / (int) getResources().getDimension(
						DimenResourceIds
								.q98_listview_item_height) - 1;
		// Runs after loadSubItems, so for the default case this call replaces its fixed 0..12 page
		// with one sized to the screen.
		if(rangeStart != 0 && rangeEnd != 0)
			Sector.setPage(rangeStart, rangeEnd, displayItems);
		else
			Sector.setPage(0, pageCount, displayItems);
		// Registered here and set back to null in onPause, so they are active only while the
		// activity is resumed.
		StockRecord.setItemListener(quoteCallback, 0);
		CommodityData.setClearListener(completionListener);
		setupViewTags();
	}

	@Override
	protected void onPause()
	{
		setTransitionType(2);
		super.onPause();
		setSkipNextTransition(true);
		PortfolioManager.clear();
		// Undoes the registrations made in onResume.
		StockRecord.setItemListener((ItemUpdatedListener) null);// null to clear
		CommodityData.setClearListener((CompletionListener) null);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setupViewTags()
	{
		// post defers WatchListHelpTask until the view's message queue reaches it, after onResume
		// has returned.
		spinnerButton.setTag("button");
		listView.setTag("listview");
		headScroll.setTag("headscroll");
		headScroll.post(new WatchListHelpTask(this));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Any back key event, down or up, records the type in a RESULT_CANCELED result before
		// normal handling runs.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			Bundle b = new Bundle();
			b.putInt("type", type);
			setResult(RESULT_CANCELED, new Intent().putExtras(b));
		}
		return super.dispatchKeyEvent(event);
	}

	// === DIALOG EVENT HANDLERS ===
	@Override
	protected Dialog onCreateDialog(int dlgId)
	{
		// Only singleChoiceDialogId builds a dialog; other ids return null.
		AlertDialog.Builder builder = null;
		Dialog dialog = null;
		switch(dlgId)
		{
			case singleChoiceDialogId:
				// Activity calls onCreateDialog once per id and reuses the dialog, so its choices
				// are the itemNames and selectedIndex current when it is first shown.
				builder = new AlertDialog.Builder(
						this,
						StyleIds.BaseTheme).setTitle(title)
				                           .setSingleChoiceItems(
						                           itemNames,
						                           selectedIndex,
						                           new WatchListSelectListener(this))
				                           .setNegativeButton(
						                           ResourceIds2.cancal_btn,
						                           new WatchListCancelListener(this));
				dialog = builder.create();
				break;
		}
		return dialog;
	}

	// === INTERNAL LOGIC ===
	private void loadStockItems()
	{
		stockItems.clear();

		// Iterates the shared map inside a lock on the map itself.
		synchronized(Sector.sectorsById)
		{
			for(Sector s : Sector.sectorsById.values())
			{
				if(s.getParentId() == 0)
				{
					if(s.getSecurityType() == ProductType.Stock)
						stockItems.add(s);
				}
			}
		}

	}

	private void loadItemsByType(int sectorType)
	{
		typeItems.clear();
		int i = 0;
		synchronized(Sector.sectorsById)
		{
			// With no top-level stock sectors, typeItems stays empty, itemNames becomes empty and
			// onResume skips selection.
			if(stockItems.size() > 0)
			{

				for(Sector s : Sector.sectorsById.values())
				{
					if(s.getParentId() == sectorType)
					{
						// Warrants, indices and market indices are left out of the list.
						if( !(s.getSecurityType() == ProductType.Warrant ||
						      s.getSecurityType() == ProductType.Index ||
						      s.getSecurityType() == ProductType.MarketIndex))
							typeItems.add(s);
					}
				}
			}
			// Sorted by sort index so the indices of itemNames and typeItems line up with the dialog's
			// choices.
			Collections.sort(typeItems, new QuotationRankComparator(this));
		}

		// Built after the lock is released, one display name per typeItems entry, in the same
		// sorted order.
		itemNames = new String[typeItems.size()];
		for(i = 0; i < typeItems.size(); i++)
		{
			itemNames[i] = ((Sector) typeItems.get(i)).getDisplayName();
		}

	}

	/**
	 * The argument is used as an index into typeItems; the chosen item's sector id is the parent
	 * that children are matched against.
	 */
	void loadChildItems(int SectorId)
	{
		childItems.clear();
		synchronized(Sector.sectorsById)
		{
			if(stockItems.size() > 0)
			{
				final int selectedSectorId =
						((Sector) typeItems.get(SectorId)).getSectorId();
				for(Sector s : Sector.sectorsById.values())
				{
					if(s.getParentId() == selectedSectorId)
					{
						if( !(s.getSecurityType() == ProductType.Warrant ||
						      s.getSecurityType() == ProductType.Index ||
						      s.getSecurityType() == ProductType.MarketIndex))
							childItems.add(s);
					}
				}

			}
			Collections.sort(childItems,
			                 new QuotationRankComparator(this));
		}
	}

	/**
	 * The last matching name wins; with no match, or an empty list, the result is 0.
	 */
	private int indexOfTypeItem(String key)
	{

		int k = 0;
		for(int i = 0; i < typeItems.size(); i++)
		{
			if(key.equals( ((Sector) typeItems.get(i)).getDisplayName()))
			{
				k = i;
			}
		}
		return k;
	}

	/**
	 * position indexes typeItems; with lookForCodes the sector's data is refreshed before its
	 * selected codes are read.
	 */
	final void selectItem(int position, boolean lookForCodes)
	{
		final int sectorToSelect =
				((Sector) typeItems.get(position)).getSectorId();

		Sector.selectById(sectorToSelect);
		if(lookForCodes)
		{
			CommodityData.refreshSectorData((Sector) typeItems.get(position));

		}
		displayItems = Sector.getSelectedCodes();

	}

	/**
	 * parentSectorId is an index into typeItems, used only when there are no child sectors.
	 */
	void loadSubItems(int parentSectorId, boolean lookForCodes)
	{
		List itemArray = new ArrayList();
		// Each child is selected in turn, so after the loop the last child remains the selected
		// sector.
		if(childItems.size() != 0)
			for(int i = 0; i < childItems.size(); i++)
			{
				final int sectorToSelect =
						((Sector) childItems.get(i)).getSectorId();
				Sector.selectById(sectorToSelect);
				if(lookForCodes)
				{
					CommodityData
							.refreshSectorData((Sector) childItems.get(i));
				}

				// Null code lists from a child are skipped; the parent path below does the same.
				if(Sector.getSelectedCodes() != null)
				{
					itemArray.addAll(Sector.getSelectedCodes());
				}
			}
		else
		{
			final int sectorToSelect =
					((Sector) typeItems.get(parentSectorId)).getSectorId();
			Sector.selectById(sectorToSelect);
			if(lookForCodes)
			{
				CommodityData
						.refreshSectorData((Sector) typeItems.get(parentSectorId));
			}
			if(Sector.getSelectedCodes() != null)
			{
				itemArray.addAll(Sector.getSelectedCodes());
			}
		}

		displayItems = itemArray;
		// Default page here is 0..12; onResume replaces it with a screen-sized page when no range
		// is set.
		if(rangeStart != 0 && rangeEnd != 0)
			Sector.setPage(rangeStart, rangeEnd, displayItems);
		else
			Sector.setPage(0, 12, displayItems);

	}

	/**
	 * Name column gets four text sizes; each of the nine value columns gets a third of the
	 * remaining width, so together they span three times that width. Width 1080 and text size 30
	 * give 120 for the name and (1080 - 120) / 3 = 320 per value column.
	 */
	private void applyColumnLayout()
	{
		WindowManager wm = getWindowManager();
		Display d = wm.getDefaultDisplay();
		final int width = d.getWidth();
		final int fixedWidth = (int) (4 * getResources().getDimension(
				DimenResourceIds.q98_text_size));
		int remainingWidth = (width - fixedWidth) / columnCount;
		headScroll.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
		stockNameView.setLayoutParams(new LinearLayout.LayoutParams(
				fixedWidth, headerHeight));
		buyPriceView.setLayoutParams(new LinearLayout.LayoutParams(
				remainingWidth, headerHeight));
		sellPriceView.setLayoutParams(new LinearLayout.LayoutParams(
				remainingWidth, headerHeight));
		closePriceView.setLayoutParams(new LinearLayout.LayoutParams(
				remainingWidth, headerHeight));
		highPriceView.setLayoutParams(new LinearLayout.LayoutParams(
				remainingWidth, headerHeight));
		lowPriceView.setLayoutParams(new LinearLayout.LayoutParams(
				remainingWidth, headerHeight));
		changePointView.setLayoutParams(new LinearLayout.LayoutParams(
				remainingWidth, headerHeight));
		changeRateView.setLayoutParams(new LinearLayout.LayoutParams(
				remainingWidth, headerHeight));
		singleVolumeView.setLayoutParams(new LinearLayout.LayoutParams(
				remainingWidth, headerHeight));
		totalVolumeView.setLayoutParams(new LinearLayout.LayoutParams(
				remainingWidth, headerHeight));
	}
}
