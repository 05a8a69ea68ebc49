/*
 * Skips a nested Cn statement block by reading and discarding getSkipCount() values with
 * readDoubleVariant; a count of zero or less reads nothing.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class FinancialStatementCnListener implements EventListener {
  final FinancialStatementCnBase owner;

  FinancialStatementCnListener(FinancialStatementCnBase owner) {
    this.owner = owner;
  }

  @Override
  public void onEvent(DecimalReader reader) {
    for (int count = owner.getSkipCount(); count > 0; --count)
      reader.readDoubleVariant();
  }
}
