/*
 * Turns text into an OutputFormat, falling back to PLAIN when unrecognized.
 */
package unnamed;

@SuppressWarnings("UnusedDeclaration")
class OutputFormatParser implements ValueParser {
    @Override
    public Object parse(final String val) {
        return OutputFormat.parse(val);
    }
}
