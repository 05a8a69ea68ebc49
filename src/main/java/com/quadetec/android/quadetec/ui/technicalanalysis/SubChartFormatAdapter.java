/*
 * Supplies the rows of the sub-chart format group list, one per group in SubchartDao. Each row
 * shows the group name, three format contents and three chart-type buttons. It also wires
 * listeners that cycle a button's chart type, open the group's format screen or apply the group to
 * the chart. Every shown value is read from SubchartDao on each bind, so the listeners only write
 * the store and call notifyDataSetChanged to redraw.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.ui.util.SettingButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class SubChartFormatAdapter extends BaseAdapter {
    SubChartFormatGroup group;
    
    LayoutInflater inflater;
    
    SubChartFormatAdapter(SubChartFormatGroup activity, Context context) {
        this.group = activity;
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * The row count is read from the store on each call.
     */
    public int getCount() {
        return SubchartDao.getGroupCount();
    }

    /**
     * Items and ids are just their positions, because rows read their data from SubchartDao by
     * position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View v, ViewGroup parent) {

        // A holder is made on every call; for recycled rows its fields are copied from the holder
        // kept in the view's tag.
        final ViewHolder holder = new ViewHolder(this);
        
        if(v == null){
        	v = inflater.inflate(LayoutIds.subchartgroupitem, null);
        	holder.nameText = (TextView) v.findViewById(ViewIds.textView1);
        	holder.valueText1 = (TextView) v.findViewById(ViewIds.textView2);
        	holder.valueText2 = (TextView) v.findViewById(ViewIds.textView3);
        	holder.valueText3 = (TextView) v.findViewById(ViewIds.textView4);
        	holder.setting1Button = (SettingButton) v.findViewById(ViewIds.button1);
        	holder.setting2Button = (SettingButton) v.findViewById(ViewIds.button2);
        	holder.setting3Button = (SettingButton) v.findViewById(ViewIds.button3);
        	holder.setting4Button = (SettingButton) v.findViewById(ViewIds.button4);
        	holder.layout = (RelativeLayout) v.findViewById(ViewIds.rl);
        	v.setTag(holder);
        }else{
        	
        	holder.nameText =  ((ViewHolder)v.getTag()).nameText;
        	holder.valueText1 =  ((ViewHolder)v.getTag()).valueText1;
        	holder.valueText2 =  ((ViewHolder)v.getTag()).valueText2;
        	holder.valueText3 =  ((ViewHolder)v.getTag()).valueText3;
        	holder.setting1Button =  ((ViewHolder)v.getTag()).setting1Button;
        	holder.setting2Button =  ((ViewHolder)v.getTag()).setting2Button;
        	holder.setting3Button =  ((ViewHolder)v.getTag()).setting3Button;
        	holder.setting4Button =  ((ViewHolder)v.getTag()).setting4Button;
        	holder.layout =  ((ViewHolder)v.getTag()).layout;        	
        }
        
        // Listeners are set again on every bind because a recycled view may have shown another
        // position.
        v.setOnClickListener(new GroupItemClickListener(this,position));
        
        holder.nameText.setText(SubchartDao.getGroupName(position));     
        
        // Format contents are keyed by the strings "1" to "3", while chart types use the ints 1 to
        // 3.
        holder.valueText1.setText(SubchartDao.getFormatContent(position, "1"));
        
        holder.valueText2.setText(SubchartDao.getFormatContent(position, "2"));
        
        holder.valueText3.setText(SubchartDao.getFormatContent(position, "3"));
        
        // Each stored chart type indexes group.formatTypes, so it must lie from 0 to
        // formatTypes.length - 1.
        holder.setting1Button.setText(group.formatTypes[SubchartDao.getChartType(position,1)]);
        
        holder.setting2Button.setText(group.formatTypes[SubchartDao.getChartType(position,2)]);
        
        holder.setting3Button.setText(group.formatTypes[SubchartDao.getChartType(position,3)]);
        
        holder.setting1Button.setOnClickListener(new CycleSetting1Listener(this, position));
        
        holder.setting2Button.setOnClickListener(new CycleSetting2Listener(this, position));
        
        holder.setting3Button.setOnClickListener(new CycleSetting3Listener(this, position));
        
        // The fourth button applies this group to the chart and opens the tab activity.
        holder.setting4Button.setOnClickListener(new OpenTabActivityListener(this, position));
        
        return v;

    }
    
    /**
     * Returns the next chart type and wraps to 0 after the last one; with four types, 2 gives 3
     * and 3 gives 0.
     */
    public int nextIndex(int value) {
        int nextIndex = (value + 1);
        if(nextIndex >= group.formatTypes.length) {
            nextIndex = 0;
        }
        return nextIndex;
    }
}
