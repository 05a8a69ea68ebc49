/*
 * Opens a related news item as content type 3. It stores the row's serial number and index in
 * RelatedNewsCommodity's static fields before starting NewsContent for a result.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.news.NewsItem;

class RelatedNewsItemClickListener implements AdapterView.OnItemClickListener {
    final RelatedNewsCommodity commodity;

    RelatedNewsItemClickListener(RelatedNewsCommodity newscommodity) {
        super();
        commodity = newscommodity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        // Indexes newsList by the tapped position, so the list view must show newsList in the same
        // order.
        RelatedNewsCommodity.commodityId = RelatedNewsCommodity.newsList.get(position).getSerialNo();
        RelatedNewsCommodity.selectedIndex = position;
        Intent it = new Intent();
        NewsContent.contentType = 3;
        it.setClass(commodity, NewsContent.class);
        commodity.startActivityForResult(it, 0);
    }
}
