/*
 * Request that fetches a ParamValue from credentials, parameters and callbacks.
 */
package unnamed;

public interface NetworkRequest extends Request {
    ParamValue fetch(Credentials credentials, RequestParams requestParams, CallbackParams callbacks) throws ServiceException;
}
