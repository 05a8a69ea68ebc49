/*
 * Backs a two-level choice list in which each group holds a row of child labels and a per-group
 * boolean array records which of those children are checked. The constructor builds one all-false
 * array per group. setChildChecked and isChildChecked write and read those arrays, and
 * getChildView draws each child as a checked or unchecked row in the group's single- or
 * multiple-choice layout. The owning list toggles state through setChildChecked, asks for a
 * redraw, and later reads the same arrays back as its result.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChoiceAdapter extends BaseExpandableListAdapter {

	/**
	 * childNames must have at least one row per entry in groupNames, because the loop indexes
	 * childNames[i] for every group. multipleChoiceFlags may be shorter or null, since
	 * isMultipleChoice treats a missing flag as single choice.
	 */
	public ChoiceAdapter(ChoiceExpandableList owner, Context context,
			String[] groupNames, String[][] childNames,
			boolean[] multipleChoiceFlags) {
		this.owner = owner;
		this.inflater = LayoutInflater.from(context);
		this.groupNames = groupNames;
		this.childNames = childNames;
		this.checkedStates = new ArrayList();
		for (int i = 0; i < groupNames.length; i++) {
			boolean[] states = new boolean[childNames[i].length];
			Arrays.fill(states, false);
			checkedStates.add(states);
		}
		this.multipleChoiceFlags = multipleChoiceFlags;
	}
	
	/**
	 * Positions past the end of either the group list or the group's array return false instead of
	 * throwing.
	 */
	public boolean isChildChecked(int groupPosition, int childPosition) {
		if (checkedStates != null && groupPosition < checkedStates.size()) {
			boolean[] states = (boolean[]) checkedStates.get(groupPosition);
			if (childPosition < states.length)
				return states[childPosition];
		}
		return false;
	}

	/**
	 * In single-choice mode, checking a child first clears the whole group, so at most one child
	 * stays checked. Unchecking does not clear the group. Example: states [true,false,false] with
	 * child 2 checked gives [false,false,true] in single mode and [true,false,true] in multiple
	 * mode.
	 */
	public void setChildChecked(int groupPosition, int childPosition,
			boolean multipleChoice, boolean checked) {
		if (checkedStates != null && groupPosition < checkedStates.size()) {
			boolean[] states = (boolean[]) checkedStates.get(groupPosition);
			if (!multipleChoice && checked)
				Arrays.fill(states, false);
			if (childPosition < states.length)
				states[childPosition] = checked;
		}
	}

	/**
	 * Returns an empty string rather than null for out-of-range positions, so the cast and setText
	 * in getChildView still receive a String.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childNames != null && groupPosition < childNames.length
				&& childPosition < childNames[groupPosition].length ? childNames[groupPosition][childPosition]
				: "";
	}

	public boolean isMultipleChoice(int groupPosition) {
		return multipleChoiceFlags != null
				&& groupPosition < multipleChoiceFlags.length ? multipleChoiceFlags[groupPosition]
				: false;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * A fresh row is inflated on every call, and its layout is chosen by the group's mode. Its
	 * checkmark is taken from the shared state arrays, so a notifyDataSetChanged after a toggle is
	 * enough to redraw it.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		if (isMultipleChoice(groupPosition))
			convertView = inflater
					.inflate(LayoutIds.expandable_list_item_multiple_choice, null);
		else
			convertView = inflater
					.inflate(LayoutIds.expandable_list_item_single_choice2,null);

		CheckedTextView checkedTextView = (CheckedTextView) convertView
				.findViewById(android.R.id.text1);
		checkedTextView
				.setChecked(isChildChecked(groupPosition, childPosition));
		checkedTextView.setTextColor(Color.parseColor("#000000"));
		checkedTextView.setText((String) getChild(groupPosition, childPosition));

		return convertView;

	}

	/**
	 * Reports zero children for a group index with no row in childNames.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return childNames != null && groupPosition < childNames.length ? childNames[groupPosition].length
				: 0;
	}

	/**
	 * Returns null for an unknown group, and getGroupView then leaves the label's text untouched.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return groupNames != null && groupPosition < groupNames.length ? groupNames[groupPosition]
				: null;
	}

	@Override
	public int getGroupCount() {
		return groupNames != null ? groupNames.length : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		convertView = inflater.inflate(
				LayoutIds.expandable_list_item,
				null);
		TextView textView = (TextView) convertView.findViewById(ViewIds.text1);
		textView.setTextColor(Color.parseColor("#000000"));
		// The marquee only scrolls while the view is single-line and selected, which is why
		// setSingleLine and setSelected follow. The marquee runs once because of the repeat limit.
		textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textView.setMarqueeRepeatLimit(1);
		textView.setSingleLine(true);
		textView.setSelected(true);
		String group = (String) getGroup(groupPosition);
		if (group != null)
			textView.setText(group);
		ImageView imageView = (ImageView) convertView
				.findViewById(ViewIds.expand_icon);
		imageView
				.setImageResource(isExpanded ? DrawableRes.expander_ic_maximized
						: DrawableRes.expander_ic_minimized);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	final ChoiceExpandableList owner;
	LayoutInflater inflater;
	String[] groupNames;
	String[][] childNames;
	/**
	 * Holds one boolean[] per group in group order, and each array's length matches that group's
	 * row in childNames. ChoiceExpandableList.getResult hands out this same list.
	 */
	List checkedStates;
	boolean[] multipleChoiceFlags;

}
