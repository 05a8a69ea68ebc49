/*
 * Feeds a list of indicator rows for one of three pages of the owning DetailPanel, picked by its
 * pageType: 1 profit, 2 finance, 3 management. The row count comes from the matching value array.
 * Each row's label is chosen by its position, and its value is shown as a percent, as a raw
 * number, or as dashes when missing. Row views are reused through a KpiViewHolder kept in each
 * view's tag, so a page switch only needs notifyDataSetChanged.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class KpiDetailAdapter extends BaseAdapter 
{
    private LayoutInflater inflater;
    /**
     * Holder of the row bound most recently; it is reassigned on every getView call, so it only
     * has meaning inside that call.
     */
    KpiViewHolder holder;
    /**
     * Source of pageType and the three value arrays, read again on every call.
     */
    final DetailPanel owner;
    
    public KpiDetailAdapter(DetailPanel parent,Context context)
    {
    	owner = parent;
        inflater = LayoutInflater.from(context);
    }
    
	public int getCount() 
	{		
		// Any pageType outside 1 to 3 gives an empty list. getView relies on position staying
		// below the length of the chosen array.
		switch(owner.pageType)
		{
			case 1:return owner.profitValues.length;
			case 2:return owner.financeValues.length;
			case 3:return owner.manageValues.length;
		}
		return 0;
	}

	/**
	 * Rows are not addressable as objects or ids, so callers get null and 0.
	 */
	public Object getItem(int position) 
	{
		return null;
	}

	public long getItemId(int position) 
	{
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		 // Views are inflated and cached only when the list has none to recycle; a recycled view
		 // already carries its holder in its tag.
		 if (convertView == null)
		 { 
			 
			holder = new KpiViewHolder(this);
		    convertView =  inflater.inflate(LayoutIds.kpi_detail_item,null);
		    holder.nameView = (TextView)convertView.findViewById(ViewIds.kpi_detail_item_name);
		    holder.valueView = (TextView)convertView.findViewById(ViewIds.kpi_detail_item_value);
		    convertView.setTag(holder);
		 }
		 else
		 {
		    holder = (KpiViewHolder)convertView.getTag();
		 }
		 
			switch(owner.pageType)
			{
		    	case 1:
		    		// Zero or NaN counts as missing. Otherwise the fraction is scaled to percent
		    		// before formatting, so 0.125 is passed as 12.5.
		    		if(owner.profitValues[position] == 0 || Float.isNaN(owner.profitValues[position]))
		    			holder.valueView.setText("-----");
		    		else
		    			holder.valueView.setText(Formatter.formatPercent(owner.profitValues[position] * 100.0f, true, false));
		    		
			    	switch(position)
			    	{
			    		case 0:
			    			holder.nameView.setText(ResourceIds2.profit_ability1);
			    			break;
			    		case 1:
			    			holder.nameView.setText(ResourceIds2.profit_ability2);
			    			break;
			    		case 2:
			    			holder.nameView.setText(ResourceIds2.profit_ability3);
			    			
			    			if(owner.profitValues[position] == 0 || Float.isNaN(owner.profitValues[position]))
				    			holder.valueView.setText("-----");
				    		else
				    			holder.valueView.setText(Formatter.formatPercent(owner.profitValues[position] * 100.0f, true, false));
			    			break;
			    		case 3:
			    			holder.nameView.setText(ResourceIds2.profit_ability4);
			    			break;
			    		case 4:
			    			holder.nameView.setText(ResourceIds2.profit_ability5);
			    			// shown as a plain number, not a percentage
			    			if(owner.profitValues[position] == 0 || Float.isNaN(owner.profitValues[position]))
				    			holder.valueView.setText("-----");
				    		else
				    			holder.valueView.setText(owner.profitValues[position] + "");
			    			break;
			    	}
			    	break;
		    	case 2:
		    		// Every finance row follows the same missing and percent rule as the profit
		    		// page.
		    		if(owner.financeValues[position] == 0 || Float.isNaN(owner.financeValues[position]))
		    			holder.valueView.setText("-----");
		    		else
		    			holder.valueView.setText(Formatter.formatPercent(owner.financeValues[position] * 100.0f, true, false));
			    	switch(position)
			    	{
			    		case 0:
			    			holder.nameView.setText(ResourceIds2.financial_ability1);
			    			break;
			    		case 1:
			    			holder.nameView.setText(ResourceIds2.financial_ability2);
			    			break;
			    		case 2:
			    			holder.nameView.setText(ResourceIds2.financial_ability3);
			    			break;
			    		case 3:
			    			holder.nameView.setText(ResourceIds2.financial_ability4);
			    			break;
			    	}
		    		break;
		    	case 3:
		    		
		    		switch(position)
			    	{
			    		case 0:
			    			holder.nameView.setText(ResourceIds2.manage_ability1);
			    			break;
			    		case 1:
			    			holder.nameView.setText(ResourceIds2.manage_ability2);
			    			break;
			    		case 2:
			    			holder.nameView.setText(ResourceIds2.manage_ability3);
			    			break;
			    		case 3:
			    			holder.nameView.setText(ResourceIds2.manage_ability4);
			    			break;
			    		case 4:
			    			holder.nameView.setText(ResourceIds2.manage_ability5);
			    			break;
			    		case 5:
			    			holder.nameView.setText(ResourceIds2.manage_ability6);
			    			break;
			    		case 6:
			    			holder.nameView.setText(ResourceIds2.manage_ability7);
			    			break;
			    		case 7:
			    			holder.nameView.setText(ResourceIds2.manage_ability8);
			    			break;
			    	}
		    		
		    		// rows 3 and 5 are plain numbers, the rest percentages
		    		switch(position)
			    	{
		    			case 0:
		    			case 1:
		    			case 2:
		    			case 4:
		    			case 6:
		    			case 7:
				    		// Here only NaN counts as missing, so a zero is still formatted as a
				    		// percent, unlike rows 3 and 5 and the other pages.
				    		if(Float.isNaN(owner.manageValues[position]))
				    			holder.valueView.setText("-----");
				    		else
				    			holder.valueView.setText(Formatter.formatPercent(owner.manageValues[position] * 100.0f, true, false));
		    				break;
		    			case 3:
		    			case 5:
			    			// The raw float is printed through string concatenation, so 2.5f shows
			    			// as 2.5.
			    			if(owner.manageValues[position] == 0 || Float.isNaN(owner.manageValues[position]))
				    			holder.valueView.setText("-----");
				    		else
				    			holder.valueView.setText(owner.manageValues[position] + "");
		    				break;
			    	}
		    	
		    }
		    
		    // The same view is returned whether it is new or recycled, now bound to this position.
		    return convertView;
		}

}
