package unnamed;

/**
 * Functional interface for validating text values.
 *
 */
@SuppressWarnings("UnusedDeclaration")
public interface ValueValidator {
    /**
     * Numeric implementations report unparseable text as false instead of throwing.
     */
    public boolean isValid(final String value);
}
