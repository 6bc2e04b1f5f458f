package unnamed;

/**
 * The mode for Base64 text encoding.
 */
public enum Base64Mode {

    /**
     * When Base64 encoding, use the URL safe set of characters.
     */
    URL_SAFE,

    /**
     * When Base64 encoding, use the standard set of characters.
     */
    STANDARD_SET


}
