/*
 * Converts whole minutes to milliseconds in long arithmetic: "2" gives 120000L.
 */
package unnamed;

class MinutesToMillisParser2 implements ValueParser {
    @Override
    public Object parse(final String val) {
        return 60 * ((long) Long.parseLong(val)) * 1000L;
    }
}
