/*
 * Converts transfer-node enum values between the Mcs and Mcloud APIs by matching constant names.
 * Both Oper and Type have one overload per direction, chosen by the argument's declared type. Each
 * method returns null when given null or a constant its switch does not list, so a null result can
 * mean either case.
 */
package com.chinamobile.mcloud.api.trans.adapter;

import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.huawei.mcs.api.trans.McsTransNode;

public class McloudTransAdapterEnum
{
    /**
     * Mcs to Mcloud for the four operation modes; for example, McsTransNode.Oper.RESUME gives
     * McloudTransNode.Oper.RESUME.
     */
    public static McloudTransNode.Oper transOper(McsTransNode.Oper oper)
    {
        McloudTransNode.Oper ret = null;
        // Switching on a null enum would throw NullPointerException, hence the check.
        if (oper != null)
        {
            switch (oper)
            {
                case NEW:
                    ret = McloudTransNode.Oper.NEW;
                    break;
                case OVER_WRITE:
                    ret = McloudTransNode.Oper.OVER_WRITE;
                    break;
                case RESUME:
                    ret = McloudTransNode.Oper.RESUME;
                    break;
                case GET_INFO:
                    ret = McloudTransNode.Oper.GET_INFO;
                    break;
                // Any Mcs constant missing from the cases lands here and leaves ret null.
                default:
                    break;
            }
        }
        return ret;
    }
    
    /**
     * Mcs to Mcloud for the seven transfer kinds, from upload through shoot; unlisted or null
     * input yields null.
     */
    public static McloudTransNode.Type transType(McsTransNode.Type type)
    {
        McloudTransNode.Type ret = null;
        if (type != null)
        {
            switch (type)
            {
                case upload:
                    ret = McloudTransNode.Type.upload;
                    break;
                case download:
                    ret = McloudTransNode.Type.download;
                    break;
                case downloadThumbnail:
                    ret = McloudTransNode.Type.downloadThumbnail;
                    break;
                case downloadURL:
                    ret = McloudTransNode.Type.downloadURL;
                    break;
                case backup:
                    ret = McloudTransNode.Type.backup;
                    break;
                case restore:
                    ret = McloudTransNode.Type.restore;
                    break;
                case shoot:
                    ret = McloudTransNode.Type.shoot;
                    break;
                default:
                    break;
            }
        }
        return ret;
    }
    
    /**
     * Inverse of the first transOper; feeding its result back in returns the starting Mcloud
     * constant for the four listed values.
     */
    public static McsTransNode.Oper transOper(McloudTransNode.Oper oper)
    {
        McsTransNode.Oper ret = null;
        if (oper != null)
        {
            switch (oper)
            {
                case NEW:
                    ret = McsTransNode.Oper.NEW;
                    break;
                case OVER_WRITE:
                    ret = McsTransNode.Oper.OVER_WRITE;
                    break;
                case RESUME:
                    ret = McsTransNode.Oper.RESUME;
                    break;
                case GET_INFO:
                    ret = McsTransNode.Oper.GET_INFO;
                    break;
                default:
                    break;
            }
        }
        return ret;
    }
    
    /**
     * Inverse of the Mcs-to-Mcloud transType; the two share the same seven names, so a value
     * survives a round trip through both.
     */
    public static McsTransNode.Type transType(McloudTransNode.Type type)
    {
        McsTransNode.Type ret = null;
        if (type != null)
        {
            switch (type)
            {
                case upload:
                    ret = McsTransNode.Type.upload;
                    break;
                case download:
                    ret = McsTransNode.Type.download;
                    break;
                case downloadThumbnail:
                    ret = McsTransNode.Type.downloadThumbnail;
                    break;
                case downloadURL:
                    ret = McsTransNode.Type.downloadURL;
                    break;
                case backup:
                    ret = McsTransNode.Type.backup;
                    break;
                case restore:
                    ret = McsTransNode.Type.restore;
                    break;
                case shoot:
                    ret = McsTransNode.Type.shoot;
                    break;
                // Unlisted Mcloud constants fall through to null here too.
                default:
                    break;
            }
        }
        return ret;
    }
}
