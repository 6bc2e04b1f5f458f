/*
 * Reads the credential charset from the HTTP parameters and falls back to the default charset's
 * name when the parameter is not set.
 */
package unnamed;

public final class HttpAuthUtils {

	public static String getCredentialCharset(HttpParams params) {
		if (params == null) {
			throw new IllegalArgumentException("HTTP parameters may not be null");
		}
		String charset = (String) params.getParameter("http.auth.credential-charset");
		if (charset == null) {
			charset = HttpCharsets.DEFAULT.name();
		}
		return charset;
	}
	
}
