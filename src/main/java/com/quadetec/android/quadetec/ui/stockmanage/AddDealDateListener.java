/*
 * Handles the neutral button of the dialog shown for a trade found by findBreakingTrade on the
 * long side: on click it puts an "add" flag and the year, month and day given at construction into
 * a Bundle, and starts StockManage_add_or_reduce_itemV2 with it, reaching the Context through the
 * confirm listener, click listener, adapter and performance view chain.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class AddDealDateListener implements DialogInterface.OnClickListener {

  final RemoveDealConfirmListener parent;
  private final int year;
  private final int month;
  private final int day;

  AddDealDateListener(RemoveDealConfirmListener parent, int year, int month, int day) {
    this.parent = parent;
    this.year = year;
    this.month = month;
    this.day = day;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent();
    Bundle b = new Bundle();
    // "add" is 0, the long side's book; ReduceDealDateListener passes 1 for the short side.
    b.putInt("add", 0);
    b.putInt("year", year);
    b.putInt("month", month);
    b.putInt("day", day);
    intent.putExtras(b);
    intent.setClass(parent.parent.adapter.performanceView.context, StockManage_add_or_reduce_itemV2.class);
    parent.parent.adapter.performanceView.context.startActivity(intent);
  }
}
