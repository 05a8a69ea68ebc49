/*
 * Three quantity units, amount, share and loan, with no data attached.
 */
package com.quadetec.android.quadetec.ui.fundamental;

enum QuantityUnit {
	Amount, Share, Loan
}
