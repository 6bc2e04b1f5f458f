package unnamed;

/**
 * The Log Configuration, at this time it involves the "TAG" used when logging.
 * <br/><br/>
 *
 */
public class LogConfig {

    /** Private field that holds the tag used when logging into the logcat. */
    private String tag = "webtrends";

    /**
     * Constructor.
     * <br/><br/>
     * Will set the TAG to the default value, which is "webtrends";
     */
    public LogConfig() {

    }

    /**
     * Constructor.
     * <br/><br/>
     *
     * @param tag the tag that will be used for filtering the log messages.
     */
    public LogConfig(String tag) {
        // A null tag is accepted here, and equals and hashCode both handle it.
        this.tag = tag;
    }

    /**
     * Retrieves the tag.
     *
     * @return the tag used by the logger.
     */
    public String getTag() {
        return tag;
    }

    /**
     * Two configs are equal exactly when their tags are equal, with two null tags counting as
     * equal. hashCode uses the same field, so the two stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        LogConfig other = (LogConfig) obj;
        if (tag == null) {
            if (other.tag != null) {
                return false;
            }
        } else if (!tag.equals(other.tag)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((tag == null) ? 0 : tag.hashCode());
        return result;
    }


}
