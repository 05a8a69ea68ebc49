/*
 * A LabelledAmount subtype that adds no members.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class TradeDataHolder extends LabelledAmount
{
}
