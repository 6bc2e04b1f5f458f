/*
 * Base for HTTP request objects: a subclass supplies the method name, and this class builds the
 * request line from that name, the stored URI and the protocol version found in the message
 * params. The connection request and release trigger passed to onResult and onFailure are stored
 * under a lock, and both callbacks throw an IOException, unchecked at compile time, once the
 * aborted flag is set. clone gives the copy a new lock, clears the aborted flag and both stored
 * callbacks, and takes its headers and params from ObjectCloner.
 */
package unnamed;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseHttpUriRequest extends HttpMessageBase implements ResultCallback, RemoteEndpoint, Cloneable {
    /**
     * volatile so the checks in onResult and onFailure see a write from another thread without
     * taking the lock.
     */
    private volatile boolean aborted;
    private ReleaseTrigger releaseTrigger;
    private URI uri;
    private Lock lock = new ReentrantLock();
    private ConnRequest connectionRequest;

    @Override
    public abstract String getName();

    @Override
    public ProtocolVersion2 getProtocolVersion() {
        return ProtocolParams.getVersion(getParams());
    }

    @Override
    public URI getUri() {
        return this.uri;
    }

    @Override
    public PayInfoSource getRequestLine() {
        String method = getName();
        ProtocolVersion2 ver = getProtocolVersion();
        URI uri = getUri();
        String uritext = null;
        if (uri != null) {
            uritext = uri.toASCIIString();
        }
        // Null or empty URI text becomes "/", so a request without a URI still yields a request
        // line made of the method name, "/" and the version.
        if (uritext == null || uritext.length() == 0) {
            uritext = "/";
        }
        return new SimpleRequestLine(method, uritext, ver);
    }

    public void setUri(URI uri) {
        this.uri = uri;
    }

    @Override
    public void onResult(ConnRequest connRequest) {
        if (this.aborted) {
            // sneakyThrow lets a checked IOException leave a callback whose signature declares
            // none.
            throw sneakyThrow(new IOException("Request already aborted"));
        }
        this.lock.lock();
        try {
            this.connectionRequest = connRequest;
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void onFailure(ReleaseTrigger trigger) {
        if (this.aborted) {
            throw sneakyThrow(new IOException("Request already aborted"));
        }
        this.lock.lock();
        try {
            this.releaseTrigger = trigger;
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public boolean isSecure() {
        return this.aborted;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        BaseHttpUriRequest clone = (BaseHttpUriRequest) super.clone();
        // super.clone copies fields by reference, so the copy needs its own lock and must not
        // inherit the original's aborted flag or stored callbacks.
        clone.lock = new ReentrantLock();
        clone.aborted = false;
        clone.releaseTrigger = null;
        clone.connectionRequest = null;
        // headers and params come from the base message and are replaced with the results of
        // ObjectCloner.cloneObject.
        clone.headers = (HeaderList) ObjectCloner.cloneObject(this.headers);
        clone.params = (MessageParams) ObjectCloner.cloneObject(this.params);
        return clone;
    }

    @Override
    public String toString() {
        return getName() + " " + getUri() + " " + getProtocolVersion();
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the Throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
