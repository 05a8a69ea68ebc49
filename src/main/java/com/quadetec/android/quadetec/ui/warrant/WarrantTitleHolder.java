/*
 * Caches the four text cells of the header row so WarrantTitleAdapter can reuse them from the view
 * tag.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class WarrantTitleHolder
{
  WarrantTitleHolder(WarrantTitleAdapter owner)
  {
    this.owner = owner;
  }

  FontFitTextView changeText;
  FontFitTextView nameText;
  FontFitTextView priceText;
  FontFitTextView rateText;
  final WarrantTitleAdapter owner;
}
