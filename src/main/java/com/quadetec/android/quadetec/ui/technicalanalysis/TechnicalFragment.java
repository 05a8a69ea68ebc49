/*
 * Shows the technical settings as pages in a ViewPager with a two-image indicator. Premium menus
 * get two pages, the URL settings and the technical analysis settings; otherwise only the
 * technical analysis page is shown and the indicator is hidden. The pager, listeners and runnable
 * in this package read and write this fragment's package-private fields: the lists, the saved
 * scroll position, the indicator images and the current page.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class TechnicalFragment extends BaseFragment2
{

   ListView secondList;
   ListView firstList;
   View firstPageView;
   View secondPageView;
   TaSettingsView listPage;
   UrlSettingsView quotePage;
   private List pageViews = new ArrayList();
   /**
    * Starts on page 1; in the single-page layout the pager has only index 0, and the indicator
    * showing this is hidden.
    */
   int currentPage = 1;
   ViewPager pager;
   ImageView[] pageImages = new ImageView[2];
   LinearLayout pageIndicator;
   /**
    * Written by both list scroll listeners and applied to both lists by PageChangeListener, so the
    * two pages share one scroll position.
    */
   int savedScrollTop = 0;
   int savedScrollPosition = 0;
   /**
    * Created with the fragment, so it posts to the looper of the thread that builds the fragment;
    * PageChangeListener uses it for the delayed restoreScrollTask.
    */
   Handler handler = new Handler();

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      View layout = inflater.inflate(LayoutIds.tab_fragment_view_pager, container, false);
      // The views must be bound first, because the pager, the indicator and the image array are
      // used below.
      bindViews(layout);
      quotePage = new UrlSettingsView();
      listPage = new TaSettingsView();

      firstPageView = quotePage.createView(getActivity());
      secondPageView = listPage.createView(getActivity());

      Log.e("chartdebug", "quadetec.isQ98_K" + Quadetec.isPremiumMenu());

      if (Quadetec.isPremiumMenu())
      {
         pageViews.add(firstPageView);
         pageViews.add(secondPageView);
      }
      else
      {
         pageViews.add(secondPageView);
         pageIndicator.setVisibility(View.INVISIBLE);
      }

      pager.setAdapter(new ChartPagerAdapter(this, pageViews));
      PageChangeListener listener = new PageChangeListener(this);
      pager.setOnPageChangeListener(listener);
      // Selecting the start page happens after the change listener is set.
      pager.setCurrentItem(currentPage);
      pageImages[currentPage].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_down));

      // The lists are read from the settings views after createView has run on them; their scroll
      // listeners are attached only later, when PageChangeListener selects a page.
      secondList = listPage.listView;
      firstList = quotePage.listView;

      // Each image's tag is its index, which PageTabClickListener reads back to pick the page.
      for (int i = 0; i < 2; i++)
      {
         pageImages[i].setTag(i);
         pageImages[i].setOnClickListener(new PageTabClickListener(this));
      }

      return layout;
   }

   @Override
   public void onDestroy()
   {
      super.onDestroy();

   }

   public void bindViews(View view)
   {
      pager = (ViewPager) view.findViewById(ViewIds.pager);
      pageImages[0] = (ImageView) view.findViewById(ViewIds.page_image1);
      pageImages[1] = (ImageView) view.findViewById(ViewIds.page_image2);
      pageIndicator = (LinearLayout) view.findViewById(ViewIds.linear_page);

   }

   final void attachFirstScrollListener()
   {
      firstList.setOnScrollListener(new FirstListScrollListener(this));

   }

   final void attachSecondScrollListener()
   {
      secondList.setOnScrollListener(new SecondListScrollListener(this));

   }

   final Runnable restoreScrollTask = new ScrollRestoreRunnable(this);

   @Override
   public void onResume()
   {

      super.onResume();

   }

}
