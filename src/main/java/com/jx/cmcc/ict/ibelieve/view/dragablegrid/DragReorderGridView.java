package com.jx.cmcc.ict.ibelieve.view.dragablegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid whose items are reordered by dragging. A long press on a reorderable item enters edit mode:
 * every item shows its action view (given to enableEditMode) and the pressed item follows the
 * finger, the listener hearing each move; lifting the finger ends the drag. A tap on an action view
 * reports its position; quitEditMode hides the action views again.
 */
public class DragReorderGridView extends GridView {

	private DragReorderListener dragReorderListener;
	private EditActionListener editActionListener;
	private int editActionViewId = View.NO_ID;
	private boolean editMode;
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
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!(getAdapter() instanceof DragReorderListAdapter)
						|| !((DragReorderListAdapter) getAdapter()).isReorderableItem(position)) {
					return false;
				}
				dragPosition = position;
				if (dragReorderListener != null) {
					dragReorderListener.onItemLongClicked();
				}
				setEditMode(true);
				return true;
			}
		});
	}

	public void setDragReorderListener(DragReorderListener listener) {
		dragReorderListener = listener;
	}

	/** Edit mode shows, in every item, the view with this id; a tap on it goes to the listener. */
	public void enableEditMode(int actionViewId, EditActionListener listener) {
		editActionViewId = actionViewId;
		editActionListener = listener;
	}

	public boolean isDragEditMode() {
		return editMode;
	}

	public void quitEditMode() {
		setEditMode(false);
	}

	private void setEditMode(boolean on) {
		editMode = on;
		updateActionViews();
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		updateActionViews();
	}

	private void updateActionViews() {
		for (int i = 0; i < getChildCount(); i++) {
			View action = getChildAt(i).findViewById(editActionViewId);
			if (action == null) {
				continue;
			}
			final int position = getFirstVisiblePosition() + i;
			boolean shown = editMode && getAdapter() instanceof DragReorderListAdapter
					&& ((DragReorderListAdapter) getAdapter()).isReorderableItem(position);
			action.setVisibility(shown ? View.VISIBLE : View.GONE);
			action.setOnClickListener(shown ? new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (editActionListener != null) {
						editActionListener.onEditAction(position);
					}
				}
			} : null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition != INVALID_POSITION) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int to = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (to != INVALID_POSITION && to != dragPosition
						&& ((DragReorderListAdapter) getAdapter()).isReorderableItem(to)) {
					if (dragReorderListener != null) {
						dragReorderListener.onReorder(dragPosition, to);
					}
					dragPosition = to;
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragPosition = INVALID_POSITION;
				if (dragReorderListener != null) {
					dragReorderListener.onDragEnded();
				}
				return true;
			default:
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}
}
