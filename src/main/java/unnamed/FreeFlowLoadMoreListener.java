/*
 * When the last row shows, requests page lastPage in append mode (loadMode 0) with the loading
 * views shown, unless noMoreData is set.
 */
package unnamed;

class FreeFlowLoadMoreListener implements LoadMoreListener
{
	final FreeFlowRecordFragment fragment;
	
	FreeFlowLoadMoreListener(FreeFlowRecordFragment freeflowrecordfragment)
	{
		fragment = freeflowrecordfragment;
	}

	@Override
	public void onLoadMore()
	{
		if (!fragment.noMoreData)
		{
			fragment.showLoading();
			fragment.loadMode = 0;
			fragment.requestPage(fragment.monthLabel, fragment.lastPage, fragment.page);
		}
	}
}
