/*
 * Pairs each left-button state with its label resource and enabled flag. Gone uses -1 as its label
 * and is disabled.
 */
package unnamed;

public enum LeftButtonState {
    Cancel(android.R.string.cancel, true),
    CancelDisabled(android.R.string.cancel, false),
    Retry(2131624646, true),
    RetryDisabled(2131624646, false),
    Gone(-1, false);

    final public int textRes;
    final public boolean enabled;

    LeftButtonState(int textRes, boolean enabled) {
	this.textRes = textRes;
	this.enabled = enabled;
    }
}
