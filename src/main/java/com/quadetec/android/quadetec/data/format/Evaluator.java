/*
 * Callback that computes an int from values read through a DecimalReader.
 */
package com.quadetec.android.quadetec.data.format;

public interface Evaluator {
    int evaluate(DecimalReader reader);
}
