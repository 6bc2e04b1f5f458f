/*
 * Handles a pull on the list. It stamps the current time as the last-updated label, then restarts
 * from page 1 in replace mode with noMoreData cleared, so the reply swaps out the list contents.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshBase;

class FreeFlowRefreshListener implements PullToRefreshListener<ListView>
{	
	final FreeFlowRecordFragment fragment; 
	
	FreeFlowRefreshListener(FreeFlowRecordFragment freeflowrecordfragment)
	{
		fragment = freeflowrecordfragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
	{
		// Skipped while the fragment is detached, because formatting the label needs a Context.
		if (fragment.getActivity() != null)
		{
			String s = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), 0x80011);
			(pulltorefreshbase.getLoadingLayoutProxy()).setLastUpdatedLabel(s);
			fragment.lastPage = 1;
			fragment.noMoreData = false;
			fragment.loadMode = 1;
			fragment.requestPage(fragment.monthLabel, fragment.lastPage, fragment.page);
		}
	}
}
