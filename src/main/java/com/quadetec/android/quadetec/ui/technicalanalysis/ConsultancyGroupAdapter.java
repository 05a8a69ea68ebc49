/*
 * Expandable list adapter for the chart options menu that forces black text on all rows. Child
 * rows use the standard binding. Group rows are built here, with their labels read from the owning
 * view's groupData by position rather than from the group list passed to the constructor.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ViewIds;

import java.util.List;
import java.util.Map;

public class ConsultancyGroupAdapter extends SimpleExpandableListAdapter {
    final ConsultancyMainValueView mainView;

    public ConsultancyGroupAdapter(ConsultancyMainValueView mainValueView, Context context, List<? extends Map<String, ?>> groupDataList, int groupLayout, String[] groupFrom, int[] groupTo, List<? extends List<? extends Map<String, ?>>> childDataList, int childLayout, String[] childFrom, int[] childTo) {
        super(context, groupDataList, groupLayout, groupFrom, groupTo, childDataList, childLayout, childFrom, childTo);
        this.mainView = mainValueView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The superclass inflates and binds the child row. The cast assumes the child layout's
        // root view is a TextView.
        View convertView_ = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        ((TextView) convertView_).setTextColor(Color.parseColor("#000000"));
        return convertView_;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View familyView;
        // A recycled group row is reused. Otherwise a fresh one is inflated.
        if (convertView == null) {
            familyView = newGroupView(isExpanded, parent);
        } else {
            familyView = convertView;
        }
        TextView tv1 = (TextView) familyView.findViewById(ViewIds.text1);
        tv1.setTextColor(Color.parseColor("#000000"));
        // Each groupData entry must hold its label under "NAME".
        Map<String, String> groupData = (Map) this.mainView.groupData.get(groupPosition);
        tv1.setText((CharSequence) groupData.get("NAME"));
        ((ImageView) familyView.findViewById(ViewIds.expand_icon)).setImageResource(isExpanded ? DrawableRes.expander_ic_maximized : DrawableRes.expander_ic_minimized);
        return familyView;
    }
}
