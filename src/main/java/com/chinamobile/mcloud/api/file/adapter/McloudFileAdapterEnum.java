/*
 * Translates enum constants between the McloudFileNode and McsFileNode types so both sides of the
 * adapter can exchange sort orders, share types, file types, sync types and thumbnail sizes.
 * Order, ShareType and Type convert in both directions, while SyncType and ThumbType convert only
 * from McloudFileNode to McsFileNode. The static methods hold no state and do not depend on each
 * other, but their null and fallback rules differ as noted on each.
 */
package com.chinamobile.mcloud.api.file.adapter;

import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.huawei.mcs.api.file.McsFileNode;

public class McloudFileAdapterEnum
{
    /**
     * Maps a Mcloud sort order to the Mcs constant of the same name; a null input yields name
     * order rather than null, so this method never returns null.
     */
    public static McsFileNode.Order fileOrder(McloudFileNode.Order type)
    {
        if (null == type)
        {
            return McsFileNode.Order.name;
        }
        
        switch (type)
        {
            case name:
                return McsFileNode.Order.name;
            case name_revers:
                return McsFileNode.Order.name_revers;
            case createdate:
                return McsFileNode.Order.createdate;
            case createdate_revers:
                return McsFileNode.Order.createdate_revers;
            case updatedate:
                return McsFileNode.Order.updatedate;
            case updatedate_revers:
                return McsFileNode.Order.updatedate_revers;
            // Any Mcloud constant not listed above also falls back to name order.
            default:
                return McsFileNode.Order.name;
        }
    }
    
    /**
     * Reverse of the mapping above, from Mcs order to Mcloud order; null and unlisted constants
     * both give name order.
     */
    public static McloudFileNode.Order fileOrder(McsFileNode.Order type)
    {
        if (null == type)
        {
            return McloudFileNode.Order.name;
        }
        
        switch (type)
        {
            case name:
                return McloudFileNode.Order.name;
            case name_revers:
                return McloudFileNode.Order.name_revers;
            case createdate:
                return McloudFileNode.Order.createdate;
            case createdate_revers:
                return McloudFileNode.Order.createdate_revers;
            case updatedate:
                return McloudFileNode.Order.updatedate;
            case updatedate_revers:
                return McloudFileNode.Order.updatedate_revers;
            default:
                return McloudFileNode.Order.name;
        }
    }
    
    /**
     * Unlike the order mappings there is no default here: null input, or any constant other than
     * p2pshare, outlink or both, leaves the switch and returns null, so callers must check the
     * result.
     */
    public static McloudFileNode.ShareType fileShareType(McsFileNode.ShareType type)
    {
        if (type != null)
        {
            switch (type)
            {
                case p2pshare:
                    return McloudFileNode.ShareType.p2pshare;
                case outlink:
                    return McloudFileNode.ShareType.outlink;
                case both:
                    return McloudFileNode.ShareType.both;
            }
        }
        
        return null;
    }
    
    /**
     * Mcloud-to-Mcs counterpart with the same rule: only the three listed constants map, and
     * anything else, including null, gives null.
     */
    public static McsFileNode.ShareType fileShareType(McloudFileNode.ShareType type)
    {
        if (type != null)
        {
            switch (type)
            {
                case p2pshare:
                    return McsFileNode.ShareType.p2pshare;
                case outlink:
                    return McsFileNode.ShareType.outlink;
                case both:
                    return McsFileNode.ShareType.both;
            }
        }
        
        return null;
    }
    
    /**
     * Null stays null, but a non-null constant with no case here becomes all, so an unknown type
     * widens to every type instead of failing.
     */
    public static McloudFileNode.Type fileType(McsFileNode.Type type)
    {
        if (type == null)
        {
            return null;
        }
        
        switch (type)
        {
            case photo:
                return McloudFileNode.Type.photo;
            case video:
                return McloudFileNode.Type.video;
            case audio:
                return McloudFileNode.Type.audio;
            case document:
                return McloudFileNode.Type.document;
            case application:
                return McloudFileNode.Type.application;
            case all:
                return McloudFileNode.Type.all;
            case searchByName:
                return McloudFileNode.Type.searchByName;
            case searchByExt:
                return McloudFileNode.Type.searchByExt;
            default:
                return McloudFileNode.Type.all;
        }
    }

    /**
     * Mirror of the method above for Mcloud to Mcs, with the same null-in, null-out rule and the
     * same fallback to all.
     */
    public static McsFileNode.Type fileType(McloudFileNode.Type type)
    {
        if (type == null)
        {
            return null;
        }
        switch (type)
        {
            case photo:
                return McsFileNode.Type.photo;
            case video:
                return McsFileNode.Type.video;
            case audio:
                return McsFileNode.Type.audio;
            case document:
                return McsFileNode.Type.document;
            case application:
                return McsFileNode.Type.application;
            case all:
                return McsFileNode.Type.all;
            case searchByName:
                return McsFileNode.Type.searchByName;
            case searchByExt:
                return McsFileNode.Type.searchByExt;
            default:
                return McsFileNode.Type.all;
        }
    }
    
    /**
     * Null and unlisted constants both map to noSync, so a missing sync type is sent to the Mcs
     * side as no synchronisation.
     */
    public static McsFileNode.SyncType fileSyncType(McloudFileNode.SyncType type)
    {
        if (type == null)
        {
            return McsFileNode.SyncType.noSync;
        }
        
        switch (type)
        {
            case noSync:
                return McsFileNode.SyncType.noSync;
            case autoSync:
                return McsFileNode.SyncType.autoSync;
            case forceSync:
                return McsFileNode.SyncType.forceSync;
            default:
                return McsFileNode.SyncType.noSync;
        }
    }
    
    /**
     * Only smallThumb, middleThumb and bigThumb are mapped; null or any other constant returns
     * null.
     */
    public static McsFileNode.ThumbType thumbType(McloudFileNode.ThumbType type)
    {
        if (type != null)
        {
            switch (type)
            {
                case smallThumb:
                    return McsFileNode.ThumbType.smallThumb;
                case middleThumb:
                    return McsFileNode.ThumbType.middleThumb;
                case bigThumb:
                    return McsFileNode.ThumbType.bigThumb;
            }
        }
        
        return null;
    }
}
