/*
 * A RequestException subtype that adds no state and only passes an optional message up.
 */
package unnamed;

public class BusinessException extends RequestException {
    public BusinessException() {
        super();
    }
    
    public BusinessException(String message) {
        super(message);
    }
}
