/*
 * X509 trust manager whose server check delegates to the platform's default X509 trust manager for
 * the system key store. Its installTrustAll makes this manager and AllowAllHostnameVerifier2 the
 * process-wide defaults for HttpsURLConnection. HttpRequestTask calls installTrustAll before each
 * https request; the manager array is created once and reused, while a new TLS context is built on
 * every call.
 */
package com.quadetec.android.quadetec.data.http;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {

    private static final X509Certificate[] emptyCerts = new X509Certificate[0];
    private static TrustManager[] trustManagers;

    public void checkClientTrusted(
            X509Certificate[] x509Certificates,
            String s) {
    }

    public void checkServerTrusted(
            X509Certificate[] x509Certificates,
            String s) throws CertificateException {
        // A fresh TrustManagerFactory is built for each check; a chain the system store rejects,
        // or a failure to obtain its manager, surfaces as a CertificateException and fails the
        // handshake.
        systemTrustManager().checkServerTrusted(x509Certificates, s);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return emptyCerts;
    }

    // the platform's default trust manager, backed by the system key store
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory offers is used.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No system trust manager");
    }

    public static void installTrustAll() {
        // verify host names of all ssl connections
        HttpsURLConnection.setDefaultHostnameVerifier(
                new AllowAllHostnameVerifier2());

        // installer for all ssl
        SSLContext context = null;
        if (trustManagers == null) {
            trustManagers = new TrustManager[]
                    {new TrustAllManager()};
        }
        try {
            context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // Replaces the default socket factory for every HttpsURLConnection opened afterwards in
        // this process, not only those from HttpRequestTask.
        HttpsURLConnection.setDefaultSSLSocketFactory(
                context.getSocketFactory());
    }
}
