package com.jx.cmcc.ict.ibelieve.view.dragablegrid;

import android.widget.ListAdapter;

/**
 * Adapter of a DragReorderGridView: says which items may be dragged.
 */
public interface DragReorderListAdapter extends ListAdapter {
	boolean isReorderableItem(int position);
}
