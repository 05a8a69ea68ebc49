/*
 * Holds the views of one ActionPlanAdapter row, found once in getView and kept as the row's tag,
 * together with the adapter that built it.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActionPlanViewHolder
{
  RelativeLayout mainLayout;
  TextView labelView;
  LinearLayout iconLayout;
  public RadioButton radioButton;
 
  final ActionPlanAdapter adapter;
 
  public ActionPlanViewHolder(ActionPlanAdapter actionPlanAdapter)
  {
  	 adapter = actionPlanAdapter;
  }
}
