/*
 * Scrolls the horizontal scroll view to an x equal to its own width, which HorizontalScrollView
 * clamps to its scrollable range.
 */
package com.quadetec.android.quadetec.ui.fragment;

class ScrollToEndRunnable
    implements Runnable
{
    final TabFragment tabFragment;

    ScrollToEndRunnable(TabFragment tabfragment)
    {
        tabFragment = tabfragment;
    }

    @Override
    public void run()
    {
        tabFragment.horizontalScrollView.scrollTo(tabFragment.horizontalScrollView.getWidth(), 0);
    }
}
