/*
 * Subclass of BaseException whose only constructor passes its reason text to the parent
 * constructor.
 */
package unnamed;

public class PayException extends BaseException
{
    public PayException(String reason) {
        super(reason);
    }
}
