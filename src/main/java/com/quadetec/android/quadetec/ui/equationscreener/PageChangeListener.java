package com.quadetec.android.quadetec.ui.equationscreener;

public class PageChangeListener
        implements android.support.v4.view.bm
{
    final CandlestickScreenerActivity activity;

    public PageChangeListener(CandlestickScreenerActivity candlestickactivity)
    {
        super();
        activity = candlestickactivity;
    }

    public void a(int i, float f, int j)
    {
    }

    /**
     * Keeps the page indicator in step with the page being shown.
     */
    public void a_(int i)
    {
        activity.indexView.setCurIndex(i);
    }

    public void b_(int i)
    {
    }

}
