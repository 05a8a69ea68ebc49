/*
 * Caches a recommendation row's label so recycled rows skip findViewById.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.widget.TextView;

class RecommendStockViewHolder
{
   TextView label;
   final RecommendStockAdapter adapter;
   RecommendStockViewHolder(RecommendStockAdapter adapter)
   {
      this.adapter = adapter;
   }
}
