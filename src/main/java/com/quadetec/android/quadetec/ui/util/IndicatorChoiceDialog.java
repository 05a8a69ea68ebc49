/*
 * Presents a two-level list of names inside an AlertDialog: this view is both the
 * ExpandableListView shown and the owner of the dialog, which init builds from the constructor.
 * setData rebuilds the shared groupMaps and childMaps lists that the adapter reads, then refreshes
 * and collapses every group. A click on a child marks the row checked, tells the registered
 * ExpandableChoiceListener and, unless multiChoice is set, cancels the dialog; group expansion is
 * forwarded too. initWithOkButton may be called after construction to replace the dialog and
 * adapter with a multiple-choice version that has an OK button.
 */
package com.quadetec.android.quadetec.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IndicatorChoiceDialog extends ExpandableListView implements ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {
	
	private AlertDialog dialog;
	String[] groupNames;
	String[][] childNames;
    /**
     * Shared with the adapter by reference: one list of child maps per group, in group order;
     * setData refills it in place rather than replacing it, so the adapter keeps seeing the
     * current data.
     */
    List childMaps = new ArrayList();
    List groupMaps = new ArrayList();
    /**
     * Single key under which every group and child map stores its name; the adapter's from and to
     * arrays bind it to android.R.id.text1.
     */
    final String nameKey = "NAME";
    final String[] nameKeys = new String[]{nameKey};
    final int[] nameIds = new int[]{android.R.id.text1};
    
    /**
     * Only setMultiChoiceModeListener sets this; it decides whether a child click closes the
     * dialog.
     */
    boolean multiChoice = false;
    IndicatorChoiceAdapter adapter;
    ExpandableChoiceListener listener;
    
    Context context;
	public IndicatorChoiceDialog(Context context) {
		super(context);
		init(context);
		
	}

	public void dispatchChildChecked(ExpandableListView parent, int groupPosition, int childPosition){
    	if(listener != null){
    		listener.onChildChecked(parent, groupPosition, childPosition);
    	}
    }
	
	public void dispatchGroupExpanded(ExpandableListView parent, int groupPosition){
    	if(listener != null){
    		listener.onGroupExpanded(parent, groupPosition);
    	}
    }

	public void dispatchGroupCollapsed(ExpandableListView parent, int groupPosition){
    	if(listener != null){
    		listener.onGroupCollapsed(parent, groupPosition);
    	}
    }

	public void setOnActionListener(ExpandableChoiceListener listener){
		this.listener = listener;
	}

	public void setMultiChoiceModeListener(ExpandableChoiceListener listener){
		this.listener = listener;
		// The choice mode and the flag are set together so several rows can stay checked and the
		// dialog stays open after each click.
		this.setChoiceMode(CHOICE_MODE_MULTIPLE);
		multiChoice = true;
	}
	
	public void init(Context context){
		this.context = context;
		
		// The negative button has a null listener, so pressing it just closes the dialog.
		dialog = new AlertDialogBuilder(context).setNegativeButton(ResourceIds2.cancal_btn, null).create();
		// No built-in indicator; the adapter draws its own expand icon for each group.
		setGroupIndicator(null);
		setBackgroundColor(Color.WHITE);
		setCacheColorHint(Color.TRANSPARENT);

		setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		setOnChildClickListener(this);
		setOnGroupExpandListener(this);
		
		adapter = new IndicatorChoiceAdapter(this, getContext(), 
        	groupMaps,
        	LayoutIds.expandable_list_item, 
        	nameKeys,
        	nameIds,
        	childMaps,
        	LayoutIds.expandable_list_item_single_choice,
        	nameKeys,
        	nameIds
        );
		setAdapter(adapter);
		
		dialog.setView(this);

	}
	
	/**
	 * Replaces the dialog and adapter made by the constructor's init; the new adapter is built on
	 * the same groupMaps and childMaps lists, so data set earlier carries over. The OK listener
	 * sits in the negative-button slot. multiChoice is left as it was, so child clicks still
	 * cancel the dialog unless setMultiChoiceModeListener was called.
	 */
	public void initWithOkButton(Context context, android.content.DialogInterface.OnClickListener okButtonOnclickListener){
		this.context = context;
		
		dialog = new AlertDialogBuilder(context).setNegativeButton(ResourceIds2.ok_btn, okButtonOnclickListener).create();
		setGroupIndicator(null);
		setBackgroundColor(Color.WHITE);
		setCacheColorHint(Color.TRANSPARENT);

		setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
		setOnChildClickListener(this);
		setOnGroupExpandListener(this);
		
		adapter = new IndicatorChoiceAdapter(this, getContext(), 
        	groupMaps,
        	LayoutIds.expandable_list_item,
        	nameKeys,
        	nameIds,
        	childMaps,
        	LayoutIds.expandable_list_item_single_choice,
        	nameKeys,
        	nameIds
        );
		setAdapter(adapter);
		
		dialog.setView(this);

	}	
	
	/**
	 * Copies both arrays into map lists for the adapter. childNames needs at least as many rows as
	 * groupNames, each non-null, or the loop throws partway and leaves the lists half filled;
	 * extra rows are ignored. A null for either argument leaves the current data untouched.
	 * Example: groups {"A","B"} with children {{"x","y"},{"z"}} give two group maps and child
	 * lists of sizes 2 and 1.
	 */
	public void setData(String[] groupNames, String[][] childNames){
		if(groupNames == null || childNames == null){
			return;
		}
		
		this.groupNames = groupNames;
        this.childNames = childNames;

        groupMaps.clear();
        childMaps.clear();
        
        for(int i=0; i<this.groupNames.length; i++){
        	groupMaps.add(Collections.singletonMap(nameKey, this.groupNames[i]));
        	List list = new ArrayList();
        	if(i<this.groupNames.length){
        		String[] children = this.childNames[i];
        		for(String str : children){
        			list.add(Collections.singletonMap(nameKey, str));
        		}
        		childMaps.add(list);
        	}
        }
        
        // The arrays are needed only during the copy; the adapter reads the map lists.
        this.groupNames = null;
        this.childNames = null;
        
        adapter.notifyDataSetChanged();
        // Collapsing after the refresh keeps any group from staying open over rows from the
        // previous data.
        for(int i=0; i<adapter.getGroupCount(); i++){
        	if(isGroupExpanded(i)){
        		collapseGroup(i);
        	}
        }

	}
	
	public void show() {
		// The guard avoids calling show on a dialog already on screen.
		if(!isDialogShowing()) {
			dialog.show();
		}
	}
	
	public void setTitle(String title){
		dialog.setTitle(title);
	}
	
	public void setTitle(int resId){
		try {
			// A missing resource leaves the dialog with an empty title instead of throwing out of
			// this call.
			dialog.setTitle(context.getResources().getString(resId));
		} catch (Exception e) {
			e.printStackTrace();
			dialog.setTitle("");
		}
	}

	public boolean isDialogShowing() {
		return dialog != null ? dialog.isShowing() : false;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Forwards only for positions that exist in groupMaps; if the group is not reported
		// expanded, the checked rows are cleared instead.
		if(isGroupExpanded(groupPosition)){
			if(groupPosition < groupMaps.size()){
				dispatchGroupExpanded(this, groupPosition);
			}
		}else{
			clearChoices();
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// The packed child position must be turned into a flat list position before setItemChecked
		// can mark that row.
		parent.setItemChecked(parent.getFlatListPosition(getPackedPositionForChild(groupPosition, childPosition)), true);
		dispatchChildChecked(parent, groupPosition, childPosition);
		if(!multiChoice){
			// cancel rather than dismiss, so a cancel listener on the dialog would also run.
			dialog.cancel();
		}
		// Returning false reports the click as not handled by this listener.
		return false;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		if(isGroupExpanded(groupPosition)){
			if(groupPosition < groupMaps.size()){
				dispatchGroupCollapsed(this, groupPosition);
			}
		}else{
			clearChoices();
		}
	}
	
}
