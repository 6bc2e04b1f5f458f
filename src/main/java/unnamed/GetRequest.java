/*
 * An HTTP request whose getName reports the GET method for its URI.
 */
package unnamed;

import java.net.URI;

public class GetRequest extends BaseHttpUriRequest {
    public GetRequest() {
    }

    public GetRequest(URI uri) {
        setUri(uri);
    }

    @Override
    public String getName() {
        return "GET";
    }
}
