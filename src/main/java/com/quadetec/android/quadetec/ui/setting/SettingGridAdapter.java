/*
 * Feeds the settings grid with five fixed cells, each a label and icon chosen by position. getView
 * recycles cell views through a SettingGridViewHolder kept as the view's tag, so the view lookups
 * run only when a fresh cell is inflated. SettingGridItemClickListener switches on the same
 * positions, so reordering cells here must be matched there.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class SettingGridAdapter extends BaseAdapter {
	final SettingGridActivity activity;

	private LayoutInflater inflater;

	/**
	 * Reassigned on every getView call, so it only holds the cell currently being bound.
	 */
	private SettingGridViewHolder holder;

	SettingGridAdapter(SettingGridActivity settingGridActivity, Context context) {
		super();
		this.activity= settingGridActivity;
		inflater = LayoutInflater.from(context);
	}



	public int getCount() {
		// Fixed count that must agree with the cases in getView and in the click listener. A
		// position without a case would keep whatever a recycled view last showed.
		return 5;
	}

	public Object getItem(int position) {
		// The position serves as both the item and its id.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView != null) {
			// A recycled view already carries the holder stored in its tag when it was first
			// inflated.
			holder = (SettingGridViewHolder) convertView.getTag();
		} else {
			holder = new SettingGridViewHolder(this);
			// Inflating with a null parent means the layout root's layout parameters are not
			// resolved against the grid.
			convertView = inflater.inflate(LayoutIds.grid_item, null);
			holder.icon = (ImageView) convertView.findViewById(ViewIds.grid_image);
			holder.label = (FontFitTextView) convertView.findViewById(ViewIds.grid_label);
			convertView.setTag(holder);
			convertView.setTag(holder);
		}

		// 設定 icon 的內距
		holder.icon.setPadding(7, 7, 7, 7);


		// Positions 0 to 4 each pick one string and one drawable resource. For example, position 2
		// shows q98_menu1_1_2 and, when tapped, opens Q98_PreferencesSetting.
		switch (position) {
			case 0:

				holder.label.setText(ResourceIds2.q98_menu1_1_6);
				holder.icon.setImageDrawable(this.activity.getResources()
						.getDrawable(DrawableRes.q98_menu1_1_6));
				break;

			case 1:

				holder.label.setText(ResourceIds2.q98_menu1_1_1);
				holder.icon.setImageDrawable(this.activity.getResources()
						.getDrawable(DrawableRes.q98_menu1_1_1));
				break;

			case 2:

				holder.label.setText(ResourceIds2.q98_menu1_1_2);
				holder.icon.setImageDrawable(this.activity.getResources()
						.getDrawable(DrawableRes.q98_menu1_1_2));

				break;
			case 3:
				holder.label.setText(ResourceIds2.q98_menu1_1_7);
				holder.icon.setImageDrawable(this.activity.getResources()
						.getDrawable(DrawableRes.q98_menu1_1_7));

				break;
			case 4:
				holder.label.setText(ResourceIds2.q98_menu1_1_5);
				holder.icon.setImageDrawable(this.activity.getResources()
						.getDrawable(DrawableRes.q98_menu1_1_5));

				break;
		}


		convertView.setTag(holder);

		convertView.getHeight();


		return convertView;
	}

}
