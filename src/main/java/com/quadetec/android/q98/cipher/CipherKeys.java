package com.quadetec.android.q98.cipher;

import android.icu.text.Transliterator;

/**
 * The two character tables StringCipher converts names between: Simplified Chinese
 * ({@link #forwardKey}) and Traditional Chinese ({@link #reverseKey}). The tables are the
 * platform's ICU script transforms.
 */
class CipherKeys {

    static final String forwardKey = "Simplified";
    static final String reverseKey = "Traditional";

    /**
     * Replaces each character of input found in the from table by its counterpart in the to
     * table; other characters are kept.
     */
    String substitute(String input, String from, String to) {
        return Transliterator.getInstance(from + "-" + to).transliterate(input);
    }
}
