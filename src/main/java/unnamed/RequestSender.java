/*
 * Declares sending a request to a target together with a cache key, callback parameters and HTTP
 * parameters, plus a way to get a target.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Provides request targets and sends over them, optionally bound to a local address.
 */
@SuppressWarnings({"UnusedDeclaration"})
public interface RequestSender {
    void send(RequestTarget params, CacheKey cacheKey, CallbackParams cbParams, HttpParams outfilterCBList)
            throws IOException;

    // This form also takes a local address and declares narrower network exceptions than the form
    // above.
    void send(RequestTarget params, CacheKey cacheKey, InetAddress localInetAddress, CallbackParams cbParams, HttpParams outfilterCBList)
            throws InterruptedIOException, SocketException, UnknownHostException;

    RequestTarget getTarget();
}
