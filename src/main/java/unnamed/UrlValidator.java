package unnamed;

/**
 * Validation for destination URL value. The URL path has to end in a "/v..." segment.
 */
@SuppressWarnings("UnusedDeclaration")
class UrlValidator implements ValueValidator {
    @Override
    public boolean isValid(String url) {
        // Lowercased first; host is a dotted name or IPv4 address; null input throws.
        return url.toLowerCase().matches("^(https?://)?(([\\w-]+\\.)+[\\w-]+|([0-9]{1,3}\\.){3}[0-9]{1,3})(:[0-9]{1,6})?([/\\?][\\w- ./?%&=]*)?(/v.*\\/?)$");
    }
}
