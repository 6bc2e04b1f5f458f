/*
 * Callback pair that reports a SelectableItem becoming selected or deselected.
 */
package unnamed;

public interface ItemSelectionListener
{
	public void onItemSelected(SelectableItem item);

	public void onItemDeselected(SelectableItem item);
}
