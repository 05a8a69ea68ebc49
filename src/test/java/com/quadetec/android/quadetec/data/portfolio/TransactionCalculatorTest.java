/*
 * Stores account A's fee settings through StockManager, builds a TransactionCalculator over them,
 * and prices two stock buys. One checks the net cost and the truncated commission. The other shows
 * a small trade lifted to a minimum commission.
 */
package com.quadetec.android.quadetec.data.portfolio;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profit calculator's fee rules for a board-lot buy of account A (tax 3, commission 1.425 per mille). */
@RunWith(RobolectricTestRunner.class)
public class TransactionCalculatorTest {

	@Test
	public void boardLotBuyTruncatesCommissionAndAppliesTheMinimum() {
		Context context = RuntimeEnvironment.getApplication();
		new StockManager(context, "stockmanage_settings_transactionV3", 0).insertSettings(ActionKind.A, "A", "", "", "",
				3.0, 1.425, 130.0, 60.0, 60.0, 6.9, 90.0, 90.0, 0.5, 0.08);
		TransactionCalculator calculator = new TransactionCalculator(context, "");

		TransactionRecord record = new TransactionRecord();
		record.setStockCode("2330:TW");
		record.setPrice(100.5);
		record.setFee(2); // two lots of 1000 shares
		TransactionResult result = calculator.calculate(TransactionType.STOCK_BUY, record, 0);
		// 100.5 per share × 2000 shares = 201000.
		assertEquals(201000.0, result.getNetCost(), 0.001);
		assertEquals(286.0, result.getHoldingCost(), 0.001); // 201000 * 1.425 / 1000 = 286.4, truncated
		assertEquals(201286.0, result.getAveragePrice(), 0.001); // amount paid: cost plus commission

		record.setPrice(1.0);
		record.setFee(1);
		// At price 1 for one lot the cost is 1000, and the commission of 1000 × 1.425 / 1000 =
		// 1.425 truncates to 1. The expected 20 shows the calculator raises it to a minimum.
		assertEquals(20.0, calculator.calculate(TransactionType.STOCK_BUY, record, 0).getHoldingCost(), 0.001);
	}
}
