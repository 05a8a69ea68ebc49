package com.quadetec.android.quadetec.ui.emerging;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the "recommend_stock" file off the UI thread into its own stockList and suggestions, then
 * posts them to the UI thread, which adds them to the activity's lists and refreshes.
 */
class RecommendStockLoader implements Runnable
{
   final RecommendStockActivity activity;
   // The grid's adapter reads the activity's lists on the UI thread, so this thread fills these.
   final List stockList = new ArrayList();
   final List suggestions = new ArrayList();
   RecommendStockLoader(RecommendStockActivity activity)
   {
      this.activity = activity;
   }

   public void run()
   {
      try
      {
         String sIn;
                                
         if(Quadetec.getAppContext().getFileStreamPath("recommend_stock").exists() ==  true)
         {
		    try (BufferedReader buffreader = new BufferedReader(new InputStreamReader(new BufferedInputStream(activity.getBaseContext().openFileInput("recommend_stock"))))) {
		    if (null != buffreader) {
			   // The first line of the file is skipped and never used as an entry.
			   buffreader.readLine();
			   while((sIn = buffreader.readLine()) != null) {
			      // Lines of three characters or fewer are skipped, so substring(0, 3) below is
			      // always in range. A line already in stockList is skipped too.
			      if (!stockList.contains(sIn) && sIn.length() > 3)
			      {
					   // The first three characters plus "0" form the lookup code, for example
					   // "123456" looks up "1230".
					   if (BrokerBranchCache.getByCode(sIn.substring(0, 3) + "0") != null)
					   {
					      stockList.add(sIn);
					   }
					   // This uses the same condition as the add above, so both lists grow
					   // together and an index in suggestions matches the same index in stockList.
					   if (BrokerBranchCache.getByCode(sIn.substring(0, 3) + "0") != null)
					   {
					      suggestions.add(BrokerBranchCache.getByCode(sIn.substring(0, 3) + "0").getName());
					   }
					      
				   }
			   }
		    }
		    }
                                           
         }

                                                                              
      }
      catch(IOException e)
      {
         System.out.println("fail");
      }
        
      // Runs even after a read failure, so the screen refreshes with whatever was loaded.
      activity.runOnUiThread(new RecommendLoadedRunnable(this));
   }
}
