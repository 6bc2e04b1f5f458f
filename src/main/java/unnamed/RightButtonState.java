/*
 * Pairs each right-button state with its label resource and enabled flag. Continue and Confirm
 * each have a disabled twin, while Ok does not.
 */
package unnamed;

public enum RightButtonState {
    Continue(2131624638, true),
    ContinueDisabled(2131624638, false),
    Confirm(2131624637, true),
    ConfirmDisabled(2131624637, false),
    Ok(android.R.string.ok, true);

    final public int textRes;
    final public boolean enabled;

    RightButtonState(int textRes, boolean enabled) {
	this.textRes = textRes;
	this.enabled = enabled;
    }
}
