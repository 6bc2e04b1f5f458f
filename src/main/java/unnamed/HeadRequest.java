/*
 * Represents an HTTP request whose getName reports the method HEAD; the URI constructor also sets
 * its target.
 */
package unnamed;

import java.net.URI;

/** 
* @Description: head请求类 
*/ 
public class HeadRequest extends BaseHttpUriRequest {  
	  
    public HeadRequest() {  
        super();  
    }  
  
    public HeadRequest(URI uri) {  
        super();  
        setUri(uri);  
    }  
  
    @Override  
    public String getName() {  
        return "HEAD";  
    }  
}
