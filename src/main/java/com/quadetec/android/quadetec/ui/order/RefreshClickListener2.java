/*
 * Sends a click on any view it is attached to to the activity's refresh().
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {

	RefreshClickListener2(Q98DuplicatedQueryActivity outer) {
		this.outer = outer;
	}

	final Q98DuplicatedQueryActivity outer;

	public void onClick(View view) {

		outer.refresh();

	}
}
