/*
 * Hosts the option screens around an OptionInfoPanel, which supplies whichever view is active.
 * onCreate caches screen metrics in static fields, builds the panel with a LayoutApplyTask, and
 * requests quotes for every sector whose security type is Option. onStart shows the panel and
 * installs its active view. onResume reapplies orientation and sets the static resumed flag, which
 * onPause clears. onPause also copies the strategy panel's legs into QuoteConfig's static primary
 * and secondary quotes, and dialog ids are handed to the panel.
 */
package com.quadetec.android.quadetec.ui.option;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.order.QuoteConfig;
import com.quadetec.android.quadetec.data.order.QuoteInfo;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.resources.DimenResourceIds;

import java.util.Iterator;

public class Option extends BaseResumePauseFragment {
   /**
    * Set true at the end of onResume and false at the start of onPause; static, so other classes
    * can read it without a reference to this screen.
    */
   public static boolean resumed = false;
   /**
    * Screen width in pixels, density and the list header and item heights in pixels, written in
    * onCreate; being static, they hold the values of the most recently created instance.
    */
   static int screenWidth;
   static float screenDensity;
   static int headerHeight;
   static int itemHeight;
   /**
    * Created in onCreate; onStart, onResume, onPause, onKeyDown and onCreateDialog all dereference
    * it, so those hooks rely on onCreate having run first.
    */
   OptionInfoPanel optionPanel;

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
      screenDensity = this.getResources().getDisplayMetrics().density;
      // getDimension returns pixels for the current density, and the int cast truncates, so 52.5
      // px becomes 52.
      float dimension = this.getResources().getDimension(DimenResourceIds.q98_listview_header_height);
      headerHeight = (int)dimension;
      dimension = this.getResources().getDimension(DimenResourceIds.q98_listview_item_height);
      itemHeight = (int)dimension;
      this.optionPanel = new OptionInfoPanel(this);
      // The task, when run, reinstalls the panel's active view as this screen's content.
      this.optionPanel.setPendingAction(new LayoutApplyTask(this));
      // request quotes for every option sector
      synchronized(Sector.sectorsById) {
         Iterator iterator = Sector.sectorsById.values().iterator();

         while(iterator.hasNext()) {
            Sector sector = (Sector)iterator.next();
            if(sector.getSecurityType() == ProductType.Option) {
               QuoteManager.sendSecurityRequest(Sector.sectorsById.get(Integer.valueOf(sector.getSectorId())));
            }
         }

      }
   }

   @Override
   protected void onStart() {
      super.onStart();
      // showPanel runs before getActiveView is read, so the installed content reflects the panel's
      // state after showing.
      this.optionPanel.showPanel(this);
      this.setContentView(this.optionPanel.getActiveView());
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.refreshView();
      resumed = true;
      this.optionPanel.updateTitle();
      System.gc();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Each of view modes 1 to 3 loads a different helper XML against the active view's root, and
      // other modes load nothing; in every case the key then goes to the superclass, whose result
      // is returned.
      switch(OptionInfoPanel.viewMode) {
      case 1:
         SymbolCache.loadSymbols(this, this.optionPanel.getActiveView().getRootView(), "online_helper_optionquote.xml");
         break;
      case 2:
         SymbolCache.loadSymbols(this, this.optionPanel.getActiveView().getRootView(), "online_helper_optioncalc.xml");
         break;
      case 3:
         SymbolCache.loadSymbols(this, this.optionPanel.getActiveView().getRootView(), "online_helper_optionstrategy.xml");
      }

      return super.onKeyDown(keyCode, event);
   }

   @Override
   protected void onPause() {
      super.onPause();
      resumed = false;
      // The scroll position is saved on every pause, before the quote fields below are rewritten.
      this.optionPanel.saveScroll();
      // keep the strategy legs for the order screen
      if(OptionInfoPanel.viewMode == 3) {
         // Strategy indexes 4 and above have a second leg: its put flag, its strike truncated to
         // int (9850.7 gives 9850) and its sell flag fill a fresh secondary quote. Lower indexes
         // set the secondary quote to null.
         if(OptionInfoPanel.strategyIndex >= 4) {
            QuoteConfig.secondaryQuote = new QuoteInfo();
            QuoteConfig.setSecondaryQuote("", this.optionPanel.strategyPanel.secondLegPut, (int)this.optionPanel.strategyPanel.secondStrike, this.optionPanel.strategyPanel.secondLegSell);
         } else {
            QuoteConfig.secondaryQuote = null;
         }

         // BuyFlag is true when the first leg's sell value is 0; commit writes the preference
         // synchronously.
         this.getSharedPreferences("TradeManagement", Context.MODE_PRIVATE).edit().putBoolean("BuyFlag", this.optionPanel.strategyPanel.firstLegSell == 0).commit();
         QuoteConfig.primaryQuote = new QuoteInfo();
         byte hasSecondLeg;
         // Uses the same index test as above, so hasSecondLeg is 1 exactly when a secondary quote
         // was filled.
         if(OptionInfoPanel.strategyIndex >= 4) {
            hasSecondLeg = 1;
         } else {
            hasSecondLeg = 0;
         }

         QuoteConfig.setPrimaryQuote("", this.optionPanel.strategyPanel.firstLegPut, (int)this.optionPanel.strategyPanel.selectedStrike, this.optionPanel.strategyPanel.firstLegSell, 1, hasSecondLeg);
      } else {
         // Outside strategy mode, both quotes are reset to empty QuoteInfo objects rather than to
         // null.
         QuoteConfig.primaryQuote = new QuoteInfo();
         QuoteConfig.secondaryQuote = new QuoteInfo();
      }

   }

   @Override
   protected void onStop() {
      super.onStop();
      System.gc();
   }

   @Override
   protected Dialog onCreateDialog(int id) {
      Object dialog = null;
      // For ids 857, 858 and 859 the panel shows its own dialog and null is returned, so the
      // activity has no Dialog to manage. Id 55688 falls through into default and returns the
      // panel's createDialog result, and any other id returns null.
      switch(id) {
      case 857:
         this.optionPanel.showStrategyDialog();
         return (Dialog)dialog;
      case 858:
         this.optionPanel.showStrikeDialog();
         return (Dialog)dialog;
      case 859:
         this.optionPanel.showCallPutDialog();
         return (Dialog)dialog;
      case 55688:
         dialog = this.optionPanel.createDialog();
      default:
         return (Dialog)dialog;
      }
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Returning false leaves touch events unconsumed at the activity level.
      return false;
   }

   /**
    * Builds a new OrientationController on each call; onResume calls this on every resume.
    */
   public void refreshView() {
      (new OrientationController(this)).applyOrientation();
   }
}
