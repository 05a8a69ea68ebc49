/*
 * Statement kinds shown by the finance panels; the click listeners match them by name(), so
 * renaming a constant changes which branch they take.
 */
package com.quadetec.android.quadetec.ui.fundamental;

public enum StatementType {
   Balance_Sheet,
   Combine_Balance_Sheet,
   Income_Statement,
   Combine_Income_Statement,
   ACC_Combine_Income_Statement,
   ACC_Income_Statement,
   CashFlows,
   Combine_CashFlows,
   ACC_Combine_CashFlows,
   ACC_CashFlows,
   Key_Ratios,
   Combine_Key_Ratios,
   ACC_Combine_Key_Ratios,
   ACC_Key_Ratios
}
