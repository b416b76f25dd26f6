/*
 * Produces a TLS SSLSocketFactory whose trust depends on the two fields fixed at construction.
 * build picks trust managers from those fields and passes them to a new SSLContext. Each call
 * therefore yields a separate context, and the builder holds no other state. Keystore and
 * trust-factory failures surface as the KeyManagementException that build declares.
 */
package unnamed;

import com.milatro.network.tcpclient.MilatroCertificate;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the TLS socket factory of the call connection: trusting only the pinned certificates
 * when some are given, every server when trustAllSsl is set, else the platform's trust store.
 */
public final class SslSocketFactoryBuilder {
    public final List<MilatroCertificate> certificates;
    public final boolean trustAllSsl;

    public SslSocketFactoryBuilder(List<MilatroCertificate> certificates, boolean trustAllSsl) {
        this.certificates = certificates;
        this.trustAllSsl = trustAllSsl;
    }

    public SSLSocketFactory build() throws NoSuchAlgorithmException, KeyManagementException {
        TrustManager[] trustManagers = null;
        // trustAllSsl is tested first, so when it is set any pinned certificates are ignored.
        if (trustAllSsl) {
            trustManagers = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
        } else if (certificates != null && !certificates.isEmpty()) {
            try {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream initialises an empty keystore, so it holds only the
                // certificates added below.
                keyStore.load(null, null);
                for (MilatroCertificate certificate : certificates) {
                    // An alias that repeats replaces the earlier entry, so of two certificates
                    // under one alias only the last is trusted.
                    keyStore.setCertificateEntry(certificate.alias, certificate.certificate);
                }
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init(keyStore);
                trustManagers = factory.getTrustManagers();
            } catch (Exception e) {
                // Any checked failure here, such as a KeyStoreException, is wrapped so callers
                // handle only the two declared exception types.
                throw new KeyManagementException(e);
            }
        }
        SSLContext context = SSLContext.getInstance("TLS");
        // When neither branch ran, the trust manager array is still null, and SSLContext then
        // falls back to the installed provider's default trust managers.
        context.init(null, trustManagers, null);
        return context.getSocketFactory();
    }
}
