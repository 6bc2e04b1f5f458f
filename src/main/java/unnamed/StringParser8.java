/*
 * Passes the text through unchanged as the parsed value.
 */
package unnamed;

@SuppressWarnings("UnusedDeclaration")
class StringParser8 implements ValueParser {
    @Override
    public Object parse(final String val) {
        return val;
    }
}
