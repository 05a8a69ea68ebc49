/*
 * Builds a screen that shows the sectors whose parent id is 3000 as a row of selector buttons
 * above a horizontally scrollable quote list. When Quadetec.isSquareC() is true, a second
 * ViewPager page holds a chart list. onCreate loads and sorts the sectors, builds the buttons,
 * selects the current sector and then creates the pages. A button tap goes through setCurrentId,
 * which selects the sector again, registers dataListener and starts a delayed refresh. Data
 * completion (quoteCallback) and item updates (dataListener) both end in
 * adapter.notifyDataSetChanged on the UI thread. Static fields keep the selection and scroll
 * offsets for the next instance.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.viewpager.SquareChartList;
import com.quadetec.android.quadetec.ui.viewpager.StockQuotationActivity;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Screen that lists the index sectors (children of sector 3000) with one selector button each,
 * plus an optional chart page when Quadetec.isSquareC() is true. Much of the state is static, so
 * it outlives an instance and is shared by every instance.
 */
public class ExponentInfActivity extends BaseResumePauseFragment{

    final int refreshDelay = 3000;
    /**
     * Sectors with parent id 3000, sorted by sort index. Button ids and list rows both index into
     * it, and being static it is shared by every instance.
     */
    public static List exponentList = new ArrayList();
    /**
     * Quote codes of the selected sector, read from Sector.getSelectedCodes(). The list adapter
     * reads entry n for row n, so it pairs positions with exponentList.
     */
    public static List quotations = new ArrayList();
    static long lastRefreshTime = 0;
    static List cachedList = new ArrayList();
    /**
     * Assigned in createHeaderView. The listeners and tasks below reach the list view through it,
     * so they need createHeaderView to have run.
     */
    public static ListViewHeadScroll headScroll;
    ExponentListAdapter adapter;

    ViewPager pager;
    List pageViews = new ArrayList();
    /**
     * Index 0 marks the header list page and index 1 the chart page, matching the order the pages
     * are added in onCreate.
     */
    ImageView[] pageIndicators = new ImageView[2];
    SquareChartList chartList;
    /**
     * Height in pixels from a dimension resource. It is set in onCreate before createHeaderView,
     * whose setupHeader sizes the header with it.
     */
    int headerHeight;
    TableRow tableRow;
    /**
     * Display width in pixels, set in onCreate before the header is built. setupHeader splits it
     * into quarter-width columns.
     */
    public static int screenWidth;

    /**
     * Position in exponentList of the chosen button. It is static so a recreated screen reopens
     * the same sector, and loadExponents resets it to 0 when it no longer fits the list.
     */
    static int selectedIndex = 0;
    /**
     * Horizontal offsets written in onPause; the button offset is restored by
     * ExponentHeaderScroller.
     */
    static int savedHeadScroll = 0;
    static int savedButtonScroll = 0;
    /**
     * Sector id of the current selection; selectExponent looks the sector up by this value.
     */
    int currentId;
    /**
     * Current ViewPager page, updated by onPageSelected and used by onKeyDown to pick a help file.
     */
    int pageIndex = 0;
    /**
     * Row height in pixels, passed to each IndexListItem.
     */
    static public int itemHeight;
    /**
     * The button currently drawn as selected, set by buildButtons and swapped by updateSelection.
     */
    Button selectedButton;

    /**
     * Static, so once raised to 1.1 it stays raised. It scales the 18dip text of long button
     * names, for example to 19.8dip.
     */
    public static float textScale = 1;
    Activity activity;
    Context context;
    FontFitTextView nameView, closePriceView, changeView, changeRatioView, highView, lowView, volumeView, totalVolumeView;
    HorizontalScrollView buttonScrollView;
    LinearLayout buttonLayout;

    /**
     * Created once per instance, so the same listener and Runnable objects are reused for every
     * post.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ExponentItemClickListener();
    final Runnable updateTask = new ExponentUpdateTask();
    final Runnable reloadTask = new ExponentReloadTask();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.exponent_inf_title);
        Configuration config = this.getResources().getConfiguration();
        // Screens whose smallest width is at least 360dp get text scaled by 1.1.
        if(config.smallestScreenWidthDp>=360)
            textScale = 1.1f;

        // Both heights are read before createHeaderView and any getView call use them.
        headerHeight = (int)this.getResources().getDimension(DimenResourceIds.q98_listview_header_height);
        itemHeight = (int)this.getResources().getDimension(DimenResourceIds.q98_listview_item_height);
        activity = this;
        SquareChartList.loaded = false;
        pager = (ViewPager)findViewById(ViewIds.pager);
        pageIndicators[0] = (ImageView) findViewById(ViewIds.page_image1);
        pageIndicators[1] = (ImageView) findViewById(ViewIds.page_image2);
        tableRow = (TableRow)findViewById(ViewIds.TableRow01);
        buttonScrollView = (HorizontalScrollView)findViewById(ViewIds.linearlayout1);
        buttonScrollView.setTag("buttonScrollView");
        tableRow.setTag("page");
        pager.setTag("viewpager");
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        // screenWidth must be set before createHeaderView below, because setupHeader divides it.
        screenWidth = display.getWidth();
        buttonLayout = (LinearLayout)findViewById(ViewIds.button_linearlayout);
        // Runs after buttonLayout is found, because it ends in buildButtons, which fills that
        // layout.
        loadExponents();
        // chartList exists only in this case and stays null otherwise, so each later use is
        // guarded by the same check. With one page, both indicators are hidden.
        if (Quadetec.isSquareC()) {
            chartList = new SquareChartList();
        } else {
            pageIndicators[0].setVisibility(View.GONE);
            pageIndicators[1].setVisibility(View.GONE);
        }
        // Selects the sector whose id loadExponents put in currentId. With no sectors nothing
        // matches and a toast is shown.
        selectExponent(exponentList);
        StockQuotationActivity.setQuoteList(currentId, quotations);
        SquareChartList.refreshQuotes();

        View v = null;
        // The chart view is built first, but it is added after the header view, so the header is
        // page 0 and the chart is page 1.
        if (Quadetec.isSquareC()) {
            v = chartList.createViewForSymbols(activity, currentId,
                    quotations);
        }
        pageViews.add(createHeaderView(activity));
        if (Quadetec.isSquareC()) {
            pageViews.add(v);
        }
        pager.setAdapter(new ExponentPagerAdapter(pageViews));
        pager.setOnPageChangeListener(new ExponentPageChangeListener());
        // Starts on the header page and marks its indicator to match.
        pager.setCurrentItem(0);
        pageIndicators[0].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_down));
        // Posted, so the scroll runs later on the UI thread once onCreate has returned and the
        // buttons are in the layout.
        buttonScrollView.post(new ExponentHeaderScroller());
    }

    public View createHeaderView(Activity _activity) {
        // Keeps the activity as the context used for inflating.
        context = _activity;
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.exponent_inf, null);
        // The adapter is created here. setCurrentId and the update tasks notify it, so they depend
        // on this method having run.
        adapter = new ExponentListAdapter();
        nameView = (FontFitTextView)view.findViewById(ViewIds.exponent_item_tv1);
        closePriceView = (FontFitTextView)view.findViewById(ViewIds.exponent_item_tv2);
        changeView = (FontFitTextView)view.findViewById(ViewIds.exponent_item_tv3);
        changeRatioView = (FontFitTextView)view.findViewById(ViewIds.exponent_item_tv4);
        highView = (FontFitTextView)view.findViewById(ViewIds.exponent_item_tv5);
        lowView = (FontFitTextView)view.findViewById(ViewIds.exponent_item_tv6);
        volumeView = (FontFitTextView)view.findViewById(ViewIds.exponent_item_tv7);
        totalVolumeView = (FontFitTextView)view.findViewById(ViewIds.exponent_item_tv8);
        headScroll = (ListViewHeadScroll)view.findViewById(ViewIds.linearHead);
        // The list inside the inflated view is handed to headScroll, and every later access goes
        // through headScroll.getListView().
        headScroll.setListView((ListView)view.findViewById(ViewIds.exponent_mlistview));
        // Needs the eight header views and headScroll assigned above.
        setupHeader();
        headScroll.getListView().setAdapter(adapter);
        headScroll.getListView().setOnItemClickListener(itemClickListener);
        headScroll.setTag("headScroll");
        headScroll.getListView().setTag("listview");
        // Posted, so row 0 is selected after the list has been attached.
        headScroll.post(new ExponentContentScroller());
        return view;
    }

    class ExponentItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view,
                                final int position, long id) {
            // Maps the row position back to its sector in exponentList and passes that sector's id
            // to Quadetec.move.
            Sector sector = (Sector) adapter.getItem(position);
            Quadetec.move(activity, sector.getSectorId(), -1, -1);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Page 0 loads the first page-specific help file and any other page loads the second; both
        // calls also pass the shared exponent file.
        if(pageIndex == 0)
        {
            SymbolCache.loadSymbols(this, pager.getRootView(), "online_helper_exponent.xml", "online_helper_exponent1.xml" );
        }
        else
        {
            SymbolCache.loadSymbols(this, pager.getRootView(), "online_helper_exponent.xml", "online_helper_exponent2.xml" );
        }
        // The key is still passed on, so default key handling runs after the help load.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Quadetec.isSquareC()) {
            chartList.subscribeUpdates();
        }
        // Runs the selection again for the same id: it selects the sector again, registers
        // dataListener again and schedules a refresh.
        setCurrentId(currentId);
        StockQuotationActivity.setQuoteList(currentId, quotations);

        SquareChartList.refreshQuotes();
        if (Quadetec.isSquareC()) {
        	StockRecord.subscribeItems(SquareChartList.quotes, 0);
        }
        
        // Passes the chart symbols to Sector.setPage, in the same way the button click passes
        // quotations.
        Sector.setPage(0, 9, SquareChartList.symbols);
        if (Quadetec.isSquareC()) {
        	SquareChartList.adapter.notifyDataSetChanged();
        }
    }

    final void updateSelection(Button btn, Button selectedButton)
    {
		// Tapping the button that is already selected changes nothing. Otherwise the selected
		// state moves to the tapped button, which becomes the field selectedButton, since the
		// parameter hides that field.
		if (btn != selectedButton)
		{
			btn.setSelected(true);
			selectedButton.setSelected(false);
			this.selectedButton = btn;
		}
    }

    @Override
    protected void onPause() {
        // Chart updates stop while the screen is paused; onResume subscribes them again.
        if (Quadetec.isSquareC()) {
            chartList.unsubscribeQuotes();
        }
        // Both offsets go into static fields, so a later instance can read them.
        savedHeadScroll = headScroll.getScrollX();
        savedButtonScroll = buttonScrollView.getScrollX();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private void loadExponents() {
        // Iterates while holding the map's monitor, so code that locks the same map cannot change
        // it mid-iteration.
        synchronized (Sector.sectorsById) {
            exponentList.clear();
            Iterator iterator = Sector.sectorsById.values().iterator();
            while (iterator.hasNext()) {
                Sector sector = (Sector) iterator.next();
                // Only sectors whose parent id is 3000 are kept.
                if(sector.getParentId() == 3000){
                    exponentList.add(sector);
                }
            }
            // With no sectors, currentId keeps its old value, and buildButtons still runs and
            // clears any old buttons.
            if(exponentList.size() != 0){
                exponentList = sortByOrder(exponentList);
                // A stale selectedIndex that is at least the new list size falls back to the first sector.
                if (selectedIndex >= exponentList.size())
                    selectedIndex = 0;
                // currentId follows the static selectedIndex, so a recreated screen reopens the
                // sector picked last.
                currentId = ((Sector) exponentList.get(selectedIndex))
                        .getSectorId();
            }
            buildButtons();
        }
    }

    @SuppressWarnings("unchecked")
    private List sortByOrder(List list)
	{
		// Sorts in place and returns the same list, so exponentList keeps referring to the object
		// the adapter reads.
		Collections.sort(list,new ExponentOrderComparator());
		return list;
	}

    /**
     * Orders ascending by sort index; for example, indexes 3 and 1 compare as 1, which puts the 1
     * first.
     */
    class ExponentOrderComparator implements Comparator{
		@Override
		public int compare(Object lhs, Object rhs) {
			Sector l = ((Sector)lhs);
			Sector r = ((Sector)rhs);
			// A sector without a sort index compares equal to any other sector.
			if(l.getSortIndex() == null||r.getSortIndex() == null)
			{
				return 0;
			}
			else if(l.getSortIndex().equals(r.getSortIndex()))
			{
				return 0;
			}
			else if(l.getSortIndex() > r.getSortIndex())
			{
				return 1;
			}
			else
				return -1;
		}
	}

    class ExponentButtonClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
			// Updates the visual selection first, then turns the tapped button's id back into a
			// list index.
			updateSelection((Button)v, selectedButton);
            Button b = (Button)v;
            // button ids are the list index offset by 100
            int index = b.getId()-100;
            // Stored statically, so ExponentHeaderScroller and any later instance use the new
            // choice.
            selectedIndex = index;
            Sector sector = (Sector)exponentList.get(index);
            // Switches the list, listener and refresh over to the picked sector.
            setCurrentId(sector.getSectorId());
            StockQuotationActivity.setQuoteList(currentId, quotations); // the rows read the picked sector's quotes, as after onResume's setCurrentId
            Sector.setPage(0, quotations.size(), quotations); // and subscribes them, as onResume does: the switch removed the old sector's entries, and a subscription answer that came meanwhile lost its ids
        }
    }

    private void buildButtons() {
        // Clears the old buttons so that a reload does not add duplicates.
        buttonLayout.removeAllViews();
        for (int i = 0; i < exponentList.size(); i++) {
            MainButton button = new MainButton(activity);
            // The offset of 100 lets the click listener and ExponentHeaderScroller recover the
            // index; for example, id 103 is index 3.
            button.setId(i+100);
            ViewGroup.LayoutParams params = null;
            LinearLayout.LayoutParams methodParams = null;
            // Names longer than three characters get a quarter of the display width and shorter
            // ones a sixth; on a 1080-pixel display that is 270 or 180 pixels.
            if(((Sector) exponentList.get(i)).getDisplayName().length() > 3){
                params = new ViewGroup.LayoutParams(getWindowManager().getDefaultDisplay().getWidth()/4, ViewGroup.LayoutParams.FILL_PARENT);
                methodParams = new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth()/4, ViewGroup.LayoutParams.FILL_PARENT);
            }
            else{
                params = new ViewGroup.LayoutParams(getWindowManager().getDefaultDisplay().getWidth()/6, ViewGroup.LayoutParams.FILL_PARENT);
                methodParams = new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth()/6, ViewGroup.LayoutParams.FILL_PARENT);
            }

            button.setLayoutParams(params);
            button.setGravity(Gravity.CENTER);
            button.setText(((Sector) exponentList.get(i))
                    .getDisplayName());
            // Only long names get the explicit 18dip × textScale size; shorter names keep
            // MainButton's default.
            if(((Button) button).getText().length() > 3){
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18 * textScale);
            }
            // methodParams, with a left margin taken from a dimension resource, replaces the
            // params set a few lines above.
            methodParams.setMargins(
                    (int)this.getResources().getDimension(DimenResourceIds.q98_buttom_item_margin_right), 0, 0, 0);
            button.setLayoutParams(methodParams);
            // Only the button at selectedIndex starts selected and becomes selectedButton, which
            // updateSelection needs to be non-null.
            if (i == selectedIndex)
            {
                button.setSelected(true);
                selectedButton = button;
            }
            else {
                button.setSelected(false);
            }
            buttonLayout.addView(button);
            button.setOnClickListener(new ExponentButtonClickListener());
        }
    }

    public void refresh() {
        // Runs on a new thread, so the sleep in delayedRefresh does not block the UI thread.
        new Thread(new ExponentRefreshTask()).start();
    }

    final void delayedRefresh() {
        try{
            // Waits 300 ms. An interruption is only logged, and the notify below is still posted.
            Thread.sleep(300);
        }catch(InterruptedException ex){
            ex.printStackTrace();
        }
        // The adapter is notified on the UI thread, where Android requires list adapter changes to
        // be reported.
        runOnUiThread(new ExponentSortTask());
    }

    private void setupHeader() {

        // Column widths come from screenWidth. On a 1080-pixel screen the name column gets 294
        // pixels and each of the seven others 262, about twice the screen width, which is why
        // headScroll scrolls horizontally.
        headScroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, headerHeight));
        nameView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4+24, headerHeight));
        closePriceView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4-8, ViewGroup.LayoutParams.FILL_PARENT));
        changeView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4-8, ViewGroup.LayoutParams.FILL_PARENT));
        changeRatioView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4-8, ViewGroup.LayoutParams.FILL_PARENT));
        highView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4-8, ViewGroup.LayoutParams.FILL_PARENT));
        lowView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4-8, ViewGroup.LayoutParams.FILL_PARENT));
        volumeView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4-8, ViewGroup.LayoutParams.FILL_PARENT));
        totalVolumeView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4-8, ViewGroup.LayoutParams.FILL_PARENT));
        
        nameView.setNeedResize(false);
        closePriceView.setNeedResize(false);
        changeView.setNeedResize(false);
        changeRatioView.setNeedResize(false);
        highView.setNeedResize(false);
        lowView.setNeedResize(false);
        volumeView.setNeedResize(false);
        totalVolumeView.setNeedResize(false);

        // COMPLEX_UNIT_PX is used because getDimension already returns pixels.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        closePriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        changeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        changeRatioView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        highView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        lowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        volumeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        totalVolumeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));

        nameView.setText(ResourceIds2.WatchList_title_CommodityName);
        closePriceView.setText(ResourceIds2.WatchList_title_ClosePrice);
        changeView.setText(ResourceIds2.WatchList_title_Change);
        changeRatioView.setText(ResourceIds2.MarketMover_Type_CHANGE_RATIO);
        highView.setText(ResourceIds2.WatchList_title_high);
        lowView.setText(ResourceIds2.WatchList_title_low);
        volumeView.setText(ResourceIds2.WatchList_title_Volume);
        totalVolumeView.setText(ResourceIds2.WatchList_title_TotalVolume);

        // The name column is left-aligned and the seven value columns are centred.
        nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        closePriceView.setGravity(Gravity.CENTER);
        changeView.setGravity(Gravity.CENTER);
        changeRatioView.setGravity(Gravity.CENTER);
        highView.setGravity(Gravity.CENTER);
        lowView.setGravity(Gravity.CENTER);
        volumeView.setGravity(Gravity.CENTER);
        totalVolumeView.setGravity(Gravity.CENTER);
    }


    void setCurrentId(int id) {
        // Must be assigned before selectExponent, which looks the sector up by currentId.
        currentId = id;
        selectExponent(exponentList);
        adapter.notifyDataSetChanged();
        // Registers dataListener so that item updates for the new sector repost updateTask.
        StockRecord.setItemListener(dataListener);
        refresh();
    }

    @SuppressWarnings("unchecked")
    private void selectExponent(List exponent) {
        // A null list does nothing, with no toast.
        if(exponent != null){
            Iterator iter = exponent.iterator();
            Sector sector = null;
            // The loop does not stop at a match, so with duplicate ids the last match wins.
            while (iter.hasNext()) {
                Sector element = (Sector) iter.next();
                if (element.getSectorId() == currentId) {
                    sector = element;
                }
            }
            if(sector != null){
                int sectorID = sector.getSectorId();
                // The sector name is passed on only while Quadetec.adPending() is false.
                if (!Quadetec.adPending()) {
                    Quadetec.setSectorName(sector.getDisplayName());
                }
                // The completion listener is set before the data request, so completion triggers
                // reloadTask, which rereads the codes.
                CommodityData.setClearListener(quoteCallback);
                Sector.selectById(sectorID);
                CommodityData.refreshSectorData(sector);
                // These codes can be read before the sector's data has arrived; reloadTask reads
                // them again on completion.
                quotations = Sector.getSelectedCodes();
            } else {
				// Shown when no sector in the list has currentId, for example when the list is
				// empty.
				ToastHelper.showToast(getBaseContext(), "No information!!");
			}
        }
    }

    class ExponentPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageSelected(int position) {
            // Recorded for onKeyDown's choice of help file.
            pageIndex = position;
            // On the list page, chart quote updates are dropped; on the chart page they are
            // subscribed again.
            if(position == 0) {
                pageIndicators[0].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_down));
                pageIndicators[1].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt1));
                if (Quadetec.isSquareC()) {
                    chartList.unsubscribeQuotes();
                }
            }else{
                pageIndicators[0].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt1));
                pageIndicators[1].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_down));
                if (Quadetec.isSquareC()) {
                    chartList.subscribeUpdates();
                }
            }
        }
    }

    /**
     * Pages are a fixed list of views built once. The view object itself serves as the page key,
     * so isViewFromObject compares identity, and a destroyed page stays in the list for re-adding.
     */
    private class ExponentPagerAdapter extends PagerAdapter{
        List _pageViews;
        ExponentPagerAdapter(List pageViews) {
            _pageViews = pageViews;
        }
        @Override
        public int getCount() {
            return _pageViews.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = (View) _pageViews.get(position);
            // Adds the stored view at index 0 and returns it as its own key.
            container.addView(v, 0);
            return v;
        }
    }

    private final CompletionListener quoteCallback = new CompletionListener() {
        @Override
        public void onComplete() {
            // runOnUiThread runs reloadTask at once if already on the UI thread and posts it
            // otherwise.
            runOnUiThread(reloadTask);
        }
    };

    public final ItemUpdatedListener dataListener = new ItemUpdatedListener() {
        @Override
        public void onItemUpdated(PortfolioEntry entry) {
            // Any entry update redraws every row; the entry itself is not used.
            headScroll.getListView().post(updateTask);
        }
    };

    class ExponentListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One row per sector; rows whose quote is still missing are drawn empty.
            return exponentList.size();
        }
        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            if (position < 0 || position >= exponentList.size())
                return null;
            return exponentList.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The position is used as the row id.
            return position;
        }
        /** The row drawn while its data is missing: the recycled view, or an empty one (the list draws no null row). */
        private View emptyRow(View convertView) {
            return convertView != null ? convertView : new LinearLayout(activity);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            IndexListItem item;
            PortfolioEntry stock = null;
            Sector sector = null;
            synchronized (exponentList) {
                // Any missing data (the sector's codes or the index's quote not loaded yet) makes this
                // return an empty row. The check relies on quotations being indexed by the same
                // position as exponentList.
                if(exponentList == null || exponentList.size() == 0 ||
                        quotations == null || quotations.size() <= position ||
                        position < 0 || position >= exponentList.size()){
                    return emptyRow(convertView);
                }
                sector = (Sector)exponentList.get(position);
                if(sector == null){
                    return emptyRow(convertView);
                }
                if(quotations == null||quotations.size() == 0){
                    return emptyRow(convertView);
                }
                // The code at the same position as the sector. A null result from
                // PortfolioManager.symbolCache means that quote is not cached yet.
                String key = (String) quotations.get(position);
                stock = PortfolioManager.symbolCache.get(key);
                if (stock == null) {
                    return emptyRow(convertView);
                }
            }

            // Only an IndexListItem is reused; empty rows are plain LinearLayouts and are
            // replaced.
            if (convertView == null || !(convertView instanceof IndexListItem)) {
                // A click listener is attached only to newly created rows; recycled rows keep
                // theirs.
                item = new IndexListItem(activity, itemHeight, stock, sector);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sector is read again at click time, so the click follows whatever
                        // sits at the row's current position then.
                        int current = headScroll.getListView().getPositionForView(v);
                        Quadetec.move(activity, ((Sector) exponentList.get(current)).getSectorId(), -1, -1);
                    }
                });
            } else {
                item = (IndexListItem) convertView;
                item.setStock(stock);
            }
            // The row label is the stock's display name, not the sector's.
            item.setName(stock.getDisplayName());
            item.updateView();
            return item;
        }
    }

    class ExponentRefreshTask implements Runnable {
        @Override
        public void run() {
            // Runs on the thread started by refresh; delayedRefresh hands the UI work back to the
            // UI thread.
            delayedRefresh();
        }
    }

    class ExponentSortTask implements Runnable {
        @Override
        public void run() {
            // Only redraws the list from the current data; nothing is reordered here.
            adapter.notifyDataSetChanged();
        }
    }

    class ExponentUpdateTask implements Runnable {
        @Override
        public void run() {
            // Posted by dataListener, so many updates can queue several redraws.
            adapter.notifyDataSetChanged();
        }
    }

    // picks up the codes of the selected sector once its data has loaded
    class ExponentReloadTask implements Runnable {
        @Override
        public void run() {
            // Rereads the codes once the sector's data has loaded, replacing the list read in
            // selectExponent.
            quotations = Sector.getSelectedCodes();
            StockQuotationActivity.setQuoteList(currentId, quotations); // caches the rows' quotes before the list draws them
            adapter.notifyDataSetChanged();
        }
    }

    class ExponentContentScroller implements Runnable {
        @Override
        public void run() {
            // Moves the list to its first row.
            headScroll.getListView().setSelection(0);
        }
    }

    class ExponentHeaderScroller implements Runnable {
        @Override
        public void run() {
            // Nothing to restore before the scroll view exists.
            if (buttonScrollView == null)
                return;
            final int selectedCount = exponentList.size();
            // An empty list or an out-of-range index leaves the scroll unchanged.
            if (selectedIndex < 0 || selectedIndex >= selectedCount)
                return;
            // The button's left edge is estimated as selectedIndex sixths of the display width,
            // without margins or wider buttons.
            int width = getWindowManager().getDefaultDisplay().getWidth()/6;
            MainButton button = (MainButton)buttonLayout.findViewById(100+selectedIndex);
            int selectedLocation = selectedIndex*width;
            int buttonWidth = button.getText().length() > 3?getWindowManager().getDefaultDisplay().getWidth()/4:getWindowManager().getDefaultDisplay().getWidth()/6;
            // For example, with a 1080-pixel display, index 5, a long name and scroll 0: 900 + 270
            // > 1080, so the scroll becomes 1170 − 420 = 750.
            if(selectedLocation+buttonWidth-(buttonScrollView.getScrollX())>getWindowManager().getDefaultDisplay().getWidth()){
                buttonScrollView.setScrollX(selectedLocation+buttonWidth-420);
            }
            else if(selectedLocation-(buttonScrollView.getScrollX()) < 0){
                // A button left of the visible area is brought into view at 10 pixels before its
                // estimated edge.
                buttonScrollView.setScrollX(selectedLocation-10);
            }
            else{
                // A button already in view keeps the offset saved in onPause.
                buttonScrollView.setScrollX(savedButtonScroll);
            }
        }
    }
}
