/*
 * Implements EditPanelCallback for the editor activity, linking panel events to the condition
 * chosen by the static eq_editorActivity.conditionIndex. reset and setItems change the condition
 * store only when eq_market.marketType is 0. getItems and getFunctions clear and refill the
 * editor's shared history and items lists and return those same list objects, so a later call
 * changes what earlier callers hold.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.data.equationscreener.EquationRule;
import com.quadetec.android.quadetec.data.equationscreener.EquationTagManager;
import com.quadetec.android.resources.ResourceIds2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditorConditionCallbacks implements EditPanelCallback {
	final eq_editorActivity editor;

	public EditorConditionCallbacks(eq_editorActivity editor) {
		this.editor = editor;

	}

	@Override
	public void reset() {
		// For market 0 the current condition's tag, air text and type are cleared in that order;
		// the title view is blanked for every market type.
		switch (eq_market.marketType) {
		case 0:
			editor.conditionStore.resetTag(eq_editorActivity.conditionIndex);
			editor.conditionStore.setAirText(
					eq_editorActivity.conditionIndex, "");
			editor.conditionStore.deleteTag(eq_editorActivity.conditionIndex);
			editor.conditionStore.setType(eq_editorActivity.conditionIndex,
					-1);
			break;
		default:
			break;
		}

		editor.conditionTitleView.setText("");

	}

	@Override
	public void setItems(List value, boolean isCache) {
		if (isCache) {
			switch (eq_market.marketType) {
			case 0: {
				editor.screenerSession.deleteTracksBySnType(eq_editorActivity.conditionIndex,
						2);
				editor.conditionStore.setRules(
						eq_editorActivity.conditionIndex, value);
				editor.conditionStore
						.setAirText(eq_editorActivity.conditionIndex,
								EquationHelper.formatEquation(editor.context,
										value));
				(EquationTagManager.tags
						.get(eq_editorActivity.conditionIndex)).setItems(value);

				break;
			}
			default:
				break;
			}

		}

		else {
			editor.runOnUiThread(new ShowFormatErrorRunnable(this));
		}

	}

	@Override
	public void selectItem(int value) {
		editor.rangeButton.setTag("");
		editor.searchButton.setTag("");
		editor.changeTitleButton.setTag("");
		if (value == 0) {
			editor.searchButton.setVisibility(View.VISIBLE);
			editor.changeTitleButton.setVisibility(View.INVISIBLE);

			editor.titleView.setText(editor.getResources().getString(
					ResourceIds2.q98_menu3_8));
			editor.rangeButton.setTag("rang");
			editor.searchButton.setTag("search");
			editor.toolArea.setVisibility(View.VISIBLE);
		} else {
			editor.toolArea.setVisibility(View.GONE);

			editor.searchButton.setVisibility(View.GONE);
			editor.changeTitleButton.setVisibility(View.VISIBLE);
			editor.rangeButton.setTag("rang");
			editor.changeTitleButton.setTag("changectitle");
			editor.titleView.setText(editor.getResources().getString(
					ResourceIds2.eq_editcondition));
		}

		editor.updateTitle();
	}

	@Override
	public String getLabel(int id) {
		if (EquationTagManager.tags.get(id).label.length() == 0) {
			return editor.getResources().getString(
					ResourceIds2.eq_condition)
					+ (id + 1);
		} else {
			return EquationTagManager.tags.get(id).label;
		}

	}

	@Override
	public boolean hasItems(List value) {
		if (value.size() == 1 && ((ConditionItem) value.get(0)).getTabIndex() == 0) {
			return true;
		} else {
			for (int i = 0; i < value.size(); i++) {
				if (((ConditionItem) value.get(i)).getTabIndex() == 0) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public List getItems() {
		editor.history.clear();
		

		for (int i = 0; i < 60; i++) {
			Map map = new HashMap();
			if (EquationTagManager.tags.get(i).getLabel()
					.length() == 0) {
				map.put("text", editor.getResources().getString(
						ResourceIds2.eq_condition)
						+ (EquationTagManager.tags.get(i)
								.getPosition() + 1));
			} else {
				map.put("text",
						EquationTagManager.tags.get(i)
								.getLabel());
			}
			map.put("id", "35");
			map.put("sn", EquationTagManager.tags.get(i)
					.getPosition() + "");
			editor.history.add(map);
		}

		return editor.history;
	}

	@Override
	public Integer[] getSelectedIds() {
		return null;

	}

	@Override
	public Integer[] getPeriods() {
		return new Integer[] { 113, 114, 115 };
	}

	@Override
	public Integer[] getColors() {
		return new Integer[] { 63 };
	}

	@Override
	public Integer[] getUnits() {
		return null;

	}

	@Override
	public List getFunctions() {
		editor.items.clear();
		editor.items.addAll(editor.conditionStore
				.loadRules(eq_editorActivity.conditionIndex));

		if (editor.items.size() == 0) {
			return EquationHelper.createEmptyItemList();
		}
		return editor.items;
	}

}
