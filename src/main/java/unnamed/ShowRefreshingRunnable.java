/*
 * When run, puts PagedRecordFragment's pull-to-refresh list into its refreshing state.
 */
package unnamed;

class ShowRefreshingRunnable implements Runnable {

	final PagedRecordFragment fragment;

	ShowRefreshingRunnable(PagedRecordFragment pagedrecordfragment) {
		fragment = pagedrecordfragment;
	}

	@Override
	public void run() {
		fragment.listView.setRefreshing(true);
	}
}
