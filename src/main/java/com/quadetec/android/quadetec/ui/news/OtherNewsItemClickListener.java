/*
 * Opens the tapped other-news item. It puts the row's "link" value into a "content" extra and
 * starts OtherNewsContent.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class OtherNewsItemClickListener extends Object implements AdapterView.OnItemClickListener {
    final OtherNewsTitles activity;
    
    OtherNewsItemClickListener(OtherNewsTitles othernewstitles) {
        super();
        activity = othernewstitles;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes OtherNewsTitles.newsItems directly, so the list must show those
        // items in the same order.
        bundle.putString("content", (String) ((Map) OtherNewsTitles.newsItems.get(
                position)).get("link"));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, OtherNewsContent.class);
        activity.startActivity(intent);
    }
}
