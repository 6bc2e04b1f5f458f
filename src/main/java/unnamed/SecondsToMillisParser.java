/*
 * Converts whole seconds to milliseconds: "5" gives 5000L.
 */
package unnamed;

class SecondsToMillisParser implements ValueParser {
    @Override
    public Object parse(final String val) {
        return 1000L * Long.parseLong(val);
    }
}
