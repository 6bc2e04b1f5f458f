/*
 * Stand-in for the bundled drag-to-reorder grid library (not served): hold to edit, drag to reorder.
 */
package com.jx.cmcc.ict.ibelieve.view.dragablegrid;

/**
 * Tap on the action mark (e.g. delete) an item shows in edit mode.
 */
public interface EditActionListener {
	void onEditAction(int position);
}
