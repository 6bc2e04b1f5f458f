/*
 * When the last row shows and more pages may exist, shows the footer and requests the next page in
 * append mode.
 */
package unnamed;

class RecordLoadMoreListener3 implements LoadMoreListener {
    final RedPacketRecordFragment host;

    RecordLoadMoreListener3(RedPacketRecordFragment host) {
        this.host = host;
    }

    @Override
    public void onLoadMore() {
        if (!host.noMoreData) {
            host.showFooter();
            host.requestMode = 0;
            host.requestRecords();
        }
    }
}
