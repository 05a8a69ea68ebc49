/*
 * Maps the clicked news button's id to a getNewsUrl position and opens that URL. imageView4 to
 * imageView6 give 1 to 3, and any other id gives 4.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

class NewsClickListener implements View.OnClickListener {

	final MenuView2 menuView;

	NewsClickListener(MenuView2 menuView2) {
		this.menuView = menuView2;
	}
    @Override
    public void onClick(View v) {
    		int pos = v.getId()==(ViewIds.imageView4)?1:
    			(v.getId()==(ViewIds.imageView5)?2: 
    				(v.getId()==(ViewIds.imageView6)?3:4 ));
    		menuView.openUrl(MenuView2.getNewsUrl(pos));
    }
}
