/*
 * Skips a nested statement block by reading and discarding getSkipCount() values with
 * readFloatCompact, and reads nothing when the count is zero or negative.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class FinancialStatementListener implements EventListener {
  final FinancialStatementBase owner;

  FinancialStatementListener(FinancialStatementBase owner) {
    this.owner = owner;
  }

  @Override
  public void onEvent(DecimalReader reader) {
    for (int count = owner.getSkipCount(); count > 0; --count)
      reader.readFloatCompact();
  }
}
