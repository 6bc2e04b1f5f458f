/*
 * Data set observer tied to one FlowTagLayout: each onChanged from the adapter calls
 * FlowTagLayout.reloadData on it, while onInvalidated runs only the base behavior.
 */
package unnamed;

import android.database.DataSetObserver;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.FlowTagLayout;

public class FlowTagDataObserver extends DataSetObserver
{    
	final FlowTagLayout layout;
	public FlowTagDataObserver(FlowTagLayout flowTagLayout)
	{
		this.layout = flowTagLayout;
	}
	
    @Override
    public void onChanged()
    {
        super.onChanged();
        FlowTagLayout.reloadData(layout);
    }

    @Override
    public void onInvalidated()
    {
        super.onInvalidated();
    }
}
