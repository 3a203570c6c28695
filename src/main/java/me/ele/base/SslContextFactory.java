/*
 * Builds the TLS socket factory for the SSL HTTP client. It trusts certificates packed into a
 * bundled raw resource when they can be loaded, and otherwise falls back to the platform's default
 * trust store. getSslSocketFactory caches one factory with double-checked locking on a volatile
 * field, while createSslSocketFactory builds a new one on every call. Loading keeps only entries
 * with the certificate type tag whose certificates are currently within their validity dates.
 */
package me.ele.base;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import me.ele.annotation.Provides;
import me.ele.foundation.AppInfo;
import me.ele.foundation.AppResources;
import me.ele.util.CertReader;
import me.ele.util.IoUtils;

public class SslContextFactory {

    // type tag of the certificate entries in the bundled resource
    private static final int CERT_TYPE = 1836335988;
    /**
     * Volatile, so a thread that reads a non-null value also sees the fully constructed factory.
     */
    private static volatile SSLSocketFactory cachedSocketFactory = null;

    public static SSLSocketFactory getSslSocketFactory() {
        if (cachedSocketFactory == null) {
            synchronized (SslContextFactory.class) {
                if (cachedSocketFactory == null) {
                    cachedSocketFactory = createSslSocketFactory();
                }
            }
        }
        return cachedSocketFactory;
    }

    @Provides
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory factory = null;
        Context context = AppInfo.getContext();
        KeyStore keyStore = null;
        if (context != null) {
            try {
                keyStore = loadCertificates(context);
            } catch (Exception e) {
            }
        }
        // Any failure while loading or building from the bundled certificates is swallowed,
        // leaving factory null so the default trust path below is tried.
        if (keyStore != null) {
            try {
                factory = createSocketFactory(keyStore);
            } catch (GeneralSecurityException e) {
            }
        }
        try {
            factory = factory != null ? factory : createSocketFactory(null);
        } catch (GeneralSecurityException e) {
            // Reached only when even the default trust store cannot produce a TLS context.
            throw new AssertionError("no TLS");
        }
        return factory;
    }

    private static SSLSocketFactory createSocketFactory(KeyStore keystore)
            throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes TrustManagerFactory use the platform's default trusted
        // certificates.
        tmf.init(keystore);
        TrustManager[] tms = tmf.getTrustManagers();
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tms, null);
        return sslContext.getSocketFactory();
    }

    private static KeyStore loadCertificates(Context context)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        CertReader reader = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty in-memory key store that the loop below fills.
            keyStore.load(null);
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            InputStream is = context.getResources().openRawResource(AppResources.Drawables.foundation_logo);
            reader = new CertReader(is);
            int nextId = 0;
            CertReader.Entry entry;
            while ((entry = reader.next()) != null) {
                if (entry.type == CERT_TYPE) {
                    ByteArrayInputStream cis = new ByteArrayInputStream(entry.data);
                    X509Certificate certificate = (X509Certificate) factory.generateCertificate(cis);
                    try {
                        certificate.checkValidity();
                    } catch (CertificateException e) {
                        // Expired or not-yet-valid certificates are skipped. A malformed one
                        // instead throws out of this method, and then none of the bundled
                        // certificates are used.
                        continue;
                    }
                    // Aliases run "mt_0", "mt_1" and so on, counting only stored certificates, so
                    // skipped entries leave no gaps.
                    keyStore.setCertificateEntry("mt_" + nextId++, certificate);
                }
            }
            return keyStore;
        } finally {
            IoUtils.close(reader);
        }
    }
}
