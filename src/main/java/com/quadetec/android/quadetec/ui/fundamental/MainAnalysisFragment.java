/*
 * Runs the main analysis screen: a three-page ViewPager with indicator icons, a chart of analysis
 * branches and a button that opens the period picker. onActivityCreated finds the views, creates a
 * FundamentalBroker and calls setupPager. setupPager shows all three indicators, asks the broker
 * for each of the three Main_Analysis pages, and installs an adapter over the shared static
 * pageList and a page listener. onResume rebuilds the pages while main tab 3, sub tab 8 is
 * showing. The activity, day label, chart and button are static, so each onActivityCreated
 * overwrites them, and updateChart and the getters act on whichever values were set last.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.AnalysisBranch;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class MainAnalysisFragment extends BaseFragment2 {
    /**
     * Set in onActivityCreated; AnalysisPeriodClickListener starts the period picker from this
     * activity.
     */
    public static Activity activity;
    public static boolean isReady = true;
    public static ProductType currentType = ProductType.Stock;
    public static MinuteInterval period;
    static TextView dayLabel;
    public static int firstIndex;
    public static int secondIndex;
    public static int thirdIndex;
    public static int fourthIndex;
    /**
     * Shared list that the pager adapter holds by reference; setupPager and refreshPager clear it
     * before asking the broker for pages.
     */
    public static List pageList = new ArrayList();
    int optionNumber = 1;
    ViewPager pager;
    PortfolioEntry company;
    private CommodityData stockData;
    private int pageMode = 0;
    private int pageCount;
    private boolean pendingRefresh = false;
    /**
     * One icon per pager page; AnalysisPageChangeListener indexes pageSelected with the same
     * index, so both arrays must stay three long together.
     */
    ImageView[] pageIcons = new ImageView[3];
    boolean[] pageSelected = new boolean[3];
    private static MainAnalysisChart analysisChart;
    private static MainButton periodButton;
    FundamentalBroker broker;
    StatusCallback tradeListener = new MainAnalysisCompanyListener(this);
    private View.OnClickListener periodClickListener = new AnalysisPeriodClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // With no parent container there is no view.
        return group == null?null:this.inflateLayout(inflater, group, LayoutIds.layout_main_analysis_fragment);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        activity = this.getActivity();
        this.stockData = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        // The day label is found in this fragment's own view, so getView must be non-null here;
        // the other views are found through the activity.
        dayLabel = (TextView)this.getView().findViewById(ViewIds.dayText);
        this.pager = (ViewPager)this.getActivity().findViewById(ViewIds.mainAnalyisiPage);
        // The broker view is created with the application context and is not added to any layout
        // in this class.
        this.broker = new FundamentalBroker(Quadetec.getAppContext());
        analysisChart = (MainAnalysisChart)this.getActivity().findViewById(ViewIds.analysisChart);
        periodButton = (MainButton)this.getActivity().findViewById(ViewIds.analysisPeriod);
        periodButton.setOnClickListener(this.periodClickListener);
        this.pageIcons[0] = (ImageView)this.getActivity().findViewById(ViewIds.analysis_page1);
        this.pageIcons[1] = (ImageView)this.getActivity().findViewById(ViewIds.analysis_page2);
        this.pageIcons[2] = (ImageView)this.getActivity().findViewById(ViewIds.analysis_page3);
        Log.d("ss", "before setcontent");
        // setupPager must run after the lookups above, because it uses the pager, the icons and
        // the broker.
        this.setupPager();
        Log.d("ss", "out aftercontent");
    }

    public void setupPager() {
        // The company may be null here; unlike refreshPager, setupPager goes on without it.
        this.company = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
        this.optionNumber = 1;
        pageList.clear();
        // With 3 pages all three indicators become visible.
        this.showPages(3);

        // The loop and switch add up to three showContent calls with sub-index 0, 1 and 2, in that
        // order.
        for(int page = 0; page < 3; ++page) {
            switch(page) {
                case 0:
                    this.broker.showContent(FundamentalTab2.Main_Analysis.ordinal(), 0);
                    break;
                case 1:
                    this.broker.showContent(FundamentalTab2.Main_Analysis.ordinal(), 1);
                    break;
                case 2:
                    this.broker.showContent(FundamentalTab2.Main_Analysis.ordinal(), 2);
            }
        }

        // The adapter is set only once; later calls rely on the existing adapter holding the same
        // pageList.
        if(this.pager.getAdapter() == null) {
            this.pager.setAdapter(new AnalysisPagerAdapter(this, pageList));
        }

        // A new page listener replaces the old one on every call, and the pager goes back to the
        // first page.
        this.pager.setOnPageChangeListener(new AnalysisPageChangeListener(this));
        this.pager.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("come", "onresume");
        // Pages are rebuilt on resume only while main tab 3, sub tab 8 is showing.
        if(TabFragment.mainTab == 3 && TabFragment.subTab == 8) {
            this.refreshPager();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        DatabaseManager.setCallback((StatusCallback)null);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hides every icon and then shows the first pageCount of them, except that a single page shows
     * none. For example, 3 shows icons 0 to 2 and 1 shows none. pageCount must not be larger than
     * pageIcons.length.
     */
    private void showPages(int pageCount) {
        this.pageCount = pageCount;

        int i;
        for(i = 0; i < this.pageIcons.length; ++i) {
            this.pageIcons[i].setVisibility(View.GONE);
        }

        if(this.pageCount != 1) {
            for(i = 0; i < this.pageCount; ++i) {
                this.pageIcons[i].setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Static: rebuilds the chart from the facade's current analysis branches and keeps only those
     * whose value is nonzero after the cast to int, in their original order.
     */
    public static void updateChart() {
        ArrayList chartItems = new ArrayList();

        for(int i = 0; i < FundamentalsFacade.getAnalysisSeries().getBranches().size(); ++i) {
            if((int)((AnalysisBranch)FundamentalsFacade.getAnalysisSeries().getBranches().get(i)).getValue() != 0) {
                chartItems.add((AnalysisBranch)FundamentalsFacade.getAnalysisSeries().getBranches().get(i));
            }
        }

        // analysisChart is set in onActivityCreated, so this needs that to have run; invalidate
        // asks the view to redraw with the new list.
        analysisChart.setList(chartItems);
        analysisChart.invalidate();
    }

    public static MainAnalysisChart getChart() {
        return analysisChart;
    }

    public static MainButton getPeriodButton() {
        return periodButton;
    }

    /**
     * Works like setupPager, but does nothing without a cached company or a broker. It also leaves
     * optionNumber and the indicators unchanged and does not move the pager back to the first
     * page.
     */
    public void refreshPager() {
        this.company = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
        if(this.company != null && this.broker != null) {
            pageList.clear();

            for(int page = 0; page < 3; ++page) {
                switch(page) {
                    case 0:
                        this.broker.showContent(FundamentalTab2.Main_Analysis.ordinal(), 0);
                        break;
                    case 1:
                        this.broker.showContent(FundamentalTab2.Main_Analysis.ordinal(), 1);
                        break;
                    case 2:
                        this.broker.showContent(FundamentalTab2.Main_Analysis.ordinal(), 2);
                }
            }

            if(this.pager.getAdapter() == null) {
                this.pager.setAdapter(new AnalysisPagerAdapter(this, pageList));
            }

            this.pager.setOnPageChangeListener(new AnalysisPageChangeListener(this));
        }

    }

    static {
        period = MinuteInterval.ONE;
    }
}
