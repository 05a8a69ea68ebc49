/*
 * Shows reject entries from an EmergencyCalendarLoader as a list under a horizontally scrollable,
 * seven-cell header. onCreateView inflates the layout, gives the ListView to the header, sizes the
 * header columns, and then attaches a RejectAdapter and a RejectItemClickListener. Both of those
 * read this fragment's package-visible fields, so layoutColumns must run before the adapter builds
 * rows. refresh only redraws from the adapter's current list.
 */
package com.quadetec.android.q98.ui.otc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.calendar.EmergencyCalendarLoader;

import java.util.ArrayList;

public class RejectFragment extends Fragment
{
    /**
     * List the click listener indexes by tapped position; it is filled from the loader in
     * onCreateView.
     */
    ArrayList items;
    /**
     * Header strip that owns the ListView; each list row copies its scroll offset.
     */
    ListViewHeadScroll listHead;
    EmergencyCalendarLoader data;
    /**
     * One params object shared by header cells and every row cell, so all regular columns have the
     * same width; built in layoutColumns.
     */
    LinearLayout.LayoutParams columnParams;
    /**
     * Width for the sixth column, set to four times the q98_text_size dimension.
     */
    LinearLayout.LayoutParams wideColumnParams;
    private int screenWidth;
    private int columnWidth;
    private final int visibleColumns;
    private final int cellCount;
    private FontFitTextView[] cells;
    private RejectAdapter adapter;

    /**
     * The loader comes in through the constructor; 3 visible columns and 7 cells are fixed here.
     */
    public RejectFragment(EmergencyCalendarLoader provider)
    {
        super();
        this.visibleColumns = 3;
        this.cellCount = 7;
        this.cells = new FontFitTextView[cellCount];
        this.adapter = null;
        this.data = provider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootLayout = inflater.inflate(LayoutIds.q98_fragment_eotc_reject,
                container, false);
        View includeLayout = rootLayout.findViewById(ViewIds.include_layout);
        cells[0] = (FontFitTextView) (rootLayout.findViewById(ViewIds.textView2));
        cells[1] = (FontFitTextView) (rootLayout.findViewById(ViewIds.textView3));
        cells[2] = (FontFitTextView) (rootLayout.findViewById(ViewIds.textView4));
        cells[3] = (FontFitTextView) (rootLayout.findViewById(ViewIds.textView5));
        cells[4] = (FontFitTextView) (rootLayout.findViewById(ViewIds.textView6));
        cells[5] = (FontFitTextView) (rootLayout.findViewById(ViewIds.textView7));
        cells[6] = (FontFitTextView) (rootLayout.findViewById(ViewIds.textView8));
        listHead = (ListViewHeadScroll) includeLayout
                .findViewById(ViewIds.linearHead);
        listHead.setListView((ListView) (rootLayout.findViewById(ViewIds.listView1)));
        items = data.getRejectCodes();
        layoutColumns();
        // The adapter gets its own getRejectCodes result while clicks resolve through items, so
        // the two lists must hold entries in the same order.
        this.adapter = new RejectAdapter(this, getActivity(), data.getRejectCodes());
        listHead.getListView().setAdapter(adapter);
        listHead.getListView().setOnItemClickListener(new RejectItemClickListener(this));
        return rootLayout;
    }

    /**
     * Does nothing until onCreateView has created the adapter; afterwards it redraws from the
     * adapter's list without reloading data.
     */
    public void refresh()
    {
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sizes the header cells. Each column is one third of the display width, so a 1080-pixel
     * display gives 360-pixel columns. Three columns fit on screen and the rest are reached by
     * scrolling.
     */
    private void layoutColumns()
    {
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        columnWidth = screenWidth / visibleColumns;
        // Only these three header cells get explicit gravity; the rest keep what the layout sets.
        cells[0].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        cells[2].setGravity(Gravity.CENTER);
        cells[5].setGravity(Gravity.CENTER);
        listHead.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        columnParams = new LinearLayout.LayoutParams(columnWidth,
                LayoutParams.MATCH_PARENT);
        // The sixth column is sized from the text size, not the screen: a 16-pixel text size gives
        // 64 pixels.
        wideColumnParams = new LinearLayout.LayoutParams((int) (4 * getResources()
                .getDimension(DimenResourceIds.q98_text_size)),
                LayoutParams.MATCH_PARENT);
        for (int i = 0; i < cells.length; i++)
        {
            cells[i].setLayoutParams(columnParams);
            cells[i].setMinHeight((int) getResources().getDimension(
                    DimenResourceIds.q98_row_height));
            // setNeedResize(false) is applied to every header cell; row cells in RejectAdapter do
            // not get this call.
            cells[i].setNeedResize(false);
        }
        // Set after the loop so the sixth cell ends with the wide params instead of the shared
        // ones.
        cells[5].setLayoutParams(wideColumnParams);
        cells[5].setPadding(0, 0, 0, 0);
    }
}
