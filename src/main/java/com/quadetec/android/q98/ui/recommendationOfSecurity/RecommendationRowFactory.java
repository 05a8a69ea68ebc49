/*
 * Builds and binds one row of the recommendation list for RecommendationAdapter. A null
 * convertView gets a fresh layout whose eight cells are sized to the activity's columnWidth and
 * cached in a RecommendationRowHolder stored as the tag. Recycled views reuse that holder. Each
 * bind fills seven cells from the SecurityRatingItem at the position and one cell from the
 * activity's selected stock.
 */
package com.quadetec.android.q98.ui.recommendationOfSecurity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.rating.SecurityRatingItem;

import java.util.ArrayList;

class RecommendationRowFactory implements RowViewFactory
{
    final ActivityRecommendationOfSecurity activity;
    /**
     * The list, context and inflater are overwritten on every createRow call, so they reflect only
     * the latest call.
     */
    private ArrayList rows;
    private LayoutInflater inflater;
    private Context context;

    RecommendationRowFactory(ActivityRecommendationOfSecurity activity)
    {
        this.activity = activity;
    }

    public View createRow(Context context, int position, View convertView,
            ArrayList rows)
    {
        this.rows = rows;
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RecommendationRowHolder rowHolder;
        if (convertView == null)
        {
            // Inflated with no parent, so the root's XML layout params are dropped; the ListView
            // gives the row default params when it adds it.
            convertView = inflater.inflate(
                    LayoutIds.q98_item_recommend_list, null);
            rowHolder = new RecommendationRowHolder(this);
            rowHolder.cells[0] = (FontFitTextView) convertView
                    .findViewById(ViewIds.textView2);
            rowHolder.cells[1] = (FontFitTextView) convertView
                    .findViewById(ViewIds.textView3);
            rowHolder.cells[2] = (FontFitTextView) convertView
                    .findViewById(ViewIds.textView4);
            rowHolder.cells[3] = (FontFitTextView) convertView
                    .findViewById(ViewIds.textView5);
            rowHolder.cells[4] = (FontFitTextView) convertView
                    .findViewById(ViewIds.textView6);
            rowHolder.cells[5] = (FontFitTextView) convertView
                    .findViewById(ViewIds.textView7);
            rowHolder.cells[6] = (FontFitTextView) convertView
                    .findViewById(ViewIds.textView8);
            rowHolder.cells[7] = (FontFitTextView) convertView
                    .findViewById(ViewIds.textView9);
            rowHolder.header = (ListViewHeadScroll) convertView
                    .findViewById(ViewIds.linearHead);
            rowHolder.layout = (LinearLayout) convertView
                    .findViewById(ViewIds.item_recommend_layout);
            // A transparent background keeps the row from showing the header color.
            rowHolder.layout.setBackgroundColor(Color.TRANSPARENT);
            rowHolder.header.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Width comes from the activity's columnWidth, so layoutColumns must run first. Height
            // wraps content but is at least the q98_row_height dimension.
            for (int j = 0; j < rowHolder.cells.length; j++)
            {
                rowHolder.cells[j].setLayoutParams(new LinearLayout.LayoutParams(
                        activity.columnWidth, LayoutParams.WRAP_CONTENT));
                rowHolder.cells[j].setMinHeight((int) activity.getResources().getDimension(DimenResourceIds.q98_row_height));
                rowHolder.cells[j].setTextColor(this.context.getResources()
                        .getColor(ColorIds.q98_default_text_color));
            }
            convertView.setTag(rowHolder);
        } else
        {
            rowHolder = (RecommendationRowHolder) convertView.getTag();
        }
        SecurityRatingItem item = (SecurityRatingItem) this.rows.get(position);
        rowHolder.cells[0].setText(item.getDataDate());
        rowHolder.cells[1].setText(item.getInstitute());
        // Code and name are joined with no separator, so code 1234 is followed directly by the
        // name.
        rowHolder.cells[2].setText((new StringBuilder(String.valueOf(item
                .getStockCode()))).append(item.getStockName()).toString());
        rowHolder.cells[3].setText(item.getSuggest());
        rowHolder.cells[4].setText(item.getTargetPrice());
        rowHolder.cells[5].setText(item.getPreSuggest());
        // This close price comes from the stock chosen in the activity, not from the item, so
        // every row shows the same value; selectedStock must be set before any row binds.
        rowHolder.cells[6].setText(Float.toString(activity.selectedStock
                .getClosePrice()));
        rowHolder.cells[7].setText(item.getReason());
        return convertView;
    }
}
