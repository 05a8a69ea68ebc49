/*
 * Binds a list of RejectItem rows to seven-cell rows in the fragment's ListView. A row is inflated
 * only when no recycled view is offered. It is then styled with the fragment's shared column
 * params so its cells line up with the header, and its views are cached in a RejectRowHolder
 * stored as the view's tag. Every bind fills the cells from the item and scrolls the row to the
 * header's current horizontal offset. The fragment's layoutColumns must have run before any row is
 * built, because columnParams and wideColumnParams are read here.
 */
package com.quadetec.android.q98.ui.otc;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.HeadLinearLayout;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.calendar.RejectItem;

import java.util.ArrayList;

class RejectAdapter extends BaseAdapter
{
    /**
     * Owning fragment; it supplies the column layout params, resources and the header whose scroll
     * offset each row copies.
     */
    final RejectFragment fragment;
    /**
     * List of RejectItem objects, held by reference, so in-place changes show after
     * notifyDataSetChanged.
     */
    private ArrayList rows;
    private LayoutInflater inflater;
    private Context context;

    public RejectAdapter(RejectFragment fragment, Context context,
            ArrayList rows)
    {
        super();
        this.fragment = fragment;
        this.context = context;
        this.rows = rows;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        return rows.size();
    }

    public Object getItem(int i)
    {
        return rows.get(i);
    }

    public long getItemId(int i)
    {
        // The position doubles as the id, so an id stays tied to a row only until the list
        // changes.
        return i;
    }

    /**
     * Builds or recycles the view for position i. A null convertView gets a fresh layout and
     * holder; otherwise the holder is read back from the tag. Then the seven cells are filled and
     * the row's scroll is matched to the header.
     */
    public View getView(int i, View convertView, ViewGroup viewgroup)
    {
        RejectRowHolder rowHolder;
        if (convertView == null)
        {
            // Inflating against the parent with attachToRoot false lets the layout's own params
            // resolve against the ListView without adding the view to it.
            convertView = inflater.inflate(
                    LayoutIds.q98_eotc_reject_list_item, viewgroup, false);
            rowHolder = new RejectRowHolder(this);
            rowHolder.cells[0] = (FontFitTextView) (convertView
                    .findViewById(ViewIds.textView2));
            rowHolder.cells[1] = (FontFitTextView) (convertView
                    .findViewById(ViewIds.textView3));
            rowHolder.cells[2] = (FontFitTextView) (convertView
                    .findViewById(ViewIds.textView4));
            rowHolder.cells[3] = (FontFitTextView) (convertView
                    .findViewById(ViewIds.textView5));
            rowHolder.cells[4] = (FontFitTextView) (convertView
                    .findViewById(ViewIds.textView6));
            rowHolder.cells[5] = (FontFitTextView) (convertView
                    .findViewById(ViewIds.textView7));
            rowHolder.cells[6] = (FontFitTextView) (convertView
                    .findViewById(ViewIds.textView8));
            rowHolder.header = (ListViewHeadScroll) convertView
                    .findViewById(ViewIds.linearHead);
            rowHolder.headerLayout = (HeadLinearLayout) convertView
                    .findViewById(ViewIds.head_scroll_layout);
            // Resource 0 removes the background of the row's head layout.
            rowHolder.headerLayout.setBackgroundResource(0);
            rowHolder.header.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Every cell shares the one columnParams object, so each is the fragment's columnWidth
            // wide and fills the row's height. Color and minimum height are set once here, not on
            // each bind.
            for (int j = 0; j < rowHolder.cells.length; j++)
            {
                rowHolder.cells[j].setLayoutParams(fragment.columnParams);
                rowHolder.cells[j].setMinHeight((int) fragment.getResources()
                        .getDimension(DimenResourceIds.q98_row_height));
                rowHolder.cells[j].setTextColor(context.getResources().getColor(
                        ColorIds.q98_default_text_color));
            }
            // The first cell, which shows the name, loses its background and is drawn in orange
            // instead of the default text color.
            rowHolder.cells[0].setBackgroundResource(0);
            rowHolder.cells[0].setTextColor(context.getResources().getColor(
                    ColorIds.orange));
            // The sixth cell, which shows the broker, overrides the loop: it gets the wide params,
            // no padding and centered text, matching the header's sixth cell in the fragment.
            rowHolder.cells[5].setLayoutParams(fragment.wideColumnParams);
            rowHolder.cells[5].setPadding(0, 0, 0, 0);
            rowHolder.cells[5].setGravity(Gravity.CENTER);
            // Storing the holder as the tag lets the else branch skip the findViewById lookups for
            // recycled rows.
            convertView.setTag(rowHolder);
        } else
        {
            rowHolder = (RejectRowHolder) convertView.getTag();
        }
        if ((rows == null) && (rows.size() == 0) && (rows.get(i) == null))
        {
            return convertView;
        }
        rowHolder.cells[0].setText(((RejectItem) rows.get(i)).name);
        rowHolder.cells[1].setText(((RejectItem) rows.get(i)).cap);
        rowHolder.cells[2].setText(DataUtils
                .removeWhitespace(((RejectItem) rows.get(i)).sec));
        rowHolder.cells[3].setText(((RejectItem) rows.get(i)).to);
        rowHolder.cells[4].setText(((RejectItem) rows.get(i)).res);
        rowHolder.cells[5].setText(((RejectItem) rows.get(i)).broker);
        rowHolder.cells[6].setText(((RejectItem) rows.get(i)).rejDate);
        // Relies on the item layout's child order: the second child holds a group whose first
        // child is the scrolling strip. Reordering the layout breaks the cast or scrolls the wrong
        // view.
        ViewGroup vg = (ViewGroup) ((ViewGroup) convertView).getChildAt(1);
        View v = vg.getChildAt(0);
        // A recycled row keeps its old offset, so it is moved to the header's. For example, a
        // header at scrollX 240 and a row at 0 puts the row at 240. The check skips scrollTo when
        // the two already match.
        int fatherScrollX = fragment.listHead.getScrollX();
        if (v.getScrollX() != fatherScrollX)
        {
            v.scrollTo(fatherScrollX, 0);
        }
        return convertView;
    }
}
