/*
 * Returns a tapped recommendation to the calling screen. The displayed name and its matching stock
 * id go into a result Intent with result code 99, and then the activity finishes.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class RecommendItemClickListener2 implements AdapterView.OnItemClickListener
{
   final RecommendStockActivity activity;
   RecommendItemClickListener2(RecommendStockActivity activity)
   {
      this.activity = activity;
   }

   public void onItemClick(
      AdapterView parent, 
      View v, 
      int position, 
      long id)
		{
							
			Bundle bundle = new Bundle();
			bundle.putString("name", (String) parent.getAdapter().getItem(position));
			
			// suggestions and stockList are filled under the same condition, so a name's index in
			// suggestions locates its id. A name absent from suggestions gives -1, and the get
			// call then throws.
			int index = activity.suggestions.indexOf(((String)parent.getAdapter().getItem(position)));
			
			bundle.putString("id", (String) activity.stockList.get(index));
						
			Intent mIntent = new Intent();
			mIntent.putExtras(bundle);
			activity.setResult(99, mIntent);
			activity.finish();
            

		}
}
