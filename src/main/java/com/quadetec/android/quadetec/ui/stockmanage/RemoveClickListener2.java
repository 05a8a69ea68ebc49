/*
 * Handles a tap on a row's remove button by asking the adapter's owning activity to confirm
 * deletion of the record at the position fixed when the row was bound.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

class RemoveClickListener2 implements View.OnClickListener {
    private final int position;
    final TransactionListAdapter2 adapter;
    
    RemoveClickListener2(TransactionListAdapter2 adapter, int position) {
      this.adapter = adapter;
      this.position = position;
    }
    
    @Override
    public void onClick(View view) {
      adapter.owner.confirmDeleteRecord(position);
    }
  }
