/*
 * Connects the equation editor of BackTestingEditerActivity2 to the tactic store. tacticType 0
 * selects the buy conditions and the symbol field, and any other value selects the sell conditions
 * and the category field. Loaded and saved lists are mirrored in the owner's tacticItems. Formula
 * choices are encoded as group*10 plus a formula number from 1 to 3; getItems builds them and
 * getLabel decodes them back, using default names when the subchart has none.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.ui.equationscreener.EditPanelCallback;
import com.quadetec.android.resources.ResourceIds2;

import java.util.HashMap;
import java.util.List;

class EquationCallback implements EditPanelCallback {
	final BackTestingEditerActivity2 owner;

	EquationCallback(BackTestingEditerActivity2 o) {
		this.owner = o;
	}

	@Override
	public void reset() {
		// Reset stores an empty condition list and an empty name for the active side, then blanks
		// the title.
		if (this.owner.tacticType == 0) {
			this.owner.database.saveBuyConditions(this.owner.tacticId, EquationHelper.createEmptyItemList());
			this.owner.database.setTacticSymbol(this.owner.tacticId, "");
		} else {
			this.owner.database.saveSellConditions(this.owner.tacticId,
					EquationHelper.createEmptyItemList());
			this.owner.database.setTacticCategory(this.owner.tacticId, "");
		}
		this.owner.setTacticTitle("");
	}

	@Override
	public void setItems(List items, boolean created) {
		// Nothing is saved or cached unless created is true.
		if (created) {
			if (this.owner.tacticType == 0)
				this.owner.database.saveBuyConditions(this.owner.tacticId, items);
			else {
				this.owner.database.saveSellConditions(this.owner.tacticId, items);
			}
			// The list is refilled in place, so the list object already handed out by getFunctions
			// stays current.
			this.owner.tacticItems.clear();
			this.owner.tacticItems.addAll(items);
		}
	}

	@Override
	public void selectItem(int index) {
		// The tag is cleared first, so only case 1 leaves a tag; case 2 and any unknown index keep
		// the current visibility.
		this.owner.changeTitleButton.setTag("");
		switch (index) {
		case 0:
			this.owner.changeTitleButton.setVisibility(View.GONE);
			break;
		case 1:
			this.owner.changeTitleButton.setVisibility(View.VISIBLE);
			this.owner.changeTitleButton.setTag("changeformatname");
			break;
		case 2:
			break;
		}
	}

	@Override
	public String getLabel(int id) {
		// For id 23 this gives group 2 and formula 3; with no group name, the fallback uses the
		// 1-based number 3.
		int group = id / 10;
		int events = id % 10;
		String title = SubchartDao.getFormatContent(group, String.valueOf(events));
		String groupName = SubchartDao.getGroupName(group);
		if (groupName.length() == 0) {
			groupName = "\u6307\u6a19" +  (++group);
		}
		if (title.length() == 0) {
			title = "\u516c\u5f0f"+events;
		}

		return groupName + "-" + title;
	}

	@Override
	public List getItems() {
		// Rebuilt from scratch on each call into the owner's shared list, with three entries per
		// subchart group and the same fallback naming as getLabel.
		this.owner.selectedTactics.clear();
		int count = SubchartDao.getGroupCount();
		for (int i = 0; i < count; i++) {
			String groupName = SubchartDao.getGroupName(i);
			String title1 = SubchartDao.getFormatContent(i, "1");
			if (groupName.length() == 0) {
				groupName = "\u6307\u6a19" +  (i+1);
			}
			if (title1.length() == 0) {
				title1 = "\u516c\u5f0f1";
			}
			HashMap<String, String> dict = new HashMap<String, String>();
			// Type 35 is the formula kind that Tactics.formatToken decodes from the serial number.
			dict.put("id", String.valueOf(35));
			dict.put("text", groupName + "-" + title1);
			// sn is 1, 2 or 3 within group i; for i = 4 this gives 41, 42 and 43.
			dict.put("sn", String.valueOf(i * 10 + 1));
			this.owner.selectedTactics.add(dict);

			String title2 = SubchartDao.getFormatContent(i, "2");
			if (title2.length() == 0) {
				title2 = "\u516c\u5f0f2";
			}
			HashMap<String, String> dict_2 = new HashMap<String, String>();
			dict_2.put("id", String.valueOf(35));
			dict_2.put("text", groupName + "-" + title2);
			dict_2.put("sn", String.valueOf(i * 10 + 2));
			this.owner.selectedTactics.add(dict_2);
			
			String title3 = SubchartDao.getFormatContent(i, "3");
			if (title3.length() == 0) {
				title3 = "\u516c\u5f0f3";
			}
			HashMap<String, String> dict_3 = new HashMap<String, String>();
			dict_3.put("id", String.valueOf(35));
			dict_3.put("text", groupName + "-" + title3);
			dict_3.put("sn", String.valueOf(i * 10 + 3));
			this.owner.selectedTactics.add(dict_3);
		}
		return this.owner.selectedTactics;
	}

	@Override
	public boolean hasItems(List items) {
		// A list of exactly one type-0 item is accepted before any other check, although type-0
		// items make a longer list invalid.
		if ((items.size() == 1)
				&& (((ConditionItem) items.get(0)).getType() == 0))
			return true;
		// The 100-item limit applies only when Quadetec.isStrategy() is true.
		if ((items.size() > 100 ) && (Quadetec.isStrategy())) {
			this.owner.showAlert(
					this.owner.getResources().getString(
							ResourceIds2.eq_alertreedit),
					this.owner.getResources().getString(
							ResourceIds2.backtesting_tip_overSize));
			return false;
		}
		
		// Any type-0 item rejects the list with an alert, and the first one found stops the scan.
		for (int i = 0; i < items.size(); i++) {
			if (((ConditionItem) items.get(i)).getType() == 0) {
				this.owner.showAlert(
						this.owner.getResources().getString(
								ResourceIds2.eq_alertreedit),
						this.owner.getResources().getString(
								ResourceIds2.eq_formatillegal));
				return false;
			}
		}

		return true;
	}

	@Override
	public Integer[] getSelectedIds() {
		// Each of these getters returns a new fixed array on every call.
		return new Integer[] { Integer.valueOf(41), Integer.valueOf(42) };
	}

	@Override
	public Integer[] getPeriods() {
		return new Integer[] { Integer.valueOf(113), Integer.valueOf(114), Integer.valueOf(115)};
	}

	@Override
	public Integer[] getColors() {
		return new Integer[] { Integer.valueOf(63), Integer.valueOf(64), Integer.valueOf(65) };
	}

	@Override
	public Integer[] getUnits() {
		return null;
	}

	@Override
	public List getFunctions() {
		this.owner.tacticItems.clear();
		if (this.owner.tacticType == 0)
			this.owner.tacticItems.addAll(this.owner.database
					.getBuyConditions(this.owner.tacticId));
		else {
			this.owner.tacticItems.addAll(this.owner.database
					.getSellConditions(this.owner.tacticId));
		}
		// An empty stored list is replaced by one empty item, so the editor always gets at least
		// one entry.
		if (this.owner.tacticItems.size() == 0) {
			this.owner.tacticItems.clear();
			this.owner.tacticItems.add(EquationHelper.createEmptyItem());
		}
		return this.owner.tacticItems;
	}
}
