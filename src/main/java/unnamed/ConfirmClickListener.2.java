package unnamed;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{
	final DialogBuilder builder;

	ConfirmClickListener(DialogBuilder builder)
	{
		this.builder = builder;
	}

	@Override
	public void onClick(View v)
	{
		// Dismisses first, then calls the listener if one is set.
		builder.dialog.dismiss();

		if (builder.listener != null)
		{
			builder.listener.onClick();
		}
	}
}
