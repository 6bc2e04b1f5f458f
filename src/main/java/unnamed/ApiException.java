/*
 * Checked exception that carries only a message, passed to the superclass.
 */
package unnamed;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

}
