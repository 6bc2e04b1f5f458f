/*
 * Confirm click handler that dismisses the builder's dialog first, then calls its listener if one
 * was set.
 */
package unnamed;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener
{
	final DialogBuilder builder;

	ConfirmClickListener2(DialogBuilder builder)
	{
		this.builder = builder;
	}

	@Override
	public void onClick(View v)
	{
		builder.dialog.dismiss();

		if (builder.listener != null)
		{
			builder.listener.onClick();
		}
	}
}
