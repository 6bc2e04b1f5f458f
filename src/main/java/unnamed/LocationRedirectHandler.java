/*
 * Redirect policy for the Apache HTTP client: a response counts as a redirect only for status 301,
 * 302, 303 or 307, and its target is the first Location header's value parsed as a URI.
 */
package unnamed;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

public final class LocationRedirectHandler implements RedirectHandler {
	public final URI getLocationURI(HttpResponse httpresponse, HttpContext httpcontext) {
		URI uri = null;
		Header header;
		// Only these three spellings of the header name are probed, in this order; null is
		// returned when none is present or its value is null, and a malformed value makes
		// URI.create throw IllegalArgumentException.
		if (httpresponse.containsHeader("location"))
			header = httpresponse.getFirstHeader("location");
		else if (httpresponse.containsHeader("Location"))
			header = httpresponse.getFirstHeader("Location");
		else if (httpresponse.containsHeader("LOCATION"))
			header = httpresponse.getFirstHeader("LOCATION");
		else
			header = null;
		if (header != null) {
			String s = header.getValue();
			if (s != null)
				uri = URI.create(s);
		}
		return uri;
	}

	public final boolean isRedirectRequested(HttpResponse httpresponse, HttpContext httpcontext) {
		boolean flag = false;
		int httpStatus = httpresponse.getStatusLine().getStatusCode();
		if (httpStatus == 301 || httpStatus == 302 || httpStatus == 303 || httpStatus == 307)
			flag = true;
		return flag;
	}
}
