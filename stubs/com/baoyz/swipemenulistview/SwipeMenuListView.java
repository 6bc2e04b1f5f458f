/*
 * Stand-in for the swipe-menu list library (not served). Each row of the adapter is shown with
 * its swipe menu beside it, hidden; a horizontal swipe across a row in the set direction shows
 * that row's menu, a swipe back or a tap on a button hides it again. A tap on a button reports
 * the row (adapter position) and the button's index to the listener.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {
	public static final int DIRECTION_LEFT = 1;
	public static final int DIRECTION_RIGHT = -1;

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private int direction = DIRECTION_LEFT;
	private float downX, downY;
	private int downPosition = INVALID_POSITION;
	private final int touchSlop;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	public void setSwipeDirection(int direction) {
		this.direction = direction;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			if (downPosition != INVALID_POSITION && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				View row = getChildAt(downPosition - getFirstVisiblePosition());
				if (row instanceof MenuRow) {
					// Swiping against the set direction closes the menu.
					((MenuRow) row).setMenuOpen(dx * direction < 0);
				}
				downPosition = INVALID_POSITION;
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/** One row: the adapter's view and, beside it, the hidden menu. */
	class MenuRow extends LinearLayout {
		final SwipeMenu menu;
		final LinearLayout menuLayout;
		View content;
		int position;

		MenuRow(Context context, SwipeMenu menu) {
			super(context);
			this.menu = menu;
			setOrientation(HORIZONTAL);
			menuLayout = new LinearLayout(context);
			menuLayout.setOrientation(HORIZONTAL);
			menuLayout.setVisibility(GONE);
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				menuLayout.addView(createItemView(menu.getMenuItem(i), i));
			}
		}

		private View createItemView(SwipeMenuItem item, final int index) {
			LinearLayout button = new LinearLayout(getContext());
			button.setOrientation(VERTICAL);
			button.setGravity(Gravity.CENTER);
			button.setBackground(item.getBackground());
			button.setLayoutParams(new LayoutParams(item.getWidth() > 0 ? item.getWidth() : dp(90),
					LayoutParams.MATCH_PARENT));
			if (item.getIcon() != null) {
				ImageView icon = new ImageView(getContext());
				icon.setImageDrawable(item.getIcon());
				button.addView(icon);
			}
			if (item.getTitle() != null) {
				TextView title = new TextView(getContext());
				title.setText(item.getTitle());
				title.setGravity(Gravity.CENTER);
				if (item.getTitleSize() > 0) {
					title.setTextSize(item.getTitleSize());
				}
				title.setTextColor(item.getTitleColor());
				button.addView(title);
			}
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean keepOpen = onMenuItemClickListener != null
							&& onMenuItemClickListener.onMenuItemClick(position, menu, index);
					if (!keepOpen) {
						setMenuOpen(false);
					}
				}
			});
			return button;
		}

		void setContent(View view) {
			if (content == view) {
				return;
			}
			removeAllViews();
			content = view;
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			if (direction == DIRECTION_RIGHT) {
				addView(menuLayout);
			}
			addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			if (direction != DIRECTION_RIGHT) {
				addView(menuLayout);
			}
		}

		void setMenuOpen(boolean open) {
			menuLayout.setVisibility(open ? VISIBLE : GONE);
		}

		boolean isMenuOpen() {
			return menuLayout.getVisibility() == VISIBLE;
		}
	}

	/** Gives each of the adapter's rows its menu. */
	class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row;
			View content;
			if (convertView instanceof MenuRow) {
				row = (MenuRow) convertView;
				content = adapter.getView(position, row.content, parent);
			} else {
				SwipeMenu menu = new SwipeMenu(getContext());
				if (menuCreator != null) {
					menuCreator.create(menu);
				}
				row = new MenuRow(getContext(), menu);
				content = adapter.getView(position, null, parent);
			}
			row.setContent(content);
			row.position = position;
			row.setMenuOpen(false);
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
