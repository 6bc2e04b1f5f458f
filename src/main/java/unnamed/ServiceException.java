/*
 * Exception type that passes its three constructor forms straight to BaseException and adds no
 * state of its own.
 */
package unnamed;

public class ServiceException extends BaseException {

	public ServiceException() {
		super();
	}

	public ServiceException(String tag, Throwable throwable) {
		super(tag, throwable);
	}

	public ServiceException(String tag) {
		super(tag);
	}

}
