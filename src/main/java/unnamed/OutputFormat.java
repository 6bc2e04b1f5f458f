/*
 * Maps the lowercase labels "plain" and "xml" to output formats and back.
 */
package unnamed;

@SuppressWarnings("UnusedDeclaration")
public enum OutputFormat {
    PLAIN("plain"),
    XML("xml");

    private final String value;

    OutputFormat(String value) {
        this.value = value;
    }

    public static OutputFormat parse(final String value) {
        // Matching ignores case, any other text falls back to PLAIN, and null input throws because
        // toLowerCase is called on it.
        return PLAIN.value.equals(value.toLowerCase()) ? PLAIN : XML.value.equals(value.toLowerCase()) ? XML : PLAIN;
    }

    @Override
    public String toString() {
        // Returns the lowercase label, so parse(f.toString()) gives back f.
        return value;
    }
}
