/*
 * Callback pair: onResult receives a ConnectionRequest, onFailure a ConnectionReleaseTrigger.
 */
package unnamed;

public interface ResultCallback {
    void onResult(ConnectionRequest request);

    void onFailure(ConnectionReleaseTrigger trigger);
}
