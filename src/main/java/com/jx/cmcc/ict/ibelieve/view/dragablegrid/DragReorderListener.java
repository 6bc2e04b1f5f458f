package com.jx.cmcc.ict.ibelieve.view.dragablegrid;

/**
 * Hears a drag on a DragReorderGridView: each move of the dragged item, the long press that starts
 * the drag, and its end.
 */
public interface DragReorderListener {
	void onReorder(int fromPosition, int toPosition);

	void onItemLongClicked();

	void onDragEnded();
}
