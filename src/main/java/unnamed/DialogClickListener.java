/*
 * Callback that runs after the confirm button has dismissed the dialog.
 */
package unnamed;

public interface DialogClickListener
{
	public abstract void onClick();
}
