/*
 * Wraps the first X509TrustManager that the default TrustManagerFactory yields and passes every
 * client check, server check and accepted-issuer query straight to it. Any CertificateException
 * from the wrapped manager reaches the caller unchanged. TlsSocketFactory builds one and installs
 * it in its SSL context.
 */
package unnamed;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Checks certificate chains against the platform's default trust store.
class PlatformTrustManager implements X509TrustManager {
    final TlsSocketFactory owner;
    private final X509TrustManager platformTrustManager;

    PlatformTrustManager(TlsSocketFactory owner) throws NoSuchAlgorithmException, KeyStoreException {
        this.owner = owner;
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Passing a null KeyStore makes the factory load the platform's default trust store rather
        // than a supplied one.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        // A factory with no X509 manager aborts construction, so the delegate field is never null.
        if (found == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }
        this.platformTrustManager = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }
}
