package com.quadetec.android.quadetec.data.fundamentals;

/**
 * A row of CombineCashFlowStatement; holds the same floats, in the same order, as CashFlowData.
 */
public class CombineCashFlowData extends CashFlowData {
}
