/*
 * Shows trend items in a two-column grid, filtered to the selected long or short side, in the mode
 * given by the "trend_activity" extra. TYPED items for both sides load once in onCreate, while DIY
 * items reload on every onResume. onResume then filters them into filteredItems, which
 * TrendGridAdapter draws and TrendItemClickListener reads by position. The side buttons call
 * updateSideButtons and refreshFilteredItems directly.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.alert.TrendDao;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class TrendActivity extends ActionMenuActivity
{

	MainButton longButton;
	MainButton shortButton;
	GridView gridView;
	TextView titleView;
	/**
	 * allItems holds both sides' items; filteredItems holds those whose getPeriod() equals
	 * side.ordinal(), and it is what the grid shows.
	 */
	List filteredItems, allItems;
	TrendGridAdapter gridAdapter;
	/**
	 * Stays TYPED when the intent carries no extras.
	 */
	TrendMode mode = TrendMode.TYPED;
	TrendSide side = TrendSide.LONG;
	LinearLayout contentLayout;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(LayoutIds.trend_activity);

		longButton = (MainButton) findViewById(ViewIds.bt_more);
		shortButton = (MainButton) findViewById(ViewIds.bt_zero);
		gridView = (GridView) findViewById(ViewIds.gridView1);
		titleView = (TextView) findViewById(ViewIds.tv_title);
		contentLayout = (LinearLayout) findViewById(ViewIds.ll1);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			mode = TrendMode.values()[bundle.getInt("trend_activity")];
		filteredItems = new ArrayList();
		allItems = new ArrayList();
		if (mode.equals(TrendMode.TYPED))
		{
			titleView.setText(getResources().getString(ResourceIds2.Typical_trend));
			allItems.clear();
			// Built-in items of both sides load once here; DIY items reload in onResume because they
			// can be edited elsewhere.
			allItems.addAll(TrendDao.getTrendItems(TrendActivity.this, mode.ordinal(), TrendSide.LONG.ordinal()));
			allItems.addAll(TrendDao.getTrendItems(TrendActivity.this, mode.ordinal(), TrendSide.SHORT.ordinal()));
		}
		else
		{
			titleView.setText(getResources().getString(ResourceIds2.DIY_trend));
		}
		contentLayout.setVisibility(View.GONE);

		gridView.setNumColumns(2);
		
		longButton.setOnClickListener(new TrendSideClickListener(TrendActivity.this));
		shortButton.setOnClickListener(new TrendSideClickListener(TrendActivity.this));

		updateSideButtons();
		// The grid starts empty; onResume, which follows onCreate, fills filteredItems and
		// notifies the adapter.
		gridAdapter = new TrendGridAdapter(TrendActivity.this, TrendActivity.this);
		gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new TrendItemClickListener(TrendActivity.this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (mode.equals(TrendMode.DIY))
		{
			allItems.clear();
			allItems.addAll(TrendDao.getTrendItems(TrendActivity.this, mode.ordinal(), TrendSide.LONG.ordinal()));
			allItems.addAll(TrendDao.getTrendItems(TrendActivity.this, mode.ordinal(), TrendSide.SHORT.ordinal()));
		}
		// Runs in both modes, so every return to the screen re-applies the current side filter.
		refreshFilteredItems();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	final void updateSideButtons()
	{
		longButton.setSelected(side.equals(TrendSide.LONG));
		shortButton.setSelected(side.equals(TrendSide.SHORT));
	}

	/**
	 * Keeps the items whose getPeriod() equals side.ordinal() (0 for LONG, 1 for SHORT) in load
	 * order, then notifies the grid. It is called from onResume and on side changes.
	 */
	final void refreshFilteredItems()
	{
		filteredItems.clear();
		for (int i = 0; i < allItems.size(); i++)
		{
			if (((com.quadetec.android.quadetec.data.alert.TrendItem) allItems.get(i)).getPeriod() == side.ordinal())
			{
				filteredItems.add((com.quadetec.android.quadetec.data.alert.TrendItem) allItems.get(i));
			}
		}
		gridAdapter.notifyDataSetChanged();
	}

}
