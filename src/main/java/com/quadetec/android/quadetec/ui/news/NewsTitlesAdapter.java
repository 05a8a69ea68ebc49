/*
 * Feeds a news title list from a list of maps with "title", "date", "time" and optional "img"
 * keys. Rows reuse their views through a view holder stored in each view's tag. While the list is
 * flinging or being dragged, getView hands out rows without filling them. When scrolling stops,
 * every visible row is filled again. bindRow writes through the shared currentHolder field, so
 * that field must point at the row's holder before each call.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Map;

public class NewsTitlesAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener {
    private LayoutInflater inflater;
    /**
     * True while a fling or touch scroll is in progress; getView then skips binding.
     */
    boolean scrolling;
    /**
     * The holder that bindRow writes to. getView and the idle pass in onScrollStateChanged set it
     * just before each bindRow call.
     */
    NewsTitlesViewHolder currentHolder;
    ArrayList items;
    
    public NewsTitlesAdapter(Context context, ArrayList items) {
        super();
        this.items = items;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the map at that position.
        return position;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.news_titles, null);
            currentHolder = new NewsTitlesViewHolder(this);
            currentHolder.titleView = (TextView) convertView
                    .findViewById(ViewIds.newsTitles_TextView01);
            currentHolder.dateView = (TextView) convertView
                    .findViewById(ViewIds.newsTitles_TextView02);
            currentHolder.timeView = (TextView) convertView
                    .findViewById(ViewIds.newsTitles_TextView03);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (NewsTitlesViewHolder) convertView.getTag();
        }
        // A recycled row reached during scrolling keeps its old texts until the idle pass rebinds
        // it.
        if (items != null && !scrolling) {
            bindRow(position);
        }
        return convertView;
    }
    
    /**
     * Reads the map at position from items and copies its three text values into the current
     * holder's views.
     */
    private void bindRow(int position) {
        currentHolder.titleView.setText((CharSequence) ((Map) items.get(position))
                .get("title"));
        currentHolder.dateView.setText((CharSequence) ((Map) items.get(position)).get(
                "date"));
        currentHolder.timeView.setText((CharSequence) ((Map) items.get(position)).get(
                "time"));
        // The image is fetched and decoded on a worker thread, as network I/O may not run on the UI
        // thread. The bitmap is thrown away and only the title width changes.
        if (((Map) items.get(position)).get("img") != null) {
            final String img = (String) ((Map) items.get(position)).get("img");
            // The holder and image URL are captured now because currentHolder moves on to other
            // rows before the thread finishes.
            final TextView titleView = currentHolder.titleView;
            new Thread(() -> {
            try {
                URL aURL = new URL(img);
                URLConnection conn = aURL.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                BitmapFactory.decodeStream(bis);
                bis.close();
                is.close();
                // On success the title is narrowed to 260 px on the UI thread. A recycled row keeps
                // that width even when its new item has no image.
                titleView.post(() -> titleView.setWidth(260));
            } catch (Exception e) {
                e.printStackTrace();
            }
            }).start();
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                scrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                scrolling = false;
                // Child index i maps to adapter position first + i: with first visible position
                // 10, child 2 is bound to item 12.
                int first = view.getFirstVisiblePosition();
                int count = view.getChildCount();
                for (int i = 0; i < count; i++) {
                    currentHolder = (NewsTitlesViewHolder) view.getChildAt(i)
                            .getTag();
                    bindRow(first + i);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                scrolling = true;
                break;
        }
    }
}
