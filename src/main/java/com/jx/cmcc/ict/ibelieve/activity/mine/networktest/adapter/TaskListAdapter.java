/*
 * Draws a list of network test tasks. Each row shows the task name, a status line, a check box and
 * a spinning refresh icon, set by the task's state. getView reuses rows through TaskViewHolder,
 * which keeps the row's original text colors so that WAITING and DOING can put them back.
 * toggleRefreshAnimation starts or stops the spin. getView also writes state back into the task:
 * once a DONE row is drawn, the task becomes HADDONE.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.Task;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.SmoothCheckBox;

import java.util.ArrayList;

public class TaskListAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list, which is not copied and
	 * backs every row. A null argument would make getCount throw NullPointerException.
	 */
	private ArrayList<Task> tasks = new ArrayList<Task>();
	private Context context;
	/**
	 * Both colors are read from resources once, in the constructor, and shared by every row.
	 */
	private int doingColor;
	private int waitingColor;

	public TaskListAdapter(Context context,ArrayList<Task> tasks){
		this.context = context;
		this.tasks = tasks;
		doingColor = this.context.getResources().getColor(R.color.test_doing_black);
		waitingColor=this.context.getResources().getColor(R.color.test_waiting_gray);
	}

	@Override
	public int getCount() {

		return this.tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return this.tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder;
		// For a new row, the views are looked up once and stored in the tag. The check box and
		// refresh icon start hidden until a state shows them.
		if (convertView==null){
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_network_test_task, null);
			holder = new TaskViewHolder();
			holder.nameView = (TextView)convertView.findViewById(R.id.task_name);
			holder.statusView = (TextView)convertView.findViewById(R.id.task_status);
			holder.checkBox = (SmoothCheckBox)convertView.findViewById(R.id.task_indicator);
			holder.refreshView = (ImageView)convertView.findViewById(R.id.refresh);
			holder.waitingView = (ImageView)convertView.findViewById(R.id.waiting);
			// These are captured before any setTextColor call, so they hold the layout's own
			// colors for later resets.
			holder.nameColors = holder.nameView.getTextColors();
			holder.statusColors = holder.statusView.getTextColors();
			holder.checkBox.setVisibility(View.GONE);
			holder.refreshView.setVisibility(View.GONE);
			convertView.setTag(holder);
		}else{
			holder = (TaskViewHolder)convertView.getTag();
		}
		Task task=this.tasks.get(position);
		// Each state sets every view the row shows, since a recycled row keeps what it was last
		// given.
		switch (task.taskSate){
			// WAITING shows a blank status, a hidden and unchecked box, no spin, and the default
			// colors for both texts.
			case WAITING:
				holder.statusView.setText("");
				holder.checkBox.setChecked(false);
				toggleRefreshAnimation(holder,false);
				holder.checkBox.setVisibility(View.GONE);
				holder.nameView.setTextColor(holder.nameColors);
				holder.statusView.setTextColor(holder.statusColors);
				break;
			// DOING shows the box unchecked, the name in doingColor and the in-progress status in
			// its default color, and starts the icon spinning.
			case DOING:
				holder.checkBox.setChecked(false);
				holder.statusView.setTextColor(holder.statusColors);
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.statusView.setText("正在测试中");
				holder.nameView.setTextColor(doingColor);
				toggleRefreshAnimation(holder,true);
				break;
			// DONE and HADDONE show the box checked, the completed status in waitingColor and the
			// name in doingColor, with the icon stopped and hidden.
			case DONE:
			case HADDONE:
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.nameView.setTextColor(doingColor);
				holder.statusView.setText("已完成");
				holder.checkBox.setChecked(true);
				toggleRefreshAnimation(holder,false);
				holder.statusView.setTextColor(waitingColor);
				// After a DONE row has been drawn once, the task moves to HADDONE. Later redraws
				// draw the same finished row again.
				task.taskSate = Task.State.HADDONE;
				break;
			// Any other state leaves the row's views as they were when it was recycled.
			default:
				break;
		}
		// The name is set after the switch, so every state, including the default case, gets the
		// current task's name.
		holder.nameView.setText(task.taskName);
		return convertView;
	}
	
	/**
	 * Caches a row's views and its starting text colors; the holder is stored as the row's tag.
	 */
	class TaskViewHolder{
		TextView nameView;
		TextView statusView;
		SmoothCheckBox checkBox;
		ImageView refreshView;
		ImageView waitingView;
		ColorStateList nameColors;
		ColorStateList statusColors;
	}

	/**
	 * With start set to true, this shows the box and icon and runs an endless linear rotation from
	 * 0 to 360 degrees about the icon's center, 800 ms per turn. Each call builds a new animation,
	 * so a redrawn DOING row restarts at 0. With start set to false, it clears the animation and
	 * hides the icon, and leaves the box's visibility to the caller.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void toggleRefreshAnimation(TaskViewHolder viewHolder,boolean start){
		if(start){
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.refreshView.setVisibility(View.VISIBLE);
			Animation rotateAnimation = new RotateAnimation(0,360,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
			rotateAnimation.setDuration(800);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			viewHolder.refreshView.startAnimation(rotateAnimation);
		}else{
			viewHolder.refreshView.clearAnimation();
			viewHolder.refreshView.setVisibility(View.GONE);
		}
	}
}
