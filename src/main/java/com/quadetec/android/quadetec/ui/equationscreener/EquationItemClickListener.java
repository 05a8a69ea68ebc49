/*
 * List click handler that records the tapped row position and opens eq_editorActivity for it,
 * passing the position both in the intent extras under "cindex" and in a static field on
 * equationscreener.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class EquationItemClickListener implements AdapterView.OnItemClickListener{
	
	final equationscreener screen;

	EquationItemClickListener(equationscreener _screen) {
		screen = _screen;
	}
	
		
		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			Bundle bl=new Bundle();
			bl.putInt("cindex", position);
			// Static field, so it holds the last tapped position across all equationscreener
			// instances.
			equationscreener.selectedIndex=position;
			Intent it=new Intent();
			it.putExtras(bl);
		
			it.setClass(screen, eq_editorActivity.class);
			screen.startActivity(it);		
			
		}
		
}
