/*
 * On reaching the last row, asks PagedRecordFragment for its current page unless loading is set.
 * Setting totalPages to 0 makes RecordResponseHandler2 append instead of clearing.
 */
package unnamed;

class RecordLoadMoreListener2 implements LoadMoreListener {
    final PagedRecordFragment fragment;

    RecordLoadMoreListener2(PagedRecordFragment pagedrecordfragment) {
        fragment = pagedrecordfragment;
    }

    @Override
    public void onLoadMore() {
        if(!fragment.loading) {
            fragment.showPanels();
            fragment.totalPages = 0;
            fragment.requestRecords(fragment.monthLabel, fragment.page, fragment.pageSize);
        }
    }
}
