/*
 * Accepts every value, including null, without inspecting its content.
 */
package unnamed;

@SuppressWarnings("UnusedDeclaration")
class AlwaysValidator3 implements ValueValidator {
    @Override
    public boolean isValid(final String value) {
        return true;
    }
}
