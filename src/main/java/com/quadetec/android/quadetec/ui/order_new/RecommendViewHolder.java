/*
 * Caches the label TextView of one recommendation grid cell, found once when the cell is inflated.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.widget.TextView;

class RecommendViewHolder
{
    TextView label;

    final RecommendGridAdapter adapter;
    RecommendViewHolder(RecommendGridAdapter recommendGridAdapter)
    {
    	adapter = recommendGridAdapter;
    }
    
}
