/*
 * Notified by TransitionEndListener with the state of a finished transition.
 */
package unnamed;

public interface TransitionCallback {
    void onStateChanged(int state);
}
