package unnamed;

/**
 * Receives each module passed to EventDispatcher.dispatchEvent while this listener is set.
 */
public interface LifeModuleListener {
    void onEvent(LifeModule module);
}
