package unnamed;

/**
 * This holds details about the log message such as the LogLevel and the message.
 * <br/><br/>
 * This is passed to the observers of the {@link Logger}.
 * <br/><br/>
 *
 */
public class LogMessage {

    /**
     * The constructor always overwrites this default, so a null level passed in stays null.
     */
    private LogLevel level = LogLevel.DEBUG_INFO;

    private String message;

    /**
     * Constructor.
     * @param level the {@link LogLevel} that this message belongs to
     * @param message the message of this LogMessage.
     */
    public LogMessage(LogLevel level, String message) {
        this.message = message;
        this.level = level;

    }

    public LogLevel getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }


}
