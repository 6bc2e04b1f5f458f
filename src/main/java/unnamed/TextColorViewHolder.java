/*
 * Holds one row's label and row views while TextColorChoiceListAdapter.getView fills them in.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

class TextColorViewHolder
	{
	final	TextColorChoiceListAdapter	adapter;

	TextColorViewHolder(final TextColorChoiceListAdapter adapter)
		{
		this.adapter=adapter;
		}

	public TextView label;
	public LinearLayout row;
	}
