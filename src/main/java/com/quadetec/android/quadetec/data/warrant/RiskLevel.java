/*
 * Bands that WarrantQuote assigns from implied volatility: below 0.1, up to 0.3, above.
 */
package com.quadetec.android.quadetec.data.warrant;

public enum RiskLevel
{
    GREEN, YELLOW, RED;
}
