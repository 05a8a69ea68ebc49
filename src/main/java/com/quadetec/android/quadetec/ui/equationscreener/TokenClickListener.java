/*
 * Turns a tap on one grid cell into a notifyInput call, using the "id" of the rules entry at that
 * cell's position.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

import java.util.Map;

class TokenClickListener implements View.OnClickListener {

	final  TokenGridAdapter adapter;
		private final int position;

		TokenClickListener(TokenGridAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The position is fixed when the cell is bound, but the lookup runs at tap time, so it
			// reads whatever rules holds at that moment.
			int id =  Integer.parseInt(  (String)((Map)adapter.owner.rules.get(position)).get("id" ) );
			// token 35 carries its serial number along
			if (id ==  35) {
				adapter.owner.notifyInput(id, (String)((Map)adapter.owner.rules.get(position)).get("sn" ) );
			} else {
				adapter.owner.notifyInput(id, "" ); 
			}
		}  
}
