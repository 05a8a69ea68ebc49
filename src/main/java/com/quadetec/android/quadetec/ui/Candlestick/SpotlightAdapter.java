/*
 * Supplies the rows of the fragment's pattern list, one per map in filteredData. Each row shows a
 * pattern title, its "tol" value and an icon. Title and icon both come from the map's "id" and the
 * fragment's current direction. Decoded icons are cached in the fragment's bitmaps array, so each
 * position decodes only while its slot is empty.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.quadetec.data.format.BitmapUtils;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class SpotlightAdapter extends BaseAdapter {

	final EodSearchFragment panel;
    LayoutInflater mInflater;

    public SpotlightAdapter(EodSearchFragment panel, Context context) {
		this.panel = panel;
        mInflater = LayoutInflater.from(context);
	}

	@Override
    public int getCount() {
        return panel.filteredData.size();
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
		SpotlightViewHolder holder = null;
        // Only a new view is inflated and searched for its children; a recycled view reuses the
        // holder in its tag.
        if (convertView == null) {
            
        	holder = new SpotlightViewHolder(this);
            convertView = mInflater.inflate(
					LayoutIds.spotlight_item, null);
            
            holder.valueView = (TextView)convertView.findViewById(ViewIds.textView1);
            holder.nameView = (TextView)convertView.findViewById(ViewIds.tv_name);
            holder.iconView = (ImageView)convertView.findViewById(ViewIds.imageButton1);
            convertView.setTag(holder);
            
        } else {
        	holder = (SpotlightViewHolder) convertView.getTag();
        }
        
        // Each map must hold Integer values under "id" and "tol"; a missing key fails when
        // unboxed.
        int typeIdBySn = (Integer) panel.filteredData.get(position).get("id");
        int value = (Integer) panel.filteredData.get(position).get("tol");
        
        // Short patterns use the pattern id offset by 100
        int titleId = KlineManager.getLabelStringId(panel.periodType.equals(Direction.Long) ? typeIdBySn: (typeIdBySn + 100));
        String title = panel.getString(titleId);
        holder.nameView.setText(title);
        // Negative values show as "0": -3 shows "0" and 12 shows "12".
        holder.valueView.setText(value < 0? "0": String.valueOf(value));
        // The cache is indexed by list position, so bitmaps must be at least as long as
        // filteredData. Its entry serves whatever row sits at that position.
        if(panel.bitmaps[position] == null) {
        	panel.bitmaps[position] = BitmapUtils
					.decodeResource(panel.activity, KlineManager.getMenuLabelId(panel.periodType.equals(Direction.Long) ? typeIdBySn: (typeIdBySn + 100)));
        }
        
        // If setting the bitmap runs out of memory, a memory-error page is loaded and a garbage
        // collection is requested.
        try {
        	holder.iconView.setImageBitmap(panel.bitmaps[position]);
		} catch (OutOfMemoryError e) {
			Quadetec.loadPage(ResourceIds2.memory_error);
			e.printStackTrace();
			System.gc();
		}
        
        return convertView;
    }
}
