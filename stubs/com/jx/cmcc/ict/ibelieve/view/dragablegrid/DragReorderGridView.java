/*
 * Stand-in for the bundled drag-to-reorder grid library (not served): hold to edit, drag to reorder.
 */
package com.jx.cmcc.ict.ibelieve.view.dragablegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid whose items can be reordered: holding an item down starts edit mode (each reorderable
 * item shows its action mark, a tap on it calls the EditActionListener) and lets the item be
 * dragged; passing over another reorderable place reports onReorder. quitEditMode ends it.
 */
public class DragReorderGridView extends GridView {

	private int actionViewId = View.NO_ID;
	private EditActionListener editActionListener;
	private DragReorderListener dragReorderListener;
	private boolean editMode;
	private boolean dragging;
	private int dragPosition = INVALID_POSITION;

	public DragReorderGridView(Context context) {
		super(context);
		init();
	}

	public DragReorderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DragReorderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!isReorderable(position)) {
					return false;
				}
				editMode = true;
				dragging = true;
				dragPosition = position;
				if (dragReorderListener != null) {
					dragReorderListener.onItemLongClicked();
				}
				requestLayout();
				return true;
			}
		});
	}

	/** Items show the view actionViewId while in edit mode; a tap on it reports the item. */
	public void enableEditMode(int actionViewId, EditActionListener listener) {
		this.actionViewId = actionViewId;
		this.editActionListener = listener;
	}

	public void setDragReorderListener(DragReorderListener listener) {
		this.dragReorderListener = listener;
	}

	public boolean isDragEditMode() {
		return editMode;
	}

	public void quitEditMode() {
		editMode = false;
		dragging = false;
		requestLayout();
	}

	private boolean isReorderable(int position) {
		ListAdapter adapter = getAdapter();
		return position != INVALID_POSITION && adapter instanceof DragReorderListAdapter
				&& ((DragReorderListAdapter) adapter).isReorderableItem(position);
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		if (actionViewId == View.NO_ID) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			final int position = getFirstVisiblePosition() + i;
			View action = getChildAt(i).findViewById(actionViewId);
			if (action == null) {
				continue;
			}
			boolean shown = editMode && isReorderable(position);
			action.setVisibility(shown ? View.VISIBLE : View.GONE);
			action.setOnClickListener(!shown ? null : new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (editActionListener != null) {
						editActionListener.onEditAction(position);
					}
				}
			});
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragging) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int target = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (target != dragPosition && isReorderable(target)) {
					if (dragReorderListener != null) {
						dragReorderListener.onReorder(dragPosition, target);
					}
					dragPosition = target;
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				if (dragReorderListener != null) {
					dragReorderListener.onDragEnded();
				}
				return true;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
