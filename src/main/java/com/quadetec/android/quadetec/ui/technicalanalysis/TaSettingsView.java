/*
 * Builds the technical-analysis settings screen, a list of indicators where tapping a row opens a
 * dialog that edits its four lengths. createView sets the static context and preferences, loads
 * the saved lengths and starts TermLoader. When the terms arrive, UpdateHandler2 stores them,
 * reloads abbreviations and term_ids, and installs a new adapter. The static adapter,
 * currentIndicator and appContext are shared with the listeners, TaIndicator and the adapter, so
 * only one screen's state exists at a time.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.cache.FilterCondition;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.cache.TermLoader;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class TaSettingsView
{
	public ListView listView;
	public static TaSettingsAdapter adapter = null; // ListView資料的指標
	public static TaIndicator currentIndicator;// 代表目前設定哪個技術指標參數
	private final static String placeholder = null;
	/**
	 * The four edit fields are replaced by each showEditDialog call and read by SaveClickListener.
	 */
	EditText dailyEdit;
	EditText weeklyEdit;
	EditText monthlyEdit;
	EditText minutelyEdit;
	/**
	 * A Handler built with no Looper argument binds to the constructing thread, so term updates
	 * posted by UpdateListener2 run there.
	 */
	Handler handler = new UpdateHandler2(this);

	/**
	 * Parallel lists built from the same stored entries: index i of abbreviations titles the row
	 * and dialog, and index i of term_ids is matched against display names.
	 */
	List abbreviations = new ArrayList();
	List term_ids = new ArrayList();
	static Context appContext;
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor prefsEditor;

	public View createView(Activity activity)
	{
		View view = LayoutInflater.from(activity).inflate(LayoutIds.ta_settings,
				null);

		// 儲存存檔的指標提供全域的資料儲存
		appContext = activity;
		prefs = appContext.getSharedPreferences("GetUpdateTime",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// view實體化
		listView = (ListView) view.findViewById(android.R.id.list);

		// 載入技術指標參數
		TaIndicator.loadFromFile(activity);

		// 啟動讀取term之工作
		TermLoader.start(appContext);
		TermLoader.setUpdateListener(new UpdateListener2(this)); // 註冊term更新之監聽

		listView.setOnItemClickListener(new ItemClickListener(this));

		Quadetec1.setActive(true);
		return view;
	}

	// 儲存ta名稱
	final void saveTerms()
	{
		// Each term is stored under keys suffixed with its index, plus the count, with a commit
		// per term. An empty list writes nothing, leaving the earlier count and entries.
		List list = TermLoader.getTerms(); // 取回
		Log.e("devlog", "url_list" + list.size());

		for (int i = 0; i < list.size(); i++)
		{
			prefsEditor.putString("term_id" + i,
					((FilterCondition) list.get(i)).getTermId());
			prefsEditor.putString("abbreviation" + i,
					((FilterCondition) list.get(i)).getAbbreviation());
			prefsEditor.putInt("url_lengeth", list.size());
			prefsEditor.commit();
		}
	}

	// 讀取ta名稱
	final void loadTerms()
	{
		// With no stored count this is 0 and both lists end up empty; a missing entry reads as an
		// empty string.
		int length = prefs.getInt("url_lengeth", 0);

		// Clearing first stops the lists from growing on each update, since adapters hold these
		// same objects.
		abbreviations.clear();
		term_ids.clear();
		for (int i = 0; i < length; i++)
		{
			Log.d("tapa", prefs.getString("abbreviation" + i, ""));
			term_ids.add(prefs.getString("term_id" + i, ""));
			abbreviations.add(prefs.getString("abbreviation" + i, ""));
		}
	}

	/**
	 * Sets currentIndicator for the tapped row, then opens the dialog. On Q98F the row is shifted
	 * as in the adapter and then indexes enum order, so row 3 becomes SAR. Otherwise the row's
	 * term id is looked up by display name. A null result leaves the fields empty, and save then
	 * does nothing.
	 */
	protected void onItemClick(ListView parent, View view, int position, long id)
	{
		if (Quadetec.isQ98F())
		{
			if (position > TaIndicator.MA3.ordinal())
				position += 3; // 跳過 MA4 至 MA6
			// The adapter leaves the last three rows blank; they edit nothing.
			if (position >= abbreviations.size())
				return;
			currentIndicator = TaIndicator.values()[position]; // 取得使用者選定的指標
		}
		else
			currentIndicator = findIndicatorByTerm((String) term_ids
					.get(position));

		// The shifted position is also the title index into abbreviations, the name the adapter
		// shows on that row.
		showEditDialog(position);
	}

	// 顯示編輯欄位的方法
	public void showEditDialog(int index)
	{
		// 載入UI
		View dialogView = LayoutInflater.from(appContext).inflate(
				LayoutIds.ta_settings_edit, null);

		// 把視窗內畫面實體化
		dailyEdit = (EditText) dialogView.findViewById(ViewIds.daily_edit);
		weeklyEdit = (EditText) dialogView.findViewById(ViewIds.weekly_edit);
		monthlyEdit = (EditText) dialogView.findViewById(ViewIds.monthly_edit);
		minutelyEdit = (EditText) dialogView
				.findViewById(ViewIds.minutely_edit);

		// 預設顯示內容
		if (currentIndicator != null)
		{
			dailyEdit.setText(""
					+ currentIndicator.getValue(Period.DAILY));
			weeklyEdit.setText(""
					+ currentIndicator.getValue(Period.WEEKLY));
			monthlyEdit.setText(""
					+ currentIndicator.getValue(Period.MONTHLY));
			// MINUTE_5 reaches getValue's default branch, so this shows minuteValue.
			minutelyEdit.setText(""
					+ currentIndicator.getValue(Period.MINUTE_5));

		}

		// The positive slot gets the cancal_btn label and CancelClickListener. The negative slot
		// gets ok_btn and SaveClickListener, which reads the edit fields assigned above.
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		builder.setTitle((CharSequence) abbreviations.get(index));
		builder.setView(dialogView);

		// 各個按鈕的處理事件
		builder.setPositiveButton(ResourceIds2.cancal_btn,
				new CancelClickListener(this));
		builder.setNegativeButton(ResourceIds2.ok_btn,
				new SaveClickListener(this));

		builder.create().show();

	}

	/**
	 * Compares every constant's display name with term; the last match wins, and null means no
	 * match.
	 */
	static TaIndicator findIndicatorByTerm(String term)
	{
		TaIndicator result = null;
		TaIndicator[] indicators = TaIndicator.values();

		for (TaIndicator indicator : indicators)
		{
			if (TaIndicator.getDisplayName(indicator).equals(term))
				result = indicator;
		}
		return result;
	}
}
