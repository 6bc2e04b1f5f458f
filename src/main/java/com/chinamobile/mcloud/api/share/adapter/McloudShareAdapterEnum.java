/*
 * Converts share-node enum values between the Mcs and Mcloud APIs, constant by constant with
 * matching names. Order maps in both directions through two overloads of shareOrder, picked by
 * argument type; Type maps only from the Mcs side. Each method returns null for a null argument or
 * for any constant its switch does not list.
 */
package com.chinamobile.mcloud.api.share.adapter;

import com.chinamobile.mcloud.api.share.McloudShareNode;
import com.huawei.mcs.api.share.McsShareNode;

public class McloudShareAdapterEnum
{
    /**
     * Mcs to Mcloud: for example, McsShareNode.Order.Downloads_Reverse yields
     * McloudShareNode.Order.Downloads_Reverse.
     */
    public static McloudShareNode.Order shareOrder(McsShareNode.Order order)
    {
        McloudShareNode.Order ret = null;
        // The guard is needed because switching on a null enum throws NullPointerException.
        if (order != null)
        {
            switch (order)
            {
                case createTime:
                    ret = McloudShareNode.Order.createTime;
                    break;
                case createTime_Reverse:
                    ret = McloudShareNode.Order.createTime_Reverse;
                    break;
                case UpdateTime:
                    ret = McloudShareNode.Order.UpdateTime;
                    break;
                case UpdateTime_Reverse:
                    ret = McloudShareNode.Order.UpdateTime_Reverse;
                    break;
                case Downloads:
                    ret = McloudShareNode.Order.Downloads;
                    break;
                case Downloads_Reverse:
                    ret = McloudShareNode.Order.Downloads_Reverse;
                    break;
                // A constant added to the Mcs enum but not listed here falls through and comes
                // back as null rather than throwing.
                default:
                    break;
            }
        }
        return ret;
    }
    
    /**
     * Mcs to Mcloud for the three share kinds; null in gives null out.
     */
    public static McloudShareNode.Type shareType(McsShareNode.Type type)
    {
        McloudShareNode.Type ret = null;
        if (type != null)
        {
            switch (type)
            {
                case sharedFolder:
                    ret = McloudShareNode.Type.sharedFolder;
                    break;
                case sharedFile:
                    ret = McloudShareNode.Type.sharedFile;
                    break;
                case sharedGroup:
                    ret = McloudShareNode.Type.sharedGroup;
                    break;
                default:
                    break;
            }
        }
        return ret;
    }
    
    /**
     * Reverse of the first shareOrder. The compiler chooses between the two by the declared
     * argument type, so a bare null argument needs a cast to pick one.
     */
    public static McsShareNode.Order shareOrder(McloudShareNode.Order order)
    {
        McsShareNode.Order ret = null;
        if (order != null)
        {
            switch (order)
            {
                case createTime:
                    ret = McsShareNode.Order.createTime;
                    break;
                case createTime_Reverse:
                    ret = McsShareNode.Order.createTime_Reverse;
                    break;
                case UpdateTime:
                    ret = McsShareNode.Order.UpdateTime;
                    break;
                case UpdateTime_Reverse:
                    ret = McsShareNode.Order.UpdateTime_Reverse;
                    break;
                case Downloads:
                    ret = McsShareNode.Order.Downloads;
                    break;
                case Downloads_Reverse:
                    ret = McsShareNode.Order.Downloads_Reverse;
                    break;
                default:
                    break;
            }
        }
        return ret;
    }
}
