/*
 * Parses text to an Integer; malformed or null text throws NumberFormatException.
 */
package unnamed;

@SuppressWarnings("UnusedDeclaration")
class IntegerParser6 implements ValueParser {
    @Override
    public Object parse(final String val) {
        return Integer.parseInt(val);
    }
}
