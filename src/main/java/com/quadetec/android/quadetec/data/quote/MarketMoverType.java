/*
 * Sort keys for the market-mover query, where code gives the sort id sent on the wire. CHANGE,
 * AVERAGE_VOLUME, VOLUME_RATIO and Deal_Volume have no case and map to 0. Codes 14 to 20 make
 * MarketMoverQuery.write use its three-sub-payload layout with a fixed sorter.
 */
package com.quadetec.android.quadetec.data.quote;

public enum MarketMoverType
{
    CHANGE_RATIO, CHANGE, VOLUME, PRICE, AMOUNT, FLUCTUATE_RATIO, AVERAGE_VOLUME, OUT_IN_RATIO, IN_OUT_RATIO, VOLUME_RATIO, Committee_Traded, Buy_Sell_Ration, Moment_Price, Open_High, Deal_Volume, Open_Low, Cont_Buy, Cont_Sell, Moment_Up, Moment_Down;
    final int code()
    {
        switch (this)
        {
            case CHANGE_RATIO: return 1;
            case VOLUME: return 3;
            case PRICE: return 4;
            case AMOUNT: return 5;
            case FLUCTUATE_RATIO: return 6;
            case OUT_IN_RATIO: return 8;
            case IN_OUT_RATIO: return 9;
            case Committee_Traded: return 10;
            case Buy_Sell_Ration: return 13; // 委買委賣比例
            case Moment_Price: return 14; // 瞬間價量前五
            case Open_High: return 15; // 開高走低前五
            case Open_Low: return 16; // 開低走高前五
            case Cont_Buy: return 17; // 連續買進前五
            case Cont_Sell: return 18; // 連續賣出前五
            case Moment_Up: return 19; // 原始即時上漲前五
            case Moment_Down: return 20; // 原始即時下跌前五
            default: return 0;
        }
    }
}
