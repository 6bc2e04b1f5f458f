/*
 * Request type whose getMethod reports PATCH. The URI constructor sets the target through setUri.
 */
package unnamed;

import java.net.URI;

public class PatchRequest extends RequestBase{

    public PatchRequest(){
        super();
    }

    public PatchRequest(final URI uri) {
        super();
        setUri(uri);
    }

    @Override
    public String getMethod(){
        return "PATCH";
    }
}
