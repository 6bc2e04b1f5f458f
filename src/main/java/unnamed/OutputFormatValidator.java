/*
 * Accepts only "plain" or "xml", in any letter case.
 */
package unnamed;

@SuppressWarnings("UnusedDeclaration")
class OutputFormatValidator implements ValueValidator {
    @Override
    public boolean isValid(final String value) {
        return value.toLowerCase().equals("plain") || value.toLowerCase().equals("xml");
    }
}
