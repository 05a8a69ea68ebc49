/*
 * Supplies the rows of the pattern-track list, one per entry in the activity's visibleTracks. Each
 * row shows a track's icon and the three candidate counts from getCounts(). A count above zero
 * makes its row clickable and blue, and a click opens the activity's track list for that track
 * with column index 0, 1 or 2 through FirstColumnClickListener, SecondColumnClickListener or
 * ThirdColumnClickListener. Row views are recycled through a PatternTrackViewHolder kept in the
 * view tag, so every per-row setting is reapplied on each bind.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class PatternTrackAdapter extends BaseAdapter {
       
       /**
        * Source of the track data, resources and list view; the column listeners also use it to
        * open track lists.
        */
       final PartternTrackActivity activity;
       Context context;
       LayoutInflater inflater;
     
      
       public PatternTrackAdapter(PartternTrackActivity activity, Context context) {
                     this.activity = activity;
                     this.context = context;
                     inflater = LayoutInflater.from(context);
              }

              @Override
       public int getCount() {
              // The row count follows visibleTracks directly, so the adapter must be notified
              // whenever that list changes.
              return activity.visibleTracks.size();
           }

              @Override
       public Object getItem(int position) {
              return null;
           }

              @Override
       public long getItemId(int position) {
              return 0;
           }

              @Override
       public View getView(int position, View convertView, ViewGroup parent) {
            PatternTrackViewHolder holder = null;
        // A new view is inflated and its child views are looked up once; a recycled view reuses
        // the holder saved in its tag.
        if (convertView == null) {
            
               holder = new PatternTrackViewHolder(this);
            convertView = inflater.inflate(
                                   LayoutIds.partterntrackitem, null);
             
               holder.firstCountView = (TextView)convertView.findViewById(ViewIds.textView1);
               holder.secondCountView = (TextView)convertView.findViewById(ViewIds.textView2);
               holder.thirdCountView = (TextView)convertView.findViewById(ViewIds.textView3);
               holder.iconView = (ImageView)convertView.findViewById(ViewIds.imageView1);
               holder.firstRow = (LinearLayout)convertView.findViewById(ViewIds.LinearLayout1);
               holder.secondRow = (LinearLayout)convertView.findViewById(ViewIds.LinearLayout2);
               holder.thirdRow = (LinearLayout)convertView.findViewById(ViewIds.LinearLayout3);
               holder.firstLabelView = (TextView)convertView.findViewById(ViewIds.tv1);
               holder.secondLabelView = (TextView)convertView.findViewById(ViewIds.tv2);
               holder.thirdLabelView = (TextView)convertView.findViewById(ViewIds.tv3);
               
               
               // Keeping the holder in the tag lets later binds skip findViewById.
               convertView.setTag(holder);
            
             } else {
                    holder = (PatternTrackViewHolder) convertView.getTag();
             }
             
             // Clears any click listener that a recycled view's icon may still carry.
             holder.iconView.setOnClickListener(null);
             
             // getCounts() must have at least three entries, one for each row.
             int[] counts = activity.visibleTracks.get(position).getCounts();
             // In the US region the labels are left-aligned and vertically centered; other regions
             // center them fully.
             holder.firstLabelView.setGravity(Quadetec.isUsRegion()? Gravity.LEFT | Gravity.CENTER_VERTICAL: Gravity.CENTER);
             holder.secondLabelView.setGravity(Quadetec.isUsRegion()? Gravity.LEFT | Gravity.CENTER_VERTICAL: Gravity.CENTER);
             holder.thirdLabelView.setGravity(Quadetec.isUsRegion()? Gravity.LEFT | Gravity.CENTER_VERTICAL: Gravity.CENTER);
             holder.iconView.setImageResource(KlineManager.getMenuLabelId(activity.visibleTracks.get(position).getSn()));
             holder.firstCountView.setText(counts[0] + " " + activity.getResources().getString(ResourceIds2.track_candidates));
             holder.secondCountView.setText(counts[1] + " " + activity.getResources().getString(ResourceIds2.track_candidates));
             holder.thirdCountView.setText(counts[2] + " " + activity.getResources().getString(ResourceIds2.track_candidates));
             
             // Both branches set the listener, background and colors because a recycled row
             // otherwise keeps the clickable blue styling of the track it showed before. Example:
             // counts {3, 0, 1} make rows one and three clickable, opening columns 0 and 2, while
             // row two is reset to the default color.
             if (counts[0] > 0) {
            	 	holder.firstRow.setOnClickListener(new FirstColumnClickListener(this,position));
                   holder.firstRow.setBackgroundResource(DrawableRes.icon_bg);
                   holder.firstLabelView.setTextColor(Color.BLUE);
                   holder.firstCountView.setTextColor(Color.BLUE);
             } else {
            	 	// Removing the listener stops a zero-count row from opening a list inherited
            	 	// from its recycled view.
            	 	holder.firstRow.setOnClickListener(null);
                   holder.firstRow.setBackgroundResource(0);
                   holder.firstLabelView.setTextColor(activity.getResources().getColor(ColorIds.q98_default_text_color));
                   holder.firstCountView.setTextColor(activity.getResources().getColor(ColorIds.q98_default_text_color));
             }
             
             if(counts[1] > 0) {
            	 	// Same rule as the first row, opening column index 1.
            	 	holder.secondRow.setOnClickListener(new SecondColumnClickListener(this,position));
                   holder.secondRow.setBackgroundResource(DrawableRes.icon_bg);
                   holder.secondLabelView.setTextColor(Color.BLUE);
                   holder.secondCountView.setTextColor(Color.BLUE);
             } else {
            	 	holder.secondRow.setOnClickListener(null);
                   holder.secondRow.setBackgroundResource(0);
                   holder.secondLabelView.setTextColor(activity.getResources().getColor(ColorIds.q98_default_text_color));
                   holder.secondCountView.setTextColor(activity.getResources().getColor(ColorIds.q98_default_text_color));
             }
             // Same rule, opening column index 2.
             if(counts[2] > 0) {
            	 	holder.thirdRow.setOnClickListener(new ThirdColumnClickListener(this,position));
                   holder.thirdRow.setBackgroundResource(DrawableRes.icon_bg);
                   holder.thirdLabelView.setTextColor(Color.BLUE);
                   holder.thirdCountView.setTextColor(Color.BLUE);
             } else {
            	 	holder.thirdRow.setOnClickListener(null);
                   holder.thirdRow.setBackgroundResource(0);
                   holder.thirdLabelView.setTextColor(activity.getResources().getColor(ColorIds.q98_default_text_color));
                   holder.thirdCountView.setTextColor(activity.getResources().getColor(ColorIds.q98_default_text_color));
             }
             
                     
             // Each row is a quarter of the list view's current height, so four rows fill it; an
             // 800-pixel list gives 200-pixel rows.
             convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, activity.listView.getHeight()/4));
             return convertView;
           }

}
