/*
 * Converts hours to milliseconds, fractions allowed: "1.5" gives 5400000L.
 */
package unnamed;

@SuppressWarnings("UnusedDeclaration")
class HoursToMillisParser implements ValueParser {
    @Override
    public Object parse(final String val) {
        // The product is a double, so the cast to long drops any sub-millisecond fraction.
        return (long) (1000 * 3600 * Double.parseDouble(val));
    }
}
