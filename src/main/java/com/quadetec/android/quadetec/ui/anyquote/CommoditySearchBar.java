package com.quadetec.android.quadetec.ui.anyquote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.PageType;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Search box whose listeners and history are shared through package-private fields; searchInput
 * must be set before any listener fires, since none of them checks it for null.
 */
public class CommoditySearchBar extends FrameLayout {

    /**
     * Static, so the last picked code is shared by every instance and lasts as long as the
     * process.
     */
    public static String lastSelectedCode = "";
    final CompletionListener dataListener = new DataUpdateBridge(this);
    /**
     * Static and unsynchronized: one history list shared by all bars, and it only ever grows.
     */
    final static List searchHistory = new ArrayList();
    AutoCompleteTextView searchInput;
    /**
     * Runs on the UI thread from DataUpdateBridge once commodity data has loaded.
     */
    final Runnable refreshTask = new SearchTextRefresher(this);
    private View.OnClickListener clearClickListener = new ClearTextClickListener(this); // text clear
    private View.OnClickListener addHistoryClickListener = new AddHistoryClickListener(this); // search
    private AdapterView.OnItemClickListener suggestionClickListener = new SuggestionItemClickListener(this); // open chart
    private View.OnKeyListener keyListener = new SearchKeyListener(this);

    public CommoditySearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommoditySearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommoditySearchBar(Context context) {
        super(context);
    }

    final void openChart() {
        Quadetec.loadPage(PageType.Chart);
    }

    /**
     * Only invalidates the view; the text is left as it is.
     */
    final void refreshInput() {
        searchInput.invalidate();
    }

}
