/*
 * The constructor builds a vertical panel of a top TextView over a ListView whose adapter is this
 * object, then fills the list by calling reload. reload turns the current mode into the serials
 * list, which is the only row data: position i shows serials.get(i), and its item id is that
 * serial. getView draws a row kind that depends on the source: a plain label for built-in
 * patterns, or a title with a CandlestickIconPanel of candles for stored ones. setMode must be
 * called to switch sides, and the click listener must be set before taps are reported.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.data.equationscreener.KlineManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One pager page of pattern rows: the built-in patterns of a KlineManager (serials 0-11 long,
 * 100-111 short) or the user's patterns of a CandlestickScreener (serial below 100 long, else
 * short). Mode 0 lists the long side, mode 1 the short side. A tap reports the serial to the
 * listener.
 */
public class CandlestickListAdapter extends BaseAdapter {

	final Activity activity;
	final boolean isDefault;
	final KlineManager klineSource;
	final CandlestickScreener store;

	private final LinearLayout panel;
	private final TextView topButton;
	private final ListView listView;
	/**
	 * Filled only by reload and emptied by pause; getCount, getItem, getItemId and the click
	 * handler all index into it by position.
	 */
	private final List<Integer> serials = new ArrayList<Integer>();
	private int mode = 0;
	private CandlestickClickListener listener;

	public CandlestickListAdapter(Activity activity, boolean isDefault, KlineManager klineSource,
			CandlestickScreener store) {
		this.activity = activity;
		this.isDefault = isDefault;
		this.klineSource = klineSource;
		this.store = store;
		panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		topButton = new TextView(activity);
		listView = new ListView(activity);
		panel.addView(topButton);
		panel.addView(listView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setAdapter(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The size check skips a tap on a position that has no serial, for example after
				// pause has emptied the list.
				if (listener != null && position < serials.size()) {
					listener.onCandlestickClick(serials.get(position), CandlestickListAdapter.this.isDefault);
				}
			}
		});
		// mode is still 0 at this point, so a new panel lists the long side until setMode is
		// called.
		reload();
	}

	/** The panel view to put on a pager page. */
	public View getView() {
		return panel;
	}

	public void setTopButton(int visibility) {
		topButton.setVisibility(visibility);
	}

	public void setonItemClickListener(CandlestickClickListener l) {
		listener = l;
	}

	/** 0 lists the long patterns, 1 the short ones. */
	public void setMode(Integer tab) {
		// A null tab falls back to the long side.
		mode = tab == null ? 0 : tab.intValue();
		reload();
	}

	/** Reads the pattern serials again for the current mode. */
	public void reload() {
		serials.clear();
		// klineSource is checked first, so when both sources are given the built-in list wins;
		// when neither is given, the list stays empty.
		if (klineSource != null) {
			// For example, mode 1 gives the serials 100, 101, …, 111.
			int first = mode == 0 ? 0 : 100;
			for (int i = 0; i < 12; i++) {
				serials.add(first + i);
			}
		} else if (store != null) {
			// Column 1 of each returned row is read as the pattern serial, so this depends on the
			// layout of the Candlestick table.
			Cursor cursor = store.getDatabase().queryTable("Candlestick", mode == 0 ? "Csn < 100" : "Csn >= 100");
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				serials.add(cursor.getInt(1));
			}
			cursor.close();
		}
		notifyDataSetChanged();
	}

	public void reloadData() {
		reload();
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Leaves the list with no rows until reload is called again; release does the same.
	 */
	public void pause() {
		serials.clear();
		notifyDataSetChanged();
	}

	public void release() {
		pause();
	}

	@Override
	public int getCount() {
		return serials.size();
	}

	@Override
	public Object getItem(int position) {
		return serials.get(position);
	}

	@Override
	public long getItemId(int position) {
		return serials.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sn = serials.get(position);
		if (klineSource != null) {
			ItemHolder holder;
			// A recycled view is reused only when its tag is this row kind's holder; a null or
			// different tag builds a new row.
			if (convertView == null || !(convertView.getTag() instanceof ItemHolder)) {
				LinearLayout row = new LinearLayout(activity);
				holder = new ItemHolder(this);
				holder.icon = new ImageView(activity);
				holder.label = new TextView(activity);
				holder.icon.setVisibility(View.GONE);
				row.addView(holder.icon);
				row.addView(holder.label);
				row.setTag(holder);
				convertView = row;
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			int labelId = KlineManager.getLabelStringId(sn);
			// A label id of -1 has no string, so the row shows an empty label.
			holder.label.setText(labelId == -1 ? "" : activity.getString(labelId));
			return convertView;
		}
		RowHolder holder;
		if (convertView == null || !(convertView.getTag() instanceof RowHolder)) {
			LinearLayout row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.VERTICAL);
			holder = new RowHolder(this);
			holder.title = new TextView(activity);
			holder.row = new TableRow(activity);
			holder.detailView = new CandlestickIconPanel(activity);
			holder.row.addView(holder.detailView.getRootView());
			row.addView(holder.title);
			row.addView(holder.row);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (RowHolder) convertView.getTag();
		}
		holder.title.setText(store.getName(sn));
		// Only the first range value is passed, together with the five condition settings 0 to 4;
		// the last argument is true for a long-side serial, below 100.
		holder.detailView.updateCandlesticks(store.getItems(sn), store.getRangeValues(sn)[0], -1,
				new int[][] { store.getSettings(sn, 0), store.getSettings(sn, 1), store.getSettings(sn, 2),
						store.getSettings(sn, 3), store.getSettings(sn, 4) }, sn < 100);
		return convertView;
	}
}
