package unnamed;

/**
 * Functional interface for parsing text values into proper object types.
 *
 */
@SuppressWarnings("UnusedDeclaration")
public interface ValueParser {
    /**
     * Several implementations throw on malformed text, so input should be validated first.
     */
    public Object parse(final String value);
}
