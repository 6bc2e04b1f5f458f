/*
 * Click handler that only dismisses the builder's current dialog, without notifying its listener.
 */
package unnamed;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener
{
	final DialogBuilder builder;

	CancelClickListener2(DialogBuilder builder)
	{
		this.builder = builder;
	}

	@Override
	public void onClick(View v)
	{
		builder.dialog.dismiss();
	}
}
