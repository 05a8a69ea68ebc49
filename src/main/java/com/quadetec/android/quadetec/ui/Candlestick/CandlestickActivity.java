/*
 * Hosts the candlestick screener list in a single-page ViewPager. The static mode chooses the
 * source: 0 builds a list over a local KlineManager, and any other value builds a list over
 * CandlestickScreener with page-change and help listeners. Only one of localDb and remoteDb is
 * created, and onResume and onPause check localDb for null to pick which one to open and close.
 * Each resume also posts a ModeSwitchTask and reloads the list.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.PostIndexView;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class CandlestickActivity extends ActionMenuActivity
{
    /**
     * Read in onCreate and never changed in this class, so it must be set before the activity is
     * created.
     */
    public static int mode;
    ViewPager pager;
    List pages;
    Context context;
    CandlestickPagerAdapter2 pagerAdapter;
    /**
     * Only one of localView and remoteView is non-null, matching localDb and remoteDb.
     */
    CandlestickListAdapter localView;
    CandlestickListAdapter remoteView;
    KlineManager localDb;
    CandlestickScreener remoteDb;
    LoadingDialog progressDialog;
    LoadingDialog dbProgressDialog;
    TitleBar titleBar;
    TextView title;
    TextView moneyView;
    PostIndexView postIndex;
    boolean dataLoaded = false;
    boolean refreshing = false;
    boolean paused = false;
    boolean initializing = false;
    boolean queryPending = false;
    boolean updatePending = false;
    LinearLayout container;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = (Context)this;
        this.setContentView(LayoutIds.candlestick_activity);
        this.postIndex = (PostIndexView)this.findViewById(ViewIds.postitem);
        this.pager = (ViewPager)this.findViewById(ViewIds.viewpager);
        this.title = (TextView)this.findViewById(ViewIds.TextView01);
        this.moneyView = (TextView)this.findViewById(ViewIds.tv_Money);
        this.container = (LinearLayout)this.findViewById(ViewIds.ll1);
        this.titleBar = (TitleBar)this.findViewById(ViewIds.title);
        this.container.setVisibility(View.GONE);
        this.progressDialog = new LoadingDialog((Context)this);
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setTitle((CharSequence)this.getResources().getString(ResourceIds2.q98_menu3_7));
        this.progressDialog.setMessage((CharSequence)this.getResources().getString(ResourceIds2.eq_searchingforwaiting));
        // The cancel button runs CandlestickDialogCancelListener. Touches outside do not dismiss
        // the dialog, but it remains cancelable in other ways, such as the back key.
        this.progressDialog.setButton(this.getResources().getString(ResourceIds2.eq_alertcancel), new CandlestickDialogCancelListener(this));
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(true);
        this.dbProgressDialog = new LoadingDialog((Context)this);
        this.dbProgressDialog.setProgressStyle(0);
        this.dbProgressDialog.setMessage((CharSequence)this.getResources().getString(ResourceIds2.Kline_tip_databaseCreate));
        this.pages = new ArrayList();
        // Cleared again at the end of either branch, so the lists are refreshed from the first
        // onResume on.
        this.initializing = true;
        if (CandlestickActivity.mode == 0) {
            this.postIndex.setMaxItemCount(0);
            this.localDb = new KlineManager(this.context);
            this.localView = new CandlestickListAdapter(this, true, this.localDb, (CandlestickScreener)null);
            this.localView.setTopButton(View.VISIBLE);
            // The pages list holds the adapter's view; the pager gets a single page in either
            // mode.
            this.pages.add(this.localView.getView());
            this.localView.setonItemClickListener(new CandlestickItemListener(this));
            this.initializing = false;
        }
        else {
            this.postIndex.setMaxItemCount(0);
            this.remoteDb = new CandlestickScreener(this.context);
            this.remoteView = new CandlestickListAdapter(this, false, (KlineManager)null, this.remoteDb);
            this.remoteView.setTopButton(View.VISIBLE);
            this.pages.add(this.remoteView.getView());
            this.remoteView.setonItemClickListener(new CandlestickItemListener(this));
            // Page-change and question-button listeners are attached only in remote mode.
            this.pager.setOnPageChangeListener(new CandlestickPageChangeListener(this));
            this.titleBar.setQuestionClickListener(new ExplanationClickListener(this));
            this.initializing = false;
            AppPreferences.getInstance(this).getExplanationView(this);
        }
        this.pagerAdapter = new CandlestickPagerAdapter2(this, this.pages);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setCurrentItem(0);
        this.updateTitle(CandlestickActivity.mode);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reopens the source that onPause closed: initHelper pairs with reset, and
        // initialize pairs with release.
        if (this.localDb != null) {
            this.localDb.initHelper(this.context);
        }
        else {
            this.remoteDb.initialize(this.context);
        }
        // Posted to the pager's message queue, so it runs on the UI thread after the current
        // resume work.
        this.pager.post((Runnable)new ModeSwitchTask(this));
        if (!this.initializing) {
            // Both refresh and reloadData run on every resume, including the first, because
            // initializing is already false by then.
            if (this.localView != null) {
                this.localView.refresh();
                this.localView.reloadData();
            }
            else {
                this.remoteView.refresh();
                this.remoteView.reloadData();
            }
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (this.localDb != null) {
            this.localDb.reset();
        }
        else {
            this.remoteDb.release();
        }
        // Only the local list has a pause step.
        if (this.localView != null) {
            this.localView.pause();
        }
    }
    
    /**
     * Mode 0 shows the same title string used by the search progress dialog; any other mode shows
     * the profile title.
     */
    public void updateTitle(final int n) {
        if (n == 0) {
            this.title.setText((CharSequence)this.getResources().getString(ResourceIds2.q98_menu3_7));
        }
        else {
            this.title.setText((CharSequence)this.getResources().getString(ResourceIds2.Kline_myprofile));
        }
    }
}
