/*
 * Keeps spare item views for a WheelView. A view removed from the layout goes to cachedViews if
 * its index is a real item or the wheel is cyclic, and to freeViews otherwise. Both lists are
 * created lazily and read first-in, first-out.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class ViewRecycler {
  private List cachedViews;
  private List freeViews;
  private WheelView wheelView;

  public ViewRecycler(WheelView wheelView) {
    this.wheelView = wheelView;
  }

  /**
   * The loop advances firstIndex every pass but i only when a child stays, because removing a
   * child shifts the next one into slot i. Example: with first 5, items 5 and 7 invisible and 6
   * visible, 5 is removed at slot 0 so 6 is returned, 6 stays, and 7 is removed.
   */
  public int removeInvisibleItems(LinearLayout layout, int firstIndex, QueryRunnable query) {
    int newFirstIndex = firstIndex;
    for (int i = 0; i < layout.getChildCount(); firstIndex++) {
      if (!query.isVisible(firstIndex)) {
        recycleItem(layout.getChildAt(i), firstIndex);
        layout.removeViewAt(i);
        if (i == 0) newFirstIndex++;
      } else {
        i++;
      }
    }

    return newFirstIndex;
  }

  public View getCachedView() {
    return pollView(cachedViews);
  }

  public View getFreeView() {
    return pollView(freeViews);
  }

  public void clearViews() {
    if (cachedViews != null) cachedViews.clear();
    if (freeViews != null) freeViews.clear();
  }

  private List appendView(View view, List list) {
    if (list == null) list = new LinkedList();
    list.add(view);
    return list;
  }

  private void recycleItem(View view, int index) {
    int count = this.wheelView.getViewAdapter().getItemCount();
    if ((index >= 0 && index < count) || this.wheelView.isCyclic()) {
      while (index < 0) index += count;
      int wrappedIndex = index % count;
      this.cachedViews = appendView(view, this.cachedViews);
      return;
    }

    this.freeViews = appendView(view, this.freeViews);
  }

  private View pollView(List views) {
    View view = null;
    if ((views != null) && (views.size() > 0)) {
      view = (View) views.get(0);
      views.remove(0);
    }
    return view;
  }
}
