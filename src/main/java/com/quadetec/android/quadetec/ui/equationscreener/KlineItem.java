/*
 * Plain holder for one kline list row: a title, an index and a bitmap. KlineListAdapter reads them
 * through getters after the activity fills them in with setters.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.graphics.Bitmap;

public class KlineItem
{
    final klineActivity activity;
    String title;
    int index;
    /**
     * When this is null, the adapter's setImageBitmap call clears the row's image.
     */
    Bitmap bitmap;

    public KlineItem(klineActivity klineactivity)
    {
        super();
        activity = klineactivity;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String s)
    {
        title = s;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int i)
    {
        index = i;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap1)
    {
        bitmap = bitmap1;
    }
}
