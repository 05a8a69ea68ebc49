/*
 * Builds the horizontal strip of chart cells for one list position. execute receives the item's
 * filter names. onPreExecute hides the container, doInBackground makes one cell per non-empty name
 * through adapter.createRow, and onPostExecute lays out the cells. It then caches the strip in
 * activity.rowLayouts and notifies the adapter so getView attaches it.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RowLoadTask extends AsyncTask {

  final CandlestickAdapter adapter;

  int position;
  LinearLayout container;
  /**
   * Result list reused by this task, cleared at the start of each load.
   */
  List items = new ArrayList();

  public RowLoadTask(CandlestickAdapter adapter, int position) {
	super();
    this.adapter = adapter;
    this.position = position;
    container = new LinearLayout(adapter.activity.context);
    container.setOrientation(LinearLayout.HORIZONTAL);
  }

  protected void showRow(List rows){
    super.onPostExecute(rows);
    RowHolder2 holder;
    container.removeAllViews();
    if(rows.size() > 0){
      for(Iterator i = rows.iterator();i.hasNext();){
        holder = (RowHolder2)i.next();
        container.addView(holder.rootView, adapter.textParams);
        // The selected state lets a TextView with marquee ellipsizing scroll its text.
        holder.label.setSelected(true);
      }
    }
    if(adapter.activity.rowLayouts != null ) {
      // A position outside the cache array leaves the strip uncached and without a click listener.
      if (position < adapter.activity.rowLayouts.length) {
        container.setTag(position);
        container.setOnClickListener(new OpenTabClickListener(this));
        adapter.activity.rowLayouts[position] = container;
            adapter.activity.resultAdapter.notifyDataSetChanged();
      }
    }

    container.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onCancelled() {
    super.onCancelled();
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    container.setVisibility(View.INVISIBLE);
  }

  protected List loadRows(List... lists) {
    items.clear();
    List filterNames = lists[0];
      // An empty list returns no cells, and empty names are skipped, so ["a", "", "b"] yields two
      // cells.
      if(filterNames.size() == 0)
        return items;
      for (String out : (List<String>) filterNames) {
        if (out.length() > 0) {
          RowHolder2 holder = adapter.createRow(out);
          items.add(holder);
        }
      }
      return items;
  }

  @Override
  protected Object doInBackground(Object... params) {
    return loadRows((List [])params );
  }

  @Override
  protected void onPostExecute(Object result) {
    showRow((List) result);
  }
}
