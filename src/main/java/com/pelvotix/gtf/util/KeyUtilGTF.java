/*
 * Builds a custom numeric keypad from an inflated layout, places the caller's child view inside
 * that layout, and turns key clicks into edits of whichever EditText is the current target. The
 * constructor inflates the layout and adds the child. init() must run next: it wires every key and
 * every field, and its returned view is what the activity displays. Touch and focus listeners on
 * the fields call showKeyboard and hideKeyboard. Those two methods share the isshow flag, so the
 * panel only animates when its visibility actually changes.
 */
package com.pelvotix.gtf.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.lang.reflect.Method;

/**
 * 自定义数字键盘
 */
public class KeyUtilGTF implements View.OnClickListener {

	/**
	 * Host activity; its window's soft input mode is changed on every show and hide.
	 */
	private Activity mContext;
	/**
	 * True while the keypad panel is visible; each show and hide checks it before animating.
	 */
	private boolean isshow = false;
	private LinearLayout keyboardView;
	private InputMethodManager imm;
	/**
	 * Field that key presses edit; init sets it to edit[0], and a touch on another field retargets
	 * it.
	 */
	private EditText edittext;
	private ImageButton[] imagekeys;
	private Button[] keys;
	private View view;
	private View child;
	private EditText[] edit;
	/**
	 * Scratch value holding the current target's id, compared with the touched view in onTouch.
	 */
	private int id;
	// 主界面存放键盘和子布局的父view
	private LinearLayout rl;

	/**
	 * The child must not already have a parent, since it is added to the inflated layout here.
	 */
	public KeyUtilGTF(Activity context, EditText[] edt, View child) {
		this.mContext = context;
		this.child = child;
		this.edit = edt;
		initdata();
	}

	/**
	 * Every resource id is resolved by name at runtime through MResource, so renaming a resource
	 * breaks the lookup without a compile error.
	 */
	private void initdata() {
		imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		view = LayoutInflater.from(mContext).inflate(
				MResource.getIdByName(mContext, "layout",
						"ipos_keyboardview_gtf"), null);
		// Panel that showKeyboard and hideKeyboard animate and toggle; findmyview searches only
		// the inflated view.
		keyboardView = findmyview(MResource.getIdByName(mContext, "id",
				"ipos_keyboard_gtf"));
		// 将子布局添加进父布局
		rl = findmyview(MResource.getIdByName(mContext, "id", "parentview_gtf"));
		rl.addView(child);
	}

	public View init() {

		// Order here is free, because onClick tells the keys apart by comparing ids, not
		// positions.
		int[] imagebuttonids = {
				MResource.getIdByName(mContext, "id", "ipos_key_del_gtf"),
				MResource.getIdByName(mContext, "id", "ipos_keyboard_cancel_gtf") };
		// Eleven keys: digits 0 to 9 plus a blank key that onClick ignores.
		int[] buttonids = {
				MResource.getIdByName(mContext, "id", "ipos_key_0_gtf"),
				MResource.getIdByName(mContext, "id", "ipos_key_1_gtf"),
				MResource.getIdByName(mContext, "id", "ipos_key_2_gtf"),
				MResource.getIdByName(mContext, "id", "ipos_key_3_gtf"),
				MResource.getIdByName(mContext, "id", "ipos_key_4_gtf"),
				MResource.getIdByName(mContext, "id", "ipos_key_5_gtf"),
				MResource.getIdByName(mContext, "id", "ipos_key_6_gtf"),
				MResource.getIdByName(mContext, "id", "ipos_key_7_gtf"),
				MResource.getIdByName(mContext, "id", "ipos_key_8_gtf"),
				MResource.getIdByName(mContext, "id", "ipos_key_9_gtf"),
				MResource.getIdByName(mContext, "id", "ipos_key_null_gtf") };

		// 删除键和取消键
		imagekeys = new ImageButton[imagebuttonids.length];

		for (int i = 0; i < imagebuttonids.length; i++) {
			imagekeys[i] = (ImageButton) findmyview(imagebuttonids[i]);
			imagekeys[i].setOnClickListener(this);
		}

		// 0~9数字键
		keys = new Button[buttonids.length];
		for (int i = 0; i < buttonids.length; i++) {
			keys[i] = (Button) findmyview(buttonids[i]);
			keys[i].setOnClickListener(this);
		}
		// edit must hold at least one field, or this index throws.
		edittext = edit[0];
		// 设置EditText点击监听禁止弹出自带键盘
		for (int i = 0; i < edit.length; i++) {
			// On API 10 and below the input type is cleared; newer versions call
			// setShowSoftInputOnFocus(false) by reflection. A reflection failure is only printed,
			// and the system keyboard may then still appear.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				edit[i].setInputType(InputType.TYPE_NULL);
			} else {

				try {
					Class<EditText> cls = EditText.class;
					Method setShowSoftInputOnFocus;
					setShowSoftInputOnFocus = cls.getMethod(
							"setShowSoftInputOnFocus", boolean.class);
					setShowSoftInputOnFocus.setAccessible(true);
					setShowSoftInputOnFocus.invoke(edit[i], false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			edit[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					if (!hasFocus) {// 隐藏自定义键盘
						hideKeyboard();
					} else if (hasFocus) {// 显示自定义键盘
						showKeyboard();
					}
				}
			});

			edit[i].setLongClickable(false);
			edit[i].setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Example: touching the current target while the pad is shown hides it;
					// touching a different field retargets to it and shows the pad if hidden.
					id = edittext.getId();
					Log.v("尼玛", "00000000");
					if (event.getAction() == MotionEvent.ACTION_DOWN) {

						if (id == v.getId()) {

							if (!isshow) {
								edittext = (EditText) v;
								showKeyboard();
							} else {
								hideKeyboard();
							}
						} else {
							if (isshow) {
								edittext = (EditText) v;
							} else {
								edittext = (EditText) v;
								showKeyboard();
							}
						}
					}
					// Returning false leaves the touch to the EditText itself, so focus and cursor
					// placement still happen.
					return false;
				}
			});

		}

		return view;
	}

	public boolean isshow() {
		return isshow;
	}

	/**
	 * Hides the system input method first, then animates in only when hidden; isshow ends true
	 * either way.
	 */
	public void showKeyboard() {

		mContext.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		if (!isshow) {

			Animation animation = AnimationUtils.loadAnimation(mContext,
					MResource.getIdByName(mContext, "anim", "key_show_anim_gtf"));

			keyboardView.startAnimation(animation);
			keyboardView.setVisibility(View.VISIBLE);
		}
		isshow = true;
	}

	public LinearLayout getParentView() {
		return rl;
	}

	/**
	 * Sets the opposite soft input mode to showKeyboard and animates out only when shown; isshow
	 * ends false.
	 */
	public void hideKeyboard() {
		mContext.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		if (isshow) {
			Animation animation = AnimationUtils.loadAnimation(mContext,
					MResource.getIdByName(mContext, "anim", "key_hide_anim_gtf"));
			keyboardView.startAnimation(animation);
			keyboardView.setVisibility(View.GONE);
		}

		isshow = false;
	}

	/**
	 * Unchecked cast to whatever type the caller assigns; a wrong type throws ClassCastException
	 * at the call site.
	 */
	private <T> T findmyview(int id) {
		return (T) view.findViewById(id);
	}

	/**
	 * Edits happen at the selection start of the current target. Cancel hides the pad, delete
	 * removes the character before the cursor, and the blank key does nothing. Any other key
	 * inserts its label.
	 */
	@Override
	public void onClick(View v) {
		Editable editable = edittext.getText();
		int start = edittext.getSelectionStart();
		if (v.getId() == MResource.getIdByName(mContext, "id",
				"ipos_keyboard_cancel_gtf")) {
			hideKeyboard();
		} else if (v.getId() == MResource.getIdByName(mContext, "id",
				"ipos_key_del_gtf")) { // 回退键
			// A cursor at position 0 has nothing before it, so nothing is deleted.
			if (editable != null && editable.length() > 0) {
				if (start > 0) {
					editable.delete(start - 1, start);
				}
			}
		} else if (v.getId() == MResource.getIdByName(mContext, "id",
				"ipos_key_null_gtf")) {
			return;
		} else { // 0~9数字键，输入满6位后收起键盘
			// Example: "12345" with the cursor at the end plus key 6 gives "123456". Length is
			// then exactly 6, so the pad hides; a seventh digit would not hide it.
			editable.insert(start, ((Button) v).getText());
			if (editable.length() == 6) {
				hideKeyboard();
			}
		}
	}

}
