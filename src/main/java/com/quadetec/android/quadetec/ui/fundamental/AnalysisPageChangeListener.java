/*
 * Keeps the page indicator icons of a MainAnalysisFragment in step with its ViewPager. When a page
 * is selected, the icon at that index gets the pressed drawable and its pageSelected flag is set,
 * and every other icon is reset. Scroll callbacks are ignored.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.support.v4.view.ViewPager;

import com.quadetec.android.resources.DrawableRes;

public class AnalysisPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainAnalysisFragment owner;

    public AnalysisPageChangeListener(MainAnalysisFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The loop runs over pageIcons and uses the same index into pageSelected, so both arrays
        // must be the same length. For example, with three icons and position 1, icons 0 and 2 get
        // the up image and only index 1 is marked true.
        for(int i = 0; i < this.owner.pageIcons.length; ++i) {
            if(i == position) {
                this.owner.pageIcons[i].setImageDrawable(this.owner.getResources().getDrawable(DrawableRes.menupagebt_down));
                this.owner.pageSelected[i] = true;
            } else {
                this.owner.pageIcons[i].setImageDrawable(this.owner.getResources().getDrawable(DrawableRes.menupagebt_up));
                this.owner.pageSelected[i] = false;
            }
        }

    }
}
