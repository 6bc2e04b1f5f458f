/*
 * Checks a text value by parsing it as a double and testing the number; unparsable or null text
 * yields false instead of an exception.
 */
package unnamed;

@SuppressWarnings("UnusedDeclaration")
class DoubleRangeValidator implements ValueValidator {
    @Override
    public boolean isValid(final String value) {
        boolean returnVal = false;

        try {
            Double v = Double.parseDouble(value);
            if (v >= 1 || v < 0) {
                returnVal = true;
            }
        } catch (Exception e) {
            // Do nothing
        }

        return returnVal;
    }
}
