package com.quadetec.android.q98.cipher;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The region name converter: encode gives Traditional, decode Simplified, other characters are kept. */
@RunWith(RobolectricTestRunner.class)
public class StringCipherTest {

	@Test
	public void encodeAndDecodeSwapTheScripts() {
		StringCipher cipher = StringCipher.getInstance();
		assertEquals("董事長 2330", cipher.encode("董事长 2330"));
		assertEquals("总经理", cipher.decode("總經理"));
		assertEquals("ABC", cipher.decode(cipher.encode("ABC")));
	}
}
