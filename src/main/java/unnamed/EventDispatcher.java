package unnamed;

/**
 * Lazy singleton without locking. It holds only one listener, and setListener replaces any
 * previous one.
 */
public class EventDispatcher {
    private static EventDispatcher instance;
    private LifeModuleListener listener;

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void setListener(LifeModuleListener listener) {
        this.listener = listener;
    }

    public void dispatchEvent(LifeModule module){
        // With no listener set, the event is dropped.
        if (listener != null) {
            listener.onEvent(module);
        }
    }
}
