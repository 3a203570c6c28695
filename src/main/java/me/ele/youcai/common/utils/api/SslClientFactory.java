/*
 * Builds a copy of an OkHttpClient that trusts only the X.509 certificates read from the named
 * asset files. createClient opens each asset, turning a missing one into null, passes the streams
 * to withSsl and closes them all in finally. createSslContext parses the non-null streams into an
 * in-memory KeyStore, sets up key and trust manager factories from it and creates a TLS context.
 * Any failure there yields null, and the caller then returns the original client unchanged.
 */
package me.ele.youcai.common.utils.api;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import me.ele.youcai.common.utils.StreamUtils;
import okhttp3.OkHttpClient;

public class SslClientFactory {

    private SslClientFactory() {
    }

    /**
     * With no file names the stream array is empty and withSsl returns the client unchanged.
     */
    public static OkHttpClient createClient(OkHttpClient client, Context context, String... certFiles) {
        InputStream[] inputStreams = new InputStream[certFiles.length];
        for (int i=0; i<certFiles.length; i++) {
            inputStreams[i] = openAsset(context, certFiles[i]);
        }
        try {
            return withSsl(client, inputStreams);
        } finally {
            for (InputStream stream : inputStreams) {
                StreamUtils.closeQuietly(stream);
            }
        }
    }

    /**
     * Any exception while opening becomes null, and createSslContext later skips that entry.
     */
    private static InputStream openAsset(Context context, String fileName) {
        InputStream stream = null;
        try {
            stream = context.getAssets().open(fileName);
        } catch (Exception e) {
        }
        return stream;
    }

    private static OkHttpClient withSsl(OkHttpClient client, InputStream... certificates) {
        OkHttpClient result = client;
        if (certificates == null || certificates.length <= 0) {
            return result;
        }
        SSLContext sslContext = createSslContext(certificates);
        if (sslContext != null) {
            result = client.newBuilder().sslSocketFactory(sslContext.getSocketFactory()).build();
        }
        return result;
    }

    private static SSLContext createSslContext(InputStream... certificates) {
        SSLContext result = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            List<Certificate> certificateList = new ArrayList<>();
            // Null streams, from assets that failed to open, are skipped.
            for (InputStream certificate : certificates) {
                if (certificate == null) {
                    continue;
                }
                Certificate ca = certificateFactory.generateCertificate(certificate);
                certificateList.add(ca);
            }
            // If every stream was null this throws. The outer catch then prints the error and the
            // method returns null, so the client stays unchanged.
            if (certificateList.isEmpty()) {
                throw new IllegalArgumentException("expected non-empty set of trusted certificates");
            }

            // The same char array keys both the key store load and the key manager initialisation.
            char[] password = "password".toCharArray();
            // If loadKeyStore returns null, the next setCertificateEntry throws, and the outer
            // catch handles that like any other failure.
            KeyStore keyStore = loadKeyStore(password);

            int index = 0;
            for (Certificate certificate : certificateList) {
                // Aliases count up from "0" in list order, after nulls have been skipped. Example:
                // if the first asset is missing and the second is present, the second gets alias
                // "0".
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificate);
            }

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, password);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                .getDefaultAlgorithm());
            // A trust manager built from this key store trusts only the certificates added above,
            // not the system defaults.
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), new SecureRandom());
            result = sslContext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static KeyStore loadKeyStore(char[] password) {
        KeyStore result = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading from a null stream creates an empty key store ready for entries.
            keyStore.load(null, password);
            result = keyStore;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
