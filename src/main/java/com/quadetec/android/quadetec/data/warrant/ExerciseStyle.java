/*
 * Exercise style that WarrantQuote decodes from bits 8 to 11 of its flags.
 */
package com.quadetec.android.quadetec.data.warrant;

public enum ExerciseStyle
{
    AMERICAN, EUROPEAN;
}
