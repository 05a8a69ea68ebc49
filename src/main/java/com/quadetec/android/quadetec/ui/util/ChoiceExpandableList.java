/*
 * Presents an expandable choice list as the content of a dialog. init creates a dialog builder and
 * passes this list to it as the view. setData installs a new ChoiceAdapter and returns the builder
 * so the caller can add buttons, and showDialog creates the dialog once and reuses it after that.
 * Clicking a child toggles its checked state through the adapter, redraws, and forwards the click
 * together with the dialog to the registered ChoiceListener. getResult returns the adapter's
 * per-group checked arrays.
 */
package com.quadetec.android.quadetec.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

public class ChoiceExpandableList extends ExpandableListView implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupCollapseListener,
		ExpandableListView.OnGroupExpandListener {

	/**
	 * Each dispatch method does nothing when no listener has been set.
	 */
	public void dispatchChildChecked(AlertDialog dialog,
			ExpandableListView parent, int groupPosition, int childPosition) {
		if (listener != null) {
			listener.onChildChecked(dialog, parent, groupPosition, childPosition);
		}
	}

	public void dispatchGroupExpanded(ExpandableListView parent,
			int groupPosition, int childPosition) {
		if (listener != null) {
			listener.onGroupExpanded(parent, groupPosition, childPosition);
		}
	}

	public void dispatchGroupCollapsed(ExpandableListView parent,
			int groupPosition) {
		if (listener != null) {
			listener.onGroupCollapsed(parent, groupPosition);
		}
	}

	public void setOnActionListener(ChoiceListener listener) {
		this.listener = listener;
	}

	public ChoiceExpandableList(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {

		this.context = context;
		this.dialogBuilder = new AlertDialogBuilder(context);
		
		// The default group indicator is removed because the adapter draws its own expand icon in
		// each group row.
		this.setGroupIndicator(null);
		this.setBackgroundColor(Color.WHITE);
		this.setCacheColorHint(0);
		this.setOnChildClickListener(this);
		this.setOnGroupExpandListener(this);
		
		this.dialogBuilder.setViewCompat(this);
	}

	/**
	 * A new adapter is built on every call, so any earlier checked state is reset to all false.
	 * Groups left expanded from earlier data are collapsed. The builder is returned so the caller
	 * can chain buttons before calling showDialog.
	 */
	public AlertDialogBuilder setData(String[] groupNames,
			String[][] childNames, boolean[] multiples) {
		this.adapter = new ChoiceAdapter(this, this.getContext(), groupNames,
				childNames, multiples);
		this.setAdapter(this.adapter);
		if (groupNames != null && childNames != null) {
			this.groupNames = groupNames;
			this.childNames = childNames;
			adapter.notifyDataSetChanged();
			for (int i = 0; i < adapter.getGroupCount(); i++)
				if (this.isGroupExpanded(i))
					this.collapseGroup(i);
		}
		return dialogBuilder;
	}

	public boolean isDialogShowing() {
		return dialog != null ? dialog.isShowing() : false;
	}

	/**
	 * The dialog is created from the builder only on the first call, and later calls show that
	 * same instance again.
	 */
	public void showDialog() {
		if(!this.isDialogShowing()){
			if(dialog == null)
				dialog = dialogBuilder.create();
			dialog.show();
		}
	}
	
	public void setTitle(String title) {
		this.dialogBuilder.setTitleCompat(title);
	}

	/**
	 * If the resource lookup throws, the title falls back to an empty string.
	 */
	public void setTitle(int resourceID) {
		try {
			this.dialogBuilder.setTitleCompat(context.getResources().getString(
					resourceID));
		} catch (Exception e) {
			e.printStackTrace();
			this.dialogBuilder.setTitleCompat("");
		}
	}

	/**
	 * If the list does not report the group as expanded, its choices are cleared. Otherwise the
	 * listener receives the group's child count, so a group with 3 children yields
	 * onGroupExpanded(this, i, 3). This relies on setData having stored non-null groupNames and
	 * childNames.
	 */
	@Override
	public void onGroupExpand(int groupPosition) {

		if (!this.isGroupExpanded(groupPosition)) {
			clearChoices();
		} else if (groupPosition < this.groupNames.length) {
			this.dispatchGroupExpanded(this, groupPosition,
					this.childNames[groupPosition].length);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * The single- or multiple-choice rule is taken from the group's own flag.
	 */
	public void setChildChecked(int groupPosition, int childPosition,
			boolean checked) {
		if (adapter != null)
			adapter.setChildChecked(groupPosition, childPosition,
					adapter.isMultipleChoice(groupPosition), checked);
	}

	/**
	 * Returns the adapter's own list, so edits to the arrays change the adapter's state directly.
	 * Returns null before setData.
	 */
	public List getResult() {
		return adapter != null ? adapter.checkedStates : null;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		// Toggles the state, redraws so the checkmark follows, and then notifies the listener. The
		// dialog argument is null if showDialog has not yet run.
		this.setChildChecked(groupPosition, childPosition, !adapter.isChildChecked(groupPosition,childPosition));
		adapter.notifyDataSetChanged();
		this.dispatchChildChecked(dialog, parent, groupPosition, childPosition);
		return false;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		if (!this.isGroupExpanded(groupPosition)) {
			clearChoices();
		} else if (groupPosition < this.groupNames.length) {
			this.dispatchGroupCollapsed(this, groupPosition);
		}
	}

	String[] groupNames;
	String[][] childNames;
	private AlertDialogBuilder dialogBuilder;
	private AlertDialog dialog;
	Context context;
	ChoiceAdapter adapter;
	ChoiceListener listener;

}
