package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.order.OrderSecret;

/**
 * Maps each broker type to its connection endpoint, market type and feature flags. getHost and
 * getPort first use a gateway set through OrderSecret. Otherwise they use a fixed per-type table
 * when Quadetec.useDirectHosts is set, and if not, fixed values for two types and ServerAddress
 * for the rest. BrokerConfig.applyServerConfig reads both to configure its connections.
 */
public enum BrokerType {

    SINO_PAC,

    MEGA,

    YUANTA,

    EASYTRADE,

    SPTRADE,

    JIHSUN;

    String getHost() {

        if (OrderSecret.isUseUserIp())
            return OrderSecret.getGatewayHost();
        // In this table the web-page type has no case and falls through to null.
        if (Quadetec.useDirectHosts) {
            switch (this) {
                case SINO_PAC:  return "203.0.113.10";
                case MEGA:      return "gateway-b.example";
                case EASYTRADE: return "203.0.113.20";
                case SPTRADE:   return "203.0.113.21";
                case JIHSUN:    return "203.0.113.30";
            }
        }
        else
        {
            switch (this) {
                case EASYTRADE: return "gateway-d.example";
                case SPTRADE:   return "203.0.113.22";
                // The other types take the host from the user gateway or ServerAddress; an empty
                // result falls through to null.
                default:
                    String host = "";
                    if(OrderSecret.isUseUserIp())
                        host = OrderSecret.getGatewayHost();
                    else
                        host = ServerAddress.currentHost();

                    // Compares contents, so any empty string counts as empty
                    // here.
                    if(!"".equals(host))
                        return host;
            }
        }
        return null;
    }

    int getPort() {

        if (OrderSecret.isUseUserIp())
            return OrderSecret.getGatewayPort();
        if (Quadetec.useDirectHosts) {
            switch (this) {
                case SINO_PAC:  return 8787;
                case MEGA:      return 8800;
                case EASYTRADE: return 7806;
                case SPTRADE:   return 7806;
                case JIHSUN:    return 7788;
            }
        } else {
            switch (this) {
                case EASYTRADE: return 7806;
                case SPTRADE:   return 7806;
                // Follows the same order as getHost; a port of zero or less falls through to 0.
                default:
                    int port = 0;
                    if(OrderSecret.isUseUserIp())
                        port = OrderSecret.getGatewayPort();
                    else
                        port = ServerAddress.currentPort();

                    if(port > 0)
                        return port;
            }
        }

        return 0;
    }

    /**
     * Returns the market type of the broker.
     */
    MarketType getMarketType() {
        // The last constant has no case and gets null.
        MarketType brokerMode = null;
         switch (this) {
            case SINO_PAC:  brokerMode = MarketType.TAI_CA;
                break;
            case MEGA:      brokerMode = MarketType.CHANGING;
                break;
            case YUANTA:    brokerMode = MarketType.CHANGING;
                break;
            case EASYTRADE: brokerMode = MarketType.CHANGING;
                break;
            case SPTRADE:   brokerMode = MarketType.CHANGING;
                break;
        }

        return brokerMode;
    }

    boolean supportsRealTime() {
        boolean Supports = false;
        // Both branches set true, so every constant supports real time.
        switch (this) {
            case SINO_PAC:  Supports = true;
                break;
            default:Supports = true;
            break;
        }
        return Supports;
    }

    boolean isLegacy() {
        boolean isLegacy = false;
        // No case sets true, so every constant returns false.
        switch (this) {
            case SINO_PAC:  isLegacy = false;
                break;
        }
        return  isLegacy;
    }
}
