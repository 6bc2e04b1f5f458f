/*
 * Parses text to a Long; malformed or null text throws NumberFormatException.
 */
package unnamed;

@SuppressWarnings("UnusedDeclaration")
class LongParser implements ValueParser {
    @Override
    public Object parse(final String val) {
        return Long.parseLong(val);
    }
}
