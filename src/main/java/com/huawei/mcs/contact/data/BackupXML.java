/*
 * Holds backup metadata that the Simple XML framework maps from XML: the platform, platform
 * version and device name elements, plus an inline list of "package" entries. The other fields
 * have no annotation, so only their setters fill them. getTotalSize derives a count from the
 * package list each time it is called.
 */
package com.huawei.mcs.contact.data;

import com.huawei.tep.utils.StringUtil;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class BackupXML
{
    /**
     * This is the package type whose counts getTotalSize adds up, and the match is exact and
     * case-sensitive.
     */
    private static final String    CONTACT_BASEINFO_DESC = "contacts";

    @Element(name = "platform", required = false)
    private String                 platform;

    @Element(name = "platformversion", required = false)
    private String                 platformversion;

    @Element(name = "devicename", required = false)
    private String                 devicename;

    /**
     * Inline means each "package" element sits directly under the root with no wrapper element.
     * Because it is not required, the list stays null when no entries are present.
     */
    @ElementList(entry = "package", inline = true, required = false)
    private List<Content>          list;

    private boolean                useful;

    /**
     * Every getTotalSize call overwrites this, so a value passed to setTotalSize lasts only until
     * that getter runs. toString prints whatever value was stored last.
     */
    private int                    totalSize;

    private String                 lastBackupTime;

    private String                 fileName;

    public String getDevicename()
    {
        return devicename;
    }

    public String getFileName()
    {
        return fileName;
    }

    public String getLastBackupTime()
    {
        return lastBackupTime;
    }

    public List<Content> getList()
    {
        return list;
    }

    public String getPlatform()
    {
        return platform;
    }

    public String getPlatformversion()
    {
        return platformversion;
    }

    public int getTotalSize()
    {
        // The sum starts from zero on every call. For example, packages "contacts" with count 5,
        // "other" with count 3 and "contacts" with count 2 give 7. A null list, an empty list, or
        // an entry with a null or empty type adds nothing.
        totalSize = 0;
        if (list != null && list.size() > 0)
        {
            for (Content content : list)
            {
                if (!StringUtil.isNullOrEmpty(content.type) && content.type.equals(CONTACT_BASEINFO_DESC))
                {
                    totalSize += content.count;
                }
            }
        }
        return totalSize;
    }

    public boolean isUseful()
    {
        return useful;
    }

    public void setDevicename(String devicename)
    {
        this.devicename = devicename;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public void setLastBackupTime(String lastBackupTime)
    {
        this.lastBackupTime = lastBackupTime;
    }

    public void setList(List<Content> list)
    {
        this.list = list;
    }

    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    public void setPlatformversion(String platformversion)
    {
        this.platformversion = platformversion;
    }

    public void setTotalSize(int totalSize)
    {
        this.totalSize = totalSize;
    }

    public void setUseful(boolean useful)
    {
        this.useful = useful;
    }

    @Override
    public String toString()
    {
        return "xml  platform =" + platform + ";platformversion = " + platformversion + " :devicename =" + devicename
                + "; totalSize = " + totalSize;
    }
}
