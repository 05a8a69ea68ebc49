/*
 * Shows the snapshot indexes of one category in a list. onCreate reads the title and button index
 * from the arguments and parses metadata to get the categories for a fixed country. onCreateView
 * picks the category at that index, builds the adapter and loads its snapshots. One shared handler
 * receives loader updates and rebuilds the categories or reparses the snapshots. onResume tags the
 * views and posts the help overlay.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.data.macroeconomics.MetaData;
import com.quadetec.android.q98.data.macroeconomics.MetaLevel2;
import com.quadetec.android.q98.data.macroeconomics.SnapshotData;

import java.util.ArrayList;

public class IndexListFragment extends Fragment {
	/**
	 * Level-2 category entries; buttonIndex selects one of them.
	 */
	private ArrayList categories;
	private IndexAdapter adapter;
	private MetaData categoryLoader;
	private SnapshotData indexLoader;

	Activity activity;
	ArrayList indexes;

	private TextView indexText;

	private ListView indexList;
	private TitleBar titleBar;
	private String title;
	FakeSpinnerButton countrySpinner;

	private LinearLayout scrollLayout;

	/**
	 * Set from the "index" argument; it picks the category for the adapter and for reparsing on
	 * update messages.
	 */
	int buttonIndex;

	public IndexListFragment() {
		categories = new ArrayList();
		indexes = new ArrayList();
		adapter = null;

	}

	private AdapterView.OnItemClickListener itemClickListener = new IndexItemClickListener(
			this);

	/**
	 * Both loaders get this handler, so their update messages reach reloadCategories and
	 * refreshIndexes.
	 */
	private Handler updateHandler = new DataUpdateHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = getActivity();
		Bundle bundle = this.getArguments();
		// The arguments are read without a null check, so the fragment must be created with a
		// bundle holding "title" and "index".
		this.title = bundle.getString("title");
		this.buttonIndex = bundle.getInt("index");
		Log.e("tester", "title" + title + "index" + buttonIndex);
		categoryLoader = new MetaData(activity, updateHandler);
		this.categoryLoader.parseXml();
		this.categories.addAll(this.categoryLoader
				.findLevel2ByName(getString(ResourceIds2.taiwan)));
		categoryLoader.shouldSkipUi();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(
				LayoutIds.q98_layout_macroeconomics_index, container, false);
		this.countrySpinner = (FakeSpinnerButton) view
				.findViewById(ViewIds.button_country);
		this.scrollLayout = (LinearLayout) view
				.findViewById(ViewIds.scroll_linerlayout);
		this.indexList = (ListView) view.findViewById(ViewIds.listView_index);
		this.titleBar = (TitleBar) view.findViewById(ViewIds.index_title);
		this.indexText = (TextView) view.findViewById(ViewIds.index_text);
		// On this variant the spinner is hidden and the title goes into the text next to the
		// visible title bar instead.
		if (Quadetec.isQ98L()) {
			this.countrySpinner.setVisibility(View.GONE);
			this.titleBar.setVisibility(View.VISIBLE);
			this.indexText.setText(this.title);
		}
		this.countrySpinner.setText(this.title);
		// buttonIndex must fall within the categories found in onCreate, or get throws
		// IndexOutOfBoundsException.
		this.adapter = new IndexAdapter(this, this.activity, this.indexes,
				(MetaLevel2) this.categories.get(buttonIndex));
		this.indexList.setAdapter(this.adapter);
		this.indexList.setOnItemClickListener(this.itemClickListener);
		// This has to run after the adapter exists, because refreshIndexes calls setCategory and
		// notifyDataSetChanged on it.
		this.loadCategory(buttonIndex);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.tagViews();
	}

	private void loadCategory(int index) {
		// Each call builds a new snapshot loader for the category's id; refreshIndexes then fills
		// the list through its parseXml.
		this.indexLoader = new SnapshotData(this.activity,
				this.updateHandler,
				((MetaLevel2) this.categories.get(index)).id);
		this.refreshIndexes(index);
		this.indexLoader.shouldSkipUi();
	}

	/**
	 * Decimals under six characters, such as "3.25", are returned unchanged; integers and longer
	 * decimals, such as "1234567", are parsed as float and shortened by formatWithUnits with 5;
	 * non-numeric text throws NumberFormatException.
	 */
	String formatValue(String original) {
		String value = original;
		if (original.indexOf(".") != -1 && original.length() < 6) {
			value = original;
		} else {
			value = Formatter.formatWithUnits(Float.parseFloat(original), 5);
		}
		return value;
	}

	/**
	 * This only rebuilds the list; the adapter keeps the category it was last given until
	 * refreshIndexes sets one.
	 */
	final void reloadCategories() {
		this.categories.clear();
		this.categories.addAll(this.categoryLoader
				.findLevel2ByName(getString(ResourceIds2.taiwan)));
	}

	/**
	 * Clears, reparses and refills the shared list, then points the adapter at the category for
	 * position before notifying, so names and types match the new rows.
	 */
	final void refreshIndexes(int position) {
		this.indexes.clear();
		this.indexLoader.parseXml();
		this.indexes.addAll(this.indexLoader.getSnapshots());
		this.adapter.setCategory((MetaLevel2) this.categories.get(position));
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Tags the views.
	 */
	private void tagViews() {
		// The tags are set before the overlay runnable is posted; that runnable runs later from
		// the spinner's message queue.
		this.countrySpinner.setTag("fakeSpinner");
		this.scrollLayout.setTag("layout");
		this.indexList.setTag("listView");

		// Loads help overlay.
		this.countrySpinner.post(new HelpOverlayRunnable(this));
	}
}
