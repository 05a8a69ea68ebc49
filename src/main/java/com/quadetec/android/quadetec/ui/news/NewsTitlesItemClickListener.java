/*
 * Opens the tapped news item. It reads the row's "serialSN" value, looks up the entry with that
 * serial number in NewsCache2.newsItems, and copies its id and sector into NewsTitles' static
 * selection fields. It then marks the item read and starts NewsContent, which reads those fields.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.NewsEntry;

import java.util.Map;

class NewsTitlesItemClickListener extends Object implements AdapterView.OnItemClickListener {
    final NewsTitles activity;
    
    NewsTitlesItemClickListener(NewsTitles newstitles) {
        super();
        activity = newstitles;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        NewsTitles.selectedPosition = position;
        // The row map stores the serial number as text; a non-numeric value throws
        // NumberFormatException here.
        NewsTitles.selectedSerialNo = Integer.parseInt((String) ((Map) NewsTitles.newsList.get(position)).get("serialSN"));
        int i = 0;
        // Linear search that stops at the first entry with the same serial number. With no match,
        // the id and type fields keep the values from the previous selection.
        while (i < NewsCache2.newsItems.size()) {
            if (NewsTitles.selectedSerialNo == ((NewsEntry) NewsCache2.newsItems.get(i)).getSerialNo()) {
                NewsTitles.selectedNewsId = ((NewsEntry) NewsCache2.newsItems.get(i)).getSn();
                NewsTitles.selectedNewsType = ((NewsEntry) NewsCache2.newsItems.get(i)).getSectorId();
                NewsTitles.selectedListType = NewsTitles.sectorId;
                break;
            }
            i++;
        }
        
        // The leading 1 and the selection fields set above are passed on as they are.
        NewsCache2.markNewsRead(1, NewsTitles.selectedNewsType, NewsTitles.selectedListType, 
                NewsTitles.selectedNewsId, NewsTitles.selectedSerialNo);
        Intent intent = new Intent();
        intent.setClass(activity, NewsContent.class);
        // Started for a result with request code 0.
        activity.startActivityForResult(intent, 0);
    }
}
