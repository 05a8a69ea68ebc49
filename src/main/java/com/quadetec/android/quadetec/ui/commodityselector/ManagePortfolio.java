package com.quadetec.android.quadetec.ui.commodityselector;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * The older group manager: one expandable row per group with its symbols as children. A long press
 * on a symbol offers open / remove / move up / move down; the menu adds or renames a group or
 * opens the selector to add symbols to a group. The statics tell the selector and the dialogs
 * which group and symbol are being worked on.
 */
public class ManagePortfolio extends ActionMenuActivity {

	public static int selectedGroup = 0;
	public static int selectedChild = 0;
	public static String inputName = "";
	public static boolean renaming = false;
	public static int pendingAction = 0;

	ExpandableListView listView;
	PortfolioExpandableAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ExpandableListView(this);
		setContentView(listView);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				long packed = listView.getExpandableListPosition(position);
				if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD)
					return false;
				showItemActions(ExpandableListView.getPackedPositionGroup(packed),
						ExpandableListView.getPackedPositionChild(packed));
				return true;
			}
		});
		refresh();
	}

	/** Rebuilds the list from PortfolioManager.portfolios and opens the group last worked on. */
	public void refresh() {
		adapter = new PortfolioExpandableAdapter(this);
		listView.setAdapter(adapter);
		if (selectedGroup >= 0 && selectedGroup < adapter.getGroupCount())
			listView.expandGroup(selectedGroup);
	}

	void showItemActions(int group, int child) {
		new AlertDialog.Builder(this)
				.setItems(ResourceIds.manageportfolio_item_actions, new PortfolioItemActionListener(this, group, child))
				.setNegativeButton(android.R.string.cancel, new NoOpDialogListener(this))
				.show();
	}

	/** Asks for a group name; renaming the selected group when rename is set, else adding one. */
	void showNameDialog(boolean rename) {
		renaming = rename;
		View dialogView = View.inflate(this, LayoutIds.alert_dialog_text_entry, null);
		if (rename && selectedGroup < PortfolioManager.portfolios.size())
			((EditText) dialogView.findViewById(ViewIds.username_edit))
					.setText(PortfolioManager.portfolios.get(selectedGroup).getPortfolioName());
		new AlertDialog.Builder(this)
				.setTitle(rename ? ResourceIds2.rename : ResourceIds2.add_portfolio)
				.setView(dialogView)
				.setPositiveButton(android.R.string.ok, new PortfolioNameInputListener(this, dialogView))
				.setNegativeButton(android.R.string.cancel, new EmptyDialogListener(this))
				.show();
	}

	/** Lets the user pick the group that the selector adds symbols to. */
	void showGroupPicker() {
		String[] names = new String[PortfolioManager.portfolios.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = PortfolioManager.portfolios.get(i).getPortfolioName();
		new AlertDialog.Builder(this)
				.setTitle(ResourceIds2.select_portfolios)
				.setItems(names, new OpenCommoditySelectorListener(this))
				.setNegativeButton(android.R.string.cancel, new IgnoringDialogListener(this))
				.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, ResourceIds2.add_portfolio);
		menu.add(0, 2, 0, ResourceIds2.rename);
		menu.add(0, 3, 0, ResourceIds2.add_select);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 1:
				showNameDialog(false);
				return true;
			case 2:
				showNameDialog(true);
				return true;
			case 3:
				showGroupPicker();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
