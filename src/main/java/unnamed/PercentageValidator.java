/*
 * Accepts text that parses as an int from 0 to 100 inclusive; "101", "-1", "50.5" or null give
 * false.
 */
package unnamed;

@SuppressWarnings("UnusedDeclaration")
class PercentageValidator implements ValueValidator {
    @Override
    public boolean isValid(final String value) {
        boolean returnVal = false;

        try {
            int v = Integer.parseInt(value);
            if (v >= 0 && v <= 100) {
                returnVal = true;
            }
        } catch (Exception e) {
            // Do nothing
        }

        return returnVal;
    }
}
