/*
 * Keeps CandlestickScreenerActivity's page indicator in step with the ViewPager. It ignores scroll
 * offsets and scroll-state changes.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

public class PageChangeListener
        implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final CandlestickScreenerActivity activity;

    public PageChangeListener(CandlestickScreenerActivity candlestickactivity)
    {
        super();
        activity = candlestickactivity;
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    /**
     * The page index is passed through unchanged, since the indicator slots match the page order.
     */
    public void onPageSelected(int i)
    {
        activity.indexView.setCurIndex(i);
    }

    public void onPageScrollStateChanged(int i)
    {
    }

}
