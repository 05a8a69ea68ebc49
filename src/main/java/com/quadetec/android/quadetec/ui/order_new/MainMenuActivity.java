/*
 * Base activity that builds the shared options menu. Unless Quadetec.isQ98S() or isQuadetecFs() is
 * true, it adds items with ids 0, 1 and 3, picks the second item's label by isQ98F(), and sets
 * icons by id.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.Menu;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ResourceIds2;

public class MainMenuActivity extends ActionMenuActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if(!Quadetec.isQ98S() && !Quadetec.isQuadetecFs()){
			menu.add(0, 0, 1, getString(ResourceIds2.main_menu));
			if (Quadetec.isQ98F()) {
				menu.add(0, 1, 2, getString(ResourceIds2.q98_menu3_1f));	
			}else{
				menu.add(0, 1, 2, getString(ResourceIds2.q98_menu3_1));
			}
			menu.add(0, 3, 3, getString(ResourceIds2.share_to_facebook));
			// findItem looks items up by the ids given as add's second argument, so these ids must
			// match the ones above.
			menu.findItem(0).setIcon(DrawableRes.onlinehelper_mainmenu);
			menu.findItem(1).setIcon(DrawableRes.onlinehelper_portfolio);
			menu.findItem(3).setIcon(DrawableRes.fb);
		}
		
		// Returns true even when the variant check added no items.
		return true;
	}
}
