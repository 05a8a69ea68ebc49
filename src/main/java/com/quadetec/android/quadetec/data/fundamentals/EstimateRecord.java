package com.quadetec.android.quadetec.data.fundamentals;

/**
 * A row of AccCombineCashFlowTable; holds the same floats, in the same order, as CashFlowQuarterRow.
 */
public class EstimateRecord extends CashFlowQuarterRow {
}
