/*
 * When the last row shows, requests the current page in append mode (loadMode 0) with the loading
 * views up, unless noMoreData is set.
 */
package unnamed;

class StealFlowLoadMoreListener implements LoadMoreListener
{
	final StealFlowCoinRecordFragment fragment;

	StealFlowLoadMoreListener(StealFlowCoinRecordFragment stealflowcoinrecordfragment)
	{
		fragment = stealflowcoinrecordfragment;
	}

	@Override
	public void onLoadMore()
	{
		if (!fragment.noMoreData)
		{
			fragment.showLoading();
			fragment.loadMode = 0;
			fragment.requestRecords();
		}
	}
}
