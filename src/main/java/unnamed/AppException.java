/*
 * An application-level exception that adds no state to BaseException and only passes an optional
 * message on.
 */
package unnamed;

public class AppException extends BaseException {
   public AppException() {
   }

   public AppException(String message) {
      super(message);
   }
}
