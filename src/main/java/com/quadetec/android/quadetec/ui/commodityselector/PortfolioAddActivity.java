/*
 * Screen for adding commodities to a chosen portfolio group, working in two modes held in mode: 0
 * shows the warrant search panel, whose lists arrive through SearchResultCallback, and 1 lets the
 * user type a code or name. Typed text goes through performSearch into CommoditySearchTask2, while
 * searchCommodity and the search button ask the server once for a text, and the server's reply
 * reruns the search via refreshRunnable. Matches sit in the shared results list that
 * CommodityAdapter2 draws, and clicking one moves its code into or out of the group indexed by
 * selectedGroup. Portfolio and data listeners are set in onResume or during a search and cleared
 * in onPause.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.RefreshListener;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.StringCallback;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.warrant.IssuerFilter;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PortfolioAddActivity extends ActionMenuActivity {
	private WarrantPortfolioView searchPanel;
	private CommoditySearchTask2 searchTask;
    private GridView commodityGrid;
    private InputMethodManager inputMethodManager;
    private LinearLayout warrantTypeArea;
    private MainButton modeButton;
    private MainButton searchButton;
    
    private TextView countView;
    /**
     * 0 means the warrant panel is shown and 1 means the text search box is active; refreshView
     * lays the screen out from this value and SearchTouchListener switches it to 1.
     */
    int mode = 0;

	/**
	 * Commodity codes shown in the grid, in display order; the adapter and its click listeners
	 * index into it, so each change must be followed by a redraw.
	 */
	List results;
    /**
     * One field per portfolio in portfolio order, rebuilt by showRenameDialog and read by
     * RenameSaveListener.
     */
    List<EditText> editTexts = new ArrayList<EditText>();
    clearableEditText searchInput;
    TextView resultView;
    ProgressBar progressBar;
	CommodityAdapter2 adapter;
	/**
	 * Portfolio names by index, aligned with PortfolioManager.portfolios and rebuilt by
	 * updateGroupNames.
	 */
	String[] groupNames;
	FakeSpinnerButton groupSpinner;
	private MainButton changeNameButton;
	private final int maxLength = 18;
	/**
	 * Index into PortfolioManager.portfolios of the group being edited; taken from the
	 * PORTFOLIOINDEX_KEY extra, otherwise 0.
	 */
	int selectedGroup = 0;
	Context context;

    private StringCallback portfolioListener = new PortfolioListListener(this);

    
    TextWatcher searchTextWatcher = new SearchTextWatcher3(this);

    private IssuerFilter commodityFilter;
    private WarrantListListener searchCallback = new SearchResultCallback(this);
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(LayoutIds.warrantaddportfolioactvity);
		groupSpinner = (FakeSpinnerButton) findViewById(ViewIds.sp_addportfoliogroup);
		changeNameButton = (MainButton) findViewById(ViewIds.bt_changeName);
		searchButton = (MainButton) findViewById(ViewIds.bt_search);
		warrantTypeArea = (LinearLayout) findViewById(ViewIds.warranttype_area);
		commodityGrid = (GridView) findViewById(ViewIds.gv_commodity);
		countView = (TextView) findViewById(ViewIds.tv_count);
		searchInput = (clearableEditText) findViewById(ViewIds.autocompletetv);
		progressBar = (ProgressBar) findViewById(ViewIds.progressBar1);
		resultView = (TextView)findViewById(ViewIds.tv_showrwsult);
		
		modeButton = (MainButton) findViewById(ViewIds.bt_chgmode);
        // The warrant panel fills warrantTypeArea; refreshView attaches or detaches it to match
        // the mode.
        searchPanel = new WarrantPortfolioView(this);
        warrantTypeArea.addView(searchPanel.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        
        Bundle extras = getIntent().getExtras();
        if(extras!=null) {
        	selectedGroup = extras.getInt("PORTFOLIOINDEX_KEY");
        }		
		// results must exist before the adapter is built, because getCount reads it.
		results = new ArrayList();
		commodityFilter = new IssuerFilter();
		commodityFilter.filterByIssuer(0);
		adapter = new CommodityAdapter2(this, context);

		commodityGrid.setAdapter(adapter);
		searchInput.setHint(getResources().getString(ResourceIds2.insert_code_or_name));
		searchInput.setSingleLine();
		searchInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
		searchInput.setOnTouchListener(touchListener);
		searchButton.setOnClickListener(searchClickListener);
		searchInput.addTextChangedListener(searchTextWatcher);

		modeButton.setOnClickListener(new ResetBrokerClickListener(this));
		
		changeNameButton.setOnClickListener(new RenameDialogClickListener(this));
		groupSpinner.setOnClickListener(new GroupPickClickListener(this));
		
		// Fills the group names and the counter; the grid itself is laid out later when onResume
		// calls refreshView.
		refreshAll();
	}

    /**
     * Static, so every text already requested stays recorded across instances of this screen for
     * the life of the process; SearchClickListener2 adds to it as well.
     */
    static final List searchedCodes = new ArrayList();
	private final CompletionListener quoteListener = new QuoteUpdateListener(this);
	
	private final RefreshListener dataListener = new CommodityDataListener(this);
	
	/**
	 * Shared by the data and quote listeners, which post it to the UI thread to rerun the search
	 * once server data arrives.
	 */
	final Runnable refreshRunnable = new SearchRunnable(this);
	private View.OnTouchListener touchListener = new SearchTouchListener(this);
	private View.OnClickListener searchClickListener = new SearchClickListener2(this);

	@Override
	public void onResume() {
		super.onResume();
		// Clears results and lays the screen out for the current mode before the portfolio handler
		// is registered.
		refreshView();
		PortfolioManager.setEventHandler(portfolioListener);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Detaches the panel and drops each listener set on the static managers, so no callbacks
		// reach this screen while it is in the background.
		searchPanel.detach();
		PortfolioManager.setEventHandler(null);
		CommodityData.setClearListener(null);
		CommodityData.setLoadListener(null);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Same selectPortfolio(99) call that follows each add or remove on this screen.
		PortfolioManager.selectPortfolio(99);
	}
	
	private void enableSearchInput() {
		searchInput.setFocusableInTouchMode(true);
		searchInput.setFocusable(true);
		// Clearing the text fires the text watcher, and performSearch empties the grid for an
		// empty string.
		searchInput.setText("");
	}
	
	private void hideSearchInput() {
		// Clearing the text also fires the watcher, which empties the grid before the keyboard is
		// hidden.
		searchInput.setText("");
		searchInput.setFocusableInTouchMode(false);
		searchInput.setFocusable(false);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	final int getPortfolioLimit() {
		return ServerConfig.getInstance().getMaxPortfolioItems();
	}

	/**
	 * Adds code to the selected group, first taking it out of each portfolio that holds it; if the
	 * selected group already has it, only a toast with the code and name is shown.
	 */
	void addToSelectedGroup(final String code) {
		final CommodityData commodity = CommodityData.securitiesStore.get(code);
		final String warrantName = commodity != null ? commodity.getName() : "";

		if (!PortfolioManager.portfolios.get(selectedGroup).items.contains(code))
        {
            // A code belongs to one group only: take it out of the others first
            boolean flage = false;
            PortfolioManager p;
            for (Iterator iter = PortfolioManager.portfolios.iterator(); iter.hasNext();)
            {
                p = (PortfolioManager)iter.next();
                if (!p.items.contains(code)) continue;
                p.removeItem(code);
                flage = true;
            }

            // Notification settings for the code are removed only when it was taken out of another
            // group.
            if (flage)
                WiselyNotifySetting.removeSymbol(code);
            PortfolioManager.portfolios.get(selectedGroup).addItem(code);
            PortfolioManager.selectPortfolio(99);
        }
        else
        	ToastHelper.showToast(this, (new StringBuilder()).append(getResources().getString(ResourceIds2.group_added)).append(": ").append(code).append(" ").append(warrantName).toString());
	}

	/**
	 * Removes code from the selected group and also drops its notification symbol and the stored
	 * WatchListNotifyCondition entries for that commodity.
	 */
	final void removeFromSelectedGroup(final String code)
    {
        PortfolioManager.portfolios.get(selectedGroup).removeItem(code);
        PortfolioManager.selectPortfolio(99);
        WiselyNotifySetting.removeSymbol(code);
        WiselyNotifySetting.store().deleteByCommodity("WatchListNotifyCondition", code);
    }

    /**
     * Tests the selected group only; the adapter's selected state and the click toggle both depend
     * on it.
     */
    boolean isInGroup(String code)
    {
        return PortfolioManager.portfolios.get(selectedGroup).items.contains(code);
    }

	private void refreshAll() {
		updateGroupNames();
		updateCount();
	} 

	/**
	 * Empties the grid, then lays the screen out for mode: 0 hides the search box and keyboard,
	 * shows the warrant panel with a progress bar and attaches it so its list fills the grid; 1
	 * hides and detaches the panel and enables typing. Any other value only empties the grid.
	 */
	final void refreshView() {
		results.clear();
		refreshAdapter();
        switch (mode) {
		case 0:
			hideSearchInput();
			warrantTypeArea.setVisibility(LinearLayout.VISIBLE);
			modeButton.setVisibility(Button.INVISIBLE);
			resultView.setVisibility(View.GONE);
			progressBar.setVisibility(ProgressBar.VISIBLE);
			searchPanel.attach(searchCallback);
			break;
		case 1:
			warrantTypeArea.setVisibility(LinearLayout.GONE);
			modeButton.setVisibility(Button.VISIBLE);
			resultView.setVisibility(View.GONE);
			progressBar.setVisibility(ProgressBar.GONE);

			searchPanel.detach();
			enableSearchInput();
			break;
		default:
			break;
        }
	}

	/**
	 * Copies each portfolio name into groupNames by index and shows the selected one on the
	 * spinner, so selectedGroup must be below the portfolio count.
	 */
	final void updateGroupNames() {
		groupNames = new String[PortfolioManager.portfolios.size()];
		int i = 0;
		for (Iterator iter = PortfolioManager.portfolios.iterator(); iter.hasNext();){
			PortfolioManager p = (PortfolioManager)iter.next();
			if (p != null)
				groupNames[i++] = p.getPortfolioName();
		}
		groupSpinner.setText(groupNames[selectedGroup]);
	}

	/**
	 * Builds a scrolling list with one numbered row per portfolio, each holding an EditText preset
	 * to the current name and limited to 10 characters, and shows it in a dialog whose negative
	 * button saves and whose positive button cancels.
	 */
	final void showRenameDialog() {
		// editTexts must hold only this dialog's fields, in portfolio order, for
		// RenameSaveListener to match them up.
		editTexts.clear();
		ScrollView sv = new ScrollView(context);
		// The scroll area is fixed at 300 pixels high, so longer lists scroll inside it.
		sv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 300));
		final LinearLayout lm = new LinearLayout( context );
		lm.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    lm.setOrientation(LinearLayout.VERTICAL);
	    sv.addView(lm);
	    sv.setBackgroundColor(Color.WHITE);
	    
		for (int i=0; i<PortfolioManager.portfolios.size(); i++){
		    LinearLayout ll = new LinearLayout( context );
		    ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		    lm.addView(ll, i);
		    ll.setOrientation(LinearLayout.HORIZONTAL);

	        TextView text = new TextView(context);
	        // Weights 2 and 10 give the number label 2/12, a sixth of the row, and the field the
	        // rest.
	        text.setLayoutParams(new  LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
	        text.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
	        text.setBackgroundColor(Color.WHITE);
	        text.setTextColor(Color.BLACK);
	        text.setTextSize(20.0f);
	        text.setText((i+1)+".");
	        ll.addView(text);
	        EditText editText = new EditText(context); 
	        editText.setLayoutParams(new  LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10));
	        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	        editText.setTextColor(Color.BLACK);
	        editText.setBackgroundDrawable(getResources().getDrawable(DrawableRes.editview_bg));
	        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20.0f);
	        editText.setSingleLine(true);
	        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
	        editText.setFadingEdgeLength(5);
	        editText.setMinLines(1);
	        editText.setSingleLine();
	        editText.setText(PortfolioManager.portfolios.get(i).getPortfolioName());
	        editTexts.add(editText);
	        ll.addView(editText);
		}

		AlertDialogBuilder builder1 = new AlertDialogBuilder(context);
		builder1.setViewCompat(sv);
		builder1.setNegativeButton(context.getResources().getString(ResourceIds2.save_btn), new RenameSaveListener(this));
		builder1.setPositiveButton(context.getResources().getString(ResourceIds2.alert_dialog_cancel), new DialogCancelListener2(this));
		AlertDialog alert = builder1.create();
		alert.setTitle(context.getResources().getString(ResourceIds2.QuickRef_text_InputNewName));
		alert.show();
	}

	final void refreshAdapter() {
		// runOnUiThread runs at once on the UI thread and posts otherwise, so callback threads can
		// call this too.
		runOnUiThread(new AdapterRefreshRunnable(this));
	}

	boolean isWarrant(final String code) {
		final CommodityData commodity = CommodityData.securitiesStore.get(code);
		return commodity.getType() == ProductType.Warrant;
	}

	final void updateCount() {
		// Shows the counter as items/limit, for example 12/50 when countItems returns 12 and the
		// server limit is 50.
		countView.setText((new StringBuilder()).append(PortfolioManager.countItems()).append("/").append(getPortfolioLimit()).toString());
	}

	/**
	 * Checks the text as performSearch does: an empty text, or an alphanumeric one of a single
	 * character such as "A", clears the grid and stops. Otherwise a text not sent yet is requested
	 * from the server when logged in, and a text already sent goes straight to
	 * CommoditySearchTask2.
	 */
	final void searchCommodity(final String par) {
		if (par.matches("[A-Z|a-z|0-9]+")) {
			if (par.length() <= 1) {
				results.clear();
				adapter.notifyDataSetChanged();
				progressBar.setVisibility(ProgressBar.GONE);
				resultView.setVisibility(View.GONE);
				return;
			}
		} else if (par.length() <= 0){
			results.clear();
			adapter.notifyDataSetChanged();
			progressBar.setVisibility(ProgressBar.GONE);
			resultView.setVisibility(View.GONE);
			return;
		}

		// Each code is requested from the server only once; later searches run the search task
		if (!searchedCodes.contains(par)) {
			// When logged out nothing is sent or recorded, so the same text is tried again on the
			// next call.
			if (Client.isLoggedIn()) {
				// Listeners are set before sending, so the reply finds them in place and reruns
				// the search through refreshRunnable.
				CommodityData.setClearListener(quoteListener);
				CommodityData.setLoadListener(dataListener);
				searchedCodes.add(par);
				PacketSender.send(new SymbolRequestBuilder(), new Object[] { par });
			} 
		}
		else 
		{
			searchTask = new CommoditySearchTask2(this, false, par);
			searchTask.execute(new String[] { par });
		}
	}

	/**
	 * Reads the search box and decides: empty clears the grid; alphanumeric text needs at least
	 * two characters, so "A" clears and "AB" starts a task; any other non-empty text, such as "a
	 * b", starts a task at any length.
	 */
	void performSearch(final boolean async) {
		// The previous task is cancelled first, so a new change of text supersedes the search
		// still running.
		if (searchTask != null && !searchTask.isCancelled()) {
			searchTask.cancel(true);
		}
		
		final String par = searchInput.getText().toString();
		
		if (par != null) {
			if (par.length() == 0) {
				results.clear();
				adapter.notifyDataSetChanged();
				progressBar.setVisibility(ProgressBar.GONE);
				resultView.setVisibility(View.GONE);
			} else if (par.matches("[A-Z|a-z|0-9]+")) {
				if (par.length() > 1) {
					searchTask = new CommoditySearchTask2(this, async, par);
					searchTask.execute(new String[] { par });
				} else {
					results.clear();
					adapter.notifyDataSetChanged();
					progressBar.setVisibility(ProgressBar.GONE);
					resultView.setVisibility(View.GONE);
				}
			} else {
				searchTask = new CommoditySearchTask2(this, async, par);
				searchTask.execute(new String[] { par });
			}
		}
	}
}
