/*
 * Builds the settings list view and fills it from terms loaded by TermLoader. createView stores
 * the context and preferences, then registers an UpdateListener; when terms arrive, UpdateHandler
 * saves each term's full name and URL under indexed preference keys, reloads the names and sets a
 * new adapter. Row clicks read the URL at the same index. prefs, its editor and the adapter are
 * static, so the view built last owns them, and createView must run before loadUrls or saveUrls.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.cache.FilterCondition;
import com.quadetec.android.quadetec.data.cache.TermLoader;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class UrlSettingsView {

	public View createView(Activity activity) {
		View root = LayoutInflater.from(activity).inflate(LayoutIds.ta_settings_for_en, null);
		context = activity;
		prefs = context.getSharedPreferences("GetUpdateTime", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		listView = (ListView) root.findViewById(ViewIds.list);
		TaIndicator.loadFromFile(activity);
		TermLoader.setLoadListener(new UpdateListener(this));

		// Row clicks are wired only when this flag is true.
		if (clickEnabled) {
			listView.setOnItemClickListener(new UrlItemClickListener(this));
		}
		Quadetec1.setActive(true);
		return root;
	}

	final void loadUrls() {
		// The count is stored under "url_lengeth"; with no count saved the default of 0 leaves
		// urls empty.
		int numOfUrls = prefs.getInt("url_lengeth", 0);
		urls.clear();
		for (int i = 0; i < numOfUrls; ++i)
			urls.add(prefs.getString("full_name" + i, ""));
	}

	final void saveUrls() {
		int i = 0;
		List data = TermLoader.getTerms();
		// With no terms nothing is written, so the old count and entries stay; with fewer terms,
		// old higher-index keys stay but the new count hides them.
		for (i = 0; i < data.size(); ++i) {
			prefsEditor.putString("full_name" + i, ((FilterCondition) data.get(i)).getFullName());
			prefsEditor.putString("url" + i, ((FilterCondition) data.get(i)).getUrl());
			prefsEditor.putInt("url_lengeth", data.size());
			prefsEditor.commit();
		}
	}  
	public static UrlListAdapter adapter = null;
	public ListView listView;
	List urls = new ArrayList();
	Context context;
	private Boolean clickEnabled = false;
	private static final int itemCount;
	static {
		// Counts TaIndicator constants, leaving out three when Quadetec.isQ98F() returns true.
		itemCount = Quadetec.isQ98F() ? (TaIndicator.values().length - 3) : TaIndicator.values().length;
	}
	static SharedPreferences prefs;
	private static SharedPreferences.Editor prefsEditor;
	/**
	 * Handler() binds to the looper of the thread that creates this view, so updates run on that
	 * thread.
	 */
	Handler updateHandler = new UpdateHandler(this); 
	
}
