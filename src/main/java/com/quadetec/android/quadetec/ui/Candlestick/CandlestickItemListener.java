/*
 * Routes a click on a candlestick entry to one of two screens. For a non-default entry it loads
 * the entry's items and search limit from the activity's remote database. When every item is
 * non-empty and the limit is -1, it opens the all-in-one editor with the id. Otherwise, and for
 * every default entry, it opens the tools screen with the id and the default flag.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Intent;
import android.os.Bundle;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickItem;

class CandlestickItemListener implements CandlestickClickListener {
	
	final CandlestickActivity activity;
	
	CandlestickItemListener(CandlestickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCandlestickClick(int id, boolean isDefault) 
	{						
		boolean openEditor = false; 
		if(isDefault == false)
		{
			// The editor opens only when every item is enabled and no type is set
			boolean allEnabled = false;
			CandlestickItem items[] = activity.remoteDb.getItems(id);
			for(int j=0; j<items.length; j++)
			{
				if(items[j].isEmpty())
				{
					allEnabled = false;
					break;							
				}
				allEnabled = true;
			}		
			
			int type = activity.remoteDb.getSearchLimit(id);
			if(allEnabled && type == -1 )
				openEditor = true;
		}
		
		if(openEditor)
		{
			Bundle editorBundle = new Bundle();
			editorBundle.putInt("Id", id);
			Intent editorIntent = new Intent();
			editorIntent.putExtras(editorBundle);
			editorIntent.setClass(activity, CandlestickAllEditerActivty.class);
			activity.startActivity(editorIntent);
		}
		else
		{
			Bundle bundle = new Bundle();
			bundle.putBoolean("isdefault", isDefault);
			bundle.putInt("Id", id);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(activity.context, CandlestickToolsActivity.class);
			activity.context.startActivity(intent);
		}
	}
}
