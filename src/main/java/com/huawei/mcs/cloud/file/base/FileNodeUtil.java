/*
 * Translates the client's McsFileNode sort orders and types to and from the integer codes the
 * server uses, and turns server catalog and content records into McsFileNode lists. An order maps
 * to a separate sort-type code and a direction code, so callers pair covertSortType or
 * covertSortTypeBySuffix with covertSortDirection. Catalogs become folder nodes and contents
 * become file nodes, with file types decoded through covertType. The recursive catalog-tree
 * conversion also reads the local folder cache to build remote paths.
 */
package com.huawei.mcs.cloud.file.base;

import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.cloud.file.base.db.FolderViewFolderCacheTableDb;
import com.huawei.mcs.cloud.file.base.db.model.FolderViewFolderCacheModel;
import com.huawei.mcs.cloud.file.data.CatalogInfo;
import com.huawei.mcs.cloud.file.data.CatalogNode;
import com.huawei.mcs.cloud.file.data.ContentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileNodeUtil {
    /**
     * Gives a sort-type code that ignores direction: both creation-date orders give 4, both
     * update-date orders give 0, and null or any other order, such as name, gives 1.
     */
    public static int covertSortType(McsFileNode.Order order) {
        int sortType = 1;
        if (null == order) {
            return sortType;
        }

        switch (order) {
            case createdate:
                sortType = 4;
                break;
            case createdate_revers:
                sortType = 4;
                break;
            case updatedate:
                sortType = 0;
                break;
            case updatedate_revers:
                sortType = 0;
                break;
            default:
                sortType = 1;
                break;
        }

        return sortType;
    }

    // 按文件后缀排序的sortType是0和1。
    public static int covertSortTypeBySuffix(McsFileNode.Order order) {
        int sortType = 0;
        if (null == order) {
            return sortType;
        }

        switch (order) {
            case name:
                sortType = 1;
                break;
            case name_revers:
                sortType = 1;
                break;
            default:
                sortType = 0;
                break;
        }

        return sortType;
    }

    /**
     * Gives 0 for plain createdate, updatedate and name, and 1 for null and every other order,
     * including the _revers variants; for example createdate_revers yields sort type 4 with
     * direction 1, while createdate yields 4 with direction 0.
     */
    public static int covertSortDirection(McsFileNode.Order order) {
        int sortDir = 1;
        if (null == order) {
            return sortDir;
        }
        switch (order) {
            case createdate:
                sortDir = 0;
                break;
            case updatedate:
                sortDir = 0;
                break;
            case name:
                sortDir = 0;
                break;
            default:
                sortDir = 1;
                break;
        }

        return sortDir;
    }

    /**
     * Encodes a client type as a server file-type code: photo 1, audio 2, video 3, document 99,
     * searchByExt 0, and -1 for null or any other type.
     */
    public static int covertFileType(McsFileNode.Type type) {
        int fileType = -1;
        if (null == type) {
            return fileType;
        }
        switch (type) {
            case photo:
                fileType = 1;
                break;
            case video:
                fileType = 3;
                break;
            case audio:
                fileType = 2;
                break;
            case document:
                fileType = 99;
                break;
            case searchByExt:
                fileType = 0;
                break;

            default:
                fileType = -1;
                break;
        }
        return fileType;
    }

    /**
     * Reverses covertFileType only for codes 1, 2 and 3; every other code, including 99, 0 and -1,
     * decodes as document, so searchByExt never comes back from here.
     */
    public static McsFileNode.Type covertType(int type) {
        McsFileNode.Type fileType;

        switch (type) {
            case 1:
                fileType = McsFileNode.Type.photo;
                break;
            case 3:
                fileType = McsFileNode.Type.video;
                break;
            case 2:
                fileType = McsFileNode.Type.audio;
                break;
            default:
                fileType = McsFileNode.Type.document;
                break;
        }
        return fileType;
    }

    /**
     * Builds one folder node per catalog entry in array order, copying times, etag, ID and name; a
     * null array gives an empty list, and parentID and remotePath are not assigned here.
     */
    public static ArrayList<McsFileNode> parseCatalogInfoList2FileNode(CatalogInfo[] catalogInfoList) {
        ArrayList<McsFileNode> fileNodeList = new ArrayList<McsFileNode>();

        if (catalogInfoList == null) {
            return fileNodeList;
        }

        McsFileNode fileNode;
        for (CatalogInfo catalogInfo : catalogInfoList) {
            fileNode = new McsFileNode();
            fileNode.createTime = catalogInfo.createTime;
            fileNode.eTag = catalogInfo.dirEtag;
            fileNode.isFile = false;
            fileNode.id = catalogInfo.catalogID;
            fileNode.name = catalogInfo.catalogName;
            fileNode.updateTime = catalogInfo.updateTime;
            fileNodeList.add(fileNode);
        }

        return fileNodeList;
    }

    /**
     * Walks the catalog tree depth first, appending to the caller's list and returning that same
     * list; a null array returns it unchanged. Each added node gets the rootID of its level as
     * parentID, and its children are then visited with its own catalogID as rootID, so an array
     * holding A, whose child is B, whose child is C, called with rootID A yields B (parent A) then
     * C (parent B).
     */
    public static List<McsFileNode> parseCatalogNodeList2FileNode(CatalogNode[] catalogNodeList, List<McsFileNode> fileNodeList, String rootID) {
        if (catalogNodeList == null) {
            return fileNodeList;
        }

        McsFileNode fileNode;
        for (CatalogNode catalogNode : catalogNodeList) {
            // A node whose ID equals the current rootID is the root itself, so it is not added,
            // but its children are still visited below.
            if (!rootID.equals(catalogNode.catalogID)) {
                fileNode = new McsFileNode();
                fileNode.eTag = catalogNode.dirEtag;
                fileNode.isFile = false;
                fileNode.id = catalogNode.catalogID;
                fileNode.name = catalogNode.catalogName;
                fileNode.parentID = rootID;

                // When the parent folder has a cache row, remotePath is the parent's
                // remoteFullpath plus the child's name and a slash, so "/a/" and "b" give "/a/b/";
                // without a row remotePath is left unassigned.
                FolderViewFolderCacheModel fdata = FolderViewFolderCacheTableDb.queryByCatalogId(McsRuntime.getContext(), rootID);
                if (fdata != null) {
                    fileNode.remotePath = fdata.remoteFullpath + catalogNode.catalogName + "/";
                }
                fileNodeList.add(fileNode);
            }

            if (catalogNode.childNodeList != null) {
                parseCatalogNodeList2FileNode(catalogNode.childNodeList, fileNodeList, catalogNode.catalogID);
            }
        }

        return fileNodeList;
    }

    /**
     * Both branches copy the same fields; refParameter true also attaches a map of the three
     * present URLs. This overload has no null guard, so the list must be non-null.
     */
    public static ArrayList<McsFileNode> parseContentInfoList2FileNode(List<ContentInfo> contentInfoList, boolean refParameter) {
        ArrayList<McsFileNode> fileNodeList = new ArrayList<McsFileNode>();
        McsFileNode fileNode;
        if (refParameter) {
            for (ContentInfo contentInfo : contentInfoList) {
                fileNode = new McsFileNode();
                fileNode.createTime = contentInfo.uploadTime;
                fileNode.digest = contentInfo.digest;
                fileNode.eTag = contentInfo.fileEtag;
                fileNode.isFile = true;
                fileNode.id = contentInfo.contentID;
                fileNode.name = contentInfo.contentName;
                fileNode.parentID = contentInfo.parentCatalogId;
                fileNode.size = contentInfo.contentSize;
                fileNode.suffix = contentInfo.contentSuffix;
                fileNode.thumbnailURL = contentInfo.thumbnailURL;
                fileNode.bigThumbURL = contentInfo.bigthumbnailURL;
                fileNode.type = FileNodeUtil.covertType(contentInfo.contentType);
                fileNode.updateTime = contentInfo.updateTime;
                fileNode.version = contentInfo.fileVersion;
                fileNodeList.add(fileNode);
                // save ext mark
                Map<String, String> fields = new HashMap<String, String>();
                fields.put("presentURL", contentInfo.presentURL);
                fields.put("presentLURL", contentInfo.presentLURL);
                fields.put("presentHURL", contentInfo.presentHURL);
                fileNode.fields = fields;
            }
        } else {
            for (ContentInfo contentInfo : contentInfoList) {
                fileNode = new McsFileNode();

                fileNode.createTime = contentInfo.uploadTime;
                fileNode.digest = contentInfo.digest;
                fileNode.eTag = contentInfo.fileEtag;
                fileNode.isFile = true;
                fileNode.id = contentInfo.contentID;
                fileNode.name = contentInfo.contentName;
                fileNode.parentID = contentInfo.parentCatalogId;
                fileNode.size = contentInfo.contentSize;
                fileNode.suffix = contentInfo.contentSuffix;
                fileNode.thumbnailURL = contentInfo.thumbnailURL;
                fileNode.bigThumbURL = contentInfo.bigthumbnailURL;
                fileNode.type = FileNodeUtil.covertType(contentInfo.contentType);
                fileNode.updateTime = contentInfo.updateTime;
                fileNode.version = contentInfo.fileVersion;
                fileNodeList.add(fileNode);
            }
        }

        return fileNodeList;
    }

    /**
     * A null array gives an empty list; nodes get the same fields as the list overload except
     * parentID, which is not assigned, and no present-URL map.
     */
    public static ArrayList<McsFileNode> parseContentInfoList2FileNode(ContentInfo[] contentInfoList) {
        ArrayList<McsFileNode> fileNodeList = new ArrayList<McsFileNode>();

        if (contentInfoList == null) {
            return fileNodeList;
        }

        McsFileNode fileNode;
        for (ContentInfo contentInfo : contentInfoList) {
            fileNode = new McsFileNode();

            fileNode.createTime = contentInfo.uploadTime;
            fileNode.digest = contentInfo.digest;
            fileNode.eTag = contentInfo.fileEtag;
            fileNode.isFile = true;
            fileNode.id = contentInfo.contentID;
            fileNode.name = contentInfo.contentName;
            fileNode.size = contentInfo.contentSize;
            fileNode.suffix = contentInfo.contentSuffix;
            fileNode.thumbnailURL = contentInfo.thumbnailURL;
            fileNode.bigThumbURL = contentInfo.bigthumbnailURL;
            fileNode.type = FileNodeUtil.covertType(contentInfo.contentType);
            fileNode.updateTime = contentInfo.updateTime;
            fileNode.version = contentInfo.fileVersion;
            fileNodeList.add(fileNode);
        }

        return fileNodeList;
    }
}
