package com.jx.cmcc.ict.ibelieve.view.dragablegrid;

/**
 * Hears a tap on the action view (delete or add) an item shows while the grid is in edit mode.
 */
public interface EditActionListener {
	void onEditAction(int position);
}
