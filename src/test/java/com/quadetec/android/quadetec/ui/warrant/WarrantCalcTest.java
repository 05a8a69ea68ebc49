package com.quadetec.android.quadetec.ui.warrant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quadetec.android.quadetec.data.warrant.BlackScholes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the warrant calculator screen and its Black-Scholes pricing / implied volatility. */
@RunWith(RobolectricTestRunner.class)
public class WarrantCalcTest {

	@Test
	public void screenOpensWithItsColumnsAndGoalPlaceholders() {
		WarrantCalcActivity calc = Robolectric.buildActivity(WarrantCalcActivity.class).create().get();
		assertEquals("Days left", calc.remainDayView.getText().toString().replace("\n", ""));
		assertEquals("0", calc.goalPrice);
		// a goal that is not a number (the "----" placeholder) is refused before any pricing
		assertFalse(calc.showAddActionDialog("----"));
		assertTrue(calc.showAddActionDialog("12.5"));
	}

	@Test
	public void impliedVolatilityRecoversThePriceVolatility() {
		BlackScholes bs = new BlackScholes();
		// spot 100, strike 95, half a year, 1.43% rate, 30% volatility, ratio 0.1 per warrant
		double price = bs.price(true, 100, 95, 0.5, 0.0143, 0.0143, 0.30, 0.1);
		assertTrue(price > 0.5 && price < 1.5);
		assertEquals(0.30, bs.impliedVolatility(true, 100, 95, 0.5, 0.0143, 0.1, price, 0), 1e-4);
		// no market price: no volatility
		assertEquals(0.0, bs.impliedVolatility(false, 100, 95, 0.5, 0.0143, 0.1, 0.0, 0), 0.0);
	}
}
