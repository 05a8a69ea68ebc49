/*
 * Provides one shared StringCipher whose translate decodes when the region check in shouldEncode
 * fails and encodes otherwise; encode and decode call the same CipherKeys.substitute with the
 * forward and reverse keys passed in opposite orders.
 */
package com.quadetec.android.q98.cipher;

import com.quadetec.android.quadetec.Quadetec;

public class StringCipher {

    private static StringCipher instance;
    /**
     * Static, and assigned only by the private constructor, so it is built once, when getInstance
     * first creates the instance.
     */
    private static CipherKeys cipher;

    private StringCipher () {
        cipher = new CipherKeys();
    }

    public static StringCipher getInstance() {
        if (instance == null) {
            instance = new StringCipher();
        }
        return instance;
    }

    public String translate(String input) {
        if (shouldEncode()) {
            return encode(input);
        }
        else {
            return decode(input);
        }
    }

    public String encode(String input) {
        return cipher.substitute(input, CipherKeys.forwardKey, CipherKeys.reverseKey);
    }

    public String decode(String input) {
        return cipher.substitute(input, CipherKeys.reverseKey, CipherKeys.forwardKey);
    }

    private boolean shouldEncode() {
        return !Quadetec.isChinaRegion();
    }

}
