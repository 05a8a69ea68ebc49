/*
 * Swipeable two-page screen. Page 0 is a list adapter built over a KlineManager, and page 1 one
 * built over a CandlestickScreener. A PostIndexView indicator follows the pager through
 * PageChangeListener. Two tab buttons set selectedTab, and TabButtonClickListener passes it to
 * both lists as their mode. Taps in either list go to CandlestickItemListener. The data helpers
 * are set up in onResume and released in onPause, so they are live only while the screen is in the
 * foreground.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.quadetec.ui.Candlestick.CandlestickListAdapter;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.PostIndexView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class CandlestickScreenerActivity extends com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity {

    TextView titleView;
    MainButton moreButton;
    MainButton zeroButton;
    LinearLayout buttonLayout;

    Context context;
    boolean loaded;
    boolean needsRefresh;
    boolean editing;
    boolean searching;
    boolean resumed;
    List pages;
    CandlestickScreener equationStore;
    KlineManager equationSource;
    PostIndexView indexView;
    ViewPager viewPager;
    PagerViewAdapter pagerAdapter;
    boolean initialized;
    /**
     * 0 selects the "more" button and 1 the "zero" button. updateTabSelection leaves the buttons
     * untouched for any other value.
     */
    int selectedTab;
    CandlestickListAdapter equationPanel;

    CandlestickListAdapter klinePanel;
    TextView moneyView;
    /**
     * Progress dialog with a cancel button that only cancels the dialog. It cannot be dismissed by
     * touching outside, but the back key can cancel it.
     */
    LoadingDialog progressDialog;
    LoadingDialog resultDialog;

    public CandlestickScreenerActivity()
    {
        loaded = false;
        needsRefresh = false;
        editing = false;
        initialized = false;
        searching = false;
        resumed = false;
        selectedTab = 0;
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Kept so listeners can start activities through this field; CandlestickItemListener uses
        // it to open the tools screen.
        context = this;
        setContentView(LayoutIds.candlestick_activity);
        indexView = (PostIndexView)findViewById(ViewIds.postitem);
        viewPager = (ViewPager)findViewById(ViewIds.viewpager);
        titleView = (TextView)findViewById(ViewIds.TextView01);
        moneyView = (TextView)findViewById(ViewIds.tv_Money);
        buttonLayout = (LinearLayout)findViewById(ViewIds.ll1);
        moreButton = (MainButton)findViewById(ViewIds.bt_more);
        zeroButton = (MainButton)findViewById(ViewIds.bt_zero);
        moreButton.setText(getResources().getString(ResourceIds2.k_more));
        zeroButton.setText(getResources().getString(ResourceIds2.k_zero));
        buttonLayout.setVisibility(View.VISIBLE);
        progressDialog = new LoadingDialog(this);
        progressDialog.setProgressStyle(0);
        progressDialog.setTitle(getResources().getString(ResourceIds2.q98_menu3_7));
        progressDialog.setMessage(getResources().getString(ResourceIds2.eq_searchingforwaiting));
        progressDialog.setButton(getResources().getString(ResourceIds2.eq_alertcancel), new DismissClickListener(this));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        resultDialog = new LoadingDialog(this);
        resultDialog.setProgressStyle(0);
        pages = new ArrayList();
        equationSource = new KlineManager(context);
        equationStore = new CandlestickScreener(context);
        initialized = true;
        // Two indicator slots, one per page added to pages below.
        indexView.setMaxItemCount(2);
        indexView.setSpacing(10);
        equationPanel = new CandlestickListAdapter(this, true, equationSource, null);
        klinePanel = new CandlestickListAdapter(this, false, null, equationStore);
        equationPanel.setTopButton(View.GONE);
        klinePanel.setTopButton(View.GONE);
        // The order here fixes the page indexes. The first panel is page 0 and the second is page
        // 1; the indicator and PagerViewAdapter both rely on this.
        pages.add(equationPanel.getView());
        pages.add(klinePanel.getView());
        indexView.setCurIndex(0);
        // Both panels get their own listener instance, but of the same class, so taps are routed
        // identically.
        klinePanel.setonItemClickListener(new CandlestickItemListener(this));
        equationPanel.setonItemClickListener(new CandlestickItemListener(this));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        pagerAdapter = new PagerViewAdapter(this, pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        moreButton.setOnClickListener(new TabButtonClickListener(this));
        zeroButton.setOnClickListener(new TabButtonClickListener(this));
        // Highlights the button for the initial selectedTab of 0 before the first panel receives
        // that mode.
        updateTabSelection();
        // The first panel is reloaded once here. The second is reloaded in every onResume, after
        // its store has been initialized.
        equationPanel.reload();
        equationPanel.setMode(Integer.valueOf(selectedTab));

    }

    protected void onResume()
    {
        super.onResume();
        // Runs again on every resume because onPause releases the store and resets the source. The
        // second panel's reload comes after both calls.
        equationSource.initHelper(this);
        equationStore.initialize(this);
        klinePanel.reload();
        klinePanel.setMode(Integer.valueOf(selectedTab));
    }

    protected void onPause()
    {
        super.onPause();
        equationStore.release();
        equationSource.reset();
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Only the first panel is released here.
        equationPanel.release();
    }

    /**
     * Keeps the two buttons mutually selected to match selectedTab. It must be called again
     * whenever selectedTab changes.
     */
    final void updateTabSelection()
    {
        switch(selectedTab)
        {
        case 0:
            moreButton.setSelected(true);
            zeroButton.setSelected(false);
            break;

        case 1:
            moreButton.setSelected(false);
            zeroButton.setSelected(true);
            break;

        default:
            break;
        }
    }
}
