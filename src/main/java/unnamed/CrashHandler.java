/*
 * Handles uncaught exceptions by reporting them as a tracker event. It reads the message and the
 * thread's text, cuts each to 512 characters, and optionally replaces the thread text with a stack
 * trace. The event is sent through DataUploader's tracker under the configured error event name,
 * and a send failure is only logged.
 */
package unnamed;

import java.util.Map;
import java.util.TreeMap;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Cloning is refused.
        throw new CloneNotSupportedException("Clone the UncaughtExceptionHandler, You can not, hmm");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        int MAX_LENGTH = 512;

        // Configuration must already be set; a null result would throw here.
        TrackerConfig settings = DataUploader.getConfig();

        if (settings.isDebug()) {
            ex.printStackTrace();
        }
        String er = "";
        String cr = "";

        Map<String, String> _args = new TreeMap<String, String>();
        // A null throwable or message leaves er as "".
        if (ex != null && ex.getMessage() != null) {
            er = ex.getMessage();
        }

        if (thread != null) {
            cr = thread.toString();
        }

        // Limit each parameter to MAX_LENGTH characters
        er = er.substring(0, er.length() > MAX_LENGTH ? MAX_LENGTH : er.length());
        // Truncates to at most 512 characters; shorter strings are unchanged.
        cr = cr.substring(0, cr.length() > MAX_LENGTH ? MAX_LENGTH : cr.length());

        _args.put(TrackingParam.WT_ER.toString(), er);
        _args.put(TrackingParam.WT_ER_TH.toString(), cr);
        StringBuilder stackTrace = new StringBuilder();
        // When enabled, the stack trace overwrites the thread entry. For example, depth 3 joins
        // three frames as "a_b_c_" and cuts the result to 512 characters.
        if (settings.isStackTraceEnabled()) {
            int stackDepth = settings.getStackTraceDepth();
            StackTraceElement[] stackTraceElements = ex.getStackTrace();
            if (stackTraceElements.length > 0) {
                for (int i = 0; i < stackDepth && i < stackTraceElements.length; ++i) {
                    stackTrace.append(stackTraceElements[i]).append("_");
                }
                cr = stackTrace.substring(0, stackTrace.length() > MAX_LENGTH ? MAX_LENGTH : stackTrace.length());
                _args.put(TrackingParam.WT_ER_TH.toString(), cr);
            }
        }

        // A failure to send is only logged, so the handler itself does not throw.
        try {
            DataUploader.getTracker().sendEvent(settings.getErrorEventName(), _args);
        } catch (TrackerException e) {
            DataUploader.getLogger().error("Irony, the error event is causing an error", e);
        }

    }

}
