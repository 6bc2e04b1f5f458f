/*
 * Builds a message dialog with confirm and cancel buttons from a layout resource. The setters
 * chain and must run before show(), which reads showNegative while building. The button handlers
 * keep a reference to this builder and read dialog and listener only when clicked.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DialogBuilder
{
	private Button positiveButton;
	private Button negativeButton;
	private TextView messageView;
	private Context context;
	private boolean showNegative = false;
	DialogClickListener listener;
	CustomDialog dialog;

	public DialogBuilder(Context context)
	{
		this.context = context;
	}

	public DialogBuilder setListener(DialogClickListener listener)
	{
		this.listener = listener;
		return this;
	}

	public DialogBuilder setShowNegative(boolean showNegative)
	{
		this.showNegative = showNegative;
		return this;
	}

	@SuppressLint("InflateParams")
	public CustomDialog show(String msg, Activity activity)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		dialog = new CustomDialog(context);
		View layout = inflater.inflate(R.layout.dlg_common, null);
		messageView = (TextView) layout.findViewById(R.id.dlg_tv_msg);
		messageView.setText(msg);
		positiveButton = (Button) layout.findViewById(R.id.dlg_btn_confirm);
		positiveButton.setOnClickListener(new ConfirmClickListener2(this));
		negativeButton = (Button) layout.findViewById(R.id.dlg_btn_cancel);
		negativeButton.setOnClickListener(new CancelClickListener2(this));

		// The cancel button is only ever forced visible here; when the flag is false, its
		// visibility stays as the layout declares it.
		if (showNegative)
			negativeButton.setVisibility(View.VISIBLE);

		dialog.setContentView(layout);
		// Returned without being shown, so the caller must call show() on it.
		return dialog;
	}
}
