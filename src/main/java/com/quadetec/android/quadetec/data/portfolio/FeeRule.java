package com.quadetec.android.quadetec.data.portfolio;

/**
 * The rates of one broker account's settings row that the transaction calculator applies: tax
 * and commission per mille, margin buy and short-sell ratios, margin interest and the short-sale
 * charge in percent.
 */
public interface FeeRule {
	/** Transaction tax rate (column _tax). */
	double getUnitPrice();

	/** Commission rate (column commission). */
	double getQuantity();

	/** Margin buy ratio (column MMTR). */
	double getProfitLoss();

	/** Margin interest rate (column MTI). */
	double getTax();

	/** Short-sell margin ratio (column MSSR). */
	double getHoldingCost();

	/** Short-sale charge rate (column SSC). */
	double getTotalCost();
}
