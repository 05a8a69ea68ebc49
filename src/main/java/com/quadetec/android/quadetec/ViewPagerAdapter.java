/*
 * Serves a fixed list of prebuilt views to a ViewPager. Position i maps to list element i:
 * instantiateItem adds that view at full size and returns the view itself as the page key, and
 * destroyItem removes it again.
 */
package com.quadetec.android.quadetec;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter
{
    final Quadetec quadetec;
    private List views;

    public ViewPagerAdapter(Quadetec quadetec1, List list)
    {
        super();
        quadetec = quadetec1;
        views = list;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        // The list keeps the view, so a destroyed page can be added back later.
        viewgroup.removeView((View)views.get(i));
    }

    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        viewgroup.addView((View)views.get(i), new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        return views.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        // Identity holds because instantiateItem returns the view itself as the page key.
        return view == obj;
    }
}
