package unnamed;

import android.content.Context;

/**
 * Initializes the tracker once. You can choose to delay the registration time by calling
 * initialize(...) and passing in a time in milliseconds.
 */
public class TrackerInitializer {

    private static volatile boolean initialized = false;

    /**
     * Initializes the Plugin with no delay
     *
     * @param c Android Context
     */
    public static void initialize(Context c) {
        initialize(c, 0);
    }


    /**
     * Initializes the Plugin with the initialization delayed by a number of milliseconds.
     *
     * @param c Android Context
     */
    public static void initialize(Context c, int initRegDelay) {
        // Only the first call has any effect; later calls, even with another delay, are ignored.
        if (!initialized) {
            initialized = true;
            // Only the application context is kept, so no Activity is held by the tracker.
            AnalyticsTracker.setContext(c.getApplicationContext());
            AnalyticsTracker.setLogger(new LoggerWrapper(new TaggedLogger(
                    "Webtrends")));
            AnalyticsTracker.getCollector();

            // The rest of the setup runs off the calling thread, so the delay never blocks the
            // caller.
            Thread initThread = new Thread(new InitTask(initRegDelay));
            initThread.start();
        }
    }
}
