/*
 * Shows the pattern tips list and the more button inside the home pager. While resumed it
 * registers a data listener with the pattern loader. Loaded groups are sorted by item count into
 * allResults, and filterResults copies those whose id equals selectedTab into visibleResults
 * before notifying the list adapter on the UI thread. The more button switches selectedTab between
 * 0 and 1, and the time label shows when the data was updated.
 */
package com.quadetec.android.quadetec.ui.patterns;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.pattern.PatternGroup;
import com.quadetec.android.quadetec.data.pattern.PatternLoader_Parser;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PatternTipsFragment extends Fragment {

	/**
	 * This field is static, so it holds the preferences from the last fragment whose activity was
	 * created; the update-time runnable reads it.
	 */
	static AppPreferences preferenceStore;
	Activity activity;
	List allResults;
	/**
	 * The list adapter reads this list directly; it is cleared and refilled in place.
	 */
	List visibleResults= new ArrayList();
	
	int selectedTab = 0;
	/**
	 * Set on attach and consumed by the next onResume, so one load starts per attach.
	 */
	boolean attached = false;
	
	MainButton moreButton;
	FontFitTextView timeLabel;
	ListView listView;
	PatternListAdapter listAdapter;

	private View findViewOf(int viewId) {
		return getView().findViewById(viewId);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.attached = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = getActivity();

		this.moreButton = (MainButton) findViewOf(ViewIds.bt_more);
		this.listView = (ListView) findViewOf(ViewIds.listView1);
		this.listAdapter = new PatternListAdapter(this, this.activity);
		this.listView.setAdapter(this.listAdapter);
		
		moreButton.setOnClickListener(new MoreButtonClickListener(this));
		timeLabel = (FontFitTextView) getView().findViewById(ViewIds.time_textView);
		preferenceStore = AppPreferences.getInstance(activity);

		updateMoreButton();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(LayoutIds.patterntipsfragment, null);
	}

	@Override
	public void onResume() {
		super.onResume();

		// add listener
		PatternLoader_Parser.setListener(new PatternDataListener(this));
		// data is not available for first time. reload used for this.
		if (this.attached) {
			// Cleared first, so that later resumes rely on the registered listener and the home
			// activity's session callback for loads.
			this.attached = false;
			PatternLoader_Parser.loadPatterns(this.activity);
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		PatternLoader_Parser.resetListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	final void updateMoreButton() {
		// update text
		if (selectedTab == 0) {
			moreButton.setBackgroundResource(DrawableRes.button_g);
			moreButton.setText(getResources().getString(ResourceIds2.k_more));
		} else {
			moreButton.setBackgroundResource(DrawableRes.button_h);
			moreButton.setText(getResources().getString(ResourceIds2.k_zero));
		}
	}

	/**
	 * Filter results. visibleResults will be updated.
	 */
	final void filterResults() {
		// Cleared before refilling, so a null allResults leaves the list empty.
		visibleResults.clear();
		if (allResults != null) {
			for (Object result : allResults) {
				PatternGroup pg = (PatternGroup) result;
				if (pg.getId() == selectedTab) {
					visibleResults.add(pg);
				}
			}
		}
		this.activity.runOnUiThread(new NotifyAdapterRunnable(this));
	}
	
	
	void sortResults(List list) {
		// Sorts the given list in place, in ascending order of item count.
		Collections.sort(list, new ResultComparator(this));
	}

	//sorting id
		final String getTabTitle(int id) {
			// Maps a tab number to a KlineManager label id: tabs 1 to 12 become 0 to 11, and tab
			// 13 upward becomes 100 upward, so 14 gives 101; -1 gives an empty title.
			String title = "";
			if (id != -1) {
				int labelId = id;
				if (labelId < 13) {
					labelId = labelId - 1;
				} else {
					labelId = labelId - 13 + 100;
				}
				title = this.activity.getString(KlineManager.getLabelStringId(labelId));
			}
			return title;
		}
		
		final int getTabIcon(int id) {
			// Uses the same mapping as the title; -1 gives icon 0.
			int iconId = 0;
			if (id != -1) {
				int labelId = id;
				if (labelId < 13) {
					labelId = labelId - 1;
				} else {
					labelId = labelId - 13 + 100;
				}
				iconId = KlineManager.getMenuLabelId(labelId);
			}
			return iconId;
		}
	
	int parseTabId(String name) {
		int id = -1;
		// Trimming and cutting off the first three characters expects the name to start with TPN,
		// so TPN12 gives 12; a name without TPN gives -1.
		if (name.contains("TPN")) {
			// 解析技術表動代號, TPN1, TPN2, TPN3, ...
			String valueStr = name.trim().substring("TPN".length());
			id = Integer.valueOf(valueStr).intValue();
		}
		return id;
	}

}
