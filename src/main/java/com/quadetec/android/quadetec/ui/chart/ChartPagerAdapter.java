/*
 * Serves a fixed list of prebuilt views as ViewPager pages. Pages are attached on demand and never
 * removed, because destroyItem, state saving and the update hooks do nothing, so a view stays in
 * the pager once it has been shown.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ChartPagerAdapter extends PagerAdapter {
    final RealtimeCountFragment2 owner;
    List views;

    public ChartPagerAdapter(RealtimeCountFragment2 owner, List views) {
        this.owner = owner;
        this.views = views;
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A view can have only one parent, so it is added only when it is unattached or held by a
        // different container; a view already in this pager is returned as is.
        ViewGroup parent = (ViewGroup) ((View) this.views.get(position)).getParent();
        if (parent == null) {
            ((ViewPager) container).addView((View) this.views.get(position));
        } else if (parent != container) {
            // the page still belongs to another container; move it over
            parent.removeView((View) this.views.get(position));
            ((ViewPager) container).addView((View) this.views.get(position));
        }
        // The page key is the view itself, and isViewFromObject relies on that identity.
        return this.views.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        if (container == object) {
            return true;
        }
        return false;
    }
}
