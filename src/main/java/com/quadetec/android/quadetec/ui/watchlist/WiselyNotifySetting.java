package com.quadetec.android.quadetec.ui.watchlist;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.NotifySettingDb;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The watch list's alert settings page (the "setting" mode of the watch list). Tab 1 lists every
 * watched symbol with its gain, stop and unusual-volume levels; tab 2 turns the 14 technical alert
 * groups on or off; tab 3 is the day-trade time range (AlertTrade) and tab 4 the sort time and
 * ring tones (AlertSetting).
 *
 * The alert items live in one static table keyed by symbol, in watch-list order, which the
 * notify service, the watch list and the action plan read. Their levels are kept in the
 * "WatchListNotifyCondition" table of db_NotifyAndAlertCondition.
 */
public class WiselyNotifySetting extends ActionMenuActivity {

	static final String TABLE = "WatchListNotifyCondition";

	/** Alert items keyed by symbol in watch-list order; iterating gives the items, get(int) the n-th. */
	public static class AlertTable extends LinkedHashMap<String, AlertItem> implements Iterable<AlertItem> {
		public AlertItem get(int position) {
			if (position < 0 || position >= size())
				return null;
			Iterator<AlertItem> it = values().iterator();
			for (int i = 0; i < position; i++)
				it.next();
			return it.next();
		}

		@Override
		public Iterator<AlertItem> iterator() {
			return values().iterator();
		}
	}

	public static final AlertTable alertItems = new AlertTable();
	/** The name the portfolio download and sync tasks read the same table by. */
	public static final AlertTable notifyItems = alertItems;
	/** Held while the table or the stored levels are rewritten. */
	public static final Object conditionLock = alertItems;
	/** One flag per technical alert group (tech_alert_names); AlertQuoteListener checks them. */
	public static final boolean[] groupEnabled = new boolean[14];
	/** Symbols whose levels were edited and are not stored yet. */
	public static final List<String> changedCodes = new ArrayList<String>();

	public static Context context;
	public static EditText focusedEditText;
	public static int currentTab = 1;
	/** 1 edits the listed levels, 2 adds a new symbol. */
	public static int editMode = 1;
	public static BaseAdapter listAdapter;
	public static WatchListConditionStore conditionStore;
	/** The names a few callers in other packages use for the same store. */
	public static WatchListConditionStore notifyConditions;
	public static WatchListConditionStore settings;

	ChartValues database;
	LinearLayout contentContainer;
	LinearLayout.LayoutParams pageLayoutParams;
	Button tab1Button, tab2Button, tab3Button, tab4Button;
	int tabStyle = Color.rgb(255, 153, 0);
	final AlertTrade tab3Page = new AlertTrade();
	final AlertSetting tab4Page = new AlertSetting();
	final GroupPage tab2Page = new GroupPage();

	static {
		for (int i = 0; i < groupEnabled.length; i++)
			groupEnabled[i] = true;
	}

	/** Opens the condition store once, on the application context. */
	public static WatchListConditionStore store() {
		if (conditionStore == null) {
			Context c = context != null ? context.getApplicationContext() : Quadetec.getAppContext();
			if (c == null)
				return null;
			conditionStore = new WatchListConditionStore(c, "db_NotifyAndAlertCondition");
			notifyConditions = conditionStore;
			settings = conditionStore;
		}
		return conditionStore;
	}

	/**
	 * Rebuilds the table from the current group's symbols (every symbol under "All"), in its order, which the edit page's rows follow, with the levels stored
	 * for each one. Items already in the table keep their other state.
	 */
	public static void reloadConditions() {
		synchronized (alertItems) {
			AlertTable old = new AlertTable();
			old.putAll(alertItems);
			alertItems.clear();
			List codes = PortfolioManager.getCurrentPortfolio().items;
			WatchListConditionStore db = store();
			for (int i = 0; i < codes.size(); i++) {
				String code = (String) codes.get(i);
				AlertItem item = old.get(code);
				if (item == null)
					item = newItem(code);
				if (db != null) {
					Cursor c = db.queryByCommodity(TABLE, code);
					if (c != null) {
						if (c.moveToFirst()) {
							item.setBuyCondition(text(c, "_gainValue"));
							item.setExtraText(text(c, "_stopValue"));
							item.setSourceText(text(c, "_unusualValue"));
						}
						c.close();
					}
				}
				alertItems.put(code, item);
			}
		}
		if (listAdapter != null)
			listAdapter.notifyDataSetChanged();
	}

	private static String text(Cursor c, String column) {
		String s = c.getString(c.getColumnIndex(column));
		return s == null ? "" : s;
	}

	private static AlertItem newItem(String code) {
		AlertItem item = new AlertItem();
		item.setStockCode(code);
		item.setTargetId(Integer.valueOf(0));
		PortfolioEntry entry = PortfolioManager.symbolCache.get(code);
		item.setDisplayName(entry != null ? entry.getDisplayName() : code);
		return item;
	}

	/** A symbol's item with empty levels, where the table has none (the action plan's symbols, whatever the group shown). */
	static void addItem(String code) {
		synchronized (alertItems) {
			if (!alertItems.containsKey(code))
				alertItems.put(code, newItem(code));
		}
	}

	/** Adds a newly watched symbol with empty levels, and its row in the store. */
	public static void addSymbol(String code) {
		if (code == null || code.length() == 0)
			return;
		addItem(code);
		WatchListConditionStore db = store();
		if (db != null)
			db.put(TABLE, code);
	}

	/** Drops a symbol that left the watch list, and its stored levels. */
	public static void removeSymbol(String code) {
		synchronized (alertItems) {
			alertItems.remove(code);
		}
		changedCodes.remove(code);
		WatchListConditionStore db = store();
		if (db != null)
			db.deleteByCommodity(TABLE, code);
	}

	// Names other packages call the same operations by.
	public static void loadNotifyItems() { reloadConditions(); }
	public static void markNotifyChanged(String code) { addSymbol(code); }
	public static void addNotify(String code) { addSymbol(code); }
	public static void addNotified(String code) { addSymbol(code); }
	public static void addCallback(String code) { addSymbol(code); }
	public static void removeNotify(String code) { removeSymbol(code); }
	public static void removeCallback(String code) { removeSymbol(code); }

	/** Writes one symbol's levels to the store. */
	static void storeLevels(AlertItem item) {
		WatchListConditionStore db = store();
		if (db == null || item == null)
			return;
		ContentValues values = new ContentValues();
		values.put("_gainValue", item.getBuyCondition());
		values.put("_stopValue", item.getExtraText());
		values.put("_unusualValue", item.getSourceText());
		db.put(TABLE, item.getStockCode());
		db.updateByCommodity(TABLE, values, item.getStockCode());
	}

	/** Stores the levels of every edited symbol, then the technical group choice. */
	public void saveSettings(Context c) {
		finishTab1();
		finishTab2();
	}

	/** Ends editing on tab 1: the focused field commits its text and the edited levels are stored. */
	void finishTab1() {
		if (focusedEditText != null)
			focusedEditText.clearFocus();
		synchronized (alertItems) {
			for (String code : changedCodes)
				storeLevels(alertItems.get(code));
			changedCodes.clear();
		}
	}

	/** Keeps the technical group choice of tab 2. */
	void finishTab2() {
		if (context == null)
			return;
		SharedPreferences.Editor editor = context.getSharedPreferences("AlertTrade", Context.MODE_PRIVATE).edit();
		for (int i = 0; i < groupEnabled.length; i++)
			editor.putBoolean("Group" + i, groupEnabled[i]);
		editor.commit();
	}

	/**
	 * Ends editing in add mode (editMode 2): the edited symbols are new to the store, so each one
	 * first gets its condition row, then its levels are stored.
	 */
	void addAlert() {
		if (focusedEditText != null)
			focusedEditText.clearFocus();
		WatchListConditionStore db = store();
		synchronized (alertItems) {
			for (String code : changedCodes) {
				if (db != null)
					db.put(TABLE, code);
				storeLevels(alertItems.get(code));
			}
			changedCodes.clear();
		}
	}

	/** A level set from the chart replaced the typed one: store it at once. */
	void updateAlert(String code) {
		storeLevels(alertItems.get(code));
		changedCodes.remove(code);
	}

	/** Marks the field being edited with the colour of the kind of level it holds. */
	void updateEditTextValue(int color, String code) {
		if (focusedEditText != null)
			focusedEditText.setTextColor(color);
	}

	void setButtonColor(Button selected, int style) {
		Button[] tabs = { tab1Button, tab2Button, tab3Button, tab4Button };
		for (Button b : tabs)
			if (b != null)
				b.setTextColor(b == selected ? style : Color.WHITE);
	}

	/** The tab 1 page: one row per watched symbol. */
	View createListView() {
		ListView list = new ListView(context);
		NotifySettingAdapter adapter = new NotifySettingAdapter(this, context);
		listAdapter = adapter;
		list.setAdapter(adapter);
		list.setOnScrollListener(adapter);
		list.setItemsCanFocus(true);
		list.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		return list;
	}

	/** Builds the four tabs over one content area and shows tab 1. */
	public View createView(Context c) {
		context = c;
		if (database == null)
			database = new ChartValues(new NotifySettingDb(c.getApplicationContext(), ""));
		SharedPreferences prefs = c.getSharedPreferences("AlertTrade", Context.MODE_PRIVATE);
		for (int i = 0; i < groupEnabled.length; i++)
			groupEnabled[i] = prefs.getBoolean("Group" + i, groupEnabled[i]);
		reloadConditions();

		LinearLayout root = new LinearLayout(c);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout tabs = new LinearLayout(c);
		LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		tab1Button = tab(c, tabs, tabParams, ResourceIds2.Alert_title_PriceValume);
		tab2Button = tab(c, tabs, tabParams, ResourceIds2.Alert_title_Tech);
		tab3Button = tab(c, tabs, tabParams, ResourceIds2.Alert_daytrade);
		tab4Button = tab(c, tabs, tabParams, ResourceIds2.Alert_ring);
		root.addView(tabs);
		CheckBox notifyToggle = new CheckBox(c); // alerts on/off: NotifyCheckedListener starts or stops the notify service
		notifyToggle.setText(ResourceIds2.Alert_status_ALERT);
		notifyToggle.setOnCheckedChangeListener(new NotifyCheckedListener(this));
		root.addView(notifyToggle);
		contentContainer = new LinearLayout(c);
		pageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		root.addView(contentContainer, pageLayoutParams);

		tab1Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentTab == 2)
					finishTab2();
				currentTab = 1;
				setButtonColor(tab1Button, tabStyle);
				contentContainer.removeAllViews();
				contentContainer.addView(createListView(), pageLayoutParams);
			}
		});
		tab2Button.setOnClickListener(new WiselyNotifyTab2Listener(this));
		tab3Button.setOnClickListener(new WiselyNotifyTab3Listener(this));
		tab4Button.setOnClickListener(new WiselyNotifyTab4Listener(this));

		currentTab = 1;
		setButtonColor(tab1Button, tabStyle);
		contentContainer.addView(createListView(), pageLayoutParams);
		return root;
	}

	private static Button tab(Context c, LinearLayout row, LinearLayout.LayoutParams params, int textId) {
		Button b = new Button(c);
		b.setText(textId);
		row.addView(b, params);
		return b;
	}

	/**
	 * The levels set by drawing on the chart (UpdateWiselyNotifySettingValueTable). query answers
	 * the symbol when it has such a row; insert records "code,gain" or "code,stop" as a row of
	 * that symbol for the gain (0) or stop (1) level.
	 */
	static class ChartValues {
		final NotifySettingDb db;

		ChartValues(NotifySettingDb db) {
			this.db = db;
		}

		String query(String table, String code) {
			Cursor c = db.queryByCommodity(table, code);
			if (c == null)
				return null;
			boolean found = c.moveToFirst();
			c.close();
			return found ? code : null;
		}

		void insert(String table, String codeAndKind) {
			int comma = codeAndKind.lastIndexOf(',');
			ContentValues values = new ContentValues();
			values.put("_commodityID", codeAndKind.substring(0, comma));
			values.put("_gainOrStop", codeAndKind.endsWith(",stop") ? 1 : 0);
			db.insertRow(table, values);
		}
	}

	/** Tab 2: one check box per technical alert group. */
	class GroupPage {
		View createView(Context c) {
			String[] names = c.getResources().getStringArray(ResourceIds.tech_alert_names);
			LinearLayout list = new LinearLayout(c);
			list.setOrientation(LinearLayout.VERTICAL);
			for (int i = 0; i < groupEnabled.length && i < names.length; i++) {
				final int group = i;
				CheckBox box = new CheckBox(c);
				box.setText(names[i]);
				box.setChecked(groupEnabled[i]);
				box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button, boolean checked) {
						groupEnabled[group] = checked;
					}
				});
				list.addView(box);
			}
			ScrollView scroll = new ScrollView(c);
			scroll.addView(list);
			return scroll;
		}
	}

	/** Alerts on: the notify service watches the quotes. */
	public static void enableNotify() {
		if (context != null)
			context.startService(new Intent(context, WiselyNotifyService.class));
	}

	public static void disableNotify() {
		if (context != null)
			context.stopService(new Intent(context, WiselyNotifyService.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(createView(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveSettings(this);
	}
}
