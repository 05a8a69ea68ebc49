/*
 * Hostname verifier that forwards every check to the platform default verifier, so
 * TrustAllManager.installTrustAll can make it the default without changing which host names pass.
 */
package com.quadetec.android.quadetec.data.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier2 implements HostnameVerifier {

    // captured before this verifier is installed as the default
    private static final HostnameVerifier systemVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public boolean verify(String s, SSLSession sslSession) {
        return systemVerifier.verify(s, sslSession);
    }

}
