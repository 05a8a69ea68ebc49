/*
 * Pairs a row with the Series it was found in, so a handler can update the row and reach that
 * chain's contract and side.
 */
package com.quadetec.android.quadetec.data.chain;

//------------------------------------------------------------------------
// Chain / Quote helper classes
//------------------------------------------------------------------------

class QuoteLink
{
    final Series chain;
    final QuoteRow quote;

    QuoteLink(Series series, QuoteRow row)
    {
        chain = series;
        quote = row;
    }
}
