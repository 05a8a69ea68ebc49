/*
 * Shows a grid of stocks with an autocomplete search box. onCreate binds the grid adapter and its
 * click listener, starts RecommendStockLoader on a new thread, and sets
 * RecommendItemClickListener2 on the search box. refreshSearch touches views, so it belongs on the
 * UI thread; it redraws the grid and gives the search box a new ArrayAdapter over suggestions.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 推薦股代碼查詢.
 */
public class RecommendStockActivity extends ActionMenuActivity
{
  //Stock list
  List                    suggestions = new ArrayList();
  //Our Stock List
  List                    stockList   = new ArrayList();
  // UI 控制項
  GridView                stockGrid;
  AutoCompleteTextView    searchBox;
  RecommendStockAdapter   gridAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
	super.onCreate(savedInstanceState);
	setContentView(LayoutIds.recommend_stock);
	stockGrid = (GridView)findViewById(ViewIds.recommend_gridView);
	searchBox = (AutoCompleteTextView)findViewById(ViewIds.autoCompleteTextView1);

	gridAdapter = new RecommendStockAdapter(this, getBaseContext());
	stockGrid.setAdapter(gridAdapter);
	stockGrid.setOnItemClickListener(gridItemClickListener);

	loadStocksInBackground();
	searchBox.setOnItemClickListener(new RecommendItemClickListener2(this));
  }

  /**
   * 更新個股資訊.
   */
  final void refreshSearch()
  {
	gridAdapter.notifyDataSetChanged();
	// A new adapter is set on every call, so the dropdown is built from the current suggestions
	// list.
	ArrayAdapter<String> acAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_dropdown_item_1line, suggestions);
	searchBox.setAdapter(acAdapter);
	// A threshold of 1 makes suggestions appear after the first typed character.
	searchBox.setThreshold(1);
  }

  /**
   * 個股代碼查詢點選動作.
   */
  private AdapterView.OnItemClickListener gridItemClickListener = new RecommendStockClickListener(this);

  /**
   * 讀取個股清單.
   */
  private void loadStocksInBackground()
  {
	// Loading runs off the UI thread; RecommendStockLoader receives this activity.
	new Thread(new RecommendStockLoader(this)).start();
  }
}
