/*
 * Feeds SecurityRatingLoader an XML reply with two security_rating elements and checks its parsed
 * list, including that a repeated reply replaces the list instead of adding to it.
 */
package com.quadetec.android.q98.rating;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A rating reply replaces the listed ratings, one item per security_rating element. */
@RunWith(RobolectricTestRunner.class)
public class SecurityRatingLoaderTest {

	@Test
	public void aReplyReplacesTheRatings() {
		// The activity is only created by Robolectric, with no lifecycle steps run, so the loader
		// gets a context.
		SecurityRatingLoader loader = new SecurityRatingLoader(Robolectric.buildActivity(Activity.class).get(), null);
		// The second element carries only stock_code and suggest, so the count also covers a
		// sparse element.
		String reply = "<root><code>0</code><security_rating><data_date>2026/12/01</data_date><stock_name>TSMC</stock_name>"
				+ "<ident_code>2330</ident_code><stock_code>2330</stock_code><institute>Broker A</institute><suggest>Buy</suggest>"
				+ "<target_price>650</target_price><pre_suggest>Hold</pre_suggest><reason>Orders</reason></security_rating>"
				+ "<security_rating><stock_code>2317</stock_code><suggest>Sell</suggest></security_rating></root>";
		loader.onUpdate(new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8)));
		// The same reply again: appended items would make the size 4, not the 2 asserted below.
		loader.onUpdate(new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8)));

		assertEquals(2, loader.getRatings().size());
		// Items keep the order of the reply's elements, so index 0 is Broker A's rating.
		SecurityRatingItem first = (SecurityRatingItem) loader.getRatings().get(0);
		assertEquals("Broker A", first.getInstitute());
		assertEquals("650", first.getTargetPrice());
		assertEquals("Sell", ((SecurityRatingItem) loader.getRatings().get(1)).getSuggest());
	}
}
