/*
 * Renders one news row by letting SimpleAdapter bind the mapped fields, then restyling the three
 * title TextViews. The read state comes from the shared NewsCommodity.items list, not from the
 * data passed to the constructor. Unread rows get fake-bold text in colorNotRead, and read rows
 * get regular text in colorRead. Both colours come from the NewsCommodity.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.ViewIds;

import java.util.List;
import java.util.Map;

class NewsListAdapter2 extends SimpleAdapter {
  
	final NewsCommodity commodity;

	NewsListAdapter2(NewsCommodity commodity2, Context c, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(c, data, resource, from, to);
		this.commodity = commodity2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		TextView titleView1 = (TextView) v.findViewById(ViewIds.newsTitles_TextView01);
		TextView titleView2 = (TextView) v.findViewById(ViewIds.newsTitles_TextView02);
		TextView titleView3 = (TextView) v.findViewById(ViewIds.newsTitles_TextView03);
		TextPaint textPaint1 = titleView1.getPaint();
		TextPaint textPaint2 = titleView2.getPaint();
		TextPaint textPaint3 = titleView3.getPaint();
		
	        // Rows past the end of NewsCommodity.items keep SimpleAdapter's binding, and a
	        // recycled view keeps its earlier styling.
	        if (position < NewsCommodity.items.size())
	        {	        	
	        	titleView1.setText(Formatter.wrapText((String) ((Map) NewsCommodity.items.get(position)).get("title"),
	       				titleView1.getWidth(), titleView1.getTextSize()));
	        	titleView1.setText((CharSequence) ((Map) NewsCommodity.items.get(position)).get("title"));
	       		// A row counts as unread when its "not_read" string is non-empty. For example, ""
	       		// gives regular text and "1" gives bold. A missing entry throws
	       		// NullPointerException.
	       		textPaint1.setFakeBoldText (((String) ((Map) NewsCommodity.items.get(position)).get("not_read")).length() != 0);
	       	    textPaint2.setFakeBoldText (((String) ((Map) NewsCommodity.items.get(position)).get("not_read")).length() != 0);
	       	    textPaint3.setFakeBoldText (((String) ((Map) NewsCommodity.items.get(position)).get("not_read")).length() != 0);
	       	    // The same unread test picks the colour for each of the three titles, so bold and
	       	    // colour always agree.
	       	    titleView1.setTextColor(((((String) ((Map) NewsCommodity.items.get(position)).get("not_read")).length() != 0) ? commodity.colorNotRead : commodity.colorRead));
	       	    titleView2.setTextColor(((((String) ((Map) NewsCommodity.items.get(position)).get("not_read")).length() != 0) ? commodity.colorNotRead : commodity.colorRead));
	       	    titleView3.setTextColor(((((String) ((Map) NewsCommodity.items.get(position)).get("not_read")).length() != 0) ? commodity.colorNotRead : commodity.colorRead));			       	    
      	 	}
		return v;
	}
}
