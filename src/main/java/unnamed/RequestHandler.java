/*
 * Contract taking request, redirect and callback parameters, in a throwing form returning
 * RemoteEndpoint and a boolean form.
 */
package unnamed;

public interface RequestHandler {
	RemoteEndpoint handle(RequestParams paramRequestParams,
			RedirectRequest paramRedirectRequest, CallbackParams paramCallbackParams) throws BaseException;

	boolean tryHandle(RequestParams paramRequestParams,
			RedirectRequest paramRedirectRequest, CallbackParams paramCallbackParams);
}
