/*
 * Binds a list of MessageBean rows. Every getView call inflates a fresh row from that bean's own
 * layoutID instead of reusing convertView. Checkbox state lives in checkMap, keyed by list
 * position. configCheckMap seeds it, each row's checkbox listener updates it, and getIsCheckedMap
 * and getCheckedDatas read it back to report which rows are ticked. A long press on a row's
 * R.id.layout_bj area opens an options dialog built from menuItems.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.mine.MessageBean;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息盒子适配器
 */
public class MessageBoxListAdapter extends BaseAdapter {
	private Context context;                        //运行上下文
	private List<MessageBean> dataList;          // 数据集合
	private LayoutInflater inflater;                //布局加载器
	/**
	 * Holds only the row built by the latest getView call; each call overwrites this field and
	 * layoutBj.
	 */
	private LinearLayout itemView;
	private LinearLayout layoutBj;

	/* --checkbox是否选中-- */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Boolean> checkMap = new HashMap<>();

	/**
	 * Built once per adapter. The dialog reports the tapped index in this array's order, so index
	 * 1 in showOptionsDialog is the R.string.copy_content entry.
	 */
	private String[] menuItems = {StringUtils.getString(R.string.foward),StringUtils.getString(R.string.copy_content),StringUtils.getString(R.string.delete),StringUtils.getString(R.string.query_detail)};
	
	public MessageBoxListAdapter(Context context, List<MessageBean> coll, boolean isChecked) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dataList = coll;
		// Seeds one entry per current row, so the checked-state lookups have a value for every
		// position from the start.
		configCheckMap(isChecked);
	}

	// 初始化选中状态集合
	public void configCheckMap(boolean bool) {
		// Sets positions 0 to dataList.size()-1 to the same value, for example true to tick every
		// row; keys at or beyond the current size are left as they are. No notify is made here, so
		// rows show the new state only once getView runs again.
		for (int i = 0; i < dataList.size(); i++) {
			checkMap.put(i, bool);
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	/**
	 * 获取hashMap
	 */
	public Map<Integer, Boolean> getCheckMap() {
		// Returns the live map, so a caller's writes change what getView shows next.
		return checkMap;

	}

	/**
	 * 获取是否checkd的hashMap
	 */
	@SuppressLint("UseSparseArrays")
	public Map<Integer, Boolean> getIsCheckedMap() {
		Map<Integer, Boolean> isCheckedMap = new HashMap<>();// 临时map
		// Walks keys 0 to size-1 and keeps only the true entries; for {0:true, 1:false, 2:true}
		// the result is {0:true, 2:true}.
		for (int i = 0; i < checkMap.size(); i++) {
			if (checkMap.get(i)) {
				isCheckedMap.put(i, checkMap.get(i));
			}
		}

		return isCheckedMap;

	}

	/**
	 * 获取数据源
	 */
	public List<MessageBean> getDatas() {
		return dataList;
	}

	/**
	 * 获取选中项数据源
	 */
	public List<MessageBean> getCheckedDatas() {
		List<MessageBean> tempList = new ArrayList<>();
		// Relies on checkMap keys running contiguously from 0 and on dataList holding at least
		// that many rows; with {0:true, 1:false, 2:true} it returns dataList items 0 and 2, in
		// that order.
		for (int i = 0; i < checkMap.size(); i++) {
			if (checkMap.get(i)) {
				tempList.add(dataList.get(i));
			}
		}
		
		return tempList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MessageBean mb = dataList.get(position);
		int itemLayout = mb.layoutID;
			//根据视图容器加载item布局
			itemView = new LinearLayout(context);
			// With attachToRoot true the inflated layout is placed inside the new LinearLayout
			// wrapper, so findViewById on the wrapper reaches its children.
			inflater.inflate(itemLayout, itemView, true);
			// 设置item的背景透明
			itemView.setBackgroundColor(Color.TRANSPARENT);

			layoutBj = (LinearLayout) itemView.findViewById(R.id.layout_bj);
			//初始化holder数据
			TextView tvText = (TextView) itemView.findViewById(R.id.messagedetail_row_text);
			TextView tvDate = (TextView) itemView.findViewById(R.id.messagedetail_row_date);
			CheckBox checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
			
			//初始化界面填充数据
			tvText.setText(mb.text);
			tvDate.setText(mb.date);
			addListener(tvText, tvDate, layoutBj, mb);
			
			// checkbox监听事件
			checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				// The listener captures position, so this row's ticks are stored under that key.
				// It is attached before setChecked below, which therefore fires it once and writes
				// the same value back.
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// 将CheckBox的选中状况记录下来
					checkMap.put(position, isChecked);
				}
			});

			// A missing key is filled with false before setChecked, since unboxing a null Boolean
			// there would throw NullPointerException.
			if (checkMap.get(position) == null) {
				checkMap.put(position, false);
			}

			// 根据选中状态集合来设置checkbox的选中状况
			checkbox.setChecked(checkMap.get(position));

			// The holder is only stored as a tag; getView builds a new row every time and never
			// reads it back.
			MessageBoxViewHolder holder = new MessageBoxViewHolder();

			holder.tvText = tvText;
			holder.tvDate = tvDate;
			holder.checkbox = checkbox;
			itemView.setTag(holder);

			return itemView;
	}
	
	/**
	 * 添加listener监听（touch事件，longClick事件）
	 */
	public void addListener(TextView tvText, TextView tvDate, LinearLayout layout_bj, final MessageBean mb) {
		//为每个item,设置onClick监听事件
		layout_bj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		//为每个item,设置onLongClick监听事件
		layout_bj.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				//弹出Dialog
				showOptionsDialog(menuItems, mb);
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});

		//为每个item,设置onTouch监听事件，不消费触摸事件
		layout_bj.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					break;
				case MotionEvent.ACTION_MOVE:

					break;
				case MotionEvent.ACTION_UP:

					break;
				default:
					break;
				}
				// Returning false leaves the event unconsumed, so the click and long-click
				// listeners above still receive it.
				return false;
			}
		});
	}
	
	/**
	 * 弹出Dialog框（复制内容，转发，删除，查看详情）
	 */
	private void showOptionsDialog(final String[] items, final MessageBean mb) {
		new AlertDialog.Builder(context)
				.setTitle(StringUtils.getString(R.string.information_option))
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						// Index 1, the R.string.copy_content entry, puts mb.text on the clipboard
						// through android.text.ClipboardManager; other indexes fall to the empty
						// default.
						case 1:
							ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);   
							cmb.setText(mb.text);
							break;
						default:break;
						}
					}
				}).show();
	}
	
	

	/**
	 * ViewHolder类定义ListView的每个item视图所包含的"逻辑视图控件"结构
	 */
	public final class MessageBoxViewHolder {
		public TextView tvText;
		public TextView tvDate;
		public CheckBox checkbox;
	}
}
