/*
 * Accepts any text Double.parseDouble can read, such as "1e3" or "NaN"; null or malformed text
 * yields false.
 */
package unnamed;

@SuppressWarnings("UnusedDeclaration")
class DoubleValidator implements ValueValidator {
    @Override
    public boolean isValid(final String value) {
        boolean returnVal = false;

        try {
            Double.parseDouble(value);
            returnVal = true;
        } catch (Exception e) {
            // Do nothing
        }

        return returnVal;
    }
}
