/*
 * Implements SelectionListener by passing each selected position to Quadetec.loadPage, with the
 * names, values and index fixed at construction, as ChartPagerListener does for a ViewPager. The
 * drag and scroll callbacks do nothing.
 */
package com.quadetec.android.quadetec;

public class SelectionHandler implements SelectionListener {
    final Quadetec quadetec;
    private String[] names;
    private String[] values;
    private int index;

    public SelectionHandler(Quadetec quadetec1, String[] names, String[] values, int index) {
        this.quadetec = quadetec1;
        this.names = names;
        this.values = values;
        this.index = index;

    }

    @Override
    public void onItemSelected(int position) {
        quadetec.loadPage(position, names, values, index);
    }

    @Override
    public void onItemDragged(int position, float positionOffset, float positionOffsetPixels) {
    }

    @Override
    public void onItemScrolled(int position, float positionOffset) {
    }
}
