/*
 * Caches the child views of one app row, found once when AppListAdapter inflates the row and
 * reused on every later bind through the row's tag.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder
{
	final AppListAdapter adapter;
	public TextView nameText;
	public TextView descriptionView;
	public Button primaryButton;
	public Button secondaryButton;
	public Button tertiaryButton;
	public Button actionButton;
	public ImageView iconView;
	public TextView statusText;
	public int state;
	
	AppViewHolder(AppListAdapter pAdapter)
	{
		adapter = pAdapter;
	}
}
