/*
 * Dialog that always applies the app's dialog style resource.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog
{
	public CustomDialog(Context context)
	{
		super(context, R.style.dialog);
	}
}
