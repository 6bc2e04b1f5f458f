/*
 * Supplies TLS sockets from an SSLContext whose only trust manager is a PlatformTrustManager, with
 * no key managers and default randomness. layerSocket wraps an existing connected socket for the
 * given host and port. createPlainSocket returns an unconnected socket from the same SSL factory.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

class TlsSocketFactory extends SocketFactoryBase {
    /**
     * getInstance may throw NoSuchAlgorithmException, which the constructor declares as this field
     * initializer requires.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore trustStore) throws KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException {
        super(trustStore);
        PlatformTrustManager trustManager = new PlatformTrustManager(this);
        sslContext.init(null, new TrustManager[]{trustManager}, null);
    }

    @Override
    public Socket layerSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        return (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createPlainSocket() {
        try {
            return sslContext.getSocketFactory().createSocket();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Erasure makes the cast a no-op, so any Throwable, checked or not, is rethrown as is without
     * a throws clause at the call site.
     */
    private static <T extends Throwable> T sneakyThrow(Throwable ex)
            throws T
    {
        throw (T)ex;
    }
}
