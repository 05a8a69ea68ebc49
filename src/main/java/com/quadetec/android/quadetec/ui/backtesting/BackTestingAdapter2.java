/*
 * Turns each tactic map in the activity's tacticsList into a row that shows the tactic's name and
 * target commodity, with three click targets. Rows are recycled through a TacticsRowHolder kept as
 * the view tag. Listeners that carry the current position are attached on every getView, so a
 * reused row never acts on the position it held before.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.ui.util.SettingButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.HashMap;

public class BackTestingAdapter2 extends BaseAdapter{
	final BackTestingActivity activity;
	LayoutInflater inflater;
	BackTestingAdapter2(BackTestingActivity a, Context c){
		activity = a;
		inflater = LayoutInflater.from(c);
	}
	public int getCount() {
		// Reads the activity's list directly, so the count follows each reload in onResume.
		return activity.tacticsList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TacticsRowHolder holder;
        // Only a new row is inflated and has its child views looked up. A recycled row gets its
        // holder back from the tag.
        if(convertView == null) {
        	holder = new TacticsRowHolder(activity);
            convertView = inflater.inflate(LayoutIds.backtestingitem2,null);

        	holder.primaryButton = (SettingButton) convertView.findViewById(ViewIds.bt_backtesting);
            holder.settingButton = (SettingButton) convertView.findViewById(ViewIds.bt_setting);
            holder.nameView = (TextView) convertView.findViewById(ViewIds.tv_name);
            holder.targetView = (TextView) convertView.findViewById(ViewIds.tv_target);
            convertView.setTag(holder);
        }else{
        	holder = (TacticsRowHolder) convertView.getTag();
        }
		holder.primaryButton.setOnClickListener(new RunBacktestClickListener(this, position));
		holder.settingButton.setOnClickListener(new SettingsDialogClickListener(this,position));
		holder.targetView.setOnClickListener(new CommodityPickClickListener(this, position));
		holder.nameView.setText((CharSequence)((HashMap)activity.tacticsList.get(position)).get("TacticsName"));

		String commodity = (String)((HashMap)activity.tacticsList.get(position)).get("Commodity");
		// An empty commodity key, or one not found in CommodityData.securitiesStore, leaves the
		// target text blank, so a recycled row never keeps an old name.
		if( commodity.length() > 0){
			CommodityData temp = CommodityData.securitiesStore.get(commodity);
			if(temp != null){
				// Entries whose code is "US" show their exchange instead of their name.
				if(temp.getCode().equals("US")){
					holder.targetView.setText(temp.getExchange());
				}else{
					holder.targetView.setText(temp.getName());
				}
			}else{
				holder.targetView.setText("");
			}
		}else{
			holder.targetView.setText("");
		}

        return convertView;
	}

}
