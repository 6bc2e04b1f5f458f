/*
 * Stand-in for the bundled drag-to-reorder grid library (not served): hold to edit, drag to reorder.
 */
package com.jx.cmcc.ict.ibelieve.view.dragablegrid;

/**
 * Adapter of a DragReorderGridView: says which items may be dragged (and take part in edit mode).
 */
public interface DragReorderListAdapter {
	boolean isReorderableItem(int position);
}
