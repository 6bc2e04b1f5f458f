/*
 * Handles a pull on the list. It stamps the last-updated label, then resets page to 1, clears
 * noMoreData and sets loadMode to 1, so the reply replaces the records.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshBase;

class StealFlowRefreshListener implements PullToRefreshListener<ListView>
{

	final StealFlowCoinRecordFragment fragment;

	StealFlowRefreshListener(StealFlowCoinRecordFragment stealflowcoinrecordfragment)
	{
		fragment = stealflowcoinrecordfragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
	{
		// Detached fragments are skipped, because formatting the label needs a Context.
		if (fragment.getActivity() != null)
		{
			String s = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), 0x80011);
			pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel(s);
			fragment.page = 1;
			fragment.noMoreData = false;
			fragment.loadMode = 1;
			fragment.requestRecords();
		}
	}
}
