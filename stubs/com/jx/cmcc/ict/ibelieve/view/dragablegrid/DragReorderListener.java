/*
 * Stand-in for the bundled drag-to-reorder grid library (not served): hold to edit, drag to reorder.
 */
package com.jx.cmcc.ict.ibelieve.view.dragablegrid;

/**
 * Events of a DragReorderGridView: an item held down (edit mode starts), an item dragged over
 * another place, the drag ended.
 */
public interface DragReorderListener {
	void onReorder(int fromPosition, int toPosition);

	void onItemLongClicked();

	void onDragEnded();
}
