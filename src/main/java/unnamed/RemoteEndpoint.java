/*
 * Describes a remote endpoint by URI, name and secure flag, plus request parameters.
 */
package unnamed;

import java.net.URI;

public interface RemoteEndpoint extends RequestParams {
    URI getUri();

    String getName();

    boolean isSecure();
}
