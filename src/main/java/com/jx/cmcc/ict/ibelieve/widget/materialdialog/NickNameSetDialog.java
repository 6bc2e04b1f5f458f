/*
 * Shows a non-cancelable dialog where the user picks a nickname, either from a supplied list or by
 * typing a custom one. The caller passes names through setListItem, which wires a ListView to the
 * inner adapter. Taps on a row go to onItemClick, and taps on the custom row go to onClick. Both
 * paths write selectedIndex, which the adapter reads to draw each row's check mark and getNickName
 * reads to return the chosen string. Only the two-argument constructor builds the view tree; the
 * others leave contentView null, so the setters then do nothing.
 */
package com.jx.cmcc.ict.ibelieve.widget.materialdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

import java.util.ArrayList;
import java.util.List;

public class NickNameSetDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	private LayoutInflater inflater;
	private Context context;
	private LinearLayout contentView;
	private ImageView closeButton = null;
	private Button okButton;
	private Button cancelButton;
	private View dividerView;
	private TextView titleView;
	private ListView listView;
	private RecordListAdapter adapter;
	/**
	 * Replaced by the caller's list in setListItem, so the adapter and getNickName always read the
	 * list that was passed in last.
	 */
	private List<String> nickNames = new ArrayList<String>();
	private LinearLayout customLayout;
	private EditText customEdit;
	private ImageView checkBox;
	
	private TextView customTextView;
	/**
	 * 0 preselects the first list entry, -1 means the custom text field, and any other
	 * non-negative value is a row position.
	 */
	private int selectedIndex = 0;

	public NickNameSetDialog(Context context) {
		super(context);
	}

	public NickNameSetDialog(Context context, int theme) {
		super(context, theme);
		// The dialog width is 90% of the shorter screen side, so it stays the same in portrait and
		// landscape. For example, 1080×1920 gives 1080, and (int)(1080 * 0.9f) gives 972 px.
		int screenWidth = getScreenWidth(getContext());
		int screenHeight = getScreenHeight(getContext());
		this.context = context;
		int screenMinLength = 0;
		if (screenWidth <= screenHeight) {
			screenMinLength = screenWidth;
		} else {
			screenMinLength = screenHeight;
		}

		inflater = LayoutInflater.from(getContext());

		contentView = (LinearLayout) inflater.inflate(R.layout.dialog_nick_name_set, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenMinLength * 0.9f),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// requestFeature has to run before setContentView at the end of this constructor, or the
		// window throws.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// Back presses and outside taps cannot close the dialog, so callers must dismiss it from
		// their own button or close listeners.
		this.setCancelable(false);

		customLayout = (LinearLayout) contentView.findViewById(R.id.ll_customed);
		customEdit = (EditText) contentView.findViewById(R.id.et_customed);
		// Keyboard visibility follows focus, so requestFocus in onClick opens the keyboard and
		// clearFocus in onItemClick closes it. Failures from the input method service are only
		// logged.
		customEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {				
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try {
					// 获得焦点时弹出键盘，失去焦点时隐藏键盘
					InputMethodManager imm = (InputMethodManager) customEdit.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					if (hasFocus) {
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					} else {
						imm.hideSoftInputFromWindow(customEdit.getWindowToken(), 0);
					}		
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		checkBox = (ImageView) contentView.findViewById(R.id.iv_checkbox);
		customTextView = (TextView) contentView.findViewById(R.id.tv_customed);
		// Only the custom row is bound to this dialog's onClick, so every call to onClick means
		// the custom option was chosen.
		customLayout.setOnClickListener(this);
		this.setContentView(contentView, params);
	}

	protected NickNameSetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public static int getScreenWidth(Context ctx) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context ctx) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}

	public void setDialogCloseButton(android.view.View.OnClickListener listener) {
		if (contentView != null) {
			closeButton = (ImageView) contentView.findViewById(R.id.btn_close);
			closeButton.setOnClickListener(listener);
		}
	}

	public void setTitle(String title) {
		if (contentView != null) {
			titleView = (TextView) contentView.findViewById(R.id.tv_title);
			titleView.setText(title);
		}
	}

	public void setCancelButtonListener(View.OnClickListener onClickListener) {
		if (contentView != null) {
			cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(onClickListener);

			// The divider appears only once both buttons are set, whichever setter runs second.
			// The dialog's own findViewById finds it because setContentView has already run.
			if (okButton != null) {
				dividerView = findViewById(R.id.btn_divider);
				dividerView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setOkButtonListener(View.OnClickListener onClickListener) {
		if (contentView != null) {
			okButton = (Button) contentView.findViewById(R.id.btn_ok);
			okButton.setVisibility(View.VISIBLE);
			okButton.setOnClickListener(onClickListener);

			if (cancelButton != null) {
				dividerView = findViewById(R.id.btn_divider);
				dividerView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void setListItem(List<String> list) {
		nickNames = list;
		if (contentView == null) {
			return;
		}
		// The ListView and adapter are created on the first call only. Later calls just swap the
		// list and refresh the rows.
		if(listView==null){
			listView = (ListView) contentView.findViewById(R.id.lv_list);
			adapter = new RecordListAdapter();
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Choosing a row unchecks the custom option, shows its label in place of the edit field
		// and drops focus, which hides the keyboard. The refresh then moves the check mark to this
		// position.
		selectedIndex = position;
		checkBox.setBackgroundResource(R.drawable.cb_unchecked);
		customTextView.setVisibility(View.VISIBLE);
		customEdit.setVisibility(View.GONE);
		customEdit.clearFocus();
		adapter.notifyDataSetChanged();
		
	}

	@Override
	public void onClick(View v) {
		// -1 matches no row position, so after the refresh every list row draws unchecked and only
		// the custom check box is checked.
		selectedIndex = -1;
		checkBox.setBackgroundResource(R.drawable.cb_checked);
		customTextView.setVisibility(View.GONE);
		customEdit.setVisibility(View.VISIBLE);
		customEdit.requestFocus();
		adapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Returns the typed text when selectedIndex is -1, or the list entry at that index when it is
	 * 0 or more. With the default index 0, the list must hold at least one name unless the custom
	 * row was chosen.
	 */
	public String getNickName() {
		String nickName = "";
		if(selectedIndex==-1) {
			if(customEdit!=null) {
				nickName = customEdit.getText().toString();
			}
		} else if(selectedIndex>=0) {
			nickName = nickNames.get(selectedIndex);
		}
		
		return nickName;
	}
	
	/** 列表适配器 **/
	public class RecordListAdapter extends BaseAdapter {

		
		@Override
		public int getCount() {
			// A null list shows as zero rows.
			return nickNames != null ? nickNames.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return nickNames != null ? nickNames.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// A recycled row is reused with the holder stored in its tag only when it is a
			// LinearLayout. Otherwise a new row is inflated and its holder attached with setTag.
			if (convertView != null && convertView instanceof LinearLayout) {
				holder = ((ViewHolder) convertView.getTag());
			} else {
				convertView = View.inflate(context, R.layout.item_nick_names_predefined, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.checkBox = (ImageView) convertView.findViewById(R.id.iv_checkbox);
				convertView.setTag(holder);
			}

			String name = nickNames.get(position);
			holder.nameView.setText(name);
			// Exactly one row shows checked when selectedIndex matches a position, and none when
			// it is -1.
			if(selectedIndex == position){
				holder.checkBox.setBackgroundResource(R.drawable.cb_checked);
			} else {
				holder.checkBox.setBackgroundResource(R.drawable.cb_unchecked);
			}

			return convertView;
		}

		class ViewHolder {
			public TextView nameView;
			public ImageView checkBox;
		}
	}
}
