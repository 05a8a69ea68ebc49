/*
 * Caches the inflated grid button of a cell; DivergenceGridAdapter stores it as the view's tag for
 * reuse.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import com.quadetec.android.quadetec.ui.util.GridViewButton;

public class GridViewHolder{
	final DivergenceGridAdapter adapter;

	public GridViewHolder(DivergenceGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	GridViewButton button;
}
