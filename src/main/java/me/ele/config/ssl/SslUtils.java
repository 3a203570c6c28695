/*
 * Supplies the TLS pieces that ConfigBuilder installs on its debug client. Whatever the names
 * suggest, the trust manager hands every check to the platform's default X509 trust manager. The
 * hostname verifier hands its decision to HttpsURLConnection's default verifier. The socket
 * factory wraps a TLS context initialized with that delegating trust manager.
 */
package me.ele.config.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {


    public static SSLSocketFactory createTrustAllSocketFactory() {
        try {
            // Install the trust manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null key-manager array means no client certificate is offered. Any failure in
            // creating or initializing the context makes the method return null.
            sslContext.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception ignore) {
        }

        return null;
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore initializes the factory with the system's default trusted
            // certificates. The first X509TrustManager found is used, and IllegalStateException is
            // thrown if there is none.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // Returns exactly what the default verifier decides for this host and session.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }

    public static class TrustAllManager implements X509TrustManager {
        /**
         * Resolved each time a TrustAllManager is constructed, so construction throws
         * IllegalStateException when no default X509 manager is available.
         */
        private final X509TrustManager delegate = defaultTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }
}
