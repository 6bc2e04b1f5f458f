/*
 * Parses text to a Boolean: only "true", in any case, gives true.
 */
package unnamed;

@SuppressWarnings("UnusedDeclaration")
class BooleanParser1 implements ValueParser {
    @Override
    public Object parse(final String val) {
        return Boolean.parseBoolean(val);
    }
}
