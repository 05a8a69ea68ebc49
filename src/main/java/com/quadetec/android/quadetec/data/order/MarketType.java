/*
 * Names the market kinds that BrokerType.getMarketType returns per broker.
 */
package com.quadetec.android.quadetec.data.order;

enum MarketType {

    TAI_CA,

    CHANGING

}
