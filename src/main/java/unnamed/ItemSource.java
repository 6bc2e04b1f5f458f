/*
 * Declares a source that returns its list of Item objects and accepts new ones.
 */
package unnamed;

import java.util.List;

public interface ItemSource {
	public List<Item> getItems();
	public void addItem(Item item);
}
