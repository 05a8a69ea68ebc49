/*
 * Builds the alert history screen from an inflated layout and links it to a notification service
 * callback. The constructor casts its context to Activity, so it must be given an Activity, which
 * also serves as the theme base for inflation. The adapter and item list are static, so all
 * instances share them, and refreshAll acts on the adapter made by the latest getView call.
 * Because only getView creates that adapter, getView must run before registerNotify, which
 * installs the callback and refreshes the list; unregisterNotify removes it again.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * View that displays the notification history list.
 */
public class AlertHistoryView extends View {
	
	TextView alertHeader, priceHeader;
	ListView listView;
	View contentView;
	LayoutInflater inflater;
	Activity activity = null;
	static List items = Collections.synchronizedList(new ArrayList());
	static NotifyHistoryAdapter adapter;
	static int count = 0;
    Float threshold; 
    Float upperLimit; 
    Float lowerLimit; 
    Float changeLimit;
	
    /**
     * Made once per view and handed to the service by registerNotify; the UiThreadCallback keeps a
     * reference to this view.
     */
    private final RefreshCallback2 notifyCallback = new UiThreadCallback(this);
	
	public AlertHistoryView(Context context) {
		super(context);
		
		//receive Activity bind to this view
		bindActivity(context);
	}

	private void bindActivity(Context context) {

		this.activity = (Activity) context;
	}

    private AdapterView.OnItemLongClickListener longClickListener = new WatchlistItemLongClickListener(this);
    private AdapterView.OnItemClickListener clickListener = new AlertDetailClickListener(this);
	/**
	 * @return the inflated notification history view
	 */
	public View getView() {
		ContextThemeWrapper tw = new ContextThemeWrapper(activity, R.style.BaseTheme);  

		// The inflater comes from the application context but is cloned with the Activity-based
		// theme wrapper, so the layout is styled with BaseTheme.
		inflater = LayoutInflater.from(Quadetec.getAppContext()); 
		inflater = inflater.cloneInContext(tw);
		contentView = inflater.inflate(R.layout.notify_history, null);

		listView = (ListView)contentView.findViewById (R.id.NotifyHistory_ListView);
		alertHeader = (TextView) contentView.findViewById(R.id.textView3);
		priceHeader = (TextView) contentView.findViewById(R.id.textView4);
 
		adapter = new NotifyHistoryAdapter(this, Quadetec.getAppContext());	
		listView.setAdapter(adapter);	
		listView.setOnItemClickListener(clickListener);
		listView.setOnItemLongClickListener(longClickListener);
		alertHeader.setTag("tv_Alert");
		priceHeader.setTag("tv_Price");
	    
		return contentView;
	}
	
	public void registerNotify() {
		WiselyNotifyService.setCallback(notifyCallback);
		this.adapter.notifyDataSetChanged();
	}

	final Runnable refreshTask = new ListRefreshRunnable(this);
	
	public static void refreshAll() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	public void unregisterNotify() {
		// Passing null clears whatever callback the service holds, without checking that it was
		// this view's.
		WiselyNotifyService.setCallback(null);
	}

}
