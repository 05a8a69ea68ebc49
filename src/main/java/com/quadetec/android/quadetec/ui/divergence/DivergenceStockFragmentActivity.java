/*
 * Hosts the divergence screen: a ViewPager whose first page is a DivergenceFragment, with a page
 * indicator and an education button. The first page is followed by five commercial pages in the
 * China region or five chart pages elsewhere. Static fields expose the live activity, pager, first
 * page and GCM registrar to the listeners and callbacks in this package. onResume checks the
 * session through SessionCallback, which can register for GCM and reload divergence data. The ad
 * loader is made only in the China region and reports back through ActivityHandler.
 */
package com.quadetec.android.quadetec.ui.divergence;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.divergence.DivergenceData;
import com.quadetec.android.quadetec.data.gcmClient.GcmRegistrar;
import com.quadetec.android.quadetec.data.news.AdLoader;
import com.quadetec.android.quadetec.ui.Q98.menu.ChartPageFragment;
import com.quadetec.android.quadetec.ui.Q98.menu.CommercialFragment;
import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import com.quadetec.android.quadetec.ui.util.PostIndexView;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class DivergenceStockFragmentActivity extends BaseActivity {
    /**
     * This is static so PageChangeListener and onResume can refresh it, and each onCreate replaces
     * it.
     */
    public static DivergenceFragment firstPage;
    /**
     * Built when the instance is created: the stored "ad_url" preference, or a default host,
     * followed by the China-region ad path.
     */
    private String defaultAdUrl = Quadetec.getAppContext().getSharedPreferences("Preference_apn", MODE_PRIVATE).getString("ad_url", "http://www.stockapp.example") + "/app/cndivergence/ad/android_defaultcn.json";
    
    public static ViewPager pager;
    DivergencePagerAdapter pagerAdapter;
    CommercialFragment menuFragment0, menuFragment1, menuFragment2, menuFragment3,
            menuFragment4;
    List pages;
    PostIndexView indexView;
    /**
     * Page shown and indicated when onCreate runs. It is static, so it outlives a single instance.
     */
    public static int pagerPosition=0;
    /**
     * Static reference read by initGcm, SessionCallback and EducationClickListener, and set in
     * onCreate.
     */
    static Activity activity;
    /**
     * Null outside the China region, because only that branch creates it.
     */
    AdLoader adLoader;
    /**
     * Created along with the instance on the main thread, so the Handler binds to the main Looper.
     */
    Handler handler = new ActivityHandler(this);
    
    TitleBar titleBar;
    ImageView shoppingButton;
    /**
     * Static, so once a registrar is made it is shared and reused across instances.
     */
    static GcmRegistrar gcmManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.divergence_stock);        
 
        // Set first because the listeners and initGcm reach the activity through this static
        // field.
        activity = this;
        pager = (ViewPager) findViewById(ViewIds.divergence_pager);
        shoppingButton = (ImageView) findViewById(ViewIds.shopping_btn);
        indexView = (PostIndexView) findViewById(ViewIds.postindexview);
        titleBar = (TitleBar) findViewById(ViewIds.titlebar);
        firstPage = new DivergenceFragment();

        // Either branch yields six pages, which matches setMaxItemCount(6) below.
        pages = new ArrayList();
        pages.add(firstPage);
        if(Quadetec.isChinaRegion()){  
            // The stored cts value is reset before the ad pages are set up.
            clearSession();
            menuFragment0 = new CommercialFragment().withIndex(0);
            menuFragment1 = new CommercialFragment().withIndex(1);
            menuFragment2 = new CommercialFragment().withIndex(2);
            menuFragment3 = new CommercialFragment().withIndex(3);
            menuFragment4 = new CommercialFragment().withIndex(4);
            pages.add(menuFragment0);
            pages.add(menuFragment1);
            pages.add(menuFragment2);
            pages.add(menuFragment3);
            pages.add(menuFragment4);
            adLoader = new AdLoader(this, handler, defaultAdUrl);
        }
        else{
            pages.add(new ChartPageFragment().setPageIndex(0));
            pages.add(new ChartPageFragment().setPageIndex(1));
            pages.add(new ChartPageFragment().setPageIndex(2));
            pages.add(new ChartPageFragment().setPageIndex(3));
            pages.add(new ChartPageFragment().setPageIndex(4));
        }
        pagerAdapter = new DivergencePagerAdapter(this, this.getSupportFragmentManager(), pages);

        pager.setAdapter(pagerAdapter);
        // pagerPosition goes to both the pager and the indicator so they start in step.
        pager.setCurrentItem(pagerPosition);

        indexView.setMaxItemCount(6);
        indexView.setSpacing(15);
        indexView.setCurIndex(pagerPosition);
        pagerAdapter.notifyDataSetChanged();
        if(Quadetec.isChinaRegion()){
            // Guarded by the same region check, because adLoader exists only there.
            adLoader.refresh();
        }

        pager.setOnPageChangeListener(new PageChangeListener(this));
        // The cast applies to the dimension before the multiply: 4.6 px becomes 4, giving a 20 px
        // margin on top, bottom and right.
        int margin = (int) getResources().getDimension(
                DimenResourceIds.q98_buttom_item_margin_top) * 5;
        ((RelativeLayout.LayoutParams) shoppingButton.getLayoutParams()).topMargin = margin;
        ((RelativeLayout.LayoutParams) shoppingButton.getLayoutParams()).bottomMargin = margin;
        ((RelativeLayout.LayoutParams) shoppingButton.getLayoutParams()).rightMargin = margin;
        shoppingButton.setAdjustViewBounds(true);
        shoppingButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        shoppingButton.setImageResource(DrawableRes.position_guid_bg);
        shoppingButton.setOnClickListener(new EducationClickListener(this));

    }


    @Override
    protected void onPause() {
        super.onPause();
        DivergenceData.checkRequired = true;
    }

    /**
     * Called from SessionCallback after a session check. It does nothing for a logged-out user and
     * builds the registrar at most once.
     */
    static void initGcm() {
        if (Client.isLoggedIn()) {
            if (gcmManager == null) {
                // A registrar is created only for a live, non-finishing activity.
                if (activity != null && !activity.isFinishing()) {
                    gcmManager = new GcmRegistrar(activity);
                }
            }
            // Without a registrar, from a finishing activity, the status check is skipped.
            if (gcmManager != null) {
                gcmManager.getRegistrationStatus();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
Log.e("tester","onresume");
        // The session check runs on every resume, and when it completes SessionCallback may start
        // GCM and reload data.
        Quadetec.checkSession(new SessionCallback(this));

        // Logged-in users reload divergence data; others only refresh the first page, if it
        // exists.
        if (Client.isLoggedIn()) {
            DivergenceData.init(activity);
        } else {
            if(firstPage != null)
                firstPage.refresh();
        }

    }

    

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In the Q98S and Quadetec FS builds Back is swallowed entirely.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (Quadetec.isQ98S() || Quadetec.isQuadetecFs())
                return true;

            // Only the first Back press-down is handled here; key-up events and repeats go to
            // super.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                // Failures from loadPage are ignored, and the press is consumed either way.
                try {
                    Quadetec.loadPage(activity);
                } catch (Exception e) {
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Called only on the China-region path of onCreate, where it resets the stored cts value.
     */
    private void clearSession(){
            AppPreferences pref=AppPreferences.getInstance(activity);
            pref.setCts("");
    }
}
