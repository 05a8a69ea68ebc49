/*
 * Lists divergence entries in a grid filtered by two tabs. onResume reloads every item from
 * DivergenceRepository into divergences. refreshList then copies the items whose getLongOrShort
 * equals selectedType into filteredList, which the adapter reads directly. TabClickListener
 * changes selectedType and calls updateTabs and refreshList, and DivergenceItemClickListener reads
 * adapter and dao.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.os.Bundle;
import android.widget.GridView;

import com.quadetec.android.quadetec.data.r.DivergenceItem;
import com.quadetec.android.quadetec.data.r.DivergenceRepository;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyDivergenceActivity extends ActionMenuActivity {
	MainButton moreButton;
	MainButton zeroButton;
	GridView gridView;
	DivergenceAdapter adapter;
	DivergenceRepository dao;
	List divergences;
	/**
	 * 0 selects the more tab and 1 the zero tab; the value is compared directly with each item's
	 * getLongOrShort.
	 */
	int selectedType = 0;
	/**
	 * One list instance, shared with the adapter, that is refilled in place and never replaced.
	 */
	List filteredList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.mydivergence);
		this.moreButton = (MainButton) findViewById(ViewIds.bt_more);
		this.zeroButton = (MainButton) findViewById(ViewIds.bt_zero);
		this.gridView = (GridView) findViewById(ViewIds.gridView1);
		this.adapter = new DivergenceAdapter(this, this);
		this.gridView.setAdapter(adapter);
		this.dao = new DivergenceRepository(this);
		this.divergences = new ArrayList();
		this.moreButton.setOnClickListener(new TabClickListener(this));
		this.zeroButton.setOnClickListener(new TabClickListener(this));
		updateTabs();
		this.gridView
				.setOnItemClickListener(new DivergenceItemClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up configs and names saved by the edit screens before
		// returning here.
		this.divergences.clear();
		this.divergences.addAll(this.dao.getAllItems());
		refreshList();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void updateTabs() {
		this.moreButton.setSelected(this.selectedType == 0);
		this.zeroButton.setSelected(this.selectedType == 1);
	}

	public void refreshList() {
		this.filteredList.clear();
		Iterator iterator = this.divergences.iterator();
		while (iterator.hasNext()) {
			Object item = iterator.next();
			if (this.selectedType == ((DivergenceItem) item)
					.getLongOrShort()) {
				this.filteredList.add(item);
			}
		}
		this.adapter.setItems(this.filteredList);
		// Needed because the adapter holds this same list and is not told about in-place changes
		// otherwise.
		this.adapter.notifyDataSetChanged();
	}

}
