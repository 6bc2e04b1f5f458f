package unnamed;

import java.io.InterruptedIOException;

/**
 * Exception that indicates that an I/O operation has failed, because
 * a timeout was reached.
 */
@SuppressWarnings("serial")
public class TimeoutIOException extends InterruptedIOException {

    /**
     * A parameterless Constructor.
     */
    public TimeoutIOException() {
        // Being an InterruptedIOException, it is also caught by handlers for that type or for
        // IOException.
        super();
    }

    /**
     * A Constructor that supplies the message.
     * @param message the message
     */
    public TimeoutIOException(final String message) {
        super(message);
    }

}
