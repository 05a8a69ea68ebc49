package com.quadetec.android.quadetec.data.portfolio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Amounts of the book: half-up to two places from the decimal text, and no sign on a zero result. */
@RunWith(RobolectricTestRunner.class)
public class FormatsTest {

	@Test
	public void amountsRoundHalfUpAndDropTheSignOfZero() {
		assertEquals("1.01", Formats.formatAmount("1.005", false));
		assertEquals("-2.50", Formats.formatAmount("-2.5", false));
		assertEquals("2.50", Formats.formatAmount("-2.5", true));
		assertEquals("0.00", Formats.formatAmount("-0.001", false));
		assertEquals("12", Formats.stripZeros("12.00"));
	}
}
