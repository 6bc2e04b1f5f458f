package unnamed;

import android.util.Log;

import java.util.Observable;

/**
 * The Logger.
 * <br/><br/>
 * This is a logger that uses an observable to let an observer intercept the logging
 * and redirect it elsewhere. It falls back on the {@link Log} methods instead if no observers
 * are registered with this logger.
 * <br/><br/>
 * If an observer is registered, we notify the observer instead of logging directly with the
 * {@link Log} class.
 * <br/><br/>
 */
public class Logger extends Observable implements LogWriter {

    /**
     * Starts enabled. When false, every log call returns without notifying observers or writing to
     * Log.
     */
    private boolean enabled = true;

    private final LogConfig config;

    /**
     * Instantiates the Logger with a LogConfig.
     *
     * @param config configuration for the logs, i.e. what TAG to use, etc.
     */
    public Logger(LogConfig config) {
        // config must not be null, since every log method reads its tag.
        this.config = config;

    }

    /**
     * Logs a message based on the level and the settings of this instance.
     *
     * @param tag the tag used by the logcat.
     * @param message the message that we are to log.
     * @param t A throwable Exception that is to be logged along with the message.
     * @param level the level of logging that we shall use for the message.
     */
    private void log(String tag, String message, Throwable t, LogLevel level) {
        if (!enabled) {
            // we are not enabled so we get out immediately without the logging
            return;
        }

        // Observers replace logcat output entirely, so nothing reaches Log while any observer is
        // registered.
        if (this.countObservers() > 0) {
            // Observable only notifies after setChanged, so removing this would silence all
            // observers.
            this.setChanged();
            if (t != null) {
                // Observers get only the exception's message, appended straight to the text with
                // no separator and no stack trace. A null message appends "null".
                this.notifyObservers(new LogMessage(level, message + t.getMessage()));
            } else {
                this.notifyObservers(new LogMessage(level, message));
            }

        } else {
            switch (level) {
                case INFORMATION:
                    if (t != null) {
                        Log.i(tag, message, t);
                    } else {
                        Log.i(tag, message);
                    }
                    break;
                // ALWAYS_LOG is written at verbose priority.
                case ALWAYS_LOG:
                    if (t != null) {
                        Log.v(tag, message, t);
                    } else {
                        Log.v(tag, message);
                    }
                    break;
                case ERROR:
                    if (t != null) {
                        Log.e(tag, message, t);
                    } else {
                        Log.e(tag, message);
                    }
                    break;
                case DEBUG_INFO:
                    if (t != null) {
                        Log.d(tag, message, t);
                    } else {
                        Log.d(tag, message);
                    }
                    break;
                case WARNING:
                    if (t != null) {
                        Log.w(tag, message, t);
                    } else {
                        Log.w(tag, message);
                    }
                    break;
                // Only reached by a LogLevel added later, since every current value has its own
                // case. This branch drops the throwable.
                default:
                    Log.d(tag, message);
                    break;
            }
        }
    }

    /**
     * Used to log messages at information level.
     *
     * @param message the message to log
     */
    @Override
    public void info(String message) {
        log(config.getTag(), message, null, LogLevel.INFORMATION);
    }

    /**
     * Used to log messages at debug level.
     *
     * @param message the message to log
     * @param exception the exception to be logged.
     */
    @Override
    public void debug(String message, Throwable exception) {
        log(config.getTag(), message, exception, LogLevel.DEBUG_INFO);
    }

    /**
     * Enables and disables the logger.
     *
     * @param enabled has the logger be on or off. (True=on, False=off)
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Used to log messages at debug level.
     *
     * @param message the message to log
     */
    @Override
    public void debug(String message) {
        log(config.getTag(), message, null, LogLevel.DEBUG_INFO);
    }

    /**
     * Used to log messages at Error level.
     *
     * @param message the message to log
     * @param t an exception to be logged along with the message.
     */
    @Override
    public void error(String message, Throwable t) {
        log(config.getTag(), message, t, LogLevel.ERROR);
    }

    /**
     * Used to log messages at Error level.
     *
     * @param message the message to log
     */
    @Override
    public void error(String message) {
        log(config.getTag(), message, null, LogLevel.ERROR);
    }

    /**
     * Used to log messages at Warning level.
     *
     * @param message the message to log
     * @param t an exception to be logged along with the message
     */
    @Override
    public void warn(String message, Throwable t) {
        log(config.getTag(), message, t, LogLevel.WARNING);
    }

    /**
     * Used to log messages at Warning level.
     *
     * @param message the message to log
     */
    @Override
    public void warn(String message) {
        log(config.getTag(), message, null, LogLevel.WARNING);
    }


}
