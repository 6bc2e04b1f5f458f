/*
 * Posted by StealFlowCoinRecordFragment.loadData with a 500 ms delay to put the list into its
 * refreshing state.
 */
package unnamed;

class StealFlowShowRefreshingRunnable implements Runnable
{

	final StealFlowCoinRecordFragment fragment;

	StealFlowShowRefreshingRunnable(StealFlowCoinRecordFragment stealflowcoinrecordfragment)
	{
		fragment = stealflowcoinrecordfragment;
	}

	@Override
	public void run()
	{
		fragment.listView.setRefreshing(true);
	}
}
