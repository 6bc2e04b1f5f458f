/*
 * Keeps one process-wide static list of reset listeners. notifyListeners calls onReset on each in
 * registration order, once per registration, with no synchronization around the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EventBroadcaster {
    private static List<InputResetListener> listeners = new ArrayList<>();
    public static void register(InputResetListener listener){
        if (listeners != null) {
            listeners.add(listener);
        }
    }
    public static void unregister(InputResetListener listener){
        if (listeners != null) {
            listeners.remove(listener);
        }
    }
    public static void notifyListeners(){
        for (InputResetListener listener : listeners) {
            listener.onReset();
        }
    }
}
