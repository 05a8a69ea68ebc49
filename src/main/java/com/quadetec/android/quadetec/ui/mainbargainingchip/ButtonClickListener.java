/*
 * Routes clicks from the screen's two header buttons. The date button opens BranchDaySelection for
 * a result, and the choice button shows the choice dialog that onCreateDialog builds for id 200.
 */
package com.quadetec.android.quadetec.ui.mainbargainingchip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.fundamental.BranchDaySelection;
import com.quadetec.android.resources.ViewIds;

class ButtonClickListener implements View.OnClickListener{

	final MainBargainingChipActivity ctx;
	
	ButtonClickListener(MainBargainingChipActivity ctx) {
		this.ctx = ctx;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == ViewIds.SelectDate) {

			Intent i = new Intent();
			Bundle b = new Bundle();
			b.putBoolean("needCal", true);
			b.putString("from", "MainBargainingChip");
			i.setClass(ctx, BranchDaySelection.class);
			i.putExtras(b);
			// Request code 0 is never checked; MainBargainingChipActivity.onActivityResult acts
			// only on result codes 1 (day count) and 2 (date range).
			ctx.startActivityForResult(i, 0);
			
		}else if(id == ViewIds.btn){
			// choice dialog
			ctx.showDialog(200);
		}
	}
}
