/*
 * Ordinals serve as getVersion values: CombineBalance is 1 and CombineKeyRatio is 3.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public enum StatementType
{
	None, CombineBalance, AccCombineIncome, CombineKeyRatio, AccCombineCashFlow, Balance, AccIncome, KeyRatio, AccCashFlow
}
