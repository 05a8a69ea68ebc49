/*
 * Feeds the screener's token grid from the owner's rules list: the count is the list size, and
 * each cell is a GridViewButton. A cell's text is its Map's "text" entry, and its color comes from
 * the type EquationHelper gives for its "id". Cells are reused through the convert view's tag, and
 * each bind installs a new TokenClickListener for that position. getItem returns the position
 * itself and getItemId returns 0 for every row.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.data.equationscreener.EquationColors;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.Map;

public class  TokenGridAdapter extends BaseAdapter {

	final EquationScreenerView  owner;
	Context context;
	LayoutInflater inflater;
	
	TokenGridAdapter(EquationScreenerView  owner, Context context)
	{
		super();
		this.owner = owner;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return owner.rules.size();
		
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewButton button;
		// The first inflate stores the button in the view's tag, so reused cells skip
		// findViewById.
		if (convertView == null) {

			convertView = inflater.inflate(LayoutIds. eq_paramter_item, null);
			button = (GridViewButton ) convertView.findViewById(ViewIds.item);
			convertView.setTag(button);
		} else {
			button = (GridViewButton ) convertView.getTag();
		}

		int aType = EquationHelper.getEquationValue( owner.context , Integer.parseInt(  (String)((Map) owner.rules.get(position)).get("id") ) );
		button.setTextColor(  EquationColors.getTextColor( aType  ));
		button.setText( (CharSequence)((Map) owner.rules.get(position)).get("text"));
		
		button.setOnClickListener( new TokenClickListener(this, position)  );
		return convertView;
	}

}
