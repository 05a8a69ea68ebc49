/*
 * Shows PortfolioManager2's groups in an expandable list built by GroupedCommodityAdapter and
 * turns long presses into dialogs: a code row opens the item action list, and a group row opens a
 * rename box filled with the current name. Each dialog button goes to a small listener class that
 * holds this activity. The list is rebuilt whenever the content changes, and the group
 * PortfolioManager2 marks as current is opened again.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager2;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Manages the selected-commodity groups of PortfolioManager2: one expandable row per group with
 * its codes as children. A long press on a code offers add / remove / move up / move down, a long
 * press on a group renames it, and the menu picks the group the selector adds codes to.
 */
public class ManageSelectedCommodities extends ActionMenuActivity {

	ExpandableListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ExpandableListView(this);
		setContentView(listView);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The flat row index becomes a packed group/child value; on a group row the child
				// part means nothing, so the type is checked before it is used.
				long packed = listView.getExpandableListPosition(position);
				int group = ExpandableListView.getPackedPositionGroup(packed);
				if (ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
					showItemActions(group, ExpandableListView.getPackedPositionChild(packed));
				else
					showRenameDialog(group);
				// Returning true consumes the press on both row types, so no ordinary click
				// follows.
				return true;
			}
		});
		refreshList();
	}

	/** Rebuilds the list from PortfolioManager2 and opens the current group. */
	void refreshList() {
		listView.setAdapter(new GroupedCommodityAdapter(this));
		int current = PortfolioManager2.getCurrentIndex();
		// Expanding is skipped when the current index is negative or past the end, e.g. current 3
		// with only 2 groups.
		if (current >= 0 && current < listView.getExpandableListAdapter().getGroupCount())
			listView.expandGroup(current);
	}

	@Override
	public void onContentChanged() {
		// setContentView in onCreate also lands here, after listView is assigned, so the list is
		// filled there and once more by the explicit refresh; the null check covers any earlier
		// call.
		super.onContentChanged();
		if (listView != null)
			refreshList();
	}

	void showItemActions(int group, int item) {
		new AlertDialog.Builder(this)
				.setItems(ResourceIds.manageportfolio_item_actions, new ManageItemActionListener(this, group, item))
				.setNegativeButton(android.R.string.cancel, new NoopManageClickListener(this))
				.show();
	}

	void showRenameDialog(int group) {
		View dialogView = View.inflate(this, LayoutIds.alert_dialog_text_entry, null);
		((EditText) dialogView.findViewById(ViewIds.username_edit)).setText(PortfolioManager2.getName(group));
		new AlertDialog.Builder(this)
				.setTitle(ResourceIds2.rename)
				.setView(dialogView)
				.setPositiveButton(android.R.string.ok, new RenameClickListener(this, dialogView, group))
				.setNegativeButton(android.R.string.cancel, new NoopRenameClickListener(this))
				.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, ResourceIds2.add_select);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			// The count comes from the adapter, so the names match the rows shown, and
			// SelectGroupClickListener gets the picked index.
			int count = listView.getExpandableListAdapter().getGroupCount();
			String[] names = new String[count];
			for (int i = 0; i < count; i++)
				names[i] = PortfolioManager2.getName(i);
			new AlertDialog.Builder(this)
					.setTitle(ResourceIds2.select_portfolios)
					.setItems(names, new SelectGroupClickListener(this))
					.setNegativeButton(android.R.string.cancel, new NoopGroupClickListener(this))
					.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
