package unnamed;

public class Base64Util {

    /**
     * Hashes the input string and Base64 encodes the hash.
     * <br/><br/>
     * It will go through the following steps:<br/>
     * - compute the hash64 of the initial string.<br/>
     * - process the bytes to transform a long to a byte array.<br/>
     * - encode that byte array with base64.<br/>
     *
     * @param s the input string to process
     * @return a string representing the hash of the input string
     */
    public static String hashToBase64(String s)  {
        // The charset name is passed on but ignored, so the result does not depend on it.
        return Base64Util.hashToBase64Charset(s, "ISO-8859-1");
    }

    /**
     * Hashes the input string, turns the hash into bytes and Base64 encodes them.
     * <br/><br/>
     * The charset is not used.
     *
     * @param s the input string
     * @param charset the charset name
     * @return The Base64 encoded hash of the input string.
     */
    public static String hashToBase64Charset(String s, String charset) {


        // The hash is always turned into 8 bytes, so the encoded text has the same length for
        // every input.
        byte[] b = Base64Util.longToBytes(Base64Util.hash64(s));
        return Base64Util.base64Encode(b);

    }

    /**
     * Encodes the hash result (byte array) using Base64.
     *
     * @param bytes   to be encoded
     * @return Base 64 encoded string, or "BASE64_CONVERSION_FAILED" if encoding fails
     *
     */
    public static String base64Encode(byte[] bytes) {
        // Any encoding exception returns this marker instead of throwing.
        String base64StringRep = "BASE64_CONVERSION_FAILED";
        try {
            base64StringRep = new String(Base64Codec.encode(bytes, false));
        } catch (Exception e) {
            // on failure we keep the failure marker
        }
        return base64StringRep.toString();
    }

    /**
     * Transforms a long value to a byte array of length 8.
     * @param n the number to transform
     * @return the array byte representation
     */
    public static byte[] longToBytes(long n) {
        byte[] b = new byte[8];
        int counter = 0;
        // The layout is big-endian, with the most significant byte first, so 1L becomes
        // {0,0,0,0,0,0,0,1}.
        for (int i = 56; i >= 0; i -= 8) {
            b[counter++] = (byte) (n >>> i);
        }
        return b;
    }

    /**
     * This method is kind of a convenience wrapper around the computeHash.
     *
     * @see #computeHash(String)
     *
     * @param s the string to be processed
     * @return the hash of the string
     */
    public static long hash64(String s) {
        return computeHash(s);
    }

    /**
     * Hash64 algorithm.
     *
     * @param str the input string to be processed
     * @return the hash result of the input string
     */
    public static long computeHash(String str) {
        int i;
        // An empty string returns this starting value unchanged.
        long hash = -1431655766L;

        for (i = 0; i < str.length(); i++) {
            // Even and odd positions use different mixing steps. Precedence matters: * binds
            // before ^ here, and + binds before ^ on the odd step, so adding parentheses would
            // change every hash.
            if ((i & 1) == 0) {
                hash ^= ((hash << 7) ^ str.charAt(i) * (hash >> 3));
            } else {
                hash ^= (~((hash << 11) + str.charAt(i) ^ (hash >> 5)));
            }
        }
        return hash;
    }

}
