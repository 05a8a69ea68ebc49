/*
 * Holder pairing a bid row and an ask row with a float delta; all three are set once in the
 * constructor and only read afterwards.
 */
package com.quadetec.android.quadetec.data.chain;

public class QuotePair
{
    private float delta;
    private QuoteRow bid;
    private QuoteRow ask;

    public QuotePair(float delta, QuoteRow bid, QuoteRow ask)
    {
        this.delta = delta;
        this.bid = bid;
        this.ask = ask;
    }

    public QuoteRow getBid()
    {
        return bid;
    }

    public QuoteRow getAsk()
    {
        return ask;
    }

    public float getDelta()
    {
        return delta;
    }
}
