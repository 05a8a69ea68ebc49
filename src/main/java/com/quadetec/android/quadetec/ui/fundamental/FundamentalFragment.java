/*
 * Hosts a FundamentalBroker view that shows broker and institutional trade tables for the
 * currently selected symbol. onActivityCreated stores the activity statically, looks up the
 * commodity and adds the broker view to the layout. onResume makes sure the symbol is in
 * PortfolioManager's cache and works out the market code and product type. When the main tab is 3
 * and the sub tab is 2, it also registers CompanyUpdateListener3 and subscribes to the futures or
 * stock trade tables before showing the three-corps tab. onPause drops the callback, refresh
 * repeats the subscription for the current symbol, and updates come back through the listener,
 * which posts UI work to this fragment's broker.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class FundamentalFragment extends BaseFragment2 
{
   /**
    * Shared by this package's listeners to post work to the UI thread; it is set in
    * onActivityCreated and cleared in onDestroy only if it still points to this fragment's
    * activity.
    */
   public static Activity activity;
   public static boolean defaultFlag = true;
   public static ProductType productType = ProductType.Stock;
   public static List fragments = new ArrayList();
   /**
    * Set to 0 in onResume when the symbol cannot be cached; CompanyUpdateListener3 logs it.
    */
   int pageMode = 1;
   private int marketCode = 0 ;//TW:0, HK:1, US:2
   private boolean isHongKong = false;
   private CommodityData company2;
   private LinearLayout threeMainLayout;
   
   ImageView[] imageButtons = new ImageView[5];
   /**
    * Static, so the tab chosen in onResume is shared across fragment instances; onPause copies it
    * into savedTab.
    */
   private static int pendingTab;
   private int savedTab;
   
   
   public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
   {     
      if (container == null) 
      {
         // Without a container there is no view to create.
         return null;
      }
      
      return inflateLayout(inflater, container, LayoutIds.layout_threemain_fragment);
   }
   
   public void onActivityCreated(Bundle savedInstanceState) 
   {
      super.onActivityCreated(savedInstanceState);   
      
      activity = getActivity();
      // company2 is the CommodityData record from the securities store, while company is the
      // PortfolioEntry from the symbol cache; both are keyed by the current symbol.
      this.company2 = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
      
      threeMainLayout = (LinearLayout) activity.findViewById(ViewIds.threeMain_linear);

      // The broker view is created with the application context and added once here; onResume and
      // refresh only reuse it.
      this.broker = new FundamentalBroker(Quadetec.getAppContext());

        threeMainLayout.addView(broker);
      
      // Because of this reset, the first onResume after creation treats the previous type as
      // Stock.
      productType = ProductType.Stock;
      
          Log.d("ss", "before setcontent");
            Log.d("ss", "out aftercontent");
      
   }
   public void onResume() 
   {
      super.onResume();
        Log.d("come", "onresume");
      isHongKong = false;
      
  PortfolioManager.clear();
  
      String currentSymbol = PortfolioManager.getCurrentSymbol();

    /**
     * See if the portfolio manager knows about this stock;
     * if it doesn't, we will add it.
     */
    boolean inCache = PortfolioManager.symbolCache.containsKey(currentSymbol);
    if (!inCache)
    {
       PortfolioManager.ensureSymbol(currentSymbol);
    }
      
    // The cache is checked again after ensureSymbol. If the symbol is still missing, the fragment
    // enters an empty state with no database manager, page mode 0 and product type Null.
    if (!PortfolioManager.symbolCache.containsKey(currentSymbol)) 
      {
         this.databaseManager = null;
         this.pageMode = 0;
         productType = ProductType.Null;
      }
      else
      {
         
         CommodityData company = CommodityData.securitiesStore.get(currentSymbol);
        
         if(company != null)
         {
            String code = company.getCode();
            if(DataUtils.isHongKongStock(code))
            {
               isHongKong = true;
            }
  
           
            // China and Hong Kong codes both map to market 1 and a code equal to "US" maps to 2;
            // anything else maps to 0. For example, a Hong Kong code sets both isHongKong and
            // marketCode 1.
            if(DataUtils.isChinaStock(code)||DataUtils.isHongKongStock(code))
            {
               marketCode = 1;
            }
            else if (code.equals("US"))
               {
                  marketCode = 2;
               }
            else
               marketCode =0;
   
            ProductType oldType = productType;
            // True whenever the type changed or the previous type was Stock or Future, so Stock to
            // Stock still enters this block.
            if (oldType != company.getType() || ((oldType==ProductType.Stock) || oldType==ProductType.Future)) 
            {
               productType = company.getType();
               if ( productType== ProductType.Stock) 
               {
                  if (oldType==ProductType.Stock && pageMode > 0)
                  {
                     int previousPageMode = pageMode - 1;
                  }
               
               }
               else if ( productType== ProductType.Index)
               {
                 
                  if (pageMode == 2)
                  {
        
                     broker.setVisibility(View.VISIBLE);
                  }
                  else
                  {
                     broker.setVisibility(View.VISIBLE);
                  }
                  
               } 
               else if (  productType == ProductType.MarketIndex)
               {
                  
                  if (pageMode == 2)
                  {
               
                     broker.setVisibility(View.VISIBLE);
                  }
                  else
                  {
                     broker.setVisibility(View.VISIBLE);
                  }
               }
               else if ( productType == ProductType.Warrant)
               {
                  if (pageMode == 2)
                  {
                     broker.setVisibility(View.VISIBLE);
                  }
                  else
                  {
                     broker.setVisibility(View.VISIBLE);
                  }
               }
              
            }
            
             
            // This branch is reached only after containsKey returned true for the current symbol,
            // and the entry's detailsHolder becomes the database manager.
            this.company = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());

             databaseManager = this.company.detailsHolder;
             
             Log.d("ss", "isInPort   "+PortfolioManager.hasInAnyPortfolio(this.company.getKey()));

              PortfolioManager.ensureSymbol(this.company.getKey());
              
              
            this.company2 = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
          
            
         
            // Subscription on resume happens only when the main tab is 3 and the sub tab is 2.
            if(TabFragment.mainTab==3&&TabFragment.subTab==2 )
            {

              // The callback is set before subscribing so that updates from the new subscription
              // reach CompanyUpdateListener3.
              DatabaseManager.setCallback(companyListener);

                 // Futures subscribe to three futures trade tables; any other type subscribes to
                 // four stock tables, including the foreign institute table.
                 if(this.company2.getType()==ProductType.Future){

                    DatabaseManager.subscribe(this.company, DataTable.FUTURES_TRADE_BROKER, DataTable.FUTURES_TRADE_FOREIGN, DataTable.FUTURES_TRADE_FUND);
                 }
                 else {
                    DatabaseManager.subscribe(this.company, DataTable.TRADE_BROKER, DataTable.TRADE_FUND, DataTable.TRADE_FOREIGN, DataTable.INSTITUTE_FOREIGN);
                 }

                 
                 // Remembered so onPause can save it as savedTab.
                 pendingTab =4;
                 broker.showContent(FundamentalTab2.Three_Corps.ordinal(),0);
                 
         
            }
            if(DataUtils.isHongKongStock(code))
            {
      

      
            }
           
            
           
         }       
      }
   }
   public void onPause() 
   {
      super.onPause();
      // Stops DatabaseManager from calling this fragment's listener while paused; onResume or
      // refresh sets it again.
      DatabaseManager.setCallback(null);
      savedTab = pendingTab;
   }
   
  
   
   public void onStop() 
   {
      super.onStop();
   }

   public void onDestroy() 
   {
      super.onDestroy();
      // The static reference is cleared only if it is still this fragment's activity, so a newer
      // fragment that already set it keeps its value.
      if (activity == getActivity())
      {
         activity = null;
      }
   }

   
   /**
    * Reloads the trade data of the current symbol and shows
    * the three-corps view again.
    */
   public void refresh() 
   {
     
       // Unlike onResume there is no ensureSymbol step, so nothing is subscribed when the symbol
       // is not cached.
       this.company = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
       if (this.company != null) 
       {
          // company2 is looked up again for the current symbol; the old value is kept only when
          // the store has no entry for it.
          CommodityData stored = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
          if(stored != null)
          this.company2 = stored;
           Log.d("ss", "isInPort   "+PortfolioManager.hasInAnyPortfolio(company2.getFullCode() ));

           // This is the same subscription as in onResume, but without the tab check.
           DatabaseManager.setCallback(companyListener);
                   
                    if(company2.getType()==ProductType.Future)
                    {
                         DatabaseManager.subscribe(this.company, DataTable.FUTURES_TRADE_BROKER ,DataTable.FUTURES_TRADE_FOREIGN , DataTable.FUTURES_TRADE_FUND);
                    }
                    else
                    {
                       DatabaseManager.subscribe(this.company,DataTable.TRADE_BROKER, DataTable.TRADE_FUND,DataTable.TRADE_FOREIGN, DataTable.INSTITUTE_FOREIGN);
                    }
                   Log.d("ss", "three main update");
           
           // broker is null until onActivityCreated has run, so a refresh before then subscribes
           // but shows nothing.
           if(broker!=null)
           broker.showContent(FundamentalTab2.Three_Corps.ordinal(),0);
           
         
       }
        
       
      
   }
   PortfolioEntry company;
   DatabaseManager databaseManager;
   /**
    * One listener is created per fragment, so onResume and refresh register the same object each
    * time.
    */
   StatusCallback companyListener = new CompanyUpdateListener3(this);

   public  FundamentalBroker broker;

}
