/*
 * Posted by FreeFlowRecordFragment.loadData with a 500 ms delay to switch the list into its
 * refreshing state.
 */
package unnamed;

class FreeFlowShowRefreshingRunnable implements Runnable
{
	final FreeFlowRecordFragment fragment;

	FreeFlowShowRefreshingRunnable(FreeFlowRecordFragment freeflowrecordfragment)
	{
		fragment = freeflowrecordfragment;
	}

	@Override
	public void run()
	{
		fragment.listView.setRefreshing(true);
	}
}
