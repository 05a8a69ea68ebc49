/*
 * Opens a related news entry as content type 4. It stores the serial number of the row from
 * RelatedNewsCommodity.newsObjects, then starts NewsContent for a result.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.news.NewsRow;

class RelatedNewsCommodityClickListener implements AdapterView.OnItemClickListener {
    final RelatedNewsCommodity commodity;

    RelatedNewsCommodityClickListener(RelatedNewsCommodity newscommodity) {
        super();
        commodity = newscommodity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        // Both static fields are set before the start call because NewsContent reads them.
        RelatedNewsCommodity.commodityId = RelatedNewsCommodity.newsObjects.get(position).getSerialNo();
        Intent it = new Intent();
        NewsContent.contentType = 4;
        it.setClass(commodity, NewsContent.class);
        commodity.startActivityForResult(it, 0);
    }
}
