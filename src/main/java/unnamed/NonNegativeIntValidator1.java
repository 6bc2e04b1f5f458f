/*
 * Accepts text that parses as an int of zero or more; "-1", "1.5", overflow or null give false.
 */
package unnamed;

@SuppressWarnings("UnusedDeclaration")
class NonNegativeIntValidator1 implements ValueValidator {
    @Override
    public boolean isValid(final String value) {
        boolean returnVal = false;

        try {
            if (Integer.parseInt(value) >= 0) {
                returnVal = true;
            }
        } catch (Exception e) {
            // Do nothing
        }

        return returnVal;
    }
}
