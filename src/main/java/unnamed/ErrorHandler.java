package unnamed;

import java.io.IOException;

/**
 * Strategy to handle errors.
 */
public interface ErrorHandler {

	/**
	 * Receives the failed IOException, the current retry count and the request's context. The
	 * caller decides what the returned flag means.
	 */
	public boolean onError(IOException e, int currentRetry, RequestContext requestContext);
}
