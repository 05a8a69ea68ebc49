/*
 * Fragment for the watch list screen, which runs in one of four modes held in the static field
 * mode: quote, alert, edit and setting. onActivityCreated finds the views, builds the quote pager
 * and three more panels, and wires the mode buttons to listener classes that read and write the
 * static fields here. Each mode switch records previousMode, reselects the portfolio through
 * updatePortfolioIndex, rebuilds the group labels and shows one child panel. Because this state is
 * static, it outlives a fragment instance and is shared with the listeners, the pager and the
 * runnables.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.alert2.AlertIds;
import com.quadetec.android.quadetec.data.alert2.AlertManager;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.commodityselector.PortfolioView;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.quadetec.ui.viewpager.SquareChartAdapter;
import com.quadetec.android.quadetec.ui.viewpager.SquareChartList;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class WatchlistFragment extends BaseFragment2
{

	/**
	 * Buttons and layouts are static so the listener classes and static methods can reach them;
	 * they hold the views assigned by the latest onActivityCreated.
	 */
	static Button editButton;
    static Button settingButton;
    private ImageView addButton;
    static AlertHistoryView quoteView;
    static Button groupButton;
    static LinearLayout contentLayout;
    public static ViewPager pager;
    static LinearLayout pageLayout;
    public static WatchListView watchlistPage;
    public static SquareChartAdapter chartPagerAdapter;
    public static AlertDialog groupDialog;
    /**
     * mode picks the shown panel and what each lifecycle method does; previousMode holds the mode
     * from before the latest switch.
     */
    public static ItemMenuAction mode = ItemMenuAction.Quote;
    /**
     * Loaded from the isAll preference; true means the "all" group is selected.
     */
    public static Boolean showAll = true;
    /**
     * A position in groupNames, not a portfolio index: outside edit mode position n maps to
     * portfolio n-1.
     */
    public static int groupIndex = 0;
    /**
     * Pager page: 0 for the watch list and 1 for the chart page when the edition has one.
     */
    public static int currentPage = 0;
    /**
     * Reloaded from Time_Range in the AlertTrade preferences, with the same default, when the
     * alert or quote button switches mode.
     */
    public static int timeRange = 6;
    public static boolean refreshPending = false;
    /**
     * Raised while a group change is applied; cleared once updatePortfolioIndex runs outside edit
     * mode.
     */
    public static boolean groupChanged = false;
    private RelativeLayout titleLayout;
    static Button alertButton;
    /**
     * One indicator per pager page; the array length bounds the loops in both indicator listeners.
     */
    ImageView[] pageIndicators = new ImageView[2];
    TitleBar titleBar;
    static Button quoteButton;
    ImageView settingImage;
    static String[] groupNames;
    static ItemMenuAction previousMode = ItemMenuAction.Quote;
    LinearLayout.LayoutParams itemLayoutParams;
    PortfolioView commoditySelector;
    static Activity activity;
    SquareChartList chartList;
    /**
     * Builds the settings panel and saves its values whenever a listener leaves setting mode.
     */
    WiselyNotifySetting notifySetting = new WiselyNotifySetting();
    WiselyNotifyService notifyService = new WiselyNotifyService();
    /**
     * Pages given to the pager: the watch list view, then the chart view when the edition has one.
     */
    List pageViews = new ArrayList();
    boolean initialized = true;
    /**
     * Read from the launching intent's mode extra; value 1 swaps the mode buttons for a title bar
     * in some editions.
     */
    private int initialMode = 0;
    private static AlertManager alertManager = AlertManager.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Returning null means the fragment has no view, so findView would fail later.
        if (container == null)
            return null;
        else
            return inflateLayout(inflater, container, LayoutIds.portfolio_function_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // activity is static and used by the listeners and static methods, so it must be set
        // before anything below runs.
        activity = getActivity();
        Bundle bundle = activity.getIntent().getExtras();
        if(bundle != null)
            initialMode = bundle.getInt("mode", 0);        
        pager = (ViewPager)findView(ViewIds.pager);
        pageIndicators[0] = (ImageView)findView(ViewIds.page_image1);
        pageIndicators[1] = (ImageView)findView(ViewIds.page_image2);
        pageLayout = (LinearLayout)findView(ViewIds.linear_page);
        contentLayout = (LinearLayout)findView(ViewIds.Portfolio_LinearLayout);
        quoteButton = (Button)findView(ViewIds.Portfolio_Button_Quote);
        alertButton = (Button)findView(ViewIds.Portfolio_Button_Alert);
        editButton = (Button)findView(ViewIds.quote_button);
        groupButton = (Button)findView(ViewIds.portflio_name);
        settingButton = (Button)findView(ViewIds.setting_button);
        settingImage = (ImageView)findView(ViewIds.setting_q98k);
        titleBar = (TitleBar)findView(ViewIds.LinearTitle);
        addButton = (ImageView)findView(ViewIds.add_portfolio);
        titleLayout = (RelativeLayout)findView(ViewIds.relativeTitle);
        // Editions with hidden alerts drop the alert and setting buttons. Otherwise, when
        // isQ98kEdition or isPlainLabelEdition holds and initialMode is 1, a title bar and
        // settings image replace all four mode buttons and the screen starts in quote mode.
        if(Quadetec.isAlertHidden())
        {
            alertButton.setVisibility(android.view.View.GONE);
            settingButton.setVisibility(android.view.View.GONE);
        } else
        if((Quadetec.isQ98kEdition() || Quadetec.isPlainLabelEdition()) && initialMode == 1)
        {
            titleLayout.setVisibility(android.view.View.VISIBLE);
            alertButton.setVisibility(android.view.View.GONE);
            quoteButton.setVisibility(android.view.View.GONE);
            editButton.setVisibility(android.view.View.GONE);
            settingButton.setVisibility(android.view.View.GONE);
            titleBar.setVisibility(android.view.View.VISIBLE);
            settingImage.setVisibility(android.view.View.VISIBLE);
            mode = ItemMenuAction.Quote;
            previousMode = ItemMenuAction.Quote;
        }
        // loadPreferences sets groupIndex and showAll, which refreshGroupLabel and
        // updatePortfolioIndex read below.
        loadPreferences();
        refreshGroupLabel(activity);
        if(!Quadetec.hasChartPage())
        {
            pageIndicators[0].setVisibility(android.view.View.GONE);
            pageIndicators[1].setVisibility(android.view.View.GONE);
        }
        // Both indicators get listeners even when hidden; each tag carries the page number that
        // PageIndicatorListener reads.
        for(int i = 0; i < 2; i++)
        {
            pageIndicators[i].setTag(Integer.valueOf(i));
            pageIndicators[i].setOnClickListener(new PageIndicatorListener(this));
        }

        groupButton.setOnClickListener(new ShowDialogListener(this));
        addButton.setOnClickListener(new LaunchPortfolioClickListener(this));
        watchlistPage = new WatchListView(activity, 0);
        commoditySelector = new PortfolioView(activity, null);
        quoteView = new AlertHistoryView(activity);
        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Inserting at index 1 needs the inflated layout to already have a child at 0, which
        // updateModeVisibility treats as the quote area.
        contentLayout.addView(quoteView.getView(), 1, itemLayoutParams);
        contentLayout.addView(commoditySelector.getView(), 2, itemLayoutParams);
        contentLayout.addView(notifySetting.createView(activity), 3, itemLayoutParams);
        editButton.setOnClickListener(new EditModeListener(this));
        settingImage.setOnClickListener(new SettingsOpenListener(this));
        settingButton.setOnClickListener(new SettingModeListener(this));
        quoteButton.setOnClickListener(new TimeRangeListener(this));
        alertButton.setOnClickListener(new AlertModeListener(this));
        chartList = new SquareChartList();
        chartPagerAdapter = new SquareChartAdapter(chartList, activity);
        // With previousMode equal to mode, updatePortfolioIndex makes no index shift on startup.
        previousMode = mode;
        updateModeVisibility(true);
        updateModeButtons();
        updatePortfolioIndex();
        WiselyNotifySetting.listAdapter.notifyDataSetChanged();
        pageViews.add(watchlistPage.getView());
        if(Quadetec.hasChartPage())
            pageViews.add(chartList.inflateView(activity));
        pager.setAdapter(new ViewListPagerAdapter(this, pageViews));
        pager.setOnPageChangeListener(new PagerChangeListener(this));
        pager.setCurrentItem(currentPage);
        pageIndicators[currentPage].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_down));
    }

    // Outside edit mode the group list starts with an "all" entry, selected as portfolio 99.
    static void updatePortfolioIndex()
    {
        // On entering edit mode a specific group's position drops by one, because the edit list
        // has no "all" entry. Example: groupIndex 3 (portfolio 2) becomes 2, which still selects
        // portfolio 2. When showAll is set, groupIndex stays 0 and portfolio 0 is selected.
        if(mode == ItemMenuAction.Edit && previousMode != ItemMenuAction.Edit)
        {
            if(!showAll && previousMode != ItemMenuAction.Edit)
                groupIndex--;
            WatchListView.currentPortfolioIndex = groupIndex;
            PortfolioManager.selectPortfolio(groupIndex);
            WiselyNotifySetting.reloadConditions();
        }
        // Outside edit mode, returning from edit shifts a specific group back up. Example: edit
        // position 2 becomes 3, which selects portfolio 2.
        if(mode != ItemMenuAction.Edit)
        {
            if(!showAll && previousMode == ItemMenuAction.Edit)
                groupIndex++;
            if(groupIndex == 0)
            {
                WatchListView.currentPortfolioIndex = 99;
                PortfolioManager.selectPortfolio(99);
            } else
            {
                WatchListView.currentPortfolioIndex = groupIndex - 1;
                PortfolioManager.selectPortfolio(groupIndex - 1);
            }
            WiselyNotifySetting.reloadConditions();
            groupChanged = false;
        }
    }

    /**
     * Rebuilds groupNames from the portfolio list, with the "all" label first outside edit mode,
     * then sets the group button text. In the default edition it recomputes groupIndex from the
     * selected portfolio before reading groupNames. When any of the edition checks hold, it keeps
     * the stored groupIndex and adds the WatchList prefix.
     */
    public static void refreshGroupLabel(Activity activity)
    {
        int i;
        if(mode == ItemMenuAction.Edit)
        {
            groupNames = new String[PortfolioManager.portfolios.size()];
            i = 0;
        } else
        {
            i = 1;
            groupNames = new String[1 + PortfolioManager.portfolios.size()];
            groupNames[0] = activity.getResources().getString(ResourceIds2.all_item);
        }

        // i starts at 1 when slot 0 holds the "all" label, so the names fill the following slots
        // in list order.
        for(PortfolioManager portfolio : PortfolioManager.portfolios)
        {
            groupNames[i] = portfolio.getPortfolioName();
            i++;
        }

        if(!Quadetec.prefixesWatchListLabel() && !Quadetec.showsWatchListInLabel() && !Quadetec.titlesGroupsAsWatchList() && !Quadetec.isAlertHidden() && !Quadetec.namesGroupsWatchList())
        {
            // groupIndex is recomputed from the selected portfolio here, with 99 meaning the "all"
            // entry; the edit list has no "all" entry, so there it is the portfolio index itself.
            if(WatchListView.getCurrentPorfolioIndex() == 99)
                groupIndex = 0;
            else
                groupIndex = (mode == ItemMenuAction.Edit ? 0 : 1) + WatchListView.getCurrentPorfolioIndex();
            // Example: outside edit mode with portfolio 2 selected, groupIndex becomes 3 and the
            // button shows the third portfolio's name.
            groupButton.setText(groupNames[groupIndex]);
        } else
        {
            // The stored groupIndex must lie within the rebuilt array, since nothing here
            // recomputes it.
            groupButton.setText((new StringBuilder(String.valueOf(activity.getResources().getString(ResourceIds2.WatchList)))).append(groupNames[groupIndex]).toString());
        }
    }

    private void loadPreferences()
    {
        // Falls back to the app's current activity when the static field is unset.
        if(activity == null)
            activity = Quadetec.getCurrentActivity();
        SharedPreferences sharedpreferences = activity.getSharedPreferences("PortfolioFragment", Context.MODE_PRIVATE);
        // In edit mode the stored position is reduced by one, with a floor of 0, to match the list
        // without "all"; for example, stored 3 gives 2 and stored 0 gives 0.
        if(mode == ItemMenuAction.Edit)
            groupIndex = Math.max(0, -1 + sharedpreferences.getInt("sortposition", 0));
        else
            groupIndex = sharedpreferences.getInt("sortposition", 0);
        WatchListView.sortMethod = sharedpreferences.getInt("sort_method", 0);
        WatchListView.noSort = sharedpreferences.getBoolean("No_Sort", false);
        showAll = Boolean.valueOf(sharedpreferences.getBoolean("isAll", true));
    }

    public static void savePortfolioData()
    {
        // Collects getVolume from the symbol cache entry of each alert item's stock code, skipping
        // codes missing from the cache. After all alerts are checked and the alert view registers
        // again, the values go to the alert manager wrapped in AlertIds.
        ArrayList arraylist = new ArrayList();
        arraylist.clear();
        for(AlertItem alertitem : WiselyNotifySetting.alertItems)
        {
            String s = alertitem.getStockCode();
            if(PortfolioManager.symbolCache.get(s) != null)
                arraylist.add(PortfolioManager.symbolCache.get(s).getVolume());
        }

        WiselyNotifyService.checkAllAlerts();
        quoteView.registerNotify();
        alertManager.setListener(WiselyNotifyService.sharedDataHolder);
        alertManager.updateAlertIds(new AlertIds(arraylist.toArray()));
    }

    /**
     * Needs a created view: when onCreateView returned null, getView is null and this call throws.
     */
    public View findView(int i)
    {
        return getView().findViewById(i);
    }

    /**
     * Shows groupNames as a single-choice list with groupIndex checked; GroupSelectListener
     * applies the choice and clears progressPending.
     */
    public void showGroupDialog()
    {
        PortfolioActivity.progressPending = true;
        groupDialog = (new DialogHelper(activity)).showSingleChoiceDialog(groupNames, groupIndex, activity.getResources().getString(ResourceIds2.Group_), new GroupSelectListener(this));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        switch(mode)
        {
        default:
            return;

        case Quote:
        case Setting:
        case Alert:
        case Edit:
            return;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Labels are rebuilt before the mode work because refreshGroupLabel may recompute
        // groupIndex, which the code at the end reads.
        refreshQuotePage();
        tagViews();
        refreshGroupLabel(activity);
        switch(mode)
        {
        case Setting:
        default:
            break;

        // Quote mode reloads the data, posts the guide in editions with plain labels, and
        // subscribes the shown rows.
        case Quote:
            watchlistPage.refreshData();
            if(!Quadetec.isWatchListLabelEdition() || Quadetec.isPlainLabelEdition())
                watchlistPage.post(new PortfolioLoadRunnable(this));
            subscribeShownPage();
            break;

        case Alert:
            quoteView.registerNotify();
            break;

        // The edit list has no "all" entry, so groupIndex is used directly as the portfolio index.
        case Edit:
            PortfolioView.refreshItemList();
            WatchListView.currentPortfolioIndex = groupIndex;
            PortfolioManager.selectPortfolio(groupIndex);
            watchlistPage.sortItems();
            watchlistPage.setDataChangAndPage(WatchListView.defaultPage);
            WiselyNotifySetting.listAdapter.notifyDataSetChanged();
            break;
        }
        // Follows the same labelling rule as the group dialog listener: a bare name or the
        // WatchList prefix, depending on the edition.
        if(!Quadetec.isWatchListLabelEdition() || Quadetec.isPlainLabelEdition())
            groupButton.setText(groupNames[groupIndex]);
        else
            groupButton.setText((new StringBuilder(String.valueOf(activity.getResources().getString(ResourceIds2.WatchList)))).append(groupNames[groupIndex]).toString());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Quote mode saves the page state and stops the chart quotes, and alert mode stops alert
        // notifications; the other modes do nothing here.
        switch(mode)
        {
        default:
            break;

        case Quote:
            watchlistPage.saveState();
            if(Quadetec.hasChartPage())
                chartList.unsubscribeQuotes();
            // Uses the same bounds as subscribeShownPage, 0 and the code count plus one, but
            // through requestPage.
            if(Quadetec.hasQuotePaging())
                Sector.requestPage(0, 1 + WatchlistSorter.stockCodes.size(), WatchlistSorter.stockCodes);
            break;

        case Alert:
            quoteView.unregisterNotify();
            break;
        }
    }

    @Override
    public void onStop()
    {
        // The item order is saved on a new thread so onStop does not wait; the runnable touches no
        // fragment state.
        super.onStop();
        (new Thread(new PortfolioSaveRunnable(this))).start();
    }

    /**
     * Does nothing when already in quote mode. Otherwise it records previousMode before
     * updatePortfolioIndex, which needs both values, then reloads the data and subscribes the
     * shown rows. Labels are rebuilt with the app's current activity, or with the stored activity
     * when there is none.
     */
    public static void switchToQuoteMode()
    {
        if(mode != ItemMenuAction.Quote)
        {
            previousMode = mode;
            mode = ItemMenuAction.Quote;
            updatePortfolioIndex();
            refreshQuotePage();
            resetModeVisibility();
            updateModeButtons();
            watchlistPage.refreshData();
            subscribeShownPage();
            if(Quadetec.getCurrentActivity() != null)
                refreshGroupLabel(Quadetec.getCurrentActivity());
            else
                refreshGroupLabel(activity);
        }
    }

    /** Where the edition quotes the watch list by pages, subscribes the shown rows as the page. */
    static void subscribeShownPage()
    {
        if(Quadetec.hasQuotePaging())
            Sector.setPage(0, 1 + WatchlistSorter.stockCodes.size(), WatchlistSorter.stockCodes);
    }

    /**
     * Only quote mode has a title to update; the other modes are left as they are.
     */
    static void refreshQuotePage()
    {
        switch(mode)
        {
        default:
            break;

        case Quote:
            watchlistPage.updateTitle();
            break;
        }
    }

    static void resetModeVisibility()
    {
        updateModeVisibility(false);
    }

    // Children of contentLayout: 0 quotes, 1 alerts, 2 edit, 3 settings.
    private static void updateModeVisibility(boolean flag)
    {
        switch(mode)
        {
        default:
            break;

        // Quote mode also reloads the watch list data and shows the page indicator row, which
        // every other mode hides.
        case Quote:
            watchlistPage.refreshData();
            pageLayout.setVisibility(android.view.View.VISIBLE);
            contentLayout.getChildAt(0).setVisibility(android.view.View.VISIBLE);
            contentLayout.getChildAt(3).setVisibility(android.view.View.GONE);
            contentLayout.getChildAt(1).setVisibility(android.view.View.GONE);
            contentLayout.getChildAt(2).setVisibility(android.view.View.GONE);
            break;

        case Alert:
            pageLayout.setVisibility(android.view.View.GONE);
            contentLayout.getChildAt(0).setVisibility(android.view.View.GONE);
            contentLayout.getChildAt(3).setVisibility(android.view.View.GONE);
            contentLayout.getChildAt(2).setVisibility(android.view.View.GONE);
            contentLayout.getChildAt(1).setVisibility(android.view.View.VISIBLE);
            break;

        case Edit:
            pageLayout.setVisibility(android.view.View.GONE);
            contentLayout.getChildAt(2).setVisibility(android.view.View.VISIBLE);
            contentLayout.getChildAt(0).setVisibility(android.view.View.GONE);
            contentLayout.getChildAt(3).setVisibility(android.view.View.GONE);
            contentLayout.getChildAt(1).setVisibility(android.view.View.GONE);
            break;

        case Setting:
            pageLayout.setVisibility(android.view.View.GONE);
            contentLayout.getChildAt(0).setVisibility(android.view.View.GONE);
            contentLayout.getChildAt(1).setVisibility(android.view.View.GONE);
            contentLayout.getChildAt(2).setVisibility(android.view.View.GONE);
            contentLayout.getChildAt(3).setVisibility(android.view.View.VISIBLE);
            break;
        }
    }

    /**
     * Marks only the current mode's button as selected and clears the other three.
     */
    static void updateModeButtons()
    {
        switch(mode)
        {
        default:
            break;

        case Quote:
            alertButton.setSelected(false);
            quoteButton.setSelected(true);
            settingButton.setSelected(false);
            editButton.setSelected(false);
            break;

        case Alert:
            alertButton.setSelected(true);
            quoteButton.setSelected(false);
            settingButton.setSelected(false);
            editButton.setSelected(false);
            break;

        case Edit:
            alertButton.setSelected(false);
            quoteButton.setSelected(false);
            settingButton.setSelected(false);
            editButton.setSelected(true);
            break;

        case Setting:
            settingButton.setSelected(true);
            alertButton.setSelected(false);
            quoteButton.setSelected(false);
            editButton.setSelected(false);
            break;
        }
    }

    /**
     * Tags the main views with fixed names, then posts the help loader, so the help follows the
     * current mode and page after every switch, resume or page settle.
     */
    final void tagViews()
    {
        quoteButton.setTag("quote_button");
        alertButton.setTag("alert_button");
        editButton.setTag("edit_button");
        groupButton.setTag("portfolio_group");
        settingButton.setTag("setting_button");
        pageLayout.setTag("page_layout");
        contentLayout.setTag("view_layout");
        quoteButton.post(new OnlineHelperRunnable2(this));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // Item id 1 is consumed with no action; all other ids go to the superclass.
        switch(menuitem.getItemId())
        {
        default:
            return super.onOptionsItemSelected(menuitem);

        case 1:
            return true;
        }
    }
}
