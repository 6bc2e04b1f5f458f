/*
 * Subtype of BaseException that adds no state; each constructor forwards its arguments to the
 * matching superclass constructor.
 */
package unnamed;

public class BusinessException2 extends BaseException {

    public BusinessException2() {
        super();
    }

    public BusinessException2(String message) {
        super(message);
    }

    public BusinessException2(String message, Throwable cause) {
        super(message, cause);
    }
}
