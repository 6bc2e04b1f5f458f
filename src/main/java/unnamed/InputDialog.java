/*
 * Title-less custom dialog holding an input field with confirm and cancel buttons, sized to the
 * screen's shorter side. The buttons and the field are looked up in onCreate, which Dialog runs on
 * the first show or create. Listeners should therefore be set only after that.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 自定义dialog
 */
public class InputDialog extends Dialog {
	/** 确定按钮 */
	private Button positiveButton = null;

	/** 取消按钮 */
	private Button negativeButton = null;

	/** 记录输入内容 */
	private EditText inputEdit = null;

	public InputDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 在本Dialog初始化时加载自定义布局
		int width = InputDialog.getScreenWidth(this.getContext());
		int height = InputDialog.getScreenHeight(this.getContext());
		float density = this.getContext().getResources().getDisplayMetrics().density;


		int newWidth;
		// Taking the shorter side keeps the dialog within the screen in both orientations:
		// 1080x1920 and 1920x1080 both give 1080 px.
		if (width > height) {
			newWidth = height;
		} else {
			newWidth = width;
		}

		// Converts 40 dp to pixels with rounding: at density 3.0 this is 40 * 3 + 0.5 = 120.5,
		// truncated to 120.
		int padding = (int) ((40 * density) + 0.5F);

		LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext())
				.inflate(R.layout.inputdialog, null);

		LinearLayout.LayoutParams psw = new LinearLayout.LayoutParams(newWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// requestFeature must run before setContentView, or the window throws.
		InputDialog.this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		InputDialog.this.setContentView(layout, psw);
		positiveButton = (Button) layout.findViewById(R.id.positiveButton);
		negativeButton = (Button) layout.findViewById(R.id.negativeButton);
		inputEdit = (EditText) layout.findViewById(R.id.inputEditText);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	// 获得屏幕的高度
	public static int getScreenHeight(Context context) {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();

		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 给确定按钮设置监听事件
	 */
	public void setPositiveListener(View.OnClickListener listener) {
		// Called before onCreate, the button is still null and this throws.
		positiveButton.setOnClickListener(listener);
	}

	/**
	 * 给取消按钮设置监听事件
	 */
	public void setNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}

	/**
	 * 获取输入框的内容
	 */
	public String getInput() {
		// Returns null before onCreate has bound the field.
		if (null != inputEdit) {
			String str = inputEdit.getText().toString();
			return str;
		}
		return null;
	}
}
