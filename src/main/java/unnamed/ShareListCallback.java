/*
 * Handles the reply to a share-list query and posts message 10 with eventCode "0" or "-1". On
 * success it collects the catalogs whose names contain the received-shared-file catalog name into
 * fragment.catalogs. It then copies fragment.selectedIds into the first catalog in that list, so a
 * found catalog leads straight to a copy request.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.cloud.share.data.DetailShareRspInfo;
import com.huawei.mcs.cloud.share.request.GetShareList;

class ShareListCallback implements McsResponse {
    final CloudPhotoFragment fragment;

    ShareListCallback(CloudPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int mcsCallback(Object obj, McsRequest request, McsEvent callbackEvent,
                           McsParam mcsParam) {
        Message msg = new Message();
        msg.what = 10;
        Bundle data = new Bundle();

        // This compares references. Integer.valueOf caches small values, so it matches when obj is
        // an autoboxed 8 and not when obj is a separately allocated Integer.
        if (Integer.valueOf(8) == obj) {
            // The event is matched by its string form, so any name other than "success" or "error"
            // falls to default and reports failure.
            switch (callbackEvent.toString()) {
                case "success": {
                    GetShareList cloudShareTask = (GetShareList) request;
                    boolean isRecFileExist = false;
                    int recCount = 0;
                    DetailShareRspInfo[] detailShareRspInfoList = cloudShareTask.output.getShareListRsp.detailShareRspInfoList;
                    for (int i = 0; i < detailShareRspInfoList.length; i++) {
                        if (detailShareRspInfoList[i].catalogInfo != null) {
                            // Catalog entries with no catalogInfo are skipped, and a match needs
                            // only a substring of the name, so several catalogs can be collected.
                            if (detailShareRspInfoList[i].catalogInfo.catalogName.contains(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.received_shared_file_catalog_name))) {
                                isRecFileExist = true;
                                try {
                                    fragment.catalogs.add(detailShareRspInfoList[i].catalogInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                recCount++;
                            }
                        }
                    }

                    if (isRecFileExist) {
                        // The destination is the first entry of fragment.catalogs with "/" added
                        // to its path, for example path "/a/b" gives "/a/b/". eventCode "0" means
                        // the copy was requested, not that it finished.
                        fragment.copyFiles(fragment.selectedIds, fragment.catalogs.get(0).path + "/", fragment.catalogs.get(0).catalogName);
                        data.putString("eventCode", "0");
                    } else {
                        data.putString("eventCode", "-1");
                    }
                }
                break;
                case "error":
                    data.putString("eventCode", "-1");
                    break;
                default:
                    data.putString("eventCode", "-1");
                    break;
            }
        } else {
            // A non-matching obj still posts message 10 as a failure, so the handler shows the
            // share-failure dialog.
            data.putString("eventCode", "-1");
        }

        msg.setData(data);
        fragment.handler.sendMessage(msg);

        return 0;
    }
}
