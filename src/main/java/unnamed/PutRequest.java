package unnamed;

import java.net.URI;

/**
 * A request whose method is PUT. The no-arg form leaves the URI for a later setURI call.
 */
public class PutRequest
  extends RequestBase
{
  public PutRequest() {}
  
  public PutRequest(URI uri)
  {
    setURI(uri);
  }
  
  @Override
  public String getMethod()
  {
    return "PUT";
  }
}
