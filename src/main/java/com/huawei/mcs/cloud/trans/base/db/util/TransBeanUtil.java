/*
 * Converts transfer tasks between McsTransNode, which carries an McsFileNode, and the flat
 * HiCloudSdkTransListModel record. It also translates the transfer type, status and file-type
 * enums to and from the int codes the record stores. Each encoder has a matching decoder. Unmapped
 * or null values fall back to a code that decodes to a different value, so a round trip does not
 * keep them.
 */
package com.huawei.mcs.cloud.trans.base.db.util;

import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.file.McsFileNode$Type;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.api.trans.McsTransNode$Type;
import com.huawei.mcs.cloud.trans.base.db.model.HiCloudSdkTransListModel;

public class TransBeanUtil {

    /**
     * File fields are copied only when the node has a file; eTag and version become decimal
     * strings that convertModel2TransNode parses back.
     */
    public static HiCloudSdkTransListModel convertTransNode2Model(McsTransNode mcsTransNode) {
        HiCloudSdkTransListModel transModel = new HiCloudSdkTransListModel();

        McsFileNode mcsFileNode = mcsTransNode.file;
        if (null != mcsFileNode) {
            transModel.contentID = mcsFileNode.id;
            transModel.contentName = mcsFileNode.name;
            transModel.contentSuffix = mcsFileNode.suffix;
            transModel.digest = mcsFileNode.digest;
            transModel.etag = String.valueOf(mcsFileNode.eTag);
            transModel.fileVersion = String.valueOf(mcsFileNode.version);
            transModel.parentCatalogID = mcsFileNode.parentID;
            transModel.remotePath = mcsFileNode.remotePath;
            transModel.localThumbPath = mcsFileNode.localThumbPath;
            transModel.fullPathInID = mcsFileNode.fullPathInID;
            transModel.shareParentID = mcsFileNode.shareParentID;
            transModel.size = mcsFileNode.size;
        }

        transModel.localPath = mcsTransNode.localPath;
        transModel.mode = convertTransMode2Int(mcsTransNode.mode);
        transModel.param = mcsTransNode.param;
        transModel.queneOrder = mcsTransNode.order;
        transModel.remoteURL = mcsTransNode.url;
        transModel.state = convertTransState2Int(mcsTransNode.status);
        // uploadID is stored as taskID and id as transID, and convertModel2TransNode reads them
        // back into the same node fields.
        transModel.taskID = mcsTransNode.uploadID;
        transModel.transID = mcsTransNode.id;
        transModel.batchID = mcsTransNode.batchID;
        transModel.transSize = mcsTransNode.completeSize;
        transModel.type = convertTransType2Int(mcsTransNode.type);

        return transModel;
    }

    /**
     * Always builds a file node, even for a record saved from a node without one, and fills it
     * from whatever the record's file fields hold.
     */
    public static McsTransNode convertModel2TransNode(HiCloudSdkTransListModel transModel) {
        McsTransNode mcsTransNode = new McsTransNode();

        mcsTransNode.localPath = transModel.localPath;
        mcsTransNode.mode = convertInt2TransMode(transModel.mode);
        mcsTransNode.param = transModel.param;
        mcsTransNode.order = transModel.queneOrder;
        mcsTransNode.url = transModel.remoteURL;
        mcsTransNode.status = convertInt2TransState(transModel.state);
        mcsTransNode.uploadID = transModel.taskID;
        mcsTransNode.id = transModel.transID;
        mcsTransNode.batchID = transModel.batchID;
        mcsTransNode.completeSize = transModel.transSize;
        mcsTransNode.type = convertInt2TransType(transModel.type);

        McsFileNode mcsFileNode = new McsFileNode();
        mcsFileNode.id = transModel.contentID;
        mcsFileNode.name = transModel.contentName;
        mcsFileNode.suffix = transModel.contentSuffix;
        mcsFileNode.digest = transModel.digest;
        // A null string becomes 0; a non-numeric one makes Long.parseLong throw
        // NumberFormatException.
        mcsFileNode.eTag = null == transModel.etag ? 0 : Long.parseLong(transModel.etag);
        mcsFileNode.version = null == transModel.fileVersion ? 0 : Long.parseLong(transModel.fileVersion);
        mcsFileNode.parentID = transModel.parentCatalogID;
        mcsFileNode.remotePath = transModel.remotePath;
        mcsFileNode.size = transModel.size;
        mcsFileNode.localThumbPath = transModel.localThumbPath;
        mcsFileNode.fullPathInID = transModel.fullPathInID;
        mcsFileNode.shareParentID = transModel.shareParentID;

        mcsTransNode.file = mcsFileNode;

        return mcsTransNode;

    }

    public static int convertTransType2Int(McsTransNode$Type transType) {
        // Codes: upload 0, download 1, downloadURL 2, downloadThumbnail 3, backup 4, restore 5,
        // shoot 7. Null and any other type give 1000, which convertInt2TransType reads back as
        // upload.
        int i = 1000;
        if (null == transType) {
            return i;
        }
        switch (transType) {
        case backup:
            i = 4;
            break;
        case download:
            i = 1;
            break;
        case downloadThumbnail:
            i = 3;
            break;
        case downloadURL:
            i = 2;
            break;
        case restore:
            i = 5;
            break;
        case upload:
            i = 0;
            break;
        case shoot:
            i = 7;
            break;
        }
        return i;
    }

    public static McsTransNode$Type convertInt2TransType(int type) {
        McsTransNode$Type transType;
        switch (type) {
        case 0:
            transType = McsTransNode$Type.upload;
            break;
        case 4:
            transType = McsTransNode$Type.backup;
            break;
        case 2:
            transType = McsTransNode$Type.downloadURL;
            break;
        case 5:
            transType = McsTransNode$Type.restore;
            break;
        case 3:
            transType = McsTransNode$Type.downloadThumbnail;
            break;
        case 1:
            transType = McsTransNode$Type.download;
            break;
        case 7:
            transType = McsTransNode$Type.shoot;
            break;
        // Unknown codes, such as 6 and 1000, decode as upload.
        default:
            transType = McsTransNode$Type.upload;
            break;
        }
        return transType;
    }

    public static int convertTransState2Int(McsStatus transState) {
        // Only waitting, paused, running and failed get their own codes. Null and every other
        // status, canceled for example, store 3, which convertInt2TransState reads back as
        // succeed.
        int state = 3;
        if (null == transState) {
            return state;
        }
        switch (transState) {
        case failed:
            state = 4;
            break;
        case paused:
            state = 1;
            break;
        case waitting:
            state = 0;
            break;
        case running:
            state = 2;
            break;
        }
        return state;
    }

    public static McsStatus convertInt2TransState(int transType) {
        McsStatus state;
        switch (transType) {
        case 0:
            state = McsStatus.waitting;
            break;
        case 1:
            state = McsStatus.paused;
            break;
        case 2:
            state = McsStatus.running;
            break;
        case 3:
            state = McsStatus.succeed;
            break;
        case 4:
            state = McsStatus.failed;
            break;
        // Codes outside 0..4 also decode as succeed.
        default:
            state = McsStatus.succeed;
            break;
        }
        return state;
    }

    public static int convertTransMode2Int(McsFileNode$Type fileType) {
        // Codes: application 12, audio 2, document 5, photo 1, video 3; null and any other file
        // type store 0.
        int type = 0;
        if (null == fileType) {
            return type;
        }
        switch (fileType) {
        case application:
            type = 12;
            break;
        case audio:
            type = 2;
            break;
        case document:
            type = 5;
            break;
        case photo:
            type = 1;
            break;
        case video:
            type = 3;
            break;
        }
        return type;
    }

    public static McsFileNode$Type convertInt2TransMode(int type) {
        McsFileNode$Type fileType;
        switch (type) {
        case 12:
            fileType = McsFileNode$Type.application;
            break;
        case 2:
            fileType = McsFileNode$Type.audio;
            break;
        case 5:
            fileType = McsFileNode$Type.document;
            break;
        case 1:
            fileType = McsFileNode$Type.photo;
            break;
        case 3:
            fileType = McsFileNode$Type.video;
            break;
        // 0 and every other unknown code decode as all, so a file type without its own code comes
        // back as all.
        default:
            fileType = McsFileNode$Type.all;
        }
        return fileType;
    }

}
