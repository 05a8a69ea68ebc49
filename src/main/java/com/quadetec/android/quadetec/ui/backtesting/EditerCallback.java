/*
 * Implements EditPanelCallback for the equation editor, connecting it to a
 * BackTestingEditerActivity's condition storage and views. Item reads and writes go to buy or sell
 * conditions by activity.tacticType, where 0 means buy, and the activity's tactics list holds the
 * in-memory copy. getFunctions and getLabel share one numbering: a subchart formula is
 * group*10+formula, so a label can be rebuilt from that number. The remaining getters return fixed
 * arrays.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.ui.equationscreener.EditPanelCallback;
import com.quadetec.android.resources.ResourceIds2;

import java.util.HashMap;
import java.util.List;

class EditerCallback implements EditPanelCallback
{
	final BackTestingEditerActivity activity;

	EditerCallback(final BackTestingEditerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void reset()
	{
		if (activity.tacticType == 0)
		{
			activity.dataSource.saveBuyConditions(activity.tacticId, EquationHelper.createEmptyItemList());
			activity.dataSource.setTacticSymbol(activity.tacticId, "");
		}
		else
		{
			activity.dataSource.saveSellConditions(activity.tacticId, EquationHelper.createEmptyItemList());
			activity.dataSource.setTacticCategory(activity.tacticId, "");
		}
		activity.titleText.setText("");
	}

	@Override
	public void setItems(List selectedItems, boolean notify)
	{
		if (notify)
		{
			if (activity.tacticType == 0)
			{
				activity.dataSource.saveBuyConditions(activity.tacticId, selectedItems);
			}
			else
			{
				activity.dataSource.saveSellConditions(activity.tacticId, selectedItems);
			}

			activity.tactics.clear();
			activity.tactics.addAll(selectedItems);
		}

	}

	@Override
	public void selectItem(int index)
	{
		activity.renameButton.setTag("");

		switch (index)
		{
		case 0:
			activity.renameButton.setVisibility(View.GONE);
			break;
		case 1:
			activity.renameButton.setVisibility(View.VISIBLE);
			activity.renameButton.setTag("changeformatname");
			break;
		}
	}

	@Override
	public String getLabel(int index)
	{
		int chartIndex = index / 10;
		int itemIndex = (index % 10);
		String subchartName = SubchartDao.getFormatContent(chartIndex, String.valueOf(itemIndex));
		String title = SubchartDao.getGroupName(chartIndex);

		if (title.length() == 0)
		{
			title = "指標" + (chartIndex + 1);
		}
		if (subchartName.length() == 0)
		{
			subchartName = "公式" + itemIndex;
		}
		return title + "-" + subchartName;
	}

	@Override
	public List getFunctions()
	{
		activity.history.clear();
		int size = SubchartDao.getGroupCount();
		for (int i = 0; i < size; i++)
		{
			String title = SubchartDao.getGroupName(i);
			String subchartName = SubchartDao.getFormatContent(i, "1");
			if (title.length() == 0)
			{
				title = "指標" + (i + 1);
			}
			if (subchartName.length() == 0)
			{
				subchartName = "公式1";
			}

			HashMap map = new HashMap();
			map.put("id", "35");
			map.put("text", title + "-" + subchartName);
			map.put("sn", String.valueOf(i * 10 + 1));
			activity.history.add(map);

			subchartName = SubchartDao.getFormatContent(i, "2");
			if (subchartName.length() == 0)
			{
				subchartName = "公式2";
			}
			map = new HashMap();
			map.put("id", "35");
			map.put("text", title + "-" + subchartName);
			map.put("sn", String.valueOf(i * 10 + 2));
			activity.history.add(map);

			subchartName = SubchartDao.getFormatContent(i, "3");
			if (subchartName.length() == 0)
			{
				subchartName = "公式3";
			}
			map = new HashMap();
			map.put("id", "35");
			map.put("text", title + "-" + subchartName);
			map.put("sn", String.valueOf(i * 10 + 3));
			activity.history.add(map);
		}

		return activity.history;
	}

	@Override
	public List getItems()
	{
		activity.tactics.clear();
		if (activity.tacticType == 0)
		{
			activity.tactics.addAll(activity.dataSource.loadBuyConditions(activity.tacticId));
		}
		else
		{
			activity.tactics.addAll(activity.dataSource.loadSellConditions(activity.tacticId));
		}

		if (activity.tactics.size() == 0)
		{
			activity.tactics.clear();
			activity.tactics.add(EquationHelper.createEmptyItem());
		}
		return activity.tactics;
	}

	@Override
	public boolean hasItems(List selectedItems)
	{
		if ((selectedItems.size() == 1) && (((ConditionItem) selectedItems.get(0)).getType() == 0))
		{
			return true;
		}

		for (int i = 0; i < selectedItems.size(); i++)
		{
			if (((ConditionItem) selectedItems.get(i)).getType() == 0)
			{
				activity.showMessage(activity.getResources().getString(ResourceIds2.eq_alertreedit), activity.getResources().getString(ResourceIds2.eq_formatillegal));
				return false;
			}
		}
		return true;
	}

	@Override
	public Integer[] getSelectedIds()
	{
		return new Integer[] { 41, 42 };
	}

	@Override
	public Integer[] getPeriods()
	{
		return new Integer[] { 113, 114, 115 };
	}

	@Override
	public Integer[] getColors()
	{
		return new Integer[] { 63, 64, 65 };
	}

	@Override
	public Integer[] getUnits()
	{
		return null;
	}

}
