/*
 * A request type whose method name is "DELETE"; the URI constructor sets the target through
 * setUri.
 */
package unnamed;

import java.net.URI;

public class HttpDelete extends BaseHttpUriRequest {

  public HttpDelete() {
    super();
  }

  public HttpDelete(final URI u) {
    super();
    setUri(u);
  }

  @Override
  public String getName() {
    return "DELETE";
  }

}
