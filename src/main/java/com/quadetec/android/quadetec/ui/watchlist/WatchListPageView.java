/*
 * Builds the watchlist screen and switches it between two column layouts. getView inflates the
 * layout and wires the list view to the item listener, the adapter and a gesture detector;
 * releaseViews drops those references before each rebuild. The current page, 1 or 2, sets the
 * adapter's sort mode and the column titles through setDataChangAndPage. That method is reached
 * from a portrait reset, a toggle on each parent touch-down, or a horizontal swipe. A swipe ending
 * near the right edge launches the order screen instead, and item ids come from a
 * PagedWatchListData that grows thirty at a time.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec2;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ListViewForTouch;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class WatchListPageView extends View implements GestureDetector.OnGestureListener {
    /**
     * Page the view starts on, read once in the constructor.
     */
    public static int defaultPage;
    static List allItems;
    static {
        defaultPage = 1;
        allItems = new ArrayList();
    }

    Activity activity;
    WatchlistAdapter2 adapter;
    String commodityId;
    Display display;
    LayoutInflater inflater;
    WatchlistItemListener listener;
    private PagedWatchListData pagedData;
    public boolean pendingLoad;
    /**
     * Count of touch-downs passed in through setOnToutchForParent; its parity picks the page.
     */
    int toggleCount;
    View view;

    /**
     * Minimum horizontal travel for a page swipe, recomputed on each scroll as 60% of the view
     * width.
     */
    private float swipeThreshold;

    /**
     * Down time of the gesture that last switched the page or opened the order screen, so each
     * gesture acts at most once.
     */
    private long lastSwipeTime;
    /**
     * True when the display is wider than tall or when set from outside; it turns off touch and
     * swipe paging.
     */
    private boolean landscape;
    private int currentPage;
    WatchListHeaderViews headerViews;
    private boolean showToast;
    private boolean scrolling;

    public int getCount() {
        return this.pagedData.getCount();
    }

    public String getCommodityId(int position) {
        return this.pagedData.getCommodityId(position);
    }

    public List getIDArray() {
        return this.pagedData.getIds();
    }

    /**
     * Each call reveals one more page of ids and redraws the list.
     */
    public void loadMore() {
        this.pagedData.loadNextPage();
    }

    public int getOrientation() {
        return this.display.getOrientation();
    }

    /**
     * Landscape means width greater than height; only portrait resets to page 1, so a landscape
     * rebuild keeps the current page.
     */
    private void initDisplay() {
        int length = 0;
        this.display = ((WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        if (this.display.getHeight() < this.display.getWidth()) {
            length = 1;
        }

        this.landscape = length != 0;
        if (!this.landscape) {
            // Here the header views are either the previous ones or null, which is why the page 1
            // titles are null-checked.
            setDataChangAndPage(1);
        }
    }

    private View getMyView() {
        return this.view;
    }

    /**
     * Creates the paging data, item listener and adapter, each holding a back-reference to this
     * view; no child views exist until getView runs.
     */
    public WatchListPageView(Activity activity) {
        super(activity);
        this.headerViews = new WatchListHeaderViews();
        this.currentPage = defaultPage;
        this.toggleCount = 0;
        this.landscape = false;
        this.showToast = true;
        this.activity = activity;
        this.pagedData = new PagedWatchListData(this);
        this.listener = new WatchlistItemListener(this);
        this.adapter = new WatchlistAdapter2(this);
    }

    /**
     * The page reset comes first, then the old views are released and a new layout inflated, so
     * each call builds a fresh view tree and drops the previous one.
     */
    public View getView() {
        initDisplay();
        releaseViews();
        this.inflater = LayoutInflater.from(this.activity);
        this.view = this.inflater.inflate(LayoutIds.layout_watchlist, null);
        this.headerViews.titleName = (TextView) this.view.findViewById(
                ViewIds.watchlist_1c1r_TitleTextView01);
        this.headerViews.titleColumn2 = (TextView) this.view.findViewById(
                ViewIds.watchlist_1c1r_TitleTextView02);
        this.headerViews.titleColumn3 = (TextView) this.view.findViewById(
                ViewIds.watchlist_1c1r_TitleTextView03);
        this.headerViews.titleColumn4 = (TextView) this.view.findViewById(
                ViewIds.watchlist_1c1r_TitleTextView04);
        this.headerViews.titleColumn5 = (TextView) this.view.findViewById(
                ViewIds.watchlist_1c1r_TitleTextView06);
        this.headerViews.titleTime = (TextView) this.view.findViewById(
                ViewIds.watchlist_1c1r_TitleTextView07);
        this.headerViews.titleVolume = (TextView) this.view.findViewById(
                ViewIds.watchlist_1c1r_TitleTextView09);
        // Set right away; a later page 1 title pass writes it again.
        this.headerViews.titleVolume.setText(ResourceIds2.WatchList_title_TotalVolume);

        this.headerViews.listView = (ListViewForTouch) this.view.findViewById(
                ViewIds.watchlist_1c1r_ListView);
        // The list view forwards its touches to this detector, which drives onDown and onScroll
        // below.
        this.headerViews.listView.gestureDetector = new GestureDetector(this);
        this.headerViews.listView.setOnItemLongClickListener(this.listener);
        this.headerViews.listView.setOnItemSelectedListener(this.listener);
        this.headerViews.listView.setOnItemClickListener(this.listener);
        // The adapter doubles as the list's scroll listener.
        this.headerViews.listView.setOnScrollListener(this.adapter);
        this.headerViews.listView.setAdapter(this.adapter);
        return this.view;
    }

    /**
     * Clears references to the inflated views and detaches the gesture detector so the old tree
     * can be collected; System.gc is only a hint to the runtime.
     */
    public void releaseViews() {
        this.view = null;
        this.inflater = null;
        this.headerViews.titleName = null;
        this.headerViews.titleColumn2 = null;
        this.headerViews.titleColumn3 = null;
        this.headerViews.titleColumn4 = null;
        this.headerViews.titleColumn5 = null;
        this.headerViews.titleTime = null;
        this.headerViews.titleBlank = null;
        if (this.headerViews.listView != null) {
            this.headerViews.listView.gestureDetector = null;
        }
        this.headerViews.listView = null;
        System.gc();
    }

    public void setPageTitle(int num) {
        // Page 1 checks every view because it can run before getView; any other page dereferences
        // the header views directly, so getView must have run first.
        switch (num) {
            case 1:
                if (this.headerViews.titleName != null) {
                    this.headerViews.titleName.setText(ResourceIds2.WatchList_title_CommodityName);
                }

                if (this.headerViews.titleColumn2 != null) {
                    this.headerViews.titleColumn2.setText(ResourceIds2.WatchList_title_ClosePrice);
                }

                if (this.headerViews.titleColumn3 != null) {
                    this.headerViews.titleColumn3.setText(ResourceIds2.WatchList_title_Change);
                }

                if (this.headerViews.titleColumn4 != null) {
                    this.headerViews.titleColumn4.setText(ResourceIds2.WatchList_title_ChangeRate);
                }

                if (this.headerViews.titleVolume != null) {
                    this.headerViews.titleVolume.setText(ResourceIds2.WatchList_title_TotalVolume);
                }

                // On page 1, both titleColumn5 and titleVolume show the total volume title.
                if (this.headerViews.titleColumn5 != null) {
                    this.headerViews.titleColumn5.setText(ResourceIds2.WatchList_title_TotalVolume);
                }

                if (this.headerViews.titleTime != null) {
                    this.headerViews.titleTime.setText(ResourceIds2.WatchList_title_Time);
                }

                if (this.headerViews.titleBlank != null) {
                    this.headerViews.titleBlank.setText("");
                }
                break;

            // Page 2 shows high, low, change and volume; the time and blank titles keep their
            // previous text.
            default:
                this.headerViews.titleName.setText(ResourceIds2.WatchList_title_CommodityName);
                this.headerViews.titleColumn2.setText(ResourceIds2.WatchList_title_high);
                this.headerViews.titleColumn3.setText(ResourceIds2.WatchList_title_low);
                this.headerViews.titleColumn4.setText(ResourceIds2.WatchList_title_Change);
                this.headerViews.titleVolume.setText(ResourceIds2.WatchList_title_Volume);
        }
    }

    /**
     * The adapter gets the new sort mode before it is told to redraw, then the titles follow.
     */
    public void setDataChangAndPage(int nextPage) {
        this.currentPage = nextPage;
        this.adapter.setSortMode(this.currentPage);
        this.adapter.notifyDataSetChanged();
        setPageTitle(nextPage);
    }

    /**
     * Each ACTION_DOWN counts once; odd counts show page 2 and even counts page 1. Example: the
     * first down makes the count 1 and shows page 2, the second makes it 2 and shows page 1. Other
     * actions reapply the page for the current count. Nothing happens when flagD is set or in
     * landscape.
     */
    public void setOnToutchForParent(MotionEvent event) {
        if (!Quadetec.flagD && !this.landscape) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.toggleCount++;
            }

            switch (this.toggleCount % 2) {
                case 0:
                    setDataChangAndPage(1);
                    return;
                case 1:
                    // Falls into default, which only breaks.
                    setDataChangAndPage(2);
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        this.listener.setIgnoreNextClick(false);
        this.listener.setSkipOpen(false);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d("Quadetec", "onScroll");
        // e1 is the gesture's down event, so after a gesture switches pages its later scroll
        // events share that time and are ignored, as is any gesture starting within 100 ms after
        // it.
        if (e1.getEventTime() <= this.lastSwipeTime + 100) {
            return false;
        }

        if (Quadetec.flagD || this.landscape) {
            return false;
        }
        int width = getMyView().getWidth();
        // Example: a width of 480 gives a threshold of 288 pixels.
        this.swipeThreshold = ((float) width) * 0.6f;
        // Any scroll reaching this point suppresses the following click, even if it switches
        // nothing.
        this.listener.setIgnoreNextClick(true);
        float oldX = e1.getX();
        float newX = e2.getX();
        // Paging applies unless the finger ends within 30 pixels of the right edge and
        // isOrderEnabled() is true. Example: with width 480, newX 460 with orders enabled takes
        // the order path.
        if (newX < ((float) (width - 30))
                || !Quadetec.isOrderEnabled()) {

            // A swipe in either direction toggles between pages 1 and 2; any other current page is
            // left alone.
            switch (this.currentPage) {
                case 1:
                    if (oldX - newX > this.swipeThreshold) {
                        this.lastSwipeTime = e1.getEventTime();
                        setDataChangAndPage(2);
                    } else if (newX - oldX > this.swipeThreshold) {
                        this.lastSwipeTime = e1.getEventTime();
                        setDataChangAndPage(2);
                    }
                    return false;
                case 2:
                    if (oldX - newX > this.swipeThreshold) {
                        this.lastSwipeTime = e1.getEventTime();
                        setDataChangAndPage(1);
                    } else if (newX - oldX > this.swipeThreshold) {
                        this.lastSwipeTime = e1.getEventTime();
                        setDataChangAndPage(1);
                    }
                    return false;
                default:
                    return false;
            }
        }
        // Swipe ending at the right edge opens the order screen for the current commodity
        this.lastSwipeTime = e1.getEventTime();
        PortfolioManager.setCurrentSymbol(this.commodityId);
        PortfolioManager.setCurrentSymbol(this.commodityId);
        Quadetec2.launchOrder(false);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Lets the caller force landscape mode, which turns off touch toggling and swipe paging
     * regardless of the display check.
     */
    public void setFlag_480x320_landscape(boolean flag) {
        this.landscape = flag;
    }

    public void setCurrentPage(int cp) {
        this.currentPage = cp;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public void setShowToast(boolean b) {
        this.showToast = b;
    }

    public void setOnScollingBusy(boolean b) {
        this.scrolling = b;
    }
}
