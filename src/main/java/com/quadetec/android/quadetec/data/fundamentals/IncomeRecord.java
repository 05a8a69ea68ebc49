package com.quadetec.android.quadetec.data.fundamentals;

/**
 * A row of AccCombineIncomeStatement; holds the same floats, in the same order, as IncomeItem.
 */
public class IncomeRecord extends IncomeItem {
}
