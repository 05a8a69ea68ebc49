/*
 * Feeds the activity's visibleItems to a list view, one row per item with a title, a spinner and a
 * horizontal scroller. Each scroller's content is a strip cached in activity.rowLayouts. When a
 * slot is empty, getView starts a RowLoadTask, which calls createRow for each filter name, stores
 * the strip in that slot and notifies the adapter, so the next getView pass attaches it. createRow
 * chooses between a stored bitmap and a live candlestick panel by the filter name's prefix.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

class CandlestickAdapter extends BaseAdapter {

  final Eod_Action_Activity activity;

  Context context;
  LayoutInflater inflater;
  /**
   * Margins for each chart cell in a strip; RowLoadTask reads these when adding cells.
   */
  LinearLayout.LayoutParams textParams;
  LinearLayout.LayoutParams rowParams;
  /**
   * Last cell built by createRow; each call replaces it.
   */
  RowHolder2 row;

  public CandlestickAdapter(Eod_Action_Activity activity, Context context) {
    super();
    this.activity = activity;
    this.context = context;
    inflater = LayoutInflater.from(context);
    textParams = new android.widget.LinearLayout.LayoutParams(
        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
    textParams.rightMargin = (int) (activity.context.getResources().getDimension(DimenResourceIds.q98_candlestick_chart_magin) );
    textParams.leftMargin = (int) (activity.context.getResources().getDimension(DimenResourceIds.q98_candlestick_chart_magin) );
    rowParams = new android.widget.LinearLayout.LayoutParams(
        android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
  }

  @Override
	public int getCount() {
		return activity.visibleItems.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
    ItemViewHolder holder;
    // A row is inflated only when the list has no view to recycle, and the scroller's position tag
    // is set only then, so a recycled row keeps the position it was first built for.
    if(convertView == null){
      holder = new ItemViewHolder(this);
      convertView = inflater.inflate(Quadetec.isChinaRegion()?LayoutIds.alert_item_cn:LayoutIds.alert_item, null);
      holder.title = (TextView) convertView.findViewById(ViewIds.textView1);
      holder.scroller = (HorizontalScrollView)convertView.findViewById(ViewIds.listView1);
      holder.spinner = (ProgressBar)convertView.findViewById(ViewIds.progressBar1);
      convertView.setTag(holder);
      holder.scroller.setTag(position);
    }else{
      holder = (ItemViewHolder) convertView.getTag();
    }
    //set value
    holder.title.setText(activity.visibleItems.get(position).getName());
    // A loading item shows the spinner over an INVISIBLE scroller, which keeps its space in the
    // layout.
    if(activity.visibleItems.get(position).isLoading()){
      holder.spinner.setVisibility(View.VISIBLE);
      holder.scroller.setVisibility(View.INVISIBLE);
    }else {
      holder.spinner.setVisibility(View.GONE);
      holder.scroller.setVisibility(View.VISIBLE);
    }

    // Rows are filled only when the cache array exists; a null slot starts a background build, and
    // that task's notifyDataSetChanged brings control back here to the else branch.
    if(activity.rowLayouts != null) {
      //setup row layout
      //If the layout is null, then load it in the background.
      if (activity.rowLayouts[position] == null) {
        //load row task
        RowLoadTask task = new RowLoadTask(this, position);
        task.execute(new List[]{activity.visibleItems.get(position).getItems()});
      } else if (activity.rowLayouts[position] != null) {
        // A view can have only one parent, so the cached strip is detached from its previous
        // scroller; the target scroller is emptied because a recycled row may still hold another
        // position's strip.
        if (activity.rowLayouts[position].getParent() != null) {
          ((HorizontalScrollView) activity.rowLayouts[position].getParent()).removeView(activity.rowLayouts[position]);
        }

        holder.scroller.removeAllViews();
        holder.scroller.addView(activity.rowLayouts[position], rowParams);
      }
    }
    return convertView;
	}

  /**
   * Builds one chart cell for a filter name. typed_long_ and typed_short_ names show a bitmap and
   * label from a ChartImage looked up by name; custom_long_ and custom_short_ names draw
   * candlesticks from a ChartSettings; any other name leaves both layouts and the label as
   * inflated.
   */
  public RowHolder2 createRow(String filterName){
    row = new RowHolder2(this);
    row.rootView = LayoutInflater.from(context).inflate(LayoutIds.candlestick_icon3, null);
    row.typedLayout = (RelativeLayout)row.rootView.findViewById(ViewIds.typed);
    row.image = (ImageView)row.rootView.findViewById(ViewIds.imageButton1);
    row.label = (TextView)row.rootView.findViewById(ViewIds.textView1);
    row.customLayout = (RelativeLayout)row.rootView.findViewById(ViewIds.custom);
    row.row = (TableRow)row.rootView.findViewById(ViewIds.tableRow003);
    row.chartView = new CandlestickIconPanel(context);
    row.row.addView(row.chartView.getRootView());

    if(filterName.startsWith("typed_long_") || filterName.startsWith("typed_short_")){
      row.typedLayout.setVisibility(View.VISIBLE);
      row.customLayout.setVisibility(View.GONE);

      ChartImage chart = (ChartImage)activity.lookupValue(filterName);
      row.image.setDrawingCacheEnabled(false);

      // Running out of memory while setting the bitmap opens the memory error page and requests
      // garbage collection instead of crashing; the label is still set afterwards.
      try{
    	  row.image.setImageBitmap(chart.getImage());
      }catch(OutOfMemoryError e){
    	  Quadetec.loadPage(ResourceIds2.memory_error);
    	  e.printStackTrace();
    	  System.gc();
      }
      row.label.setText(chart.getLabel());
    } else if(filterName.startsWith("custom_long_") || filterName.startsWith("custom_short_")){
      row.typedLayout.setVisibility(View.GONE);
      row.customLayout.setVisibility(View.VISIBLE);
      ChartSettings settings = (ChartSettings)activity.lookupValue(filterName);

      // The last argument is true only when the offset is 0: offset 0 gives true, offset 3 gives
      // false.
      row.chartView.updateCandlesticks(settings.getFilters(), settings.getThreshold(),
              settings.getLimit(), settings.getGrid(), settings.getOffset() == 0?true:false);
      row.label.setText(settings.getTitle());
    }
    return row;
  }

}
