package unnamed;

/**
 * Enumerates the different log levels that we support.
 * <br/><br/>
 * This is used with the {@link LogMessage} to describe details on the log message.
 * <br/><br/>
 */
public enum LogLevel {

    /**
     * The log level informational.
     */
    INFORMATION,

    /**
     * The log level debug.
     */
    DEBUG_INFO,

    /**
     * The log level error.
     */
    ERROR,

    /**
     * The log level warning.
     */
    WARNING,

    /**
     * Logged at verbose level.
     */
    ALWAYS_LOG


}
