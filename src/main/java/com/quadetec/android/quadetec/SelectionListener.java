/*
 * Callback interface for selecting, scrolling over and dragging positioned items.
 */
package com.quadetec.android.quadetec;

public interface SelectionListener {
    void onItemSelected(int position);

    void onItemScrolled(int position, float positionOffset);

    void onItemDragged(int position, float positionOffset, float positionOffsetPixels);
}
