/*
 * Holds the five TextViews of one quote row; KeyguardView.getView fills them and bindQuote writes
 * to them.
 */
package com.quadetec.android.quadetec.ui.keyguard;

import android.widget.TextView;

public class KeyguardItemViews
{
  TextView nameView;
  TextView priceView;
  TextView changeView;
  TextView percentView;
  TextView volumeView;
  final KeyguardView owner;

  public KeyguardItemViews(KeyguardView view)
  {
    this.owner = view;
  }
}
