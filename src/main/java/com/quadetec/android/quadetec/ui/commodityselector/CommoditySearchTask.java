package com.quadetec.android.quadetec.ui.commodityselector;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityColumn;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CommodityRow;
import com.quadetec.android.quadetec.data.commodity.CommodityStore;
import com.quadetec.android.quadetec.data.commodity.CursorRow;
import com.quadetec.android.q98.cipher.StringCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Searches the query commodity code.
 */
class CommoditySearchTask extends AsyncTask {
	/**
	 * indicates that the query is submitted as-is when nothing matches it
	 */
	boolean exactMatch;

	/**
	 * the query string
	 */
	String query;
	
	final Commodityselector_q98 selector;

	CommoditySearchTask(final Commodityselector_q98 selector,
			final boolean exactMatch, final String query) {
		this.selector = selector;
		this.exactMatch = exactMatch;
		this.query = query;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before search(), so the grid is emptied before any results arrive.
		super.onPreExecute();

		// Hides the result text, shows the progress feedback
		selector.resulttv.setVisibility(View.GONE);
		selector.progressBar.setVisibility(View.VISIBLE);

		// Clears the grid
		selector.commodityAdapter.setItems(null);
		selector.loadCommodities();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// params[0] is the query text; the query field is not used here.
		return search((String) params[0]);
	}

	@Override
	protected void onCancelled(Object result) {
		handleCancelled((List) result);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResults((List) result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[]) values);
	}

	/**
	 * Called by the UI thread after search() completes.
	 */
	protected void showResults(final List result) {
		// Only the search modes 1, 4 and 5 show search results in the grid; other modes just hide the progress
		// bar.
		super.onPostExecute(result);

		if (selector.mode == 1 || selector.mode == 4 || selector.mode == 5) {
			selector.commodityAdapter.setItems(result);

			// Updates the status text
			if (selector.commodityAdapter.getItems().size() == 0) {
				// With exactMatch, an empty result submits the query itself, but only if the field
				// still holds that text, so a stale search cannot submit old input.
				if (exactMatch) {
					// Makes sure that the submitted text hasn't changed
					if (query.equals(selector.searchEditText.getText()
							.toString())) {
						// Passes the result directly to the client
						selector.searchCommoditiesFor(query);
						// Returns early, so the progress bar stays visible in this case.
						return;
					}
				}
				// Indicates that no match was found
				selector.resulttv.setVisibility(View.VISIBLE);
			} else {
				// Hides the 'Not Found' string, indicating that at least one
				// match was found
				selector.resulttv.setVisibility(View.GONE);
			}
			selector.loadCommodities();
		}

		// Hides the progress bar
		selector.progressBar.setVisibility(View.GONE);
	}

	protected void updateProgress(Integer... values) {
	}

	/**
	 * Called by the UI thread after the task is cancelled.
	 */
	protected void handleCancelled(final List result) {
		super.onCancelled(result);
	}

	/*
	 * This runs in a background thread.
	 */
	protected List search(String... param) {
		List list = new ArrayList();
		String query = param[0];

		// An empty query returns an empty list without touching any store.
		if (query.length() == 0) {
			// No need to search
			return list;
		}

		Cursor cursor;
		CursorRow cursorRow;
		String symbol;

		// Quotes are doubled because the query is spliced into SQL text; a query of O'Neil becomes
		// O''Neil.
		final String sqlQuery = escapeSql(query);

		final CommodityStore store = CommodityData.securitiesStore;
		final String[] projection = { "_id", "name" };
		// Both clauses are prefix matches: "AB" finds ids or names beginning with AB.
		final String searchExp = "_id LIKE '" + sqlQuery + "%' OR name LIKE '"
				+ sqlQuery + "%'";

		switch (selector.marketIndex) {
		case 0: {
			// Market 0 goes through the keyword query with the raw text; the escaped text is not
			// used here.
			cursor = store.queryByKeyword(query, new CommodityColumn[] {
					CommodityColumn.ID, CommodityColumn.NAME });
			if (cursor != null) {
				CommodityRow row = new CommodityRow(cursor);
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					if (isCancelled())
						break;
					if (selector.matchesMarketFilter(row.getCommodityId())) {
						list.add(row.getCommodityId());
					}

				}

				cursor.close();
			}
			break;
		}
		// Market 1 matches the query's decoded and encoded forms as well; the raw query is matched
		// only through those forms.
		case 1: {
			// Matches the converted forms of the query as well
			String encodeSimplied = StringCipher.getInstance().decode(query);
			final String searchSimpled = "_id LIKE '" + escapeSql(encodeSimplied)
					+ "%' OR name LIKE '" + escapeSql(encodeSimplied) + "%'";

			encodeSimplied = StringCipher.getInstance().encode(query);
			cursor = CommodityData.queryIndices(projection,
					searchSimpled + " OR name LIKE '" + escapeSql(encodeSimplied) + "%'", null);
			if (cursor != null) {
				cursorRow = new CursorRow(cursor);
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					symbol = cursorRow.getId();
					if (isCancelled())
						break;
					if (selector.matchesMarketFilter(symbol)) {
						list.add(symbol);
					}
				}

				cursor.close();
			}

			break;
		}
		case 2: {
			// Queries the HK collection and see what matches
			// the query string
			cursor = CommodityData.queryHk(projection, searchExp, null);
			if (cursor != null) {
				cursorRow = new CursorRow(cursor);
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					if (isCancelled())
						break;
					if (selector.matchesMarketFilter(cursorRow.getId())) {
						list.add(cursorRow.getId());
					}
				}

				cursor.close();
			}

			break;
		}
		// Market 3 lists symbol matches first, then name matches, and skips names whose symbol is
		// already listed, so each symbol appears once.
		case 3: {
			// Queries for commodity symbols that match the query string
			final String idString = "_id LIKE '" + sqlQuery + "%'";
			cursor = CommodityData.querySecurities(projection, idString, " upper (_id )");
			// This case has no null check on the cursor.
			CursorRow searchRow = new CursorRow(cursor);

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				symbol = searchRow.getId();
				if (isCancelled())
					break;
				if (selector.matchesMarketFilter(symbol)) {
					list.add(symbol);
				}
			}

			cursor.close();

			// Queries for commodity names
			final String nameString = "name LIKE '" + sqlQuery + "%'";
			cursor = CommodityData.querySecurities(projection, nameString, " upper (name )");

			searchRow = new CursorRow(cursor);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				symbol = searchRow.getId();
				if (isCancelled())
					break;
				if (selector.matchesMarketFilter(symbol)
						&& !list.contains(symbol)) {
					list.add(symbol);
				}
			}

			cursor.close();
		}
			break;
		default:
			break;
		}

		// When the query equals the default text, every listener key that passes the market filter
		// is appended, without duplicates.
		if (query.equals(CommodityData.defaultText)) {
			// Locked so the listener map cannot change while it is iterated.
			synchronized (CommodityData.listeners) {
				for (Object item : CommodityData.listeners.entrySet()) {
					Map.Entry entry = (Map.Entry) item;
					if (isCancelled())
						break;
					// Adds the symbol if it is not listed yet and matches
					// the market filter
					symbol = (String) entry.getKey();

					if (!list.contains(symbol) && selector.matchesMarketFilter(symbol)) {
						list.add(symbol);
					}
				}
			}
		}

		return list;
	}

	/*
	 * Doubles the single quotes so that the text stays inside a SQL literal.
	 */
	private static String escapeSql(final String text) {
		// Null passes through unchanged.
		return text == null ? null : text.replace("'", "''");
	}
}
