/*
 * Supplies the equation edit panel with data for MyIndicatorsEditerActivity and writes its edits
 * back through SubchartDao. The formula list lives in the activity's formatNames and is stored
 * under formatId, while the formula's display name is stored per group under the part of formatId
 * after "to". Other formulas are addressed by a code of group times ten plus format number;
 * getItems builds these codes and getLabel decodes them. The activity's lists are shared and
 * rebuilt in place, so a returned list changes on the next call.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;
import com.quadetec.android.quadetec.ui.equationscreener.EditPanelCallback;
import com.quadetec.android.resources.ResourceIds2;

import java.util.HashMap;
import java.util.List;

class EquationEditorCallbackImpl implements EditPanelCallback {
	final MyIndicatorsEditerActivity activity;
	
	EquationEditorCallbackImpl (MyIndicatorsEditerActivity activity) {
    	this.activity = activity;
    }
	
	@Override
	public void reset() {
		// Leaves one empty item rather than an empty list, then stores it and clears the stored
		// name and the title.
		activity.formatNames.clear();
		activity.formatNames.add(EquationHelper.createEmptyItem());
		SubchartDao.saveFormats(activity.formatId, activity.formatNames);

		// formatId must contain "to", or index 1 of the split is missing and an exception is
		// thrown.
		SubchartDao.updateGroupFormat(activity.groupId,
				activity.formatId.split("to")[1], "");
		activity.titleView.setText("");
	}

	@Override
	public void setItems(List items, boolean valid) {
		// Only a valid list is stored and copied into formatNames; an invalid one shows an error
		// dialog and leaves both stored and in-memory formulas untouched.
		if (valid) {
			SubchartDao.saveFormats(activity.formatId, items);
			activity.formatNames.clear();
			activity.formatNames.addAll(items);
		} else {
			activity.showMessageDialog(activity.getResources().getString(ResourceIds2.eq_formatillegal),
		               activity.getResources().getString(ResourceIds2.eq_alertreedit));
		}
	}

	@Override
	public void selectItem(int which) {
		
		// The tag is cleared first, so only choice 1 leaves "changeformatname" on the button;
		// choices other than 0 and 1 keep its visibility and only clear the tag.
		activity.changeTitleButton.setTag("");

		switch (which) {
			case 0 : {
				activity.changeTitleButton.setVisibility(View.GONE);
				break;
			}
			case 1 : {
				activity.changeTitleButton.setVisibility(View.VISIBLE);
				activity.changeTitleButton.setTag("changeformatname");
				break;
			}
		}
		
		activity.refreshTitle();
	}

	@Override
	public String getLabel(int which) {
		// Decodes the same group*10+format code that getItems puts in "sn": 23 gives group 2 and
		// format "3".
		int gid = which / 10;
		int fid = which % 10;
		String content = SubchartDao.getFormatContent(gid, String.valueOf(fid));
		String groupName = SubchartDao.getGroupName(gid);

		// An empty group name falls back to a fixed prefix plus gid+1, so group 2 shows number 3,
		// while an empty formula falls back to a prefix plus fid.
		if (groupName.length() == 0)
			groupName = "指標" + (gid + 1);

		if (content.length() == 0)
			content = "公式" + fid;

		return new StringBuilder().append(groupName).append("-").append(content).toString();
	}

	@Override
	public List getItems() {
		activity.formatItems.clear();

		HashMap<String, String> up;

		// Each group adds formats 1 to 3 with "sn" set to i*10+format; in the activity's own group
		// the format named by formatParts[1] is left out, so editing format 2 of group 0 lists
		// codes 1 and 3 for that group.
		for (int i = 0; i < SubchartDao.groupCount; i++) {
 			up = new HashMap<String, String>();
			if (i == activity.groupId) {
				if (!activity.formatParts[1].equals("1")) {
					up.put("id", "35");
					up.put("text", new StringBuilder().append(SubchartDao.getGroupName(i)).append("-").append(SubchartDao.getFormatContent(i, "1")).toString());
					up.put("sn", String.valueOf((i * 10) + 1));
					activity.formatItems.add(up);
				}
				if (!activity.formatParts[1].equals("2")) {
					up = new HashMap<String, String>();
					up.put("id", "35");
					up.put("text", new StringBuilder().append(SubchartDao.getGroupName(i)).append("-").append(SubchartDao.getFormatContent(i, "2")).toString());
					up.put("sn", String.valueOf((i * 10) + 2));
					activity.formatItems.add(up);
				}
				if (!activity.formatParts[1].equals("3")) {
					up = new HashMap<String, String>();
					up.put("id", "35");
					up.put("text", new StringBuilder().append(SubchartDao.getGroupName(i)).append("-").append(SubchartDao.getFormatContent(i, "3")).toString());
					up.put("sn", String.valueOf((i * 10) + 3));
					activity.formatItems.add(up);
				}
			} else {
				up.put("id", "35");
				up.put("text", new StringBuilder().append(SubchartDao.getGroupName(i)).append("-").append(SubchartDao.getFormatContent(i, "1")).toString());
				up.put("sn", String.valueOf((i * 10) + 1));
				activity.formatItems.add(up);
				up = new HashMap<String, String>();
				up.put("id", "35");
				up.put("text", new StringBuilder().append(SubchartDao.getGroupName(i)).append("-").append(SubchartDao.getFormatContent(i, "2")).toString());
				up.put("sn", String.valueOf((i * 10) + 2));
				activity.formatItems.add(up);
				up = new HashMap<String, String>();
				up.put("id", "35");
				up.put("text", new StringBuilder().append(SubchartDao.getGroupName(i)).append("-").append(SubchartDao.getFormatContent(i, "3")).toString());
				up.put("sn", String.valueOf((i * 10) + 3));
				activity.formatItems.add(up);
			}
		}
		
		return activity.formatItems;
	}

	@Override
	public boolean hasItems(List items) {

		// A single kind-0 item gives true; otherwise any kind-0 item gives false and none gives
		// true. For example [kind 1, kind 0] gives false, and an empty list gives true.
		boolean result = false;

		if (items.size() == 1 && ((ConditionItem) items.get(0)).getKind() == 0)
			return true;

		for (int i = 0; i < items.size(); i++) {
			if (((ConditionItem) items.get(i)).getKind() == 0) {
				return result;
			}
		}

		return true;
	}

	@Override
	public Integer[] getSelectedIds() {
		return new Integer[] { 41, 42 };
	}

	@Override
	public Integer[] getPeriods() {
		return new Integer[] { 113, 114,
						115 };
	}

	@Override
	public Integer[] getColors() {
		return new Integer[] { 63, 64, 65 };
	}

	@Override
	public Integer[] getUnits() {
		return null;
	}

	@Override
	public List getFunctions() {
		// Reloads from storage each call; when nothing is stored a new empty-item list is returned
		// and formatNames itself stays empty.
		activity.formatNames.clear();
		activity.formatNames.addAll(SubchartDao.loadFormats(activity.formatId));
		return activity.formatNames.size() == 0 ? EquationHelper.createEmptyItemList() : activity.formatNames;
	}
}
