/*
 * LinearLayout that holds none of its own children; instead it swaps the hosting activity's whole
 * content view between two vertical layouts built once in the constructor. One layout wraps the
 * search panel and the other wraps the plain list panel. The mode field decides which one shows
 * and which panel the refresh calls reach. updateMode derives that mode from the shared
 * CommoditySelectorView.initialMode.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class ModeSwitchingLayout extends LinearLayout {

    private CommoditySelectorView searchPanel;
    private CommoditySelectorView2 listPanel;
    private LinearLayout searchLayout;
    private LinearLayout plainLayout;
    private SearchVisibility mode = SearchVisibility.HasSearch;
    Context activityContext;
    Context context;
    LayoutInflater inflater;

    /**
     * Both context fields hold the constructor's context, which must be an Activity for showMode's
     * casts to succeed.
     */
    public ModeSwitchingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activityContext = context;
        inflater = LayoutInflater.from(context);
        searchLayout = new LinearLayout(this.context);
        searchLayout.setOrientation(LinearLayout.VERTICAL);
        plainLayout = new LinearLayout(activityContext);
        plainLayout.setOrientation(LinearLayout.VERTICAL);

        // Each panel is created once here and its view added once, so later mode switches reuse
        // the same panels and keep their state.
        searchPanel = new CommoditySelectorView(context, null);
        listPanel = new CommoditySelectorView2(context, null);

        searchLayout.addView(searchPanel.getView());
        plainLayout.addView(listPanel.getView());
    }

    public void setMode(SearchVisibility mode) {
        this.mode = mode;
    }

    public void showCurrentMode() {
        SearchVisibility modeToShow = null;
        // A null mode falls back to HasSearch here, whereas showMode(null) would choose the plain
        // layout.
        if (mode == null) {
            modeToShow = SearchVisibility.HasSearch;
        } else {
            modeToShow = mode;
        }
        showMode(modeToShow);
    }

    /**
     * setContentView replaces the activity's entire content; any value other than HasSearch,
     * including null, shows plainLayout.
     */
    public void showMode(SearchVisibility mode) {
        if (mode == SearchVisibility.HasSearch) {
            ((Activity) this.context).setContentView(viewFor(mode));
        } else {
            ((Activity) this.activityContext).setContentView(viewFor(mode));
        }
    }

    private View viewFor(SearchVisibility mode) {
        return mode == SearchVisibility.HasSearch ? searchLayout : plainLayout;
    }

    public void refreshNoSearch() {
        listPanel.addSelected();
    }

    public void updateNoSearch() {
        listPanel.removeSelected();
    }

    /**
     * Only the panel matching the current mode is reset; a null mode resets the list panel.
     */
    public void refreshCurrent() {
        if (mode == SearchVisibility.HasSearch) {
            searchPanel.resetSelection();
        } else {
            listPanel.resetSelection();
        }
    }

    public void refreshSearch() {
        searchPanel.onBackPressed();
    }

    /**
     * Membership test on initialMode: 2 or 8 gives true, while 4 or 9 gives false and leads
     * updateMode to NoSearch.
     */
    static boolean isSearchAllowed() {
        return CommoditySelectorView.initialMode == 0
                || CommoditySelectorView.initialMode == 1
                || CommoditySelectorView.initialMode == 3
                || CommoditySelectorView.initialMode == 2
                || CommoditySelectorView.initialMode == 13
                || CommoditySelectorView.initialMode == 11
                || CommoditySelectorView.initialMode == 12
                || CommoditySelectorView.initialMode == 10
                || CommoditySelectorView.initialMode == 8;
    }

    public void updateMode() {
        if (isSearchAllowed()) {
            mode = SearchVisibility.HasSearch;
            searchPanel.resetSearch();
        } else {
            mode = SearchVisibility.NoSearch;
            listPanel.unregisterAndRefresh();
        }
    }

    public void refreshAll() {
        searchPanel.onResumeHook();
        listPanel.reloadAdapter();
    }
}
