/*
 * Settings and broker-branch ranking screen for the current stock, with three radio modes that
 * switch one list between an indicator settings adapter and a ranking adapter. Date span and
 * day-step choices are restored from AppPreferences in onActivityCreated. onResume reloads the
 * product, and selectMode then shows the chosen mode. Mode 2 calls loadDataIfNeeded, which queries
 * FundamentalsFacade only when the request differs from the last one and shows a loading dialog
 * that is dismissed after 60 seconds. Much of the state is static, so it is shared by all
 * instances and lasts across fragment re-creation.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchTradeList;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ParentListView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Set;

public class BranchFragment extends BaseFragment2 {

   /**
    * Day step of the last issued query, compared with dayStep to decide whether to re-query.
    */
   private static int lastDaySpan = 0;
   static CommodityData currentProduct;
   Activity activity;
   /**
    * Range bounds read from AppPreferences, formatted for the date button and sent with
    * custom-range queries.
    */
   public static int startDate;
   public static int endDate;
   /**
    * Range of the last custom-range query, used only to detect a change in startDate or endDate.
    */
   public static int savedStartDate;
   public static int savedEndDate;
   /**
    * True when a calendar range is stored, in which case period is MinuteInterval.ZERO and the
    * range query path is used.
    */
   public static boolean useCustomRange;
   static int type1Index = 0;
   static int type2Index = 0;
   /**
    * Selected radio mode: 0 is indicator settings; 1 and 2 show the ranking adapter, and only 2
    * triggers a data load.
    */
   public static int mode = 0;
   public static MinuteInterval period;
   public static MinuteInterval lastPeriod;
   /**
    * Step sent with each query, derived from type2Index: 0 gives 1, 1 gives 5, 2 gives 10.
    */
   static int dayStep;
   /**
    * Exchange of the last queried quote; it starts non-null from the static block so equals can be
    * called on it.
    */
   private static String lastCode;
   private ParentListView listView;
   private RadioButton radioButton1;
   private RadioButton radioButton2;
   private RadioButton radioButton3;
   private LinearLayout branchLayout;
   
   private SettingsListAdapter listAdapter;
   BranchRankingAdapter otherAdapter;
   MainButton dateButton;
   FakeSpinnerButton spinner1;
   FakeSpinnerButton spinner2;
   PortfolioEntry quote;
   int[] dateRange;
   /**
    * resultList and resultCache are always cleared together, and both being empty forces a new
    * query.
    */
   ArrayList resultList;
   ArrayList resultCache;
   Object syncLock;
   boolean dataPending;
   /**
    * Cached indicator names; null means getIndicatorNames must rebuild them from preferences.
    */
   private String[] indicatorNames;
   private Set indicatorSet;
   Set selectedIndicators;
   Object[] indicatorItems;
   private AdapterView.OnItemClickListener itemClickListener;
   private View.OnClickListener radioClickListener;
   private View.OnClickListener spinnerClickListener;
   private View.OnClickListener dateClickListener;
   LoadingDialog loadingDialog;
   TextView dividerTextView;
   private TradeRefreshCallback dataCallback;

   /**
    * Listeners are built once per instance and hold this fragment, so the views wired in
    * onActivityCreated all report back here.
    */
   public BranchFragment() {
      this.indicatorNames = null;
      this.dateRange = new int[2];
      this.resultList = new ArrayList();
      this.resultCache = new ArrayList();
      this.syncLock = new Object();
      this.dataPending = false;
      this.itemClickListener = new BranchItemClickListener(this);
      this.radioClickListener = new RadioClickListener(this);
      this.spinnerClickListener = new BranchTypeClickListener(this);
      this.dateClickListener = new BranchDayClickListener(this);
      this.dataCallback = new UiRefreshListener(this);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // With no container there is nothing to attach to, so no view is created.
      return container == null?null:this.inflateLayout(inflater, container, LayoutIds.layout_branch_setting);
   }

   /**
    * Binds the views and listeners, then restores the spinner texts, dayStep, period and
    * useCustomRange from AppPreferences.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.activity = this.getActivity();
      this.listView = (ParentListView)this.activity.findViewById(ViewIds.listView);
      this.radioButton1 = (RadioButton)this.activity.findViewById(ViewIds.radio01);
      this.radioButton2 = (RadioButton)this.activity.findViewById(ViewIds.radio02);
      this.radioButton3 = (RadioButton)this.activity.findViewById(ViewIds.radio03);
      this.branchLayout = (LinearLayout)this.activity.findViewById(ViewIds.branch_fragment_linear);
      this.spinner1 = (FakeSpinnerButton)this.activity.findViewById(ViewIds.spinner1);
      this.spinner2 = (FakeSpinnerButton)this.activity.findViewById(ViewIds.spinner2);
      this.dateButton = (MainButton)this.activity.findViewById(ViewIds.dateButton);
      this.dividerTextView = (TextView)this.activity.findViewById(ViewIds.dividerText);
      this.listAdapter = new SettingsListAdapter(this, this.activity);
      this.otherAdapter = new BranchRankingAdapter(this, this.activity);
      this.radioButton1.setOnClickListener(this.radioClickListener);
      this.radioButton2.setOnClickListener(this.radioClickListener);
      this.radioButton3.setOnClickListener(this.radioClickListener);
      this.dateButton.setOnClickListener(this.dateClickListener);
      this.spinner1.setOnClickListener(this.spinnerClickListener);
      this.spinner2.setOnClickListener(this.spinnerClickListener);
      this.spinner1.setText(this.getResources().getStringArray(ResourceIds.branch_type1)[type1Index]);
      this.spinner2.setText(this.getResources().getStringArray(ResourceIds.branch_type2)[type2Index]);
      // A stored index outside 0 to 2 leaves dayStep at its previous static value.
      type2Index = AppPreferences.getInstance(this.activity).getBranchRankNum();
      switch(type2Index) {
      case 0:
         dayStep = 1;
         break;
      case 1:
         dayStep = 5;
         break;
      case 2:
         dayStep = 10;
         break;
      }

      this.spinner2.setText(this.getResources().getStringArray(ResourceIds.branch_type2)[type2Index]);
      startDate = AppPreferences.getInstance(this.activity).getBranchRankStartDate();
      endDate = AppPreferences.getInstance(this.activity).getBranchRankEndDate();
      // A stored calendar range takes priority over the preset spans.
      if(AppPreferences.getInstance(this.activity).isBranchRankCal()) {
         period = MinuteInterval.ZERO;
         useCustomRange = true;
      } else {
         // Stored span 0 to 3 maps to ONE, FIVE, TEN or TWENTY; any other value keeps the current
         // period, which starts as ONE.
         if(AppPreferences.getInstance(this.activity).getBranchRankDateRange() == 0) {
            period = MinuteInterval.ONE;
         }

         if(AppPreferences.getInstance(this.activity).getBranchRankDateRange() == 1) {
            period = MinuteInterval.FIVE;
         }

         if(AppPreferences.getInstance(this.activity).getBranchRankDateRange() == 2) {
            period = MinuteInterval.TEN;
         }

         if(AppPreferences.getInstance(this.activity).getBranchRankDateRange() == 3) {
            period = MinuteInterval.TWENTY;
         }

         useCustomRange = false;
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // Runs only when the main tab is 1 and the sub tab is 4, so the work is skipped while this
      // page is not on screen.
      if(TabFragment.mainTab == 1 && TabFragment.subTab == 4) {
         currentProduct = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
         this.quote = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
         // Clearing the cache makes the settings list reread its names from preferences.
         this.indicatorNames = null;
         // listAdapter is set in onActivityCreated, so before that only the product and quote are
         // refreshed.
         if(this.listAdapter != null) {
            this.listAdapter.notifyDataSetChanged();
            TechnicalChartFragment.setMainBarRefresh(true);
            TechnicalChartFragment.setSubBarRefresh(true);
            this.selectMode(mode);
            this.refreshDateButton();
         }

      }
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   /**
    * Returns the indicator names in stored index order and builds them once per cache reset. On
    * first use the resource defaults are saved as "index:name" entries; later calls parse those
    * entries back into slots.
    */
   public String[] getIndicatorNames() {
      if(this.indicatorNames != null) {
         return this.indicatorNames;
      } else {
         this.indicatorSet = AppPreferences.getInstance(this.activity).getBranchIndicators();
         String[] defaults;
         int i;
         // An empty stored set means first run: the defaults become both the names and the saved
         // entries, e.g. index 0 "MA" is stored as "0:MA".
         if(this.indicatorSet.size() == 0) {
            defaults = Quadetec.getAppContext().getResources().getStringArray(ResourceIds.branch_indicators);
            this.indicatorNames = new String[defaults.length];

            for(i = 0; i < defaults.length; ++i) {
               this.indicatorSet.add(new StringBuilder(String.valueOf(i)).append(":").append(defaults[i]).toString());
               this.indicatorNames[i] = defaults[i];
            }

            AppPreferences.getInstance(Quadetec.getAppContext()).setBranchIndicators(this.indicatorSet);
         } else {
            // Stored entries have the form "<index>:<name>" and come back unordered.
            Object[] entries = this.indicatorSet.toArray();
            this.indicatorNames = new String[this.indicatorSet.size()];

            // For each index i, the entry starting with "i:" is found; splitting "2:MA" on "2:"
            // gives "" and "MA", so slot 2 becomes "MA". When no entry starts with "i:", slot i
            // stays null.
            for(i = 0; i < entries.length; ++i) {
               for(int j = 0; j < this.indicatorNames.length; ++j) {
                  if(entries[j].toString().startsWith(new StringBuilder(String.valueOf(i)).append(":").toString())) {
                     String[] parts = entries[j].toString().split(new StringBuilder(String.valueOf(i)).append(":").toString());
                     this.indicatorNames[i] = parts[1];
                     break;
                  }

                  // Logged for every entry probed that did not match the current index.
                  Log.d("ss", "i = " + i + "  j = " + j);
               }
            }
         }

         return this.indicatorNames;
      }
   }

   /**
    * Checks only the radio button for modeSelect, picks the adapter and click handling, and stores
    * the mode; values other than 0, 1 or 2 change nothing.
    */
   final void selectMode(int modeSelect) {
      if(modeSelect == 0) {
         this.radioButton1.setChecked(true);
         this.radioButton2.setChecked(false);
         this.radioButton3.setChecked(false);
         // The branch options row shows only in the ranking
         // modes.
         this.branchLayout.setVisibility(View.GONE);
         this.listView.setAdapter(this.listAdapter);
         this.listView.setOnItemClickListener(this.itemClickListener);
         mode = 0;
      } else if(modeSelect == 1) {
         this.radioButton1.setChecked(false);
         this.radioButton2.setChecked(true);
         this.radioButton3.setChecked(false);
         this.branchLayout.setVisibility(View.VISIBLE);
         // Ranking rows take no item clicks, so the settings listener is removed.
         this.listView.setAdapter(this.otherAdapter);
         this.listView.setOnItemClickListener(null);
         mode = 1;
      } else if(modeSelect == 2) {
         this.radioButton1.setChecked(false);
         this.radioButton2.setChecked(false);
         this.radioButton3.setChecked(true);
         this.branchLayout.setVisibility(View.VISIBLE);
         this.listView.setAdapter(this.otherAdapter);
         this.listView.setOnItemClickListener(null);
         mode = 2;
         // Mode 2 labels the date button: minutes 0 shows the custom range (one date when start
         // equals end, else "start-end"), 1 shows the today text, others e.g. 5 show "5" followed
         // by the accumulated-days text.
         if(period.getMinutes() == 0) {
            if(startDate == endDate) {
               this.dateButton.setText(Formatter.formatDateByStyle(startDate, DateFormat.YYYY_MM_DD2));
            } else {
               this.dateButton.setText(new StringBuilder(String.valueOf(Formatter.formatDateByStyle(startDate, DateFormat.YYYY_MM_DD))).append("-")
                       .append(Formatter.formatDateByStyle(endDate, DateFormat.YYYY_MM_DD)).toString());
            }
         } else if(period.getMinutes() != 1) {
            this.dateButton.setText(new StringBuilder(String.valueOf(period.getMinutes()))
                    .append(this.getResources().getString(ResourceIds2.branch_acc_day)).toString());
         } else {
            this.dateButton.setText(this.getResources().getString(ResourceIds2.branch_today));
         }

         // Only mode 2 loads ranking data.
         this.loadDataIfNeeded();
      }

   }

   /**
    * Reloads the stored range bounds before setting the button text, so the label matches what
    * AppPreferences holds.
    */
   public void refreshDateButton() {
      startDate = AppPreferences.getInstance(this.activity).getBranchRankStartDate();
      endDate = AppPreferences.getInstance(this.activity).getBranchRankEndDate();
      if(period.getMinutes() == 1) {
         this.dateButton.setText(this.getResources().getString(ResourceIds2.branch_today));
      } else {
         this.dateButton.setText(new StringBuilder(String.valueOf(period.getMinutes()))
                 .append(this.getResources().getString(ResourceIds2.branch_acc_day)).toString());
      }

      if(startDate == endDate) {
         this.dateButton.setText(Formatter.formatDateByStyle(startDate, DateFormat.YYYY_MM_DD2));
      } else {
         this.dateButton.setText(new StringBuilder(String.valueOf(Formatter.formatDateByStyle(startDate, DateFormat.YYYY_MM_DD))).append("-")
                 .append(Formatter.formatDateByStyle(endDate, DateFormat.YYYY_MM_DD)).toString());
      }

   }

   /**
    * Loads ranking data for the current quote. Non-stock products just empty the results; a
    * logged-out user only gets a warning toast. Otherwise the callback is registered and a query
    * is sent only when the results are empty or a key of the last query changed; the keys are
    * exchange, period and day step, plus both range bounds for a custom range.
    */
   final void loadDataIfNeeded() {
      if(currentProduct.getType() != ProductType.Stock) {
         this.resultList.clear();
         this.resultCache.clear();
      } else if(!Client.isLoggedIn()) {
         ToastHelper.showToast(this.activity, this.getResources().getString(ResourceIds2.branch_warning2));
      } else {
         // The callback is registered before any query so the reply reaches this fragment's
         // UiRefreshListener.
         FundamentalsFacade.setRefreshCallback(this.dataCallback);
         if(!useCustomRange) {
            if(this.resultList.size() == 0 && this.resultCache.size() == 0 || !lastCode.equals(this.quote.getExchange()) || 
                    lastPeriod != period || lastDaySpan != dayStep) {
               // The last-query keys are updated before the request, so a repeat call with the
               // same settings sends nothing.
               this.dataPending = true;
               lastCode = this.quote.getExchange();
               lastPeriod = period;
               lastDaySpan = dayStep;
               this.resultList.clear();
               this.resultCache.clear();
               // Preset spans send offset 0 with dayStep; for example period FIVE with dayStep 10
               // requests that span in steps of 10.
               FundamentalsFacade.queryByBrokerCode(this.quote, period, 0, dayStep);
               this.showLoadingDialog();
            }
         } else if(this.resultList.size() == 0 && this.resultCache.size() == 0 || !lastCode.equals(this.quote.getExchange()) || 
                 lastPeriod != period || savedStartDate != startDate || savedEndDate != endDate ||
                 lastDaySpan != dayStep) {
            this.dataPending = true;
            lastCode = this.quote.getExchange();
            lastPeriod = period;
            savedStartDate = startDate;
            savedEndDate = endDate;
            lastDaySpan = dayStep;
            this.resultList.clear();
            this.resultCache.clear();
            FundamentalsFacade.queryByBrokerCodeRange(this.quote, period, 0, dayStep, startDate, endDate);
            // The range kept in preferences is the one BrokerBranchTradeList reports after the
            // query is sent, not the one passed in.
            AppPreferences.getInstance(this.activity).setBranchRankStartDate(BrokerBranchTradeList.getStartDate());
            AppPreferences.getInstance(this.activity).setBranchRankEndDate(BrokerBranchTradeList.getEndDate());
            this.showLoadingDialog();
         }
      }

   }

   /**
    * Dismisses any dialog still showing, so only one is on screen at a time. The new dialog can be
    * cancelled with back but not by touching outside, and it is closed after 60000 ms (60 seconds)
    * even if no reply arrives.
    */
   private void showLoadingDialog() {
      if(this.loadingDialog != null && this.loadingDialog.isShowing()) {
         this.loadingDialog.dismiss();
      }

      this.loadingDialog = new LoadingDialog(this.activity);
      this.loadingDialog.setTitle(ResourceIds2.loading);
      this.loadingDialog.setMessage(this.activity.getResources().getString(ResourceIds2.waitting));
      this.loadingDialog.setProgressStyle(0);
      this.loadingDialog.setCancelable(true);
      this.loadingDialog.setCanceledOnTouchOutside(false);
      this.loadingDialog.show();
      this.dismissDialogLater(60000L, this.loadingDialog);
   }

   /**
    * The Handler is bound to the calling thread's Looper, so the runnable runs on that thread
    * after time milliseconds.
    */
   public void dismissDialogLater(long time, LoadingDialog dialog) {
      (new Handler()).postDelayed(new BranchTimeoutRunnable(this, dialog), time);
   }

   /**
    * Lets the host re-run the onResume refresh when this page becomes selected.
    */
   public void reloadIfNeeded(boolean isSelected) {
      if(isSelected) {
         this.onResume();
      }

   }

   static {
      // Defaults used until onActivityCreated reads the stored choices: a one-unit period and a
      // step of 1.
      period = MinuteInterval.ONE;
      lastPeriod = MinuteInterval.ONE;
      dayStep = 1;
      lastCode = "";
   }
}
