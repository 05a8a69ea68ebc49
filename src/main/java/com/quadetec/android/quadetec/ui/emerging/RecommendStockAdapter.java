/*
 * Shows each entry of the activity's suggestions list as one text row, with the row count
 * following suggestions.size(). Recycled row views are reused through a RecommendStockViewHolder
 * stored as each view's tag.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class RecommendStockAdapter extends BaseAdapter
{
   final RecommendStockActivity activity;
   public RecommendStockAdapter(RecommendStockActivity activity,Context context)
   {
      this.activity = activity;
      inflater = LayoutInflater.from(context);
   }

   private LayoutInflater inflater;
   RecommendStockViewHolder holder;
    
   public int getCount() {
      return activity.suggestions.size();
   }

   /**
    * Rows carry no item object: every position gives null here and id 0 below.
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
      // A new row is inflated and its label looked up once, then cached in the tag. A recycled row
      // reuses that holder instead of searching its views again.
      if (null == convertView)
      {
         holder = new RecommendStockViewHolder(this);

         convertView = inflater.inflate(LayoutIds.recommend_stock_item, null);
         holder.label = (TextView) convertView.findViewById(ViewIds.recommend_stock_tv1);
         convertView.setTag(holder);
      }
      else
      {
         holder = (RecommendStockViewHolder)convertView.getTag();
      }
      holder.label.setText((CharSequence) activity.suggestions.get(position));
      return convertView;

   }
}
